/*
 * Single callback that takes a name, a key and a user id, all as strings.
 */
package com.obneria.hcatrainer.Appointments.listeners;

public interface AppoinmentRequestListener {
    void onItemCLick(String name, String key, String userId);
}

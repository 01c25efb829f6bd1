/*
 * Single callback raised when an address's edit action is tapped.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface IEditAddressClick {

    void onEditAddressClick();
}

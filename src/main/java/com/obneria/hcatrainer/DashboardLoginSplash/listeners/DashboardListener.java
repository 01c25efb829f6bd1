/*
 * Callbacks to refresh the appointment count and switch between the dashboard and appointment
 * fragments.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.listeners;

public interface DashboardListener {

    void setAppoinmentCount();
    void openAppointmentFragment(String msg);
    void openDashboardFragment();
}

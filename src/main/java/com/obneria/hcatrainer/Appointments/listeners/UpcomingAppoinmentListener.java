/*
 * Three callbacks: an item click carrying Firebase auth, appointment and user ids, plus complete
 * and cancel actions by id.
 */
package com.obneria.hcatrainer.Appointments.listeners;

public interface UpcomingAppoinmentListener {

    void onItemCLick(String firebaseAuthId,String appointmentId,String userId);
    void onCompleteAppointmentClick(String id);
    void onCancelAppointmentClick(String id);
}

/*
 * Declares no fields, so Gson maps nothing from a response into it.
 */
package com.obneria.hcatrainer.Appointments.Beans;

public class CompleteAppointmentResponse {
}

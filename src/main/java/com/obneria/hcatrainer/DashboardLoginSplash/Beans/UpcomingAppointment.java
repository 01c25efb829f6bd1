/*
 * Carries one day of the upcoming-appointments answer as Gson fills it: each field takes the JSON
 * key named in its @SerializedName, and callers read or replace it through a plain getter or
 * setter with no checks or copying.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One day of booked appointments (trainer_appointments/upcoming_appointments): the local date of the day, its
 * appointments grouped by time-slot label in answer order, and the day's appointment times.
 */
public class UpcomingAppointment {

    @SerializedName("local_date")
    @Expose
    private String localDate;
    /**
     * Gson builds the declared LinkedHashMap, which keeps keys in the order they are read from the
     * JSON object, so iterating it yields slot labels in answer order. It stays null when the key
     * is absent.
     */
    @SerializedName("appointments")
    @Expose
    private LinkedHashMap<String, List<AppointmentTimeSlot>> todaysAppointmentsList = null;
    /**
     * Null rather than empty when "today_appointments" is missing, so check before iterating.
     */
    @SerializedName("today_appointments")
    @Expose
    private List<TodayAppointment> todayAppointments = null;

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    /**
     * Hands back the map itself, so changes made through it alter this bean.
     */
    public LinkedHashMap<String, List<AppointmentTimeSlot>> getTodaysAppointmentsList() {
        return todaysAppointmentsList;
    }

    public void setTodaysAppointmentsList(LinkedHashMap<String, List<AppointmentTimeSlot>> todaysAppointmentsList) {
        this.todaysAppointmentsList = todaysAppointmentsList;
    }

    public List<TodayAppointment> getTodayAppointments() {
        return todayAppointments;
    }

    public void setTodayAppointments(List<TodayAppointment> todayAppointments) {
        this.todayAppointments = todayAppointments;
    }
}

/*
 * Gson model for one appointments payload. It holds the day, time, local date and UTC date
 * strings, plus two collections: pending appointments grouped under string keys, and today's
 * appointments. Each field has a plain getter and setter with no computation or checks, so JSON
 * keys that are absent leave their fields null.
 */
package com.obneria.hcatrainer.Appointments.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TodayAppointment;

import java.util.LinkedHashMap;
import java.util.List;

public class AppointmentBean {

@SerializedName("day")
@Expose
private String day;
@SerializedName("time")
@Expose
private String time;
@SerializedName("local_date")
@Expose
private String localDate;
@SerializedName("utc_date")
@Expose
private String utcDate;
/**
 * Filled from the pending_appointments key despite the field name. Gson builds a LinkedHashMap
 * here, so iterating it follows the order in which the keys appear in the JSON object.
 */
@SerializedName("pending_appointments")
@Expose
private LinkedHashMap<String, List<AppointmentTimeSlot>> timeSlot = null;

    public List<TodayAppointment> getTodayAppointments() {
        return todayAppointments;
    }

    public void setTodayAppointments(List<TodayAppointment> todayAppointments) {
        this.todayAppointments = todayAppointments;
    }

    /**
     * Declared below its own accessors, and it reuses the TodayAppointment type from the
     * DashboardLoginSplash beans package rather than a type of this package.
     */
    @SerializedName("today_appointments")
    @Expose
    private List<TodayAppointment> todayAppointments = null;

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getDay() {
    return day;
}

public void setDay(String day) {
    this.day = day;
}

public String getTime() {
    return time;
}

public void setTime(String time) {
    this.time = time;
}

public LinkedHashMap<String, List<AppointmentTimeSlot>> getTimeSlot() {
    return timeSlot;
}

public void setTimeSlot(LinkedHashMap<String, List<AppointmentTimeSlot>> timeSlot) {
    this.timeSlot = timeSlot;
}

}

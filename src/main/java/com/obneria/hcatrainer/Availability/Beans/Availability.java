package com.obneria.hcatrainer.Availability.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of the trainer's availability grid (trainer_appointments/get_date_time): its time slots in
 * display order.
 */
public class Availability {

    @SerializedName("time_slot")
    @Expose
    private List<TimeSlot> timeSlot = null;

    public List<TimeSlot> getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(List<TimeSlot> timeSlot) {
        this.timeSlot = timeSlot;
    }
}

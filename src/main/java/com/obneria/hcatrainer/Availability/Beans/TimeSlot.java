package com.obneria.hcatrainer.Availability.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot of an availability day: its id, its label in local time (e.g. "10:00 to 11:00")
 * and its status ("0" not offered, "1" booked by a client, "3" offered as available).
 */
public class TimeSlot {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("local_time_slot")
    @Expose
    private String localTimeSlot;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalTimeSlot() {
        return localTimeSlot;
    }

    public void setLocalTimeSlot(String localTimeSlot) {
        this.localTimeSlot = localTimeSlot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

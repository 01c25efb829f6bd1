package com.obneria.hcatrainer.chat.video.onetoone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of trainer_appointments/add_duration: the call time left for the appointment, in seconds as
 * text.
 */
public class AddDurationResponse {

    @SerializedName("remaining_duration")
    @Expose
    private String remainingDuration;

    public String getRemainingDuration() {
        return remainingDuration;
    }

    public void setRemainingDuration(String remainingDuration) {
        this.remainingDuration = remainingDuration;
    }
}

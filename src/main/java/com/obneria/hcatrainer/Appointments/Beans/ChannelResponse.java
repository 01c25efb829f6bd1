/*
 * Gson model for a channel payload: the channel name, remaining duration, nested user and trainer
 * details, and an appointmentId. It implements Serializable, so Java serialization of an instance
 * succeeds only if UserDetail and TrainerDetail are serializable too.
 */
package com.obneria.hcatrainer.Appointments.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelResponse implements Serializable {
    private String appointmentId;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("user")
    @Expose
    private UserDetail user;
    @SerializedName("trainer")
    @Expose
    private TrainerDetail trainer;
    @SerializedName("remaining_duration")
    private String remainingDuration;

    public String getRemainingDuration() {
        return remainingDuration;
    }

    public void setRemainingDuration(String remainingDuration) {
        this.remainingDuration = remainingDuration;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public UserDetail getUser() {
        return user;
    }

    public void setUser(UserDetail user) {
        this.user = user;
    }

    public TrainerDetail getTrainer() {
        return trainer;
    }

    public void setTrainer(TrainerDetail trainer) {
        this.trainer = trainer;
    }

}

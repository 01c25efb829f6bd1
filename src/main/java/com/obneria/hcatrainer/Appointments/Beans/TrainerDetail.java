package com.obneria.hcatrainer.Appointments.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The trainer side of a call channel (key trainer of ChannelResponse). Serializable because
 * ChannelResponse travels in intents.
 */
public class TrainerDetail implements Serializable {

    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}

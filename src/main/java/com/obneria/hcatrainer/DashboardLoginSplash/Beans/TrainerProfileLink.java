package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dynamic_links/page: the short link to the trainer's public profile.
 */
public class TrainerProfileLink {

    @SerializedName("short_link")
    @Expose
    private String shortLink;

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }
}

/*
 * Data part of the current-subscription answer as Gson maps it: an icon text and the plan held,
 * parsed with Plan's own JSON keys.
 */
package com.obneria.hcatrainer.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of trainers/get_current_subscription_details: the confirmation icon and the plan the trainer
 * holds.
 */
public class SubscriptionConfirmationResponse {

    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * The key holds a whole plan object; a null here means the answer carried no plan.
     */
    @SerializedName("subscription_data")
    @Expose
    private Plan subscriptionData;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Plan getSubscriptionData() {
        return subscriptionData;
    }

    public void setSubscriptionData(Plan subscriptionData) {
        this.subscriptionData = subscriptionData;
    }
}

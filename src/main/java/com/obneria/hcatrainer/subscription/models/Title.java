/*
 * Gson model for five text values read from snake_case JSON keys into camelCase fields, each with
 * a plain getter and setter. Gson fills the fields by reflection, so any key missing from the
 * response leaves its field null and callers get null from the getter.
 */
package com.obneria.hcatrainer.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Title {

    /**
     * The SerializedName value must match the server's key exactly; Expose only matters when the
     * Gson instance is built to skip fields that lack it, and then these fields are still read and
     * written.
     */
    @SerializedName("plan_main_title")
    @Expose
    private String planMainTitle;
    @SerializedName("features_main_title")
    @Expose
    private String featuresMainTitle;
    @SerializedName("try_out_title")
    @Expose
    private String tryOutTitle;
    @SerializedName("pricing_policy_title")
    @Expose
    private String pricingPolicyTitle;
    @SerializedName("subscription_notes")
    @Expose
    private String subscriptionNotes;

    public String getPlanMainTitle() {
        return planMainTitle;
    }

    public void setPlanMainTitle(String planMainTitle) {
        this.planMainTitle = planMainTitle;
    }

    public String getFeaturesMainTitle() {
        return featuresMainTitle;
    }

    public void setFeaturesMainTitle(String featuresMainTitle) {
        this.featuresMainTitle = featuresMainTitle;
    }

    public String getTryOutTitle() {
        return tryOutTitle;
    }

    public void setTryOutTitle(String tryOutTitle) {
        this.tryOutTitle = tryOutTitle;
    }

    public String getPricingPolicyTitle() {
        return pricingPolicyTitle;
    }

    public void setPricingPolicyTitle(String pricingPolicyTitle) {
        this.pricingPolicyTitle = pricingPolicyTitle;
    }

    public String getSubscriptionNotes() {
        return subscriptionNotes;
    }

    public void setSubscriptionNotes(String subscriptionNotes) {
        this.subscriptionNotes = subscriptionNotes;
    }

}

/*
 * Data part of the plans answer that SubscriptionActivity.setData spreads over its screen: plans
 * fill the plan list, features the feature list, title the five text blocks and buttonTitle the
 * button label. Any of the four is null when its key is missing, and setData checks each before
 * use.
 */
package com.obneria.hcatrainer.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of user_subscription/subscription_plans_ui: the plans on offer, the feature list and the
 * screen's titles and button label.
 */
public class SubscriptionUiResponse {

    /**
     * This stays null when the JSON has no plans key, so readers check for null rather than for an
     * empty list.
     */
    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;
    @SerializedName("title")
    @Expose
    private Title title;
    @SerializedName("button_title")
    @Expose
    private ButtonTitle buttonTitle;

    public List<Plan> getPlans() {
        return plans;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public ButtonTitle getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(ButtonTitle buttonTitle) {
        this.buttonTitle = buttonTitle;
    }
}

/*
 * Gson model for one weight entry, with the weight value, change time and user id all kept as JSON
 * strings.
 */
package com.obneria.hcatrainer.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeightBean {


    /**
     * The weight is raw text. Parse it before plotting or comparing, since string order differs
     * from numeric order: "10" sorts before "9".
     */
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    /**
     * changed_on is not parsed here, so sorting by it depends on how the server formats the
     * string.
     */
    @SerializedName("changed_on")
    @Expose
    private String changedOn;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getChangedOn() {
        return changedOn;
    }

    public void setChangedOn(String changedOn) {
        this.changedOn = changedOn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}

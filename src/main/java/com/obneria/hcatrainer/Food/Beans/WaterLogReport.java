/*
 * Holds the report's water figures as Gson read them. Nothing here derives left from goal and
 * consumed or checks that they agree.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Water part of the health report: goal, consumed and left glasses, all as sent.
 */
public class WaterLogReport implements Serializable {

    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("consumed")
    @Expose
    private String consumed;
    /**
     * Returned by getLeft as sent; null when the key is missing.
     */
    @SerializedName("left")
    @Expose
    private String left;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getConsumed() {
        return consumed;
    }

    public void setConsumed(String consumed) {
        this.consumed = consumed;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }
}

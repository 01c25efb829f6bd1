/*
 * Gson model for an exercise summary with goal, burned and left amounts, each kept as the string
 * found under the matching JSON key. No arithmetic links the three values here; left is stored as
 * received.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exercise {

    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("burned")
    @Expose
    private String burned;
    @SerializedName("left")
    @Expose
    private String left;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getBurned() {
        return burned;
    }

    public void setBurned(String burned) {
        this.burned = burned;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

}

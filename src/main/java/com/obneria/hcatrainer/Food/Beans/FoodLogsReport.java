/*
 * Holds three Gson-mapped strings, goal, eaten and left, read from JSON keys of the same names.
 * The class stores them as sent and never computes left from goal and eaten, so the three can
 * disagree.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodLogsReport {
    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("eaten")
    @Expose
    private String eaten;
    @SerializedName("left")
    @Expose
    private String left;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getEaten() {
        return eaten;
    }

    public void setEaten(String eaten) {
        this.eaten = eaten;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }
}

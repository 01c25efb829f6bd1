/*
 * Gson response holding a weight_message, a records list of WeightBean, and water_goal and
 * goal_energy strings. Gson reads fields regardless of declaration order, so goal_energy being
 * declared after its accessors does not change parsing.
 */
package com.obneria.hcatrainer.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeightRecord {

    /**
     * The Java name message maps from the JSON key weight_message through the annotation.
     */
    @SerializedName("weight_message")
    @Expose
    private String message;
    /**
     * Null when the JSON lacks records, and getRecords passes that null straight through.
     */
    @SerializedName("records")
    @Expose
    private List<WeightBean> records = null;
    /**
     * These snake_case Java names mirror their JSON keys, unlike message. Both are strings, so
     * goals must be parsed before any comparison with logged values.
     */
    @SerializedName("water_goal")
    @Expose
    private String water_goal;

    public List<WeightBean> getRecords() {
        return records;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWater_goal() {
        return water_goal;
    }

    public void setWater_goal(String water_goal) {
        this.water_goal = water_goal;
    }

    public String getGoal_energy() {
        return goal_energy;
    }

    public void setGoal_energy(String goal_energy) {
        this.goal_energy = goal_energy;
    }

    @SerializedName("goal_energy")
    @Expose
    private String goal_energy;


    public void setRecords(List<WeightBean> records) {
        this.records = records;
    }
}

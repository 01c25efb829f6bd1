/*
 * Holds one diet plan exactly as Gson reads it: each field takes the JSON key in its
 * @SerializedName and is read or replaced through a plain getter and setter, with no parsing or
 * checks. All fields are Strings, so the bean passes through Java serialization.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One diet plan of the trainer. average_cal_per_day and no_of_days are numeric strings; created_on
 * holds epoch seconds.
 */
public class DietPlanBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("diet_plan_name")
    @Expose
    private String dietPlanName;
    /**
     * Kept as received. No allowed values are checked here.
     */
    @SerializedName("plan_type")
    @Expose
    private String planType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Parse before arithmetic. Integer.parseInt("7") gives 7 for no_of_days, but a decimal such as
     * "7.0" throws NumberFormatException.
     */
    @SerializedName("average_cal_per_day")
    @Expose
    private String averageCalPerDay;
    @SerializedName("no_of_days")
    @Expose
    private String noOfDays;
    /**
     * Seconds, not milliseconds. Multiply by 1000 before building a java.util.Date, so "60"
     * becomes 60000 ms.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDietPlanName() {
        return dietPlanName;
    }

    public void setDietPlanName(String dietPlanName) {
        this.dietPlanName = dietPlanName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAverageCalPerDay() {
        return averageCalPerDay;
    }

    public void setAverageCalPerDay(String averageCalPerDay) {
        this.averageCalPerDay = averageCalPerDay;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}

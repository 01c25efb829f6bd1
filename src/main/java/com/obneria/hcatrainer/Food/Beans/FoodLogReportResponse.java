/*
 * Holds one user's health report as Gson reads it from JSON. Each field takes the value of the key
 * named in its @SerializedName, and @Expose marks every field for Gson setups that keep only
 * exposed fields. The scalar figures stay strings exactly as sent, so readers must parse them and
 * cope with null, empty or non-numeric text. The lists and nested objects are other bean types,
 * filled the same way. Java serialization of the whole report also needs Nutrient, DietPlan,
 * Exercise and FoodLogsReport to be serializable; WaterLogReport is.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user's health report: profile, body figures (numeric strings), the nutrient totals, the
 * per-day diet plan figures, and the food, exercise and water summaries. created_on holds epoch
 * seconds.
 */
public class FoodLogReportResponse implements Serializable {

    /**
     * Null when the key is absent, since Gson leaves a missing key's field at its Java default.
     */
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Epoch seconds as text, so multiply by 1000 before building a java.util.Date; for example
     * "60" gives 60000 ms.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * Parse with care: Double.parseDouble throws NumberFormatException on empty or non-numeric
     * text and NullPointerException on null.
     */
    @SerializedName("bmi")
    @Expose
    private String bmi;
    @SerializedName("bmr")
    @Expose
    private String bmr;
    /**
     * No unit travels with either weight; the value is only the number text.
     */
    @SerializedName("current_weight")
    @Expose
    private String currentWeight;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    /**
     * A missing key or JSON null leaves this list null rather than empty, so check it before
     * iterating.
     */
    @SerializedName("nutrients")
    @Expose
    private List<Nutrient> nutrients;
    /**
     * Same null rule as nutrients.
     */
    @SerializedName("diet_plans")
    @Expose
    private List<DietPlan> dietPlans;
    /**
     * Each nested summary is null when its key is missing from the report.
     */
    @SerializedName("exercise")
    @Expose
    private Exercise exercise;
    @SerializedName("food_logs")
    @Expose
    private FoodLogsReport foodLogs;
    @SerializedName("water_log")
    @Expose
    private WaterLogReport waterLog;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(String currentWeight) {
        this.currentWeight = currentWeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public List<Nutrient> getNutrients() {
        return nutrients;
    }

    public void setNutrients(List<Nutrient> nutrients) {
        this.nutrients = nutrients;
    }

    public List<DietPlan> getDietPlans() {
        return dietPlans;
    }

    public void setDietPlans(List<DietPlan> dietPlans) {
        this.dietPlans = dietPlans;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public FoodLogsReport getFoodLogs() {
        return foodLogs;
    }

    public void setFoodLogs(FoodLogsReport foodLogs) {
        this.foodLogs = foodLogs;
    }

    public WaterLogReport getWaterLog() {
        return waterLog;
    }

    public void setWaterLog(WaterLogReport waterLog) {
        this.waterLog = waterLog;
    }
}

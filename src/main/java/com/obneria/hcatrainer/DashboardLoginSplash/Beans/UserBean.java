/*
 * Holds the profile answer exactly as Gson reads it: each field takes the JSON key in its
 * @SerializedName, and getters and setters read or replace it with no parsing, checks or defaults.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the trainer's own profile as returned by users/get_user_data and
 * users/update_allergic_and_medical_conditions: the image URL and the food and health preferences. Id lists are
 * comma-separated strings; absent keys leave fields null.
 */
public class UserBean {

    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * Kept as one string as received. Nothing here splits, trims or validates it, so splitting
     * into single ids is the caller's job.
     */
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("cuisine_ids")
    @Expose
    private String cuisineIds;
    /**
     * diet_plan and diet_plan_name are separate keys. This bean does not keep them in step, so
     * setting one leaves the other as it was.
     */
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    @SerializedName("diet_plan_name")
    @Expose
    private String dietPlanName;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    /**
     * Text as received. No number parsing happens here, so a malformed amount only fails where a
     * caller parses it.
     */
    @SerializedName("spent_on_meal")
    @Expose
    private String spentOnMeal;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public void setAllergicConditionIds(String allergicConditionIds) {
        this.allergicConditionIds = allergicConditionIds;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

    public void setMedicalConditionIds(String medicalConditionIds) {
        this.medicalConditionIds = medicalConditionIds;
    }

    public String getCuisineIds() {
        return cuisineIds;
    }

    public void setCuisineIds(String cuisineIds) {
        this.cuisineIds = cuisineIds;
    }

    public String getDietPlan() {
        return dietPlan;
    }

    public void setDietPlan(String dietPlan) {
        this.dietPlan = dietPlan;
    }

    public String getDietPlanName() {
        return dietPlanName;
    }

    public void setDietPlanName(String dietPlanName) {
        this.dietPlanName = dietPlanName;
    }

    public String getFoodMostlyEatenAt() {
        return foodMostlyEatenAt;
    }

    public void setFoodMostlyEatenAt(String foodMostlyEatenAt) {
        this.foodMostlyEatenAt = foodMostlyEatenAt;
    }

    public String getSpentOnMeal() {
        return spentOnMeal;
    }

    public void setSpentOnMeal(String spentOnMeal) {
        this.spentOnMeal = spentOnMeal;
    }
}

/*
 * Holds a trainer account as the social sign-up or login answer returns it, filled field by field
 * by Gson through @SerializedName. Every value is kept as text, including measures, ids and
 * timestamps, so callers do their own parsing. Only the three social-id getters rewrite null to
 * ""; all other getters return null for an absent key. Setters store their argument unchanged, so
 * a caller can also fill the bean by hand before passing it on.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the social sign-up/login answer (trainers/social_sign_up): the same keys as LoginData.
 * Serializable because LoginActivity hands it to SignupActivity under Constants.DATA when the profile
 * is still incomplete. The three social ids are never null (an absent or null key reads as ""),
 * since LoginActivity calls length() on them.
 */
public class SocialLoginBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("trainer_code")
    @Expose
    private String trainerCode;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    /**
     * Height, weight, BMI, BMR and target weight are strings; nothing here checks that they are
     * numeric, so callers must parse them defensively.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    /**
     * Held as one string rather than a list, so any splitting into separate ids happens in
     * callers.
     */
    @SerializedName("cuisine_ids")
    @Expose
    private String cuisineIds;
    @SerializedName("spent_on_meal")
    @Expose
    private String spentOnMeal;
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    /**
     * Like cuisineIds, a single string whose ids callers split themselves.
     */
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    /**
     * Same single-string form as medicalConditionIds.
     */
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    /**
     * A string, not a boolean, so Gson keeps whatever text the service sends and callers must
     * compare it as text.
     */
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("secure_token")
    @Expose
    private String secureToken;
    /**
     * The field itself may hold null after parsing; only its getter turns that into "".
     */
    @SerializedName("facebook_id")
    @Expose
    private String facebookId;
    @SerializedName("google_account_id")
    @Expose
    private String googleAccountId;
    @SerializedName("instagram_id")
    @Expose
    private String instagramId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainerCode() {
        return trainerCode;
    }

    public void setTrainerCode(String trainerCode) {
        this.trainerCode = trainerCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getUserBmi() {
        return userBmi;
    }

    public void setUserBmi(String userBmi) {
        this.userBmi = userBmi;
    }

    public String getUserBmr() {
        return userBmr;
    }

    public void setUserBmr(String userBmr) {
        this.userBmr = userBmr;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequentlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getFoodMostlyEatenAt() {
        return foodMostlyEatenAt;
    }

    public void setFoodMostlyEatenAt(String foodMostlyEatenAt) {
        this.foodMostlyEatenAt = foodMostlyEatenAt;
    }

    public String getCuisineIds() {
        return cuisineIds;
    }

    public void setCuisineIds(String cuisineIds) {
        this.cuisineIds = cuisineIds;
    }

    public String getSpentOnMeal() {
        return spentOnMeal;
    }

    public void setSpentOnMeal(String spentOnMeal) {
        this.spentOnMeal = spentOnMeal;
    }

    public String getDietPlan() {
        return dietPlan;
    }

    public void setDietPlan(String dietPlan) {
        this.dietPlan = dietPlan;
    }

    public String getMedicalConditionIds() {
        return medicalConditionIds;
    }

    public void setMedicalConditionIds(String medicalConditionIds) {
        this.medicalConditionIds = medicalConditionIds;
    }

    public String getAllergicConditionIds() {
        return allergicConditionIds;
    }

    public void setAllergicConditionIds(String allergicConditionIds) {
        this.allergicConditionIds = allergicConditionIds;
    }

    /**
     * Returns the raw text, or null when the key was absent; no default is applied.
     */
    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public void setIsProfileCompleted(String isProfileCompleted) {
        this.isProfileCompleted = isProfileCompleted;
    }

    /**
     * Epoch seconds as text; callers pass it to Long.parseLong when non-empty.
     */
    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * Stores the text unchecked; a non-numeric value only fails later, when a caller parses it.
     */
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * Epoch seconds as text; callers pass it to Long.parseLong when non-empty.
     */
    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    /**
     * Example: with {"facebook_id": null} or no such key this returns "", so length() is 0. The
     * field itself keeps its null, because the getter never writes the default back.
     */
    public String getFacebookId() {
        return facebookId == null ? "" : facebookId;
    }

    /**
     * Accepts null; getFacebookId still yields "" afterwards.
     */
    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    /**
     * Same null-to-"" rule as getFacebookId, so length() == 0 means no Google account id.
     */
    public String getGoogleAccountId() {
        return googleAccountId == null ? "" : googleAccountId;
    }

    public void setGoogleAccountId(String googleAccountId) {
        this.googleAccountId = googleAccountId;
    }

    /**
     * Same null-to-"" rule, so a length() check never meets null.
     */
    public String getInstagramId() {
        return instagramId == null ? "" : instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }
}

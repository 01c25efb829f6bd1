/*
 * Holds one user record parsed by Gson, with each field bound to a snake_case JSON key and every
 * value kept as a String, whether it is a flag, a measure, an id list or a timestamp. Gson creates
 * the object through the no-args constructor and then sets fields by reflection, so field order
 * and accessor placement do not matter. Each getter and setter only reads or writes its own field,
 * which leaves parsing, validation and consistency between related fields to callers.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("trainer_code")
    @Expose
    private String trainerCode;
    /**
     * Flags such as this one are text, so callers must compare them with equals rather than treat
     * them as booleans; an absent key leaves the field null.
     */
    @SerializedName("is_experience_completed")
    @Expose
    private String isExperienceCompleted;
    /**
     * isUser and isTrainer are separate strings, so a record may carry both, either or neither;
     * nothing here keeps them consistent.
     */
    @SerializedName("is_user")
    @Expose
    private String isUser;
    @SerializedName("is_trainer")
    @Expose
    private String isTrainer;
    @SerializedName("is_active_trainer")
    @Expose
    private String isActiveTrainer;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Stored as given; this class defines no allowed values.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * Kept exactly as received with no date parsing, so its format is whatever the JSON holds.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("terms_and_conditions")
    @Expose
    private String termsAndConditions;
    /**
     * Measures are text, so comparing them as strings goes by characters, not by size: "9" sorts
     * after "10". Convert them before comparing or computing.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;

    /**
     * The accessors for userBmi and userBmr sit above their fields; this has no effect on mapping,
     * which goes by the annotations.
     */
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

    /**
     * Read from the JSON, not computed here; setUserWeight and setUserHeight leave both this field
     * and userBmr unchanged.
     */
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    /**
     * Answers like this one and spentOnMeal are plain text to this class; no set of accepted
     * values is defined here.
     */
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    /**
     * A single String rather than a list, unlike the lists in MedicalData; splitting it into
     * separate ids is left to callers.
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
     * Stored only as text; nothing here turns it into a time zone object or applies it to the
     * timestamps.
     */
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    /**
     * Same form as cuisineIds: one String whose id list callers must split.
     */
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    /**
     * Account state flags are text like the others; isActive and isDeleted are stored
     * independently, so both may be set at once.
     */
    @SerializedName("is_verified")
    @Expose
    private String isVerified;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    /**
     * The three timestamps are unparsed strings; deletedOn is null when its key is absent or null
     * in the JSON.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("deleted_on")
    @Expose
    private String deletedOn;
    /**
     * One of three image fields, with profileImageUrl and socialProfileImage; each is filled only
     * from its own key, and nothing here falls back from one to another.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("user_location")
    @Expose
    private String userLocation;
    @SerializedName("weight_changed_on")
    @Expose
    private String weightChangedOn;
    @SerializedName("height_changed_on")
    @Expose
    private String heightChangedOn;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleAccountId() {
        return googleAccountId;
    }

    public void setGoogleAccountId(String googleAccountId) {
        this.googleAccountId = googleAccountId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getSocialProfileImage() {
        return socialProfileImage;
    }

    public void setSocialProfileImage(String socialProfileImage) {
        this.socialProfileImage = socialProfileImage;
    }

    /**
     * Each of the three account ids is null when its key is missing, so callers must check for
     * null before use.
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
    @SerializedName("social_profile_image")
    @Expose
    private String socialProfileImage;

    /**
     * Separate from profileImage; a setter on one leaves the other unchanged.
     */
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Declared after the accessors that use it; Gson still maps it by the secure_token key.
     */
    @SerializedName("secure_token")
    @Expose
    private String secureToken;
    /**
     * No args constructor for use in serialization
     */
    public LoginData() {
    }


    /**
     * Returns null until Gson or setId has filled it.
     */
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

    public String getIsExperienceCompleted() {
        return isExperienceCompleted;
    }

    public void setIsExperienceCompleted(String isExperienceCompleted) {
        this.isExperienceCompleted = isExperienceCompleted;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getIsTrainer() {
        return isTrainer;
    }

    public void setIsTrainer(String isTrainer) {
        this.isTrainer = isTrainer;
    }

    public String getIsActiveTrainer() {
        return isActiveTrainer;
    }

    public void setIsActiveTrainer(String isActiveTrainer) {
        this.isActiveTrainer = isActiveTrainer;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getUserHeight() {
        return userHeight;
    }

    /**
     * Changes only the height; heightChangedOn, userBmi and userBmr keep their old values.
     */
    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    /**
     * Changes only the weight; weightChangedOn, userBmi and userBmr are not touched.
     */
    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public void setIsProfileCompleted(String isProfileCompleted) {
        this.isProfileCompleted = isProfileCompleted;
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

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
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

    /**
     * Stores the text as given; nothing checks that the ids exist among MedicalData's lists.
     */
    public void setAllergicConditionIds(String allergicConditionIds) {
        this.allergicConditionIds = allergicConditionIds;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    /**
     * Only stores the flag; it does not set or clear deletedOn.
     */
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Reports what the JSON or a setter last stored, not when setUserWeight was last called.
     */
    public String getWeightChangedOn() {
        return weightChangedOn;
    }

    public void setWeightChangedOn(String weightChangedOn) {
        this.weightChangedOn = weightChangedOn;
    }

    public String getHeightChangedOn() {
        return heightChangedOn;
    }

    /**
     * Independent of setUserHeight; neither setter updates the other.
     */
    public void setHeightChangedOn(String heightChangedOn) {
        this.heightChangedOn = heightChangedOn;
    }


}

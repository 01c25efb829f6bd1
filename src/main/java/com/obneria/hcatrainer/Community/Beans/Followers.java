/*
 * Holds one user account record as Gson reads it from JSON, with each field bound to its
 * snake_case key by @SerializedName. Every field carries @Expose, so the mapping is the same
 * whether or not the Gson instance excludes fields lacking that annotation. Flags, measurements,
 * ids and timestamps are all kept as raw strings, with no parsing or validation, so callers
 * compare or convert the text themselves. The class does not implement Serializable, so it cannot
 * go into an Intent or Bundle as a Serializable extra.
 */
package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Followers {

    /**
     * The id is kept as a string, so a numeric JSON id arrives here as its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a String, a Double
     * for numbers, a map for objects, a list for arrays, or null. Callers must check the type
     * before casting.
     */
    @SerializedName("trainer_code")
    @Expose
    private Object trainerCode;
    /**
     * The token is kept exactly as received; this class neither checks nor clears it.
     */
    @SerializedName("email_verified_token")
    @Expose
    private String emailVerifiedToken;
    /**
     * This verification flag and the ones below stay strings. Gson turns a JSON number or boolean
     * here into its text, so comparisons must use the text form.
     */
    @SerializedName("is_email_verified")
    @Expose
    private String isEmailVerified;
    @SerializedName("is_experience_completed")
    @Expose
    private String isExperienceCompleted;
    /**
     * isUser, isTrainer and isActiveTrainer are independent strings, so nothing here stops any
     * combination of them from being set.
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
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * The birth date is kept as text in whatever format the JSON carries; no date parsing happens
     * here.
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
     * Height, weight and target weight are strings. Any arithmetic needs a parse by the caller,
     * which fails on an empty or non-numeric value.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;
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
     * Id lists such as cuisine_ids, medical_condition_ids and allergic_condition_ids each arrive
     * as one string. Splitting them into separate ids is left to callers.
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
     * The time zone stays a plain string; nothing here converts it into a zone object.
     */
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    @SerializedName("is_verified")
    @Expose
    private String isVerified;
    /**
     * is_active, is_deleted and deleted_on are separate fields, and this class does not keep them
     * consistent with one another.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    /**
     * created_on, updated_on and deleted_on are plain strings, left unparsed, so comparing them as
     * dates needs parsing first.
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
     * profile_image and social_profile_image are kept side by side. This class does not choose
     * between them, so display code decides which one to show.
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
    /**
     * The Facebook, Google and Instagram account ids are each left null when their key is missing
     * from the JSON.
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
    @SerializedName("trainer_created_date")
    @Expose
    private String trainerCreatedDate;
    @SerializedName("is_trainer_email_verified")
    @Expose
    private String isTrainerEmailVerified;
    /**
     * is_visible is the last mapped key. Gson skips any JSON key not declared in this class.
     */
    @SerializedName("is_visible")
    @Expose
    private String isVisible;

    /**
     * The getters and setters below only read and write the matching field. They add no checks,
     * defaults or conversions, so a null from the JSON comes back as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw Object that Gson produced, so its type depends on the JSON as described at
     * the field.
     */
    public Object getTrainerCode() {
        return trainerCode;
    }

    /**
     * Accepts any Object. When Gson writes this bean back to JSON, the value is serialized
     * according to its runtime type.
     */
    public void setTrainerCode(Object trainerCode) {
        this.trainerCode = trainerCode;
    }

    public String getEmailVerifiedToken() {
        return emailVerifiedToken;
    }

    public void setEmailVerifiedToken(String emailVerifiedToken) {
        this.emailVerifiedToken = emailVerifiedToken;
    }

    public String getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(String isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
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

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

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

    public String getWeightChangedOn() {
        return weightChangedOn;
    }

    public void setWeightChangedOn(String weightChangedOn) {
        this.weightChangedOn = weightChangedOn;
    }

    public String getHeightChangedOn() {
        return heightChangedOn;
    }

    public void setHeightChangedOn(String heightChangedOn) {
        this.heightChangedOn = heightChangedOn;
    }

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

    public String getTrainerCreatedDate() {
        return trainerCreatedDate;
    }

    public void setTrainerCreatedDate(String trainerCreatedDate) {
        this.trainerCreatedDate = trainerCreatedDate;
    }

    public String getIsTrainerEmailVerified() {
        return isTrainerEmailVerified;
    }

    public void setIsTrainerEmailVerified(String isTrainerEmailVerified) {
        this.isTrainerEmailVerified = isTrainerEmailVerified;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

}

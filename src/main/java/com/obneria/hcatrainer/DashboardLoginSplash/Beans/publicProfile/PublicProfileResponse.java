/*
 * Holds a public profile record decoded from JSON by Gson. Each field is bound to a snake_case key
 * with @SerializedName, and every value, including flags, ids and timestamps, is kept as a String.
 * Gson sets the private fields by reflection, so the accessor pairs below serve app code after
 * decoding, and a key missing from the JSON leaves its field null. Compared with MyProfileData, it
 * adds trainer status, social account ids and height/weight change times, and it reads the image
 * from profile_image rather than profile_image_url. It also has no step-completion flags, country
 * code, BMI or secure token.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans.publicProfile;

import com.google.gson.annotations.SerializedName;

public class PublicProfileResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("gender")
    private String gender;

    /**
     * password and email_verified_token are mapped like any other field, so serializing this
     * object writes them out under their keys whenever they are non-null.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("terms_and_conditions")
    private String termsAndConditions;

    @SerializedName("user_height")
    private String userHeight;

    /**
     * height_changed_on and weight_changed_on sit beside user_height and user_weight but are set
     * independently; calling setUserHeight does not touch the change time.
     */
    @SerializedName("height_changed_on")
    private String heightChangedOn;

    @SerializedName("user_weight")
    private String userWeight;

    @SerializedName("weight_changed_on")
    private String weightChangedOn;

    @SerializedName("target_weight")
    private String targetWeight;

    @SerializedName("diet_plan")
    private String dietPlan;

    @SerializedName("medical_condition_ids")
    private String medicalConditionIds;

    @SerializedName("allergic_condition_ids")
    private String allergicConditionIds;

    /**
     * cuisine_ids, medical_condition_ids and allergic_condition_ids each stay one unsplit String
     * as sent, so turning them into separate ids is left to callers.
     */
    @SerializedName("cuisine_ids")
    private String cuisineIds;

    @SerializedName("user_location")
    private String userLocation;

    @SerializedName("food_mostly_eaten_at")
    private String foodMostlyEatenAt;

    @SerializedName("spent_on_meal")
    private String spentOnMeal;

    @SerializedName("frequently_exercise")
    private String frequentlyExercise;

    /**
     * profile_image and social_profile_image are separate fields; nothing here picks one over the
     * other when both are set, so display code has to choose.
     */
    @SerializedName("profile_image")
    private String profileImage;

    @SerializedName("social_profile_image")
    private String socialProfileImage;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * facebook_id, instagram_id and google_account_id are independent of one another; any of them
     * is null when its key is absent from the JSON.
     */
    @SerializedName("facebook_id")
    private String facebookId;

    @SerializedName("instagram_id")
    private String instagramId;

    @SerializedName("google_account_id")
    private String googleAccountId;

    @SerializedName("is_profile_completed")
    private String isProfileCompleted;

    /**
     * time_zone is stored as text only; nothing in this class applies it to the timestamp fields.
     */
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * is_visible is not consulted by any method here; a record decodes and returns every field
     * whatever this value is.
     */
    @SerializedName("is_visible")
    private String isVisible;

    /**
     * is_trainer, is_active_trainer, is_trainer_email_verified and is_user are separate text flags
     * with no rule tying them together in this class. A JSON true arrives as "true", since Gson
     * reads a boolean token into a String field as its text.
     */
    @SerializedName("is_trainer")
    private String isTrainer;

    @SerializedName("is_active_trainer")
    private String isActiveTrainer;

    @SerializedName("trainer_code")
    private String trainerCode;

    @SerializedName("email_verified_token")
    private String emailVerifiedToken;

    @SerializedName("is_trainer_email_verified")
    private String isTrainerEmailVerified;

    @SerializedName("is_user")
    private String isUser;

    @SerializedName("is_verified")
    private String isVerified;

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("is_deleted")
    private String isDeleted;

    /**
     * is_experience_completed is a single flag; this class has none of the four numbered step
     * flags found in MyProfileData.
     */
    @SerializedName("is_experience_completed")
    private String isExperienceCompleted;

    @SerializedName("trainer_created_date")
    private String trainerCreatedDate;

    /**
     * is_email_verified is distinct from is_trainer_email_verified; both are kept, and neither
     * setter updates the other.
     */
    @SerializedName("is_email_verified")
    private String isEmailVerified;

    /**
     * created_on, updated_on, deleted_on and trainer_created_date are kept as unparsed text in
     * whatever format the JSON supplies.
     */
    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("updated_on")
    private String updatedOn;

    @SerializedName("deleted_on")
    private String deletedOn;

    /**
     * Accessors come in setter-then-getter pairs, ordered differently from the fields. Each pair
     * reads or writes exactly one field without checks, so null or empty values pass straight
     * through.
     */
    public void setEmailId(String emailId){
        this.emailId = emailId;
    }

    public String getEmailId(){
        return emailId;
    }

    public void setIsProfileCompleted(String isProfileCompleted){
        this.isProfileCompleted = isProfileCompleted;
    }

    public String getIsProfileCompleted(){
        return isProfileCompleted;
    }

    public void setUpdatedOn(String updatedOn){
        this.updatedOn = updatedOn;
    }

    public String getUpdatedOn(){
        return updatedOn;
    }

    public void setFrequentlyExercise(String frequentlyExercise){
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getFrequentlyExercise(){
        return frequentlyExercise;
    }

    public void setGender(String gender){
        this.gender = gender;
    }

    public String getGender(){
        return gender;
    }

    public void setIsEmailVerified(String isEmailVerified){
        this.isEmailVerified = isEmailVerified;
    }

    public String getIsEmailVerified(){
        return isEmailVerified;
    }

    public void setBirthDate(String birthDate){
        this.birthDate = birthDate;
    }

    public String getBirthDate(){
        return birthDate;
    }

    public void setTrainerCreatedDate(String trainerCreatedDate){
        this.trainerCreatedDate = trainerCreatedDate;
    }

    public String getTrainerCreatedDate(){
        return trainerCreatedDate;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setProfileImage(String profileImage){
        this.profileImage = profileImage;
    }

    public String getProfileImage(){
        return profileImage;
    }

    public void setIsDeleted(String isDeleted){
        this.isDeleted = isDeleted;
    }

    public String getIsDeleted(){
        return isDeleted;
    }

    public void setSocialProfileImage(String socialProfileImage){
        this.socialProfileImage = socialProfileImage;
    }

    public String getSocialProfileImage(){
        return socialProfileImage;
    }

    public void setIsTrainerEmailVerified(String isTrainerEmailVerified){
        this.isTrainerEmailVerified = isTrainerEmailVerified;
    }

    public String getIsTrainerEmailVerified(){
        return isTrainerEmailVerified;
    }

    public void setDietPlan(String dietPlan){
        this.dietPlan = dietPlan;
    }

    public String getDietPlan(){
        return dietPlan;
    }

    public void setAllergicConditionIds(String allergicConditionIds){
        this.allergicConditionIds = allergicConditionIds;
    }

    public String getAllergicConditionIds(){
        return allergicConditionIds;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setIsActiveTrainer(String isActiveTrainer){
        this.isActiveTrainer = isActiveTrainer;
    }

    public String getIsActiveTrainer(){
        return isActiveTrainer;
    }

    public void setIsUser(String isUser){
        this.isUser = isUser;
    }

    public String getIsUser(){
        return isUser;
    }

    public void setMedicalConditionIds(String medicalConditionIds){
        this.medicalConditionIds = medicalConditionIds;
    }

    public String getMedicalConditionIds(){
        return medicalConditionIds;
    }

    public void setIsActive(String isActive){
        this.isActive = isActive;
    }

    public String getIsActive(){
        return isActive;
    }

    public void setGoogleAccountId(String googleAccountId){
        this.googleAccountId = googleAccountId;
    }

    public String getGoogleAccountId(){
        return googleAccountId;
    }

    public void setIsVisible(String isVisible){
        this.isVisible = isVisible;
    }

    public String getIsVisible(){
        return isVisible;
    }

    public void setCuisineIds(String cuisineIds){
        this.cuisineIds = cuisineIds;
    }

    public String getCuisineIds(){
        return cuisineIds;
    }

    public void setUserWeight(String userWeight){
        this.userWeight = userWeight;
    }

    public String getUserWeight(){
        return userWeight;
    }

    public void setIsExperienceCompleted(String isExperienceCompleted){
        this.isExperienceCompleted = isExperienceCompleted;
    }

    public String getIsExperienceCompleted(){
        return isExperienceCompleted;
    }

    public void setUserHeight(String userHeight){
        this.userHeight = userHeight;
    }

    public String getUserHeight(){
        return userHeight;
    }

    public void setTimeZone(String timeZone){
        this.timeZone = timeZone;
    }

    public String getTimeZone(){
        return timeZone;
    }

    public void setIsVerified(String isVerified){
        this.isVerified = isVerified;
    }

    public String getIsVerified(){
        return isVerified;
    }

    public void setFacebookId(String facebookId){
        this.facebookId = facebookId;
    }

    public String getFacebookId(){
        return facebookId;
    }

    public void setInstagramId(String instagramId){
        this.instagramId = instagramId;
    }

    public String getInstagramId(){
        return instagramId;
    }

    public void setIsTrainer(String isTrainer){
        this.isTrainer = isTrainer;
    }

    public String getIsTrainer(){
        return isTrainer;
    }

    public void setTermsAndConditions(String termsAndConditions){
        this.termsAndConditions = termsAndConditions;
    }

    public String getTermsAndConditions(){
        return termsAndConditions;
    }

    public void setDeletedOn(String deletedOn){
        this.deletedOn = deletedOn;
    }

    public String getDeletedOn(){
        return deletedOn;
    }

    public void setTrainerCode(String trainerCode){
        this.trainerCode = trainerCode;
    }

    public String getTrainerCode(){
        return trainerCode;
    }

    public void setFullName(String fullName){
        this.fullName = fullName;
    }

    public String getFullName(){
        return fullName;
    }

    public void setEmailVerifiedToken(String emailVerifiedToken){
        this.emailVerifiedToken = emailVerifiedToken;
    }

    public String getEmailVerifiedToken(){
        return emailVerifiedToken;
    }

    public void setCreatedOn(String createdOn){
        this.createdOn = createdOn;
    }

    public String getCreatedOn(){
        return createdOn;
    }

    public void setFoodMostlyEatenAt(String foodMostlyEatenAt){
        this.foodMostlyEatenAt = foodMostlyEatenAt;
    }

    public String getFoodMostlyEatenAt(){
        return foodMostlyEatenAt;
    }

    public void setSpentOnMeal(String spentOnMeal){
        this.spentOnMeal = spentOnMeal;
    }

    public String getSpentOnMeal(){
        return spentOnMeal;
    }

    /**
     * Setting a change time here does not alter user_height; keeping the two consistent is up to
     * whoever calls these setters.
     */
    public void setHeightChangedOn(String heightChangedOn){
        this.heightChangedOn = heightChangedOn;
    }

    public String getHeightChangedOn(){
        return heightChangedOn;
    }

    public void setWeightChangedOn(String weightChangedOn){
        this.weightChangedOn = weightChangedOn;
    }

    public String getWeightChangedOn(){
        return weightChangedOn;
    }

    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber(){
        return phoneNumber;
    }

    public void setTargetWeight(String targetWeight){
        this.targetWeight = targetWeight;
    }

    public String getTargetWeight(){
        return targetWeight;
    }

    /**
     * The last pair covers user_location, kept as one String exactly as sent; extracting any
     * structure from it is up to callers.
     */
    public void setUserLocation(String userLocation){
        this.userLocation = userLocation;
    }

    public String getUserLocation(){
        return userLocation;
    }
}

/*
 * Holds a user profile record decoded from JSON by Gson. Each field is bound to a snake_case key
 * through @SerializedName and every value is kept as a String, so numbers, flags and timestamps
 * reach callers as text. Gson sets the private fields by reflection and does not call the getters
 * and setters, which serve app code after decoding. A key missing from the JSON leaves its field
 * null, so check for null before parsing any value. Every field carries @Expose, so the class also
 * decodes fully under a Gson built to skip fields without that annotation.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans.MyProfileData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument constructor exists; Gson can create an
 * instance with it and then assign only the fields whose keys appear in the JSON.
 */
public class MyProfileData {

    /**
     * The id arrives as a String even when the JSON holds a number, because Gson's String adapter
     * reads a numeric token as its text; for example, 42 becomes "42".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    /**
     * password is mapped like any other field, so serializing this object with Gson writes it back
     * out under the "password" key whenever it is non-null.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("terms_and_conditions")
    @Expose
    private String termsAndConditions;
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    /**
     * The four step-completion flags are declared out of numeric order but are independent of one
     * another. As Strings, a JSON true is stored as "true", so callers compare text rather than
     * test a boolean.
     */
    @SerializedName("is_first_step_completed")
    @Expose
    private String isFirstStepCompleted;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("is_fourth_step_completed")
    @Expose
    private String isFourthStepCompleted;
    @SerializedName("is_second_step_completed")
    @Expose
    private String isSecondStepCompleted;
    @SerializedName("food_mostly_eaten_at")
    @Expose
    private String foodMostlyEatenAt;
    /**
     * cuisine_ids, like the medical and allergic condition id fields below, is one String holding
     * whatever the JSON sends; no splitting into separate ids happens in this class.
     */
    @SerializedName("cuisine_ids")
    @Expose
    private String cuisineIds;
    @SerializedName("spent_on_meal")
    @Expose
    private String spentOnMeal;
    @SerializedName("is_third_step_completed")
    @Expose
    private String isThirdStepCompleted;
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    @SerializedName("medical_condition_ids")
    @Expose
    private String medicalConditionIds;
    @SerializedName("allergic_condition_ids")
    @Expose
    private String allergicConditionIds;
    /**
     * is_verified, is_active and is_deleted are plain text flags; nothing here derives one from
     * another or checks them against deleted_on.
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
     * The created, updated and deleted timestamps are kept unparsed, so their format is whatever
     * the JSON supplies, and any date arithmetic has to parse them first.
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

    @SerializedName("is_profile_completed")
    @Expose
    private String isProfileCompleted;

    /**
     * The accessors for this field and user_bmr keep the field name as it stands, so they are
     * getUser_bmi, setUser_bmi, getUser_bmr and setUser_bmr; callers must use that exact spelling.
     */
    @SerializedName("user_bmi")
    @Expose
    private String user_bmi;


    @SerializedName("user_bmr")
    @Expose
    private String user_bmr;

    /**
     * country_code is stored separately from phone_number; combining the two, where needed, is
     * left to callers.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * secure_token is declared between accessor methods, but Gson binds fields by annotation
     * rather than by position, so it decodes the same as the fields above.
     */
    @SerializedName("secure_token")
    @Expose
    private String secureToken;


    /**
     * This pair and getFrequantlyExercise/setFrequantlyExercise further down read and write the
     * same frequentlyExercise field, so a value set through either spelling is returned by both.
     */
    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequentlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getUser_bmr() {
        return user_bmr;
    }

    public void setUser_bmr(String user_bmr) {
        this.user_bmr = user_bmr;
    }

    public String getUser_bmi() {
        return user_bmi;
    }

    public void setUser_bmi(String user_bmi) {
        this.user_bmi = user_bmi;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public void setIsProfileCompleted(String isProfileCompleted) {
        this.isProfileCompleted = isProfileCompleted;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsFirstStepCompleted() {
        return isFirstStepCompleted;
    }

    public void setIsFirstStepCompleted(String isFirstStepCompleted) {
        this.isFirstStepCompleted = isFirstStepCompleted;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getFrequantlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequantlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getIsFourthStepCompleted() {
        return isFourthStepCompleted;
    }

    public void setIsFourthStepCompleted(String isFourthStepCompleted) {
        this.isFourthStepCompleted = isFourthStepCompleted;
    }

    public String getIsSecondStepCompleted() {
        return isSecondStepCompleted;
    }

    public void setIsSecondStepCompleted(String isSecondStepCompleted) {
        this.isSecondStepCompleted = isSecondStepCompleted;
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

    public String getIsThirdStepCompleted() {
        return isThirdStepCompleted;
    }

    public void setIsThirdStepCompleted(String isThirdStepCompleted) {
        this.isThirdStepCompleted = isThirdStepCompleted;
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


    /**
     * Returns secure_token exactly as decoded, or null when the JSON carried no such key or
     * nothing has set it since.
     */
    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }


}

/*
 * Holds the basic_informantion object of the professional-details reply as plain String fields
 * filled by Gson. Each field carries a SerializedName with its JSON key, so the Java name can
 * change without affecting parsing, while the key text must match the server's exactly. Every
 * getter and setter only reads or writes its own field, with no checks or conversions. A key
 * missing from the JSON, or sent as null, leaves its field null.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create an instance before
 * filling its fields.
 */
public class BasicInformantion {

	/**
	 * Flag-style values such as this one stay as the server's raw text; callers must compare
	 * strings, since no boolean conversion happens here.
	 */
	@SerializedName("is_profile_completed")
	private String isProfileCompleted;

	/**
	 * Timestamps like updated_on and created_on are left unparsed, so their format is whatever the
	 * server sends.
	 */
	@SerializedName("updated_on")
	private String updatedOn;

	@SerializedName("birth_date")
	private String birthDate;

	@SerializedName("password")
	private String password;


	@SerializedName("profile_image")
	private String profileImage;

	/**
	 * Lists of ids arrive as one String, not a List, so splitting them into separate ids is left
	 * to the caller.
	 */
	@SerializedName("allergic_condition_ids")
	private String allergicConditionIds;

	@SerializedName("id")
	private String id;

	@SerializedName("cuisine_ids")
	private String cuisineIds;

	@SerializedName("is_experience_completed")
	private String isExperienceCompleted;

	/**
	 * Numeric measures such as this one are Strings; arithmetic needs an explicit parse, and
	 * Double.parseDouble throws NumberFormatException on empty or non-numeric text.
	 */
	@SerializedName("user_bmi")
	private String userBmi;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("terms_and_conditions")
	private String termsAndConditions;

	@SerializedName("user_bmr")
	private String userBmr;

	@SerializedName("secure_token")
	private String secureToken;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("email_verified_token")
	private String emailVerifiedToken;

	@SerializedName("created_on")
	private String createdOn;

	/**
	 * Free-text answers are stored exactly as received.
	 */
	@SerializedName("food_mostly_eaten_at")
	private String foodMostlyEatenAt;

	@SerializedName("spent_on_meal")
	private String spentOnMeal;

	@SerializedName("height_changed_on")
	private String heightChangedOn;

	@SerializedName("weight_changed_on")
	private String weightChangedOn;

	/**
	 * Kept as text, so leading zeros or a leading plus sign survive unchanged.
	 */
	@SerializedName("phone_number")
	private String phoneNumber;

	/**
	 * Like user_weight and user_height, held as text, so comparing weights means parsing both
	 * values first.
	 */
	@SerializedName("target_weight")
	private String targetWeight;

	@SerializedName("email_id")
	private String emailId;

	@SerializedName("frequently_exercise")
	private String frequentlyExercise;

	@SerializedName("gender")
	private String gender;

	/**
	 * is_email_verified and is_trainer_email_verified are separate keys filling separate fields;
	 * reading one says nothing about the other.
	 */
	@SerializedName("is_email_verified")
	private String isEmailVerified;

	@SerializedName("trainer_created_date")
	private String trainerCreatedDate;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("user_code")
	private String userCode;

	@SerializedName("social_profile_image")
	private String socialProfileImage;

	@SerializedName("is_trainer_email_verified")
	private String isTrainerEmailVerified;

	@SerializedName("diet_plan")
	private String dietPlan;

	@SerializedName("is_active_trainer")
	private String isActiveTrainer;

	@SerializedName("is_user")
	private String isUser;

	@SerializedName("medical_condition_ids")
	private String medicalConditionIds;

	/**
	 * is_active, is_active_trainer, is_verified and is_visible are independent strings; none is
	 * derived from another in this class.
	 */
	@SerializedName("is_active")
	private String isActive;

	@SerializedName("google_account_id")
	private String googleAccountId;

	@SerializedName("is_visible")
	private String isVisible;

	@SerializedName("user_weight")
	private String userWeight;

	@SerializedName("user_height")
	private String userHeight;

	/**
	 * Both profile_image and profile_image_url are mapped, and nothing here chooses between them
	 * or builds one from the other.
	 */
	@SerializedName("profile_image_url")
	private String profileImageUrl;

	/**
	 * Kept as a raw string; no time zone object is created from it.
	 */
	@SerializedName("time_zone")
	private String timeZone;

	@SerializedName("is_verified")
	private String isVerified;

	@SerializedName("instagram_id")
	private String instagramId;

	@SerializedName("is_trainer")
	private String isTrainer;

	/**
	 * deleted_on and is_deleted are filled independently, each from its own key only.
	 */
	@SerializedName("deleted_on")
	private String deletedOn;

	@SerializedName("trainer_code")
	private String trainerCode;

	@SerializedName("user_location")
	private String userLocation;

	/**
	 * Gson writes fields directly by reflection, so setters like this run only when app code calls
	 * them; none of them checks input, so null or empty values are stored as given.
	 */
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

	public void setBirthDate(String birthDate){
		this.birthDate = birthDate;
	}

	public String getBirthDate(){
		return birthDate;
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

	public void setAllergicConditionIds(String allergicConditionIds){
		this.allergicConditionIds = allergicConditionIds;
	}

	public String getAllergicConditionIds(){
		return allergicConditionIds;
	}

	public void setId(String id){
		this.id = id;
	}

	/**
	 * Returns the id text as received, or null when the key was absent.
	 */
	public String getId(){
		return id;
	}

	public void setCuisineIds(String cuisineIds){
		this.cuisineIds = cuisineIds;
	}

	public String getCuisineIds(){
		return cuisineIds;
	}

	public void setIsExperienceCompleted(String isExperienceCompleted){
		this.isExperienceCompleted = isExperienceCompleted;
	}

	public String getIsExperienceCompleted(){
		return isExperienceCompleted;
	}

	public void setUserBmi(String userBmi){
		this.userBmi = userBmi;
	}

	public String getUserBmi(){
		return userBmi;
	}

	/**
	 * Returns null whenever facebook_id was absent or null in the response, since no default is
	 * set.
	 */
	public void setFacebookId(String facebookId){
		this.facebookId = facebookId;
	}

	public String getFacebookId(){
		return facebookId;
	}

	public void setTermsAndConditions(String termsAndConditions){
		this.termsAndConditions = termsAndConditions;
	}

	public String getTermsAndConditions(){
		return termsAndConditions;
	}

	public void setUserBmr(String userBmr){
		this.userBmr = userBmr;
	}

	public String getUserBmr(){
		return userBmr;
	}

	public void setSecureToken(String secureToken){
		this.secureToken = secureToken;
	}

	public String getSecureToken(){
		return secureToken;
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

	public void setEmailId(String emailId){
		this.emailId = emailId;
	}

	public String getEmailId(){
		return emailId;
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

	public void setTrainerCreatedDate(String trainerCreatedDate){
		this.trainerCreatedDate = trainerCreatedDate;
	}

	public String getTrainerCreatedDate(){
		return trainerCreatedDate;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setUserCode(String userCode){
		this.userCode = userCode;
	}

	public String getUserCode(){
		return userCode;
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

	/**
	 * No unit or range check is applied; the stored text is returned unchanged.
	 */
	public void setUserWeight(String userWeight){
		this.userWeight = userWeight;
	}

	public String getUserWeight(){
		return userWeight;
	}

	public void setUserHeight(String userHeight){
		this.userHeight = userHeight;
	}

	public String getUserHeight(){
		return userHeight;
	}

	public void setProfileImageUrl(String profileImageUrl){
		this.profileImageUrl = profileImageUrl;
	}

	public String getProfileImageUrl(){
		return profileImageUrl;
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

	public void setUserLocation(String userLocation){
		this.userLocation = userLocation;
	}

	/**
	 * Like every getter here, returns null when user_location was not in the response.
	 */
	public String getUserLocation(){
		return userLocation;
	}

}

/*
 * Holds one user-profile record decoded from JSON by Gson. Each private field is bound to a
 * snake_case key through @SerializedName and has a plain getter and setter pair. Gson fills the
 * fields by reflection, so the setters serve only code that builds or edits a record by hand.
 * Nothing here validates, converts or cross-checks values. Most values, including flags, dates and
 * body measurements, stay as raw strings, three collections are untyped lists, and toString
 * renders every field on one line.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans.DrawerData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keeps the implicit no-argument constructor, which Gson can use to create an instance before
 * assigning fields; any key absent from the JSON leaves its field null, and a JSON key not listed
 * here is ignored.
 */
public class DashboardDataResponse{

	@SerializedName("email_id")
	private String emailId;

	/**
	 * Flag-like values are kept as String: Gson's string adapter turns a JSON boolean true into
	 * "true" and a number 1 into "1", so callers compare text and must handle whichever form
	 * arrives, plus null.
	 */
	@SerializedName("is_profile_completed")
	private String isProfileCompleted;

	@SerializedName("updated_on")
	private String updatedOn;

	@SerializedName("frequently_exercise")
	private String frequentlyExercise;

	@SerializedName("gender")
	private String gender;

	/**
	 * Dates arrive as unparsed text; no format is assumed or checked here, so any parsing belongs
	 * to the caller.
	 */
	@SerializedName("birth_date")
	private String birthDate;

	@SerializedName("is_email_verified")
	private String isEmailVerified;

	/**
	 * With element type Object, Gson builds each element from the JSON itself: an object becomes a
	 * map, a number becomes a Double (so 3 reads back as 3.0), and a string stays a String;
	 * callers must cast to match.
	 */
	@SerializedName("allergic_conditions")
	private List<Object> allergicConditions;

	/**
	 * Stored and returned exactly as received, like every other field in this record.
	 */
	@SerializedName("password")
	private String password;

	@SerializedName("profile_image")
	private String profileImage;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("user_code")
	private String userCode;

	@SerializedName("social_profile_image")
	private String socialProfileImage;

	@SerializedName("apple_account_id")
	private String appleAccountId;

	@SerializedName("diet_plan")
	private String dietPlan;

	/**
	 * Held as one String, separate from the allergic_conditions list; this class neither parses it
	 * nor keeps it in step with the list.
	 */
	@SerializedName("allergic_condition_ids")
	private String allergicConditionIds;

	/**
	 * Record identifier kept as text, so a numeric JSON id such as 42 is read as "42".
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("medical_condition_ids")
	private String medicalConditionIds;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("google_account_id")
	private String googleAccountId;

	@SerializedName("cuisine_ids")
	private String cuisineIds;

	/**
	 * Measurements stay as strings; a JSON number such as 72.5 is kept as its literal text "72.5",
	 * and converting it to a number in any unit is up to the caller.
	 */
	@SerializedName("user_weight")
	private String userWeight;

	@SerializedName("is_experience_completed")
	private String isExperienceCompleted;

	@SerializedName("user_height")
	private String userHeight;

	@SerializedName("profile_image_url")
	private String profileImageUrl;

	@SerializedName("time_zone")
	private String timeZone;

	@SerializedName("is_verified")
	private String isVerified;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("instagram_id")
	private String instagramId;

	/**
	 * Same untyped element handling as allergic_conditions; the field is null when the key is
	 * missing, which differs from an empty list sent as [].
	 */
	@SerializedName("cuisines")
	private List<Object> cuisines;

	@SerializedName("terms_and_conditions")
	private String termsAndConditions;

	@SerializedName("deleted_on")
	private String deletedOn;

	/**
	 * The plan name is a field of its own, so setting dietPlan leaves dietPlanName unchanged and
	 * the two can disagree.
	 */
	@SerializedName("diet_plan_name")
	private String dietPlanName;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("trainer_code")
	private String trainerCode;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("food_mostly_eaten_at")
	private String foodMostlyEatenAt;

	@SerializedName("default_diet_plan")
	private String defaultDietPlan;

	@SerializedName("spent_on_meal")
	private String spentOnMeal;

	/**
	 * Change timestamps for height and weight are independent fields; setting userHeight does not
	 * touch heightChangedOn.
	 */
	@SerializedName("height_changed_on")
	private String heightChangedOn;

	@SerializedName("weight_changed_on")
	private String weightChangedOn;

	@SerializedName("phone_number")
	private String phoneNumber;

	@SerializedName("target_weight")
	private String targetWeight;

	@SerializedName("user_location")
	private String userLocation;

	/**
	 * Third untyped list; like the others it is separate from its matching id string and may be
	 * null, empty, or hold maps built by Gson.
	 */
	@SerializedName("medical_conditions")
	private List<Object> medicalConditions;

	/**
	 * Setters assign the reference directly with no null check or trimming, so a caller may store
	 * null or an empty string.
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

	public void setBirthDate(String birthDate){
		this.birthDate = birthDate;
	}

	public String getBirthDate(){
		return birthDate;
	}

	public void setIsEmailVerified(String isEmailVerified){
		this.isEmailVerified = isEmailVerified;
	}

	public String getIsEmailVerified(){
		return isEmailVerified;
	}

	/**
	 * Keeps the caller's list itself, so later changes made through that list show up in this
	 * record.
	 */
	public void setAllergicConditions(List<Object> allergicConditions){
		this.allergicConditions = allergicConditions;
	}

	/**
	 * Returns the stored list itself, so edits by the caller change this record, and the result is
	 * null when the JSON lacked the key.
	 */
	public List<Object> getAllergicConditions(){
		return allergicConditions;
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

	public void setAppleAccountId(String appleAccountId){
		this.appleAccountId = appleAccountId;
	}

	public String getAppleAccountId(){
		return appleAccountId;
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

	/**
	 * Replacing the id here changes only this object; nothing else in the record refers to it.
	 */
	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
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

	public void setCuisineIds(String cuisineIds){
		this.cuisineIds = cuisineIds;
	}

	public String getCuisineIds(){
		return cuisineIds;
	}

	/**
	 * No range or unit check; any string, including null, is accepted.
	 */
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

	public void setCuisines(List<Object> cuisines){
		this.cuisines = cuisines;
	}

	public List<Object> getCuisines(){
		return cuisines;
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

	public void setDietPlanName(String dietPlanName){
		this.dietPlanName = dietPlanName;
	}

	public String getDietPlanName(){
		return dietPlanName;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public String getFullName(){
		return fullName;
	}

	public void setTrainerCode(String trainerCode){
		this.trainerCode = trainerCode;
	}

	public String getTrainerCode(){
		return trainerCode;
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

	public void setDefaultDietPlan(String defaultDietPlan){
		this.defaultDietPlan = defaultDietPlan;
	}

	public String getDefaultDietPlan(){
		return defaultDietPlan;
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

	public void setUserLocation(String userLocation){
		this.userLocation = userLocation;
	}

	public String getUserLocation(){
		return userLocation;
	}

	public void setMedicalConditions(List<Object> medicalConditions){
		this.medicalConditions = medicalConditions;
	}

	public List<Object> getMedicalConditions(){
		return medicalConditions;
	}

	/**
	 * Builds one line listing every field in declaration order, each as key = 'value' with the
	 * JSON key names, so output can be compared directly with the raw JSON.
	 */
	@Override
 	public String toString(){
		// String concatenation prints a null field as the text null, so gender = 'null' can mean a
		// missing value or a literal "null"; list fields use List.toString, giving for example
		// cuisines = '[a, b]'. The prefix reads DrawerResponse as written.
		return 
			"DrawerResponse{" + 
			"email_id = '" + emailId + '\'' + 
			",is_profile_completed = '" + isProfileCompleted + '\'' + 
			",updated_on = '" + updatedOn + '\'' + 
			",frequently_exercise = '" + frequentlyExercise + '\'' + 
			",gender = '" + gender + '\'' + 
			",birth_date = '" + birthDate + '\'' + 
			",is_email_verified = '" + isEmailVerified + '\'' + 
			",allergic_conditions = '" + allergicConditions + '\'' + 
			",password = '" + password + '\'' + 
			",profile_image = '" + profileImage + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",user_code = '" + userCode + '\'' + 
			",social_profile_image = '" + socialProfileImage + '\'' + 
			",apple_account_id = '" + appleAccountId + '\'' + 
			",diet_plan = '" + dietPlan + '\'' + 
			",allergic_condition_ids = '" + allergicConditionIds + '\'' + 
			",id = '" + id + '\'' + 
			",medical_condition_ids = '" + medicalConditionIds + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",google_account_id = '" + googleAccountId + '\'' + 
			",cuisine_ids = '" + cuisineIds + '\'' + 
			",user_weight = '" + userWeight + '\'' + 
			",is_experience_completed = '" + isExperienceCompleted + '\'' + 
			",user_height = '" + userHeight + '\'' + 
			",profile_image_url = '" + profileImageUrl + '\'' + 
			",time_zone = '" + timeZone + '\'' + 
			",is_verified = '" + isVerified + '\'' + 
			",facebook_id = '" + facebookId + '\'' + 
			",instagram_id = '" + instagramId + '\'' + 
			",cuisines = '" + cuisines + '\'' + 
			",terms_and_conditions = '" + termsAndConditions + '\'' + 
			",deleted_on = '" + deletedOn + '\'' + 
			",diet_plan_name = '" + dietPlanName + '\'' + 
			",full_name = '" + fullName + '\'' + 
			",trainer_code = '" + trainerCode + '\'' + 
			",created_on = '" + createdOn + '\'' + 
			",food_mostly_eaten_at = '" + foodMostlyEatenAt + '\'' + 
			",default_diet_plan = '" + defaultDietPlan + '\'' + 
			",spent_on_meal = '" + spentOnMeal + '\'' + 
			",height_changed_on = '" + heightChangedOn + '\'' + 
			",weight_changed_on = '" + weightChangedOn + '\'' + 
			",phone_number = '" + phoneNumber + '\'' + 
			",target_weight = '" + targetWeight + '\'' + 
			",user_location = '" + userLocation + '\'' + 
			",medical_conditions = '" + medicalConditions + '\'' + 
			"}";
		}
}

/*
 * Gson-mapped record for one logged food entry, with nutrient values, timing fields and a nested
 * list of substitute items. Gson fills the private fields by reflection from the JSON keys named
 * in each @SerializedName, so a Java field can be renamed freely but the annotation string must
 * match the server key exactly. Every scalar is kept as a String, numbers included, and a key
 * absent from the JSON leaves its field null. The accessors only store and return values, with no
 * checks.
 */
package com.obneria.hcatrainer.Food.Beans.substitute;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shares its simple name with retrofit2.Response, so a file that needs both must qualify one of
 * them by package.
 */
public class Response{

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("item_id")
	private String itemId;

	/**
	 * Nutrient values such as this, carbohydrate, protein and energy arrive as text; a reader must
	 * parse them, for example Float.parseFloat("12.5"), and a non-numeric value throws
	 * NumberFormatException.
	 */
	@SerializedName("lipid_fat")
	private String lipidFat;

	@SerializedName("liked_substitute")
	private String likedSubstitute;

	@SerializedName("item_name")
	private String itemName;

	@SerializedName("c_log_times")
	private String cLogTimes;

	@SerializedName("food_type")
	private String foodType;

	@SerializedName("created_by")
	private String createdBy;

	@SerializedName("carbohydrate")
	private String carbohydrate;

	/**
	 * Filled from the JSON array under "substitute", one SubstituteItem per element; stays null if
	 * the key is missing.
	 */
	@SerializedName("substitute")
	private List<SubstituteItem> substitute;

	@SerializedName("item_unit")
	private String itemUnit;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("log_date")
	private String logDate;

	@SerializedName("protein")
	private String protein;

	@SerializedName("recipe_name")
	private String recipeName;

	@SerializedName("id")
	private String id;

	@SerializedName("food_time")
	private String foodTime;

	@SerializedName("item_quantity")
	private String itemQuantity;

	@SerializedName("energy")
	private String energy;

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setItemId(String itemId){
		this.itemId = itemId;
	}

	public String getItemId(){
		return itemId;
	}

	public void setLipidFat(String lipidFat){
		this.lipidFat = lipidFat;
	}

	public String getLipidFat(){
		return lipidFat;
	}

	public void setLikedSubstitute(String likedSubstitute){
		this.likedSubstitute = likedSubstitute;
	}

	public String getLikedSubstitute(){
		return likedSubstitute;
	}

	public void setItemName(String itemName){
		this.itemName = itemName;
	}

	public String getItemName(){
		return itemName;
	}

	public void setCLogTimes(String cLogTimes){
		this.cLogTimes = cLogTimes;
	}

	public String getCLogTimes(){
		return cLogTimes;
	}

	public void setFoodType(String foodType){
		this.foodType = foodType;
	}

	public String getFoodType(){
		return foodType;
	}

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	public void setCarbohydrate(String carbohydrate){
		this.carbohydrate = carbohydrate;
	}

	public String getCarbohydrate(){
		return carbohydrate;
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setSubstitute(List<SubstituteItem> substitute){
		this.substitute = substitute;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public List<SubstituteItem> getSubstitute(){
		return substitute;
	}

	public void setItemUnit(String itemUnit){
		this.itemUnit = itemUnit;
	}

	public String getItemUnit(){
		return itemUnit;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setLogDate(String logDate){
		this.logDate = logDate;
	}

	public String getLogDate(){
		return logDate;
	}

	public void setProtein(String protein){
		this.protein = protein;
	}

	public String getProtein(){
		return protein;
	}

	public void setRecipeName(String recipeName){
		this.recipeName = recipeName;
	}

	public String getRecipeName(){
		return recipeName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setFoodTime(String foodTime){
		this.foodTime = foodTime;
	}

	public String getFoodTime(){
		return foodTime;
	}

	public void setItemQuantity(String itemQuantity){
		this.itemQuantity = itemQuantity;
	}

	public String getItemQuantity(){
		return itemQuantity;
	}

	public void setEnergy(String energy){
		this.energy = energy;
	}

	public String getEnergy(){
		return energy;
	}
}

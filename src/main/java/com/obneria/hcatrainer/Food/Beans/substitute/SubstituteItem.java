/*
 * Gson-mapped record for one element of the "substitute" array held by Response. It repeats most
 * of Response's keys and adds audit keys (updated, deleted and their authors, is_deleted), an
 * image value, food_log_id and a second unit key. Gson sets the fields directly from the keys in
 * the @SerializedName annotations, so only those strings tie a field to the server's JSON. Every
 * value is a String and a missing key leaves null; the getters and setters pass references through
 * with no validation.
 */
package com.obneria.hcatrainer.Food.Beans.substitute;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor, so Gson and callers rely on the implicit no-argument one and fill values
 * afterwards.
 */
public class SubstituteItem{

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("item_id")
	private String itemId;

	/**
	 * Read from "food_s_item_unit", a key separate from "item_unit"; the two are stored
	 * independently and nothing here relates one to the other.
	 */
	@SerializedName("food_s_item_unit")
	private String foodSItemUnit;

	@SerializedName("lipid_fat")
	private String lipidFat;

	/**
	 * Kept as the raw text the server sends, so any check of it is a string comparison, not a
	 * boolean test.
	 */
	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("deleted_by")
	private String deletedBy;

	@SerializedName("item_name")
	private String itemName;

	@SerializedName("food_type")
	private String foodType;

	@SerializedName("updated_on")
	private String updatedOn;

	@SerializedName("created_by")
	private String createdBy;

	@SerializedName("carbohydrate")
	private String carbohydrate;

	@SerializedName("deleted_on")
	private String deletedOn;

	@SerializedName("item_unit")
	private String itemUnit;

	@SerializedName("updated_by")
	private String updatedBy;

	@SerializedName("created_on")
	private String createdOn;

	/**
	 * Only filled from JSON; nothing in this class links it to the id of the enclosing Response.
	 */
	@SerializedName("food_log_id")
	private String foodLogId;

	@SerializedName("protein")
	private String protein;

	@SerializedName("recipe_name")
	private String recipeName;

	/**
	 * Held as plain text; this class does not load or check it.
	 */
	@SerializedName("item_image")
	private String itemImage;

	@SerializedName("id")
	private String id;

	@SerializedName("food_time")
	private String foodTime;

	/**
	 * Quantity is text as well, like the nutrient fields around it; callers parse it before any
	 * arithmetic.
	 */
	@SerializedName("item_quantity")
	private String itemQuantity;

	@SerializedName("energy")
	private String energy;

	/**
	 * Like every setter here, assigns without checking, so null or empty strings are stored as
	 * given.
	 */
	public void setUpdatedOn(String updatedOn){
		this.updatedOn = updatedOn;
	}

	public String getUpdatedOn(){
		return updatedOn;
	}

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

	public void setFoodSItemUnit(String foodSItemUnit){
		this.foodSItemUnit = foodSItemUnit;
	}

	public String getFoodSItemUnit(){
		return foodSItemUnit;
	}

	public void setDeletedBy(String deletedBy){
		this.deletedBy = deletedBy;
	}

	public String getDeletedBy(){
		return deletedBy;
	}

	public void setItemName(String itemName){
		this.itemName = itemName;
	}

	public String getItemName(){
		return itemName;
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

	public void setDeletedOn(String deletedOn){
		this.deletedOn = deletedOn;
	}

	public String getDeletedOn(){
		return deletedOn;
	}

	public void setItemUnit(String itemUnit){
		this.itemUnit = itemUnit;
	}

	public String getItemUnit(){
		return itemUnit;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setFoodLogId(String foodLogId){
		this.foodLogId = foodLogId;
	}

	public String getFoodLogId(){
		return foodLogId;
	}

	public void setProtein(String protein){
		this.protein = protein;
	}

	public String getProtein(){
		return protein;
	}

	public void setUpdatedBy(String updatedBy){
		this.updatedBy = updatedBy;
	}

	public String getUpdatedBy(){
		return updatedBy;
	}

	public void setRecipeName(String recipeName){
		this.recipeName = recipeName;
	}

	public String getRecipeName(){
		return recipeName;
	}

	public void setItemImage(String itemImage){
		this.itemImage = itemImage;
	}

	public String getItemImage(){
		return itemImage;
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

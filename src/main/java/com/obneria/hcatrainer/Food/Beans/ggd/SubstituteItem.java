/*
 * Describes one substitute entry nested in an ItemsItem's substitute list, decoded by Gson from
 * snake_case keys into String fields through @SerializedName. It repeats most of the item keys
 * (item_id, item_name, nutrient amounts, food_time, food_type, recipe_name, quantity and unit). It
 * adds bookkeeping keys for creation, update and deletion, plus food_log_id, item_image and
 * food_s_item_unit. The getters and setters only store and return values, and, as in ItemsItem, no
 * field carries @Expose.
 */
package com.obneria.hcatrainer.Food.Beans.ggd;

import com.google.gson.annotations.SerializedName;

public class SubstituteItem {

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("lipid_fat")
    private String lipidFat;

    /**
     * food_s_item_unit is a separate key from item_unit below. The class keeps both and never
     * reconciles them, so each holds only what its own key sent.
     */
    @SerializedName("food_s_item_unit")
    private String foodSItemUnit;

    /**
     * deleted_by, deleted_on and is_deleted are independent strings. Nothing here ties is_deleted
     * to the other two, so an entry can carry the flag without a deletion date, or a date without
     * the flag.
     */
    @SerializedName("deleted_by")
    private String deletedBy;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("food_type")
    private String foodType;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("carbohydrate")
    private String carbohydrate;

    @SerializedName("deleted_on")
    private String deletedOn;

    @SerializedName("item_unit")
    private String itemUnit;

    /**
     * Like is_active, is_deleted holds text. A JSON true or 1 arrives as "true" or "1", so callers
     * compare strings rather than test a boolean.
     */
    @SerializedName("is_deleted")
    private String isDeleted;

    @SerializedName("created_on")
    private String createdOn;

    /**
     * food_log_id links this entry to a log by its string value only. No object reference to a log
     * is resolved during decoding.
     */
    @SerializedName("food_log_id")
    private String foodLogId;

    @SerializedName("protein")
    private String protein;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("recipe_name")
    private String recipeName;

    /**
     * item_image is stored as whatever string the JSON sent. This class neither loads nor checks
     * it.
     */
    @SerializedName("item_image")
    private String itemImage;

    @SerializedName("id")
    private String id;

    @SerializedName("food_time")
    private String foodTime;

    @SerializedName("item_quantity")
    private String itemQuantity;

    @SerializedName("energy")
    private String energy;

    /**
     * updated_on is declared last, but its accessors come first in the class. Field order has no
     * effect on how Gson matches keys.
     */
    @SerializedName("updated_on")
    private String updatedOn;

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setLipidFat(String lipidFat) {
        this.lipidFat = lipidFat;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public void setFoodSItemUnit(String foodSItemUnit) {
        this.foodSItemUnit = foodSItemUnit;
    }

    public String getFoodSItemUnit() {
        return foodSItemUnit;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setFoodLogId(String foodLogId) {
        this.foodLogId = foodLogId;
    }

    public String getFoodLogId() {
        return foodLogId;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getProtein() {
        return protein;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFoodTime(String foodTime) {
        this.foodTime = foodTime;
    }

    public String getFoodTime() {
        return foodTime;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    /**
     * Returns energy as raw text, or null if the key was missing, in the same way as
     * ItemsItem.getEnergy for the same key.
     */
    public String getEnergy() {
        return energy;
    }
}

/*
 * Holds one plan item exactly as Gson reads it: each field takes the JSON key in its
 * @SerializedName and is read or replaced through a plain getter and setter. Every field is a
 * String, so the whole bean passes through Java serialization.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a diet plan day: a food item or a recipe (food_type "food_item" or "recipe") with
 * its nutrient values and serving, all as numeric strings.
 */
public class DietBean implements Serializable {

    /**
     * id and item_id are separate keys. This bean keeps both as received without relating them.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    /**
     * item_name and recipe_name are both kept. Nothing here chooses between them by food_type, so
     * the caller decides which to show.
     */
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    /**
     * Nutrient values must be parsed before any arithmetic. "120.5" parses with Double.parseDouble
     * to 120.5, while "" throws NumberFormatException and null throws NullPointerException.
     */
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("lipid_fat")
    @Expose
    private String lipidFat;
    /**
     * Quantity and unit are separate strings, for example "100" and "g". Nothing here converts
     * between units.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public void setLipidFat(String lipidFat) {
        this.lipidFat = lipidFat;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }
}

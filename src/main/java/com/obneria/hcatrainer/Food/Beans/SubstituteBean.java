/*
 * Carries one substitute suggestion as Gson reads it: two ids, item and recipe names, type, source
 * and ndb labels, four nutrient values, a quantity and two units. Every value is kept as the
 * string that was sent, including the nutrient figures and the quantity, so callers parse them and
 * must handle null, empty or non-numeric text. The class only stores and returns values; it
 * converts nothing between the two units it holds.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A substitute suggested for a logged item or a recipe ingredient. food_s_item_unit is the unit
 * of the substitute itself; item_unit that of the item it replaces.
 */
public class SubstituteBean implements Serializable {

    /**
     * id and item_id are separate keys with separate getters; Gson sets each only when its own key
     * is present.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * A separate key from item_name, so either name may be null depending on what the response
     * carried.
     */
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Kept as text, so any leading zeros in the number survive.
     */
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    /**
     * Nutrient figures are numeric strings; parse each one and guard against null and
     * NumberFormatException.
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
     * Quantity as text; nothing here checks that it is a number.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    /**
     * The accessors keep the underscored name, so code calls getFood_s_item_unit and
     * setFood_s_item_unit, not camel-case forms.
     */
    @SerializedName("food_s_item_unit")
    @Expose
    private String food_s_item_unit;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNdbNumber() {
        return ndbNumber;
    }

    public void setNdbNumber(String ndbNumber) {
        this.ndbNumber = ndbNumber;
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

    public String getFood_s_item_unit() {
        return food_s_item_unit;
    }

    public void setFood_s_item_unit(String food_s_item_unit) {
        this.food_s_item_unit = food_s_item_unit;
    }
}

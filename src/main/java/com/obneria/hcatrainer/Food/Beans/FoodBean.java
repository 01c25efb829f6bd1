package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One food item (or recipe, or restaurant menu item) as found by search or fetched in detail. Every
 * number is kept as the string the server sent.
 *
 * item_quantity is the serving the nutrient values refer to; qty is the amount the user picked, set
 * locally and sent back as "item_quantity" when the item is logged. source names the database the
 * item came from ("hca_db", "fatsecret", "food_items", "recipe", ...), and a logging screen may
 * reuse it for the meal slot. upc_number doubles as the grams-per-unit value of the chosen serving.
 * Serializable because it is passed whole between screens.
 */
public class FoodBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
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
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("manufacture")
    @Expose
    private String manufacture;
    @SerializedName("serving")
    @Expose
    private String serving;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;
    @SerializedName("upc_number")
    @Expose
    private String upcNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getNdbNumber() {
        return ndbNumber;
    }

    public void setNdbNumber(String ndbNumber) {
        this.ndbNumber = ndbNumber;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

    public String getUpcNumber() {
        return upcNumber;
    }

    public void setUpcNumber(String upcNumber) {
        this.upcNumber = upcNumber;
    }
}

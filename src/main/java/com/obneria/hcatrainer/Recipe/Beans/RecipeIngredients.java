/*
 * Describes one ingredient line of a recipe as Gson maps it from JSON. It holds identity and
 * naming keys, the quantity and unit used in the recipe, the food item's catalogue data, headline
 * nutrient values, a nested nutrient list and substitute options. It has only accessors and no
 * logic, so each scalar value, numeric ones included, stays a String until a caller parses it. It
 * implements Serializable, so an instance serializes only if the elements in its NutrientBean and
 * SubstituteBean lists are serializable too; otherwise Java serialization throws
 * NotSerializableException.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Food.Beans.NutrientBean;
import com.obneria.hcatrainer.Food.Beans.SubstituteBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields, and any field change
 * makes older serialized copies fail to load.
 */
public class RecipeIngredients implements Serializable {

    /**
     * Three identifiers coexist: id, item_id and food_item_id are separate JSON keys mapped to
     * separate fields, and nothing here ties their values together.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_name")
    @Expose
    private String itemName;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("description")
    @Expose
    private String description;

    public String getEqv() {
        return eqv;
    }

    public void setEqv(String eqv) {
        this.eqv = eqv;
    }

    /**
     * Kept under its JSON key name eqv as received, with no conversion or validation applied.
     */
    @SerializedName("eqv")
    @Expose
    private String eqv;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @SerializedName("item_id")
    @Expose
    private String itemId;

    public List<NutrientBean> getNutrientsList() {
        return nutrientsList;
    }

    public void setNutrientsList(List<NutrientBean> nutrientsList) {
        this.nutrientsList = nutrientsList;
    }

    /**
     * Nested nutrient entries default to null and stay null when the key is absent, so check
     * before iterating; nutrients_count is a separate string and is not derived from this list's
     * size.
     */
    @SerializedName("nutrients")
    @Expose
    private List<NutrientBean> nutrientsList = null;


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Quantity and unit as used by the recipe are both text, so a quantity such as "1.5" must be
     * parsed by the caller and paired with the unit field, which is stored apart from item_unit.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @SerializedName("unit")
    @Expose
    private String unit;

    public String getFoodItemId() {
        return foodItemId;
    }

    public void setFoodItemId(String foodItemId) {
        this.foodItemId = foodItemId;
    }

    @SerializedName("food_item_id")
    @Expose
    private String foodItemId;

    @SerializedName("food_type")
    @Expose
    private String foodType;
    @SerializedName("food_category")
    @Expose
    private String foodCategory;

    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * Unit of the food item itself, held separately from the recipe's unit field above.
     */
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("manufacture")
    @Expose
    private String manufacture;
    @SerializedName("upc_number")
    @Expose
    private String upcNumber;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    /**
     * Availability and active flags are strings rather than booleans, so compare them against the
     * text the server sends.
     */
    @SerializedName("is_detail_available")
    @Expose
    private String isDetailAvailable;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * Headline nutrient values sit beside the nutrients list as their own strings; setting one of
     * them does not update the list, and changing the list does not update them.
     */
    @SerializedName("carbohydrate")
    @Expose
    private String carbohydrate;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("energy")
    @Expose
    private String energy;
    @SerializedName("cholesterol")
    @Expose
    private String cholesterol;

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    /**
     * item_quantity is a key separate from quantity; both are stored side by side, and neither is
     * computed from the other.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("lipid_fat")
    @Expose
    private String lipidFat;

    public List<SubstituteBean> getSubstitute() {
        return substitute;
    }

    public void setSubstitute(List<SubstituteBean> substitute) {
        this.substitute = substitute;
    }

    /**
     * Substitutes arrive both as this nested list and as the two id strings below; these are
     * independent fields, so updating one leaves the others unchanged.
     */
    @SerializedName("substitute")
    @Expose
    private List<SubstituteBean> substitute = null;

    /**
     * These id lists are held as single strings exactly as sent, and any splitting into separate
     * ids happens outside this class.
     */
    @SerializedName("substitute_itemsids")
    @Expose
    private String substituteItemsids;
    @SerializedName("substitute_recipeids")
    @Expose
    private String substituteRecipeids;
    /**
     * Uses the same recipe_image_url key as RecipeBean and is kept as a plain string.
     */
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;

    public String getNutrientsCount() {
        return nutrientsCount;
    }

    public void setNutrientsCount(String nutrientsCount) {
        this.nutrientsCount = nutrientsCount;
    }

    @SerializedName("nutrients_count")
    @Expose
    private String nutrientsCount;


    /**
     * The accessors from here on store and return the given references directly, with no copying
     * or checks.
     */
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

    public String getFoodCategory() {
        return foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getUpcNumber() {
        return upcNumber;
    }

    public void setUpcNumber(String upcNumber) {
        this.upcNumber = upcNumber;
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

    public String getIsDetailAvailable() {
        return isDetailAvailable;
    }

    public void setIsDetailAvailable(String isDetailAvailable) {
        this.isDetailAvailable = isDetailAvailable;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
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

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    public String getLipidFat() {
        return lipidFat;
    }

    public void setLipidFat(String lipidFat) {
        this.lipidFat = lipidFat;
    }

    public String getSubstituteItemsids() {
        return substituteItemsids;
    }

    public void setSubstituteItemsids(String substituteItemsids) {
        this.substituteItemsids = substituteItemsids;
    }

    public String getSubstituteRecipeids() {
        return substituteRecipeids;
    }

    public void setSubstituteRecipeids(String substituteRecipeids) {
        this.substituteRecipeids = substituteRecipeids;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }


}

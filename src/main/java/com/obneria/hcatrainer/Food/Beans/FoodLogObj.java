/*
 * Holds one logged item as Gson reads it: every field takes the JSON key in its @SerializedName,
 * and callers read or replace values through getters and setters with no checks. Scalars stay
 * strings. The three lists stay null when their keys are missing, and Gson fills them as ArrayList
 * when present.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Recipe.Beans.RecipeIngredients;

import java.io.Serializable;
import java.util.List;

/**
 * One logged food item with its nutrients and suggested substitutes. For a logged recipe,
 * ingredients lists its ingredient lines, each with its own substitutes. liked_substitute is "1"
 * (liked), "0" (disliked) or empty. nutrients_count is the server's count as text, shown as is.
 * Serializable because it is passed whole between screens; every list element type is Serializable.
 */
public class FoodLogObj implements Serializable {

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
     * Kept apart from item_name. This bean does not pick between them by food_type.
     */
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    @SerializedName("food_type")
    @Expose
    private String foodType;
    /**
     * Kept as received. Nothing here parses it as a time or checks its values.
     */
    @SerializedName("food_time")
    @Expose
    private String foodTime;
    /**
     * source and ndb_number are carried as received and are not checked against each other.
     */
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ndb_number")
    @Expose
    private String ndbNumber;
    /**
     * Nutrient strings need parsing before sums. For example, Double.parseDouble("4.5") gives 4.5,
     * while null or "" throws.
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
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    /**
     * Three-state text. A check such as "1".equals(liked_substitute) treats both null and "" as
     * not liked.
     */
    @SerializedName("liked_substitute")
    @Expose
    private String liked_substitute;
    /**
     * Not derived from nutrientsList. Nothing here keeps the two in step, so the text and the list
     * size can differ.
     */
    @SerializedName("nutrients_count")
    @Expose
    private String nutrientsCount;
    @SerializedName("nutrients")
    @Expose
    private List<NutrientBean> nutrientsList;
    /**
     * Null when the key is absent, so check before iterating.
     */
    @SerializedName("substitute")
    @Expose
    private List<SubstituteBean> substitute;
    /**
     * Null when the key is missing, for example for an item that has no ingredient lines. Check
     * before iterating.
     */
    @SerializedName("ingredients")
    @Expose
    private List<RecipeIngredients> ingredientsList;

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

    public String getFoodTime() {
        return foodTime;
    }

    public void setFoodTime(String foodTime) {
        this.foodTime = foodTime;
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

    public String getLiked_substitute() {
        return liked_substitute;
    }

    /**
     * Accepts any string. Nothing restricts it to "1", "0" or empty.
     */
    public void setLiked_substitute(String liked_substitute) {
        this.liked_substitute = liked_substitute;
    }

    public String getNutrientsCount() {
        return nutrientsCount;
    }

    public void setNutrientsCount(String nutrientsCount) {
        this.nutrientsCount = nutrientsCount;
    }

    /**
     * Returns the list itself, so changes made through it show in this object and in anything
     * serialized from it later.
     */
    public List<NutrientBean> getNutrientsList() {
        return nutrientsList;
    }

    public void setNutrientsList(List<NutrientBean> nutrientsList) {
        this.nutrientsList = nutrientsList;
    }

    public List<SubstituteBean> getSubstitute() {
        return substitute;
    }

    public void setSubstitute(List<SubstituteBean> substitute) {
        this.substitute = substitute;
    }

    public List<RecipeIngredients> getIngredientsList() {
        return ingredientsList;
    }

    public void setIngredientsList(List<RecipeIngredients> ingredientsList) {
        this.ingredientsList = ingredientsList;
    }
}

/*
 * Describes a recipe summary as it arrives in JSON, mapping snake_case keys to camelCase fields
 * through Gson's @SerializedName. It serves as the recipe part of a rating page, and it implements
 * Serializable so that instances can pass through Java serialization whole. Every numeric
 * quantity, flag and date is kept as a String, so callers convert these values before calculating
 * with them. The @Expose marks matter only when the Gson instance is built to exclude unexposed
 * fields; in that case a field without the mark would be skipped.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields makes previously serialized instances unreadable.
 */
public class RecipeBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
    /**
     * Serving count and size are strings, and an empty or non-numeric value is not rejected here
     * but passes on to whoever parses it.
     */
    @SerializedName("num_of_serving")
    @Expose
    private String numOfServing;
    @SerializedName("serving_size")
    @Expose
    private String servingSize;
    @SerializedName("recipe_weight")
    @Expose
    private String recipeWeight;
    @SerializedName("recipe_type_id")
    @Expose
    private String recipeTypeId;
    @SerializedName("recipe_notes")
    @Expose
    private String recipeNotes;
    @SerializedName("recipe_image")
    @Expose
    private String recipeImage;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * This flag is held as received text rather than as a boolean, so compare it against the
     * string the server sends instead of using boolean logic.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    /**
     * Nutrient totals for the whole recipe arrive precomputed in the JSON; this bean does not sum
     * ingredients and does not recalculate totals when other fields change.
     */
    @SerializedName("total_lipid_fat")
    @Expose
    private String totalLipidFat;
    @SerializedName("total_recipe_used")
    @Expose
    private String totalRecipeUsed;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("total_protein")
    @Expose
    private String totalProtein;
    @SerializedName("total_carbohydrate")
    @Expose
    private String totalCarbohydrate;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON shape: a string stays a
     * String, a number becomes a Double, an object becomes a map and an array becomes a list.
     * Callers must check the type before casting, and the detail record declares the same key as a
     * String.
     */
    @SerializedName("recipe_type")
    @Expose
    private Object recipeType;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;
    /**
     * The average rating is a string as sent; it is independent of the star breakdown in
     * RatingStar and is not recomputed from it.
     */
    @SerializedName("average_ratings")
    @Expose
    private String averageRatings;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;

    @SerializedName("recipe_url")
    @Expose
    private String recipeUrl;

    /**
     * Unit label for the recipe weight; the detail record compares the same key against "oz - 28g"
     * to decide whether to treat the weight as ounces.
     */
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public void setRecipeUrl(String recipeUrl) {
        this.recipeUrl = recipeUrl;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalRecipeUsed() {
        return totalRecipeUsed;
    }

    public void setTotalRecipeUsed(String totalRecipeUsed) {
        this.totalRecipeUsed = totalRecipeUsed;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getNumOfServing() {
        return numOfServing;
    }

    public void setNumOfServing(String numOfServing) {
        this.numOfServing = numOfServing;
    }

    public String getServingSize() {
        return servingSize;
    }

    public void setServingSize(String servingSize) {
        this.servingSize = servingSize;
    }

    public String getRecipeWeight() {
        return recipeWeight;
    }

    public void setRecipeWeight(String recipeWeight) {
        this.recipeWeight = recipeWeight;
    }

    public String getRecipeTypeId() {
        return recipeTypeId;
    }

    public void setRecipeTypeId(String recipeTypeId) {
        this.recipeTypeId = recipeTypeId;
    }

    public String getRecipeNotes() {
        return recipeNotes;
    }

    public void setRecipeNotes(String recipeNotes) {
        this.recipeNotes = recipeNotes;
    }

    public String getRecipeImage() {
        return recipeImage;
    }

    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getTotalLipidFat() {
        return totalLipidFat;
    }

    public void setTotalLipidFat(String totalLipidFat) {
        this.totalLipidFat = totalLipidFat;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getTotalProtein() {
        return totalProtein;
    }

    public void setTotalProtein(String totalProtein) {
        this.totalProtein = totalProtein;
    }

    public String getTotalCarbohydrate() {
        return totalCarbohydrate;
    }

    public void setTotalCarbohydrate(String totalCarbohydrate) {
        this.totalCarbohydrate = totalCarbohydrate;
    }

    public Object getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(Object recipeType) {
        this.recipeType = recipeType;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }

    public String getAverageRatings() {
        return averageRatings;
    }

    public void setAverageRatings(String averageRatings) {
        this.averageRatings = averageRatings;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

}

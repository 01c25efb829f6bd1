/*
 * Holds the full detail of one recipe as Gson maps it from JSON, adding ingredients, hashtags,
 * visibility, preparation time and a description to the summary fields. Apart from plain accessors
 * it has one behavior, setPerGramEnergy, which reads the recipe weight and unit and pushes a
 * derived total into each ingredient in the list. Deserialization or the setters must fill
 * itemUnit, recipeWeight and ingredients before that call, because it reads those fields and
 * changes nothing on the record itself.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Food.Beans.HastagSuggestionsBean;
import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.Utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the field layout,
 * and changing fields breaks the reading of older serialized copies.
 */
public class RecipeDetailDataRecord implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("recipe_name")
    @Expose
    private String recipeName;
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
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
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
     * Unlike RecipeBean, this key is typed String, so Gson accepts a JSON string, number or
     * boolean here, while a JSON object under the same key fails deserialization.
     */
    @SerializedName("recipe_type")
    @Expose
    private String recipeType;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;
    @SerializedName("average_ratings")
    @Expose
    private String averageRatings;
    @SerializedName("recipe_image_url")
    @Expose
    private String recipeImageUrl;
    /**
     * Defaults to null and stays null when the JSON has no ingredients key; setPerGramEnergy does
     * nothing for a null or empty list.
     */
    @SerializedName("ingredients")
    @Expose
    private List<IngredientBean> ingredients = null;

    public List<HastagSuggestionsBean> getHashtags() {
        return hashtags;
    }

    public void setHashtags(List<HastagSuggestionsBean> hashtags) {
        this.hashtags = hashtags;
    }

    /**
     * The hashtags list has no initializer and stays null when the key is absent, so check it
     * before iterating.
     */
    @SerializedName("hashtags")
    @Expose
    private List<HastagSuggestionsBean> hashtags;

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    /**
     * The blank line between the annotations and the field makes no difference, and both
     * annotations still apply to is_public.
     */
    @SerializedName("is_public")
    @Expose

    private String is_public;

    public String getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(String prepareTime) {
        this.prepareTime = prepareTime;
    }

    /**
     * Preparation time is kept as received text, with no unit or format enforced here.
     */
    @SerializedName("prepare_time")
    @Expose
    private String prepareTime;

    @SerializedName("recipe_url")
    @Expose
    private String recipeUrl;

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public void setRecipeUrl(String recipeUrl) {
        this.recipeUrl = recipeUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The field is capitalized, but Gson binds it to the lowercase "description" key given here;
     * the setter can assign without "this." because its parameter name differs in case.
     */
    @SerializedName("description")
    @Expose
    private String Description;

    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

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

    public String getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(String recipeType) {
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

    public String getTotalRecipeUsed() {
        return totalRecipeUsed;
    }

    public void setTotalRecipeUsed(String totalRecipeUsed) {
        this.totalRecipeUsed = totalRecipeUsed;
    }

    public String getRecipeImageUrl() {
        return recipeImageUrl;
    }

    public void setRecipeImageUrl(String recipeImageUrl) {
        this.recipeImageUrl = recipeImageUrl;
    }

    public List<IngredientBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientBean> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Reads the recipe weight, converts it to grams when the unit label matches "oz - 28g"
     * ignoring case, and passes that same total to each ingredient's setPerGramEnergy. itemUnit
     * must be non-null, because equalsIgnoreCase is called on it. Example: a weight that converts
     * to 10.0 with the unit "OZ - 28g" gives 280.0 for every ingredient, while any other unit,
     * including "oz-28g" without spaces, passes 10.0 unchanged.
     */
    public void setPerGramEnergy() {
        // Starts at zero, but both branches below overwrite it, so the zero never reaches the
        // ingredients.
        double totalEng = 0;
        if (getItemUnit().equalsIgnoreCase("oz - 28g")) {
            totalEng = Utils.convertToDbl(getRecipeWeight()) * 28;
        } else
            totalEng = Utils.convertToDbl(getRecipeWeight());

        // The null check keeps a record without ingredients from throwing, and an empty list runs
        // no iterations.
        if (getIngredients() != null && getIngredients().size() > 0) {
            for (int i = 0; i < getIngredients().size(); i++) {
                // Every ingredient receives the same whole-recipe value; this loop does not divide
                // it by an ingredient's own quantity.
                getIngredients().get(i).setPerGramEnergy(totalEng);
            }
        }
    }
}

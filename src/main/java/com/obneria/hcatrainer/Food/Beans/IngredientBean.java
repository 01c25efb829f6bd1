package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ingredient line of a recipe: the food item, its quantity and unit, eqv (grams per unit, as
 * text) and the nutrient values of that quantity (numeric strings).
 *
 * selected is the ingredient picker's own state. pgEnergy is derived, not read from JSON: given
 * the recipe's total weight in grams, setPerGramEnergy stores this ingredient's energy per gram of
 * the recipe, which getPgEnergy returns (so pgEnergy * grams is the energy it adds to a serving of
 * that many grams). Neither has a JSON key.
 * Serializable because recipe details are passed whole between screens.
 */
public class IngredientBean implements Serializable {

    @SerializedName("food_item_id")
    @Expose
    private String foodItemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("eqv")
    @Expose
    private String eqv;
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
    @SerializedName("recipe_image_url")
    @Expose
    private String recipe_image_url;
    /**
     * "recipe" for a whole recipe used as an ingredient, otherwise a food's source.
     */
    @SerializedName("source")
    @Expose
    private String source;

    private boolean selected;
    private double pgEnergy;

    public String getFoodItemId() {
        return foodItemId;
    }

    public void setFoodItemId(String foodItemId) {
        this.foodItemId = foodItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getEqv() {
        return eqv;
    }

    public void setEqv(String eqv) {
        this.eqv = eqv;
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

    public String getSource() {
        return source;
    }

    public String getRecipe_image_url() {
        return recipe_image_url;
    }

    public void setRecipe_image_url(String recipe_image_url) {
        this.recipe_image_url = recipe_image_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Stores this ingredient's energy per gram of the whole recipe. recipeWeightGrams is the
     * recipe's total weight; 0 or less, or an energy that is not a number, gives 0. Call it again
     * after energy changes.
     */
    public void setPerGramEnergy(double recipeWeightGrams) {
        double kCal = 0;
        if (energy != null) {
            try {
                kCal = Double.parseDouble(energy.trim());
            } catch (NumberFormatException e) {
                kCal = 0;
            }
        }
        pgEnergy = recipeWeightGrams > 0 ? kCal / recipeWeightGrams : 0;
    }

    /**
     * The value stored by setPerGramEnergy; 0 until that is called.
     */
    public double getPgEnergy() {
        return pgEnergy;
    }
}

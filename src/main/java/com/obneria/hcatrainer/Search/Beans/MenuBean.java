/*
 * Holds one menu item as Gson maps it, each value a String under its JSON key, with plain getters
 * and setters and no logic.
 */
package com.obneria.hcatrainer.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One restaurant menu item with its nutrient values (numeric strings; cholesterol is shown as fat)
 * and serving. Serializable because it is passed whole between screens.
 */
public class MenuBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * energy, carbohydrate, protein and cholesterol are numeric strings, so whoever sums or
     * formats them must parse them first; an absent key leaves the field null.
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
    /**
     * The item has no separate fat field, so this is the only fat-like value it carries.
     */
    @SerializedName("cholesterol")
    @Expose
    private String cholesterol;
    /**
     * itemUnit and item_quantity together describe one serving, for example a quantity "1" with a
     * unit "cup"; both are text.
     */
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;
    @SerializedName("item_quantity")
    @Expose
    private String item_quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItem_quantity() {
        return item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        this.item_quantity = item_quantity;
    }
}

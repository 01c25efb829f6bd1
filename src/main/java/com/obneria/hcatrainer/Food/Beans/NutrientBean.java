package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One nutrient of a food item: name, amount per the item's base quantity (a numeric string, may be
 * null or empty), unit and group. The first nutrient also carries the serving measures.
 */
public class NutrientBean implements Serializable {

    @SerializedName("nutrient_name")
    @Expose
    private String nutrientName;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("measures")
    @Expose
    private List<MeasureBean> measures;

    public String getNutrientName() {
        return nutrientName;
    }

    public void setNutrientName(String nutrientName) {
        this.nutrientName = nutrientName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MeasureBean> getMeasures() {
        return measures;
    }

    public void setMeasures(List<MeasureBean> measures) {
        this.measures = measures;
    }
}

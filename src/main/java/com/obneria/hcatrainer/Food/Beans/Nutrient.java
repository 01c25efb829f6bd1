/*
 * Maps one JSON nutrient entry with the keys nutrient_name, goal and percent onto three strings
 * through Gson. The percent value stays text, so a value like "45.5" must be parsed by the caller,
 * and a missing key leaves its field null.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nutrient {
    @SerializedName("nutrient_name")
    @Expose
    private String nutrientName;
    @SerializedName("goal")
    @Expose
    private String goal;
    @SerializedName("percent")
    @Expose
    private String percent;

    public String getNutrientName() {
        return nutrientName;
    }

    public void setNutrientName(String nutrientName) {
        this.nutrientName = nutrientName;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}

/*
 * Gson model that pairs the latest food-log comments (key last_comments) with the food-log entries
 * (key food_log_details) from one response.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodLogComments {

    @SerializedName("last_comments")
    @Expose
    private List<FoodLogComment> foodLogComments = null;


    @SerializedName("food_log_details")
    @Expose
    private List<FoodLogObj> foodLogObjs = null;

    public List<FoodLogComment> getFoodLogComments() {
        return foodLogComments;
    }

    public void setFoodLogComments(List<FoodLogComment> foodLogComments) {
        this.foodLogComments = foodLogComments;
    }

    public List<FoodLogObj> getFoodLogObjs() {
        return foodLogObjs;
    }

    public void setFoodLogObjs(List<FoodLogObj> foodLogObjs) {
        this.foodLogObjs = foodLogObjs;
    }
}

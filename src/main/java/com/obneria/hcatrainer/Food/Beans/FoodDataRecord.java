/*
 * Holds one results page as Gson reads it, with a plain getter and setter for each field.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of food search results. total_pages is read as a number.
 */
public class FoodDataRecord implements Serializable {

    /**
     * Null, not empty, when "foods" is absent.
     */
    @SerializedName("foods")
    @Expose
    private List<FoodBean> foods;
    /**
     * Declared int, so Gson converts the value to int. A missing key leaves 0, and a non-integer
     * such as 2.5 makes parsing fail.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;

    public List<FoodBean> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodBean> foods) {
        this.foods = foods;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}

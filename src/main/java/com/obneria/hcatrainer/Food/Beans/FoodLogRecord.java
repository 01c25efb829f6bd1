/*
 * Gson model for one day of food-log entries: a list of FoodLogBean items plus the date and its
 * UTC form.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodLogRecord {

    @SerializedName("items")
    @Expose
    private List<FoodLogBean> items = null;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * The key is UTC_date with capitals. Gson matches keys by exact case, so a response using
     * utc_date would leave this field null.
     */
    @SerializedName("UTC_date")
    @Expose
    private String uTCDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUTCDate() {
        return uTCDate;
    }

    public void setUTCDate(String uTCDate) {
        this.uTCDate = uTCDate;
    }

    public List<FoodLogBean> getItems() {
        return items;
    }

    public void setItems(List<FoodLogBean> items) {
        this.items = items;
    }
}

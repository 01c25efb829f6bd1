/*
 * Maps the "item_name" key of one suggestion record to itemName; the field stays null when the
 * record lacks that key.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One autocomplete suggestion.
 */
public class SearchBean implements Serializable {

    @SerializedName("item_name")
    @Expose
    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

/*
 * Gson model for a grocery category name, paired with a selection flag used on the device side.
 */
package com.obneria.hcatrainer.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryBean {
    @SerializedName("grocery_category")
    @Expose
    private String groceryCategory;

    Boolean isSelected = false;


    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getGroceryCategory() {
        return groceryCategory;
    }

    public void setGroceryCategory(String groceryCategory) {
        this.groceryCategory = groceryCategory;
    }


}

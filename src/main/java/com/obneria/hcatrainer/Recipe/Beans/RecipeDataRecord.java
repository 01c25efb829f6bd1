/*
 * Holds one page of a recipe list reply as Gson maps it, with the recipes under the JSON key
 * records.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recipes. total_pages arrives as a string.
 */
public class RecipeDataRecord implements Serializable {

    @SerializedName("records")
    @Expose
    private List<RecipeBean> recipes;
    /**
     * A String, so it must be parsed before it is compared with a page number; it is null when the
     * key is absent.
     */
    @SerializedName("total_pages")
    @Expose
    private String totalPages;

    public List<RecipeBean> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<RecipeBean> recipes) {
        this.recipes = recipes;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}

/*
 * Holds one page of a recipe's rating listing as Gson maps it from JSON: the recipe itself, paging
 * counters, the rating records on that page and a per-star breakdown. Each field is bound to a
 * JSON key by @SerializedName, so renaming a Java field is safe, but changing the key string
 * breaks the mapping.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingData {

    @SerializedName("recipe")
    @Expose
    private RecipeBean recipeBean;

    /**
     * Paging counters stay as strings exactly as received, so parse them before any arithmetic or
     * comparison; string order puts "10" before "9".
     */
    @SerializedName("total_records")
    @Expose
    private String totalRecords;

    @SerializedName("total_pages")
    @Expose
    private String totalPages;

    @SerializedName("current_page")
    @Expose
    private String currentPage;

    @SerializedName("records")
    @Expose
    private List<RatingBean> records = null;

    public RatingStar getRatings() {
        return ratings;
    }

    public void setRatings(RatingStar ratings) {
        this.ratings = ratings;
    }

    @SerializedName("ratings")
    @Expose
    private RatingStar ratings;

    public RecipeBean getRecipeBean() {
        return recipeBean;
    }

    public void setRecipeBean(RecipeBean recipeBean) {
        this.recipeBean = recipeBean;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<RatingBean> getRecords() {
        return records;
    }

    public void setRecords(List<RatingBean> records) {
        this.records = records;
    }

}

/*
 * Carries the per-star rating counts and their total for one recipe, filled by Gson from the keys
 * "1_star" through "5_star" and "total_ratings", with every value kept as a string.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingStar {

    @SerializedName("1_star")
    @Expose
    private String _1Star;
    @SerializedName("2_star")
    @Expose
    private String _2Star;
    @SerializedName("3_star")
    @Expose
    private String _3Star;
    @SerializedName("4_star")
    @Expose
    private String _4Star;
    @SerializedName("5_star")
    @Expose
    private String _5Star;
    /**
     * The total is taken as sent, and nothing here checks it against the sum of the five star
     * counts.
     */
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;

    public String get1Star() {
        return _1Star;
    }

    public void set1Star(String _1Star) {
        this._1Star = _1Star;
    }

    public String get2Star() {
        return _2Star;
    }

    public void set2Star(String _2Star) {
        this._2Star = _2Star;
    }

    public String get3Star() {
        return _3Star;
    }

    public void set3Star(String _3Star) {
        this._3Star = _3Star;
    }

    public String get4Star() {
        return _4Star;
    }

    public void set4Star(String _4Star) {
        this._4Star = _4Star;
    }

    public String get5Star() {
        return _5Star;
    }

    public void set5Star(String _5Star) {
        this._5Star = _5Star;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }
}

/*
 * Data part of the trainer reviews answer as Gson maps it: the review rows, an object with the
 * count per star and an object holding the average as text. Any of them missing from the JSON
 * stays null.
 */
package com.obneria.hcatrainer.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.Recipe.Beans.RatingBean;
import com.obneria.hcatrainer.Recipe.Beans.RatingStar;

import java.util.List;

/**
 * The trainer's reviews (trainer_reviews/get_list): the review rows, the count per star and the overall
 * average.
 */
public class RatingDataCoach {

    /**
     * This is null when the key is missing, and an empty list when the JSON array is empty.
     */
    @SerializedName("records")
    @Expose
    private List<RatingBean> records = null;
    @SerializedName("ratings")
    @Expose
    private RatingStar ratings;
    /**
     * The average sits one level deeper, as RatingTotal's average_rating text, so reading it needs
     * two null checks.
     */
    @SerializedName("rating_total")
    @Expose
    private RatingTotal ratingTotal;

    public List<RatingBean> getRecords() {
        return records;
    }

    public void setRecords(List<RatingBean> records) {
        this.records = records;
    }

    public RatingStar getRatings() {
        return ratings;
    }

    public void setRatings(RatingStar ratings) {
        this.ratings = ratings;
    }

    public RatingTotal getRatingTotal() {
        return ratingTotal;
    }

    public void setRatingTotal(RatingTotal ratingTotal) {
        this.ratingTotal = ratingTotal;
    }
}

package com.obneria.hcatrainer.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Overall rating of the trainer: the average (decimal text, e.g. "4.5").
 */
public class RatingTotal {

    @SerializedName("average_rating")
    @Expose
    private String averageRating;

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }
}

/*
 * Holds one rating as Gson reads it from JSON: every field is a String mapped by its snake_case
 * key, with plain getters and setters and no logic.
 */
package com.obneria.hcatrainer.Recipe.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rating with its author. Recipe ratings carry the text in description and the date in
 * created_on (epoch seconds); coach ratings carry them in review and created_date (already
 * formatted). rating is a numeric string.
 */
public class RatingBean implements Serializable {

    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * Kept as text, so a reader parses it before any numeric use.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * The text of a recipe rating; a coach rating sends its text in review instead, so readers
     * pick the field by the kind of rating.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Epoch seconds as text, so it must be parsed and formatted before display, unlike
     * createdDate.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}

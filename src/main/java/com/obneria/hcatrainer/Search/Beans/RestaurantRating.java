/*
 * Gson model for a single review: each private field is filled from the snake_case JSON key named
 * in its @SerializedName, and the getters and setters only read and write those fields with no
 * checks.
 */
package com.obneria.hcatrainer.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantRating {

    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("author_url")
    @Expose
    private String authorUrl;
    @SerializedName("profile_photo_url")
    @Expose
    private String profilePhotoUrl;
    /**
     * Boxed Integer, so a review whose JSON lacks "rating" or holds null leaves this null, and
     * unboxing it into an int would then throw a NullPointerException.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("reviews_text")
    @Expose
    private String reviewsText;
    /**
     * Also a boxed Integer read straight from "created_on"; a number outside the 32-bit int range
     * makes Gson's parse of the response fail.
     */
    @SerializedName("created_on")
    @Expose
    private Integer createdOn;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getReviewsText() {
        return reviewsText;
    }

    public void setReviewsText(String reviewsText) {
        this.reviewsText = reviewsText;
    }

    public Integer getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Integer createdOn) {
        this.createdOn = createdOn;
    }
}

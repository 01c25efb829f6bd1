/*
 * Gson model that groups a restaurant's reviews and photos, read from the JSON keys "reviews" and
 * "photos"; @Expose lets both fields take part when Gson is built to honour that annotation.
 */
package com.obneria.hcatrainer.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResRatingData {

    @SerializedName("reviews")
    @Expose
    private List<RestaurantRating> restaurantRatings;

    @SerializedName("photos")
    @Expose
    private List<RestaurantImageBean> restaurantImages;

    /**
     * Stays null when the parsed JSON had no "reviews" key, since the field has no initial value.
     */
    public List<RestaurantRating> getRestaurantRatings() {
        return restaurantRatings;
    }

    public void setRestaurantRatings(List<RestaurantRating> restaurantRatings) {
        this.restaurantRatings = restaurantRatings;
    }

    public List<RestaurantImageBean> getRestaurantImages() {
        return restaurantImages;
    }

    public void setRestaurantImages(List<RestaurantImageBean> restaurantImages) {
        this.restaurantImages = restaurantImages;
    }
}

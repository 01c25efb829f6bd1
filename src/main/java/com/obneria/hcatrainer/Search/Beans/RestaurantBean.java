/*
 * Holds one nearby restaurant. The annotated fields come from the JSON reply, while the menu list
 * and two flags are kept by the caller on the same object, so each restaurant carries its own menu
 * and request state. When the whole bean is serialized to move between screens, the non-transient
 * menu list travels with it and needs MenuBean to be Serializable as well. The transient flags are
 * dropped.
 */
package com.obneria.hcatrainer.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One restaurant found near the user. nutritionix_restaurant_id is set (longer than 3 characters)
 * when a menu exists. average_ratings, latitude and longitude are numeric strings; distance is
 * shown as sent, in km or miles depending on the country.
 *
 * menuBeanList, apiCalled and apiProgress are filled by the list screen (the menu is fetched per
 * restaurant) and are not read from JSON; the two flags are transient.
 * Serializable because it is passed whole between screens.
 */
public class RestaurantBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("google_id")
    @Expose
    private String googleId;
    @SerializedName("nutritionix_restaurant_id")
    @Expose
    private String nutritionixRestaurantId;
    @SerializedName("restaurant_name")
    @Expose
    private String restaurantName;
    @SerializedName("restaurant_address")
    @Expose
    private String restaurantAddress;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("opening_hours")
    @Expose
    private String openingHours;
    @SerializedName("cover_photo_url")
    @Expose
    private String coverPhotoUrl;
    /**
     * average_ratings and total_ratings are both strings; an average such as "4.5" must be parsed
     * before use.
     */
    @SerializedName("average_ratings")
    @Expose
    private String averageRatings;
    @SerializedName("total_ratings")
    @Expose
    private String totalRatings;
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * Both coordinates arrive as text and must be parsed to numbers before any location use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    private List<MenuBean> menuBeanList;
    /**
     * Java serialization skips both transient flags, so a bean restored on another screen has them
     * false again; Gson skips transient fields as well.
     */
    private transient boolean apiCalled;
    private transient boolean apiProgress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getNutritionixRestaurantId() {
        return nutritionixRestaurantId;
    }

    public void setNutritionixRestaurantId(String nutritionixRestaurantId) {
        this.nutritionixRestaurantId = nutritionixRestaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    public void setRestaurantAddress(String restaurantAddress) {
        this.restaurantAddress = restaurantAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public String getAverageRatings() {
        return averageRatings;
    }

    public void setAverageRatings(String averageRatings) {
        this.averageRatings = averageRatings;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<MenuBean> getMenuBeanList() {
        return menuBeanList;
    }

    public void setMenuBeanList(List<MenuBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
    }

    public boolean isApiCalled() {
        return apiCalled;
    }

    public void setApiCalled(boolean apiCalled) {
        this.apiCalled = apiCalled;
    }

    public boolean isApiProgress() {
        return apiProgress;
    }

    public void setApiProgress(boolean apiProgress) {
        this.apiProgress = apiProgress;
    }
}

/*
 * Holds one photo URL that Gson fills from the JSON key "photo_url". It is Serializable, so it can
 * be put in a Bundle or an Intent extra.
 */
package com.obneria.hcatrainer.Search.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One restaurant photo URL.
 */
public class RestaurantImageBean implements Serializable {

    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

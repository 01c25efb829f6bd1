/*
 * Carries one feature row as Gson fills it from the keys icon, title and sub_title. Any key
 * missing from the JSON leaves its field null, so readers must allow for null.
 */
package com.obneria.hcatrainer.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feature row of the subscription screen: icon URL, title and subtitle (HTML).
 */
public class Feature {

    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key is sub_title, not the field name, so renaming the field is harmless but
     * changing the annotation breaks parsing.
     */
    @SerializedName("sub_title")
    @Expose
    private String subTitle;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

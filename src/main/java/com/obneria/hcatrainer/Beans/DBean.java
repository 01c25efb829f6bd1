/*
 * Plain Gson holder: each field is filled from the key in its @SerializedName, a key missing from
 * the JSON leaves the field null, and every getter returns the stored value unchanged, so callers
 * must handle null themselves.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One diet plan entry of DData.records: id, title and a longer description.
 */
public class DBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

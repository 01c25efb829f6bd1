package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a lookup list (allergies, medical conditions, cuisines): an id and its display title.
 * Items of AllergiesData.records and of MedicalData's lists.
 */
public class AllergyBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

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
}

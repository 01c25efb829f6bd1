package com.obneria.hcatrainer.Community.Beans.communityCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson wrapper for the "records" array of search categories. Null when the key is missing.
 */
public class CommunityCategoriesResponse implements Serializable {

    @SerializedName("records")
    @Expose
    private List<RecordsItem> records;

    public List<RecordsItem> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsItem> records) {
        this.records = records;
    }
}

package com.obneria.hcatrainer.buildProfile.Beans.videoCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson wrapper for the "records" array of video categories. Null when the key is missing.
 */
public class CategoriesBeanResponse implements Serializable {

    @SerializedName("records")
    @Expose
    private List<VideoCategoriesRecordsItem> records;

    public List<VideoCategoriesRecordsItem> getRecords() {
        return records;
    }

    public void setRecords(List<VideoCategoriesRecordsItem> records) {
        this.records = records;
    }
}

/*
 * Holds the list that Gson binds to the JSON key "records"; when the answer has no such key,
 * getRecords returns null, so callers must check before iterating.
 */
package com.obneria.hcatrainer.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of body_measures/get_list_placeholders: one Record per measured body part.
 */
public class Data {

    @SerializedName("records")
    @Expose
    private List<Record> records = null;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}

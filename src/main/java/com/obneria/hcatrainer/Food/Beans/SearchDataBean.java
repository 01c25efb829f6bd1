/*
 * Gson fills records from the response's "records" array, turning each element into a SearchBean.
 * A missing or null array leaves records null, so callers must check before iterating.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson wrapper for the "records" array of autocomplete suggestions.
 */
public class SearchDataBean implements Serializable {

    @SerializedName("records")
    @Expose
    private List<SearchBean> records;

    public List<SearchBean> getRecords() {
        return records;
    }

    public void setRecords(List<SearchBean> records) {
        this.records = records;
    }
}

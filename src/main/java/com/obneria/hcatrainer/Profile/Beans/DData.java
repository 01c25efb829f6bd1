/*
 * Gson wrapper that parses a records array into a list of DBean.
 */
package com.obneria.hcatrainer.Profile.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DData {
    @SerializedName("records")
    @Expose
    private List<DBean> records = null;

    public List<DBean> getRecords() {
        return records;
    }

    public void setRecords(List<DBean> records) {
        this.records = records;
    }
}

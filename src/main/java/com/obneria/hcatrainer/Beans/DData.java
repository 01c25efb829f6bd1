/*
 * Gson wrapper holding the DBean list read from the JSON key records; the list stays null when
 * that key is absent.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DData {

    public List<DBean> getRecords() {
        return records;
    }

    public void setRecords(List<DBean> records) {
        this.records = records;
    }
    @SerializedName("records")
    @Expose
    private List<DBean> records = null;

}

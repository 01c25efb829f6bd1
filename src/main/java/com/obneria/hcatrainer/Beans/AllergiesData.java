/*
 * Gson wrapper holding the AllergyBean list read from the JSON key records; the list stays null
 * when that key is absent.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllergiesData {

    public List<AllergyBean> getRecords() {
        return records;
    }

    public void setRecords(List<AllergyBean> records) {
        this.records = records;
    }
    @SerializedName("records")
    @Expose
    private List<AllergyBean> records = null;

}

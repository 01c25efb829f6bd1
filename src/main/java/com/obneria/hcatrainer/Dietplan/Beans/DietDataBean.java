/*
 * Gson-mapped group of DietBean entries logged on one date, carrying both a local log date and a
 * UTC date as strings. It is the element type of the "data" list in DietTimeObj.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietDataBean {

    @SerializedName("utc_date")
    @Expose
    private String utcDate;
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("items")
    @Expose
    private List<DietBean> items = null;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    /**
     * Returns the list read from the JSON "items" key, which is null when that key was missing.
     */
    public List<DietBean> getDiets() {
        return items;
    }

    public void setItems(List<DietBean> items) {
        this.items = items;
    }
}

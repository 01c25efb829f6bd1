/*
 * Gson-mapped group of DietBean items logged on one day, with local date, UTC date and a day
 * label, all as strings. DayDietTimeObj holds a list of these per meal time.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogDietBean {
    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("utc_date")
    @Expose
    private String utcDate;
    /**
     * Null when the JSON lacks "items". The getter returns this same list object, so changes made
     * through it show up in this bean.
     */
    @SerializedName("items")
    @Expose
    private List<DietBean> items = null;
    @SerializedName("log_day")
    @Expose
    private String logDay;

    public List<DietBean> getItems() {
        return items;
    }

    public void setItems(List<DietBean> items) {
        this.items = items;
    }

    public String getLogDay() {
        return logDay;
    }

    public void setLogDay(String logDay) {
        this.logDay = logDay;
    }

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
}

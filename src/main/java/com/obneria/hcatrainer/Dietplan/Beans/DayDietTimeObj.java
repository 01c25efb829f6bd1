/*
 * Holds one meal-time slot of a diet log as Gson maps it from JSON: energy total, recommendation
 * and recommended percent kept as strings, an integer log time, and a list of LogDietBean day
 * groups. The class does no parsing or arithmetic, so callers must convert the string values
 * before computing with them.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayDietTimeObj {

    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("recommended")
    @Expose
    private String recommended;
    @SerializedName("log_time")
    @Expose
    private Integer logTime;
    @SerializedName("items")
    @Expose
    private List<LogDietBean> items = null;
    @SerializedName("recommended_percent")
    @Expose
    private String recommended_percent;

    public String getRecommended_percent() {
        return recommended_percent;
    }

    public void setRecommended_percent(String recommended_percent) {
        this.recommended_percent = recommended_percent;
    }

    public Integer getLogTime() {
        return logTime;
    }

    public void setLogTime(Integer logTime) {
        this.logTime = logTime;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public List<LogDietBean> getItems() {
        return items;
    }

    public void setItems(List<LogDietBean> items) {
        this.items = items;
    }

}

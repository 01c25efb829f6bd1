package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Water intake of one day in the history: the day (epoch seconds as text), the glasses drunk that day
 * and the day's goal in glasses.
 */
public class WaterLog {

    @SerializedName("log_date")
    @Expose
    private String logDate;
    @SerializedName("total_glass")
    @Expose
    private String totalGlass;
    @SerializedName("water_goal")
    @Expose
    private String waterGoal;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getTotalGlass() {
        return totalGlass;
    }

    public void setTotalGlass(String totalGlass) {
        this.totalGlass = totalGlass;
    }

    public String getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(String waterGoal) {
        this.waterGoal = waterGoal;
    }
}

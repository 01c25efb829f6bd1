/*
 * Gson model for one diet-plan entry: a log time with the total and required energy, each read as
 * a string from the keys log_time, total_energy and required_energy.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DietPlan {

    /**
     * log_time is a String here, while FoodLogDataObj reads the key of the same name as an
     * Integer.
     */
    @SerializedName("log_time")
    @Expose
    private String logTime;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

}

/*
 * Gson-mapped meal-time slot of a diet plan: required and total energy as strings, an integer log
 * time, and the DietDataBean groups found under "data". DietDataObj lists these under
 * "diet_plans".
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietTimeObj {

    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;
    @SerializedName("log_time")
    @Expose
    private Integer logTime;
    @SerializedName("data")
    @Expose
    private List<DietDataBean> data = null;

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

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    /**
     * These accessors are named for diet data but read and write the field mapped to the JSON key
     * "data". Gson fills the field directly by reflection, not through these methods, so renaming
     * them does not change parsing.
     */
    public List<DietDataBean> getDietData() {
        return data;
    }

    public void setDietData(List<DietDataBean> data) {
        this.data = data;
    }
}

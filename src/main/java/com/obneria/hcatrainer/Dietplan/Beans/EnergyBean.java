/*
 * Gson-mapped energy summary for one date: required and total energy, plus the date in both local
 * and UTC form, all as strings. DietDataObj holds a list of these.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnergyBean {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key is upper-case "UTC_date", unlike the lower-case "utc_date" used by DietDataBean
     * and LogDietBean. Changing it to match them would leave this field unfilled for the current
     * payload.
     */
    @SerializedName("UTC_date")
    @Expose
    private String uTCDate;

    public String getUTCDate() {
        return uTCDate;
    }

    public void setUTCDate(String uTCDate) {
        this.uTCDate = uTCDate;
    }

    @SerializedName("required_energy")
    @Expose
    private String requiredEnergy;
    @SerializedName("total_energy")
    @Expose
    private String totalEnergy;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRequiredEnergy() {
        return requiredEnergy;
    }

    public void setRequiredEnergy(String requiredEnergy) {
        this.requiredEnergy = requiredEnergy;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

}

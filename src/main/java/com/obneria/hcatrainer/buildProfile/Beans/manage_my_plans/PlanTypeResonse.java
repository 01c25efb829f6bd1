/*
 * Wraps the JSON "records" array as a list of PlanType objects parsed by Gson.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanTypeResonse {

    @SerializedName("records")
    @Expose
    private List<PlanType> records;

    public List<PlanType> getRecords() {
        return records;
    }

    public void setRecords(List<PlanType> records) {
        this.records = records;
    }

}

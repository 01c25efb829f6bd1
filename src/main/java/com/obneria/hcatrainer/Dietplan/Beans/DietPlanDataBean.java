/*
 * Gson-mapped wrapper whose only content is the "records" array of DietPlanBean; the list stays
 * null when the response omits that key.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietPlanDataBean {

    @SerializedName("records")
    @Expose
    private List<DietPlanBean> records = null;

    public List<DietPlanBean> getRecords() {
        return records;
    }

    public void setRecords(List<DietPlanBean> records) {
        this.records = records;
    }

}

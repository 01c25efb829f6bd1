/*
 * Wraps the JSON "records" array as a list of PlanName objects parsed by Gson.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanNameResponse {

    @SerializedName("records")
    @Expose
    private List<PlanName> planNameList = null;

    public List<PlanName> getPlanNameList() {
        return planNameList;
    }

    public void setPlanNameList(List<PlanName> planNameList) {
        this.planNameList = planNameList;
    }

}

/*
 * Top-level Gson target for a plan detail reply: plan_info and session_details are lists of their
 * item types, and labels is one nested object. Each getter returns null if its key was absent, so
 * callers check before indexing, as in getPlanInfo().get(0).
 */
package com.obneria.hcatrainer.buildProfile.Beans.planDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanDetailResponse {

    @SerializedName("plan_info")
    private List<PlanInfoItem> planInfo;

    @SerializedName("session_details")
    private List<SessionDetailsItem> sessionDetails;

    @SerializedName("labels")
    private Labels labels;

    public void setPlanInfo(List<PlanInfoItem> planInfo){
        this.planInfo = planInfo;
    }

    public List<PlanInfoItem> getPlanInfo(){
        return planInfo;
    }

    public void setSessionDetails(List<SessionDetailsItem> sessionDetails){
        this.sessionDetails = sessionDetails;
    }

    public List<SessionDetailsItem> getSessionDetails(){
        return sessionDetails;
    }

    public void setLabels(Labels labels){
        this.labels = labels;
    }

    public Labels getLabels(){
        return labels;
    }
}

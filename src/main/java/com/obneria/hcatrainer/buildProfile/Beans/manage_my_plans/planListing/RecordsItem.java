/*
 * Holds one entry of a plan listing that Gson fills from JSON. Each field is bound to its
 * snake_case key by @SerializedName, so the Java names can differ from the names in the JSON.
 * Every value, including the id, the date and the cost, is kept as a String, so callers parse or
 * format it themselves. A key absent from the JSON leaves its field null.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing;

import com.google.gson.annotations.SerializedName;

public class RecordsItem {

    @SerializedName("session_name")
    private String sessionName;

    @SerializedName("plan_icon")
    private String planIcon;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("plan_type_name")
    private String planTypeName;

    /**
     * The id is kept as text rather than a number, so any check against it is a string comparison,
     * not a numeric one.
     */
    @SerializedName("trainer_plan_id")
    private String trainerPlanId;

    @SerializedName("plan_name")
    private String planName;

    /**
     * The cost is stored unparsed, so any symbol or decimal formatting in the JSON text reaches
     * the getter unchanged.
     */
    @SerializedName("cost")
    private String cost;

    public void setSessionName(String sessionName){
        this.sessionName = sessionName;
    }

    public String getSessionName(){
        return sessionName;
    }

    public void setPlanIcon(String planIcon){
        this.planIcon = planIcon;
    }

    public String getPlanIcon(){
        return planIcon;
    }

    public void setCreatedDate(String createdDate){
        this.createdDate = createdDate;
    }

    public String getCreatedDate(){
        return createdDate;
    }

    public void setPlanTypeName(String planTypeName){
        this.planTypeName = planTypeName;
    }

    public String getPlanTypeName(){
        return planTypeName;
    }

    public void setTrainerPlanId(String trainerPlanId){
        this.trainerPlanId = trainerPlanId;
    }

    public String getTrainerPlanId(){
        return trainerPlanId;
    }

    public void setPlanName(String planName){
        this.planName = planName;
    }

    public String getPlanName(){
        return planName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}

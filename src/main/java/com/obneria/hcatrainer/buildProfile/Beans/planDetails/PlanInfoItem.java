/*
 * Holds one plan_info element of PlanDetailResponse, which Gson fills with session and duration
 * text plus two subtitles, all as strings.
 */
package com.obneria.hcatrainer.buildProfile.Beans.planDetails;

import com.google.gson.annotations.SerializedName;

public class PlanInfoItem {

    @SerializedName("session_name")
    private String sessionName;

    /**
     * The duration id arrives as text, so comparing it with a number needs a parse first.
     */
    @SerializedName("duration_id")
    private String durationId;

    @SerializedName("duration_name")
    private String durationName;

    /**
     * These keys are sub_title1 and sub_title2, with no underscore before the digit, unlike
     * sub_title_1 in TitlesItem. The two classes therefore cannot read each other's JSON.
     */
    @SerializedName("sub_title2")
    private String subTitle2;

    @SerializedName("sub_title1")
    private String subTitle1;

    public void setSessionName(String sessionName){
        this.sessionName = sessionName;
    }

    public String getSessionName(){
        return sessionName;
    }

    public void setDurationId(String durationId){
        this.durationId = durationId;
    }

    public String getDurationId(){
        return durationId;
    }

    public void setDurationName(String durationName){
        this.durationName = durationName;
    }

    public String getDurationName(){
        return durationName;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }
}

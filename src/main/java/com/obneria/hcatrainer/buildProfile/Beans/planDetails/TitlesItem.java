/*
 * Gson target for a title block made of a master title and two subtitles, all strings.
 */
package com.obneria.hcatrainer.buildProfile.Beans.planDetails;

import com.google.gson.annotations.SerializedName;

public class TitlesItem {

    @SerializedName("sub_title_1")
    private String subTitle1;

    @SerializedName("sub_title_2")
    private String sub_title_2;

    @SerializedName("master_title")
    private String masterTitle;

    public void setMasterTitle(String masterTitle){
        this.masterTitle = masterTitle;
    }

    public String getMasterTitle(){
        return masterTitle;
    }

    public void setSubTitle1(String subTitle1){
        this.subTitle1 = subTitle1;
    }

    public String getSubTitle1(){
        return subTitle1;
    }

    public String getSub_title_2() {
        return sub_title_2;
    }

    public void setSub_title_2(String sub_title_2) {
        this.sub_title_2 = sub_title_2;
    }
}

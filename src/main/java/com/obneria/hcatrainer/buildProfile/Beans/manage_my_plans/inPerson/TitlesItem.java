/*
 * Holds one title entry parsed by Gson: an id, master_title and two subtitles, all kept as
 * strings.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson;

import com.google.gson.annotations.SerializedName;

public class TitlesItem{

	@SerializedName("master_title")
	private String masterTitle;

	@SerializedName("sub_title_2")
	private String subTitle2;

	@SerializedName("id")
	private String id;

	/**
	 * Declared in a different order from the JSON keys; this does not matter, because Gson matches
	 * by name, not position.
	 */
	@SerializedName("sub_title_1")
	private String subTitle1;

	public void setMasterTitle(String masterTitle){
		this.masterTitle = masterTitle;
	}

	public String getMasterTitle(){
		return masterTitle;
	}

	public void setSubTitle2(String subTitle2){
		this.subTitle2 = subTitle2;
	}

	public String getSubTitle2(){
		return subTitle2;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setSubTitle1(String subTitle1){
		this.subTitle1 = subTitle1;
	}

	public String getSubTitle1(){
		return subTitle1;
	}

}

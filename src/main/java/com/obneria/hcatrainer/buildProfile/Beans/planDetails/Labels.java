package com.obneria.hcatrainer.buildProfile.Beans.planDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The screen titles of a plan's detail form. The list is null when its key is missing.
 */
public class Labels implements Serializable{

	@SerializedName("titles")
	private List<TitlesItem> titles;

	public void setTitles(List<TitlesItem> titles){
		this.titles = titles;
	}

	public List<TitlesItem> getTitles(){
		return titles;
	}
}

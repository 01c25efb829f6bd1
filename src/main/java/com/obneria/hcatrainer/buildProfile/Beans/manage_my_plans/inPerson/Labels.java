package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The screen titles and the duration choices of the in-person plan form. Either list is null
 * when its key is missing.
 */
public class Labels implements Serializable{

	@SerializedName("titles")
	private List<TitlesItem> titles;

	@SerializedName("durations")
	private List<DurationsItem> durations;

	public void setTitles(List<TitlesItem> titles){
		this.titles = titles;
	}

	public List<TitlesItem> getTitles(){
		return titles;
	}

	public void setDurations(List<DurationsItem> durations){
		this.durations = durations;
	}

	public List<DurationsItem> getDurations(){
		return durations;
	}
}

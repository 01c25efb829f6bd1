package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the "records" array of the trainer's plans. getRecords returns null when the key is
 * absent.
 */
public class PlanListResponse implements Serializable{

	@SerializedName("records")
	private List<RecordsItem> records;

	public void setRecords(List<RecordsItem> records){
		this.records = records;
	}

	public List<RecordsItem> getRecords(){
		return records;
	}
}

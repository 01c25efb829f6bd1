/*
 * Gson wrapper that maps the "records" array of a plan-type reply to a list of PlanItemsList.
 */
package com.obneria.hcatrainer.manageMyPlans.bean.planType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanTypeResponse{

	@SerializedName("records")
	private List<PlanItemsList> records;

	public void setRecords(List<PlanItemsList> records){
		this.records = records;
	}

	public List<PlanItemsList> getRecords(){
		return records;
	}
}

package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the "records" array of online plan prices, one record per currency. getRecords
 * returns null when the key is absent.
 */
public class OnlinePricingResponse implements Serializable{

	@SerializedName("records")
	private List<RecordsItem> records;

	public void setRecords(List<RecordsItem> records){
		this.records = records;
	}

	public List<RecordsItem> getRecords(){
		return records;
	}
}

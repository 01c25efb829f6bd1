package com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the "records" array of portfolio images. getRecords returns null when the key is
 * absent.
 */
public class GetPortfolioResponse implements Serializable{

	@SerializedName("records")
	private List<RecordsItem> records;

	public void setRecords(List<RecordsItem> records){
		this.records = records;
	}

	public List<RecordsItem> getRecords(){
		return records;
	}
}

package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One monthly bonus entry, shown by its name.
 */
public class MontlyBonusData implements Serializable{

	@SerializedName("name")
	private String name;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}

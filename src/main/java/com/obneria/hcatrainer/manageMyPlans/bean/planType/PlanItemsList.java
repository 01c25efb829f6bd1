/*
 * Holds one plan type as Gson maps it from the JSON keys id, name and icon; being Serializable, it
 * can be put into an Intent extra or a Bundle. Any key missing from the JSON leaves its field
 * null.
 */
package com.obneria.hcatrainer.manageMyPlans.bean.planType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One plan type (id, name and icon URL).
 */
public class PlanItemsList implements Serializable{

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("icon")
	private String icon;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	public String getIcon(){
		return icon;
	}
}

package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One session duration choice. The plan screen copies the server's rows into new ones.
 */
public class DurationsItem implements Serializable{

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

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
}

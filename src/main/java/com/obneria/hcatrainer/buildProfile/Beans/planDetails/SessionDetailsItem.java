package com.obneria.hcatrainer.buildProfile.Beans.planDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One session line of a plan. is_check ("1"/"0") says whether the trainer offers it and
 * can_changed whether the trainer may untick it.
 */
public class SessionDetailsItem implements Serializable{

	@SerializedName("id")
	private String id;

	@SerializedName("description")
	private String description;

	@SerializedName("is_check")
	private String isCheck;

	@SerializedName("can_changed")
	private String canChanged;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setIsCheck(String isCheck){
		this.isCheck = isCheck;
	}

	public String getIsCheck(){
		return isCheck;
	}

	public void setCanChanged(String canChanged){
		this.canChanged = canChanged;
	}

	public String getCanChanged(){
		return canChanged;
	}
}

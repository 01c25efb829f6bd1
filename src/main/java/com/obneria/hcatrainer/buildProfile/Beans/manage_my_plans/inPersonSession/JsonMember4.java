/*
 * Holds one session description group parsed by Gson: a single id plus four string lists, ids,
 * description, is_check and can_changed. SessionDescription stores it under the JSON key "4".
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMember4 {

	@SerializedName("can_changed")
	private List<String> canChanged;

	@SerializedName("description")
	private List<String> description;

	/**
	 * Nothing here keeps the four lists the same length, so code that indexes them together must
	 * check their sizes first.
	 */
	@SerializedName("ids")
	private List<String> ids;

	@SerializedName("is_check")
	private List<String> isCheck;

	@SerializedName("id")
	private String id;

	public void setCanChanged(List<String> canChanged){
		this.canChanged = canChanged;
	}

	public List<String> getCanChanged(){
		return canChanged;
	}

	public void setDescription(List<String> description){
		this.description = description;
	}

	public List<String> getDescription(){
		return description;
	}

	public void setIds(List<String> ids){
		this.ids = ids;
	}

	public List<String> getIds(){
		return ids;
	}

	public void setIsCheck(List<String> isCheck){
		this.isCheck = isCheck;
	}

	public List<String> getIsCheck(){
		return isCheck;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

}

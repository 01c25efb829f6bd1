package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of "what the plan includes": its text and icon URL.
 */
public class ItemsDescriptionItem implements Serializable{

	@SerializedName("text")
	private String text;

	@SerializedName("icon")
	private String icon;

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	public String getIcon(){
		return icon;
	}
}

/*
 * Holds two strings that Gson fills from the keys title_1 and title_2; a key missing from the
 * reply leaves its field null, and the setters let a caller fill the object by hand.
 */
package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The two headings of the online pricing screen, as HTML.
 */
public class Titles implements Serializable{

	@SerializedName("title_1")
	private String title1;

	@SerializedName("title_2")
	private String title2;

	public void setTitle1(String title1){
		this.title1 = title1;
	}

	public String getTitle1(){
		return title1;
	}

	public void setTitle2(String title2){
		this.title2 = title2;
	}

	public String getTitle2(){
		return title2;
	}
}

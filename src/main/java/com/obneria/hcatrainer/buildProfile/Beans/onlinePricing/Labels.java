/*
 * Holds three strings that Gson fills from the keys label_1, label_2 and label_3; a key missing
 * from the reply leaves its field null, and the setters let a caller fill the object by hand.
 */
package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The three price labels of the online pricing screen, as HTML.
 */
public class Labels implements Serializable{

	@SerializedName("label_1")
	private String label1;

	@SerializedName("label_2")
	private String label2;

	@SerializedName("label_3")
	private String label3;

	public void setLabel1(String label1){
		this.label1 = label1;
	}

	public String getLabel1(){
		return label1;
	}

	public void setLabel2(String label2){
		this.label2 = label2;
	}

	public String getLabel2(){
		return label2;
	}

	public void setLabel3(String label3){
		this.label3 = label3;
	}

	public String getLabel3(){
		return label3;
	}
}

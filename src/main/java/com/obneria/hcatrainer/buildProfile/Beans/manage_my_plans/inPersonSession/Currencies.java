/*
 * Holds one price per currency key, eur_price, ind_price and usd_price, as strings parsed by Gson.
 * Implementing Serializable lets instances be written with Java serialization, since every field
 * is a String.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currencies implements Serializable {

	@SerializedName("eur_price")
	private String eurPrice;

	@SerializedName("ind_price")
	private String indPrice;

	@SerializedName("usd_price")
	private String usdPrice;

	public void setEurPrice(String eurPrice){
		this.eurPrice = eurPrice;
	}

	public String getEurPrice(){
		return eurPrice;
	}

	public void setIndPrice(String indPrice){
		this.indPrice = indPrice;
	}

	public String getIndPrice(){
		return indPrice;
	}

	public void setUsdPrice(String usdPrice){
		this.usdPrice = usdPrice;
	}

	public String getUsdPrice(){
		return usdPrice;
	}

}

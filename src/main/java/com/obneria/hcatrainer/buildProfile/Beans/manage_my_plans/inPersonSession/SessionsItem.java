/*
 * Describes one in-person session row parsed by Gson: id, name, duration_id, value, three flat
 * price strings, a nested Currencies object and a "price" list. Prices can be read from three
 * places: the flat strings, Currencies and priceData. Gson fills only the keys present in the JSON
 * and leaves the rest null, so callers must check which one a response carries.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionsItem{

	public void setPriceData(ArrayList<String> priceData) {
		this.priceData = priceData;
	}

	public ArrayList<String> getPriceData() {
		return priceData;
	}

	@SerializedName("duration_id")
	private String durationId;

	@SerializedName("name")
	private String name;

	@SerializedName("eur_price")
	private String eur_price;

	/**
	 * The JSON key is "price" while the Java name is priceData. Renaming the field keeps the
	 * mapping; changing the annotation breaks it.
	 */
	@SerializedName("price")
	private ArrayList<String> priceData;

	public String getEur_price() {
		return eur_price;
	}

	public void setEur_price(String eur_price) {
		this.eur_price = eur_price;
	}

	public String getUsd_price() {
		return usd_price;
	}

	public void setUsd_price(String usd_price) {
		this.usd_price = usd_price;
	}

	public String getInd_price() {
		return ind_price;
	}

	public void setInd_price(String ind_price) {
		this.ind_price = ind_price;
	}

	/**
	 * Declared below its accessors; Gson still maps it by the annotation, whatever its position.
	 */
	@SerializedName("usd_price")
	private String usd_price;

	@SerializedName("ind_price")
	private String ind_price;

	@SerializedName("id")
	private String id;

	@SerializedName("value")
	private String value;

	/**
	 * A nested object with the same three currency keys as the flat price fields above; it is null
	 * when the key is absent.
	 */
	@SerializedName("currencies")
	private Currencies currencies;

	public void setDurationId(String durationId){
		this.durationId = durationId;
	}

	public String getDurationId(){
		return durationId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}

	public void setCurrencies(Currencies currencies){
		this.currencies = currencies;
	}

	public Currencies getCurrencies(){
		return currencies;
	}

}

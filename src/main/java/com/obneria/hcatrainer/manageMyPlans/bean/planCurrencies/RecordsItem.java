/*
 * Gson-mapped record for one country's plan pricing, holding its id, code, name, icon and several
 * price fields. Every value is kept as a String, exactly as it arrives in the JSON. Several JSON
 * keys begin with digits and so cannot be Java identifiers. Those fields carry different names,
 * and @SerializedName links each one to its key.
 */
package com.obneria.hcatrainer.manageMyPlans.bean.planCurrencies;

import com.google.gson.annotations.SerializedName;

public class RecordsItem{

	@SerializedName("country_code")
	private String countryCode;

	/**
	 * JSON key "price_1_5_minutes" is read into price15Minutes, so the Java name drops the
	 * underscores between the digits.
	 */
	@SerializedName("price_1_5_minutes")
	private String price15Minutes;

	@SerializedName("country_name")
	private String countryName;

	@SerializedName("icon")
	private String icon;

	/**
	 * The key "100_plus_session" starts with a digit, which Java identifiers cannot, hence the
	 * jsonMember prefix. The same applies to the two session fields below.
	 */
	@SerializedName("100_plus_session")
	private String jsonMember100PlusSession;

	@SerializedName("id")
	private String id;

	@SerializedName("50_100_session")
	private String jsonMember50100Session;

	@SerializedName("20_50_session")
	private String jsonMember2050Session;

	/**
	 * Kept as a String like the other prices, so any arithmetic on it needs parsing by the caller.
	 */
	@SerializedName("max_price_per_session")
	private String maxPricePerSession;

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setPrice15Minutes(String price15Minutes){
		this.price15Minutes = price15Minutes;
	}

	public String getPrice15Minutes(){
		return price15Minutes;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	public String getIcon(){
		return icon;
	}

	public void setJsonMember100PlusSession(String jsonMember100PlusSession){
		this.jsonMember100PlusSession = jsonMember100PlusSession;
	}

	public String getJsonMember100PlusSession(){
		return jsonMember100PlusSession;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setJsonMember50100Session(String jsonMember50100Session){
		this.jsonMember50100Session = jsonMember50100Session;
	}

	public String getJsonMember50100Session(){
		return jsonMember50100Session;
	}

	public void setJsonMember2050Session(String jsonMember2050Session){
		this.jsonMember2050Session = jsonMember2050Session;
	}

	public String getJsonMember2050Session(){
		return jsonMember2050Session;
	}

	public void setMaxPricePerSession(String maxPricePerSession){
		this.maxPricePerSession = maxPricePerSession;
	}

	public String getMaxPricePerSession(){
		return maxPricePerSession;
	}
}

/*
 * Parses a session response holding a list of SessionsItem, a currency code and a
 * session_description object. Gson reads session_description into a HashMap keyed by the JSON
 * property names, with a SessionInPersonResponse as each value. Any key is therefore accepted,
 * unlike the fixed "1", "3" and "4" of SessionDescription.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class InPersonSessionResponse{

	@SerializedName("sessions")
	private List<SessionsItem> sessions;

	/**
	 * A key missing from the JSON leaves no map entry, so get() returns null for it; check before
	 * using the value.
	 */
	@SerializedName("session_description")
	private HashMap<String ,SessionInPersonResponse> sessionDescription;

	public String getCurrency_code() {
		return currency_code;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setSessions(List<SessionsItem> sessions){
		this.sessions = sessions;
	}

	/**
	 * Declared after its accessors; where a field sits in the class does not change how Gson maps
	 * it.
	 */
	@SerializedName("currency_code")
	private String currency_code;

	public List<SessionsItem> getSessions(){
		return sessions;
	}

	public void setSessionDescription(HashMap<String ,SessionInPersonResponse> sessionDescription){
		this.sessionDescription = sessionDescription;
	}

	public HashMap<String, SessionInPersonResponse> getSessionDescription(){
		return sessionDescription;
	}

}

/*
 * Maps a JSON object with the fixed keys "1", "3" and "4" to JsonMember1, JsonMember3 and
 * JsonMember4. Gson ignores any other key in that object, and a missing key leaves its field null.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession;

import com.google.gson.annotations.SerializedName;

public class SessionDescription{

	@SerializedName("1")
	private JsonMember1 jsonMember1;

	@SerializedName("3")
	private JsonMember3 jsonMember3;

	@SerializedName("4")
	private JsonMember4 jsonMember4;

	public void setJsonMember1(JsonMember1 jsonMember1){
		this.jsonMember1 = jsonMember1;
	}

	public JsonMember1 getJsonMember1(){
		return jsonMember1;
	}

	public void setJsonMember3(JsonMember3 jsonMember3){
		this.jsonMember3 = jsonMember3;
	}

	public JsonMember3 getJsonMember3(){
		return jsonMember3;
	}

	public void setJsonMember4(JsonMember4 jsonMember4){
		this.jsonMember4 = jsonMember4;
	}

	public JsonMember4 getJsonMember4(){
		return jsonMember4;
	}

}

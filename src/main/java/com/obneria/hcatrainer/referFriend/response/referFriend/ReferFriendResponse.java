/*
 * Gson model for the data part of the refer-a-friend response, bound field by field through
 * @SerializedName to snake_case JSON keys such as screen_title_2 or short_link. It has plain
 * getters and setters. ReferFriendActivity reads the link, the HTML title and description strings
 * and the icon address; any key missing from the JSON leaves its field null.
 */
package com.obneria.hcatrainer.referFriend.response.referFriend;

import com.google.gson.annotations.SerializedName;

public class ReferFriendResponse {
	@SerializedName("screen_des_3")
	private String screenDes3;

	@SerializedName("screen_title_2")
	private String screenTitle2;

	@SerializedName("screen_des_2")
	private String screenDes2;

	/**
	 * ReferFriendActivity shows screenTitle2 as its heading and never reads this field.
	 */
	@SerializedName("screen_title")
	private String screenTitle;

	@SerializedName("screen_des_1")
	private String screenDes1;

	/**
	 * Read as a string and handed to Glide as the image source.
	 */
	@SerializedName("screen_icon")
	private String screenIcon;

	@SerializedName("type")
	private String type;

	/**
	 * Becomes the text that is copied, sent by SMS or shared.
	 */
	@SerializedName("short_link")
	private String shortLink;

	public void setScreenDes3(String screenDes3){
		this.screenDes3 = screenDes3;
	}

	public String getScreenDes3(){
		return screenDes3;
	}

	public void setScreenTitle2(String screenTitle2){
		this.screenTitle2 = screenTitle2;
	}

	public String getScreenTitle2(){
		return screenTitle2;
	}

	public void setScreenDes2(String screenDes2){
		this.screenDes2 = screenDes2;
	}

	public String getScreenDes2(){
		return screenDes2;
	}

	public void setScreenTitle(String screenTitle){
		this.screenTitle = screenTitle;
	}

	public String getScreenTitle(){
		return screenTitle;
	}

	public void setScreenDes1(String screenDes1){
		this.screenDes1 = screenDes1;
	}

	public String getScreenDes1(){
		return screenDes1;
	}

	public void setScreenIcon(String screenIcon){
		this.screenIcon = screenIcon;
	}

	public String getScreenIcon(){
		return screenIcon;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setShortLink(String shortLink){
		this.shortLink = shortLink;
	}

	public String getShortLink(){
		return shortLink;
	}
}

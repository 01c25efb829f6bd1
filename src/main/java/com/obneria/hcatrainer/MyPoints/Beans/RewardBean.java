/*
 * Gson model for one reward history record. Every field, including points and dates, is held as a
 * String exactly as the JSON sends it.
 */
package com.obneria.hcatrainer.MyPoints.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardBean {


    /**
     * The id is kept as text, so comparing records by id needs equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The date and time arrive as separate strings. Joining or parsing them is left to the caller.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * Points stay as text. Integer.parseInt throws NumberFormatException on blank or non-numeric
     * values, so guard before summing.
     */
    @SerializedName("points_earned")
    @Expose
    private String pointsEarned;
    @SerializedName("event_time")
    @Expose
    private String eventTime;
    /**
     * The redeemed flag is kept as the raw JSON string rather than a boolean.
     */
    @SerializedName("is_redeemed")
    @Expose
    private String isRedeemed;
    /**
     * created_on is a separate key from event_date and event_time, and its text is stored
     * unchanged.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    /**
     * setting_title is copied as sent, with no lookup or fallback if it is missing.
     */
    @SerializedName("setting_title")
    @Expose
    private String settingTitle;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getIsRedeemed() {
        return isRedeemed;
    }

    public void setIsRedeemed(String isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getSettingTitle() {
        return settingTitle;
    }

    public void setSettingTitle(String settingTitle) {
        this.settingTitle = settingTitle;
    }
}

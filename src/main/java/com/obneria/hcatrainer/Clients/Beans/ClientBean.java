/*
 * Represents one row of the trainer's client list as Gson builds it, plus a local selection flag.
 * All server values stay strings, including status codes, flags and numbers, so adapters compare
 * or parse them as text. Only getProfileImageUrl substitutes a value for null; every other getter
 * can return null when its key is absent.
 */
package com.obneria.hcatrainer.Clients.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client (or invited user) of the trainer. request_status is "0" while the invitation is pending
 * and "1" once the user is a client; permissions holds four comma-separated flags; last_food_log and
 * updated_on are epoch seconds as text. profile_image_url is never null (absent reads as ""), since
 * the adapters call length() on it. selected is a local flag for multi-select lists.
 */
public class ClientBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * A string, so compare it with equals("1"), not ==; values other than "0" and "1" pass through
     * as they are.
     */
    @SerializedName("request_status")
    @Expose
    private String requestStatus;
    /**
     * Splitting "1,0,1,1" on commas gives four entries that are read by position, so the order of
     * the flags matters.
     */
    @SerializedName("permissions")
    @Expose
    private String permissions;
    /**
     * Seconds, not milliseconds: java.util.Date needs the parsed value times 1000, e.g. "60"
     * becomes 60000 ms.
     */
    @SerializedName("last_food_log")
    @Expose
    private String lastFoodLog;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Null becomes "", so length() == 0 means there is no image.
     */
    public String getProfileImageUrl() {
        return profileImageUrl == null ? "" : profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getLastFoodLog() {
        return lastFoodLog;
    }

    public void setLastFoodLog(String lastFoodLog) {
        this.lastFoodLog = lastFoodLog;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getUserBmi() {
        return userBmi;
    }

    public void setUserBmi(String userBmi) {
        this.userBmi = userBmi;
    }

    public String getUserBmr() {
        return userBmr;
    }

    public void setUserBmr(String userBmr) {
        this.userBmr = userBmr;
    }

    /**
     * Kept only in memory; no getter or serialized key sends it back to the service.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Flipped per row by multi-select lists; it does not change any server field.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Maps one user's notification preferences from JSON through Gson: a record id, the owning user
 * id, one string per notification category and the time of the last change. Each value is kept as
 * sent, with no parsing or validation, and stays null if its key is missing.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the dashboard beans, this class is not Serializable, so it cannot travel with them
 * through Java serialization.
 */
public class NotificationSettings {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The owning user's id is kept as a string like id, so a numeric id arrives as text.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Gson matches keys case-sensitively, so capitalized names such as "Show_Notification" and
     * "Community" must match the server's casing exactly, unlike the lower-case "id" and
     * "user_id".
     */
    @SerializedName("Show_Notification")
    @Expose
    private String showNotification;
    @SerializedName("Community")
    @Expose
    private String community;
    @SerializedName("Food_log_reminder")
    @Expose
    private String foodLogReminder;
    @SerializedName("Dietitian_Appointment")
    @Expose
    private String dietitianAppointment;
    /**
     * The key is spelled "Excercise", and the field and accessors carry the same spelling.
     * Changing the annotation's text would stop Gson from filling this field.
     */
    @SerializedName("Excercise")
    @Expose
    private String excercise;

    @SerializedName("Food_suggestion")
    @Expose
    private String foodSuggestion;

    /**
     * Likes and comments on a post are independent keys, so each can be read on its own.
     */
    @SerializedName("Someone_Likes_My_Post")
    @Expose
    private String someoneLikesMyPost;
    @SerializedName("Comment_On_My_Post")
    @Expose
    private String commentOnMyPost;

    @SerializedName("Water_reminder")
    @Expose
    private String waterReminder;


    @SerializedName("Grocery_list_update")
    @Expose
    private String groceryListUpdate;


    /**
     * Held as raw text with no date parsing, so handling its format is left to whoever reads it.
     */
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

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

    public String getShowNotification() {
        return showNotification;
    }

    public void setShowNotification(String showNotification) {
        this.showNotification = showNotification;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getFoodLogReminder() {
        return foodLogReminder;
    }

    public void setFoodLogReminder(String foodLogReminder) {
        this.foodLogReminder = foodLogReminder;
    }

    public String getExcercise() {
        return excercise;
    }

    public void setExcercise(String excercise) {
        this.excercise = excercise;
    }

    public String getSomeoneLikesMyPost() {
        return someoneLikesMyPost;
    }

    public void setSomeoneLikesMyPost(String someoneLikesMyPost) {
        this.someoneLikesMyPost = someoneLikesMyPost;
    }

    public String getCommentOnMyPost() {
        return commentOnMyPost;
    }

    public void setCommentOnMyPost(String commentOnMyPost) {
        this.commentOnMyPost = commentOnMyPost;
    }

    public String getWaterReminder() {
        return waterReminder;
    }

    public void setWaterReminder(String waterReminder) {
        this.waterReminder = waterReminder;
    }

    public String getDietitianAppointment() {
        return dietitianAppointment;
    }

    public void setDietitianAppointment(String dietitianAppointment) {
        this.dietitianAppointment = dietitianAppointment;
    }

    public String getGroceryListUpdate() {
        return groceryListUpdate;
    }

    public void setGroceryListUpdate(String groceryListUpdate) {
        this.groceryListUpdate = groceryListUpdate;
    }

    public String getFoodSuggestion() {
        return foodSuggestion;
    }

    public void setFoodSuggestion(String foodSuggestion) {
        this.foodSuggestion = foodSuggestion;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}

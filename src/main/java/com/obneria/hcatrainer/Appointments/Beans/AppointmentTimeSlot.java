/*
 * Gson model for one pending appointment entry, the element type of the lists in AppointmentBean's
 * pending-appointments map. It carries the booked user's identifiers, contact details, body
 * metrics, plan data, status, and reschedule and cancel flags. Every field is a String with a
 * plain getter and setter, so numbers and flags arrive unparsed and any arithmetic or comparison
 * is left to the caller. Fields missing from the JSON stay null.
 */
package com.obneria.hcatrainer.Appointments.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentTimeSlot {

/**
 * appointmentId, userId and firebaseAuthId have the same String types as the three parameters of
 * UpcomingAppoinmentListener.onItemCLick.
 */
@SerializedName("appointment_id")
@Expose
private String appointmentId;
@SerializedName("address")
@Expose
private String address;
@SerializedName("mobile")
@Expose
private String mobile;
    /**
     * UTC time of the slot kept as the raw string; this class does no parsing or time-zone
     * conversion.
     */
    @SerializedName("utc_time")
    @Expose
    private String  utcTime;
    @SerializedName("tac_id")
    @Expose
    private String  tacId;
    @SerializedName("user_email")
    @Expose
    private String  userEmail;
    @SerializedName("user_name")
    @Expose
    private String  userName;
    @SerializedName("user_id")
    @Expose
    private String  userId;
    /**
     * BMR and BMI arrive as text, so parse them before any calculation; parsing a null or
     * non-numeric value throws.
     */
    @SerializedName("user_bmr")
    @Expose
    private String  userBmr;
    @SerializedName("user_bmi")
    @Expose
    private String  userBmi;
    /**
     * The only field named with underscores, and its accessors keep that name:
     * getUser_profile_image and setUser_profile_image.
     */
    @SerializedName("user_profile_image")
    @Expose
    private String  user_profile_image;
    /**
     * The reschedule and cancel flags are strings rather than booleans, so any check on them is a
     * text comparison.
     */
    @SerializedName("is_reschedule")
    @Expose
    private String  isReschedule;
    @SerializedName("is_cancel")
    @Expose
    private String  isCancel;
    @SerializedName("plan_type_icon")
    @Expose
    private String  planTypeIcon;
    @SerializedName("plan_type_name")
    @Expose
    private String planTypeName;
    /**
     * Current weight and target weight are separate strings, so any difference between them has to
     * be computed after parsing both.
     */
    @SerializedName("user_weight")
    @Expose
    private String  userWeight;


    @SerializedName("target_weight")
    @Expose
    private String targetWeight;

    /**
     * status holds the raw value and statusLabel a separate text; the class keeps no link between
     * them, so setting one never changes the other.
     */
    @SerializedName("status_label")
    @Expose
    private String statusLabel;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The plan identifier is mapped from its own key, independent of plan_type_name and
     * plan_type_icon.
     */
    @SerializedName("plan_type_id")
    @Expose
    private String planTypeId;
    @SerializedName("firebase_auth_id")
    @Expose
    private String firebaseAuthId;

    public String getFirebaseAuthId() {
        return firebaseAuthId;
    }

    public void setFirebaseAuthId(String firebaseAuthId) {
        this.firebaseAuthId = firebaseAuthId;
    }

    public String getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(String planTypeId) {
        this.planTypeId = planTypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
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

    public String getPlanTypeName() {
        return planTypeName;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public String getPlanTypeIcon() {
        return planTypeIcon;
    }

    public void setPlanTypeIcon(String planTypeIcon) {
        this.planTypeIcon = planTypeIcon;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsReschedule() {
        return isReschedule;
    }

    public void setIsReschedule(String isReschedule) {
        this.isReschedule = isReschedule;
    }

    public String getUser_profile_image() {
        return user_profile_image;
    }

    public void setUser_profile_image(String user_profile_image) {
        this.user_profile_image = user_profile_image;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getTacId() {
        return tacId;
    }

    public void setTacId(String tacId) {
        this.tacId = tacId;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}

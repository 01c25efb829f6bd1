/*
 * Carries the user's dashboard figures as Gson maps them from the "user_data" object: body
 * measurements, nutrient goals and intake, water and burn figures, notices, appointment counts and
 * payment-account details. Nearly every value stays the text the server sent, so parsing is left
 * to readers such as DashboardIntBean, which turns the numeric ones into ints. getEnergyTaken is
 * the only getter that reshapes its value, by dropping any decimal part, and every other accessor
 * returns the field as stored. Gson writes the fields directly by reflection, so that truncation
 * happens on each read, not at parse time.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization carry the whole object, which requires the
 * nested RemainCalBean and the list elements to be serializable as well; RemainCalBean is.
 */
public class DashboardInfo implements Serializable {

    /**
     * Like every field here, this stays null when its key is missing from the JSON.
     */
    @SerializedName("current_points")
    @Expose
    private String current_points;

    @SerializedName("popup_image")
    @Expose
    private String popup_image;


    /**
     * Decoded into RemainCalBean. The JSON key is spelled "remain_calaries" and must keep that
     * spelling for Gson to match it.
     */
    @SerializedName("remain_calaries")
    @Expose
    private RemainCalBean remain_calaries;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    /**
     * The only numeric field. Gson reads "user_age" as a number, and the boxed Integer lets it
     * stay null when the key is absent.
     */
    @SerializedName("user_age")
    @Expose
    private Integer userAge;
    @SerializedName("goal_energy")
    @Expose
    private String goalEnergy;
    @SerializedName("goal_protein")
    @Expose
    private String goalProtein;
    @SerializedName("goal_carbohydrate")
    @Expose
    private String goalCarbohydrate;
    @SerializedName("goal_cholesterol")
    @Expose
    private String goalCholesterol;
    @SerializedName("goal_lipid_fat")
    @Expose
    private String goalLipidFat;
    /**
     * Stored exactly as received, decimals included; getEnergyTaken trims them on read.
     */
    @SerializedName("energy_taken")
    @Expose
    private String energyTaken;
    @SerializedName("protein_taken")
    @Expose
    private String proteinTaken;
    @SerializedName("carbohydrate_taken")
    @Expose
    private String carbohydrateTaken;
    @SerializedName("cholesterol_taken")
    @Expose
    private String cholesterolTaken;
    @SerializedName("lipid_fat_taken")
    @Expose
    private String lipidFatTaken;
    @SerializedName("water_goal")
    @Expose
    private String waterGoal;
    @SerializedName("total_glasses")
    @Expose
    private String totalGlasses;
    @SerializedName("burn_calories")
    @Expose
    private String burnCalories;
    @SerializedName("is_display")
    @Expose
    private String is_display;
    @SerializedName("energy_burn_goal")
    @Expose
    private String energy_burn_goal;
    /**
     * Mapped from the plural key "pending_invitations" into a single string.
     */
    @SerializedName("pending_invitations")
    @Expose
    private String pendingInvitation;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Filled from "get_incompleted_app". It is null, not an empty list, when the key is absent.
     */
    @SerializedName("get_incompleted_app")
    @Expose
    private List<IncompleteAppointment> incompleteAppointments;

    /**
     * The key keeps the spelling "appointnment_requests", which must match the server's JSON
     * exactly.
     */
    @SerializedName("appointnment_requests")
    @Expose
    private String appointnment_requests;

    @SerializedName("appointments")
    @Expose
    private String appointments;

    /**
     * Separate from is_display and fed from its own key, "is_visible".
     */
    @SerializedName("is_visible")
    @Expose
    private String isVisible;

    @SerializedName("stripe_account_id")
    @Expose
    private String stripeAccountId;

    /**
     * Read from "connected_acc_status", while the getter and setter use the longer name.
     */
    @SerializedName("connected_acc_status")
    @Expose
    private String connectedAccountStatus;

    public String getConnectedAccountStatus() {
        return connectedAccountStatus;
    }

    public void setConnectedAccountStatus(String connectedAcountStatus) {
        this.connectedAccountStatus = connectedAcountStatus;
    }


    /**
     * Returns the field's own list reference, so any change a caller makes to the list also shows
     * up in this object.
     */
    public List<IncompleteAppointment> getIncompleteAppointments() {
        return incompleteAppointments;
    }

    public void setIncompleteAppointments(List<IncompleteAppointment> incompleteAppointments) {
        this.incompleteAppointments = incompleteAppointments;
    }

    public String getStripeAccountId() {
        return stripeAccountId;
    }

    public void setStripeAccountId(String stripeAccountId) {
        this.stripeAccountId = stripeAccountId;
    }


    public String getPendingInvitation() {
        return pendingInvitation;
    }

    public void setPendingInvitation(String pendingInvitation) {
        this.pendingInvitation = pendingInvitation;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getEnergy_burn_goal() {
        return energy_burn_goal;
    }

    public void setEnergy_burn_goal(String energy_burn_goal) {
        this.energy_burn_goal = energy_burn_goal;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequentlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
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

    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public String getGoalEnergy() {
        return goalEnergy;
    }

    public void setGoalEnergy(String goalEnergy) {
        this.goalEnergy = goalEnergy;
    }

    public String getGoalProtein() {
        return goalProtein;
    }

    public void setGoalProtein(String goalProtein) {
        this.goalProtein = goalProtein;
    }

    public String getGoalCarbohydrate() {
        return goalCarbohydrate;
    }

    public void setGoalCarbohydrate(String goalCarbohydrate) {
        this.goalCarbohydrate = goalCarbohydrate;
    }

    public String getGoalCholesterol() {
        return goalCholesterol;
    }

    public void setGoalCholesterol(String goalCholesterol) {
        this.goalCholesterol = goalCholesterol;
    }

    public String getGoalLipidFat() {
        return goalLipidFat;
    }

    public void setGoalLipidFat(String goalLipidFat) {
        this.goalLipidFat = goalLipidFat;
    }

    /**
     * Returns the intake with everything from the first dot onward removed, so whole numbers reach
     * callers as plain integer text. For example, "1500.75" gives "1500", "1500" is returned
     * unchanged and "1.2.3" gives "1". ".5" gives the empty string because the dot sits at index
     * 0. Null and the empty string skip the cut and come back as they are.
     */
    public String getEnergyTaken() {
        // The null test must come first, because contains and indexOf would throw on a null field.
        if (energyTaken != null && energyTaken.length() > 0 && energyTaken.contains(".")) {
            return energyTaken.substring(0, energyTaken.indexOf("."));

        } else
            return energyTaken;


    }

    public void setEnergyTaken(String energyTaken) {
        this.energyTaken = energyTaken;
    }

    /**
     * Unlike the energy intake, this getter and the other intake getters return any decimal part
     * untouched, so "42.5" stays "42.5".
     */
    public String getProteinTaken() {
        return proteinTaken;
    }

    public void setProteinTaken(String proteinTaken) {
        this.proteinTaken = proteinTaken;
    }

    public String getCarbohydrateTaken() {
        return carbohydrateTaken;
    }

    public void setCarbohydrateTaken(String carbohydrateTaken) {
        this.carbohydrateTaken = carbohydrateTaken;
    }

    public String getCholesterolTaken() {
        return cholesterolTaken;
    }

    public void setCholesterolTaken(String cholesterolTaken) {
        this.cholesterolTaken = cholesterolTaken;
    }

    public String getLipidFatTaken() {
        return lipidFatTaken;
    }

    public void setLipidFatTaken(String lipidFatTaken) {
        this.lipidFatTaken = lipidFatTaken;
    }

    public String getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(String waterGoal) {
        this.waterGoal = waterGoal;
    }

    public String getTotalGlasses() {
        return totalGlasses;
    }

    public void setTotalGlasses(String totalGlasses) {
        this.totalGlasses = totalGlasses;
    }

    public void setBurnCalories(String burnCalories) {
        this.burnCalories = burnCalories;
    }

    public String getBurnCalories() {
        return burnCalories;
    }

    public String getCurrent_points() {
        return current_points;
    }

    public void setCurrent_points(String current_points) {
        this.current_points = current_points;
    }

    public String getPopup_image() {
        return popup_image;
    }

    public void setPopup_image(String popup_image) {
        this.popup_image = popup_image;
    }

    /**
     * Returns null when the response has no "remain_calaries" object, so check it before calling
     * its getters.
     */
    public RemainCalBean getRemain_calaries() {
        return remain_calaries;
    }

    public void setRemain_calaries(RemainCalBean remain_calaries) {
        this.remain_calaries = remain_calaries;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getAppointnment_requests() {
        return appointnment_requests;
    }

    public void setAppointnment_requests(String appointnment_requests) {
        this.appointnment_requests = appointnment_requests;
    }

    /**
     * Holds one string from "appointments", unlike the list read from "get_incompleted_app".
     */
    public String getAppointments() {
        return appointments;
    }

    public void setAppointments(String appointments) {
        this.appointments = appointments;
    }

}

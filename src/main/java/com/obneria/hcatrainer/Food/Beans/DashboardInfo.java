/*
 * Holds the dashboard figures that Gson reads from one JSON object: profile values, daily nutrient
 * goals with the amounts taken, water, burned energy, points, popup content and a nested
 * RemainCalBean. Each field is bound to its JSON key by @SerializedName, and @Expose marks it for
 * a Gson instance that skips unexposed fields. Most values stay as the raw strings from the
 * response. DashboardIntBean.getDashBoardIntBean later reads them through these getters and turns
 * the numeric ones into ints. Only getEnergyTaken alters what it returns, by cutting off any
 * decimal part.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.RemainCalBean;

public class DashboardInfo {

    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    /**
     * user_age is the one profile value that Gson parses as a number. As an Integer it stays null
     * when the key is absent, unlike the primitive int that DashboardIntBean stores.
     */
    @SerializedName("user_age")
    @Expose
    private Integer userAge;
    /**
     * Height, weight and target weight are kept as text here and become ints only when
     * DashboardIntBean passes them through Utils.convertToInt.
     */
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    @SerializedName("goal_energy")
    @Expose
    private String goalEnergy;
    /**
     * The raw string is stored as received, with its decimals; truncation happens only when it is
     * read through getEnergyTaken.
     */
    @SerializedName("energy_taken")
    @Expose
    private String energyTaken;
    @SerializedName("goal_protein")
    @Expose
    private String goalProtein;
    @SerializedName("protein_taken")
    @Expose
    private String proteinTaken;
    @SerializedName("goal_carbohydrate")
    @Expose
    private String goalCarbohydrate;
    @SerializedName("carbohydrate_taken")
    @Expose
    private String carbohydrateTaken;
    @SerializedName("goal_cholesterol")
    @Expose
    private String goalCholesterol;
    @SerializedName("cholesterol_taken")
    @Expose
    private String cholesterolTaken;
    @SerializedName("total_glasses")
    @Expose
    private String totalGlasses;
    @SerializedName("water_goal")
    @Expose
    private String waterGoal;
    @SerializedName("lipid_fat_taken")
    @Expose
    private String lipidFatTaken;
    @SerializedName("goal_lipid_fat")
    @Expose
    private String goalLipidFat;

    @SerializedName("burn_calories")
    @Expose
    private String burnCalories;
    /**
     * current_points and the fields after it keep snake_case Java names, so their accessors read
     * like getCurrent_points. None of them is copied by DashboardIntBean.getDashBoardIntBean.
     */
    @SerializedName("current_points")
    @Expose
    private String current_points;

    @SerializedName("popup_image")
    @Expose
    private String popup_image;

    @SerializedName("title" )
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * is_display is read as a string rather than a boolean, so it holds whatever text the response
     * puts under that key.
     */
    @SerializedName("is_display")
    @Expose
    private String is_display;

    @SerializedName("energy_burn_goal")
    @Expose
    private String energy_burn_goal;

    /**
     * The Java name spells the key exactly as the JSON does. Gson builds a nested RemainCalBean
     * from the object under that key, and the field stays null when the key is missing.
     */
    @SerializedName("remain_calaries")
    @Expose
    private RemainCalBean remain_calaries;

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

    /**
     * May return null when user_age was absent from the parsed JSON.
     */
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
     * Returns the taken energy with any decimal part removed, by cutting the string at its first
     * dot: "1520.75" gives "1520", while "1520" comes back unchanged. Null and empty values pass
     * through as they are, and a value that starts with a dot, such as ".5", yields an empty
     * string. The stored field is never changed, so each call truncates again, even after
     * setEnergyTaken.
     */
    public String getEnergyTaken() {
        if(energyTaken!=null && energyTaken.length()>0){
            if(energyTaken.contains(".")){
                return energyTaken.substring(0,energyTaken.indexOf("."));
            }
        }
        return energyTaken;
    }

    public void setEnergyTaken(String energyTaken) {
        this.energyTaken = energyTaken;
    }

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
}

/*
 * Holds one food-log response decoded by Gson. Each private field is bound to a snake_case JSON
 * key through @SerializedName, and the public getters and setters only read or replace the stored
 * value, without checking or converting it. The fields form a profile block (birth date, weight,
 * height, target weight, gender, exercise, diet plan, points, BMI, BMR, age), a dated block of
 * goal, taken and required nutrient figures, and a water block. Every field except userAge is a
 * String, so numbers arrive as text for callers to parse. A key absent from the JSON leaves its
 * field null.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodLogResp {

    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    /**
     * Weight, height, BMI, BMR and similar measures are kept as Strings because Gson's String
     * adapter also accepts a bare JSON number. For example, a user_weight of 72.5 is stored as
     * "72.5", so a caller must parse it before doing arithmetic.
     */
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
    @SerializedName("diet_plan")
    @Expose
    private String dietPlan;
    @SerializedName("user_points")
    @Expose
    private String userPoints;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    /**
     * This is the only non-String field. Gson reads a JSON number or a numeric string such as "30"
     * into it, but text like "thirty" makes deserialization fail with a JsonSyntaxException rather
     * than leaving the field null.
     */
    @SerializedName("user_age")
    @Expose
    private Integer userAge;
    /**
     * The goal_ group and the _taken group below cover the same five nutrients in the same order
     * (energy, protein, carbohydrate, cholesterol, lipid fat). A value eaten therefore lines up
     * with its goal field by nutrient, for example goal_energy with energy_taken.
     */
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
    @SerializedName("UTC_date")
    @Expose
    private String uTCDate;
    /**
     * This is stored beside UTC_date as a separate string. The class never derives one from the
     * other, so each holds only what the JSON sent.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("burn_calories")
    @Expose
    private String burnCalories;
    /**
     * The required_ group names its first entry calories, where the goal_ and _taken groups say
     * energy. The other four keys (protein, carbohydrate, cholesterol, lipid_fat) match across all
     * three groups.
     */
    @SerializedName("required_calories")
    @Expose
    private String requiredCalories;
    @SerializedName("required_protein")
    @Expose
    private String requiredProtein;
    @SerializedName("required_carbohydrate")
    @Expose
    private String requiredCarbohydrate;
    @SerializedName("required_cholesterol")
    @Expose
    private String requiredCholesterol;
    @SerializedName("required_lipid_fat")
    @Expose
    private String requiredLipidFat;
    /**
     * The two water values are independent strings. Nothing here relates the glass count to the
     * goal, so any comparison happens in the caller.
     */
    @SerializedName("water_goal")
    @Expose
    private String waterGoal;
    @SerializedName("total_glasses")
    @Expose
    private String totalGlasses;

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

    public String getDietPlan() {
        return dietPlan;
    }

    public void setDietPlan(String dietPlan) {
        this.dietPlan = dietPlan;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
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
     * Returns the boxed value, which is null when user_age was absent or null in the JSON.
     * Assigning that null to an int throws NullPointerException through auto-unboxing.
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

    public String getEnergyTaken() {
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

    /**
     * The accessor names follow the field uTCDate, not the JSON key. Gson reads and writes the
     * field directly and never calls these methods.
     */
    public String getUTCDate() {
        return uTCDate;
    }

    public void setUTCDate(String uTCDate) {
        this.uTCDate = uTCDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBurnCalories() {
        return burnCalories;
    }

    public void setBurnCalories(String burnCalories) {
        this.burnCalories = burnCalories;
    }

    public String getRequiredCalories() {
        return requiredCalories;
    }

    public void setRequiredCalories(String requiredCalories) {
        this.requiredCalories = requiredCalories;
    }

    public String getRequiredProtein() {
        return requiredProtein;
    }

    public void setRequiredProtein(String requiredProtein) {
        this.requiredProtein = requiredProtein;
    }

    public String getRequiredCarbohydrate() {
        return requiredCarbohydrate;
    }

    public void setRequiredCarbohydrate(String requiredCarbohydrate) {
        this.requiredCarbohydrate = requiredCarbohydrate;
    }

    public String getRequiredCholesterol() {
        return requiredCholesterol;
    }

    public void setRequiredCholesterol(String requiredCholesterol) {
        this.requiredCholesterol = requiredCholesterol;
    }

    public String getRequiredLipidFat() {
        return requiredLipidFat;
    }

    public void setRequiredLipidFat(String requiredLipidFat) {
        this.requiredLipidFat = requiredLipidFat;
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

    /**
     * Like every setter here, this stores the argument as given, including null or a non-numeric
     * string, with no parsing or range check.
     */
    public void setTotalGlasses(String totalGlasses) {
        this.totalGlasses = totalGlasses;
    }
}

/*
 * Turns a DashboardInfo, whose values arrive as strings, into a bean whose measurements, nutrient
 * goals, amounts taken, water figures and burned calories are plain ints. The static
 * getDashBoardIntBean fills it: it copies the text fields (birth date, gender, exercise frequency,
 * BMI, BMR) as they are and passes each numeric string through Utils.convertToInt. The result is a
 * separate object, so later setter calls on either bean do not affect the other.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.obneria.hcatrainer.Utils.Utils;

public class DashboardIntBean {
    /**
     * The int fields default to 0 until set, so a bean made with new holds zeros rather than
     * nulls. userAge is also an int, although its accessors use Integer.
     */
    private String frequentlyExercise;
    private String gender;
    private int goalEnergy;
    private int energyTaken;
    private int userWeight;
    private int userHeight;
    private int targetWeight;

    private int goalProtein;
    private int proteinTaken;
    private int goalCarbohydrate;
    private int carbohydrateTaken;
    private int goalCholesterol;
    private int cholesterolTaken;
    private int totalGlasses;
    private int waterGoal;

    private int lipidFatTaken;
    private int goalLipidFat;
    private String userBmi;
    private String userBmr;
    private int userAge;
    private String birthDate;

    /**
     * Requires a non-null info, since every step calls one of its getters. Energy taken is read
     * through DashboardInfo.getEnergyTaken, so "1520.75" is already cut to "1520" before
     * conversion. The other numeric strings reach Utils.convertToInt untouched. Title, message,
     * popup_image, current_points, is_display, energy_burn_goal and remain_calaries are not
     * carried over.
     */
    public static DashboardIntBean getDashBoardIntBean(DashboardInfo info) {
        DashboardIntBean dashboardIntBean = new DashboardIntBean();
        dashboardIntBean.setBirthDate(info.getBirthDate());
        dashboardIntBean.setGender(info.getGender());
        dashboardIntBean.setFrequentlyExercise(info.getFrequentlyExercise());
        dashboardIntBean.setUserBmi(info.getUserBmi());
        dashboardIntBean.setUserBmr(info.getUserBmr());

        dashboardIntBean.setUserWeight(Utils.convertToInt(info.getUserWeight()));
        dashboardIntBean.setUserHeight(Utils.convertToInt(info.getUserHeight()));
        dashboardIntBean.setTargetWeight(Utils.convertToInt(info.getTargetWeight()));
        // user_age must be present here: getUserAge returns an Integer that setUserAge unboxes
        // into an int, so a null age throws NullPointerException at this line.
        dashboardIntBean.setUserAge(info.getUserAge());

        dashboardIntBean.setGoalEnergy(Utils.convertToInt(info.getGoalEnergy()));
        dashboardIntBean.setEnergyTaken(Utils.convertToInt(info.getEnergyTaken()));

        dashboardIntBean.setGoalProtein(Utils.convertToInt(info.getGoalProtein()));
        dashboardIntBean.setProteinTaken(Utils.convertToInt(info.getProteinTaken()));

        dashboardIntBean.setGoalCarbohydrate(Utils.convertToInt(info.getGoalCarbohydrate()));
        dashboardIntBean.setCarbohydrateTaken(Utils.convertToInt(info.getCarbohydrateTaken()));

        dashboardIntBean.setGoalCholesterol(Utils.convertToInt(info.getGoalCholesterol()));
        dashboardIntBean.setCholesterolTaken(Utils.convertToInt(info.getCholesterolTaken()));

        dashboardIntBean.setGoalLipidFat(Utils.convertToInt(info.getGoalLipidFat()));
        dashboardIntBean.setLipidFatTaken(Utils.convertToInt(info.getLipidFatTaken()));

        dashboardIntBean.setWaterGoal(Utils.convertToInt(info.getWaterGoal()));
        dashboardIntBean.setTotalGlasses(Utils.convertToInt(info.getTotalGlasses()));

        // burnCalories is the last value copied; energy_burn_goal from the same source is not.
        dashboardIntBean.setBurnCalories(Utils.convertToInt(info.getBurnCalories()));

        return dashboardIntBean;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(int targetWeight) {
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
     * Boxes the stored int, so unlike DashboardInfo.getUserAge this never returns null.
     */
    public Integer getUserAge() {
        return userAge;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public int getGoalEnergy() {
        return goalEnergy;
    }

    public void setGoalEnergy(int goalEnergy) {
        this.goalEnergy = goalEnergy;
    }

    public int getGoalProtein() {
        return goalProtein;
    }

    public void setGoalProtein(int goalProtein) {
        this.goalProtein = goalProtein;
    }

    public int getGoalCarbohydrate() {
        return goalCarbohydrate;
    }

    public void setGoalCarbohydrate(int goalCarbohydrate) {
        this.goalCarbohydrate = goalCarbohydrate;
    }

    public int getGoalCholesterol() {
        return goalCholesterol;
    }

    public void setGoalCholesterol(int goalCholesterol) {
        this.goalCholesterol = goalCholesterol;
    }

    public int getGoalLipidFat() {
        return goalLipidFat;
    }

    public void setGoalLipidFat(int goalLipidFat) {
        this.goalLipidFat = goalLipidFat;
    }

    public int getEnergyTaken() {
        return energyTaken;
    }

    public void setEnergyTaken(int energyTaken) {
        this.energyTaken = energyTaken;
    }

    public int getProteinTaken() {
        return proteinTaken;
    }

    public void setProteinTaken(int proteinTaken) {
        this.proteinTaken = proteinTaken;
    }

    public int getCarbohydrateTaken() {
        return carbohydrateTaken;
    }

    public void setCarbohydrateTaken(int carbohydrateTaken) {
        this.carbohydrateTaken = carbohydrateTaken;
    }

    public int getCholesterolTaken() {
        return cholesterolTaken;
    }

    public void setCholesterolTaken(int cholesterolTaken) {
        this.cholesterolTaken = cholesterolTaken;
    }

    public int getLipidFatTaken() {
        return lipidFatTaken;
    }

    public void setLipidFatTaken(int lipidFatTaken) {
        this.lipidFatTaken = lipidFatTaken;
    }

    public int getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(int waterGoal) {
        this.waterGoal = waterGoal;
    }

    public int getTotalGlasses() {
        return totalGlasses;
    }

    public void setTotalGlasses(int totalGlasses) {
        this.totalGlasses = totalGlasses;
    }

    public void setBurnCalories(int burnCalories) {
        this.burnCalories = burnCalories;
    }

    public int getBurnCalories() {
        return burnCalories;
    }

    /**
     * Declared after the accessors that use it, which has no effect in Java. Like the other ints,
     * it starts at 0 until getDashBoardIntBean sets it.
     */
    private int burnCalories;
}

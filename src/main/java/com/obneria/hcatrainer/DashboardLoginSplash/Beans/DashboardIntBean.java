/*
 * Turns the string-typed DashboardInfo into a snapshot whose measurements, nutrient goals,
 * intakes, water and burn figures are ints, so callers can work with numbers. getDashBoardIntBean
 * builds a filled instance: it reads each value through DashboardInfo's getters, converts the
 * numeric ones with Utils.convertToInt, and keeps birth date, gender, exercise frequency, BMI and
 * BMR as text. The result is detached from its source, so later changes to the DashboardInfo are
 * not reflected until the method is called again.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.obneria.hcatrainer.Utils.Utils;

/**
 * Unlike DashboardInfo, this class has no Gson annotations and does not implement Serializable,
 * because it is built in code rather than parsed.
 */
public class DashboardIntBean {
    private String birthDate;
    /**
     * Primitive ints default to 0, so a freshly constructed bean reads 0 for every number until a
     * setter runs.
     */
    private int userWeight;
    private int userHeight;
    private int targetWeight;
    private String gender;
    private String frequentlyExercise;
    /**
     * BMI and BMR stay strings here, so any decimal they carry is kept rather than converted.
     */
    private String userBmi;
    private String userBmr;
    /**
     * Stored as a primitive int while its getter and setter use Integer, so setting it unboxes the
     * argument.
     */
    private int userAge;
    private int goalEnergy;
    private int goalProtein;
    private int goalCarbohydrate;
    private int goalCholesterol;
    private int goalLipidFat;
    private int energyTaken;
    private int proteinTaken;
    private int carbohydrateTaken;
    private int cholesterolTaken;
    private int lipidFatTaken;
    private int waterGoal;
    private int totalGlasses;
    private int burnCalories;


    /**
     * Copies all 22 fields from dashboardInfo. The argument must be non-null, since the method
     * starts by calling its getters. What convertToInt yields for each string is decided in Utils,
     * not here.
     */
    public static DashboardIntBean getDashBoardIntBean(DashboardInfo dashboardInfo) {
        DashboardIntBean dashboardIntBean = new DashboardIntBean();
        dashboardIntBean.setBirthDate(dashboardInfo.getBirthDate());
        dashboardIntBean.setGender(dashboardInfo.getGender());
        dashboardIntBean.setFrequentlyExercise(dashboardInfo.getFrequentlyExercise());
        dashboardIntBean.setUserBmi(dashboardInfo.getUserBmi());
        dashboardIntBean.setUserBmr(dashboardInfo.getUserBmr());

        dashboardIntBean.setUserWeight(Utils.convertToInt(dashboardInfo.getUserWeight()));
        dashboardIntBean.setUserHeight(Utils.convertToInt(dashboardInfo.getUserHeight()));
        dashboardIntBean.setTargetWeight(Utils.convertToInt(dashboardInfo.getTargetWeight()));
        // The age is passed without conversion because DashboardInfo already holds it as an
        // Integer. A null age throws NullPointerException when it is unboxed into the int field,
        // so the source must carry "user_age".
        dashboardIntBean.setUserAge(dashboardInfo.getUserAge());
        dashboardIntBean.setGoalEnergy(Utils.convertToInt(dashboardInfo.getGoalEnergy()));
        // The value arrives already cut at its first dot by DashboardInfo.getEnergyTaken, so
        // "1500.75" reaches convertToInt as "1500". The other intakes, such as protein, pass their
        // full text.
        dashboardIntBean.setEnergyTaken(Utils.convertToInt(dashboardInfo.getEnergyTaken()));

        dashboardIntBean.setGoalProtein(Utils.convertToInt(dashboardInfo.getGoalProtein()));
        dashboardIntBean.setProteinTaken(Utils.convertToInt(dashboardInfo.getProteinTaken()));

        dashboardIntBean.setGoalCarbohydrate(Utils.convertToInt(dashboardInfo.getGoalCarbohydrate()));
        dashboardIntBean.setCarbohydrateTaken(Utils.convertToInt(dashboardInfo.getCarbohydrateTaken()));


        dashboardIntBean.setGoalCholesterol(Utils.convertToInt(dashboardInfo.getGoalCholesterol()));
        dashboardIntBean.setCholesterolTaken(Utils.convertToInt(dashboardInfo.getCholesterolTaken()));


        dashboardIntBean.setGoalLipidFat(Utils.convertToInt(dashboardInfo.getGoalLipidFat()));
        dashboardIntBean.setLipidFatTaken(Utils.convertToInt(dashboardInfo.getLipidFatTaken()));

        // The water goal and glass count are converted independently, and nothing here checks one
        // against the other.
        dashboardIntBean.setWaterGoal(Utils.convertToInt(dashboardInfo.getWaterGoal()));
        dashboardIntBean.setTotalGlasses(Utils.convertToInt(dashboardInfo.getTotalGlasses()));
        dashboardIntBean.setBurnCalories(Utils.convertToInt(dashboardInfo.getBurnCalories()));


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
     * Returns the int field boxed as an Integer, so the result is never null even though the type
     * allows it.
     */
    public Integer getUserAge() {
        return userAge;
    }

    /**
     * Passing null here throws NullPointerException at the unboxing assignment.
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
}

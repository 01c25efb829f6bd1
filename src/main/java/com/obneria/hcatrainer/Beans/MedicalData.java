/*
 * Gson model for a response that carries four lists, all typed as AllergyBean:
 * allergic_conditions, cuisines, medical_conditions and diet_plans. Each list is null until a
 * matching key is read, so callers must check for null before iterating.
 */
package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicalData {

    public List<AllergyBean> getAllergicConditions() {
        return allergicConditions;
    }

    public void setAllergicConditions(List<AllergyBean> allergicConditions) {
        this.allergicConditions = allergicConditions;
    }

    public List<AllergyBean> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<AllergyBean> cuisines) {
        this.cuisines = cuisines;
    }

    public List<AllergyBean> getMedicalConditions() {
        return medicalConditions;
    }

    public void setMedicalConditions(List<AllergyBean> medicalConditions) {
        this.medicalConditions = medicalConditions;
    }

    public List<AllergyBean> getDietPlans() {
        return dietPlans;
    }

    public void setDietPlans(List<AllergyBean> dietPlans) {
        this.dietPlans = dietPlans;
    }

    /**
     * All four fields share one element type, so each list is parsed with the same AllergyBean
     * mapping whatever its key.
     */
    @SerializedName("allergic_conditions")
    @Expose
    private List<AllergyBean> allergicConditions = null;
    @SerializedName("cuisines")
    @Expose
    private List<AllergyBean> cuisines = null;
    @SerializedName("medical_conditions")
    @Expose
    private List<AllergyBean> medicalConditions = null;
    @SerializedName("diet_plans")
    @Expose
    private List<AllergyBean> dietPlans = null;

}

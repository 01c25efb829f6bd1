/*
 * Gson-mapped payload pairing a per-date energy list with a list of meal-time plans. Each
 * DietTimeObj holds DietDataBean groups, and each of those holds DietBean items.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietDataObj {

    @SerializedName("energy")
    @Expose
    private List<EnergyBean> energy = null;
    @SerializedName("diet_plans")
    @Expose
    private List<DietTimeObj> dietPlans = null;

    public List<EnergyBean> getEnergy() {
        return energy;
    }

    public void setEnergy(List<EnergyBean> energy) {
        this.energy = energy;
    }

    public List<DietTimeObj> getDietPlans() {
        return dietPlans;
    }

    public void setDietPlans(List<DietTimeObj> dietPlans) {
        this.dietPlans = dietPlans;
    }
}

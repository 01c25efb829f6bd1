/*
 * Pairs one FoodBean record with its list of NutrientBean entries, which Gson reads from the keys
 * record and nutrients.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, Java serialization succeeds only if FoodBean and the
 * NutrientBean elements are serializable too.
 */
public  class FoodDetailBeanRecord implements Serializable {

    @SerializedName("record")
    @Expose
    private FoodBean record;
    @SerializedName("nutrients")
    @Expose
    private List<NutrientBean> nutrients = null;

    public FoodBean getRecord() {
        return record;
    }

    public void setRecord(FoodBean record) {
        this.record = record;
    }

    public List<NutrientBean> getNutrients() {
        return nutrients;
    }

    public void setNutrients(List<NutrientBean> nutrients) {
        this.nutrients = nutrients;
    }
}

/*
 * Holds a single cost value as a string, with a plain getter and setter.
 */
package com.obneria.hcatrainer.buildProfile.Beans;

public class CostItem {
    String costValue;

    public String getCostValue() {
        return costValue;
    }

    public void setCostValue(String costValue) {
        this.costValue = costValue;
    }
}

/*
 * Represents one point in a measurement's history: the recorded value and when it changed. Both
 * come from the measurement_value and changed_on JSON keys and are kept as raw strings, with plain
 * accessors.
 */
package com.obneria.hcatrainer.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class History {

    @SerializedName("measurement_value")
    @Expose
    private String measurementValue;
    @SerializedName("changed_on")
    @Expose
    private String changedOn;

    public String getMeasurementValue() {
        return measurementValue;
    }

    public void setMeasurementValue(String measurementValue) {
        this.measurementValue = measurementValue;
    }

    public String getChangedOn() {
        return changedOn;
    }

    public void setChangedOn(String changedOn) {
        this.changedOn = changedOn;
    }

}

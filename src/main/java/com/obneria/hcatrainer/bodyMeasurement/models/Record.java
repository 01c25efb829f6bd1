/*
 * Gson model for one entry of the records list: each field is bound to its JSON key by
 * @SerializedName and marked @Expose, and the getters and setters only read and write the fields.
 * Any field whose key is missing from the answer stays null, histories included, so callers should
 * test for null before using it.
 */
package com.obneria.hcatrainer.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One body measurement: its display name, its unit (measurement), the icon URL (placeholder), the
 * current value and the earlier values, newest first.
 */
public class Record {

    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("measurement")
    @Expose
    private String measurement;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    /**
     * The current value arrives as text, not a number, so it must be parsed before any arithmetic
     * or comparison.
     */
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("histories")
    @Expose
    private List<History> histories = null;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<History> getHistories() {
        return histories;
    }

    public void setHistories(List<History> histories) {
        this.histories = histories;
    }
}

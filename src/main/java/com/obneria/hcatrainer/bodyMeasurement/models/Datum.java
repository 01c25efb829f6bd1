/*
 * Holds one set of body measurements as Gson maps it from JSON. Each field is bound to a
 * snake_case key through @SerializedName, and @Expose marks it for Gson instances built to honour
 * that annotation. Every value is kept as a String exactly as received, including weight, height
 * and the timestamps, so callers have to parse any number or date themselves. The getters and
 * setters only read and write the fields.
 */
package com.obneria.hcatrainer.bodyMeasurement.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * The id is text, so two ids match only when the strings are equal: "7" and "07" count as
     * different.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("biceps")
    @Expose
    private String biceps;
    @SerializedName("knee")
    @Expose
    private String knee;
    /**
     * The Java field name can change freely, but the annotation string has to match the JSON key,
     * or the field stays null after parsing.
     */
    @SerializedName("waist_to_floor")
    @Expose
    private String waistToFloor;
    @SerializedName("neck_to_floor")
    @Expose
    private String neckToFloor;
    @SerializedName("wrist")
    @Expose
    private String wrist;
    /**
     * No unit is stored alongside the value, so a reading such as "72.5" stays text until a caller
     * parses it.
     */
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("chest_height")
    @Expose
    private String chestHeight;
    /**
     * Height sits in a String like the other measurements; there is no numeric range check, so an
     * empty or non-numeric value is stored as given.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("neck")
    @Expose
    private String neck;
    @SerializedName("shoulder")
    @Expose
    private String shoulder;
    @SerializedName("upper_arms")
    @Expose
    private String upperArms;
    @SerializedName("fore_arms")
    @Expose
    private String foreArms;
    @SerializedName("chest")
    @Expose
    private String chest;
    @SerializedName("waist")
    @Expose
    private String waist;
    @SerializedName("hips")
    @Expose
    private String hips;
    @SerializedName("thigh")
    @Expose
    private String thigh;
    @SerializedName("calf")
    @Expose
    private String calf;
    @SerializedName("arm_length")
    @Expose
    private String armLength;
    @SerializedName("leg_length")
    @Expose
    private String legLength;
    /**
     * The timestamps are raw strings with no date parsing here. If a key is absent from the JSON,
     * Gson leaves the field null.
     */
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    /**
     * Stored exactly as sent, with no lookup or validation.
     */
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("changed_on")
    @Expose
    private String changedOn;

    /**
     * Each getter returns the stored reference unchanged, so any key that was missing from the
     * response reads back as null. Check for null before parsing a measurement.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters overwrite the value without validation. Gson fills the fields directly, so it does
     * not go through these setters.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBiceps() {
        return biceps;
    }

    public void setBiceps(String biceps) {
        this.biceps = biceps;
    }

    public String getKnee() {
        return knee;
    }

    public void setKnee(String knee) {
        this.knee = knee;
    }

    public String getWaistToFloor() {
        return waistToFloor;
    }

    public void setWaistToFloor(String waistToFloor) {
        this.waistToFloor = waistToFloor;
    }

    public String getNeckToFloor() {
        return neckToFloor;
    }

    public void setNeckToFloor(String neckToFloor) {
        this.neckToFloor = neckToFloor;
    }

    public String getWrist() {
        return wrist;
    }

    public void setWrist(String wrist) {
        this.wrist = wrist;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getChestHeight() {
        return chestHeight;
    }

    public void setChestHeight(String chestHeight) {
        this.chestHeight = chestHeight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getUpperArms() {
        return upperArms;
    }

    public void setUpperArms(String upperArms) {
        this.upperArms = upperArms;
    }

    public String getForeArms() {
        return foreArms;
    }

    public void setForeArms(String foreArms) {
        this.foreArms = foreArms;
    }

    public String getChest() {
        return chest;
    }

    public void setChest(String chest) {
        this.chest = chest;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHips() {
        return hips;
    }

    public void setHips(String hips) {
        this.hips = hips;
    }

    public String getThigh() {
        return thigh;
    }

    public void setThigh(String thigh) {
        this.thigh = thigh;
    }

    public String getCalf() {
        return calf;
    }

    public void setCalf(String calf) {
        this.calf = calf;
    }

    public String getArmLength() {
        return armLength;
    }

    public void setArmLength(String armLength) {
        this.armLength = armLength;
    }

    public String getLegLength() {
        return legLength;
    }

    public void setLegLength(String legLength) {
        this.legLength = legLength;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getChangedOn() {
        return changedOn;
    }

    public void setChangedOn(String changedOn) {
        this.changedOn = changedOn;
    }

}

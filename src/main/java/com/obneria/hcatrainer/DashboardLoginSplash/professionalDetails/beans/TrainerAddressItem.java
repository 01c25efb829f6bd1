/*
 * Holds one address exactly as Gson reads it: each private field takes the JSON key in its
 * @SerializedName and is read or replaced through a plain getter and setter, with no parsing,
 * checks or defaults.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved address of the trainer (list trainer_address of GetProfessionalResponse). Coordinates and
 * dates are text as the service sends them.
 */
public class TrainerAddressItem {

    /**
     * The id is text. Nothing here parses or compares it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Kept as text so leading zeros survive: "01234" stays "01234", where an int would give 1234.
     */
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    /**
     * Latitude and longitude stay strings, so a caller needing numbers must handle null and
     * non-numeric text. For example, Double.parseDouble(null) throws NullPointerException and
     * Double.parseDouble("") throws NumberFormatException.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * The six audit fields (created, updated and deleted, each with by and on) are carried through
     * as received. Nothing here reads them to decide anything.
     */
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    /**
     * deleted_by and deleted_on are stored like any other field. This bean does not drop or flag
     * an address because they are set.
     */
    @SerializedName("deleted_by")
    @Expose
    private String deletedBy;
    @SerializedName("deleted_on")
    @Expose
    private String deletedOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }
}

/*
 * Holds one professional-details record that Gson reads from or writes to JSON. Each private field
 * is tied to a snake_case key through @SerializedName, so Java field names can change without
 * changing the wire format. Every value, including flags and timestamps, is kept as a String. The
 * class does no parsing or validation, and each accessor pair only reads or writes its matching
 * field.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until Gson
 * fills it or a setter runs; keys missing from the JSON stay null.
 */
public class ProfessionalDetails {

    @SerializedName("certificate")
    private String certificate;

    @SerializedName("deleted_by")
    private String deletedBy;

    @SerializedName("experience")
    private String experience;

    @SerializedName("diets_cuisine")
    private String dietsCuisine;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("diets")
    private String diets;

    /**
     * The created, updated and deleted audit values are stored as unformatted text; nothing here
     * parses them as dates or checks that a deleted_on value comes with a deleted_by one.
     */
    @SerializedName("deleted_on")
    private String deletedOn;

    /**
     * Kept as text rather than a boolean, so whatever the JSON carries is stored unchanged and any
     * interpretation is left to callers.
     */
    @SerializedName("is_dietitian")
    private String isDietitian;

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("specialization")
    private String specialization;

    @SerializedName("id")
    private String id;

    @SerializedName("about_yourself")
    private String aboutYourself;

    @SerializedName("updated_on")
    private String updatedOn;

    /**
     * Serialized under a key separate from "certificate", so the two values are read, stored and
     * set independently.
     */
    @SerializedName("certificatefile")
    private String certificatefile;

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setCertificatefile(String certificatefile) {
        this.certificatefile = certificatefile;
    }

    public String getCertificatefile() {

        return certificatefile;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExperience() {
        return experience;
    }

    public void setDietsCuisine(String dietsCuisine) {
        this.dietsCuisine = dietsCuisine;
    }

    public String getDietsCuisine() {
        return dietsCuisine;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setDiets(String diets) {
        this.diets = diets;
    }

    public String getDiets() {
        return diets;
    }

    public void setDeletedOn(String deletedOn) {
        this.deletedOn = deletedOn;
    }

    public String getDeletedOn() {
        return deletedOn;
    }

    public void setIsDietitian(String isDietitian) {
        this.isDietitian = isDietitian;
    }

    public String getIsDietitian() {
        return isDietitian;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAboutYourself(String aboutYourself) {
        this.aboutYourself = aboutYourself;
    }

    public String getAboutYourself() {
        return aboutYourself;
    }
}

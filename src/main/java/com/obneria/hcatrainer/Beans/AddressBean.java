package com.obneria.hcatrainer.Beans;

import java.io.Serializable;

/**
 * An address picked on the map (AddressMapActivity) and returned with setResult under
 * Constants.DATA, hence Serializable. Callers read address, city, pinCode, lats and longs directly,
 * so those fields are public. state holds the second line the picker stores (the place name), which
 * ProfessionalInfoActivity sends on as the landmark.
 */
public class AddressBean implements Serializable {

    public String address;
    public String city;
    public String pinCode;
    public Double lats;
    public Double longs;
    private String state;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Double getLats() {
        return lats;
    }

    public void setLats(double lats) {
        this.lats = lats;
    }

    public Double getLongs() {
        return longs;
    }

    public void setLongs(double longs) {
        this.longs = longs;
    }
}

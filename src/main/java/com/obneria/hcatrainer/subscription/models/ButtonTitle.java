/*
 * Gson model holding one string read from the JSON key get_started_button; a response without that
 * key leaves the field null.
 */
package com.obneria.hcatrainer.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ButtonTitle {

    /**
     * Gson matches the JSON key in SerializedName, not the field name, so renaming the field alone
     * does not change what is read.
     */
    @SerializedName("get_started_button")
    @Expose
    private String getStartedButton;

    public String getGetStartedButton() {
        return getStartedButton;
    }

    public void setGetStartedButton(String getStartedButton) {
        this.getStartedButton = getStartedButton;
    }

}

package com.obneria.hcatrainer.DashboardLoginSplash.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One open item of the account-status checklist: the message shown and the redirection key naming the
 * screen that resolves it (email_verification, profile, is_visible, portfolio, stripe, ...).
 */
public class StatusData implements Serializable {

    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("redirection")
    @Expose
    private String redirection;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRedirection() {
        return redirection;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }
}

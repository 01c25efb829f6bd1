package com.obneria.hcatrainer.connectvendor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the payout-account calls (trainers/create_stripe_account, get_stripe_update_link): the
 * page to open and the return URL that ends the flow.
 */
public class BankAccountResponse {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("return_url")
    @Expose
    private String returnUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}

/*
 * Wraps the JSON "records" array as a list of CurrencyName objects parsed by Gson.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyNameResponse {

    @SerializedName("records")
    @Expose
    private List<CurrencyName> currencyNameList = null;

    public List<CurrencyName> getCurrencyNameList() {
        return currencyNameList;
    }

    public void setCurrencyNameList(List<CurrencyName> currencyNameList) {
        this.currencyNameList = currencyNameList;
    }

}

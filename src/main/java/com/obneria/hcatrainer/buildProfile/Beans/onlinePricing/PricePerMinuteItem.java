/*
 * Holds one price row as Gson reads it from JSON, with price, currency id and id all kept as
 * strings. Any arithmetic on the price needs an explicit parse, and that parse fails on
 * non-numeric text.
 */
package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

public class PricePerMinuteItem {

    @SerializedName("price")
    private String price;

    @SerializedName("plan_currency_id")
    private String planCurrencyId;

    @SerializedName("id")
    private String id;

    public void setPrice(String price){
        this.price = price;
    }

    public String getPrice(){
        return price;
    }

    public void setPlanCurrencyId(String planCurrencyId){
        this.planCurrencyId = planCurrencyId;
    }

    public String getPlanCurrencyId(){
        return planCurrencyId;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }
}

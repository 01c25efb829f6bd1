/*
 * Gson target for one country's online pricing record. Prices and session tiers come in as
 * strings, price_per_minute, items_description and monthly_bonus_plan arrive as lists, and titles
 * and labels arrive as nested objects. Each list getter returns null, not an empty list, when its
 * key was missing. The setters store the given list reference itself, and the getters hand that
 * same reference out, so a change made through a returned list shows in this object.
 */
package com.obneria.hcatrainer.buildProfile.Beans.onlinePricing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordsItem {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("max_price_per_session")
    private String maxPricePerSession;

    /**
     * A list of plain strings rather than objects, so its entries carry no fields of their own.
     */
    @SerializedName("monthly_bonus_plan")
    private List<String> monthlyBonusPlan;

    /**
     * Each element is a PricePerMinuteItem, so one record can hold several price rows, each
     * carrying its own plan currency id.
     */
    @SerializedName("price_per_minute")
    private List<PricePerMinuteItem> pricePerMinute;

    @SerializedName("items_description")
    private List<ItemsDescriptionItem> itemsDescription;

    @SerializedName("id")
    private String id;

    /**
     * The field name drops the underscores and digits' separators of its key, so search for the
     * JSON key rather than the field name when tracing this value.
     */
    @SerializedName("price_1_5_minutes")
    private String price15Minutes;

    @SerializedName("20_50_session")
    private String jsonMember2050Session;

    @SerializedName("50_100_session")
    private String jsonMember50100Session;

    @SerializedName("100_plus_session")
    private String jsonMember100PlusSession;


    @SerializedName("icon")
    private String icon;

    @SerializedName("titles")
    private Titles titles;

    @SerializedName("labels")
    private Labels labels;

    public void setIcon(String icon){
        this.icon = icon;
    }

    public String getIcon(){
        return icon;
    }

    public void setTitles(Titles titles){
        this.titles = titles;
    }

    public Titles getTitles(){
        return titles;
    }

    public void setJsonMember50100Session(String jsonMember50100Session){
        this.jsonMember50100Session = jsonMember50100Session;
    }

    public String getJsonMember50100Session(){
        return jsonMember50100Session;
    }


    public void setLabels(Labels labels){
        this.labels = labels;
    }

    public Labels getLabels(){
        return labels;
    }

    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public void setPrice15Minutes(String price15Minutes){
        this.price15Minutes = price15Minutes;
    }

    public String getPrice15Minutes(){
        return price15Minutes;
    }

    public void setCountryName(String countryName){
        this.countryName = countryName;
    }

    public String getCountryName(){
        return countryName;
    }

    public void setJsonMember100PlusSession(String jsonMember100PlusSession){
        this.jsonMember100PlusSession = jsonMember100PlusSession;
    }

    public String getJsonMember100PlusSession(){
        return jsonMember100PlusSession;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setJsonMember2050Session(String jsonMember2050Session){
        this.jsonMember2050Session = jsonMember2050Session;
    }

    public String getJsonMember2050Session(){
        return jsonMember2050Session;
    }

    public void setPricePerMinute(List<PricePerMinuteItem> pricePerMinute){
        this.pricePerMinute = pricePerMinute;
    }

    public List<PricePerMinuteItem> getPricePerMinute(){
        return pricePerMinute;
    }

    public void setMaxPricePerSession(String maxPricePerSession){
        this.maxPricePerSession = maxPricePerSession;
    }

    public String getMaxPricePerSession(){
        return maxPricePerSession;
    }

    public void setMonthlyBonusPlan(List<String> monthlyBonusPlan){
        this.monthlyBonusPlan = monthlyBonusPlan;
    }

    public List<String> getMonthlyBonusPlan(){
        return monthlyBonusPlan;
    }

    public void setItemsDescription(List<ItemsDescriptionItem> itemsDescription){
        this.itemsDescription = itemsDescription;
    }

    public List<ItemsDescriptionItem> getItemsDescription(){
        return itemsDescription;
    }
}

/*
 * Gson model for one grocery entry, also used as the element type of GrocBucketResp. Every JSON
 * field, including ids, flags and quantities, is kept as a String, so callers parse numbers or
 * flags themselves.
 */
package com.obneria.hcatrainer.Groceries.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroceryBean {

    /**
     * The id is text, so matching two beans needs equals, not ==, and no numeric order applies.
     */
    @SerializedName("groceries_id")
    @Expose
    private String groceriesId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("grocery_name")
    @Expose
    private String groceryName;
    @SerializedName("grocery_category")
    @Expose
    private String groceryCategory;
    /**
     * The flag stays as the raw JSON string, so tests against it compare text rather than a
     * boolean.
     */
    @SerializedName("is_bucket")
    @Expose
    private String isBucket;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * The Java name differs from the JSON key item_quantity. Gson maps by the annotation, so
     * renaming the field does not change parsing.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQty;
    /**
     * The unit arrives separately from itemQty, and neither value is checked or converted here.
     */
    @SerializedName("item_unit")
    @Expose
    private String itemUnit;

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getGroceriesId() {
        return groceriesId;
    }

    public void setGroceriesId(String groceriesId) {
        this.groceriesId = groceriesId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroceryName() {
        return groceryName;
    }

    public void setGroceryName(String groceryName) {
        this.groceryName = groceryName;
    }

    public String getGroceryCategory() {
        return groceryCategory;
    }

    public void setGroceryCategory(String groceryCategory) {
        this.groceryCategory = groceryCategory;
    }

    public String getIsBucket() {
        return isBucket;
    }

    public void setIsBucket(String isBucket) {
        this.isBucket = isBucket;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

}

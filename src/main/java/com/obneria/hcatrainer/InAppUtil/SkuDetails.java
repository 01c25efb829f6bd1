/*
 * Parses a product listing from JSON once in the constructor and keeps the type, the raw JSON and
 * a few read fields for the getters.
 */
package com.obneria.hcatrainer.InAppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the billing service's JSON: id, type, formatted price,
 * title and description.
 */
public class SkuDetails {
    private final String mItemType;
    private final String mSku;
    private final String mPrice;
    private final String mTitle;
    private final String mDescription;
    private final String mJson;

    /**
     * Throws JSONException when the text is not a JSON object or lacks productId; price, title and
     * description become "" when missing.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        // The sku is the key Inventory.addSkuDetails files this listing under.
        mSku = o.getString("productId");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mItemType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}

/*
 * Parses one purchase record from the billing service's JSON in the constructor and keeps each
 * field, the raw JSON and the signature in final fields for the getters to return. Missing
 * optional keys become empty strings, 0 or false rather than errors.
 */
package com.obneria.hcatrainer.InAppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it (purchase data JSON plus its signature).
 * purchaseState is 0 for purchased, 1 for cancelled, 2 for refunded.
 */
public class Purchase {
    private final String mItemType;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final boolean mIsAutoRenewing;
    /**
     * Kept exactly as received, next to mSignature, so both can be handed on together unchanged.
     */
    private final String mOriginalJson;
    private final String mSignature;

    /**
     * Only productId is required: getString throws JSONException when it is absent, so no Purchase
     * exists without a sku, while every other key falls back to "", 0, 0L or false.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.getString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        // State defaults to 0 (purchased) when the key is absent.
        mPurchaseState = o.optInt("purchaseState", 0);
        mDeveloperPayload = o.optString("developerPayload");
        // Prefers purchaseToken and falls back to token; with neither key present the token is "".
        mToken = o.optString("purchaseToken", o.optString("token"));
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        // Prints the type and the raw JSON, not the parsed fields.
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}

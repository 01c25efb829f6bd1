package com.obneria.hcatrainer;

import android.os.Bundle;

import com.android.vending.billing.BillingServiceStandIn;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StoreCheck;

/**
 * Test code only: a billing service whose buy screen ends paid, put in force with
 * BillingServiceStandIn.install by the tests that need a subscriber. Support checks and product
 * details are the stand-in's. What it sells can be bent (another product, package or state) to
 * show the app's purchase check refusing it.
 */
public final class PaidBilling implements IInAppBillingService {
    private final IInAppBillingService store;
    /** Product id to purchase data, of what the user owns. */
    public final Map<String, String> owned = new LinkedHashMap<>();
    public String soldSku;
    public String soldPackage;
    public int soldState;
    /** How often the app asked whether billing is supported (it asks while setting up). */
    public final AtomicInteger supportChecks = new AtomicInteger();

    private PaidBilling() {
        BillingServiceStandIn.install(null);
        store = BillingServiceStandIn.get();
    }

    /** Also puts in force the web service's store check, which confirms only what this store owns. */
    public static PaidBilling install() {
        PaidBilling paid = new PaidBilling();
        BillingServiceStandIn.install(paid);
        StoreCheck.install(paid::sold);
        return paid;
    }

    private boolean sold(String sku, String purchaseToken) {
        try {
            for (String data : owned.values()) {
                JSONObject p = new JSONObject(data);
                if (sku.equals(p.getString("productId")) && purchaseToken.equals(p.getString("purchaseToken"))
                        && p.getInt("purchaseState") == 0) return true;
            }
            return false;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Purchase data as Play hands it back. */
    public String purchase(String packageName, String sku, String payload) {
        try {
            return new JSONObject().put("orderId", "GPA." + System.nanoTime())
                    .put("packageName", soldPackage != null ? soldPackage : packageName)
                    .put("productId", soldSku != null ? soldSku : sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", soldState)
                    .put("developerPayload", payload == null ? "" : payload)
                    .put("purchaseToken", "tok." + sku + "." + System.nanoTime())
                    .put("autoRenewing", true).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        supportChecks.incrementAndGet();
        return store.isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return store.getSkuDetails(apiVersion, packageName, type, skusBundle);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = store.getPurchases(apiVersion, packageName, type, continuationToken);
        if (b.getInt(RESPONSE_CODE) != RESULT_OK || !ITEM_TYPE_SUBS.equals(type)) return b;
        b.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<>(owned.keySet()));
        b.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<>(owned.values()));
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) signatures.add("");
        b.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return b;
    }

    @Override
    public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = store.buy(apiVersion, packageName, sku, type, developerPayload);
        if (b.getInt(RESPONSE_CODE) != RESULT_USER_CANCELED) return b;
        String data = purchase(packageName, sku, developerPayload);
        owned.put(sku, data);
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putString(INAPP_PURCHASE_DATA, data);
        b.putString(INAPP_DATA_SIGNATURE, "");
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return store.consumePurchase(apiVersion, packageName, purchaseToken);
    }
}

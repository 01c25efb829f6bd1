package com.obneria.hcatrainer.dashboard;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Test-only billing service in which every purchase goes through (installed by the gate tests). */
final class PaidStore implements IInAppBillingService {
    final AtomicInteger supportChecks = new AtomicInteger();

    private static Bundle ok() {
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        return answer;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        supportChecks.incrementAndGet();
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = ok();
        answer.putStringArrayList(DETAILS_LIST, new ArrayList<String>());
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = ok();
        for (String list : new String[]{INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST}) {
            answer.putStringArrayList(list, new ArrayList<String>());
        }
        return answer;
    }

    @Override
    public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = ok();
        try {
            answer.putString(INAPP_PURCHASE_DATA, new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        answer.putString(INAPP_DATA_SIGNATURE, "");
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_OK;
    }
}

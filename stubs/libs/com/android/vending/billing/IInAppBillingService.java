/*
 * Stand-in for the Google Play in-app billing service, API version 3 (com.android.vending; host
 * service, not reached here): the calls the app's billing helper (InAppUtil.IabHelper) makes. The
 * service in force is the one BillingServiceStandIn holds; by default it answers unpaid.
 *
 * Formats, as Play's:
 * - SKU details: JSON with productId, type ("inapp" or "subs"), price (formatted), title,
 *   description, price_amount_micros, price_currency_code.
 * - Purchase data: JSON with orderId, packageName, productId, purchaseTime, purchaseState
 *   (0 purchased, 1 cancelled, 2 refunded), developerPayload, purchaseToken, autoRenewing.
 */
package com.android.vending.billing;

import android.os.Bundle;

public interface IInAppBillingService {

    String ITEM_TYPE_INAPP = "inapp";
    String ITEM_TYPE_SUBS = "subs";

    /** Response codes. */
    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_SERVICE_UNAVAILABLE = 2;
    int RESULT_BILLING_UNAVAILABLE = 3;
    int RESULT_ITEM_UNAVAILABLE = 4;
    int RESULT_DEVELOPER_ERROR = 5;
    int RESULT_ERROR = 6;
    int RESULT_ITEM_ALREADY_OWNED = 7;
    int RESULT_ITEM_NOT_OWNED = 8;

    /** Bundle keys. */
    String RESPONSE_CODE = "RESPONSE_CODE";
    String ITEM_ID_LIST = "ITEM_ID_LIST";
    String DETAILS_LIST = "DETAILS_LIST";
    String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** RESULT_OK if the API version and item type are supported for the package. */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /**
     * Details of the products of the given type named in skusBundle's ITEM_ID_LIST (at most 20).
     * Answers RESPONSE_CODE and DETAILS_LIST (JSON strings); unknown products are left out.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    /**
     * The products of the given type the user owns. Answers RESPONSE_CODE,
     * INAPP_PURCHASE_ITEM_LIST (product ids), INAPP_PURCHASE_DATA_LIST (purchase data JSON),
     * INAPP_DATA_SIGNATURE_LIST and, when more remain, INAPP_CONTINUATION_TOKEN.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    /**
     * The Play buy screen for one product: what it hands back when the user leaves it.
     * RESPONSE_CODE (RESULT_OK when bought, RESULT_USER_CANCELED when not), and when bought
     * INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
     */
    Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload);

    /** Consumes an owned in-app product; RESULT_ITEM_NOT_OWNED if the token owns nothing. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}

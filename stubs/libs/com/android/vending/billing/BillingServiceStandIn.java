/*
 * Stand-in for the Google Play in-app billing service (com.android.vending; host service, not
 * reached here). It holds the service in force, by default one that always answers unpaid: billing
 * is supported, nothing is owned, the buy screen ends with the user cancelling (nothing is ever
 * bought), consuming finds nothing owned, and product details come from a small table:
 *   hca.trainer.monthly  subs  "Monthly"  USD 9.99
 *   hca.trainer.yearly   subs  "Yearly"   USD 99.99
 * install() puts another implementation in force; only tests do that. startBuyScreen plays the buy
 * screen: it asks the service in force and hands its answer to the activity's onActivityResult
 * under the given request code, on the main looper, as the system does when the Play screen that
 * was started for a result closes (RESULT_OK when bought, else RESULT_CANCELED).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public final class BillingServiceStandIn {

    private static final String TAG = "BillingService";

    private static IInAppBillingService service = new UnpaidBillingService();

    private BillingServiceStandIn() {
    }

    /** Puts a service in force; null puts the unpaid default back. */
    public static synchronized void install(IInAppBillingService newService) {
        service = newService != null ? newService : new UnpaidBillingService();
    }

    /** The service in force. */
    public static synchronized IInAppBillingService get() {
        return service;
    }

    public static void startBuyScreen(final Activity activity, final int requestCode, final String sku,
                                      final String type, final String developerPayload) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle answer = get().buy(3, activity.getPackageName(), sku, type, developerPayload);
                int code = answer == null ? IInAppBillingService.RESULT_ERROR
                        : answer.getInt(IInAppBillingService.RESPONSE_CODE, IInAppBillingService.RESULT_ERROR);
                Intent data = new Intent();
                if (answer != null) {
                    data.putExtras(answer);
                }
                data.putExtra(IInAppBillingService.RESPONSE_CODE, code);
                int resultCode = code == IInAppBillingService.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Could not deliver the buy screen's result", e);
                }
            }
        });
    }

    /** The default service: the user has paid for nothing and buys nothing. */
    private static final class UnpaidBillingService implements IInAppBillingService {

        /** Product id, type, title, description, price in micros, currency. */
        private static final Object[][] PRODUCTS = {
                {"hca.trainer.monthly", ITEM_TYPE_SUBS, "Monthly", "Trainer subscription, billed monthly", 9_990_000L, "USD"},
                {"hca.trainer.yearly", ITEM_TYPE_SUBS, "Yearly", "Trainer subscription, billed yearly", 99_990_000L, "USD"},
        };

        private static boolean knownType(String type) {
            return ITEM_TYPE_INAPP.equals(type) || ITEM_TYPE_SUBS.equals(type);
        }

        private static Object[] product(String sku, String type) {
            for (Object[] product : PRODUCTS) {
                if (product[0].equals(sku) && product[1].equals(type)) {
                    return product;
                }
            }
            return null;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt(RESPONSE_CODE, code);
            return bundle;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            if (apiVersion < 3 || !knownType(type)) {
                return RESULT_BILLING_UNAVAILABLE;
            }
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList(ITEM_ID_LIST);
            if (apiVersion < 3 || !knownType(type) || skus == null || skus.size() > 20) {
                return response(RESULT_DEVELOPER_ERROR);
            }
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                Object[] product = product(sku, type);
                if (product == null) {
                    continue;
                }
                long micros = (Long) product[4];
                Currency currency = Currency.getInstance((String) product[5]);
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                format.setCurrency(currency);
                try {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", type);
                    json.put("price", format.format(BigDecimal.valueOf(micros, 6)));
                    json.put("price_amount_micros", micros);
                    json.put("price_currency_code", currency.getCurrencyCode());
                    json.put("title", product[2]);
                    json.put("description", product[3]);
                    details.add(json.toString());
                } catch (JSONException e) {
                    return response(RESULT_ERROR);
                }
            }
            Bundle bundle = response(RESULT_OK);
            bundle.putStringArrayList(DETAILS_LIST, details);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            if (apiVersion < 3 || !knownType(type)) {
                return response(RESULT_DEVELOPER_ERROR);
            }
            Bundle bundle = response(RESULT_OK);
            bundle.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<String>());
            bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
            bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
            return bundle;
        }

        @Override
        public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            if (apiVersion < 3 || !knownType(type)) {
                return response(RESULT_DEVELOPER_ERROR);
            }
            if (product(sku, type) == null) {
                return response(RESULT_ITEM_UNAVAILABLE);
            }
            return response(RESULT_USER_CANCELED);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return RESULT_ITEM_NOT_OWNED;
        }
    }
}

/*
 * Drives the billing service through a single-thread executor and a main-thread Handler.
 * queryInventoryAsync and consumeAsync check state on the caller's thread, mark the one allowed
 * operation as running, make their service calls on the worker, and then post a runnable that
 * clears the mark and calls the listener. The purchase flow differs: it sets the mark when the buy
 * screen opens and clears it in handleActivityResult, keeping the sku, item type, payload and
 * listener in fields between the two calls. An inventory is built by paging through owned
 * purchases, filtering each one through checkPurchase, and then asking for store details in
 * batches. When disposal is requested during an operation, it is deferred through
 * mDisposeAfterAsync and carried out inside flagEndAsync.
 */
package com.obneria.hcatrainer.InAppUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.BillingServiceStandIn;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Client of the Play in-app billing service (API version 3): setup, inventory queries, purchase
 * flows and consumption.
 * <p>
 * Use: construct, startSetup and wait for its listener; then query, buy or consume. Only one
 * asynchronous operation runs at a time (another one throws IabAsyncInProgressException); service
 * calls run on a background thread and every listener is called on the main thread. A purchase
 * flow started with launchPurchaseFlow / launchSubscriptionPurchaseFlow ends in the activity's
 * onActivityResult, which must pass the result to handleActivityResult. Call disposeWhenFinished
 * when the screen goes away.
 * <p>
 * A purchase is accepted only if its data parses, names this app's package and the product that
 * was bought, carries the developer payload sent with the flow and is in the purchased state.
 * The purchase signature is kept on the Purchase but not verified here: the app holds no real
 * public key (the constructor's key is a placeholder) and the service stand-in signs nothing.
 */
public class IabHelper {

    // Play billing response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Codes 0 to 8 are the service's own; getResponseDesc turns each into text, for example 7
     * becomes "7:Item Already Owned".
     */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // The helper's own result codes
    public static final int IABHELPER_BAD_RESPONSE = -1001;
    /**
     * These are negative so they never collide with the service's codes. getResponseDesc prefixes
     * them with the number, so -1002 gives "-1002:Purchase verification failed".
     */
    public static final int IABHELPER_VERIFICATION_FAILED = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1003;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1004;
    public static final int IABHELPER_MISSING_TOKEN = -1005;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1006;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1007;

    /**
     * Item-type strings come from the service interface, so the values passed to the service match
     * its own.
     */
    public static final String ITEM_TYPE_INAPP = IInAppBillingService.ITEM_TYPE_INAPP;
    public static final String ITEM_TYPE_SUBS = IInAppBillingService.ITEM_TYPE_SUBS;

    /**
     * Sent with every service call; setup succeeds only if the service supports this version for
     * in-app items.
     */
    private static final int API_VERSION = 3;
    /** Most product ids the service takes in one details query. */
    private static final int SKU_DETAILS_BATCH = 20;
    /**
     * The purchase state that checkPurchase requires; a purchase in any other state is rejected.
     */
    private static final int PURCHASE_STATE_PURCHASED = 0;

    /**
     * Thrown synchronously by the starting call when another operation is marked as running; the
     * new request is not queued.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Called on the main thread with the setup outcome, unless the helper was disposed of before
     * the answer arrived.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /** info is the purchase on success, and null (or the rejected purchase) otherwise. */
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Results computed on the worker reach listeners through this handler, whereas
     * launchPurchaseFlow and handleActivityResult call their listener directly on the calling
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One daemon worker runs the service calls in submission order, so two tasks never talk to the
     * service at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "IabHelper");
            t.setDaemon(true);
            return t;
        }
    });

    private boolean mDebugLog = false;
    private final String mDebugTag = "IabHelper";

    /**
     * These are volatile because the worker writes them and the main thread reads them, or the
     * other way round, without holding the async lock.
     */
    private volatile IInAppBillingService mService;
    private volatile boolean mSetupDone = false;
    private volatile boolean mDisposed = false;
    private volatile boolean mSubscriptionsSupported = false;

    /**
     * Guards mAsyncInProgress, mDisposeAfterAsync and mAsyncOperation, which both calling threads
     * and posted result runnables touch.
     */
    private final Object mAsyncLock = new Object();
    private boolean mAsyncInProgress = false;
    private boolean mDisposeAfterAsync = false;
    private String mAsyncOperation = "";

    // The purchase flow in progress
    private int mRequestCode = -1;
    /**
     * Set by launchPurchaseFlow and read by handleActivityResult to build and check the returned
     * purchase; mRequestCode at -1 means no flow is waiting.
     */
    private String mPurchasingItemType;
    private String mPurchasingSku;
    private String mPurchasePayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Keeps the application context when there is one, so a helper that outlives its activity does
     * not hold on to it.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Connects to the billing service and checks that it supports in-app products (and whether
     * it supports subscriptions). The listener learns the outcome on the main thread.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Setup is one-shot: a second call throws, and a disposed helper fails checkNotDisposed
        // before it can be set up again.
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        final String packageName = mContext.getPackageName();
        // Setup takes no part in the one-operation rule; it calls neither flagStartAsync nor
        // flagEndAsync.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // A null service means there is no billing on this device; setup then reports code
                // 3 and mSetupDone stays false.
                IInAppBillingService service = BillingServiceStandIn.get();
                if (service == null) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device.");
                } else {
                    int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    // Any non-OK in-app answer fails setup with the service's own code and leaves
                    // mService unset.
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(response, "Error checking for billing v3 support.");
                    } else {
                        // Subscriptions are optional: a non-OK answer here only leaves the flag
                        // false and does not fail setup.
                        mSubscriptionsSupported = service.isBillingSupported(API_VERSION, packageName,
                                ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                        logDebug("Subscriptions " + (mSubscriptionsSupported ? "" : "NOT ") + "available.");
                        // mService is written before mSetupDone and both are volatile, so a thread
                        // that reads mSetupDone as true also sees the service.
                        mService = service;
                        mSetupDone = true;
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                    }
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A helper disposed of meanwhile has dropped its connection: no answer.
                        if (!mDisposed && listener != null) {
                            listener.onIabSetupFinished(finalResult);
                        }
                    }
                });
            }
        });
    }

    public boolean subscriptionsSupported() {
        // False until setup has succeeded, because only startSetup's worker sets the flag.
        checkNotDisposed();
        return mSubscriptionsSupported;
    }

    /**
     * Queries the purchases the user owns (in-app products, and subscriptions when supported) and
     * the store details of moreSkus and of every owned product. The inventory handed to the
     * listener is never null; after a failure it holds what was read before it.
     */
    public void queryInventoryAsync(List<String> moreSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // Copies the caller's list so later changes to it cannot reach the worker; null means no
        // extra products.
        final List<String> skus = moreSkus == null ? new ArrayList<String>() : new ArrayList<>(moreSkus);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // Owned purchases come first because querySkuDetails adds every owned product
                    // id to its details request.
                    queryPurchases(inventory, ITEM_TYPE_INAPP);
                    if (mSubscriptionsSupported) {
                        queryPurchases(inventory, ITEM_TYPE_SUBS);
                    }
                    querySkuDetails(inventory, ITEM_TYPE_INAPP, skus);
                    if (mSubscriptionsSupported) {
                        querySkuDetails(inventory, ITEM_TYPE_SUBS, skus);
                    }
                } catch (IabException e) {
                    // The first failing step ends the query, so later steps, such as subscription
                    // details after an in-app details error, are not attempted.
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Decided before the mark is cleared: false when the helper was disposed
                        // of or disposal is pending, and the listener is then skipped.
                        boolean deliver = isStillWanted();
                        // Clearing the mark before the listener runs lets the listener start the
                        // next operation itself without getting IabAsyncInProgressException.
                        flagEndAsync();
                        if (deliver && listener != null) {
                            listener.onQueryInventoryFinished(finalResult, inventory);
                        }
                    }
                });
            }
        });
    }

    /** Consumes an owned in-app product so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        // Needs a finished setup and no running operation; the same purchase object is handed back
        // to the listener.
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // consume checks the item type and token before calling the service, and its
                    // IabException result reaches the listener unchanged.
                    consume(purchase);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean deliver = isStillWanted();
                        flagEndAsync();
                        if (deliver && listener != null) {
                            listener.onConsumeFinished(purchase, finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * These two overloads buy in-app items; the subscription overloads below pass ITEM_TYPE_SUBS
     * instead.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
        // An empty payload means checkPurchase will require the returned developer payload to
        // equal "".
        launchPurchaseFlow(act, sku, requestCode, listener, "");
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchSubscriptionPurchaseFlow(act, sku, requestCode, listener, "");
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    /**
     * Opens the Play buy screen for sku. Its answer comes back to act.onActivityResult under
     * requestCode; pass it on to handleActivityResult, which tells the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        // Checked after flagStartAsync, so the mark is cleared again before the listener hears of
        // the rejection.
        if (ITEM_TYPE_SUBS.equals(itemType) && !mSubscriptionsSupported) {
            flagEndAsync();
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                        "Subscriptions are not available."), null);
            }
            return;
        }
        logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
        // Saved before the buy screen opens; handleActivityResult matches on mRequestCode and
        // checks the result against the sku and payload kept here.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        mPurchasingItemType = itemType;
        mPurchasingSku = sku;
        // A null payload is stored as "", so the later comparison is made against the empty
        // string.
        mPurchasePayload = extraData == null ? "" : extraData;
        // The operation stays marked as running until handleActivityResult receives this request
        // code. Until then, every query, consume or new purchase flow throws
        // IabAsyncInProgressException.
        BillingServiceStandIn.startBuyScreen(act, requestCode, sku, itemType, mPurchasePayload);
    }

    /**
     * Takes the activity result of a purchase flow.
     *
     * @return true if the result belonged to this helper's purchase flow and was handled
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results arriving when no flow waits, are left to the
        // caller and change no state. dispose nulls mPurchaseListener, so after disposal every
        // result returns false here.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // All flow state is cleared before any listener call, so the listener may launch a new
        // flow.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        mRequestCode = -1;
        flagEndAsync();

        if (data == null) {
            logError("Null data in IAB activity result.");
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing response code in the extras counts as OK; an extra of an unexpected type
        // becomes IABHELPER_BAD_RESPONSE.
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(IInAppBillingService.INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(IInAppBillingService.INAPP_DATA_SIGNATURE);

        // RESULT_OK with code 0 parses and checks the purchase, and RESULT_OK with any other code
        // reports that code. RESULT_CANCELED reports its code unless the code is 0 or 1, so
        // RESULT_CANCELED with code 0 gives -1003. Any other result code is reported as unknown.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                        "IAB returned null purchaseData"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Uses the item type that was stored at launch.
                purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
            } catch (JSONException e) {
                logError("Failed to parse purchase data: " + e.getMessage());
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                        "Failed to parse purchase data."), null);
                return true;
            }
            String problem = checkPurchase(purchase, mPurchasingSku, mPurchasePayload);
            if (problem != null) {
                logError("Purchase rejected: " + problem);
                // The rejected purchase is still passed along with code -1002, so the listener can
                // inspect it.
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, problem), purchase);
                return true;
            }
            logDebug("Purchase successful: " + purchase.getSku());
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // For example, RESULT_CANCELED with code 3 reports 3, while code 1 becomes the
            // helper's -1003.
            if (responseCode != BILLING_RESPONSE_RESULT_OK && responseCode != BILLING_RESPONSE_RESULT_USER_CANCELED) {
                listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            }
        } else {
            logError("Purchase failed. Result code: " + resultCode);
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Disposes of the helper now, or as soon as the asynchronous operation in progress ends (its
     * listener is then not called).
     */
    public void disposeWhenFinished() {
        // Decided under the lock so it cannot race with flagEndAsync clearing the mark.
        synchronized (mAsyncLock) {
            if (mAsyncInProgress) {
                logDebug("Will dispose after async operation finishes.");
                mDisposeAfterAsync = true;
                return;
            }
        }
        // Nothing is running, so disposal happens at once.
        dispose();
    }

    /**
     * shutdown lets tasks already queued finish but refuses new ones. A result those tasks post
     * afterwards meets isStillWanted, which sees mDisposed and drops it.
     */
    private void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
        mExecutor.shutdown();
    }

    /** Description of a response code, Play's or the helper's. */
    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                return "4:Item Unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                return "8:Item Not Owned";
            case IABHELPER_BAD_RESPONSE:
                return code + ":Bad response received";
            case IABHELPER_VERIFICATION_FAILED:
                return code + ":Purchase verification failed";
            case IABHELPER_USER_CANCELLED:
                return code + ":User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return code + ":Unknown purchase response";
            case IABHELPER_MISSING_TOKEN:
                return code + ":Missing token";
            case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE:
                return code + ":Subscriptions not available";
            case IABHELPER_INVALID_CONSUMPTION:
                return code + ":Invalid consumption attempt";
            default:
                // Codes not listed fall through to here, for example 9 gives "9:Unknown".
                return code + ":Unknown";
        }
    }

    // ---- service calls (background thread) ----

    private void queryPurchases(Inventory inventory, String itemType) throws IabException {
        // Read once per call, so paging goes on with this service even if dispose clears mService
        // meanwhile.
        IInAppBillingService service = requireService();
        String packageName = mContext.getPackageName();
        String continueToken = null;
        // Pages through owned items: each answer may carry a continuation token, and the loop asks
        // again with it until the token is null or empty.
        do {
            Bundle owned = service.getPurchases(API_VERSION, packageName, itemType, continueToken);
            int response = getResponseCodeFromBundle(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> skus = owned.getStringArrayList(IInAppBillingService.INAPP_PURCHASE_ITEM_LIST);
            ArrayList<String> purchases = owned.getStringArrayList(IInAppBillingService.INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatures = owned.getStringArrayList(IInAppBillingService.INAPP_DATA_SIGNATURE_LIST);
            // The sku list is only checked for presence, while purchases and signatures are paired
            // by index, so their sizes must match.
            if (skus == null || purchases == null || signatures == null
                    || purchases.size() != signatures.size()) {
                throw new IabException(IABHELPER_BAD_RESPONSE,
                        "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase;
                try {
                    purchase = new Purchase(itemType, purchases.get(i), signatures.get(i));
                } catch (JSONException e) {
                    // One unparsable purchase fails the whole query, unlike a purchase that parses
                    // but fails checkPurchase.
                    throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response.", e);
                }
                // No expected sku or payload is given, so owned items only need the right package
                // and the purchased state. A rejected item is logged and skipped without failing
                // the query.
                String problem = checkPurchase(purchase, null, null);
                if (problem != null) {
                    logError("Owned item not counted: " + problem);
                    continue;
                }
                inventory.addPurchase(purchase);
            }
            continueToken = owned.getString(IInAppBillingService.INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
    }

    private void querySkuDetails(Inventory inventory, String itemType, List<String> moreSkus) throws IabException {
        IInAppBillingService service = requireService();
        // The LinkedHashSet drops ids that appear both as owned and in moreSkus while keeping
        // order, owned ids first. The same moreSkus are asked for under both item types.
        Set<String> skus = new LinkedHashSet<>(inventory.getAllOwnedSkus(itemType));
        skus.addAll(moreSkus);
        List<String> all = new ArrayList<>(skus);
        // Requests hold at most 20 ids, so 45 ids become requests of 20, 20 and 5, and an empty
        // set sends no request.
        for (int start = 0; start < all.size(); start += SKU_DETAILS_BATCH) {
            ArrayList<String> batch = new ArrayList<>(all.subList(start, Math.min(all.size(), start + SKU_DETAILS_BATCH)));
            Bundle query = new Bundle();
            query.putStringArrayList(IInAppBillingService.ITEM_ID_LIST, batch);
            Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
            int response = getResponseCodeFromBundle(details);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error querying SKU details.");
            }
            ArrayList<String> list = details.getStringArrayList(IInAppBillingService.DETAILS_LIST);
            if (list == null) {
                throw new IabException(IABHELPER_BAD_RESPONSE,
                        "Bundle returned from getSkuDetails() doesn't contain a details list.");
            }
            // Every returned entry is added as given; any error in one batch stops the remaining
            // batches.
            for (String json : list) {
                try {
                    inventory.addSkuDetails(new SkuDetails(itemType, json));
                } catch (JSONException e) {
                    throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing SKU details.", e);
                }
            }
        }
    }

    private void consume(Purchase purchase) throws IabException {
        // Only in-app items can be consumed; a subscription fails with -1007 before any service
        // call is made.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION,
                    "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        if (TextUtils.isEmpty(purchase.getToken())) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: "
                    + purchase.getSku() + " " + purchase);
        }
        int response = requireService().consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error consuming sku " + purchase.getSku());
        }
        logDebug("Successfully consumed sku: " + purchase.getSku());
    }

    /**
     * Why a purchase is not accepted, or null when it is: it must name this app's package, be in
     * the purchased state, and (for a purchase flow) be the product bought with the payload sent.
     */
    private String checkPurchase(Purchase purchase, String expectedSku, String expectedPayload) {
        // The package check runs first, so a purchase for another package is reported as such even
        // if its state or sku is also wrong.
        if (!mContext.getPackageName().equals(purchase.getPackageName())) {
            return "Purchase is for another package: " + purchase.getPackageName();
        }
        if (purchase.getPurchaseState() != PURCHASE_STATE_PURCHASED) {
            return "Purchase of " + purchase.getSku() + " is not in the purchased state ("
                    + purchase.getPurchaseState() + ")";
        }
        // A null expected value skips that check, which is how queryPurchases accepts any owned
        // product and payload.
        if (expectedSku != null && !expectedSku.equals(purchase.getSku())) {
            return "Purchased " + purchase.getSku() + " instead of " + expectedSku;
        }
        if (expectedPayload != null && !expectedPayload.equals(purchase.getDeveloperPayload())) {
            return "Developer payload does not match";
        }
        return null;
    }

    private IInAppBillingService requireService() throws IabException {
        IInAppBillingService service = mService;
        // mService is null before setup and after dispose, and the error then carries code 2.
        if (service == null) {
            throw new IabException(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE, "Billing service disconnected.");
        }
        return service;
    }

    private int getResponseCodeFromBundle(Bundle b) throws IabException {
        if (b == null) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Null bundle from the billing service.");
        }
        Object o = b.get(IInAppBillingService.RESPONSE_CODE);
        if (o == null) {
            // A bundle without a code means OK.
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            // A Long code is narrowed to int; a value outside the int range would wrap around.
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new IabException(IABHELPER_BAD_RESPONSE, "Unexpected type for bundle response code: "
                + o.getClass().getName());
    }

    private int getResponseCodeFromIntent(Intent i) {
        // Unlike the bundle version, this never throws: a missing code counts as OK and a code of
        // the wrong type becomes -1001.
        Object o = i.getExtras() == null ? null : i.getExtras().get(IInAppBillingService.RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        logError("Unexpected type for intent response code: " + o.getClass().getName());
        return IABHELPER_BAD_RESPONSE;
    }

    // ---- state ----

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * The check and the set happen under one lock, so two threads cannot both start an operation.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        synchronized (mAsyncLock) {
            if (mAsyncInProgress) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation
                        + ") because another async operation (" + mAsyncOperation + ") is in progress.");
            }
            mAsyncOperation = operation;
            mAsyncInProgress = true;
            logDebug("Starting async operation: " + operation);
        }
    }

    private void flagEndAsync() {
        boolean disposeNow;
        synchronized (mAsyncLock) {
            logDebug("Ending async operation: " + mAsyncOperation);
            mAsyncOperation = "";
            mAsyncInProgress = false;
            // The decision is made under the lock but dispose runs outside it; the !mDisposed test
            // keeps a pending dispose from running twice.
            disposeNow = mDisposeAfterAsync && !mDisposed;
        }
        if (disposeNow) {
            dispose();
        }
    }

    /** False once the helper is disposed of, or due to be when the current operation ends. */
    private boolean isStillWanted() {
        synchronized (mAsyncLock) {
            return !mDisposed && !mDisposeAfterAsync;
        }
    }

    /**
     * Debug messages are dropped unless enableDebugLogging(true) was called, whereas logError
     * always writes.
     */
    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(mDebugTag, msg);
        }
    }

    private void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }
}

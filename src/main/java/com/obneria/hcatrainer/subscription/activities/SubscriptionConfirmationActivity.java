/*
 * Confirms a subscription once billing setup is done, and shows the plan the server reports.
 * onCreate binds the views and starts the asynchronous IabHelper setup. Only when that setup
 * succeeds does it register the purchase-update receiver and request the confirmation. A
 * successful response fills the views and marks the subscription in AppPref. It also copies the
 * plan id into skuList and the static BASIC_TEN and KEY, then queries inventory, which overlays
 * store title and price and consumes any owned purchase with that id. onStop unregisters the
 * receiver and onDestroy releases the helper.
 */
package com.obneria.hcatrainer.subscription.activities;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.InAppUtil.IabBroadcastReceiver;
import com.obneria.hcatrainer.InAppUtil.IabHelper;
import com.obneria.hcatrainer.InAppUtil.IabResult;
import com.obneria.hcatrainer.InAppUtil.Inventory;
import com.obneria.hcatrainer.InAppUtil.Purchase;
import com.obneria.hcatrainer.InAppUtil.SkuDetails;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.subscription.models.SubscriptionConfirmationResponse;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionConfirmationActivity extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Kept to 23 characters, the longest tag Log accepts on older Android releases.
     */
    private static final String TAG = "SubscriptionConfirmatio";
    private TextView tvPlanName, tvPlanPrice, tvPlanDesc, tvPlanDesc2, tvSubscribe_message;
    private ImageView ivConfirm;
    IabHelper mHelper;
    ArrayList<String> skuList = new ArrayList<String>();
    /**
     * Static, so every instance shares it; setData overwrites it with the server's plan id, and
     * the inventory listener checks for an owned purchase under that id.
     */
    public static String BASIC_TEN = "hca.trainer.monthly";
    /**
     * Also overwritten by setData; the inventory listener uses it to look up store details for
     * title and price.
     */
    public static String KEY = "hca.trainer.monthly";
    IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Set by setData before the inventory query starts; the query listener reads it for the plan
     * type and skips the store overlay while it is null.
     */
    SubscriptionConfirmationResponse subscriptionConfirmationResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_confirmation);
        init();
    }

    /**
     * Must run after setContentView so the lookups find the layout's views; billing setup starts
     * last because its callback chain writes into these views.
     */
    private void init() {
        initBack();
        tvPlanName = findViewById(R.id.tvPlanName);
        tvPlanPrice = findViewById(R.id.tvPlanPrice);
        tvPlanDesc = findViewById(R.id.tvPlanDesc);
        tvPlanDesc2 = findViewById(R.id.tvPlanDesc2);
        tvSubscribe_message = findViewById(R.id.tvSubscribe_message);
        ivConfirm = findViewById(R.id.ivConfirm);
        initInAppPurchase();
    }


    /**
     * Called from the setup callback once billing is ready; the request carries only the secure
     * token and an empty map.
     */
    public void getSubscriptionConfirmation() {

        showProgress();

        HashMap<String, String> map = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SubscriptionConfirmationResponse>> call = apiInterface.getSubscriptionConfirmation(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<SubscriptionConfirmationResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<SubscriptionConfirmationResponse>> call, Response<ApiResp<SubscriptionConfirmationResponse>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx status and a body code equal to
                // Constants.SUCCESS_CODE; anything else goes to showServerError with whatever body
                // arrived.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    setData(response.body().getData());
                    tvSubscribe_message.setText(response.body().getMessage());
                    // The flag is written only on this path, so a failed or errored call leaves
                    // the stored subscription state unchanged.
                    AppPref.setSubscription(SubscriptionConfirmationActivity.this, true);
                } else {

                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SubscriptionConfirmationResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SubscriptionConfirmationActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Server values are shown first; the inventory query started at the end may later replace name
     * and price with store values.
     */
    private void setData(SubscriptionConfirmationResponse data) {
        subscriptionConfirmationResponse = data;
        tvPlanName.setText(data.getSubscriptionData().getTitle());
        tvPlanPrice.setText(data.getSubscriptionData().getType());
        tvPlanDesc.setText(data.getSubscriptionData().getDes1());
        tvPlanDesc2.setText(data.getSubscriptionData().getDes2());
        Glide.with(this).load(data.getIcon()).into(ivConfirm);
        // Clearing first keeps exactly one id in the list, so repeated responses never leave stale
        // ids for the query.
        skuList.clear();
        skuList.add(data.getSubscriptionData().getId());
        BASIC_TEN = data.getSubscriptionData().getId();
        KEY = data.getSubscriptionData().getId();
        QueryInverntory();
    }

    private void initInAppPurchase() {
        Log.d(TAG, "Creating IAB helper.");
        // Setup reports through the listener below; none of the helper's other calls are made
        // until it succeeds.
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Important: Dynamically register for broadcast messages about updated purchases.
                mBroadcastReceiver = new IabBroadcastReceiver(SubscriptionConfirmationActivity.this);
                // Registered only after successful setup, so mBroadcastReceiver stays null when
                // setup fails and onStop then skips unregistering.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // Chained here so the server request, and with it the inventory query, happens
                // only after billing is usable.
                getSubscriptionConfirmation();
            }


        });


    }


    private void QueryInverntory() {

        Log.d(TAG, "Setup successful. Querying inventory.");
        try {

            // If the helper is busy with another async call this throws
            // IabAsyncInProgressException; that case only shows an error dialog and is not
            // retried.
            mHelper.queryInventoryAsync(skuList, new IabHelper.QueryInventoryFinishedListener() {


                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

                    // skuList holds one id after setData, so this runs once; each pass looks up
                    // KEY rather than the list element.
                    for (int i = 0; i < skuList.size(); i++) {

                        SkuDetails skuDetails = inventory.getSkuDetails(KEY);

                        if (skuDetails != null && subscriptionConfirmationResponse != null) {

                            tvPlanName.setText(skuDetails.getTitle().replace("(Health Click Away Coach)", ""));
                            // E.g. a store price of 4.99 and a plan type of month gives "4.99
                            // month".
                            tvPlanPrice.setText(skuDetails.getPrice() + " " + subscriptionConfirmationResponse.getSubscriptionData().getPlanType());
                        }
                    }


                    // An owned purchase under the plan id is consumed right away; the consume
                    // result is only logged.
                    if (inventory.hasPurchase(BASIC_TEN)) {
                        Log.e("BASIC_TEN", "is purchased");

                        ConsumePurchase(inventory.getPurchase(BASIC_TEN));

                    } else {
                        Log.e("BASIC_TEN", "is not purchased");


                    }
                }


            });

        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }


    @Override
    public void receivedBroadcast() {
    }

    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * The neutral button has no listener, so tapping OK just dismisses the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Any exception thrown while starting the consume, including a busy helper, is printed and
     * dropped.
     */
    private void ConsumePurchase(Purchase purchase) {
        try {
            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.e("Consume: " + purchase.getSku(), "Purchase finished:" + result.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field lets the setup callback's null check ignore a setup that finishes
        // after destruction.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }


    @Override
    protected void onStop() {
        if (mBroadcastReceiver != null) {
            try {
                // Wrapped because unregistering a receiver that is not registered throws. That
                // happens on a second onStop after a restart, since the receiver is registered
                // only once, during setup.
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                Log.d("Exception", String.valueOf(e.getMessage()));
            }
        }

        super.onStop();
    }
}

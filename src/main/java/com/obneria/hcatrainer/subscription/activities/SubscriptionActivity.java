/*
 * Loads the subscription plans and features from the server and sells the chosen plan as a store
 * subscription. onCreate starts billing setup and the plans request together; setData fills both
 * lists and picks selectedPlan. The button calls startPurchase, which needs a plan with an id and
 * a successful setup. The store's answer returns through onActivityResult to the helper, then to
 * onPurchaseFinished, which hands a purchase for the same SKU to setSubscription. Only a success
 * code from the server sets the subscribed flag in AppPref and opens the confirmation screen;
 * every other outcome is shown through showPurchaseFailure, showServerError or a toast.
 */
package com.obneria.hcatrainer.subscription.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.InAppUtil.IabHelper;
import com.obneria.hcatrainer.InAppUtil.IabResult;
import com.obneria.hcatrainer.InAppUtil.Purchase;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.subscription.adapters.PlanFeaturesAdapter;
import com.obneria.hcatrainer.subscription.adapters.SubsciptionPlanAdapter;
import com.obneria.hcatrainer.subscription.listeners.SubscriptionItemClickListener;
import com.obneria.hcatrainer.subscription.models.Feature;
import com.obneria.hcatrainer.subscription.models.Plan;
import com.obneria.hcatrainer.subscription.models.SubscriptionApiResponse;
import com.obneria.hcatrainer.subscription.models.SubscriptionUiResponse;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the subscription plans and their features from the server and buys the selected plan
 * through the store. The server is told of a purchase (trainers/set_in_app) only when the store
 * reports a successful purchase of the selected plan; any other answer leaves the trainer
 * unsubscribed.
 */
public class SubscriptionActivity extends BaseActivity implements SubscriptionItemClickListener {
    private static final String TAG = "SubscriptionActivity";
    /**
     * Request code of the store's purchase screen; its result comes back through onActivityResult
     * and is handed to the helper.
     */
    static final int RC_REQUEST = 10001;

    /**
     * setHtml fills the four title views and tvNotes from the server's Title texts;
     * tvPurchaseStatus shows the latest purchase failure.
     */
    private TextView tvPlanTitle, tvFeatureTitle, tvTryOut, tvPricingPolicy, tvNotes, tvPurchaseStatus;
    private RecyclerView rvPlans, rvFeatures;
    private Button btnGetStarted;

    /**
     * These are the same list objects the adapters are built with, so they are cleared and
     * refilled in place and never replaced.
     */
    private final List<Plan> planList = new ArrayList<>();
    private final List<Feature> featureList = new ArrayList<>();
    private SubsciptionPlanAdapter planAdapter;
    private PlanFeaturesAdapter featuresAdapter;
    /**
     * The plan the button buys; set by setData and by a tap in the plan list. It is null before
     * data arrives or when the server sends no plans.
     */
    private Plan selectedPlan;

    /**
     * Created in initInAppPurchase and set to null in onDestroy; the callbacks check it for null
     * so they stop once the screen is gone.
     */
    IabHelper mHelper;
    /**
     * True only after the helper's setup reported success; before that no purchase is started.
     */
    private boolean isBillingReady;
    /**
     * Kept so that every later tap can say why buying is impossible; null while setup has not
     * failed.
     */
    private String billingSetupError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_subscription);
        init();
    }

    /**
     * Views and adapters are set up before billing setup and the plans request start, because
     * their callbacks write to these views.
     */
    private void init() {
        initBack();
        tvPlanTitle = findViewById(R.id.tvPlanTitle);
        tvFeatureTitle = findViewById(R.id.tvFeatureTitle);
        tvTryOut = findViewById(R.id.tvTryOut);
        tvPricingPolicy = findViewById(R.id.tvPricingPolicy);
        tvNotes = findViewById(R.id.tvNotes);
        tvPurchaseStatus = findViewById(R.id.tvPurchaseStatus);
        rvPlans = findViewById(R.id.rvPlans);
        rvFeatures = findViewById(R.id.rvFeatures);
        btnGetStarted = findViewById(R.id.btnGetStarted);

        rvPlans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        planAdapter = new SubsciptionPlanAdapter(this, planList, this);
        rvPlans.setAdapter(planAdapter);

        // Nested scrolling is off, so the feature list hands scrolling to its parent.
        rvFeatures.setLayoutManager(new LinearLayoutManager(this));
        rvFeatures.setNestedScrollingEnabled(false);
        featuresAdapter = new PlanFeaturesAdapter(this, featureList);
        rvFeatures.setAdapter(featuresAdapter);

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });

        // Both run asynchronously and either may finish first, so startPurchase checks
        // isBillingReady and selectedPlan instead of relying on order.
        initInAppPurchase();
        getSubscriptionPlans();
    }

    private void initInAppPurchase() {
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                // Disposed of in the meantime: nothing more to do.
                if (mHelper == null) return;

                // Nothing here retries setup, so after a failure every tap on the button shows
                // billingSetupError.
                if (!result.isSuccess()) {
                    isBillingReady = false;
                    billingSetupError = "Problem setting up in-app billing: " + result.getMessage();
                    Log.e(TAG, billingSetupError);
                    return;
                }
                isBillingReady = true;
            }
        });
    }

    private void getSubscriptionPlans() {
        showProgress();
        // No form fields are sent; the secure token alone identifies the trainer.
        HashMap<String, String> map = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SubscriptionUiResponse>> call = apiInterface.getSubscriptionPlans(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<SubscriptionUiResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<SubscriptionUiResponse>> call, Response<ApiResp<SubscriptionUiResponse>> response) {
                hideProgress();
                // Data is used only when the HTTP status is successful, a body was parsed, its
                // code is present and equals Constants.SUCCESS_CODE, and data is not null.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                        && response.body().getCode() == Constants.SUCCESS_CODE && response.body().getData() != null) {
                    setData(response.body().getData());
                } else {
                    // Any other answer goes to showServerError with whatever body there is, which
                    // is null when the status was not successful.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SubscriptionUiResponse>> call, Throwable t) {
                hideProgress();
                // The lists stay empty and selectedPlan stays null, so a tap on the button only
                // asks the user to select a plan.
                Log.e(TAG, "plans: " + t.getMessage());
                Toast.makeText(SubscriptionActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(SubscriptionUiResponse data) {
        planList.clear();
        if (data.getPlans() != null) {
            planList.addAll(data.getPlans());
        }
        // The plan shown as selected is the one bought; without a selection from the server the
        // first plan is preselected.
        selectedPlan = null;
        // Only the first plan the server marks selected is kept; flags on later ones are cleared.
        // Example: flags false, true, true make the second plan selectedPlan and turn the third
        // off.
        for (Plan plan : planList) {
            if (plan.isSelected()) {
                if (selectedPlan == null) {
                    selectedPlan = plan;
                } else {
                    plan.setSelected(false);
                }
            }
        }
        // With no flag at all, the first plan is selected, both in the field and in its own flag;
        // an empty list leaves selectedPlan null.
        if (selectedPlan == null && !planList.isEmpty()) {
            selectedPlan = planList.get(0);
            selectedPlan.setSelected(true);
        }
        // The plan list gets a new adapter over the same planList, with the flags just set, rather
        // than a notification to the old one.
        planAdapter = new SubsciptionPlanAdapter(this, planList, this);
        rvPlans.setAdapter(planAdapter);

        featureList.clear();
        if (data.getFeatures() != null) {
            featureList.addAll(data.getFeatures());
        }
        featuresAdapter.notifyDataSetChanged();

        // Without a title object the five text views keep their current text and visibility.
        if (data.getTitle() != null) {
            setHtml(tvPlanTitle, data.getTitle().getPlanMainTitle());
            setHtml(tvFeatureTitle, data.getTitle().getFeaturesMainTitle());
            setHtml(tvTryOut, data.getTitle().getTryOutTitle());
            setHtml(tvPricingPolicy, data.getTitle().getPricingPolicyTitle());
            setHtml(tvNotes, data.getTitle().getSubscriptionNotes());
        }
        // A missing or empty label leaves the button's current text.
        if (data.getButtonTitle() != null && !TextUtils.isEmpty(data.getButtonTitle().getGetStartedButton())) {
            btnGetStarted.setText(data.getButtonTitle().getGetStartedButton());
        }
        // The button is enabled exactly when there is a plan to buy.
        btnGetStarted.setEnabled(selectedPlan != null);
    }

    /**
     * Empty text hides the view; other text is shown without its markup.
     */
    private void setHtml(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Showing the view again is needed because an earlier setData call may have hidden it.
        textView.setVisibility(View.VISIBLE);
        // The flags argument exists from Android N on; older versions use the one-argument form.
        // toString drops the styling, so markup shows as plain text while entities such as &amp;
        // are decoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT).toString());
        } else {
            textView.setText(Html.fromHtml(text).toString());
        }
    }

    @Override
    public void onSubsciptionItemClicked(Plan getPlanInfo) {
        // The tapped plan becomes what startPurchase buys; a null argument disables the button.
        selectedPlan = getPlanInfo;
        btnGetStarted.setEnabled(selectedPlan != null);
    }

    private void startPurchase() {
        // A plan without an id has no SKU to buy, so it counts as no selection.
        if (selectedPlan == null || TextUtils.isEmpty(selectedPlan.getId())) {
            showPurchaseFailure("Please select a plan.");
            return;
        }
        // Until setup reports success, the setup error, or a generic wait message, is shown and no
        // purchase starts.
        if (mHelper == null || !isBillingReady) {
            showPurchaseFailure(billingSetupError != null ? billingSetupError : "In-app billing is not ready yet. Please try again.");
            return;
        }
        // The SKU is captured here, so the result is checked against the plan asked for even if
        // selectedPlan changes while the store screen is open.
        final String sku = selectedPlan.getId();
        // Hides the message of an earlier failed attempt.
        tvPurchaseStatus.setVisibility(View.GONE);
        try {
            mHelper.launchSubscriptionPurchaseFlow(this, sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
                    // If the screen was destroyed while the store was open, the result is dropped.
                    if (mHelper == null) return;
                    onPurchaseFinished(sku, result, purchase);
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            // Raised when the helper is already busy, for example on a second tap while a purchase
            // is open; no new flow starts.
            showPurchaseFailure("Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * Only a successful store result for the plan that was asked for goes on to the server.
     */
    private void onPurchaseFinished(String sku, IabResult result, Purchase purchase) {
        // A null result also counts as a failure, with its own message.
        if (result == null || !result.isSuccess()) {
            showPurchaseFailure("Purchase failed: " + (result != null ? result.getMessage() : "no answer from the store"));
            return;
        }
        // A success without a purchase object, or for another SKU, never reaches the server.
        // Example: the trainer asks for one plan's id and the store reports a different SKU; a
        // failure message is shown and set_in_app is not called.
        if (purchase == null || !sku.equals(purchase.getSku())) {
            showPurchaseFailure("Purchase failed: the store did not confirm this plan.");
            return;
        }
        setSubscription(purchase);
    }

    private void setSubscription(Purchase purchase) {
        showProgress();
        // Retrofit refuses null field values, so a missing value goes as an empty string.
        HashMap<String, String> map = new HashMap<>();
        // The SKU goes out twice, under ApiParams.ID and under sku, along with the token, the
        // order id, the purchase's original JSON as the receipt and its signature.
        map.put(ApiParams.ID, nonNull(purchase.getSku()));
        map.put("sku", nonNull(purchase.getSku()));
        map.put(ApiParams.PURCHASE_TOKEN, nonNull(purchase.getToken()));
        map.put("order_id", nonNull(purchase.getOrderId()));
        map.put(ApiParams.RECEIPT, nonNull(purchase.getOriginalJson()));
        map.put("signature", nonNull(purchase.getSignature()));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SubscriptionApiResponse>> call = apiInterface.setSubscription(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<SubscriptionApiResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<SubscriptionApiResponse>> call, Response<ApiResp<SubscriptionApiResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                        && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // The subscribed flag is written only after the server accepts; finish removes
                    // this screen, so Back does not return to the plan list.
                    AppPref.setSubscription(SubscriptionActivity.this, true);
                    startActivity(new Intent(SubscriptionActivity.this, SubscriptionConfirmationActivity.class));
                    finish();
                } else {
                    // The AppPref flag is left unset and the server's error is shown.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SubscriptionApiResponse>> call, Throwable t) {
                hideProgress();
                // A network failure leaves AppPref unchanged and the screen stays open.
                Log.e(TAG, "set_in_app: " + t.getMessage());
                Toast.makeText(SubscriptionActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String nonNull(String value) {
        // Example: a purchase with no order id sends order_id as an empty string.
        return value == null ? "" : value;
    }

    private void showPurchaseFailure(String message) {
        // Each failure goes to the log, to the status view, which stays visible until the next
        // attempt, and to a long toast.
        Log.e(TAG, message);
        tvPurchaseStatus.setText(message);
        tvPurchaseStatus.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy there is no helper, so the default handling takes every result.
        if (mHelper == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The helper takes the results it started; everything else goes the usual way.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHelper is set to null so the setup and purchase callbacks, which check it, stop early
        // if they still arrive.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }
}

/*
 * Runs two Retrofit requests, each sending the stored secure token and an empty field map: one on
 * start for the page text and one when Connect is tapped for the account link. Both count a reply
 * as success only when the HTTP call succeeded, a body arrived and its code equals
 * Constants.SUCCESS_CODE. Anything else goes to showServerError, and a network or parse failure is
 * logged and shown as a toast. The sign-up flag read in init decides the Skip button, Back and
 * what the web view is told.
 */
package com.obneria.hcatrainer.connectvendor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.models.BankAccountResponse;
import com.obneria.hcatrainer.connectvendor.models.StripeAddBankAccountResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payout account setup. Shows the server's page text (trainers/congratulation); "Connect account"
 * asks the server for an account link (trainers/create_stripe_account) and opens it in the web view,
 * which exchanges the returned code (trainers/save_token) and then opens the dashboard. Opened from
 * sign-up ("is_from_signup" true), the screen can be skipped, and Back goes on to the dashboard as
 * well.
 */
public class BankAccountCreation extends BaseActivity {
    private static final String TAG = "BankAccountCreation";
    private TextView tvMessage;
    private Button btnConnect, btnSkip;
    /**
     * Read once in init from the launching intent; false when the extra is missing, which hides
     * Skip and leaves Back at its default.
     */
    private boolean isFromSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_bank_account);
        // init must follow setContentView, as its findViewById calls need the inflated layout.
        init();
    }

    private void init() {
        isFromSignup = getIntent().getBooleanExtra("is_from_signup", false);
        tvMessage = findViewById(R.id.tvMessage);
        btnConnect = findViewById(R.id.btnConnect);
        btnSkip = findViewById(R.id.btnSkip);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAddBankAccountApi();
            }
        });
        // GONE rather than INVISIBLE, so outside sign-up the button keeps no empty space in the
        // layout.
        btnSkip.setVisibility(isFromSignup ? View.VISIBLE : View.GONE);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDashboard();
            }
        });

        // Fetched last, once tvMessage is bound, so the reply always has a view to fill; the
        // layout's own text shows until then.
        getPageDetails();
    }

    private void getPageDetails() {
        // Each callback hides the progress first, so it closes on every outcome.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getDetailsofBankAccountPage(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<StripeAddBankAccountResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<StripeAddBankAccountResponse>> call,
                                           Response<ApiResp<StripeAddBankAccountResponse>> response) {
                        hideProgress();
                        // getCode is null-checked first so the comparison is never made on a reply
                        // without a code.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            // The answer's data carries no fields the screen reads; its message is
                            // the page text.
                            if (!TextUtils.isEmpty(response.body().getMessage())) {
                                // An empty or null message leaves the earlier text in place.
                                tvMessage.setText(response.body().getMessage());
                            }
                        } else {
                            // Also reached on an HTTP error, where body() is null and is passed on
                            // as it is.
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<StripeAddBankAccountResponse>> call, Throwable t) {
                        hideProgress();
                        // The page keeps its current text; nothing retries the request.
                        Log.e(TAG, "congratulation: " + t.getMessage());
                        Toast.makeText(BankAccountCreation.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void callAddBankAccountApi() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addBankAccountApi(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<BankAccountResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<BankAccountResponse>> call,
                                           Response<ApiResp<BankAccountResponse>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            BankAccountResponse data = response.body().getData();
                            // The link is opened only when data came back with a non-empty URL; a
                            // success code alone is not enough.
                            if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                                openWebView(data);
                            } else {
                                // No link to open: the server's message says why.
                                showDialogFailure("Alert", response.body().getMessage());
                            }
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<BankAccountResponse>> call, Throwable t) {
                        hideProgress();
                        Log.e(TAG, "create_stripe_account: " + t.getMessage());
                        // Same toast as the page request; the trainer can tap Connect again to
                        // retry.
                        Toast.makeText(BankAccountCreation.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * "next_api_call"="1" makes the web view send the code of the return URL to trainers/save_token
     * and open the dashboard when the server accepts it.
     */
    private void openWebView(BankAccountResponse bankAccountResponse) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra(Constants.DATA, bankAccountResponse.getUrl());
        // The return URL goes along with the link, and the sign-up flag is forwarded as it stands.
        webViewIntent.putExtra("return_url", bankAccountResponse.getReturnUrl());
        webViewIntent.putExtra("title", getString(R.string.account_creation));
        webViewIntent.putExtra("is_from_signup", isFromSignup);
        webViewIntent.putExtra("next_api_call", "1");
        startActivity(webViewIntent);
    }

    /**
     * End of the sign-up chain: the dashboard becomes the only screen, as after a login.
     */
    private void openDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // Both flags together start the dashboard in a fresh task and drop every earlier screen,
        // so Back from the dashboard cannot come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // From sign-up, Back acts like Skip; otherwise it only closes this screen and returns to
        // the one that opened it.
        if (isFromSignup) {
            openDashboard();
        } else {
            super.onBackPressed();
        }
    }
}

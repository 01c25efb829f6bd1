/*
 * Shows a page in a WebView under a caller-given title and watches navigation for a return URL.
 * With next_api_call set to "1", a navigation whose URL contains the return URL sends its code
 * parameter to the backend, and success opens the dashboard. Otherwise an exact match with the
 * return URL opens the dashboard or the plans screen, depending on is_from_signup. A
 * caller-supplied return_url also makes back presses ask for confirmation.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity {
    WebView wvMain;
    TextView tvTitle;
    private ConfirmationDialog confirmationDialog;
    /**
     * True only when the caller passed a non-empty return_url.
     */
    private boolean isForBankAccount;
    private String returnUrl;
    private ProgressBar progressBar;
    private boolean isFromSignup;
    /**
     * Set only when the next_api_call extra equals "1".
     */
    private boolean isNeedToCallSaveTokenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
    }

    /**
     * Initiate all views
     */
    private void init() {
        wvMain = findViewById(R.id.wvMain);
        tvTitle = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progress_bar);
        returnUrl = getIntent().getStringExtra("return_url");
        ImageView backButton = findViewById(R.id.ivBack);

        if(!TextUtils.isEmpty(getIntent().getStringExtra("next_api_call")) &&
                getIntent().getStringExtra("next_api_call").equals("1")){
            isNeedToCallSaveTokenApi = true;
        }

        // Without a caller return URL, the app's string resource is used, and back needs no
        // confirmation.
        if(TextUtils.isEmpty(returnUrl)){
            returnUrl = getString(R.string.return_url);
            isForBankAccount = false;
        }else {
            isForBankAccount = true;
        }
        backButton.setOnClickListener(view-> onBackPressed());
        isFromSignup = getIntent().getBooleanExtra("is_from_signup",false);
        String url = getIntent().getStringExtra(Constants.DATA);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // The request-based error callback forwards to the older one, so both paths show
                // the same description toast.
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(isNeedToCallSaveTokenApi){
                    if(url.contains(returnUrl)){
                        Uri uri = Uri.parse(url);
                        // The code is null when the parameter is absent and is sent as is.
                        String code = uri.getQueryParameter("code");
                        saveBankAccountTokenForIndian(code);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }else {
                    if(returnUrl.equals(url)) {
                        if (isFromSignup){
                            Intent intent = new Intent(WebViewActivity.this, DashboardActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(WebViewActivity.this, ManageMyPlansActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner after any page finishes, including later navigations.
                progressBar.setVisibility(View.GONE);
            }
        });
        wvMain.loadUrl(url);
    }

    /**
     * Posts the code with the stored secure token. Success needs an HTTP success plus body code
     * 200 and opens the dashboard, leaving the progress shown. Any other response or a network
     * failure hides progress and shows a toast.
     */
    private void saveBankAccountTokenForIndian(String code) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("code",code);
        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        client.saveBankAccountToken(AppPref.getSecureToken(WebViewActivity.this),params).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if(response.isSuccessful() && response.body().getCode().intValue() == 200){
                    Intent intent = new Intent(WebViewActivity.this, DashboardActivity.class);
                    startActivity(intent);
                }
                else {
                    hideProgress();
                    Toast.makeText(WebViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(WebViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Outside bank-account mode, back works normally. Otherwise a Yes/No dialog appears: Yes
        // dismisses it and goes back, and No has no listener.
        if(!isForBankAccount){
            super.onBackPressed();
        }else {
            confirmationDialog = new ConfirmationDialog(this, R.style.ThemeOverlay_AppCompat_Dialog,"",
                    getString(R.string.back_press_message), v ->{
                confirmationDialog.dismiss();
                super.onBackPressed();
            },null,"Yes","No");
            confirmationDialog.show();
        }
    }
}

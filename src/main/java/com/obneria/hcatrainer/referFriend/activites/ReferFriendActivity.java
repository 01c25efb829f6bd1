/*
 * Fetches refer-a-friend content from the server and renders it on screen. The screen shows a
 * short link that three buttons copy, send by SMS or share, HTML headings and descriptions drawn
 * into transparent WebViews, and an icon loaded with Glide. onCreate sets the layout and calls
 * init. init binds the views, hides mainView, starts the request and then wires the listeners. The
 * request callback fills the shared linkData field and switches between mainView and tvNoDataView;
 * until then linkData is empty, so the SMS and share buttons do nothing. A terms link opens
 * WebViewActivity.
 */
package com.obneria.hcatrainer.referFriend.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.referFriend.response.referFriend.ReferFriendResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFriendActivity extends BaseActivity {
    private TextView terms_conditions;
    private WebView tvHeading1, tvHeading2;
    private WebView tvDescription2, tvDescription3;
    private ImageView image;
    private Button btnCopy, btnSms, btnShare;
    /**
     * Starts empty so the SMS and share guards skip until a response supplies a link; it keeps its
     * previous value when a response link is empty.
     */
    private String linkData = "";
    /**
     * mainView holds the loaded content; tvNoDataView replaces it when a success response carries
     * no data.
     */
    private RelativeLayout mainView,tvNoDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        initBack();
        init();
    }


    private void init() {
        mainView=findViewById(R.id.mainView);
        btnCopy = findViewById(R.id.btnCopy);
        btnSms = findViewById(R.id.btnSms);
        btnShare = findViewById(R.id.btnShare);
        terms_conditions = findViewById(R.id.terms_conditions);

        tvHeading1 = findViewById(R.id.tvHeading1);
        tvHeading2 = findViewById(R.id.tvHeading2);

        tvDescription2 = findViewById(R.id.tvDescription2);
        tvDescription3 = findViewById(R.id.tvDescription3);

        image = findViewById(R.id.image);
        tvNoDataView = findViewById(R.id.tvNoDataView);
        tvHeading1.getSettings();
        // A color of 0 is fully transparent ARGB, so the layout background shows behind the HTML
        // in each WebView.
        tvHeading1.setBackgroundColor(0);
        tvHeading2.getSettings();
        tvHeading2.setBackgroundColor(0);

        tvDescription2.getSettings();
        tvDescription2.setBackgroundColor(0);
        tvDescription3.getSettings();
        tvDescription3.setBackgroundColor(0);

        // Content stays hidden while loading and after a failure, so empty WebViews and buttons
        // are never shown before data arrives.
        mainView.setVisibility(View.GONE);
        hitReferFriendApi();
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike SMS and share there is no emptiness check, and the toast is shown after
                // every tap, whatever linkData holds.
                Utils.copyToClipboard(linkData, ReferFriendActivity.this, linkData);
                Toast.makeText(ReferFriendActivity.this, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(linkData)) {
                    Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a bare smsto: URI opens an SMS app with no recipient, and
                    // the sms_body extra prefills the link.
                    smsIntent.setData(Uri.parse("smsto:"));
                    smsIntent.putExtra("sms_body", linkData);
                    // Without a matching app, startActivity would throw ActivityNotFoundException;
                    // here the tap simply does nothing.
                    if (smsIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(smsIntent);
                    }
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(linkData)) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, linkData);
                    // The text/plain type lets the system offer every app that accepts plain text
                    // as a target for the link.
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            }
        });
        SpannableString content = new SpannableString(getResources().getString(R.string.termsnconditions));
        terms_conditions.setMovementMethod(LinkMovementMethod.getInstance());
        // The underline span covers the whole terms string so it reads as a link; the click
        // listener below does the actual navigation.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        terms_conditions.setText(content);
        terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTermsCondition();
            }
        });

    }

    /**
     * Sends an empty parameter map with the stored secure token. The callback methods run on the
     * main thread, which is why they can touch views directly.
     */
    public void hitReferFriendApi() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ReferFriendResponse>> call = apiService.hitReferFriendApi(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<ReferFriendResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ReferFriendResponse>> call, Response<ApiResp<ReferFriendResponse>> response) {
                // Progress is hidden before any checks, so every response, including error codes,
                // clears it.
                hideProgress();
                // On a non-2xx status or a code other than Constants.SUCCESS_CODE nothing else
                // changes: mainView stays hidden and no message appears.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == Constants.SUCCESS_CODE) {
                        ApiResp<ReferFriendResponse> resp = response.body();
                        if (response.body().getData() != null){
                            tvNoDataView.setVisibility(View.GONE);
                            mainView.setVisibility(View.VISIBLE);
                            // linkData is replaced only by a non-empty link, so an empty
                            // short_link leaves the copy, SMS and share buttons with the old
                            // value.
                            if (!TextUtils.isEmpty(resp.getData().getShortLink()))
                                linkData = resp.getData().getShortLink();

                            if (!TextUtils.isEmpty(resp.getData().getType())) {
                                resp.getData().getType();
                            }
                            // Mapping: screen_title_2 goes to tvHeading1, screen_des_1 to
                            // tvHeading2, screen_des_2 to tvDescription2 and screen_des_3 to
                            // tvDescription3. Each is loaded as utf-8 HTML with a null base URL,
                            // and an empty field leaves its WebView blank.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (!TextUtils.isEmpty(resp.getData().getScreenTitle2()))
                                    tvHeading1.loadDataWithBaseURL(null, resp.getData().getScreenTitle2(), "text/html", "utf-8", null);
                            }else {
                                if (!TextUtils.isEmpty(resp.getData().getScreenTitle2()))
                                    tvHeading1.loadDataWithBaseURL(null, resp.getData().getScreenTitle2(), "text/html", "utf-8", null);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes1()))
                                    tvHeading2.loadDataWithBaseURL(null, resp.getData().getScreenDes1(), "text/html", "utf-8", null);
                            }else {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes1()))
                                    tvHeading2.loadDataWithBaseURL(null, resp.getData().getScreenDes1(), "text/html", "utf-8", null);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes2()))
                                    tvDescription2.loadDataWithBaseURL(null, resp.getData().getScreenDes2(), "text/html", "utf-8", null);
                            }else {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes2()))
                                    tvDescription2.loadDataWithBaseURL(null, resp.getData().getScreenDes2(), "text/html", "utf-8", null);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes3()))
                                    tvDescription3.loadDataWithBaseURL(null, resp.getData().getScreenDes3(), "text/html", "utf-8", null);
                            }else {
                                if (!TextUtils.isEmpty(resp.getData().getScreenDes3()))
                                    tvDescription3.loadDataWithBaseURL(null, resp.getData().getScreenDes3(), "text/html", "utf-8", null);
                            }
                            // The screen_icon string is passed straight to Glide as the image
                            // source, and only when it is non-empty.
                            if (!TextUtils.isEmpty(resp.getData().getScreenIcon()))
                                Glide.with(ReferFriendActivity.this).load(resp.getData().getScreenIcon()).into(image);
                        }else{
                            // A success code without data shows the no-data view instead of the
                            // content.
                            tvNoDataView.setVisibility(View.VISIBLE);
                            mainView.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ReferFriendResponse>> call, Throwable t) {
                // Network or parsing failures hide the content and show a toast, but tvNoDataView
                // keeps whatever visibility it had.
                mainView.setVisibility(View.GONE);
                hideProgress();
                Toast.makeText(ReferFriendActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * WebViewActivity receives the page title under "title" and the terms page address under
     * Constants.DATA.
     */
    private void openTermsCondition() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra(Constants.DATA, "https://terms.example/coach/terms-of-use/");
        startActivity(intent);
    }
}

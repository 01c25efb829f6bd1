/*
 * Loads the pricing set-up for one online plan from the server and fills the screen with it, then
 * posts the trainer's chosen pricing back. The plan, currency and plan type ids come from the
 * intent extras in init, and both requests use them. The load callback walks every returned
 * record. It overwrites single views such as the flag, price field, labels and titles, and appends
 * to the per-minute spinner list, the bonus lines and the included-items list. The create button
 * first requires the terms checkbox to be ticked, then sends the save request. Its result dialog
 * goes on to the plan management screen when the status is 1.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Adapters.OnlinePlanListAdapter;
import com.obneria.hcatrainer.buildProfile.Adapters.PricePerMinAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.ItemsDescriptionItem;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.OnlinePricingResponse;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.PricePerMinuteItem;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.RecordsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePlanPricingActivity extends BaseActivity {
    private Button createBtn;
    private EditText price1to5Edit;
    private ImageView flagImage;
    private Spinner spPricePerMinute;
    private TextView maxPricePerPerson ,itemsIcludedInPlan,cardText,price1to5Label, pricePerMinutesLabel,tvTermsAndCondition;
    /**
     * Backing list for the per-minute spinner. The pricing callback appends one new item per
     * per-minute option of every record, and nothing in this class clears it.
     */
    private ArrayList<PricePerMinuteItem> mPriceBean = new ArrayList<>();
    /**
     * Backing list for dataRecycler. Item descriptions from every record are appended in record
     * order.
     */
    private ArrayList<ItemsDescriptionItem> onlinePlanList = new ArrayList<>();
    /**
     * Set only from the intent extras in init, so all three stay null when the activity starts
     * without extras. getOnlinePricingApi and saveOnlinePlanPricing both put them into their
     * request maps.
     */
    private String planId, planCurrencyId,planTypeId;
    /**
     * Scratch reference the pricing callback reassigns for each per-minute item it builds. The
     * last one built stays referenced.
     */
    private PricePerMinuteItem pricePerMinuteItem = null;
    private RecyclerView dataRecycler;
    private PricePerMinAdapter mPricePerMinAdapter;
    private OnlinePlanListAdapter onlinePlanListAdapter;
    /**
     * Static, so every instance and other classes share one copy. This class only reads them,
     * sending them as "price" and "plan_price_per_minute" in saveOnlinePlanPricing.
     */
    public static String priceData,pricePerMinuteId;
    private LinearLayout bonusData;
    private CheckBox cbTC;
    /**
     * Set once in init from the checkbox's starting state. isValid reads the checkbox directly
     * instead of this flag.
     */
    public Boolean iscbTcChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_plan_pricing);
        // Must run after setContentView, because init looks up every view by id in that layout.
        init();

    }

    private void init() {
        initBack();
        tvTermsAndCondition = findViewById(R.id.tvTermsAndCondition);
        cbTC = findViewById(R.id.cbTC);
        createBtn = findViewById(R.id.createBtn);
        itemsIcludedInPlan =findViewById(R.id.itemsIcludedInPlan);
        cardText = findViewById(R.id.cardText);
        dataRecycler= findViewById(R.id.dataRecycler);

        bonusData = findViewById(R.id.bonusData);
        maxPricePerPerson = findViewById(R.id.maxPricePerPerson);
        flagImage= findViewById(R.id.flagImage);
        price1to5Edit= findViewById(R.id.price1to5Edit);
        spPricePerMinute= findViewById(R.id.spPricePerMinute);
        price1to5Label =findViewById(R.id.price1to5Label);
        pricePerMinutesLabel = findViewById(R.id.pricePerMinutesLabel);

        // Snapshot taken once at start-up. Later taps on the checkbox do not update iscbTcChecked.
        if (cbTC.isChecked()){
            iscbTcChecked = true;
        }
        else {
            iscbTcChecked =false;
        }
        setTermsConsPrivacyPolicy();


        // The extras are read before getOnlinePricingApi runs, because that request sends
        // planCurrencyId. Without extras the id fields stay null and null values go into the map.
        if (getIntent().getExtras() != null) {
            planId = getIntent().getExtras().getString("plan_id");
            planCurrencyId = getIntent().getExtras().getString("currency_id");
            planTypeId= getIntent().getExtras().getString("plan_type_id");
        }
        // Only the layout manager and divider are set here. The adapter is attached later, in the
        // pricing callback, once item descriptions arrive.
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
        dataRecycler.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dataRecycler.getContext(),
                linearLayoutManager.getOrientation());
        dataRecycler.addItemDecoration(dividerItemDecoration);

        // Enqueues the request and returns at once. All views are filled later in the Retrofit
        // callback, which runs on the main thread on Android.
        getOnlinePricingApi();
        // Only attaches a listener. The spinner has no adapter until the pricing response sets
        // one, which then triggers the first selection callback.
        setPriceSpinner();

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens only when isValid passes. Otherwise isValid has already shown its
                // toast.
                if(isValid()){
                    saveOnlinePlanPricing();
                }
            }
        });
    }
    /**
     * Spinner listener that reads the selected PricePerMinuteItem into a local variable and
     * recolors the displayed selection text black. Nothing outside the callback keeps the selected
     * item.
     */
    private void setPriceSpinner() {
        spPricePerMinute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PricePerMinuteItem pricePerMinuteItem = (PricePerMinuteItem) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The null check lets a layout without ivBack use this screen without crashing. The back icon
     * just finishes the activity.
     */
    protected void initBack() {
        ImageView ivBack = findViewById(R.id.ivBack);

        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Sends the currency id and the stored is_free flag with the saved token. For each record it
     * applies every non-empty value, so a single view ends with the last record's value. Example:
     * record 1 has label1 "A" and record 2 has label1 "B", so price1to5Label shows "B". If record
     * 2's label1 is empty, it stays "A".
     */
    private void getOnlinePricingApi(){
        // Paired with hideProgress at the start of both onResponse and onFailure, so the indicator
        // clears on every outcome.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", planCurrencyId);
        map.put("is_free", AppPref.getIsFree(OnlinePlanPricingActivity.this));
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ApiResp<OnlinePricingResponse>> call = apiService.getOnlinePricing(AppPref.getSecureToken(OnlinePlanPricingActivity.this),map);
        call.enqueue(new Callback<ApiResp<OnlinePricingResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<OnlinePricingResponse>> call, Response<ApiResp<OnlinePricingResponse>> response) {
                hideProgress();
                // The data is read only when the HTTP status is 2xx and the body's own code equals
                // Constants.SUCCESS_CODE. Any other response goes to showServerError with the
                // body.
                if (response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE) {
                    ApiResp apiResp = response.body();
                        for (int i=0; i<((OnlinePricingResponse) apiResp.getData()).getRecords().size(); i++){
                            // Every record with a non-empty icon loads into the same flagImage, so
                            // the last such record's icon is what remains.
                            if(!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getIcon())) {
                                Glide.with(OnlinePlanPricingActivity.this).load(
                                        ((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getIcon()).into(flagImage);
                            }
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPrice15Minutes())){
                                // From API 24 the flagged fromHtml is used and its toString drops
                                // all styling to plain text. Older devices use the single-argument
                                // form and keep the spans. The same split repeats for every HTML
                                // field below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                price1to5Edit.setText(Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPrice15Minutes(),Html.FROM_HTML_MODE_COMPACT).toString());
                                }
                                else {
                                    price1to5Edit.setText(Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPrice15Minutes()));
                                }
                            }
                            // Each option is copied into a fresh PricePerMinuteItem holding only
                            // id and price. It is appended to mPriceBean, which collects the
                            // options of all records.
                            if(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPricePerMinute()!=null && ((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPricePerMinute().size()>0) {
                                for (int k = 0; k < ((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPricePerMinute().size(); k++) {
                                        pricePerMinuteItem = new PricePerMinuteItem();
                                        pricePerMinuteItem.setId(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPricePerMinute().get(k).getId());
                                        pricePerMinuteItem.setPrice(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getPricePerMinute().get(k).getPrice());
                                        mPriceBean.add(pricePerMinuteItem);
                                    // A new adapter over the whole mPriceBean list is set after
                                    // each append. The spinner ends with one adapter holding every
                                    // option loaded so far.
                                    mPricePerMinAdapter = new PricePerMinAdapter(OnlinePlanPricingActivity.this, mPriceBean);
                                    spPricePerMinute.setAdapter(mPricePerMinAdapter);
                                }

                            }
                            // Adds one TextView per bonus string to the bonusData container. Each
                            // has 10 px top and bottom margins (setMargins takes pixels) and 18 sp
                            // text (setTextSize(float) uses sp).
                            if (((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getMonthlyBonusPlan()!=null){

                                for (int k = 0; k<((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getMonthlyBonusPlan().size(); k++){
                                    TextView textView = new TextView(OnlinePlanPricingActivity.this);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0,10,0,10);
                                    textView.setLayoutParams(layoutParams);
                                    textView.setGravity(Gravity.START);
                                    textView.setTextSize(18);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        textView.setText(Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getMonthlyBonusPlan().get(k),Html.FROM_HTML_MODE_COMPACT).toString());
                                    } else {
                                        textView.setText(Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getMonthlyBonusPlan().get(k)));
                                    }

                                    bonusData.addView(textView);
                                }
                            }
                            if (((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getItemsDescription()!=null) {

                                // The first record with descriptions creates the adapter and
                                // attaches it. Later records append and notify. Example: 3 items
                                // then 2 items gives an adapter created over 3, then a list of 5
                                // and notifyDataSetChanged.
                                if(onlinePlanList!=null && onlinePlanList.size()!=0){
                                    onlinePlanList.addAll(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getItemsDescription());
                                    onlinePlanListAdapter.notifyDataSetChanged();
                                }else{
                                        onlinePlanList.addAll(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getItemsDescription());
                                        onlinePlanListAdapter= new OnlinePlanListAdapter(getApplicationContext(), onlinePlanList);
                                        dataRecycler.setAdapter(onlinePlanListAdapter);
                                }

                            }
                            // Label1 goes to price1to5Label, label2 to pricePerMinutesLabel and
                            // label3 to maxPricePerPerson. Each is applied only when non-empty.
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel1())){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                price1to5Label.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel1(),Html.FROM_HTML_MODE_COMPACT).toString());
                                } else {
                                    price1to5Label.setText( Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel1()));
                                }
                            }
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel2())){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    pricePerMinutesLabel.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel2(),Html.FROM_HTML_MODE_COMPACT).toString());
                                } else {
                                    pricePerMinutesLabel.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel2()));

                                }
                            }
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel3())){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    maxPricePerPerson.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel3(),Html.FROM_HTML_MODE_COMPACT).toString());
                                } else {
                                    maxPricePerPerson.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getLabels().getLabel3()));
                                }
                            }
                            // Title1 fills cardText and title2 fills itemsIcludedInPlan, each only
                            // when non-empty.
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle1())){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    cardText.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle1(),Html.FROM_HTML_MODE_COMPACT).toString());
                                } else {
                                    cardText.setText( Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle1()));
                                }
                            }
                            if (!TextUtils.isEmpty(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle2())){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    itemsIcludedInPlan.setText(  Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle2(),Html.FROM_HTML_MODE_COMPACT).toString());
                                } else {
                                    itemsIcludedInPlan.setText( Html.fromHtml(((OnlinePricingResponse) apiResp.getData()).getRecords().get(i).getTitles().getTitle2()));
                                }
                            }

                    }

                }
                else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<OnlinePricingResponse>> call, Throwable t) {
                // Runs for network or conversion failures. The views keep their layout defaults,
                // and the toast is the user's only feedback.
                hideProgress();
                Log.e("something", "pricing request failed", t);
                Toast.makeText(OnlinePlanPricingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the five plan fields with the saved token. The map keeps any null values as they are,
     * since each field is put without a check.
     */
    public void saveOnlinePlanPricing(){

        showProgress();

        Map<String, String> map = new HashMap<>();
        map.put("plan_type_id", planTypeId);
        map.put("plan_name_id", planId);
        map.put("plan_currency_id", planCurrencyId);
        map.put("plan_price_per_minute", pricePerMinuteId);
        map.put("price", priceData);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp> call = apiService.saveOnlinePricing(AppPref.getSecureToken(OnlinePlanPricingActivity.this), map);
        call.enqueue(new Callback<ApiResp>() {
            @Override
            public void onResponse(Call<ApiResp> call, Response<ApiResp> response) {
                hideProgress();
                // Only a 2xx response with code 200 opens the dialog. Any other response hides
                // the progress indicator and shows the server's message.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // The body's status is passed as the dialog's code. showDialog treats 1 as
                    // success and any other value as an error.
                    showDialog(response.body().getMessage(), response.body().getStatus());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp> call, Throwable t) {
                hideProgress();
                Toast.makeText(OnlinePlanPricingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Checks only the live checkbox state. The price fields are not checked before saving.
     */
    public boolean isValid() {
        if (!cbTC.isChecked()){
            Toast.makeText(this, "You need to agree out Privacy Policy to Continue", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Reuses the dialog_delete_plan layout, filling in the message and a title chosen from code.
     * setCancelable(false) means back or an outside tap does not close it, so only its two
     * controls can.
     */
    public void showDialog(String msg, int code) {
        Dialog dialog = new Dialog(OnlinePlanPricingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_plan);
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);

        if (code == 1) {
            tvTitle.setText("Success");
        } else {
            tvTitle.setText("Error");
        }

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setText(getResources().getString(R.string.ok));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, OK starts ManageMyPlansActivity with CLEAR_TOP and NEW_TASK. If that
                // activity is already in the task, the activities above it, including this one,
                // are finished. On error, OK just dismisses.
                if (code == 1) {

                    Intent intent = new Intent(OnlinePlanPricingActivity.this, ManageMyPlansActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        });

        // The close icon dismisses in every case, so even after a successful save the user stays
        // on this screen.
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Turns two fixed character ranges of the terms string into links, one opening the terms page
     * and one the privacy page, and shows the result in tvTermsAndCondition.
     */
    private void setTermsConsPrivacyPolicy() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.terms_condition_plans));
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openTermsCondition();
            }

            // Draws each link underlined in blue rather than in the theme's default link color.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);

            }
        };
        // Character ranges of the terms and privacy phrases within the string resource
        spannableString.setSpan(clickableSpan1, 13, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both offset pairs are fixed against the resource text. If the string is shorter than an
        // end offset, setSpan throws. If its wording changes, the links no longer cover the
        // phrases.
        spannableString.setSpan(clickableSpan2, 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsAndCondition.setText(spannableString);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        tvTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens WebViewActivity with a page title and the page address under Constants.DATA, for that
     * activity to read.
     */
    private void openTermsCondition() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra(Constants.DATA, "https://portal.example/coach/terms-of-use/");
        startActivity(intent);
    }

    /**
     * Same pattern as openTermsCondition, with the privacy title and page address.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra(Constants.DATA, "https://portal.example/coach/privacy-notice/");
        startActivity(intent);
    }
}

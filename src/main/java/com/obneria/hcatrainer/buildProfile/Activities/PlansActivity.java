/*
 * Shows a trainer's plan choices in one of two modes picked by the "from" extra. With
 * "choose_currency" it loads durations into a spinner and, for each selected duration, fetches
 * that duration's sessions into a RecyclerView. Otherwise it fetches one plan identified by
 * "trainer_id" and shows it as a single clickable row. Each Retrofit call shows progress until its
 * callback runs and stores its results in fields that later click handlers read. Both modes open
 * SessionDetailActivity only after isValid finds the terms checkbox ticked, and a linked
 * terms/privacy text opens WebViewActivity pages.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Adapters.PlanDataAdapter;
import com.obneria.hcatrainer.buildProfile.Adapters.SessionTimeAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.SessionData;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson.DurationsItem;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson.InPersonResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson.TitlesItem;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.InPersonSessionResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.SessionInPersonResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.SessionsItem;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.PlanDetailResponse;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.PlanInfoItem;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.SessionDetailsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.ISessionClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ISessionClick so that PlanDataAdapter, which receives this activity in
 * getInPersonSession, can report a tapped row through sessionClick.
 */
public class PlansActivity extends BaseActivity implements ISessionClick {

    RecyclerView planDataRecycler;
    PlanDataAdapter planDataAdapter;
    /**
     * Sessions for the selected duration. The same list instance is handed to PlanDataAdapter, so
     * it is refilled in place with clear and addAll and the adapter is notified, rather than being
     * replaced.
     */
    ArrayList<SessionsItem> planDataList = new ArrayList<>();
    CheckBox cbTC;
    TextView serviceName;
    TextView tvTermsAndCondition;
    TextView chooseYourDurationText;
    TextView chooseRightPlanText;
    TextView choosePlanLabel;
    RelativeLayout relativeRecycler;
    private Spinner spPlanDropdown;
    /**
     * Spinner entries. SessionTimeAdapter is built on this instance while it is still empty, and
     * getSessionList appends to it afterwards.
     */
    private ArrayList<DurationsItem> planNameArrayList = new ArrayList<>();
    SessionTimeAdapter sessionTimeAdapter;
    RelativeLayout rootView;
    LinearLayout checkView;
    /**
     * The name and id of the selected spinner entry. The id is sent as duration_id by
     * getInPersonSession.
     */
    String selectedCategory = "";
    String mSelectedCategoryID = "";
    /**
     * Holds the "from" extra, which decides in init which of the two modes the screen runs in.
     */
    String from = "";
    String trainerId = "";
    /**
     * Built from the plan-detail response and passed whole as "session_data". Entries are only
     * appended and the list is not cleared anywhere in this class.
     */
    List<SessionData> sessionList = new ArrayList<>();
    /**
     * Session descriptions keyed by session id. sessionClick looks up the tapped planDataList
     * item's id here.
     */
    HashMap<String, SessionInPersonResponse> sessionDescriptionMap;
    /**
     * Labels captured by getSessionList and forwarded by sessionClick. They stay empty strings
     * when the response leaves them blank.
     */
    String masterTitle = "";
    String subTitle = "";
    String tchooseplanLabel = "";
    /**
     * The "e_" labels are captured by getInPersonDetails and forwarded by the single-plan row's
     * click handler.
     */
    String e_masterTitle = "";
    String e_subTitle = "";
    String e_chooseplanLabel = "";
    String e_subtitle2 = "";
    TextView sessionDuration;
    /**
     * Cost label and value taken from the plan-info items. Each non-empty value overwrites the
     * previous one, so the last item that has one wins.
     */
    String costText="";
    String costValue="";
    ConstraintLayout dropdownView;
    /**
     * Static, so it is shared across instances. It is set only in init, from the checkbox state at
     * that moment, while isValid reads the checkbox itself each time.
     */
    public static Boolean iscbTcChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        // init calls findViewById, so it must run after setContentView.
        init();
    }

    private void init() {
        // initBack looks up its own view, so it does not depend on the fields bound below.
        initBack();
        checkView = findViewById(R.id.checkView);
        tvTermsAndCondition = findViewById(R.id.terms_conditions);
        cbTC = findViewById(R.id.cbTC);
        serviceName = findViewById(R.id.serviceName);
        rootView = findViewById(R.id.rootView);
        relativeRecycler = findViewById(R.id.relativeRecycler);
        planDataRecycler = findViewById(R.id.planDataRecycler);
        chooseYourDurationText = findViewById(R.id.chooseYourDurationText);
        spPlanDropdown = findViewById(R.id.spRootDropdown);
        chooseRightPlanText = findViewById(R.id.chooseRightPlanText);
        choosePlanLabel = findViewById(R.id.choosePlanLabel);
        dropdownView = findViewById(R.id.dropdownView);
        sessionDuration = findViewById(R.id.sessionDuration);


        // Needs tvTermsAndCondition, so it has to stay after the findViewById calls above.
        setTermsConsPrivacyPolicy();

        // Captures the checkbox state once at startup; later ticks do not change this flag here.
        if (cbTC.isChecked()) {
            iscbTcChecked = true;
        } else {
            iscbTcChecked = false;
        }

        Intent intent = getIntent();

        // Without extras neither mode is set up: the layout stays as inflated and no request is
        // sent.
        if (intent.getExtras() != null) {
            from = getIntent().getStringExtra("from");
            // Currency-choice mode shows the session list and duration spinner and hides the
            // single-plan row and its duration text.
            if (from.equalsIgnoreCase("choose_currency")) {
                relativeRecycler.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.GONE);
                dropdownView.setVisibility(View.VISIBLE);
                sessionDuration.setVisibility(View.GONE);

                // The layout manager is set now, while the adapter is attached later, when the
                // first session response arrives.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                planDataRecycler.setLayoutManager(linearLayoutManager);

                Log.e("DATA", "-----SIZE-----" + planNameArrayList.size());
                // The adapter starts with the empty list. getSessionList fills it and calls
                // notifyDataSetChanged for each entry it adds.
                sessionTimeAdapter = new SessionTimeAdapter(this, planNameArrayList);
                spPlanDropdown.setAdapter(sessionTimeAdapter);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                        planDataRecycler.getContext(),
                        linearLayoutManager.getOrientation()
                );
                planDataRecycler.addItemDecoration(dividerItemDecoration);
                // Started after the spinner adapter exists, because its callback notifies
                // sessionTimeAdapter.
                getSessionList();

                // Every selection reported by the spinner, including its initial one once entries
                // exist, triggers a fresh session request for that duration.
                spPlanDropdown.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        DurationsItem dataModal = (DurationsItem) adapterView.getItemAtPosition(i);
                        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                        selectedCategory = dataModal.getName();
                        mSelectedCategoryID = dataModal.getId();
                        // Each selection replaces planDataList with the new duration's sessions,
                        // as long as the response contains any.
                        getInPersonSession(mSelectedCategoryID);

                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
                    }

                });

            } else {
                // Single-plan mode hides the list and spinner and shows the one plan row with its
                // duration text.
                relativeRecycler.setVisibility(View.GONE);
                rootView.setVisibility(View.VISIBLE);
                sessionDuration.setVisibility(View.VISIBLE);
                dropdownView.setVisibility(View.GONE);
                trainerId = intent.getStringExtra("trainer_id");

                // No request is made when trainer_id is absent or empty, and the row then never
                // gets a click listener.
                if (!TextUtils.isEmpty(trainerId)) {
                    getInPersonDetails(trainerId);
                }
            }

        }
    }

    @Override
    protected void initBack() {
        // The layout may lack ivBack, so the listener is attached only if the view is found.
        ImageView backImg = (ImageView) findViewById(R.id.ivBack);
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlansActivity.this.finish();
                }
            });
        }
    }

    /**
     * Fetches the page labels and the duration list, sending a fixed id parameter with the stored
     * secure token.
     */
    public void getSessionList() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", "2");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<InPersonResponse>> call = apiInterface.getInPersonList(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<InPersonResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<InPersonResponse>> call, Response<ApiResp<InPersonResponse>> response) {
                hideProgress();
                // Success requires both an HTTP success status and a body code equal to
                // Constants.SUCCESS_CODE. Anything else goes to showServerError with the body.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<InPersonResponse> body = response.body();

                    // Only the first titles entry is used. Each label is shown and stored only
                    // when non-empty, so the layout's own text remains otherwise.
                    List<TitlesItem> titlesItems = body.getData().getLabels().getTitles();
                    if (!TextUtils.isEmpty(titlesItems.get(0).getMasterTitle())) {
                        chooseRightPlanText.setText(body.getData().getLabels().getTitles().get(0).getMasterTitle());
                        masterTitle = body.getData().getLabels().getTitles().get(0).getMasterTitle();

                    }
                    if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getSubTitle1())) {
                        chooseYourDurationText.setText(body.getData().getLabels().getTitles().get(0).getSubTitle1());
                        subTitle = body.getData().getLabels().getTitles().get(0).getSubTitle1();
                    }
                    if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getSubTitle2())) {
                        choosePlanLabel.setText(body.getData().getLabels().getTitles().get(0).getSubTitle2());
                        tchooseplanLabel = body.getData().getLabels().getTitles().get(0).getSubTitle2();

                    }

                    // Copies only the id and name of each duration into a new DurationsItem,
                    // appends it, and notifies the spinner adapter after every append.
                    for (int i = 0; i < body.getData().getLabels().getDurations().size(); i++) {
                        DurationsItem sessionTimeModal = new DurationsItem();
                        sessionTimeModal.setId(body.getData().getLabels().getDurations().get(i).getId());
                        sessionTimeModal.setName(body.getData().getLabels().getDurations().get(i).getName());
                        planNameArrayList.add(sessionTimeModal);
                        sessionTimeAdapter.notifyDataSetChanged();

                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<InPersonResponse>> call, Throwable t) {
                // On failure the duration list is left unchanged, so the spinner keeps whatever it
                // already showed.
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(PlansActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the sessions for one duration, combining it with the currency id and plan name id
     * read from AppPref.
     */
    public void getInPersonSession(String mSelectedCategoryID) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("duration_id", mSelectedCategoryID);
        params.put("currency_id", AppPref.getCurrencyId(this));
        params.put("trainer_plan_name_id", AppPref.getPlanNameId(this));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<InPersonSessionResponse>> call = apiInterface.getInPersonSession(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<InPersonSessionResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<InPersonSessionResponse>> call, Response<ApiResp<InPersonSessionResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<InPersonSessionResponse> body = response.body();
                    // The list and description map are replaced only when the response has at
                    // least one session. A null or empty list leaves the previous duration's
                    // sessions on screen.
                    if (body.getData().getSessions() != null && body.getData().getSessions().size() > 0) {
                        planDataList.clear();
                        planDataList.addAll(body.getData().getSessions());
                        sessionDescriptionMap = body.getData().getSessionDescription();
                    }
                    // The adapter is created on the first response and bound to planDataList.
                    // Later responses only notify it, because the list instance is shared.
                    if (planDataAdapter != null) {
                        planDataAdapter.notifyDataSetChanged();
                    } else {
                        planDataAdapter = new PlanDataAdapter(getApplicationContext(), planDataList, PlansActivity.this);
                        planDataRecycler.setAdapter(planDataAdapter);
                    }

                    // Each non-empty duration id overwrites the previously saved one. For sessions
                    // whose duration ids are "a", "" and "b", AppPref ends up holding "b".
                    for (int i = 0; body.getData().getSessions() != null && i < body.getData().getSessions().size(); i++) {
                        if(!TextUtils.isEmpty(body.getData().getSessions().get(i).getDurationId())) {
                            AppPref.saveInPersonDurationId(PlansActivity.this, body.getData().getSessions().get(i).getDurationId());
                        }
                    }
                    // The currency code is saved only when the response supplies a non-empty one.
                    if(!TextUtils.isEmpty(body.getData().getCurrency_code())) {
                        AppPref.saveCreateSessionCurrencyCode(PlansActivity.this, body.getData().getCurrency_code());
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<InPersonSessionResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(PlansActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void sessionClick(int position, String sessionName) {
        if (isValid()){
            // Saves the tapped session's id before opening the detail screen.
            AppPref.saveInPersonSessionId(this, planDataList.get(position).getId());
            Intent intent = new Intent(this, SessionDetailActivity.class);
            intent.putExtra("from", "plan_list");
            intent.putExtra("session_name", sessionName);
            // The description is found by session id in the map that came from the same response
            // that filled planDataList.
            intent.putExtra("session_description", sessionDescriptionMap.get(planDataList.get(position).getId()));
            intent.putExtra("cost_list_data", planDataList.get(position).getPriceData());
            intent.putExtra("master_label", masterTitle);
            intent.putExtra("sub_label", subTitle);
            intent.putExtra("choose_plan_label", tchooseplanLabel);
            startActivity(intent);
        }

    }

    /**
     * Fetches one plan by id, fills the row texts, cost strings, "e_" labels and sessionList, then
     * makes the row clickable. A response with a non-success code produces no message here.
     */
    public void getInPersonDetails(String trainer_plan_id) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("trainer_plan_id", trainer_plan_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<PlanDetailResponse>> call = apiInterface.getInPersonPlanDetails(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<PlanDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanDetailResponse>> call, Response<ApiResp<PlanDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PlanDetailResponse> body = response.body();
                    // All of the work below runs only when plan info is non-empty. Otherwise
                    // nothing on screen changes and rootView gets no click listener.
                    if (body.getData().getPlanInfo() != null && body.getData().getPlanInfo().size() > 0) {

                        for (int i = 0; i < body.getData().getPlanInfo().size(); i++) {
                            if (body.getData().getPlanInfo() == null && body.getData().getPlanInfo().size() == 0) {
                                rootView.setVisibility(View.GONE);
                                checkView.setVisibility(View.GONE);
                            }
                            // For each plan-info item, non-empty fields overwrite earlier ones. If
                            // two items have duration names "30 min" and "", the row shows "30
                            // min".
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getSubTitle1())) {
                                costText = body.getData().getPlanInfo().get(i).getSubTitle1();

                            }
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getSubTitle2())) {
                                costValue = body.getData().getPlanInfo().get(i).getSubTitle2();
                            }
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getDurationName())) {
                                sessionDuration.setText(body.getData().getPlanInfo().get(i).getDurationName());
                            }
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getSessionName())) {
                                serviceName.setText(body.getData().getPlanInfo().get(i).getSessionName());
                            }


                            // These reads always use titles entry 0, so every pass stores the same
                            // values. The guard protects get(0) from a null or empty titles list.
                            if (body.getData().getLabels().getTitles() != null && body.getData().getLabels().getTitles().size() > 0) {
                                if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getMasterTitle())) {
                                    e_masterTitle = body.getData().getLabels().getTitles().get(0).getMasterTitle();
                                }
                                if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getSubTitle1())) {
                                    e_subTitle = body.getData().getLabels().getTitles().get(0).getSubTitle1();
                                }
                                if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getSub_title_2())) {
                                    e_subtitle2 = body.getData().getLabels().getTitles().get(0).getSub_title_2();
                                }
                            }


                        }

                        // The master title and first subtitle come from the last titles entry that
                        // has them, while the plan label is always read from entry 0.
                        for (int j = 0; j < body.getData().getLabels().getTitles().size(); j++) {
                            if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(j).getMasterTitle())) {
                                chooseRightPlanText.setText(body.getData().getLabels().getTitles().get(j).getMasterTitle());
                            }
                            if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(j).getSubTitle1())) {
                                chooseYourDurationText.setText(body.getData().getLabels().getTitles().get(j).getSubTitle1());
                            }
                            if (!TextUtils.isEmpty(body.getData().getLabels().getTitles().get(0).getSub_title_2())) {
                                choosePlanLabel.setText(body.getData().getLabels().getTitles().get(0).getSub_title_2());
                            }

                        }

                        // Copies each session detail's description, change flag, check flag and id
                        // into a SessionData that is passed on as "session_data".
                        for (int k = 0; k < body.getData().getSessionDetails().size(); k++) {
                            SessionData sessionData = new SessionData();
                            sessionData.setDescription(body.getData().getSessionDetails().get(k).getDescription());
                            sessionData.setCanChanged(body.getData().getSessionDetails().get(k).getCanChanged());
                            sessionData.setIsCheck(body.getData().getSessionDetails().get(k).getIsCheck());
                            sessionData.setId(body.getData().getSessionDetails().get(k).getId());
                            sessionList.add(sessionData);

                        }

                        // The listener is attached only after every field above is filled, so a
                        // click forwards complete values, and it still requires the terms checkbox
                        // through isValid.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isValid()) {
                                    Intent intent = new Intent(PlansActivity.this, SessionDetailActivity.class);
                                    intent.putExtra("from", "inperson_list");
                                    // The cast works because sessionList is an ArrayList, which
                                    // implements Serializable.
                                    intent.putExtra("session_data", (Serializable) sessionList);
                                    intent.putExtra("trainer_id", trainerId);
                                    intent.putExtra("master_label", e_masterTitle);
                                    intent.putExtra("sub_label", e_subTitle);
                                    intent.putExtra("cost_text", costText);
                                    intent.putExtra("cost_value", costValue);
                                    intent.putExtra("choose_plan_label", e_subtitle2);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanDetailResponse>> call, Throwable t) {
                // Failure only clears the progress and shows a toast. The row stays without a
                // click listener.
                hideProgress();
                Toast.makeText(PlansActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the terms string resource into text with two clickable ranges, one opening the terms
     * page and one the privacy page.
     */
    private void setTermsConsPrivacyPolicy() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.terms_condition_plans));

        ClickableSpan termAndCondition = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTermsCondition();

            }

            // Keeps ClickableSpan's default styling, then forces an underline and blue color on
            // the linked range.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };

        // The spans use fixed character ranges, [13, 31) for 18 characters and [36, 50) for 14. If
        // the resource text changes, they cover the wrong words, and setSpan throws
        // IndexOutOfBoundsException if an end passes the text's length.
        ss.setSpan(termAndCondition, 13, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicy, 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsAndCondition.setText(ss);
        // LinkMovementMethod is what routes taps on the spans to their onClick methods.
        tvTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openTermsCondition() {
        // WebViewActivity receives a page title and the page address under Constants.DATA.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra(Constants.DATA, "https://trainer-portal.example/coach/terms-of-use/");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra(Constants.DATA, "https://trainer-portal.example/coach/privacy-notice/");
        startActivity(intent);
    }

    /**
     * Reads the checkbox live on every call. When it is unticked, shows a toast and returns false,
     * and both click handlers then skip navigation.
     */
    public boolean isValid() {
        if (!cbTC.isChecked()) {
            Toast.makeText(this, "You need to agree out T&C to Continue", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}

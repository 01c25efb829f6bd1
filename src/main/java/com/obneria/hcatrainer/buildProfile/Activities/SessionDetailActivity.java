package com.obneria.hcatrainer.buildProfile.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Adapters.SessionDetailsAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.SelectedSession;
import com.obneria.hcatrainer.buildProfile.Beans.SessionData;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.Currencies;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.SessionInPersonResponse;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, which supplies showProgress and hideProgress for the two requests.
 */
public class SessionDetailActivity extends BaseActivity {
    RecyclerView sessionRecyler;
    /**
     * Set from the intent in init and read again by the Done handler to choose between saving and
     * updating.
     */
    String from;
    TextView costSessionText, chooseRightPlanText, chooseServiceText;
    TextView costValue, doneBtn;
    LinearLayout no_data_layout;
    RelativeLayout costTextView, chooseRightView;
    ArrayList<SelectedSession> selectedSessionList;
    SessionInPersonResponse sessionDetails;
    Spinner spSessionCost;
    private ArrayList<Currencies> mCostBean = new ArrayList<>();
    /**
     * Price strings from the "cost_list_data" extra. They are rewritten in place as "price code"
     * and shown by the spinner.
     */
    ArrayList<String> currenciesData = new ArrayList<>();
    SessionDetailsAdapter sessionDetailsAdapter;
    /**
     * Rows shown in both modes. The adapter receives this same list object, so it is filled before
     * the adapter is created.
     */
    List<SessionData> sessionList = new ArrayList<>();
    /**
     * These four strings are overwritten once per row in the Done loop, so afterwards they hold
     * the last row's values.
     */
    String trainer_plans_sessions_id = "";
    String description = "";
    String is_check = "";
    String can_changed = "";
    /**
     * Rows passed in by the update mode under the "session_data" extra.
     */
    List<SessionData> sessionPlanList = new ArrayList<>();
    String trainerId = "";
    String masterTitle = "";
    String subTitle = "";
    String tchooseplanLabel = "";
    String tcostText = "";
    String tcostValue = "";
    String sessionName = "";
    /**
     * Spinner position last reported to the listener. It starts as the spinner's position before
     * the listener is attached.
     */
    int selectionCurrent = 0;
    /**
     * Text of the selected spinner entry, such as "500 USD", from which saveInPersonData takes the
     * price. It stays empty until the spinner reports a selection.
     */
    String clickedItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_detail);

        init();
    }

    public void init() {
        initBack();
        costValue = findViewById(R.id.costValue);
        costTextView = findViewById(R.id.costTextView);

        costSessionText = findViewById(R.id.costSessionText);
        chooseRightPlanText = findViewById(R.id.chooseRightPlanText);
        chooseRightView = findViewById(R.id.chooseRightView);
        selectedSessionList = new ArrayList<>();
        sessionRecyler = findViewById(R.id.sessionRecyler);
        no_data_layout = findViewById(R.id.no_data_layout);
        chooseServiceText = findViewById(R.id.chooseServiceText);
        doneBtn = findViewById(R.id.doneBtn);
        spSessionCost = findViewById(R.id.spSessionCost);

        Intent intent = getIntent();
        // Vertical list that is not reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        sessionRecyler.setLayoutManager(mLayoutManager);

        // Without extras neither mode runs. The list stays empty and the labels keep the layout's
        // text.
        if (getIntent().getExtras() != null) {
            from = getIntent().getStringExtra("from");
            // "plan_list" is the create mode: a spinner of prices replaces the fixed cost text.
            // Any other value is the edit mode with a fixed cost string.
            if (from.equalsIgnoreCase("plan_list")) {
                costTextView.setVisibility(View.VISIBLE);
                costValue.setVisibility(View.GONE);
                masterTitle = getIntent().getStringExtra("master_label");
                subTitle = getIntent().getStringExtra("sub_label");
                tchooseplanLabel = getIntent().getStringExtra("choose_plan_label");

                sessionName = getIntent().getStringExtra("session_name");
                // Each label is replaced only when its extra is non-empty, so a missing extra
                // keeps the layout's default text.
                if (!TextUtils.isEmpty(sessionName)) {
                    costSessionText.setText("Cost for " + sessionName);
                }
                if (!TextUtils.isEmpty(masterTitle)) {
                    chooseRightPlanText.setText(masterTitle);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    chooseServiceText.setText(subTitle);
                }
                Log.e("TEST", "-----HERE-----------");

                // Must be a serialized SessionInPersonResponse. When it is absent, the row loop
                // below is skipped and the list shows no rows.
                sessionDetails = (SessionInPersonResponse) getIntent().getSerializableExtra("session_description");


                ArrayList<String> costList = getIntent().getStringArrayListExtra("cost_list_data");
                this.currenciesData.addAll(costList);


                String currencyCode = "";
                if (currenciesData != null && currenciesData.size() > 0) {
                    // When no code is stored, each entry just gains a trailing space. "500"
                    // becomes "500 ", and the price split in saveInPersonData still yields "500".
                    if (!TextUtils.isEmpty(AppPref.getCreateSessionCurrencyCode(this))) {
                        currencyCode = AppPref.getCreateSessionCurrencyCode(this);
                        Log.e("TEST789", "---CURRENCY-CODE----" + currencyCode);
                    }

                    // For example, entries "500" and "800" with code "USD" become "500 USD" and
                    // "800 USD".
                    for (int i = 0; i < currenciesData.size(); i++) {
                        currenciesData.set(i, currenciesData.get(i) + " " + currencyCode);
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currenciesData);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSessionCost.setAdapter(dataAdapter);
                }

                // Spinners usually report their initial selection once after layout. That fills
                // clickedItem even if the user never opens the spinner.
                selectionCurrent = spSessionCost.getSelectedItemPosition();
                spSessionCost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Whether or not the position changed, clickedItem ends up as the text at
                        // position, and selectionCurrent then follows it.
                        if (selectionCurrent != position) {
                            clickedItem = (String) parent.getItemAtPosition(position);


                        }
                        selectionCurrent = position;
                        clickedItem = (String) parent.getItemAtPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


                // The description, canChanged, ids and isCheck lists are read in parallel by
                // index, so each must be at least as long as description. Every row gets the
                // response's single id. A session without descriptions gets an empty list.
                if (sessionDetails != null && sessionDetails.getDescription() != null) {
                    // For example, three descriptions produce three rows, with row i taking
                    // element i from each parallel list.
                    for (int i = 0; i < sessionDetails.getDescription().size(); i++) {
                        SessionData modal = new SessionData();
                        modal.setDescription(sessionDetails.getDescription().get(i));
                        modal.setCanChanged(sessionDetails.getCanChanged().get(i));
                        modal.setIds(sessionDetails.getIds().get(i));
                        modal.setIsCheck(sessionDetails.getIsCheck().get(i));
                        modal.setId(sessionDetails.getId());
                        sessionList.add(modal);
                    }
                }
                // Given the application context, not the activity.
                sessionDetailsAdapter = new SessionDetailsAdapter(getApplicationContext(), sessionList);
                sessionRecyler.setAdapter(sessionDetailsAdapter);

            } else {
                costTextView.setVisibility(View.GONE);
                costValue.setVisibility(View.VISIBLE);
                tcostText = getIntent().getStringExtra("cost_text");
                tcostValue = getIntent().getStringExtra("cost_value");
                masterTitle = getIntent().getStringExtra("master_label");
                subTitle = getIntent().getStringExtra("sub_label");
                tchooseplanLabel = getIntent().getStringExtra("choose_plan_label");

                if (!TextUtils.isEmpty(tcostText)) {
                    costSessionText.setText(tcostText);
                }
                if (!TextUtils.isEmpty(tcostValue)) {
                    costValue.setText(tcostValue);
                }
                if (!TextUtils.isEmpty(masterTitle)) {
                    chooseRightPlanText.setText(masterTitle);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    chooseServiceText.setText(subTitle);
                }

                // The extra must hold a List of SessionData, because the size log and the loop
                // dereference it directly.
                sessionPlanList = (List<SessionData>) getIntent().getSerializableExtra("session_data");
                Log.e("SIZE8", "----SIZE-----" + sessionPlanList.size());
                // Plan id later sent as trainer_plan_id by updatePlanDetails.
                trainerId = intent.getStringExtra("trainer_id");
                // Copies each row into a new SessionData with its canChanged, description, isCheck
                // and id values. The ids value is not copied into these rows.
                for (int i = 0; i < sessionPlanList.size(); i++) {
                    SessionData planSessionData = new SessionData();
                    planSessionData.setCanChanged(sessionPlanList.get(i).getCanChanged());
                    planSessionData.setDescription(sessionPlanList.get(i).getDescription());
                    planSessionData.setIsCheck(sessionPlanList.get(i).getIsCheck());
                    planSessionData.setId(sessionPlanList.get(i).getId());
                    sessionList.add(planSessionData);
                }
                sessionDetailsAdapter = new SessionDetailsAdapter(getApplicationContext(), sessionList);
                sessionRecyler.setAdapter(sessionDetailsAdapter);
            }
        }

        // saves a new in-person plan, or updates an existing plan
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the mode again: "plan_list" saves a new plan, and any other value updates
                // the plan named by the trainer_id extra.
                if (from.equalsIgnoreCase("plan_list")) {
                    // After the loop the four fields hold the last row's values. saveInPersonData
                    // builds its request from preferences, the spinner text and the adapter's
                    // JSON.
                    for (int i = 0; i < sessionList.size(); i++) {
                        trainer_plans_sessions_id = sessionList.get(i).getId();
                        description = sessionList.get(i).getIds();
                        is_check = sessionList.get(i).getIsCheck();
                        can_changed = sessionList.get(i).getCanChanged();
                    }
                    saveInPersonData();
                } else {
                    updatePlanDetails(trainerId);
                }
            }
        });

    }

    /**
     * Sends a new in-person plan. The ids come from values stored earlier in AppPref, price comes
     * from the selected spinner text, and session_json is the adapter's JSON for its rows.
     */
    public void saveInPersonData() {
        showProgress();
        Log.e("TEST9", "----PLAN_NAME in api------" + AppPref.getPlanNameId(this));
        Log.e("TEST9", "----PLAN_NAME in api------" + sessionDetailsAdapter.getSessionJson());
        Map<String, String> map = new HashMap<>();
        map.put("plan_type_id", AppPref.getPlanTypeId(this));
        map.put("plan_name_id", AppPref.getPlanNameId(this));
        map.put("plan_currency_id", AppPref.getCurrencyId(this));
        map.put("in_person_durations_id", AppPref.getInPersonDurationId(this));
        map.put("in_person_session_id", AppPref.getInPersonSessionId(this));
        Log.e("TEST9", "------------inpersonsessionid11111111111-------------------"+AppPref.getInPersonSessionId(this));
        map.put("session_des_id", AppPref.getInPersonDurationId(this));
        // price is the part of the selected item before the currency code
        String str = "";
        // For example, "500 USD" gives "500". Text without a space, including the empty initial
        // value, sends an empty price.
        if (clickedItem.contains(" ")) {
            str = clickedItem.substring(0, clickedItem.indexOf(" "));
        }
        map.put("price", str);
        Log.e("PRICE", "-----------PRICE----------" + str);
        map.put("session_json", sessionDetailsAdapter.getSessionJson());
        ApiClient.getClient().create(ApiInterface.class)
                .saveInPerson(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();
                        // Only a successful HTTP status with the success code opens the dialog.
                        // Any other response just hides the progress, with no message shown.
                        if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                            ApiResp<JSONObject> modal = response.body();
                            // The response status decides both the dialog title and what OK does.
                            showDialog(response.body().getMessage(), response.body().getStatus());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(SessionDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    @Override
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
     * The dialog cannot be cancelled with Back, so it closes only through the close icon or OK.
     * Status 1 is titled Success; any other value is titled Error.
     */
    public void showDialog(String message, int status) {
        final Dialog mDialog;
        mDialog = new Dialog(SessionDetailActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_delete_plan);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = mDialog.findViewById(R.id.tvTitle);
        TextView tvMessage = mDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        if (status == 1) {
            tvTitle.setText("Success");
        } else {
            tvTitle.setText("Error");
        }
        TextView tvYess = mDialog.findViewById(R.id.tvYes);
        tvYess.setText(getResources().getString(R.string.ok));
        tvYess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success OK opens ManageMyPlansActivity with CLEAR_TOP and SINGLE_TOP. If an
                // instance already exists in the task, the activities above it are finished and
                // that instance receives the intent. On error OK only dismisses the dialog.
                if (status == 1) {
                    Intent i = new Intent(SessionDetailActivity.this, ManageMyPlansActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else {
                    mDialog.dismiss();
                }
            }
        });

        ImageView ivClode = mDialog.findViewById(R.id.ivClose);
        ivClode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Sends the edited rows of an existing plan. trainer_plan_id is the trainer_id extra and
     * session_details is the adapter's edit JSON.
     */
    public void updatePlanDetails(String trainerPlanID) {
        showProgress();
        Log.e("TEST9", "----PLAN_type update id in api------" + trainerPlanID);
        Log.e("TEST9", "--------- update json in api------" + sessionDetailsAdapter.getEditSessionJson());
        Map<String, String> map = new HashMap<>();

        map.put("trainer_plan_id", trainerPlanID);
        map.put("session_details", sessionDetailsAdapter.getEditSessionJson());


        ApiClient.getClient().create(ApiInterface.class)
                .updatePlan(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();
                        // As in saveInPersonData, only success with the success code shows a
                        // dialog. A failed request shows a toast.
                        if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                            ApiResp<JSONObject> modal = response.body();
                            showEditDialog(response.body().getMessage(), response.body().getStatus());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(SessionDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Same dialog as showDialog except that the title is always "Updation". Status only decides
     * whether OK returns to ManageMyPlansActivity or just dismisses.
     */
    public void showEditDialog(String message, int status) {
        final Dialog mDialog;
        mDialog = new Dialog(SessionDetailActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_delete_plan);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = mDialog.findViewById(R.id.tvTitle);
        TextView tvMessage = mDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        tvTitle.setText("Updation");
        TextView tvYess = mDialog.findViewById(R.id.tvYes);
        tvYess.setText(getResources().getString(R.string.ok));
        tvYess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 1) {
                    Intent i = new Intent(SessionDetailActivity.this, ManageMyPlansActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else {
                    mDialog.dismiss();
                }
            }
        });

        ImageView ivClode = mDialog.findViewById(R.id.ivClose);
        ivClode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}

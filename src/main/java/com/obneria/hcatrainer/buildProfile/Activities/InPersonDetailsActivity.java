/*
 * Shows the in-person plan named by the "trainer_id" extra. onCreate calls init, which binds the
 * views and, when an intent is present, requests the plan details from the server. The
 * asynchronous callback fills the duration and service labels, copies the returned session details
 * into sessionList, and makes the root view open SessionDetailActivity with that list and the same
 * id. sessionList and trainerId are fields, so the click listener reads their values at tap time
 * rather than when it is built.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Beans.SessionData;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.PlanDetailResponse;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.PlanInfoItem;
import com.obneria.hcatrainer.buildProfile.Beans.planDetails.SessionDetailsItem;
import com.obneria.hcatrainer.Utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InPersonDetailsActivity extends BaseActivity  {

    TextView sessionDuration,serviceName;
    RelativeLayout rootView;
    List<SessionData> sessionList=new ArrayList<>();
    /**
     * trainerId starts empty, but getStringExtra returns null when the extra is absent, so it can
     * become null.
     */
    String  trainerId = "", masterTitle = "", subTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_person_details);
        init();
    }

    private void init(){
        initBack();
        sessionDuration = findViewById(R.id.sessionDuration);
        serviceName = findViewById(R.id.serviceName);
        rootView = findViewById(R.id.rootView);

        Intent intent = getIntent();
        // The request is sent only when an intent exists; otherwise the labels keep their layout
        // text and the root view gets no click listener.
        if (intent != null) {
            trainerId = intent.getStringExtra("trainer_id");
            Log.e("TEST", "----TRAINER_ID-----" + trainerId);
            getInPersonDetails();
        }

    }


    /**
     * Sends trainerId as the "trainer_plan_id" query parameter along with the stored token; the
     * progress indicator shown here is hidden again in both callbacks.
     */
    public void getInPersonDetails() {
        showProgress();
        Log.e("TEST9", "----PLAN_type id in api------" + AppPref.getPlanTypeId(InPersonDetailsActivity.this));


        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("trainer_plan_id", trainerId);


        ApiClient.getClient().create(ApiInterface.class).getInPersonPlanDetails(AppPref.getSecureToken(InPersonDetailsActivity.this), queryMap).enqueue(new Callback<ApiResp<PlanDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanDetailResponse>> call, Response<ApiResp<PlanDetailResponse>> response) {
                hideProgress();
                // Anything other than an HTTP success carrying Constants.SUCCESS_CODE changes
                // nothing on screen except hiding progress, and shows no message.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PlanDetailResponse> body = response.body();
                    if (body.getData().getPlanInfo() != null && body.getData().getPlanInfo().size() > 0){
                        // Each plan-info item overwrites the two labels, and empty names leave the
                        // previous text in place. For example, items ("30 min", "") and ("",
                        // "Yoga") end with duration "30 min" and service "Yoga".
                        for(int i=0;i<body.getData().getPlanInfo().size();i++) {
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getDurationName())) {
                                sessionDuration.setText(body.getData().getPlanInfo().get(i).getDurationName());
                            }
                            if (!TextUtils.isEmpty(body.getData().getPlanInfo().get(i).getSessionName())) {
                                serviceName.setText(body.getData().getPlanInfo().get(i).getSessionName());
                            }
                            // sessionList is cleared before each plan-info item appends the full
                            // session-details list, so each session appears once.
                            sessionList.clear();
                            for(int j=0;j<body.getData().getSessionDetails().size();j++) {
                                // Only description, canChanged, isCheck and id are copied from
                                // each SessionDetailsItem, in server order.
                                SessionData sessionData = new SessionData();
                                sessionData.setDescription(body.getData().getSessionDetails().get(j).getDescription());
                                sessionData.setCanChanged(body.getData().getSessionDetails().get(j).getCanChanged());
                                sessionData.setIsCheck(body.getData().getSessionDetails().get(j).getIsCheck());
                                sessionData.setId(body.getData().getSessionDetails().get(j).getId());
                                sessionList.add(sessionData);
                            }
                            // A new listener replaces the old one on every plan-info pass, so only
                            // the last one stays attached.
                            rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(InPersonDetailsActivity.this, SessionDetailActivity.class);
                                    intent.putExtra("from", "inperson_list");
                                    // The cast works because sessionList holds an ArrayList, which
                                    // implements Serializable.
                                    intent.putExtra("session_data", (Serializable) sessionList);
                                    intent.putExtra("trainer_id", trainerId);
                                    // Together these flags always start the detail screen in a new
                                    // task instead of on top of this one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanDetailResponse>> call, Throwable t) {
                hideProgress();
                // Network or conversion failures only show this toast; the labels and click
                // listener stay as they were.
                Toast.makeText(InPersonDetailsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initBack(){
        // The layout may lack ivBack, so the null check makes the back arrow optional; tapping it
        // just finishes this activity.
        ImageView ivBack = findViewById(R.id.ivBack);
        if(ivBack!=null){
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InPersonDetailsActivity.this.finish();
                }
            });
        }
    }
}

/*
 * Lists the trainer's plans and lets the user edit or delete them. onResume fetches the list each
 * time the screen becomes visible, so changes made on other screens show on return, and the
 * results go into dataList, which the adapter shares. The adapter reports taps through
 * IDeletePlan: edit opens PlansActivity, and delete opens a confirmation dialog whose yes button
 * calls removePlan. After a successful delete, removePlan refetches the list. The submit button
 * opens ChooseCurrencyActivity.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Adapters.ManagePlanAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing.PlanListResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing.RecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IDeletePlan;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  ManageMyPlansActivity extends BaseActivity implements IDeletePlan {

    Button submit;
    RecyclerView planRecyclerList;
    LinearLayout no_data_layout;
    ManagePlanAdapter managePlanAdapter;
    /**
     * dataList is created once in init and handed to the adapter, so it is changed in place
     * (clear, addAll, remove) and never replaced.
     */
    ArrayList<RecordsItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_my_plans);
        init();

    }

    private void init(){
        dataList = new ArrayList<>();
        initBack();
        submit = findViewById(R.id.submit);
        planRecyclerList = findViewById(R.id.planRecyclerList);
        no_data_layout = findViewById(R.id.no_data_layout);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageMyPlansActivity.this, ChooseCurrencyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void addBankAccountApi() {

    }

    /**
     * The layout manager, adapter and divider are built only on the first call; later calls just
     * notify the existing adapter, which already holds dataList.
     */
    private void setAdapter() {
        if (managePlanAdapter != null)
            managePlanAdapter.notifyDataSetChanged();
        else {
            no_data_layout.setVisibility(View.GONE);
            planRecyclerList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = (new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            planRecyclerList.setLayoutManager(linearLayoutManager);
            managePlanAdapter = new ManagePlanAdapter(getApplicationContext(), dataList, this);
            planRecyclerList.setAdapter(managePlanAdapter);
            // This is created only once because calling addItemDecoration on every refresh would
            // stack extra dividers.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(planRecyclerList.getContext(),
                    linearLayoutManager.getOrientation());
            planRecyclerList.addItemDecoration(dividerItemDecoration);
        }
    }


    /**
     * The query map is sent empty, so only the token decides which plans come back.
     */
    public void getPlanList() {
        showProgress();
        HashMap<String, String> queryMap = new HashMap<>();


        ApiClient.getClient().create(ApiInterface.class).getPlanList(AppPref.getSecureToken(ManageMyPlansActivity.this), queryMap).enqueue(new Callback<ApiResp<PlanListResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanListResponse>> call, Response<ApiResp<PlanListResponse>> response) {
                hideProgress();
                // A non-success response changes nothing on screen except hiding progress.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ApiResp<PlanListResponse> body = response.body();
                    // A null or empty record list shows the no-data layout instead of the list;
                    // the old dataList contents are kept but hidden.
                    if (body.getData().getRecords() != null && body.getData().getRecords().size() > 0) {
                        no_data_layout.setVisibility(View.GONE);
                        planRecyclerList.setVisibility(View.VISIBLE);
                        dataList.clear();
                        dataList.addAll(body.getData().getRecords());
                        setAdapter();
                    } else {
                        no_data_layout.setVisibility(View.VISIBLE);
                        planRecyclerList.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanListResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ManageMyPlansActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one plan by id on the server. The local list changes only after the server reports
     * Constants.SUCCESS_CODE.
     */
    public void removePlan(String id) {
        showProgress();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("trainer_plan_id", id);
        ApiClient.getClient().create(ApiInterface.class).removePlan(AppPref.getSecureToken(ManageMyPlansActivity.this), queryMap).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<JSONObject> body = response.body();
                    // On success, the server's message is shown in a dialog titled "Deletion".
                    showDialogFailure("Deletion", response.body().getMessage());


                    // Entries whose trainer plan id matches ignoring case are removed locally, and
                    // a fresh getPlanList starts so the list reloads from the server.
                    for(int i=0;i<dataList.size();i++){
                        if(dataList.get(i).getTrainerPlanId().equalsIgnoreCase(""+id)) {
                            dataList.remove(i);
                            managePlanAdapter.notifyDataSetChanged();
                            getPlanList();
                        }
                    }

                    managePlanAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ManageMyPlansActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so fetching here also covers the first launch as well as
        // every return to this screen.
        getPlanList();
    }

    @Override
    public void onDeleteClick(String trainerPlanId) {
        showDialogDelete(trainerPlanId);
    }

    @Override
    public void onEditClick(String trainerPlanId) {
        // The plan id is passed under "trainer_id" with "from" set to "inperson_list", the same
        // keys InPersonDetailsActivity uses.
        Intent intent = new Intent(this, PlansActivity.class);
        intent.putExtra("from", "inperson_list");
        intent.putExtra("trainer_id", trainerPlanId);
        startActivity(intent);
    }

    public void showDialogDelete(String trainerId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can't be cancelled, so back presses and outside touches leave it open; only
        // tvYes or ivClose closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_plan);
        // A transparent window background removes the default dialog frame behind the inflated
        // layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes = dialog.findViewById(R.id.tvYes);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request, so it is already gone while the
                // progress indicator runs.
                dialog.dismiss();
                removePlan(trainerId);

            }
        });

        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}

/*
 * Lists the user's diet plans fetched from the server and offers a button that leads to choosing a
 * type for a new plan. The list is created once in init and handed to PlanListAdapter. Each resume
 * clears and refills that same list and notifies the adapter, so the list must keep the same
 * instance for the adapter to see the changes. An empty-state layout appears whenever the list is
 * empty after a response.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Adapters.PlanListAdapter;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.viewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class DietPlanActivity extends BaseActivity {
    RecyclerView rvDietPlans;
    TextView tvCreateDietPlan;
    PlanListAdapter planListAdapter;
    /**
     * The same instance given to PlanListAdapter; it is changed in place and never replaced.
     */
    List<DietPlanBean> dietPlanBeans;
   RelativeLayout rlNoData;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_dietplanlist);

      init();
   }

   private void init() {
      initBack();
      rvDietPlans = findViewById(R.id.rvDietPlans);
      rlNoData = findViewById(R.id.rlNoData);

      rvDietPlans.setLayoutManager(new LinearLayoutManager(this));

      dietPlanBeans = new ArrayList<>();
      // The list itself is passed through a raw ArrayList cast. This activity's click and
      // long-click callbacks do nothing.
      planListAdapter = new PlanListAdapter(this, (ArrayList) dietPlanBeans, new viewClickListener() {
          @Override
          public void OnItemClick(int position, View view) {

          }

          @Override
          public void OnItemLongClick(int position, View view) {
          }
      });

      rvDietPlans.setAdapter(planListAdapter);

      tvCreateDietPlan = findViewById(R.id.tvCreateDietPlan);
      tvCreateDietPlan.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The type screen then opens CreateDietplanNameActivity and finishes itself.
              startActivity(new Intent(DietPlanActivity.this,DietplanTypeActivity.class));
          }
      });
   }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume refreshes the list when the user returns from the creation screens.
        getDietPlanList();
    }

    private void getDietPlanList() {
       showProgress();
       // No query parameters are sent; only the token identifies whose plans are returned.
       HashMap<String, String> map = new HashMap<>();

       ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
       retrofit2.Call<ApiResp<DietPlanDataBean>> call = apiInterface.getDietPlanList(AppPref.getSecureToken(this), map);

       call.enqueue(new Callback<ApiResp<DietPlanDataBean>>() {
          @Override
          public void onResponse(retrofit2.Call<ApiResp<DietPlanDataBean>> call, Response<ApiResp<DietPlanDataBean>> response) {
              hideProgress();
              if (response.isSuccessful()) {
                  ApiResp<DietPlanDataBean> apiResponse = response.body();
                   // Clearing first keeps repeated resumes from duplicating rows. A null records
                   // field leaves the list empty.
                   dietPlanBeans.clear();
                   if(apiResponse.getData().getRecords() != null)
                  dietPlanBeans.addAll(apiResponse.getData().getRecords());
                  planListAdapter.notifyDataSetChanged();
              } else {
                  Toast.makeText(DietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
              }
              // Runs after both success and error statuses; after an error status the list keeps
              // its earlier contents, and the empty state reflects those.
              if(dietPlanBeans.size() > 0){
                  rlNoData.setVisibility(View.GONE);
              }else{
                  rlNoData.setVisibility(View.VISIBLE);
              }
          }

          @Override
          public void onFailure(retrofit2.Call<ApiResp<DietPlanDataBean>> call, Throwable t) {
              hideProgress();
              Log.e("something", String.valueOf(t.getMessage()));
              Toast.makeText(DietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
          }
       });
    }
}

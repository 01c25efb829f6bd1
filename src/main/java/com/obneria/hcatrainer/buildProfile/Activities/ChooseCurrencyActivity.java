/*
 * Loads plan types, plan names and currencies from the server so the user can pick a plan and a
 * currency, stores the picks in AppPref, and opens the next screen. Plan types appear in a
 * horizontal list. The first type is preselected when the types load, and any later tap replaces
 * it. Each time the type changes, the plan-name spinner is refetched for it. The plan-name and
 * currency spinners each start with a hint entry that is also stored at index 0 of their backing
 * lists, so a spinner position can index its list directly. Proceed checks the spinners, saves the
 * choices, then opens OnlinePlanPricingActivity when the plan type id is "1" and PlansActivity for
 * any other id.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Adapters.PlanTypeAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.CurrencyName;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.CurrencyNameResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanName;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanNameResponse;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanType;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanTypeResonse;
import com.obneria.hcatrainer.buildProfile.Listeners.PlanTypeItemClickListener;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PlanTypeItemClickListener so that PlanTypeAdapter can report taps on a plan type back
 * to onItemClicked.
 */
public class ChooseCurrencyActivity extends BaseActivity implements PlanTypeItemClickListener {
    private RecyclerView planTypeRv;
    private Spinner planNameSpinner;
    private Spinner currencyNameSpinnner;
    private Button proceedBtn;

    /**
     * This list is handed to PlanTypeAdapter and refilled in place, so the adapter only sees new
     * records after notifyDataSetChanged.
     */
    private ArrayList<PlanType> planTypeArrayList = new ArrayList<>();
    private PlanTypeAdapter planTypeAdapter;
    /**
     * Id of the chosen plan type. It stays empty until the plan-type response arrives. It is sent
     * as "plan_id" in the plan-name request and passed on as the "plan_type_id" extra.
     */
    private String selectedPlanId = "";
    /**
     * Index 0 always holds the hint entry, so that positions in planNameSpinner match positions in
     * this list.
     */
    private ArrayList<PlanName> planNameArrayList = new ArrayList<>();
    /**
     * Index 0 holds the currency hint, keeping positions in currencyNameSpinnner aligned with this
     * list.
     */
    private ArrayList<CurrencyName> currencyNameArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);

        init();
    }

    private void init() {
        initBack();
        planTypeRv = findViewById(R.id.plan_type_rv);
        planNameSpinner = findViewById(R.id.plan_name_sp);
        currencyNameSpinnner = findViewById(R.id.currency_sp);
        proceedBtn = findViewById(R.id.proceedBtn);

        planTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity is passed as the click listener, which routes item taps to onItemClicked.
        planTypeAdapter = new PlanTypeAdapter(this, planTypeArrayList, this);
        planTypeRv.setAdapter(planTypeAdapter);

        // The plan-type and currency requests run at the same time and each shows and hides the
        // progress view. Plan names are requested only after the plan-type response succeeds.
        getPlanType();
        getCurrencyName();

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid rejects the hint at position 0, so the get calls below always index a
                // real server entry.
                if (isValid()) {
                    // The saved plan type id comes from the selected plan-name entry, not from
                    // selectedPlanId.
                    AppPref.savePlanTypeId(ChooseCurrencyActivity.this, planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getPlanTypeId());
                    AppPref.saveCurrencyId(ChooseCurrencyActivity.this, currencyNameArrayList.get(currencyNameSpinnner.getSelectedItemPosition()).getId());
                    AppPref.saveCurrencyCode(ChooseCurrencyActivity.this, currencyNameArrayList.get(currencyNameSpinnner.getSelectedItemPosition()).getCountryCode());
                    Log.e("abc6", "---------SAVED PLAN_TYPE_ID------" + AppPref.getPlanTypeId(ChooseCurrencyActivity.this));

                    // The plan name id and is_free are saved only when non-empty, so an empty
                    // value leaves any earlier stored value in place.
                    if (!TextUtils.isEmpty(planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getId())) {
                        AppPref.savePlanNameId(ChooseCurrencyActivity.this, planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getId());
                        Log.e("TEST9", "---------SAVED PLAN_NAME------" + AppPref.getPlanNameId(ChooseCurrencyActivity.this));
                    }
                    if (!TextUtils.isEmpty(planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getIs_free())) {
                        AppPref.saveIsFree(ChooseCurrencyActivity.this, planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getIs_free());
                        Log.e("TEST9", "---------SAVED IS_FREE------" + AppPref.getIsFree(ChooseCurrencyActivity.this));
                    }
                    // Plan type "1" goes to the online pricing screen. Every other type id goes to
                    // PlansActivity with the same three ids.
                    if (selectedPlanId.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(ChooseCurrencyActivity.this, OnlinePlanPricingActivity.class);
                        intent.putExtra("plan_id", planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getId());
                        intent.putExtra("plan_type_id", selectedPlanId);
                        intent.putExtra("currency_id", currencyNameArrayList.get(currencyNameSpinnner.getSelectedItemPosition()).getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ChooseCurrencyActivity.this, PlansActivity.class);
                        // The "from" extra tells PlansActivity that it was opened from this
                        // screen.
                        intent.putExtra("from", "choose_currency");
                        intent.putExtra("plan_id", planNameArrayList.get(planNameSpinner.getSelectedItemPosition()).getId());
                        intent.putExtra("plan_type_id", selectedPlanId);
                        intent.putExtra("currency_id", currencyNameArrayList.get(currencyNameSpinnner.getSelectedItemPosition()).getId());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onItemClicked(PlanType planType, int pos) {
        selectedPlanId = planType.getId();
        Log.e("CLICK", "----SELECTED-D----" + selectedPlanId);
        getPlanName();
    }

    private void getPlanType() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        ApiInterface planTypeApi = ApiClient.getClient().create(ApiInterface.class);
        planTypeApi.getPlanType(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<PlanTypeResonse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanTypeResonse>> call, Response<ApiResp<PlanTypeResonse>> response) {
                hideProgress();
                // A response counts as success only when the HTTP call succeeded and the body code
                // equals Constants.SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    planTypeArrayList.clear();
                    planTypeArrayList.addAll(response.body().getData().getRecords());
                    // Marking the first type selected and taking its id lets plan names load
                    // without a tap from the user.
                    planTypeArrayList.get(0).setSelected(true);
                    selectedPlanId = planTypeArrayList.get(0).getId();
                    planTypeAdapter.notifyDataSetChanged();
                    getPlanName();
                } else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<PlanTypeResonse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ChooseCurrencyActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPlanName() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The request key is "plan_id", but the value sent is the plan type id.
        params.put("plan_id", selectedPlanId);
        Log.e("TEST9", "----PLAN_TYPE------" + selectedPlanId);
        ApiInterface planNameApi = ApiClient.getClient().create(ApiInterface.class);
        planNameApi.getPlanName(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<PlanNameResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PlanNameResponse>> call, Response<ApiResp<PlanNameResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // When the list is null, the spinner keeps whatever entries it showed before.
                    if (response.body().getData().getPlanNameList() != null) {
                        planNameArrayList.clear();
                        // The hint has only a name and no id. For example, 3 plan names from the
                        // server give a list of 4 and a spinner of 4 with the hint at position 0.
                        PlanName hintTitle = new PlanName();
                        hintTitle.setName(getString(R.string.plan_name_hint));
                        planNameArrayList.add(hintTitle);
                        planNameArrayList.addAll(response.body().getData().getPlanNameList());
                        // The size is the server count plus one because the list was just cleared
                        // and now holds the hint and the server items.
                        String[] planNameArray = new String[response.body().getData().getPlanNameList().size() + 1];
                        for (int i = 0; i < planNameArrayList.size(); i++) {
                            PlanName planName = planNameArrayList.get(i);
                            planNameArray[i] = planName.getName();
                        }
                        ArrayAdapter<String> planNameAdapter = new ArrayAdapter<String>(ChooseCurrencyActivity.this, android.R.layout.simple_spinner_item, planNameArray);
                        planNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        planNameSpinner.setAdapter(planNameAdapter);
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PlanNameResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ChooseCurrencyActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCurrencyName() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        ApiInterface currencyNameApi = ApiClient.getClient().create(ApiInterface.class);
        currencyNameApi.getCurrencyName(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<CurrencyNameResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CurrencyNameResponse>> call, Response<ApiResp<CurrencyNameResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getData().getCurrencyNameList() != null) {
                        // The hint gets an empty country code, and only its name is displayed.
                        CurrencyName hintTitle = new CurrencyName();
                        hintTitle.setCountryCode("");
                        hintTitle.setCountryName(getString(R.string.hint_country_name));
                        currencyNameArrayList.add(hintTitle);

                        // The array is sized as the server count plus one, for the hint plus each
                        // currency.
                        String[] currencyNameArray = new String[response.body().getData().getCurrencyNameList().size() + 1];
                        currencyNameArrayList.addAll(response.body().getData().getCurrencyNameList());
                        for (int i = 0; i < currencyNameArrayList.size(); i++) {
                            CurrencyName currencyName = currencyNameArrayList.get(i);
                            // Position 0 shows only the hint text. Every other entry shows as
                            // code, " - ", then country name.
                            if (i == 0) {
                                currencyNameArray[i] = currencyName.getCountryName();
                            } else {
                                currencyNameArray[i] = currencyName.getCountryCode() + " - " + currencyName.getCountryName();
                            }
                        }
                        ArrayAdapter<String> currencyNameAdapter = new ArrayAdapter<String>(ChooseCurrencyActivity.this, android.R.layout.simple_spinner_item, currencyNameArray);
                        currencyNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        currencyNameSpinnner.setAdapter(currencyNameAdapter);
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CurrencyNameResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ChooseCurrencyActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false and shows a toast when either spinner is on the hint (position 0) or has no
     * selection (-1). The plan name is checked first, so at most one toast appears.
     */
    private boolean isValid() {
        if (planNameSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(ChooseCurrencyActivity.this, getString(R.string.error_select_plan_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (currencyNameSpinnner.getSelectedItemPosition() <= 0) {
            Toast.makeText(ChooseCurrencyActivity.this, getString(R.string.error_select_currency_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}

/*
 * Loads and edits the user's food preferences: where they mostly eat, how much they spend on a
 * meal, their diet plan and their cuisines. Loading is a chain of three requests, for medical data
 * (which supplies the cuisine list), then diet plans, then the user profile. Each request starts
 * only from the previous one's success callback, and whichever step ends the chain hides the
 * progress indicator. When the profile arrives, setData, setDiets and setCuisines fill the views
 * from the fetched lists and Done is enabled. The text views act as labels that open their
 * spinners, and callSubmitProfileApi builds the update request from those labels, the radio group
 * and selectedCuisines.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.MyProfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.gson.Gson;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.DBean;
import com.obneria.hcatrainer.Beans.DData;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UserBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DietDialog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodPrefActivity extends BaseActivity {
    TextView tvMeal, tvDiet, tvCuisine, tvDone;
    RadioGroup rgWhereEat;
    Spinner spMeal, spDiet;
    MultiSpinnerSearch spCuisine;
    /**
     * Both diet lists are filled from getRecords() of the same response; dietPlanListCopy supplies
     * the spinner titles, and dietPlanList is used to look up ids and descriptions.
     */
    List<DBean> dietPlanList;
    List<DBean> dietPlanListCopy;
    List<AllergyBean> cuisinesList;
    /**
     * selectedCuisines holds the chosen cuisine ids joined by commas, such as "2,5", and is sent
     * as is on submit.
     */
    String selectedCuisines = "", selectedDiets = "";
    UserBean userBean;
    /**
     * True until the diet spinner's listener runs for the first time.
     */
    boolean initialSetup = true;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    DietDialog messageDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_profile);
        init();
    }

    private void init() {
        initBack();
        rgWhereEat = findViewById(R.id.rgWhereEat);
        tvDone = findViewById(R.id.tvDone);
        tvMeal = findViewById(R.id.tvMeal);
        tvDiet = findViewById(R.id.tvDiet);
        tvCuisine = findViewById(R.id.tvCuisine);
        spMeal = findViewById(R.id.spMeal);
        spDiet = findViewById(R.id.spDiet);
        spCuisine = findViewById(R.id.spCuisine);
        // The meal spinner gets a fixed list from resources, so it is bound at once; the diet and
        // cuisine spinners wait for server data.
        setSpinner(spMeal, tvMeal, getResources().getStringArray(R.array.spend_on_each_meal));

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitProfileApi();
            }
        });
        // Done stays disabled until the user's preferences have loaded, so they are not
        // overwritten with empty choices.
        tvDone.setEnabled(false);
        // Starts the load chain; only the last step, getUserData, enables Done.
        getMedicalData();
    }

    /*---- MEDICAL / GET FOOD PREF DATA  -----*/

    private void getMedicalData() {
        // The progress indicator is shown once here for all three requests and is hidden on
        // failure or by getUserData's response.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppPref.getUserId(this));
        Call<ApiResp<MedicalData>> call = ApiClient.getClient().create(ApiInterface.class).
                getMedicalList(params, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                // Success needs both a successful HTTP status and a body code equal to
                // Constants.SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<MedicalData> res = response.body();
                    Gson gson = new Gson();
                    if (res.getCode() == Constants.SUCCESS_CODE) {
                        //set data here
                        cuisinesList = res.getData().getCuisines();
                        // The progress indicator stays visible while the chain goes on.
                        getDietPlans();
                    } else {
                        hideProgress();
                        showServerError(response.body());
                    }
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                // A network failure ends the chain here, so the views stay empty and Done stays
                // disabled.
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDietPlans() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppPref.getUserId(this));
        Call<ApiResp<DData>> call = ApiClient.getClient().create(ApiInterface.class).
                getDietPlanList(params, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<DData>>() {
            @Override
            public void onResponse(Call<ApiResp<DData>> call, Response<ApiResp<DData>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<DData> res = response.body();
                    Gson gson = new Gson();
                    if (res.getCode() == Constants.SUCCESS_CODE) {
                        //set data here
                        dietPlanList = res.getData().getRecords();
                        dietPlanListCopy = res.getData().getRecords();
                        // The profile is requested only after both lists are loaded, since setData
                        // and setDiets match the profile's ids against them.
                        getUserData();
                    } else {
                        hideProgress();
                        showServerError(response.body());
                    }
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", AppPref.getUserId(this));
        Call<ApiResp<UserBean>> call = ApiClient.getClient().create(ApiInterface.class).
                getUserProfile(params, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {
                // Ends the progress indicator begun in getMedicalData, whatever the outcome.
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<UserBean> res = response.body();
                    userBean = res.getData();

                    // setData fills the labels, selectedCuisines and the radio and meal choices;
                    // setDiets and setCuisines then build the two server-backed spinners with the
                    // profile's current choices preselected.
                    setData(userBean);
                    setDiets();
                    setCuisines();
                    tvDone.setEnabled(true);

                } else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setData(UserBean data) {
        Log.d("userBean", data.getDietPlan());
        tvDiet.setText(data.getDietPlanName());
        String temp = "";
        boolean first = false;
        // Walks the cuisines in list order and keeps those whose id Utils.hasId finds in the
        // profile's cuisine ids; for ids 2 (Thai) and 5 (Greek) this gives selectedCuisines "2,5"
        // and the label "Thai, Greek".
        for (int i = 0; i < cuisinesList.size(); i++) {
            if (Utils.hasId(data.getCuisineIds(), cuisinesList.get(i).getId())) {
                if (!first) {
                    selectedCuisines = cuisinesList.get(i).getId();
                    temp = cuisinesList.get(i).getTitle();
                    first = true;
                } else {
                    selectedCuisines = selectedCuisines + "," + cuisinesList.get(i).getId();
                    temp = temp + ", " + cuisinesList.get(i).getTitle();
                }
            }
        }
        tvCuisine.setText(temp);

        //radio button setting
        if (data.getFoodMostlyEatenAt().equalsIgnoreCase("restaurant")) {
            rgWhereEat.check(R.id.rbRestaurant);
        } else {
            rgWhereEat.check(R.id.rbHome);
        }

        String[] meal = getResources().getStringArray(R.array.spend_on_each_meal);
        // Selects the entry that matches the stored spend, ignoring case; the listener from
        // setSpinner then copies that entry into tvMeal. If nothing matches, the spinner keeps its
        // default position.
        for (int i = 0; i < meal.length; i++) {
            if (meal[i].equalsIgnoreCase(data.getSpentOnMeal())) {
                spMeal.setSelection(i);
            }
        }
    }

    private void setDiets() {
        // One slot more than the plan count, because index 0 holds the placeholder; with three
        // plans the array is the placeholder followed by the three titles.
        String[] name = new String[dietPlanListCopy.size() + 1];
        name[0] = "Choose Diet Plan";
        for (int i = 0; i < dietPlanListCopy.size(); i++) {
            name[i + 1] = dietPlanListCopy.get(i).getTitle();
        }

        List<String> list = Arrays.asList(name);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, list);
        spDiet.setAdapter(adapter);

        // A matching plan at list index i is selected at spinner position i + 1 to allow for the
        // placeholder; with no match the placeholder stays selected.
        for (int i = 0; i < dietPlanList.size(); i++) {
            Log.d("getDietPlan", userBean.getDietPlan());
            Log.d("getIddd", dietPlanList.get(i).getId());
            if (dietPlanList.get(i).getId().equalsIgnoreCase(userBean.getDietPlan())) {
                Log.d("diet_in", "in");
                spDiet.setSelection(i + 1);
            } else {
                spDiet.setSelected(false);
            }
        }


        // Tapping the visible label opens the hidden diet spinner.
        tvDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spDiet.performClick();
            }
        });

        // After the first call, each selection opens the plan's dialog, and tvDiet changes only
        // when the dialog's button is clicked.
        spDiet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("item_selected", list.get(i));
                Log.d("initialSetup", String.valueOf(initialSetup));
                // the first selection comes from setting up the spinner, not from the user
                if (!initialSetup) {
                    // The placeholder title matches no plan, so showDietDialog opens no dialog
                    // when it is picked.
                    showDietDialog(list.get(i));
                }
                initialSetup = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Finds the plan by a case-insensitive title match and shows its description; the button
     * writes the title into tvDiet, which is the value callSubmitProfileApi later matches back to
     * an id.
     */
    private void showDietDialog(String dietName) {
        for (int i = 0; i < dietPlanList.size(); i++) {
            if (dietPlanList.get(i).getTitle().equalsIgnoreCase(dietName)) {
                Log.d("diet_name_", dietName);
                messageDialog = new DietDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, dietName
                        , dietPlanList.get(i).getDescription()
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        tvDiet.setText(dietName);
                    }
                });
                messageDialog.enableClose();
                messageDialog.show();
            }
        }
    }

    /////CUISINE
    private void setCuisines() {
        // Adds one entry for each cuisine, with its id turned into a long by Utils.convertToLong,
        // preselected when the profile already contains that id.
        List<KeyPairBoolData> list = new ArrayList<>();
        Log.d("user_bean_data", userBean.getCuisineIds());
        for (int i = 0; i < cuisinesList.size(); i++) {
            if (Utils.hasId(userBean.getCuisineIds(), cuisinesList.get(i).getId())) {
                KeyPairBoolData data = new KeyPairBoolData();
                data.setName(cuisinesList.get(i).getTitle());
                data.setId(Utils.convertToLong(cuisinesList.get(i).getId()));
                data.setSelected(true);
                list.add(data);
            } else {
                KeyPairBoolData data = new KeyPairBoolData();
                data.setName(cuisinesList.get(i).getTitle());
                data.setId(Utils.convertToLong(cuisinesList.get(i).getId()));
                data.setSelected(false);
                list.add(data);
            }

        }

        spCuisine.setItems(list, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The id string and the label are rebuilt from scratch from the selected flags on
                // every change, so a cleared selection gives empty values.
                selectedCuisines = "";
                String str = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        // An empty id string marks the first selected item, which gets no leading
                        // comma.
                        if (selectedCuisines.length() == 0) {
                            selectedCuisines = selectedCuisines + items.get(i).getId();
                            str = items.get(i).getName();
                        } else {
                            selectedCuisines = selectedCuisines + "," + cuisinesList.get(i).getId();
                            str = str + ", " + items.get(i).getName();
                        }
                    }
                }
                tvCuisine.setText(str);
            }
        });
        tvCuisine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spCuisine.performClick();
            }
        });
    }

    /**
     * Binds a spinner to a label: tapping the label opens the spinner, and each selection copies
     * the chosen entry's text into the label.
     */
    public void setSpinner(final Spinner spn, final TextView tvData, String[] name) {
        List<String> list = Arrays.asList(name);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, list);

        spn.setAdapter(adapter);

        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvData.setText(list.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /// SUBMIT FOOD PREFERENCES
    private void callSubmitProfileApi() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The radio choice is sent as "Restaurant" or "Home".
        if (rgWhereEat.getCheckedRadioButtonId() == R.id.rbRestaurant) {
            params.put("food_mostly_eaten_at", "Restaurant");
        } else {
            params.put("food_mostly_eaten_at", "Home");
        }
        params.put("cuisine_ids", selectedCuisines + "");
        // The meal spend is taken from the label text, which setSpinner keeps equal to the
        // selected entry.
        params.put("spent_on_meal", tvMeal.getText().toString());
        // The plan id is found by matching tvDiet's text to plan titles; if no title matches, the
        // request carries no diet_plan key at all.
        for (int i = 0; i < dietPlanList.size(); i++) {
            if (dietPlanList.get(i).getTitle().equalsIgnoreCase(tvDiet.getText().toString())) {
                params.put("diet_plan", dietPlanList.get(i).getId() + "");
            }
        }
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).
                updateFoodPref(params, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<JSONObject> res = response.body();
                    if (res.getCode() == Constants.SUCCESS_CODE) {
                        // On success the server's message is shown under the title "Saved!".
                        showDialogFailure("Saved!", res.getMessage() + "");
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodPrefActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

}

/*
 * Lets the user tick which of five meal slots a single food item or recipe goes into on each day
 * of a diet plan, then posts that choice to the server. init reads the item from the intent, binds
 * the adapter to weekPlanBeanArrayList and calls generateData, which splits the plan length held
 * by CreateDiatPlanActivity into weeks of up to seven days. Save walks every week and day in order
 * and turns each day's flags into a string. apiCallAddFood sends these with the item's nutrition
 * values and the diet id, and finishes the activity on success.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Adapters.ChooseDayGroupAdapter;
import com.obneria.hcatrainer.Dietplan.Beans.DayPlanBean;
import com.obneria.hcatrainer.Dietplan.Beans.WeekPlanBean;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseDaysActivity extends BaseActivity {

    Calendar currentCal;
    Long currDate;
    RecyclerView rvchooseDay;
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
    Button btnSave;
    FoodBean foodBean;
    RecipeBean recipeBean;

    /**
     * The adapter is built on this same list object, so rows that generateData appends show after
     * notifyDataSetChanged, and prepareDataAndSubmit reads the DayPlanBean flags back from it.
     */
    private ArrayList<WeekPlanBean> weekPlanBeanArrayList = new ArrayList<>();
    ChooseDayGroupAdapter chooseDayGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedays);

        init();
    }

    private void init() {
        initBack();

        btnSave = findViewById(R.id.btnSave);
        rvchooseDay = findViewById(R.id.rvchooseDay);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseDaysActivity.this);
        rvchooseDay.setLayoutManager(layoutManager);
        // The adapter has to exist before generateData calls notifyDataSetChanged on it, which is
        // why generateData runs last in init.
        chooseDayGroupAdapter = new ChooseDayGroupAdapter(this, weekPlanBeanArrayList);
        rvchooseDay.setAdapter(chooseDayGroupAdapter);

        if (getIntent().hasExtra(Constants.DATA)) {
            Serializable serializable = getIntent().getSerializableExtra(Constants.DATA);
            // Any extra that is not a RecipeBean is cast to FoodBean, so only one of foodBean and
            // recipeBean is set; apiCallAddFood chooses its parameters by checking which one is
            // non-null.
            if (serializable instanceof RecipeBean) {
                recipeBean = (RecipeBean) serializable;
            } else {
                foodBean = (FoodBean) serializable;
            }
        }

        currentCal = Calendar.getInstance();
        currDate = currentCal.getTimeInMillis();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareDataAndSubmit();
            }
        });
        generateData();
    }

    private void prepareDataAndSubmit() {
        // Keys are running day indexes, values the day's meal selection
        JSONObject topObj = new JSONObject();
        currentCal.setTimeInMillis(currDate);

        try {
            // i keeps counting across weeks instead of restarting for each week. With weeks of 7
            // and 3 days, the keys run "0" to "9" and line up with Day 1 to Day 10.
            int i = 0;
            for (int j = 0; j < weekPlanBeanArrayList.size(); j++) {
                for (int k = 0; k < weekPlanBeanArrayList.get(j).getDayPlanBeans().size(); k++) {
                    topObj.put("" + i, getSelectionForDay(weekPlanBeanArrayList.get(j).getDayPlanBeans().get(k)));
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("DATA", "" + topObj.toString());
        apiCallAddFood(topObj.toString());
    }

    // Flags for breakfast, snack 1, lunch, snack 2 and dinner, comma separated
    private String getSelectionForDay(DayPlanBean dayPlanBean) {
        // The slot order is fixed and the last slot has no trailing comma. Breakfast and dinner
        // only gives "1,0,0,0,1", and a day with nothing ticked gives "0,0,0,0,0".
        String selectedDays = "";
        if (dayPlanBean.isBreakfast()) {
            selectedDays = selectedDays + "1,";
        } else {
            selectedDays = selectedDays + "0,";
        }

        if (dayPlanBean.isSnack1()) {
            selectedDays = selectedDays + "1,";
        } else {
            selectedDays = selectedDays + "0,";
        }

        if (dayPlanBean.isLunch()) {
            selectedDays = selectedDays + "1,";
        } else {
            selectedDays = selectedDays + "0,";
        }

        if (dayPlanBean.isSnack2()) {
            selectedDays = selectedDays + "1,";
        } else {
            selectedDays = selectedDays + "0,";
        }

        if (dayPlanBean.isDinner()) {
            selectedDays = selectedDays + "1";
        } else {
            selectedDays = selectedDays + "0";
        }
        return selectedDays;
    }

    private void apiCallAddFood(String planDays) {
        showProgress();
        Map<String, String> mParams = new HashMap<>();
        // A food item sends its own values and quantity, while a recipe sends its totals and uses
        // its recipe weight as the quantity; both go under the same keys, and food_type tells them
        // apart.
        if (foodBean != null) {
            mParams.put("item_id", foodBean.getId());
            mParams.put("food_type", "food_item");
            mParams.put("energy", foodBean.getEnergy());
            mParams.put("carbohydrate", foodBean.getCarbohydrate());
            mParams.put("protein", foodBean.getProtein());
            mParams.put("lipid_fat", foodBean.getLipidFat());
            mParams.put("item_unit", foodBean.getItemUnit());
            mParams.put("item_quantity", foodBean.getQty());
        } else {
            mParams.put("item_id", recipeBean.getId());
            mParams.put("food_type", "recipe");
            mParams.put("energy", recipeBean.getTotalEnergy());
            mParams.put("carbohydrate", recipeBean.getTotalCarbohydrate());
            mParams.put("protein", recipeBean.getTotalProtein());
            mParams.put("lipid_fat", recipeBean.getTotalLipidFat());
            mParams.put("item_unit", recipeBean.getItemUnit());
            mParams.put("item_quantity", recipeBean.getRecipeWeight());
        }
        // diet_id here, and the day count in generateData, are read from static fields of
        // CreateDiatPlanActivity, so this screen relies on that activity having set them first.
        mParams.put("diet_id", CreateDiatPlanActivity.dietId);
        mParams.put("plan_days", planDays);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request carries the secure token from AppPref and runs asynchronously; both
        // callbacks hide the progress indicator shown above.
        Call<ApiResp<JSONObject>> call = apiService.addFoodDietPlan(AppPref.getSecureToken(ChooseDaysActivity.this), mParams);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResp<JSONObject>> call, @NonNull Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP success status and a body code equal to
                // Constants.SUCCESS_CODE. On success the screen closes and the body is still
                // passed to showServerError; otherwise only showServerError runs and the user
                // stays here.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<JSONObject> data = response.body();
                    finish();
                    showServerError(response.body());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Log error here since request failed
                Log.e("something", "" + t.getMessage());
                Toast.makeText(ChooseDaysActivity.this,
                        "oops! something went wrong. please try again later",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void generateData() {
        int noOfWeek;
        int dayNo = 0;
        // For example, 10 days gives 10 / 7 = 1 full week with a remainder of 3, so noOfWeek
        // becomes 2. 14 days gives 2 weeks with no remainder. 0 days gives no weeks, so a later
        // save sends "{}".
        int days = Utils.convertToInt(CreateDiatPlanActivity.noOfDays);
        noOfWeek = days / 7;
        int givenNoOfDays = days % 7;
        if (givenNoOfDays != 0) {
            noOfWeek++;
        }
        for (int i = 0; i < noOfWeek; i++) {
            WeekPlanBean weekPlanBean = new WeekPlanBean();
            weekPlanBean.setWeekNo("Week " + (i + 1));

            ArrayList<DayPlanBean> dayPlanBeans = new ArrayList<>();
            // With no remainder every week gets seven days; otherwise only the last week gets the
            // remainder. For 10 days, week 1 holds Day 1 to Day 7 and week 2 holds Day 8 to Day
            // 10, since dayNo carries on across weeks.
            if (givenNoOfDays == 0 && noOfWeek > 0) {
                for (int j = 0; j < 7; j++) {
                    DayPlanBean dayPlanBean = new DayPlanBean();
                    dayNo++;
                    dayPlanBean.setDayNo("Day " + dayNo);
                    dayPlanBeans.add(dayPlanBean);
                }
            } else if (i == noOfWeek - 1) {
                for (int j = 0; j < givenNoOfDays; j++) {
                    DayPlanBean dayPlanBean = new DayPlanBean();
                    dayNo++;
                    dayPlanBean.setDayNo("Day " + dayNo);
                    dayPlanBeans.add(dayPlanBean);
                }
            } else {
                for (int j = 0; j < 7; j++) {
                    DayPlanBean dayPlanBean = new DayPlanBean();
                    dayNo++;
                    dayPlanBean.setDayNo("Day " + dayNo);
                    dayPlanBeans.add(dayPlanBean);
                }
            }
            weekPlanBean.setDayPlanBeans(dayPlanBeans);
            weekPlanBeanArrayList.add(weekPlanBean);
        }
        chooseDayGroupAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the meals planned for one day of a diet plan and lets the user step through days with left
 * and right arrows. The plan id and total day count arrive as intent extras. Each change of day,
 * and each resume, fetches that single day from the server and installs a fresh list adapter with
 * the result. The day is shown 1-based on screen but sent as a 0-based from/to pair covering one
 * day.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Adapters.DietDayAdapter;
import com.obneria.hcatrainer.Dietplan.Beans.DayDietTimeObj;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayDietPlanActivity extends BaseActivity {

    ImageView ivLeft, ivRight;
    TextView tvDate, tvGoalCal, tvFoodCal, tvBurnCal, tvRemainingCal;
    RecyclerView rvTimes;
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM");
    private String dietId;
    /**
     * currentDay is 1-based. The default of 30 for totalNoOfDays is replaced in init by the intent
     * extra.
     */
    private int currentDay = 1, totalNoOfDays = 30;
    long tStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_dietplan);

        init();
    }

    private void init() {
        initBack();
        // If the extra is missing, the plan counts as one day, so neither arrow moves.
        totalNoOfDays = getIntent().getIntExtra(Constants.DATA, 1);
        dietId = getIntent().getStringExtra("diet_plan_id");
        rvTimes = findViewById(R.id.rvTimes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTimes.setLayoutManager(layoutManager);

        tvGoalCal = findViewById(R.id.tvGoalCal);
        tvFoodCal = findViewById(R.id.tvFoodCal);
        tvBurnCal = findViewById(R.id.tvBurnCal);
        tvRemainingCal = findViewById(R.id.tvRemainingCal);
        tvDate = findViewById(R.id.tvDate);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);

        tvDate.setText("Day " + currentDay);

        // Stops at the last day. Example: with a total of 7 on day 7, the check 8 <= 7 fails, so
        // nothing changes and no request is sent.
        ivRight.setOnClickListener(view -> {
            if (currentDay + 1 <= totalNoOfDays) {
                currentDay += 1;
                tvDate.setText("Day " + currentDay);
                getDayDietPlan();
            }
        });

        // Stops at day 1; the check 0 > 0 fails there.
        ivLeft.setOnClickListener(view -> {
            if (currentDay - 1 > 0) {
                currentDay -= 1;
                tvDate.setText("Day " + currentDay);
                getDayDietPlan();
            }
        });

        getDayDietPlan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDayDietPlan();
    }

    private void getDayDietPlan() {
        showProgress();
        Map<String, String> map = new HashMap<String, String>();
        // Current time in whole seconds since the epoch. Example: 1700000000123 ms gives
        // "1700000000".
        map.put("date", Calendar.getInstance().getTimeInMillis() / 1000 + "");
        // from_day and to_day are equal, so exactly one day is requested. Example: day 1 sends "0"
        // for both.
        map.put("from_day", (currentDay - 1) + "");
        map.put(ApiParams.To_DAY, (currentDay - 1) + "");
        map.put("diet_id", dietId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<DayDietTimeObj>>> call = apiInterface.getDayDietPlan(map, AppPref.getSecureToken(this));

        call.enqueue(new Callback<ApiResp<List<DayDietTimeObj>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<DayDietTimeObj>>> call, Response<ApiResp<List<DayDietTimeObj>>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    List<DayDietTimeObj> diets = response.body().getData();
                    setData(diets);
                } else {
                    Toast.makeText(DayDietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<DayDietTimeObj>>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DayDietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new adapter replaces the old one on every response instead of updating it.
     */
    private void setData(List<DayDietTimeObj> data) {
        DietDayAdapter adapter = new DietDayAdapter(this, data);
        rvTimes.setAdapter(adapter);
    }

    /**
     * Wraps Utils.convertToInt, printing the stack trace and returning 0 if it throws.
     */
    public int convertToInt(String strNumber) {
        try {
            return Utils.convertToInt(strNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

}

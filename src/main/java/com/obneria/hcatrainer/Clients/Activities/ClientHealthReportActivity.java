/*
 * Shows one client's daily health report to a trainer: a strip of days for a chosen month and, for
 * the picked day, weight, BMI, BMR, food, exercise and water figures with three progress rings and
 * macro percentages. The client id comes from the launching intent and is sent with every report
 * request. onCreate builds the views, generateDateData fills the day list for the month held in
 * the shared calendar and requests a report, and setLogReport writes each arriving report to the
 * screen. The month arrows and day taps run that same path again, so calendar and
 * dateBeanArrayList are state shared across those calls.
 */
package com.obneria.hcatrainer.Clients.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.circleprogress.CircleProgressView;
import com.obneria.hcatrainer.Food.Adapters.DateAdapter;
import com.obneria.hcatrainer.Food.Beans.DateBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogReportResponse;
import com.obneria.hcatrainer.Food.Beans.Nutrient;
import com.obneria.hcatrainer.Food.listeners.FoodLogDateItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientHealthReportActivity extends BaseActivity implements View.OnClickListener , FoodLogDateItemClickListener {

    /**
     * Unit labels compared, ignoring case, with the stored target-weight unit; only KG skips the
     * pounds conversion in setLogReport.
     */
    public static final String LB = "Lb";
    public static final String KG = "KG";

    /**
     * Client whose report is fetched, read once in onCreate and sent as user_id in every request.
     */
    private String userid;
    /**
     * Formatters for the short month and weekday names shown on each day item.
     */
    private SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayNameFromat = new SimpleDateFormat("EEE");
    private TextView tvTitle;
    private ImageView monthLeftArrow, monthRightArrow;
    /**
     * Backing list for dateAdapter; generateDateData clears and refills this same instance, so the
     * adapter keeps the list it was given.
     */
    private ArrayList<DateBean> dateBeanArrayList;
    RecyclerView rvDates;
    private TextView tvMonth;
    private DateAdapter dateAdapter;
    /**
     * Month being browsed; generateDateData and the arrow handlers move it in place, so where one
     * call leaves it is where the next one starts.
     */
    private Calendar calendar;
    /**
     * Day whose report was last requested, set both when the list is rebuilt and when a day is
     * tapped.
     */
    private Calendar selectedCalendar;
    private TextView weighttv;
    private TextView bmrtv;
    private TextView heartratetv;
    private ImageView profileImage;
    private TextView nametv;
    private TextView foodeatentv;
    private TextView foodgoaltv;
    private TextView foodlefttv;
    private TextView carbtv;
    private TextView protientv;
    private TextView fattv;
    private TextView caloreiburnedtv;
    private TextView rungoaltv;
    private TextView calorielefttv;
    private TextView waterconsumedtv;
    private TextView watergoaltv;
    private TextView waterlefttv;
    private TextView bmitv;
    private TextView targetWeighttv;
    private CircleProgressView circleProgressViewExercise;
    private CircleProgressView circleProgressViewFood;
    private CircleProgressView circleProgressViewWater;
    private TextView createdatetv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_health_report);
        // getStringExtra returns null when the intent has no such extra.
        userid = getIntent().getStringExtra(Constants.DATA);

        dateBeanArrayList = new ArrayList<>();

        init();

    }

    private void init() {
        initBack();

        calendar = Calendar.getInstance();

        tvMonth = findViewById(R.id.tvMonth);

        monthLeftArrow = findViewById(R.id.ivLeft);
        monthRightArrow = findViewById(R.id.ivRight);
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        rvDates = findViewById(R.id.rvDates);
        tvTitle = findViewById(R.id.title);
        // reverseLayout true draws item 0 at the far end, so both the current-month list (today
        // first) and the reversed past-month list appear with days ascending toward today's side.
        rvDates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        dateAdapter = new DateAdapter(this, dateBeanArrayList,this);
        rvDates.setAdapter(dateAdapter);
        
        tvMonth.setText(Utils.getMonth(-1,true,calendar));
        // Runs before the report views below are looked up; Retrofit delivers the reply on the
        // main thread only after init returns, so the views are assigned by the time setLogReport
        // uses them.
        generateDateData();

        weighttv = findViewById(R.id.weighttv);
        targetWeighttv = findViewById(R.id.targetWeighttv);
        bmrtv = findViewById(R.id.bmrtv);
        bmitv = findViewById(R.id.bmitv);
        profileImage = findViewById(R.id.profile_image);
        nametv = findViewById(R.id.nametv);
        createdatetv = findViewById(R.id.createdatetv);
        heartratetv = findViewById(R.id.heartratetv);
        foodeatentv = findViewById(R.id.foodeatentv);
        foodgoaltv = findViewById(R.id.foodgoaltv);
        foodlefttv = findViewById(R.id.foodlefttv);
        weighttv = findViewById(R.id.weighttv);
        carbtv = findViewById(R.id.carbtv);
        protientv = findViewById(R.id.protientv);
        fattv = findViewById(R.id.fattv);
        caloreiburnedtv = findViewById(R.id.caloreiburnedtv);
        rungoaltv = findViewById(R.id.rungoaltv);
        calorielefttv = findViewById(R.id.calorielefttv);

        waterconsumedtv = findViewById(R.id.waterconsumedtv);
        watergoaltv = findViewById(R.id.watergoaltv);
        waterlefttv = findViewById(R.id.waterlefttv);
        circleProgressViewExercise  = findViewById(R.id.cpexercise);
        circleProgressViewFood  = findViewById(R.id.cpfood);
        circleProgressViewWater  = findViewById(R.id.cpwater);
        // A second request at startup, with current false so the hour of day is not added; it and
        // the one from generateDateData each call setLogReport on arrival, so whichever reply
        // comes later fills the screen.
        fetchFoodLogReportFromServer(Calendar.getInstance(), false  );
    }

    /**
     * Sends the report request for the day in value; current decides whether the present hour of
     * day is added to the timestamp.
     */
    private void fetchFoodLogReportFromServer(Calendar value, boolean current) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userid);
        if (current) {
            // Example: at 14:xx the hour adds 14 × 3,600,000 = 50,400,000 ms, which becomes 50,400
            // s once the sum is divided by 1000 to give epoch seconds.
            map.put("date", ((Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(value)).getTimeInMillis() + TimeUnit.HOURS.toMillis(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))) / 1000l) + "");
        } else {
            map.put("date", ((Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(value)).getTimeInMillis()) / 1000l) + "");
        }

        // A new service proxy is created for each request.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getFoodLogReport(
                AppPref.getSecureToken(ClientHealthReportActivity.this)
                , map
        ).enqueue(new Callback<ApiResp<FoodLogReportResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogReportResponse>> call, Response<ApiResp<FoodLogReportResponse>> response) {
                // A report that arrives after the screen is gone has nowhere to show.
                if (isDestroyed()) {
                    return;
                }
                // The body is read only after isSuccessful; a well-formed reply whose code is not
                // Constants.SUCCESS_CODE takes the same toast path as an HTTP error.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    if (response.body().getData() != null) {
                        if (response.body().getData() != null) {
                            setLogReport(response.body().getData());
                        }
                    }
                    hideProgress();
                } else {
                    Toast.makeText(ClientHealthReportActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogReportResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ClientHealthReportActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Writes one report onto the screen; getFoodLogs, getExercise, getWaterLog and getNutrients
     * are dereferenced without checks, so each must be non-null.
     */
    private void setLogReport(FoodLogReportResponse response) {

        // Any stored unit other than KG, case ignored, is treated as pounds.
        if (!AppPref.getTargetWeightUnit(this).equalsIgnoreCase(KG)) {
            // The weight is cut to an int, multiplied by Constants.KGTOLBS, and the product cut to
            // an int again, so fractions are dropped twice before the unit label is appended.
            weighttv.setText(Utils.convertToInt(((Utils.convertToInt(response.getCurrentWeight()) * Constants.KGTOLBS)) + "") + " " + AppPref.getTargetWeightUnit(this));
            targetWeighttv.setText(Utils.convertToInt(((Utils.convertToInt(response.getTargetWeight()) * Constants.KGTOLBS)) + "") + " " + AppPref.getTargetWeightUnit(this));
        } else {
            // In kilograms the server strings are shown unchanged.
            weighttv.setText((response.getCurrentWeight()) + " " + AppPref.getTargetWeightUnit(this));
            targetWeighttv.setText(response.getTargetWeight() + " " + AppPref.getTargetWeightUnit(this));
        }
        bmitv.setText(response.getBmi());
        bmrtv.setText(response.getBmr());
        nametv.setText(response.getFullName());
        tvTitle.setText(response.getFullName() + "'s Daily Health Report");
        disableTouch(circleProgressViewExercise);
        disableTouch(circleProgressViewFood);
        disableTouch(circleProgressViewWater);

        if (!TextUtils.isEmpty(response.getCreatedOn())) {
            // createdOn is epoch seconds, turned into milliseconds for formatting; a non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            createdatetv.setText("User since on: " + Utils.getFormatedDate(Long.parseLong(response.getCreatedOn()) * 1000L));
        }
        // Ring values are percentages from float division: eaten 1500 of goal 2000 gives 1500 ×
        // 100 / 2000 = 75; a goal of 0 gives Infinity, or NaN when the numerator is also 0.
        circleProgressViewFood.setValue(Utils.convertToFloat(response.getFoodLogs().getEaten()) * 100 / Utils.convertToFloat(response.getFoodLogs().getGoal()));
        circleProgressViewExercise.setValue(Utils.convertToFloat(response.getExercise().getBurned()) * 100 / Utils.convertToFloat(response.getExercise().getGoal()));
        // An empty consumed value sets the water ring to 0 and shows "0" instead of converting an
        // empty string; in that case the goal passes through convertToInt before display.
        if (!TextUtils.isEmpty(response.getWaterLog().getConsumed())) {
            circleProgressViewWater.setValue(Utils.convertToFloat(response.getWaterLog().getConsumed()) * 100 / Utils.convertToFloat(response.getWaterLog().getGoal()));
            waterlefttv.setText(response.getWaterLog().getLeft());
            watergoaltv.setText(response.getWaterLog().getGoal());
            waterconsumedtv.setText(response.getWaterLog().getConsumed());
        } else {
            circleProgressViewWater.setValue(0);
            waterlefttv.setText(response.getWaterLog().getLeft());
            watergoaltv.setText(String.valueOf(Utils.convertToInt(response.getWaterLog().getGoal())));
            waterconsumedtv.setText("0");
        }


        foodeatentv.setText(response.getFoodLogs().getEaten());
        foodlefttv.setText(response.getFoodLogs().getLeft());
        foodgoaltv.setText(response.getFoodLogs().getGoal());

        caloreiburnedtv.setText(response.getExercise().getBurned());
        rungoaltv.setText(response.getExercise().getGoal());
        calorielefttv.setText(response.getExercise().getLeft());


        if (!TextUtils.isEmpty(response.getProfileImage())) {
            Glide.with(this)
                    .load(response.getProfileImage())
                    .apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile))
                    .into(profileImage);
        }

        // Macros are matched by substring and the first matching test wins, so a name holding both
        // "Protein" and "Fat" fills only the protein field; a later entry with the same match
        // overwrites an earlier one, and names matching none are ignored.
        for (Nutrient nutrient : response.getNutrients()) {
            if (nutrient.getNutrientName().contains("Protein")) {
                protientv.setText(nutrient.getPercent());
            } else if (nutrient.getNutrientName().contains("Carbs")) {
                carbtv.setText(nutrient.getPercent());
            } else if (nutrient.getNutrientName().contains("Fat")) {
                fattv.setText(nutrient.getPercent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left arrow moves back one month with no lower limit.
            case R.id.ivLeft: {
                tvMonth.setText(Utils.getMonth(-1,false,calendar));
                generateDateData();
                break;
            }
            case R.id.ivRight: {
                // Utils.isFutureMonth gates the right arrow, so the month moves forward only when
                // it returns false.
                if(Utils.isFutureMonth(calendar))
                    break;
                tvMonth.setText(Utils.getMonth(1,false,calendar));
                generateDateData();
                break;
            }
        }
    }

    /**
     * Rebuilds the day list for the month in calendar, refreshes the adapter, and requests the
     * report for the first day generated, which is also the only bean built with true as its first
     * argument.
     */
    private void generateDateData() {

        dateBeanArrayList.clear();
        String date = null;
        if (!Utils.isCurrentMonth(calendar)) {
            // Past month: list every day from the 1st, newest first
            int currentMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Moves calendar to day 1 and steps it forward, leaving it on the month's last day
            // when the loop ends.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < currentMax; i++) {
                if (i == 0) {
                    DateBean bean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()),calendar);
                    dateBeanArrayList.add(bean);
                    date = Utils.getDateFromCalendar(calendar);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    DateBean bean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()),calendar);
                    dateBeanArrayList.add(bean);
                }
            }
            // Example: a 30-day month is built 01 to 30, then reversed to 30 … 01, so the flagged
            // day 1 ends up last.
            Collections.reverse(dateBeanArrayList);
        } else {
            // Current month: list days from today backwards
            int currentMax =Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            calendar = Calendar.getInstance();
            for (int i = 0; i < currentMax; i++) {
                if (i == 0) {
                    DateBean bean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()),calendar);
                    dateBeanArrayList.add(bean);
                    date = Utils.getDateFromCalendar(calendar);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    DateBean bean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()),calendar);
                    dateBeanArrayList.add(bean);
                }
            }
        }
        dateAdapter.notifyDataSetChanged();
        // date is always set because every month has at least one day, so the i == 0 branch runs;
        // a past month requests day 1, the current month requests today.
        fetchFoodLogReportFromServer(Utils.convertStringIntoDate(date), true  );
        selectedCalendar = Utils.convertStringIntoDate(date);
    }


    /**
     * Called by DateAdapter with the tapped day's date string; the request is sent with current
     * true, so the present hour is added.
     */
    @Override
    public void onItemClicked(String s) {
        selectedCalendar = Utils.convertStringIntoDate(s);
        fetchFoodLogReportFromServer(Utils.convertStringIntoDate(s), true  );

    }
}

/*
 * Shows one user's food log report as a nutrient list and a chart, loaded from the server for one
 * day or for the seven days ending at a chosen date. init wires the views, fills a horizontal
 * strip of dates, attaches a ChartFragment and asks for today's single-day report. Arrow, tab,
 * strip and date-picker events move the currentCalendar field or pick a date, then call
 * fetchFoodLogReportFromServer with a day count of 1 or 7. Each successful response goes through
 * setLogReport, which refills the nutrient list and hands the diet plans and day count to the
 * chart.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Adapters.DateAdapter;
import com.obneria.hcatrainer.Food.Adapters.FoodLogNutritionAdapter;
import com.obneria.hcatrainer.Food.Beans.DateBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogReportResponse;
import com.obneria.hcatrainer.Food.Beans.Nutrient;
import com.obneria.hcatrainer.Food.Fragments.ChartFragment;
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

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the two arrows, the date label and the three range tabs, and
 * as the date strip's item listener through onItemClicked.
 */
public class FoodReportingActivity extends BaseActivity implements View.OnClickListener, FoodLogDateItemClickListener {
    ImageView ivLeft, ivRight;
    TextView tvDate;
    /**
     * Pattern for the date label, for example "Tue, 5 Mar". It uses the default locale because
     * none is passed.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM");
    RecyclerView nutrientrv;
    /**
     * The same list object is handed to FoodLogNutritionAdapter in init, so setLogReport clears
     * and refills it rather than assigning a new list.
     */
    private ArrayList<Nutrient> nutrientArrayList = new ArrayList<>();
    private FoodLogNutritionAdapter foodLogNutritionAdapter;
    /**
     * Read from the intent extra under Constants.DATA and sent as user_id on every report request.
     */
    private String userid;
    private FrameLayout monthlayout;
    /**
     * Date that the arrows, the date picker and the daily and weekly tabs work from. It starts at
     * the moment init runs.
     */
    Calendar currentCalendar;
    /**
     * Set to now in onCreate and moved in place by generateDateData while it builds the strip. It
     * is a separate object from currentCalendar, so moving one does not move the other.
     */
    private Calendar calendar;
    private TextView monthlytv, dailytv, weeklytv;
    private FrameLayout dateLayout;
    ComboLineColumnChartView cvFood;
    FrameLayout flContainer;
    private ChartFragment chartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodreport);
        // Must be set before init, because init calls generateDateData, which reads and moves this
        // calendar.
        calendar = Calendar.getInstance();
        init();

    }

    /**
     * Give the month abbreviation and short day name for each strip entry, for example "Mar" and
     * "Tue" in an English locale.
     */
    private SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayNameFromat = new SimpleDateFormat("EEE");

    RecyclerView rvDates;
    private DateAdapter dateAdapter;
    private ArrayList<DateBean> dateBeanArrayList = new ArrayList<>();

    private void init() {
        initBack();
        userid = getIntent().getStringExtra(Constants.DATA);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvDate = findViewById(R.id.tvDate);
        monthlayout = findViewById(R.id.monthlayout);
        nutrientrv = findViewById(R.id.rvNutritions);
        currentCalendar = Calendar.getInstance();
        flContainer = findViewById(R.id.flContainer);
        monthlytv = findViewById(R.id.monthly_tv);
        dailytv = findViewById(R.id.daily_tv);
        weeklytv = findViewById(R.id.weekly_tv);
        dateLayout = findViewById(R.id.datelayout);
        nutrientrv.setLayoutManager(new LinearLayoutManager(this));
        foodLogNutritionAdapter = new FoodLogNutritionAdapter(this, nutrientArrayList);
        nutrientrv.setAdapter(foodLogNutritionAdapter);
        // Shows today's date before any fetch, in the plain pattern with no week suffix.
        tvDate.setText("" + dateFormat.format(currentCalendar.getTime()));
        rvDates = findViewById(R.id.rvDates);
        // With reverseLayout true, item 0 is laid out at the end of the row, so the first entry
        // generateDateData adds sits at the trailing edge.
        rvDates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        dateAdapter = new DateAdapter(FoodReportingActivity.this, dateBeanArrayList, FoodReportingActivity.this);
        rvDates.setAdapter(dateAdapter);
        // Runs after dateAdapter is created, because generateDateData ends by notifying it.
        generateDateData();
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        monthlytv.setOnClickListener(this);
        weeklytv.setOnClickListener(this);
        dailytv.setOnClickListener(this);
        chartFragment = new ChartFragment();
        // setLogReport draws into this same instance, so it is created here before the first fetch
        // is enqueued.
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, chartFragment).commit();
        // First load is a one-day report for the current moment, with isSameDate false so no hour
        // offset is added.
        fetchFoodLogReportFromServer(Calendar.getInstance(), false, 1);
    }

    @Override
    public void onClick(View view) {
        // All six listeners registered in init land here and are told apart by view id.
        switch (view.getId()) {
            case R.id.ivLeft:
                decreaseDate();
                break;
            case R.id.ivRight:
                increaseDate();
                break;
            case R.id.tvDate:
                displayDatePicker();
                break;
            // The monthly tab only restyles the tabs and hides both date rows. It sends no request
            // here, so the list and chart keep the last loaded report.
            case R.id.monthly_tv:
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.white));
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.text_light_black));
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.text_light_black));
                dateLayout.setVisibility(View.GONE);
                monthlayout.setVisibility(View.GONE);
                break;
            case R.id.weekly_tv:
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.white));
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.text_light_black));
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.text_light_black));
                monthlayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                // The weekly report ends on currentCalendar, the day the arrows and date picker set.
                fetchFoodLogReportFromServer(currentCalendar,false,7);
                break;
            case R.id.daily_tv:
                dailytv.setBackground(getResources().getDrawable(R.drawable.green_rounded_bg));
                dailytv.setTextColor(getResources().getColor(R.color.white));
                monthlytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                monthlytv.setTextColor(getResources().getColor(R.color.text_light_black));
                weeklytv.setBackground(getResources().getDrawable(R.drawable.green_border_rounded_bg));
                weeklytv.setTextColor(getResources().getColor(R.color.text_light_black));
                dateLayout.setVisibility(View.VISIBLE);
                monthlayout.setVisibility(View.GONE);
                // Reloads a single day at currentCalendar, including any day already set by the
                // arrows or the picker.
                fetchFoodLogReportFromServer(currentCalendar,false,1);
                break;
        }
    }

    private void displayDatePicker() {
        // Opens on currentCalendar's year, month and day. The callback's arguments are year,
        // zero-based month and day of month, which Calendar.set takes in the same order.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Only currentCalendar and the label change here. No report is fetched until an
                // arrow or a tab is clicked.
                currentCalendar.set(i, i1, i2);
                tvDate.setText(dateFormat.format(currentCalendar.getTime()));
            }
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void increaseDate() {
        // On the Gregorian calendar, adding 1 to DAY_OF_WEEK_IN_MONTH moves the date by 7 days, so
        // each press is one week.
        currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        // The year and month are compared together. A step that lands in a later month than the current
        // one is reverted, and nothing is fetched. For example, today is in March and a step lands
        // in April: it is undone and the method returns.
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) < currentCalendar.get(Calendar.YEAR) * 12 + currentCalendar.get(Calendar.MONTH)) {
            currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
            return;
        }
        // The label gains " Week " and the week of the month. That number depends on the locale's
        // first day of week.
        tvDate.setText(dateFormat.format(currentCalendar.getTime()) + " Week " + currentCalendar.get(Calendar.WEEK_OF_MONTH));
        fetchFoodLogReportFromServer(currentCalendar,false,7);
    }

    private void decreaseDate() {
        // Mirrors increaseDate but has no limit: each press goes back 7 days and fetches the seven
        // days ending there.
        currentCalendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        tvDate.setText(dateFormat.format(currentCalendar.getTime()) + " Week " + currentCalendar.get(Calendar.WEEK_OF_MONTH));
        fetchFoodLogReportFromServer(currentCalendar,false,7);
    }

    /**
     * Sends user_id, date as epoch seconds and num_of_days with the stored secure token, then
     * handles the reply on a callback. The calendar parameter shadows the field of the same name.
     */
    private void fetchFoodLogReportFromServer(Calendar calendar, boolean isSameDate,int days) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userid);
        if (isSameDate) {
            // This local also shadows the field. The calendar is turned into a UTC string by Utils
            // and parsed back into a Calendar before the epoch is read.
            Calendar currentCalendar = Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(calendar));
            // Adds the current hour of day in milliseconds. For example, at 14:30 it adds 14 ×
            // 3,600,000 = 50,400,000 ms, which is 50,400 seconds in the date sent, and the minutes
            // are dropped.
            long finalEpoch = currentCalendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            params.put("date", "" + finalEpoch / 1000);
        } else {
            // Same conversion without the hour offset. Integer division by 1000 sends whole
            // seconds and drops any leftover milliseconds.
            params.put("date", "" + Utils.convertStringIntoDateFormat(Utils.getDateTimeinUtc(calendar)).getTimeInMillis() / 1000);
        }
        params.put("num_of_days", "" + days);

        Call<ApiResp<FoodLogReportResponse>> call = ApiClient.getClient().create(ApiInterface.class).getFoodLogReport(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<FoodLogReportResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogReportResponse>> call, Response<ApiResp<FoodLogReportResponse>> response) {
                // Counts as success only when the HTTP status is 2xx and the body's own code
                // equals Constants.SUCCESS_CODE. Any other reply shows the generic toast, and
                // hideProgress runs on every path.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getData() != null && response.body().getData() != null) {
                        // days is captured from the enclosing call and passed on to the chart with
                        // the diet plans.
                        setLogReport(response.body().getData(),days);
                    }
                    hideProgress();
                } else {
                    Toast.makeText(FoodReportingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogReportResponse>> call, Throwable t) {
                // Retrofit calls this for network errors or a response it could not convert. The
                // progress indicator is hidden before the toast.
                hideProgress();
                Toast.makeText(FoodReportingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLogReport(FoodLogReportResponse data, int days) {
        // Replaces the list rather than appending to it: the previous report's nutrients are
        // removed before the new ones are added.
        nutrientArrayList.clear();
        nutrientArrayList.addAll(data.getNutrients());
        foodLogNutritionAdapter.notifyDataSetChanged();
        // The chart is redrawn only when the response has at least one diet plan. With null or
        // empty plans it keeps showing the previous chart.
        if (data.getDietPlans() != null && data.getDietPlans().size() > 0) {
            chartFragment.generateSubcolumnsData(data.getDietPlans(),days);
        }
    }

    /**
     * Fills the date strip. In the current month it lists today back to the 1st, newest first. In
     * any other month it lists the 1st to the last day, then reverses the list so the last day
     * comes first. The calendar field is moved in place. After the current-month branch it sits on
     * the 1st, and after the other branch on the last day.
     */
    private void generateDateData() {
        dateBeanArrayList.clear();
        if (!Utils.isCurrentMonth(calendar)) {
            // Number of days in the calendar's month, for example 31 for March or 29 for a
            // February in a leap year.
            int totalMonthdays = calendar.getActualMaximum(Calendar.DATE);
            calendar.set(Calendar.DATE, 1);
            for (int i = 0; i < totalMonthdays; i++) {
                // Only the first entry built gets true. In this branch that is the 1st, which the
                // reverse later moves to the end of the list.
                if (i == 0) {
                    DateBean dateBean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    Utils.getDateFromCalendar(calendar);
                } else {
                    // Steps forward one day each pass, so for a 30-day month the last entry is the
                    // 30th.
                    calendar.add(Calendar.DATE, 1);
                    DateBean dateBean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                }
            }
            Collections.reverse(dateBeanArrayList);
        } else {
            // The count comes from today's date, and the dates come from calendar. On the 10th it
            // builds 10 entries, counting down from calendar's day, which on the first run is
            // today, so 10th, 9th, down to the 1st.
            int todayDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < todayDayOfMonth; i++) {
                if (i == 0) {
                    DateBean dateBean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    Utils.getDateFromCalendar(calendar);
                } else {
                    // Steps back one day per entry after the first, so the first flagged entry is
                    // the newest.
                    calendar.add(Calendar.DATE, -1);
                    DateBean dateBean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                }
            }
        }
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(String date) {
        // A strip tap asks for one day at the tapped date, with isSameDate true so the current
        // hour is added. currentCalendar and the date label stay unchanged.
        fetchFoodLogReportFromServer(Utils.convertStringIntoDate(date), true,1);
    }
}

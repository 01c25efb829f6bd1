/*
 * Shows one day's food log, chosen from a horizontal strip of dates, and lets the trainer act on
 * its entries. init builds the strip with generateDateData and loads a day with getFoodLog, which
 * posts the user id and the date and refills foodLogDataObjList for FoodTimeLogAdapter. Tapping a
 * log item opens either a recipe substitute screen or a food picker, and the picked food is then
 * sent as a suggestion. Like, delete, suggestion and comment calls reload the log for
 * selectedCalendar after a successful response. When the screen is opened from a notification, the
 * static fromNotification flag makes getFoodLog send the payload's dates, makes generateDateData
 * highlight that day, and makes the first successful load open the comment screen.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Food.Adapters.DateAdapter;
import com.obneria.hcatrainer.Food.Adapters.FoodTimeLogAdapter;
import com.obneria.hcatrainer.Food.Beans.DateBean;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogDataObj;
import com.obneria.hcatrainer.Food.Beans.FoodLogObj;
import com.obneria.hcatrainer.Food.listeners.FoodLogDateItemClickListener;
import com.obneria.hcatrainer.Food.listeners.FoodLogItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.RecipeSubstituteActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodLogDaysActivity extends BaseActivity implements View.OnClickListener, FoodLogDateItemClickListener, FoodLogItemClickListener {

    /**
     * rvDates shows dateBeanArrayList through dateAdapter, and rvFoodLog shows foodLogDataObjList
     * through foodTimeLogAdapter.
     */
    RecyclerView rvDates, rvFoodLog;
    private DateAdapter dateAdapter;
    /**
     * calendar is the month cursor that generateDateData walks and leaves moved; selectedCalendar
     * is the day reloaded after like, delete, comment or suggestion calls.
     */
    private Calendar calendar, selectedCalendar;
    /**
     * Both formats use the default locale and give the short month and short weekday labels stored
     * in each DateBean.
     */
    private SimpleDateFormat month_date = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayNameFromat = new SimpleDateFormat("EEE");
    private TextView tvMonth;
    private ImageView monthLeftArrow, monthRightArrow, foodlogstatsIv;
    /**
     * dateAdapter holds this same list, so generateDateData clears and refills it in place instead
     * of replacing it.
     */
    private ArrayList<DateBean> dateBeanArrayList;
    /**
     * User id, taken from the Constants.DATA extra or from the fifth payload field, and sent as
     * user_id in the log and suggestion calls.
     */
    String id;
    private static final int FOOD_SUGGESTION = 1037;
    private FoodTimeLogAdapter foodTimeLogAdapter;
    /**
     * Remembers the item tapped in openSelectFood, so apiCallAddSuggestion can send its ids and
     * food time when the picker returns.
     */
    FoodLogObj foodLogObj;
    /**
     * foodTimeLogAdapter holds this same instance, so getFoodLog clears it and adds to it instead
     * of reassigning it.
     */
    List<FoodLogDataObj> foodLogDataObjList = new ArrayList<>();
    /**
     * Id of the notified log item; openFoodLogComment uses it to pick the group to open.
     */
    private String logId;
    public static boolean isDisabled;
    /**
     * This flag is static, so it outlives a single instance. In this file it is set only from a
     * notification payload and cleared after the first successful food log load or when the
     * screen opens without a payload.
     */
    private static boolean fromNotification;
    /**
     * Set only from the notification payload; getFoodLog sends both unchanged while
     * fromNotification is true.
     */
    private String logDate, foodLogDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodlogdays);
        // Must exist before init, which hands it to DateAdapter.
        dateBeanArrayList = new ArrayList<>();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {

        initBack();

        tvMonth = findViewById(R.id.tvMonth);
        foodlogstatsIv = findViewById(R.id.foodstats);
        monthLeftArrow = findViewById(R.id.ivLeft);
        monthRightArrow = findViewById(R.id.ivRight);

        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        foodlogstatsIv.setOnClickListener(this);

        rvDates = findViewById(R.id.rvDates);

        // With reverseLayout set, index 0 is drawn at the far end. In both branches
        // generateDateData puts the latest listed day at index 0.
        LinearLayoutManager llmDates = new LinearLayoutManager(FoodLogDaysActivity.this, LinearLayoutManager.HORIZONTAL, true);
        rvDates.setLayoutManager(llmDates);

        rvFoodLog = findViewById(R.id.rvFoodLog);
        LinearLayoutManager llmFoodLog = new LinearLayoutManager(FoodLogDaysActivity.this);
        rvFoodLog.setLayoutManager(llmFoodLog);


        // The adapter is created before generateDateData runs, because that method calls
        // dateAdapter.notifyDataSetChanged.
        dateAdapter = new DateAdapter(FoodLogDaysActivity.this, dateBeanArrayList, FoodLogDaysActivity.this);
        rvDates.setAdapter(dateAdapter);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_notification"))) {
            fromNotification = true;
            // The notification payload is a comma separated list of "key:value" pairs
            String arr[] = getIntent().getStringExtra("from_notification").split(",");
            // The payload needs at least five fields, and a space in the first value. logDate is
            // the text after the first colon of field one, up to its first space.
            String nn[] = arr[0].split(":");
            logId = arr[2].substring(arr[2].indexOf(":") + 1);
            logDate = nn[1].substring(0, nn[1].indexOf(' '));
            String FoodLogId = arr[2];
            // This is the second colon-separated piece of field three, so it equals logId unless
            // that value holds another colon.
            foodLogDate = FoodLogId.split(":")[1];
            // Starting calendar at the log date makes the strip and the month label show the
            // notified month.
            calendar = Utils.convertIsoStringIntoDate(logDate);
            id = arr[4].substring(arr[4].indexOf(':') + 1);
            this.selectedCalendar = calendar;
            // Retrofit delivers the callback later on the main thread, so fromNotification is
            // still true while generateDateData runs. This keeps generateDateData from sending a
            // second request here.
            getFoodLog(selectedCalendar);
            generateDateData();
        } else {
            fromNotification = false;
            id = getIntent().getStringExtra(Constants.DATA);
            calendar = Calendar.getInstance();
            this.selectedCalendar = Calendar.getInstance();
            // generateDateData also calls getFoodLog for the day it selects, so two requests go
            // out. Whichever answers last fills the list.
            getFoodLog(calendar);
            generateDateData();
        }

        // This is set after generateDateData, which may have moved calendar.
        tvMonth.setText(Utils.getMonth(1, true, calendar));

        foodTimeLogAdapter = new FoodTimeLogAdapter(FoodLogDaysActivity.this, foodLogDataObjList, FoodLogDaysActivity.this);
        rvFoodLog.setAdapter(foodTimeLogAdapter);
    }

    private void getFoodLog(Calendar cal) {

        showProgress();

        // food_logdate is cal's time in whole seconds since the epoch: 1,700,000,123,456 ms gives
        // "1700000123".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", id);
        if (fromNotification)
        {
            params.put("logdate", logDate);
            params.put("food_logdate", ""+foodLogDate);
        } else {
            params.put("logdate", Utils.getDate(cal));
            params.put("food_logdate", cal.getTimeInMillis() / 1000 + "");
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Whatever the endpoint's name, its response here is the grouped list of log entries this
        // screen shows.
        Call<ApiResp<List<FoodLogDataObj>>> call = apiService.getFoodSubstitutesList(AppPref.getSecureToken(this), params);

        call.enqueue(new Callback<ApiResp<List<FoodLogDataObj>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<FoodLogDataObj>>> call, Response<ApiResp<List<FoodLogDataObj>>> response) {
                hideProgress();
                // A load counts as successful only when the HTTP status is a success and the body
                // code equals Constants.SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    foodLogDataObjList.clear();
                    foodLogDataObjList.addAll(response.body().getData());
                    foodTimeLogAdapter.notifyDataSetChanged();
                    // Clearing the flag right after opening means later reloads, such as after a
                    // like, do not open the comment screen again.
                    if (fromNotification)
                    {
                        openFoodLogComment();
                        fromNotification = false;
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<FoodLogDataObj>>> call, Throwable t) {
                // Log error here since request failed
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Finds the group whose items include the one with id logId; the last match wins. If nothing
     * matches, group 0 is sent. Nothing opens when the list is empty.
     */
    private void openFoodLogComment() {

        if (foodLogDataObjList.isEmpty()) return;
        Intent intent = new Intent(FoodLogDaysActivity.this, FoodLogCommentActivity.class);
        int pos = 0;
        for (FoodLogDataObj foodLogDataObj : foodLogDataObjList){
            for (FoodLogObj foodLogObj : foodLogDataObj.getItems()){
               if (foodLogObj.getId().equals(logId)) {
                  pos =foodLogDataObjList.indexOf(foodLogDataObj);
               }
            }
        }
        intent.putExtra(Constants.DATA, foodLogDataObjList.get(pos));
        startActivity(intent);
    }

    /**
     * The recipe screen gets the tapped item under "food" and the user id under Constants.DATA.
     */
    private void openRecipeFoodLogSuggestion(FoodLogObj foodLogObj) {
        Intent recipeIntent = new Intent(FoodLogDaysActivity.this, RecipeSubstituteActivity.class);
        recipeIntent.putExtra("food", foodLogObj);
        recipeIntent.putExtra(Constants.DATA, id);
        startActivity(recipeIntent);
    }

    /**
     * The picked food comes back through onActivityResult, which relies on foodLogObj being stored
     * here first.
     */
    private void openSelectFood(FoodLogObj foodLogObj) {
        this.foodLogObj = foodLogObj;
        Intent intent = new Intent(FoodLogDaysActivity.this, FoodCreateDiatplanActivity.class);
        intent.putExtra(Constants.DATA, "Suggestion");
        startActivityForResult(intent, FOOD_SUGGESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every RESULT_OK is treated as a food pick, whatever the request code. If the FoodBean is
        // null, nothing is sent.
        if (resultCode == RESULT_OK) {
            FoodBean foodBean = (FoodBean) data.getSerializableExtra(Constants.DATA);
            if (foodBean != null) {
                apiCallAddSuggestion(foodBean);
            }
        }
    }

    private void apiCallAddSuggestion(FoodBean foodBean) {
        showProgress();
        String foodType = "";
        // food_type falls back to "food_item" when the bean's type is null or empty.
        if (!TextUtils.isEmpty(foodBean.getFoodType())) {
            foodType = foodBean.getFoodType();
        } else {
            foodType = "food_item";
        }
        Map<String, String> params = new HashMap<>();
        params.put("item_id", foodBean.getId());
        params.put("user_id", id);
        params.put("energy", foodBean.getEnergy());
        params.put("carbohydrate", foodBean.getCarbohydrate());
        params.put("protein", foodBean.getProtein());
        params.put("lipid_fat", foodBean.getLipidFat());
        params.put("item_unit", foodBean.getItemUnit());
        params.put("item_quantity", foodBean.getQty());
        params.put("food_type", foodType);
        params.put("food_log_id", foodLogObj.getId());
        params.put("foodlog_item_id", foodLogObj.getItemId());
        params.put("food_time", foodLogObj.getFoodTime());

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiService.addFoodSuggestion(AppPref.getSecureToken(this), params);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // showDialogFailure is given the title "Success" to show the server's message,
                    // and then the current day is reloaded.
                    showDialogFailure("Success", response.body().getMessage());
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // Log error here since request failed
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        // This local id is the view id and hides the user id field, hence
        // FoodLogDaysActivity.this.id below.
        int id = v.getId();

        switch (id) {
            case R.id.ivLeft:

                // The label comes from Utils.getMonth with -1 here and 1 for the right arrow.
                // generateDateData then rebuilds the strip from calendar as it stands after that
                // call.
                tvMonth.setText(Utils.getMonth(-1, false, calendar));
                generateDateData();

                break;

            case R.id.ivRight:

                // The right arrow does nothing when Utils.isFutureMonth(calendar) returns true.
                if (!Utils.isFutureMonth(calendar)) {
                    tvMonth.setText(Utils.getMonth(1, false, calendar));
                    generateDateData();
                }

                break;

            case R.id.foodstats:

                Intent i = new Intent(FoodLogDaysActivity.this, FoodReportingActivity.class);
                i.putExtra(Constants.DATA, FoodLogDaysActivity.this.id);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onItemClicked(String date) {
        // The string is parsed twice, so selectedCalendar and the Calendar used for the request
        // are separate objects for the same day.
        this.selectedCalendar = Utils.convertStringIntoDate(date);
        getFoodLog(Utils.convertStringIntoDate(date));
    }

    /**
     * Rebuilds the strip for calendar's month and marks the entry first added as selected. Outside
     * the notification path it loads that entry's day; calendar is left moved.
     */
    private void generateDateData() {

        dateBeanArrayList.clear();
        // This value is always replaced, because each branch's loop runs at least once: a month
        // has 28 or more days, and day of month is at least 1.
        String selecteddate = Utils.getDateFromCalendar(calendar);
        // Zero-based today. The notification path adds 1 back to return calendar to today.
        int todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;


        if (!Utils.isCurrentMonth(calendar)) {

            // For another month the loop walks forward from day 1. A 30-day month gives entries 01
            // to 30, with calendar ending on day 30. Day 1 is selected and loaded, and after the
            // reverse it sits last.
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int logDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            for (int i = 0; i < maxDays; i++) {
                if (i == 0) {

                    // %02d pads the day to two digits, so 5 becomes "05".
                    DateBean dateBean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DATE)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    selecteddate = Utils.getDateFromCalendar(calendar);

                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    DateBean dateBean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DATE)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);

                }
            }

            // The index is taken before the reverse, so it picks the day whose number matches
            // calendar's day of month before it was moved to day 1.
            if (fromNotification)
            {
                dateBeanArrayList.get(0).setSelected(false);
                dateBeanArrayList.get(logDay).setSelected(true);
            }

            Collections.reverse(dateBeanArrayList);

        } else {

            // On the 15th, maxDays is 15 and the loop adds days 15 down to 01, with today selected
            // at index 0.
            int maxDays = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Here logDay is one-based, unlike the other branch, and it must be read before
            // calendar is replaced below.
            int logDay = calendar.get(Calendar.DAY_OF_MONTH);
            // calendar is replaced by a fresh instance set to now, so the month shown becomes the
            // current one.
            calendar = Calendar.getInstance();

            for (int i = 0; i < maxDays; i++) {

                if (i == 0) {

                    DateBean dateBean = new DateBean(true, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DATE)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);
                    selecteddate = Utils.getDateFromCalendar(calendar);

                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    DateBean dateBean = new DateBean(false, month_date.format(calendar.getTime()), "" + String.format("%02d", calendar.get(Calendar.DATE)), "" + calendar.get(Calendar.YEAR), dayNameFromat.format(calendar.getTime()), calendar);
                    dateBeanArrayList.add(dateBean);

                }
            }

            // The list runs back from today, so the notified day sits at maxDays - logDay: on the
            // 15th, a log of the 12th is at index 3. The set below moves calendar from day 1,
            // where the loop left it, back to today.
            if (fromNotification)
            {
                dateBeanArrayList.get(0).setSelected(false);
                dateBeanArrayList.get(maxDays-logDay).setSelected(true);
                calendar.set(Calendar.DAY_OF_MONTH,todayDate+1);
            }
        }
        // The adapter is notified once, after the whole list is rebuilt and reordered.
        dateAdapter.notifyDataSetChanged();
        // In the notification path init has already requested the notified day.
        if (!fromNotification) {
            getFoodLog(Utils.convertStringIntoDate(selecteddate));
        }
        // In the notification path this keeps the notified log date.
        this.selectedCalendar = fromNotification ? Utils.convertIsoStringIntoDate(logDate) : Utils.convertStringIntoDate(selecteddate);
    }

    @Override
    public void OnFoodLogClick(FoodLogObj foodLogObj) {
        // A food type equal to "recipe", ignoring case, opens substitutes; every other type opens
        // the food picker.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            openRecipeFoodLogSuggestion(foodLogObj);
        } else {
            openSelectFood(foodLogObj);
        }
    }

    @Override
    public void OnLikeClicked(String foodLogId, String likedSubstitute, ImageView iv) {
        apiCallLikeSubstitute(foodLogId, likedSubstitute, iv);
    }

    @Override
    public void onDeleteSubstitute(String id) {
        apiCallDeleteSubstitute(id);

    }

    /**
     * Posts the log id and the liked substitute. On success it reloads the selected day without
     * showing a dialog.
     */
    private void apiCallLikeSubstitute(String foodLogId, String likedSubstitute, ImageView iv) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("food_log_id", foodLogId);
        params.put("liked_substitute", likedSubstitute);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogObj>> call = apiService.likeFoodSuggestion(AppPref.getSecureToken(this), params);

        call.enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                // Log error here since request failed
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * This id is the substitute's id, sent as "id", and it hides the user id field.
     */
    private void apiCallDeleteSubstitute(String id) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogObj>> call = apiService.deleteFoodSuggestion(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    showDialogFailure("Success", response.body().getMessage());
                    getFoodLog(selectedCalendar);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                // Log error here since request failed
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FoodLogDaysActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the id of the group's first item as food_log_id, so the group needs at least one item.
     * from_user is sent as "0".
     */
    public void apiCallAddComment(String comment, FoodLogDataObj foodLogDataObj) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("food_log_id", foodLogDataObj.getItems().get(0).getId());
        params.put("food_log_comment", comment + "");
        params.put("from_user", "0");
        params.put("food_time", foodLogDataObj.getLogTime().toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<CommentBean>>> call = apiInterface.addFoodLogComment(AppPref.getSecureToken(FoodLogDaysActivity.this), params);
        call.enqueue(new Callback<ApiResp<List<CommentBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<CommentBean>>> call, Response<ApiResp<List<CommentBean>>> response) {
                hideProgress();
                // Unlike the other calls, success here is judged only by the HTTP status, not by
                // the body code.
                if (response.isSuccessful()) {
                    Toast.makeText(FoodLogDaysActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    getFoodLog(selectedCalendar);
                } else {
                    Toast.makeText(FoodLogDaysActivity.this, "Something went Wrong !!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<CommentBean>>> call, Throwable t) {
                hideProgress();
                Toast.makeText(FoodLogDaysActivity.this, "Something went wrong !!! " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

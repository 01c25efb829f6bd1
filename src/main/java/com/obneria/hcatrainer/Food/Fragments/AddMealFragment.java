/*
 * Shows the user's logged meals for one month and the host's selected food time, and turns a
 * chosen serving into a new food log entry. onResume and foodTimeChanged call getMealDetails,
 * which fetches records and builds a fresh AddMealAdapter; a tap on a row opens ActivityAddFoodLog
 * through displayDialogServing, and its OK result reaches apiCallAddFood, whose success dialog
 * finishes the host with the food as result. A long press goes through showDialogDelete to
 * removeItem, which drops the matching item from foodLogRecords. foodLogRecords and addMealAdapter
 * are shared by these paths and must be set by a fetch before a delete, and the host must be an
 * AddFoodActivity because food time is read by casting it.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Activities.ActivityAddFoodLog;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Adapters.AddMealAdapter;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.ItemLongClickListener;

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

public class AddMealFragment extends BaseFragment {
    RecyclerView rvMeals;
    View mainView;
    /**
     * Set once in init and not advanced anywhere here, so every fetch asks for the month in effect
     * when the view was created.
     */
    Calendar currentCalendar;
    /**
     * Replaced by each successful fetch and edited in place by removeItem; the adapter receives
     * this same list.
     */
    List<FoodLogRecord> foodLogRecords;
    AddMealAdapter addMealAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    public static int ADDFOOD=1235;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_add_meals, null);

        init();

        return mainView;
    }

    private void init() {
        rvMeals = mainView.findViewById(R.id.rvMeals);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvMeals.setLayoutManager(linearLayoutManager);
        // Must run before getMealDetails, which reads the month from this calendar; onCreateView
        // calls init before onResume can fetch.
        currentCalendar = Calendar.getInstance();
    }

    private void getMealDetails() {
        showProgress();
        Map<String,String> query = new HashMap<>();
        // Calendar.MONTH counts from 0, so March (2) is sent as "3".
        query.put("month", (currentCalendar.get(Calendar.MONTH)+1) + "");
        // Sends the host's raw food time value, such as "2", not the display label that
        // getFoodTime produces.
        query.put("food_time", getFoodTimeValue());

        Call<ApiResp<List<FoodLogRecord>>> call = ApiClient.getClient().create(ApiInterface.class).getFoodLog(AppPref.getSecureToken(mContext),query);
        call.enqueue(new Callback<ApiResp<List<FoodLogRecord>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<FoodLogRecord>>> call, Response<ApiResp<List<FoodLogRecord>>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<List<FoodLogRecord>> resp = response.body();
                    // Reverses the server's list in place, so the last record received is shown
                    // first.
                    Collections.reverse(resp.getData());
                    foodLogRecords = new ArrayList<>();
                    foodLogRecords=resp.getData();
                    // The tap listener gets a serving number and the long-press listener an item
                    // id; both are routed back into this fragment.
                    addMealAdapter = new AddMealAdapter(getContext(), foodLogRecords, new ItemClickListener() {
                        @Override
                        public void OnItemClick(int serving) {
                            displayDialogServing(serving+"");
                        }
                    }, new ItemLongClickListener() {
                        @Override
                        public void OnItemLongClick(int itemId) {
                            showDialogDelete(itemId);
                        }
                    });
                    rvMeals.setAdapter(addMealAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<FoodLogRecord>>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showDialogDelete(int id) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back closes the dialog and keeps the item. Tapping Yes dismisses it before the delete
        // request starts.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_confirm);
        // Drops the default dialog window background so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                removeItem(id);
            }
        });

        dialog.show();
    }

    /**
     * On success, walks every record's items and removes those whose id text equals the given id
     * ignoring case, e.g. id 42 matches "42", then notifies the adapter. Items are cast to
     * FoodLogBean for the comparison.
     */
    private void removeItem(int id) {
        showProgress();
        Map<String,String> query = new HashMap<>();
        query.put("id", id + "");

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeFoodLogItem(AppPref.getSecureToken(mContext),query);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();
                    showServerError(response.body());
                    for(int pos=0;pos<foodLogRecords.size();pos++){
                        for(int itemPos=0;itemPos<foodLogRecords.get(pos).getItems().size();itemPos++){
                            if(((FoodLogBean) foodLogRecords.get(pos).getItems().get(itemPos)).getId().equalsIgnoreCase(id+"")){
                                foodLogRecords.get(pos).getItems().remove(itemPos);
                                addMealAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs as soon as the request is queued, before any response, so the list is still
        // unchanged here; the visible removal comes from the notify in the success branch.
        addMealAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMealDetails();
    }

    /**
     * Opens ActivityAddFoodLog for a result rather than a dialog, passing the serving under
     * Constants.DATA and the food time label under "food_time".
     */
    private void displayDialogServing(String serving) {
        Intent intent=new Intent(mContext, ActivityAddFoodLog.class);
        intent.putExtra(Constants.DATA,serving);
        intent.putExtra("food_time",getFoodTime());
        startActivityForResult(intent,ADDFOOD);
    }

    /**
     * Posts one food_item entry built from the bean's id, nutrients, unit and quantity plus the
     * host's raw food time.
     */
    private void apiCallAddFood(FoodBean foodBean){
        showProgress();
        Map<String,String> food = new HashMap<>();
        food.put("item_id", foodBean.getId());
        food.put("food_type", "food_item");
        food.put("food_time", getFoodTimeValue());
        food.put("energy", foodBean.getEnergy());
        food.put("carbohydrate", foodBean.getCarbohydrate());
        food.put("protein", foodBean.getProtein());
        food.put("lipid_fat", foodBean.getLipidFat());
        food.put("item_unit", foodBean.getItemUnit());
        food.put("item_quantity", foodBean.getQty());
        Call<ApiResp<FoodLogResp>> call = ApiClient.getClient().create(ApiInterface.class).addFoodLog(AppPref.getSecureToken(mContext), food);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                // Once the screen is left there is no food time to read and nothing to show.
                if (getActivity() == null) {
                    return;
                }
                if(response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<FoodLogResp>   resp = response.body();
                    printResp(resp);
                    // The host is closed only when the user clicks in this dialog: its listener
                    // returns the food under "food" with RESULT_OK and finishes the activity.
                    new FoodLogDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, resp.getData(),getFoodTime(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent();
                            intent.putExtra("food",foodBean);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();
                        }
                    }).show();
                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Throws ClassCastException if the host is not an AddFoodActivity.
     */
    private String getFoodTimeValue() {
        return ((AddFoodActivity)getActivity()).getFoodTime();
    }

    /**
     * Entry point for the host to refetch after the user picks another food time.
     */
    public void foodTimeChanged(){
        getMealDetails();
    }

    /**
     * Returns the R.array.food_time_list entry at the host's 1-based number. For example, "2"
     * returns the array's second entry. A null, empty or unmatched value falls back to the first entry.
     */
    private String getFoodTime() {
        String foodTime=((AddFoodActivity)getActivity()).getFoodTime();
        String []foodTimeList=getResources().getStringArray(R.array.food_time_list);
        if(foodTime!=null && foodTime.length()>0){
            for(int i=0;i<foodTimeList.length;i++){
                // Matching is by exact text, so "02" matches no entry and falls back to the first
                // one.
                if(foodTime.equals((i+1)+"")){
                    return foodTimeList[i];
                }
            }
        }
        return foodTimeList[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one without a DATA extra posts nothing.
        if(requestCode==ADDFOOD && resultCode==Activity.RESULT_OK && data.hasExtra(Constants.DATA)){
            // The serving screen must return a FoodBean as a Serializable extra under
            // Constants.DATA, or this cast fails.
            FoodBean foodBean = (FoodBean) data.getSerializableExtra(Constants.DATA);
            apiCallAddFood(foodBean);
        }
    }
}

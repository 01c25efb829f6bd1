/*
 * When its view is created, asks the server for the logged-in user's water-log analysis and hands
 * the returned records to a line graph view. The call runs asynchronously through Retrofit. A
 * progress indicator is shown before the call is queued and hidden in both callbacks. Only a
 * non-empty record list reaches the graph. Error responses go to showServerError, and network
 * failures show a toast.
 */
package com.obneria.hcatrainer.Water.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.WaterLog;
import com.obneria.hcatrainer.Beans.WaterLogRecord;
import com.obneria.hcatrainer.Custom.GraphLine;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogAnalysisFragment extends BaseFragment {
    View myView;
    GraphLine glAnalyse;
    /**
     * Set only in the success callback, so it stays null until a response arrives.
     */
    List<WaterLog> waterLogsList;

    SimpleDateFormat dateFormat = new SimpleDateFormat("d, E");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_wateranalyse, null);
        // init must run after myView is assigned, because it finds the graph inside it.
        init();
        return myView;
    }

    private void init() {
        glAnalyse = myView.findViewById(R.id.glAnalyse);

        getWaterAnalysis();
    }

    private void getWaterAnalysis() {
        showProgress();

        Map<String, String> requestParams = new HashMap<>();

        requestParams.put("user_id", AppPref.getUserId(mContext));
        // The current time in epoch milliseconds, sent as a decimal string and taken when the
        // request is built.
        requestParams.put("log_date", "" + Calendar.getInstance().getTimeInMillis());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The secure token is passed as its own argument, beside the parameter map.
        Call<ApiResp<WaterLogRecord>> call = apiService.getWaterAnalysis(requestParams, AppPref.getSecureToken(mContext));

        call.enqueue(new Callback<ApiResp<WaterLogRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<WaterLogRecord>> call, Response<ApiResp<WaterLogRecord>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx and an app-level code equal to SUCCESS_CODE. A
                // 2xx with any other code goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<WaterLogRecord> obj = response.body();

                    waterLogsList = obj.getData().getRecords();

                    // With a null or empty list the graph keeps its previous state and no message
                    // is shown.
                    if (waterLogsList != null
                            && waterLogsList.size() > 0) {
                        setWaterLogData();
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<WaterLogRecord>> call, Throwable t) {
                hideProgress();
                // Log error here since request failed
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setWaterLogData() {
        glAnalyse.setGraphParams(waterLogsList);
    }

    /**
     * Holder that pairs a progress number with a day label. It is a non-static inner class, so
     * each instance needs an enclosing fragment.
     */
    public class dayInfo {
        int progress;
        String dayString;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getDayString() {
            return dayString;
        }

        public void setDayString(String dayString) {
            this.dayString = dayString;
        }

        public dayInfo(int progress, String dayString) {
            this.progress = progress;
            this.dayString = dayString;
        }
    }
}

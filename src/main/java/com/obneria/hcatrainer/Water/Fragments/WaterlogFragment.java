/*
 * Counts glasses of water with plus and minus buttons and submits the count to the server. Each
 * change updates a WaterProgress view and a title and description picked by the count from two
 * string arrays. The count is kept in one field that starts at 0. Done posts the user id and the
 * count. On success it shows the server's message and finishes the host activity, and on failure
 * it shows an error.
 */
package com.obneria.hcatrainer.Water.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.WaterProgress;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterlogFragment extends BaseFragment implements View.OnClickListener {
    View mainView;
    WaterProgress wpWaterLog;
    ImageView ivMinus, ivPlus;
    TextView tvWaterTitle,tvWaterDesc;

    Button btnDone;

    /**
     * Parallel arrays indexed by glass count. onClick reads indexes up to 9 from both arrays, so
     * each needs at least 10 entries.
     */
    String waterTitles[],waterDescs[];

    /**
     * Never drops below 0, because minus only works from a non-zero count. There is no upper
     * bound.
     */
    int glasses=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_waterlog, null);
        init();
        return mainView;
    }

    private void init() {
        wpWaterLog = mainView.findViewById(R.id.wpWaterLog);
        ivMinus = mainView.findViewById(R.id.ivMinus);
        ivPlus = mainView.findViewById(R.id.ivPlus);
        tvWaterTitle=mainView.findViewById(R.id.tvWaterTitle);
        tvWaterDesc=mainView.findViewById(R.id.tvWaterDesc);
        btnDone=mainView.findViewById(R.id.btnDone);

        waterTitles=getResources().getStringArray(R.array.glass_quotes);
        waterDescs=getResources().getStringArray(R.array.glass_quote_desc);

        ivMinus.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // If the count is past the end of the titles array, the last entry of each array is shown.
        // Otherwise the entry at the count is shown, which is index 0 for a fresh fragment.
        if(glasses>=waterTitles.length){
            tvWaterTitle.setText(waterTitles[waterTitles.length-1]);
            tvWaterDesc.setText(waterDescs[waterDescs.length-1]);
        }
        else{
            tvWaterTitle.setText(waterTitles[glasses]);
            tvWaterDesc.setText(waterDescs[glasses]);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivMinus:
                if(glasses!=0){
                    glasses--;
                    // Counts of 10 and above leave the view as it is. For example, going from 11
                    // to 10 changes nothing visible, while going from 10 to 9 shows progress 90
                    // and entry 9.
                    if(glasses<10) {
                        // Each glass adds 10 to the progress value, so 3 glasses give 30.
                        wpWaterLog.setProgress(glasses*10);
                        tvWaterTitle.setText(waterTitles[glasses]);
                        tvWaterDesc.setText(waterDescs[glasses]);
                    }
                }
                break;
            case R.id.ivPlus:
                glasses++;
                // Going from 9 to 10 leaves the view in its 9-glass state. Later taps still raise
                // the count, and the raised count is what gets submitted.
                if(glasses<10){
                    wpWaterLog.setProgress(glasses*10);
                    tvWaterTitle.setText(waterTitles[glasses]);
                    tvWaterDesc.setText(waterDescs[glasses]);
                }
                break;
            case R.id.btnDone:
                ApicallSubmitWater();
                break;
        }
    }

    private void ApicallSubmitWater() {

        showProgress();

        Map<String, String> requestParams = new HashMap<>();

        requestParams.put("user_id", AppPref.getUserId(mContext));
        // The count is sent as a decimal string, and no date goes with it.
        requestParams.put("total_glass", ""+glasses);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The body is typed as a JSONObject, but only the code and message are read.
        Call<ApiResp<JSONObject>> call = apiService.addWaterLog(requestParams, AppPref.getSecureToken(mContext));

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<JSONObject> obj =  response.body();
                    Toast.makeText(mContext,obj.getMessage(),Toast.LENGTH_LONG).show();
                    // getActivity is null if the fragment was detached while the request was in
                    // flight. Finishing the activity closes the whole water log screen.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Log error here since request failed
               Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }
}

/*
 * Shows the user's goal profile: current and target weight from stored preferences, a name and
 * email, the profile picture, and a weight-history chart with calorie and water goals from a
 * single server request. Stored weights are shown as is, or multiplied by Constants.KGTOLBS and
 * rounded through Utils.convertToInt when the app-wide unit HcaTrainerApp.WEIGHTMEASURE is "Lb".
 * init fills the local values synchronously and then calls getWeightData, whose success callback
 * passes the records to setLineChart and fills the goal labels.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.MyProfile;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.Profile.Beans.WeightBean;
import com.obneria.hcatrainer.Profile.Beans.WeightRecord;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoalProfileActivity extends BaseActivity {
    TextView tvCurrWeight, tvTargetWeight, tvName, tvEmail, tvUserSince, tvGoalWeight,
            tvNutritionCals, tvGlasses, tvDynamicMessage;
    ImageView ivUserProfile;
    LineChartView lcWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_profile);
        init();
    }

    private void init() {
        initBack();

        tvCurrWeight = findViewById(R.id.tvCurrWeight);
        tvTargetWeight = findViewById(R.id.tvTargetWeight);
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);
        tvUserSince = findViewById(R.id.tvUserSince);
        tvGoalWeight = findViewById(R.id.tvGoalWeight);
        tvNutritionCals = findViewById(R.id.tvNutritionCals);
        tvGlasses = findViewById(R.id.tvGlasses);
        tvDynamicMessage = findViewById(R.id.tvDynamicMessage);

        ivUserProfile = findViewById(R.id.ivUserProfile);

        // In Lb mode the converted value goes through Utils.convertToInt as a string; otherwise
        // the raw double is printed, so 70 shows as "70.0" followed by the unit.
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));
        if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvCurrWeight.setText(Utils.convertToInt((weight * Constants.KGTOLBS) + "") + " " + HcaTrainerApp.WEIGHTMEASURE);
        } else {
            tvCurrWeight.setText(weight + " " + HcaTrainerApp.WEIGHTMEASURE);
        }

        Double tWeight = Double.parseDouble(AppPref.getTargetWeight(this));
        if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvTargetWeight.setText(Utils.convertToInt((tWeight * Constants.KGTOLBS) + "") + " " + HcaTrainerApp.WEIGHTMEASURE);
        } else {
            tvTargetWeight.setText(tWeight + " " + HcaTrainerApp.WEIGHTMEASURE);
        }

        String email = AppPref.getEmailId(this);
        // The displayed name is the text before the first "@"; an email with no "@" is shown whole
        // as the name.
        String[] sArr = email.split("@");
        String name = sArr[0];

        tvName.setText(name);
        tvEmail.setText(email);

        setUserImage();

        // The chart view is looked up before getWeightData so that the response callback can draw
        // into it.
        lcWeight = findViewById(R.id.lcWeight);
        getWeightData();

    }


    /*---- GET DATA------*/

    private void getWeightData() {
        showProgress();

        Call<ApiResp<WeightRecord>> call = ApiClient.getClient().create(ApiInterface.class).
                getWeightStats(AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<WeightRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<WeightRecord>> call, Response<ApiResp<WeightRecord>> response) {
                // Hidden on any response, so an error body does not leave the spinner running.
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<WeightRecord> res = response.body();

                    //set data here
                    setLineChart(res.getData().getRecords());

                    // The server supplies the message text, the energy goal shown with " Kcal" and
                    // the water goal shown with " Glasses".
                    tvDynamicMessage.setText(res.getData().getMessage());
                    tvNutritionCals.setText(res.getData().getGoal_energy() + " Kcal");
                    tvGlasses.setText(res.getData().getWater_goal() + " Glasses");

                } else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<WeightRecord>> call, Throwable t) {
                hideProgress();
                Toast.makeText(GoalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void setLineChart(List<WeightBean> wList) {

        // A null or empty record list leaves the chart as it was.
        if (wList != null && wList.size() > 0) {
            //graph set++++++++
            Axis axisX = new Axis(); //X-axis
            axisX.setName("Dates");
            axisX.setHasLines(true);   //grid line for every date
            Axis axisY = new Axis().setHasLines(true).setName("Weights"); //Y-axis

            List<PointValue> values = new ArrayList<PointValue>();
            List<AxisValue> axisValues = new ArrayList<>();
            // Each point's x value is its index, not its date, so points are evenly spaced however
            // far apart the dates are, and each x-axis label carries the matching date.
            for (int i = 0; i < wList.size(); i++) {
                //graph values
                values.add(new PointValue(i, Utils.convertToInt(wList.get(i).getUserWeight())));

                Calendar date = Calendar.getInstance();
                String d = wList.get(i).getChangedOn();
                // changedOn is parsed as a whole number and multiplied by 1000 before
                // Utils.getdmDate formats it, so it is read as seconds and passed on as
                // milliseconds.
                long mydate = Long.parseLong(d);
                String dt = Utils.getdmDate(mydate * 1000) + "";

                axisValues.add(new AxisValue(i).setLabel(dt));
                Log.e("added", i + "::" + wList.get(i).getUserWeight() + "::" + dt);
            }

            // A single smoothed (cubic) line in the app's green holds all the points.
            Line line = new Line(values).setColor(getResources().getColor(R.color.app_green)).setCubic(true);
            List<Line> lines = new ArrayList<Line>();
            lines.add(line);

            LineChartData data = new LineChartData();
            data.setLines(lines);
            // The date labels must be attached to the x-axis before the data is handed to the
            // chart view.
            axisX.setValues(axisValues);
            data.setAxisXBottom(axisX); //bottom
            data.setAxisYLeft(axisY); //left
            lcWeight.setLineChartData(data);
        }
    }


    private void setUserImage() {
        String uUrl = AppPref.getProfileImage(this);
        // The image is loaded only when a non-empty URL is stored, and it is cropped to a circle.
        if (uUrl != null && uUrl.length() > 0) {
            Glide.with(this).load(uUrl).
                    apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        }
    }
}

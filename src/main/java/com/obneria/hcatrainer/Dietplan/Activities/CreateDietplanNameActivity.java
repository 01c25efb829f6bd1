/*
 * Collects a diet plan's name, description, average daily calories, number of days and plan type,
 * then posts them to the server to create a plan or, when opened for editing, to update one. A
 * type label arrives as an intent extra and preselects the type spinner. Choosing "Other" reveals
 * a free-text field whose text replaces the spinner label as the plan type. Both spinners report
 * to one selection listener, which toggles that field and pulls a spinner back off the "Select
 * Number Of Days" placeholder after its first appearance. On a successful response the returned id
 * and day count go to CreateDiatPlanActivity and this screen closes.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDietplanNameActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    ImageView ivBack;
    Spinner dietType,noOfDays;
    EditText etPlanType,etName,etDescription,etCals;
    /**
     * Holds the type label passed under Constants.DATA. It is read only when savedInstanceState is
     * null, so after recreation it stays null and no type is preselected.
     */
    String dietTypeData;
    Button btnCreatePlan;
    String planType;
    String[] noOfDaysSpinner,dietTypesArraySpinner;
    ArrayAdapter<String> noOfDaysAdapter;
    /**
     * Counts how many times a spinner has landed on the days placeholder. The first landing is the
     * spinner's initial display and is let through.
     */
    int count = 0;
    /**
     * Last position chosen on the days spinner, used to undo a later move onto the placeholder.
     */
    int pos = 0;
    private String name, description, averageCaloriePerDay,noOfDaysPlan,id;
    /**
     * Set from the "from_edit_diet_plan" extra; in edit mode the form is prefilled and the request
     * carries the plan id.
     */
    private boolean isFromEdit =false;
    private TextView titletv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createdietname);
        dietType = findViewById(R.id.etType);
        noOfDays = findViewById(R.id.etNoOfDays);
        etPlanType = findViewById(R.id.etplanType);
        ivBack = findViewById(R.id.ivBack);
        titletv = findViewById(R.id.titletv);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dietTypesArraySpinner = getResources().getStringArray(R.array.create_diet_plan_type);
        ArrayAdapter<String> dietTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, dietTypesArraySpinner);
        dietType.setAdapter(dietTypeAdapter);
        dietTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        noOfDaysSpinner = getResources().getStringArray(R.array.create_diet_no_of_days);
        noOfDaysAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, noOfDaysSpinner);
        noOfDays.setAdapter(noOfDaysAdapter);
        noOfDaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Extras are read only on a fresh start and not when the activity is restored from saved
        // state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                dietTypeData = null;
            } else {
                dietTypeData = extras.getString(Constants.DATA);
            }
        }
        dietType.setOnItemSelectedListener(this);

        noOfDays.setOnItemSelectedListener(this);

        if (dietTypeData != null) {
            dietTypeDefault(dietTypeData, dietTypeAdapter);
        }
        init();

    }

    /**
     * Maps labels sent by DietplanTypeActivity to this spinner's entries. "Define Muscle" selects
     * "Define your muscles" and "Weight Loss" selects "Lose Weight"; any unrecognised label falls
     * back to "Other". Example: "Weight Loss" gives getPosition("Lose Weight"), and that entry
     * becomes selected.
     */
    private void dietTypeDefault(String dietTypeData, ArrayAdapter<String> dietTypeAdapter) {
        if(dietTypeData.equals("Maintain Weight")){
            dietType.setSelection(dietTypeAdapter.getPosition("Maintain Weight"));
        }else if (dietTypeData.equals("Define Muscle") || dietTypeData.equals("Define your muscles")){
            dietType.setSelection(dietTypeAdapter.getPosition("Define your muscles" ));
        }else if (dietTypeData.equals("Weight Loss") || dietTypeData.equals("Lose Weight")){
            dietType.setSelection(dietTypeAdapter.getPosition("Lose Weight"));
        }else if (dietTypeData.equals("Other")){
            dietType.setSelection(dietTypeAdapter.getPosition("Other"));
        }else if (dietTypeData.equals("Lowering Cholestrol")){
            dietType.setSelection(dietTypeAdapter.getPosition("Lowering Cholestrol"));
        }else{
            dietType.setSelection(dietTypeAdapter.getPosition("Other"));
        }
    }

    private void init() {
        initBack();
        // This value is overwritten by getPlanType() in createDietPlan before it is sent.
        planType = getIntent().getStringExtra(Constants.DATA);
        isFromEdit = getIntent().getBooleanExtra("from_edit_diet_plan",false);
        etCals = findViewById(R.id.etCals);
        etDescription = findViewById(R.id.etDescription);
        etName = findViewById(R.id.etName);
        btnCreatePlan = findViewById(R.id.btnCreatePlan);

        if(isFromEdit){
            name = getIntent().getStringExtra("diet_plan_name");
            description =getIntent().getStringExtra("diet_plan_description");
            averageCaloriePerDay = getIntent().getStringExtra("average_calories_per_day");
            id = getIntent().getStringExtra("diet_plan_id");
            noOfDaysPlan = getIntent().getStringExtra("no_of_days");
            etName.setText(name);
            etDescription.setText(description);
            etCals.setText(averageCaloriePerDay);
            // The stored day count is selected only if it matches a spinner entry's text exactly.
            noOfDays.setSelection(noOfDaysAdapter.getPosition(noOfDaysPlan));
            btnCreatePlan.setText("Update");
            titletv.setText("Update Diet Plan");
            // A type outside the five fixed labels is put back into the free-text field.
            // Skipped when dietTypeData is null, as after recreation.
            if (dietTypeData != null && !dietTypeData.equals("Maintain Weight") && !dietTypeData.equals("Define your muscles")  && !dietTypeData.equals("Lose Weight") && !dietTypeData.equals("Other") && !dietTypeData.equals("Lowering Cholestrol")){
                etPlanType.setText(dietTypeData);
            }
        }
        btnCreatePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when every check in valid() passes.
                if(valid())
                createDietPlan();
            }
        });
    }

    private void createDietPlan() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        planType = getPlanType();
        // The only difference between a create request and an update request is this "id" entry.
        if (isFromEdit) {
            map.put("id",id);
        }
        map.put("plan_type",planType);
        map.put("diet_plan_name",etName.getText().toString());
        map.put("no_of_days",noOfDays.getSelectedItem().toString());
        map.put("description",etDescription.getText().toString());
        map.put("average_cal_per_day",etCals.getText().toString());
        // diet_type is always "User"; the chosen goal travels separately as plan_type.
        map.put("diet_type","User");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ApiResp<DietPlanBean>> call = apiInterface.createTrainerDietPlan(AppPref.getSecureToken(this),map);

        call.enqueue(new Callback<ApiResp<DietPlanBean>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResp<DietPlanBean>> call, Response<ApiResp<DietPlanBean>> response) {
                hideProgress();
                // A successful HTTP status whose data is null is still treated as a failure and
                // shows the toast.
                if (response.isSuccessful() && response.body().getData() != null) {
                    // The next screen gets the day count and id from the server's response, not
                    // from the form fields.
                    Intent intent = new Intent(CreateDietplanNameActivity.this, CreateDiatPlanActivity.class);
                    intent.putExtra("no_of_days", response.body().getData().getNoOfDays());
                    intent.putExtra("diet_plan_id", response.body().getData().getId());
                    startActivity(intent);

                    // Finishing removes this form from the back stack, so going back from the next
                    // screen skips it.
                    finish();

                } else {
                    Toast.makeText(CreateDietplanNameActivity.this,"oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResp<DietPlanBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDietplanNameActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * With "Other" selected, the typed text becomes the plan type; otherwise the spinner label is
     * used. Example: "Other" plus a typed "Keto" gives "Keto", while a selected "Lose Weight"
     * gives "Lose Weight".
     */
    private String getPlanType() {
        if(dietType.getSelectedItem().equals("Other")){
            return etPlanType.getText().toString();
        }else{
            return dietType.getSelectedItem().toString();
        }

    }

    /**
     * Checks run in a fixed order (name, description, calories, days, then free-text type only
     * when "Other" is selected) and stop at the first failure. That field gets an error message
     * and focus.
     */
    private boolean valid() {
        if(TextUtils.isEmpty(etName.getText().toString())){
            etName.setError("Please enter valid name");
            etName.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(etDescription.getText().toString())){
            etDescription.setError("Please enter valid description");
            etDescription.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(etCals.getText().toString())){
            etCals.setError("Please enter calories");
            etCals.requestFocus();
            return false;
        }else if(noOfDays.getSelectedItem().equals("Select Number Of Days")){
            ((TextView)noOfDays.getSelectedView()).setError("Choose a valid number of days");
            noOfDays.requestFocus();
            return false;
        }else if(dietType.getSelectedItem().toString().equals("Other") && TextUtils.isEmpty(etPlanType.getText().toString())){
            etPlanType.setError("Please enter diet plan type");
            etPlanType.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Both spinners share this listener; pos holds the last position chosen on the days spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // When the placeholder is selected, the displayed item is greyed out. On any landing after
        // the first, setSelection(pos) restores the earlier choice; pos still holds that choice
        // here because it is updated only below.
        if(adapterView.getItemAtPosition(i).equals("Select Number Of Days")){
            count++;
            ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.grey4));

            // After the initial selection, moving back to the placeholder restores the previous choice
            if (count > 1) {
                adapterView.setSelection(pos);
            }
        }
        if (adapterView == noOfDays) {
            pos = i;
        }
        // "Other" shows the free-text field and the four fixed goals hide it; any other item, such
        // as a day count, leaves the field as it is.
        if(adapterView.getItemAtPosition(i).equals("Other")){
            etPlanType.setVisibility(View.VISIBLE);
        }
        if(adapterView.getItemAtPosition(i).equals("Maintain Weight") || adapterView.getItemAtPosition(i).equals("Define your muscles") || adapterView.getItemAtPosition(i).equals("Lose Weight") || adapterView.getItemAtPosition(i).equals("Lowering Cholestrol")){
            etPlanType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

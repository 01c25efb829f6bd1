/*
 * Runs a step-by-step profile wizard. It builds a pager with two BMI pages, plus diet and medical
 * pages when the country is not India, and moves through them with Next and Back arrows. Each time
 * Next leaves a page, that page's values are copied into this activity's fields, and after the
 * last page everything is sent in one request. At start it loads allergy, medical-condition and
 * cuisine lists, then diet plans, and hands them to the fragments. When the submit succeeds, the
 * returned profile is saved to preferences and ProfessionalInfoActivity opens.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.DBean;
import com.obneria.hcatrainer.Beans.DData;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.Custom.NonSwipeableViewPager;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.BmiFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DietProfileFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MedicalProfileFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.TargetBmiFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.ViewPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProfileActivity extends BaseActivity {

    /**
     * The pager is non-swipeable, so pages change only through the Next and Back handlers below.
     * Every page's values therefore pass through the capture code in the Next handler.
     */
    NonSwipeableViewPager vpProfile;
    SeekBar sbProgress;
    ImageView ivNext, ivBack;
    ViewPagerAdapter pagerAdapter;
    BmiFragment bmiFragment;
    TargetBmiFragment targetBmiFragment;
    DietProfileFragment dietProfileFragment;
    MedicalProfileFragment medicalProfileFragment;
    RadioButton[] rbProgress;
    TextView tvCloseToGoal;
    /**
     * Height, weight and target weight stay 0 until their page is left with Next, and they are
     * sent as 0 if that never happens.
     */
    int heightInches;
    /**
     * This default stands until page 0's height in metres is read on Next.
     */
    double heightMetres = 1.2;
    int weight;
    int targetWeight;
    /**
     * The diet and medical selections start as empty strings. In India mode they are never
     * overwritten, so the submit sends them empty.
     */
    String selectedFood="",exerciseFreq="",selectdCuisines = "",selectedMeals = "",selectedAllergy = "",otherAllergy = "",otherMedical = "",selectedMedical = "",selectedDiets = "";
    /**
     * These lists stay null until getMedicalData and getDietPlans receive successful responses.
     */
    List<AllergyBean> allergyBeanList,medicalBeanList,cuisinesList;
    List<DBean> dietPlanList;
    /**
     * In India mode the diet and medical fragments are never created and stay null. That is why
     * every use of them below is guarded by !indiaMode.
     */
    Boolean indiaMode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addprofile);

        init();



    }

    private void init() {
        vpProfile = (NonSwipeableViewPager) findViewById(R.id.vpProfile);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        bmiFragment = new BmiFragment();
        targetBmiFragment = new TargetBmiFragment();
        // There is one indicator per possible page, and the array index equals the pager position,
        // so rbProgress[getCurrentItem()] marks the page being shown.
        rbProgress = new RadioButton[4];
        rbProgress[0] = (RadioButton) findViewById(R.id.rbOne);
        rbProgress[1] = (RadioButton) findViewById(R.id.rbTwo);
        rbProgress[2] = (RadioButton) findViewById(R.id.rbThree);
        rbProgress[3] = (RadioButton) findViewById(R.id.rbFour);
        pagerAdapter.addFragment(bmiFragment,"General 1");
        pagerAdapter.addFragment(targetBmiFragment,"General 2");
        // India (or unknown country) only gets the two BMI pages
        if(Constants.Country == null || Constants.Country.equalsIgnoreCase("india")) {
            indiaMode = true;
            rbProgress[2].setVisibility(View.GONE);
            rbProgress[3].setVisibility(View.GONE);
        }else {
            dietProfileFragment = new DietProfileFragment();
            medicalProfileFragment = new MedicalProfileFragment();
            pagerAdapter.addFragment(dietProfileFragment,"General 3");
            pagerAdapter.addFragment(medicalProfileFragment,"General 4");

        }

        ivNext = (ImageView) findViewById(R.id.ivNext);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvCloseToGoal = (TextView) findViewById(R.id.tvCloseToGoal);
        sbProgress = ((SeekBar) findViewById(R.id.sbProgress));
        // The bar starts at 50, matching the percentage shown for page 0.
        sbProgress.setProgress(50);
        sbProgress.setMax(100);
        // Returning true consumes every touch, so the user cannot drag the bar; only the Next
        // handler moves it.
        sbProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        vpProfile.setAdapter(pagerAdapter);

        // Back steps one page back, and on the first page it closes the activity instead.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vpProfile.getCurrentItem() > 0){
                    vpProfile.setCurrentItem(vpProfile.getCurrentItem() - 1);
                }else{
                    finish();
                }
            }
        });

        // Next works in three stages. It first reads the values of the page being left, then
        // advances or submits, and finally updates the progress text and bar for the page now
        // shown.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is traced here. Height and weight are copied, the pager moves to 1 and
                // rbProgress[1] is checked. The text then shows 60, and the target fragment
                // receives the captured height in metres.
                if(vpProfile.getCurrentItem() == 0){
                    heightInches = bmiFragment.getHeightInches();
                    heightMetres = bmiFragment.getHeightmetres();
                    weight = bmiFragment.getWeight();
                }if(vpProfile.getCurrentItem() == 1){
                    targetWeight = targetBmiFragment.getTargetWeight();
                    exerciseFreq = targetBmiFragment.getExerciseFreq();
                    // In India mode page 1 is the last page, so the submit happens here. The
                    // return skips the advance and progress updates that follow.
                    if(indiaMode){
                        callSubmitProfileApi();
                        return;
                    }
                }
                if(!indiaMode) {

                    if (vpProfile.getCurrentItem() == 2) {
                        selectdCuisines = dietProfileFragment.getCuisine();
                        selectedFood = dietProfileFragment.getFood();
                        selectedMeals = dietProfileFragment.getMeal();

                    }


                    if (vpProfile.getCurrentItem() == 3) {
                        selectedAllergy = medicalProfileFragment.getSelectedAllergies();
                        selectedMedical = medicalProfileFragment.getSelectedMedicals();
                        selectedDiets = medicalProfileFragment.getSelectedDiets();
                        otherAllergy = medicalProfileFragment.getOtherAllergies();
                        otherMedical = medicalProfileFragment.getOtherMedicals();
                    }
                }
                // Pages 0 to 2 advance one step, and page 3 triggers the submit instead. In India
                // mode this point is only reached from page 0.
                if(vpProfile.getCurrentItem() < 3){
                    vpProfile.setCurrentItem(vpProfile.getCurrentItem() + 1);
                    rbProgress[vpProfile.getCurrentItem()].setChecked(true);
                }else{
                    callSubmitProfileApi();
                }

                if(vpProfile.getCurrentItem() == 0){
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text),"50"));
                    TargetBmiFragment fragment = (TargetBmiFragment)pagerAdapter.getItem(1);
                    fragment.setHeightmetres(heightMetres);
                    sbProgress.setProgress(50);
                }

                // The fragment at adapter position 1 is the target page, and it is given the
                // height from page 0. The percentages follow the page reached: 60 for page 1, 80
                // for page 2 and 90 for page 3.
                if(vpProfile.getCurrentItem() == 1){
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text),"60"));
                    TargetBmiFragment fragment = (TargetBmiFragment)pagerAdapter.getItem(1);
                    fragment.setHeightmetres(heightMetres);
                    sbProgress.setProgress(60);
                }else if(vpProfile.getCurrentItem() == 2){
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text),"80"));

                    sbProgress.setProgress(80);
                }else if(vpProfile.getCurrentItem() == 3){
                    tvCloseToGoal.setText(String.format(getString(R.string.registration_progress_text),"90"));
                    sbProgress.setProgress(90);
                    rbProgress[vpProfile.getCurrentItem()].setChecked(true);
                }
            }
        });

        // This call must come after the fragments are created, because its callback passes the
        // downloaded lists to them.
        getMedicalData();
    }

    /**
     * Builds a form map from the fields gathered across the pages and posts it with the stored
     * secure token. Numbers become text through +"", so weight 0 becomes "0". A null string field
     * would be sent as the text "null".
     */
    private void callSubmitProfileApi() {
        showProgress();
        Map< String, String> submitProfileParams = new HashMap<>();
        submitProfileParams.put("user_id", AppPref.getUserId(this));
        submitProfileParams.put("target_weight", targetWeight+"");
        submitProfileParams.put("user_height", heightInches+"");
        submitProfileParams.put("user_weight", weight+"");
        submitProfileParams.put("frequently_exercise", exerciseFreq+"");
        submitProfileParams.put("food_mostly_eaten_at", selectedFood+"");
        submitProfileParams.put("cuisine_ids", selectdCuisines+"");
        submitProfileParams.put("spent_on_meal", selectedMeals+"");
        submitProfileParams.put("diet_plan", selectedDiets+"");
        submitProfileParams.put("medical_condition_ids", selectedMedical+"");
        submitProfileParams.put("allergic_condition_ids", selectedAllergy+"");
        submitProfileParams.put("other_medical", otherMedical+"");
        submitProfileParams.put("other_allergy", otherAllergy+"");


        //call submit profile api here
        Call<ApiResp<LoginData>> call = ApiClient.getClient().create(ApiInterface.class).signupProfile(submitProfileParams,AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                // The progress indicator is hidden before the result is checked, so it also goes
                // away on error responses.
                hideProgress();

                // Success needs an HTTP success status and a body code equal to
                // Constants.SUCCESS_CODE. If either check fails, the server error is shown and the
                // user stays on the current page.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    //process success response

                    //store all response details in the local app 'Pref' variables
                    ApiResp resp = response.body();
                    Log.e("LoginResponse",""+resp);

                    if (resp.getCode().intValue() == 200) {
                        //if the ApiResp code is 200, save the returned profile and continue
                        AppPref.saveSecureToken(AddProfileActivity.this,((LoginData)resp.getData()).getSecureToken());
                        // Each field of the returned profile overwrites its stored preference,
                        // including the user id saved at 240. Later screens therefore read the
                        // values the server returned, not those typed here.
                        AppPref.saveAllergicConditions(AddProfileActivity.this,((LoginData) resp.getData()).getAllergicConditionIds());
                        AppPref.saveMedicalConditions(AddProfileActivity.this,((LoginData)resp.getData()).getMedicalConditionIds());
                        AppPref.saveDietPlan(AddProfileActivity.this,((LoginData)resp.getData()).getDietPlan());
                        AppPref.saveSpentOnMeal(AddProfileActivity.this,((LoginData)resp.getData()).getSpentOnMeal());
                        AppPref.saveCuisines(AddProfileActivity.this,((LoginData)resp.getData()).getCuisineIds());
                        AppPref.saveFoodEatenAt(AddProfileActivity.this,((LoginData)resp.getData()).getFoodMostlyEatenAt());
                        AppPref.saveFrequentExercise(AddProfileActivity.this,((LoginData)resp.getData()).getFrequentlyExercise());
                        AppPref.saveTargetWeight(AddProfileActivity.this,((LoginData)resp.getData()).getTargetWeight());
                        AppPref.saveIsProfileCompleted(AddProfileActivity.this,((LoginData)resp.getData()).getIsProfileCompleted());
                        AppPref.saveUserWeight(AddProfileActivity.this,((LoginData)resp.getData()).getUserWeight());
                        AppPref.saveUserHeight(AddProfileActivity.this,((LoginData)resp.getData()).getUserHeight());
                        AppPref.saveEmailId(AddProfileActivity.this,((LoginData)resp.getData()).getEmailId());
                        AppPref.saveBirthDate(AddProfileActivity.this,((LoginData)resp.getData()).getBirthDate());
                        AppPref.saveGender(AddProfileActivity.this,((LoginData)resp.getData()).getGender());
                        AppPref.saveUserID(AddProfileActivity.this,((LoginData)resp.getData()).getId());
                        AppPref.saveName(AddProfileActivity.this,((LoginData)resp.getData()).getFullName());
                        AppPref.saveUserBmi(AddProfileActivity.this,((LoginData)resp.getData()).getUserBmi());
                        AppPref.saveUserBmr(AddProfileActivity.this,((LoginData)resp.getData()).getUserBmr());


                        // The next screen opens only after every preference above is saved.
                        startProfessionalActivity();


                    } else {
                        //show API error
                        showServerError(response.body());

                    }
                } else {
                    //show API error
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                // Network and conversion failures end here with a toast. The user stays on the
                // same page and can tap Next again to resend.
                hideProgress();
                //show a generic error message
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(AddProfileActivity.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * The intent marks where it came from with from=addProfile. finish() removes this wizard from
     * the back stack, so Back from the next screen does not return here.
     */
    public void startProfessionalActivity(){
        Intent dashboardIntent = new Intent(AddProfileActivity.this, ProfessionalInfoActivity.class);
        dashboardIntent.putExtra("from","addProfile");
        startActivity(dashboardIntent);
        finish();
    }
    /**
     * Requests the allergy, medical-condition and cuisine lists for the stored user. On success
     * the lists are stored and, outside India mode, passed to the diet and medical fragments. The
     * diet-plan request is then started from inside the callback, so the two requests run one
     * after the other and never at the same time.
     */
    private void getMedicalData() {
        showProgress();
        Map<String, String> submitProfileParams = new HashMap<>();
        submitProfileParams.put("user_id", AppPref.getUserId(this));


        //call medical list api here
        Call<ApiResp<MedicalData>> call = ApiClient.getClient().create(ApiInterface.class).getMedicalList(submitProfileParams, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    //process success response
                    ApiResp resp = response.body();
                    Log.e("LoginResponse", "" + new Gson().toJson(resp));

                    if (resp.getCode().intValue() == 200) {
                        allergyBeanList = ((MedicalData) resp.getData()).getAllergicConditions();
                        medicalBeanList = ((MedicalData) resp.getData()).getMedicalConditions();
                        cuisinesList = ((MedicalData) resp.getData()).getCuisines();
                        // In India mode the target fragments are null, so the lists are only
                        // stored in fields.
                        if(!indiaMode) {
                            dietProfileFragment.setCuisineList(cuisinesList);
                            medicalProfileFragment.setAllergyBeanList(allergyBeanList);
                            medicalProfileFragment.setMedicalBeanList(medicalBeanList);
                        }

                        // Diet plans are requested only after the condition lists succeed. Any
                        // error or failure above leaves dietPlanList null.
                        getDietPlans();

                    } else {
                        //show API error
                        showServerError(response.body());

                    }
                } else {
                    //show API error
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                //show a generic error message
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(AddProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requests the diet plans for the stored user. Its own progress indicator is shown while the
     * request runs, and any error is reported the same way as in the other requests.
     */
    private void getDietPlans() {
        Log.e("API","Get Diet Plans");
        showProgress();
        Map<String, String> submitProfileParams = new HashMap<>();
        submitProfileParams.put("user_id", AppPref.getUserId(this));


        //call diet plan list api here
        Call<ApiResp<DData>> call = ApiClient.getClient().create(ApiInterface.class).getDietPlanList(submitProfileParams, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<DData>>() {
            @Override
            public void onResponse(Call<ApiResp<DData>> call, Response<ApiResp<DData>> response) {
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    //process success response
                    ApiResp resp = response.body();
                    Log.e("LoginResponse", "" + new Gson().toJson(resp));

                    if (resp.getCode().intValue() == 200) {
                        // The plan records are kept in dietPlanList and passed to the medical
                        // fragment, which shows the diet-plan choices.
                        dietPlanList = ((DData) resp.getData()).getRecords();
                        // The guard is needed because medicalProfileFragment is null in India
                        // mode.
                        if(!indiaMode)
                            medicalProfileFragment.setDietPlanList(dietPlanList);

                    } else {
                        //show API error
                        showServerError(response.body());

                    }
                } else {
                    //show API error
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DData>> call, Throwable t) {
                hideProgress();
                //show a generic error message
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(AddProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the current height in metres, boxed as a Double. It is 1.2 until page 0 has been
     * left with Next.
     */
    public Double getHeightMetres() {
        return heightMetres;
    }
    /**
     * Missing and empty lists are both returned as null, so callers only need a null check. For
     * example, an empty allergy list from the server yields null here.
     */
    public List<AllergyBean> getAllergyList(){
        return allergyBeanList !=null && allergyBeanList.size() > 0 ? allergyBeanList: null;
    }
    /**
     * Follows the same rule for the medical-condition list.
     */
    public List<AllergyBean> getMedicalList(){
        return medicalBeanList !=null && medicalBeanList.size() > 0 ? medicalBeanList: null;
    }
    /**
     * Follows the same rule for the diet plans, which are only set once the chained second request
     * succeeds.
     */
    public List<DBean> getdietPlanListList(){
        return dietPlanList !=null && dietPlanList.size() > 0 ? dietPlanList: null;
    }
    /**
     * Follows the same rule for the cuisine list, which arrives in the medical-data response.
     */
    public List<AllergyBean> getcuisinesListList(){
        return cuisinesList !=null && cuisinesList.size() > 0 ? cuisinesList: null;
    }
}

/*
 * Shows a recipe's nutrition for a serving size the user enters, then either logs it as a food
 * entry or passes it on to the diet-plan day picker. The recipe arrives in the intent as a
 * serialized bean. If that cast fails, the extra is read as an id string and the recipe is fetched
 * from the server. Either way, setValuesRecipe runs before setServingUnitQty. setServingUnitQty
 * stores per-serving energy shares and per-100-gram rates in fields. setNutrientValues scales
 * those rates by the entered size and unit into the totals that the Add button reads. A non-empty
 * "calling_from" extra makes Add open ChooseDaysActivity instead of calling the food-log API.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.Dietplan.Activities.ChooseDaysActivity;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySelectRecipeDietPlan extends BaseActivity {

    ImageView ivFavourite, ivItemImage;
    ScaleRatingBar rbItem;
    TextView tvItemName, tvServing, tvEnergy, tvHighProtein, tvFat, tvCarbs, tvProtein, tvRecommendPortion,
            tvServingUnit, tvBicycling, tvRunning, tvWalking, tvCalSentence;
    EditText etServingSize;
    Spinner spnServingUnit;
    PieChartView pcRecipe;
    /**
     * Percent of per-serving energy that comes from fat, protein and carbs, set once by
     * setServingUnitQty and shown unchanged when the serving size or unit changes.
     */
    float fPercentage, pPercentage, cPercentage;
    RecipeBean recipeBean;
    /**
     * Grams of fat, carbs and protein, and kcal, per 100 grams of the whole recipe's weight;
     * setNutrientValues multiplies these by the serving in grams.
     */
    float fPer, pPer, cPer, calPer;
    /**
     * Totals for the currently entered serving, rewritten by every setNutrientValues call and sent
     * as-is when Add is pressed.
     */
    double totalCal, totalFat, totalCarbs, totalProtein;
    TextView tvCalTitle;
    Button btnAdd;
    TextView tvFoodTime;
    Spinner spnFoodTime;
    /**
     * A non-empty value selects diet-plan mode for the header title and for the Add button.
     */
    String callingFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food_details);
        init();
    }


    private void init() {
        initBack();
        tvFoodTime = (TextView) findViewById(R.id.tvFoodTime);
        spnFoodTime = (Spinner) findViewById(R.id.spnFoodTime);
        btnAdd = (Button) findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In diet-plan mode the bean's stored totals, unit and weight are overwritten with
                // the current serving's values, so ChooseDaysActivity receives the scaled figures;
                // recipeWeight then holds the entered size, not the recipe's weight.
                if (callingFrom != null && callingFrom.length() > 0) {
                    if (recipeBean != null) {
                        recipeBean.setTotalEnergy("" + totalCal);
                        recipeBean.setTotalCarbohydrate("" + totalCarbs);
                        recipeBean.setTotalProtein("" + totalProtein);
                        recipeBean.setTotalLipidFat("" + totalFat);
                        recipeBean.setItemUnit(tvServingUnit.getText().toString().trim());
                        recipeBean.setRecipeWeight(etServingSize.getText().toString().trim());

                        Intent intent = new Intent(ActivitySelectRecipeDietPlan.this,
                                ChooseDaysActivity.class);
                        intent.putExtra(Constants.DATA, recipeBean);
                        startActivity(intent);
                        // Finishing here means going back from the day picker skips this screen.
                        finish();
                    }
                } else if (recipeBean != null) {
                    apiCallAddFood();
                }


            }
        });

        tvCalTitle = findViewById(R.id.tvCalTitle);
        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvServing = (TextView) findViewById(R.id.tvServing);
        tvEnergy = (TextView) findViewById(R.id.tvEnergy);
        tvHighProtein = (TextView) findViewById(R.id.tvHighProtein);

        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        ivItemImage = findViewById(R.id.ivItemImage);
        rbItem = (ScaleRatingBar) findViewById(R.id.rbItem);

        tvFat = (TextView) findViewById(R.id.tvFat);
        tvCarbs = (TextView) findViewById(R.id.tvCarbs);
        tvProtein = (TextView) findViewById(R.id.tvProtein);
        tvRecommendPortion = (TextView) findViewById(R.id.tvRecommendPortion);

        etServingSize = (EditText) findViewById(R.id.etServingSize);
        tvServingUnit = (TextView) findViewById(R.id.tvServingUnit);
        spnServingUnit = (Spinner) findViewById(R.id.spnServingUnit);

        pcRecipe = (PieChartView) findViewById(R.id.pcRecipe);

        tvWalking = (TextView) findViewById(R.id.tvWalking);
        tvRunning = (TextView) findViewById(R.id.tvRunning);
        tvBicycling = (TextView) findViewById(R.id.tvBicycling);
        tvCalSentence = (TextView) findViewById(R.id.tvCalSentence);
        // Read before the recipe is loaded so the header reflects the mode from the start.
        if (getIntent().hasExtra("calling_from")) {
            callingFrom = getIntent().getStringExtra("calling_from");
        }

        if (callingFrom != null && callingFrom.length() > 0) {
            // The header becomes a fixed title with its drawables cleared; getFoodTimeValue reads
            // this same view, but only the log path calls it.
            tvFoodTime.setText("Add Recipe");
            tvFoodTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        try {
            // If the DATA extra is a String rather than a RecipeBean, this cast throws and the
            // catch block treats the string as a recipe id; a missing extra leaves recipeBean null
            // and nothing loads.
            recipeBean = (RecipeBean) getIntent().getSerializableExtra(Constants.DATA);
            if (recipeBean != null) {
                Log.e("Recipe", "bean not null");
                setValuesRecipe();
                setServingUnitQty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recipeBean == null) {
                // For example, an extra of "42" fetches recipe 42.
                int recipeId = Utils.convertToInt(getIntent().getStringExtra(Constants.DATA));
                getRecipeDetails(recipeId);
            }
        }
    }


    /**
     * Posts the id under "id" with the stored token; on a success code the fetched bean replaces
     * recipeBean and the same two setup steps as the intent path run.
     */
    private void getRecipeDetails(int recipeId) {
        showProgress();
        Map map = new HashMap();
        map.put("id", "" + recipeId);

        Call<ApiResp<RecipeBean>> call = ApiClient.getClient().create(ApiInterface.class)
                .getRecipe(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<RecipeBean>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeBean>> call, Response<ApiResp<RecipeBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<RecipeBean> resp = response.body();
                    recipeBean = resp.getData();
                    setValuesRecipe();
                    setServingUnitQty();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivitySelectRecipeDietPlan.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Stored totals are for the whole recipe and are divided by the number of servings here, e.g.
     * protein 40, fat 20, carbs 60, energy 800 over 4 servings gives 10, 5, 15 and 200 per
     * serving.
     */
    private void setServingUnitQty() {
        float total_protein = Float.parseFloat(recipeBean.getTotalProtein())
                / Utils.convertToInt(recipeBean.getNumOfServing());
        float total_fat = Float.parseFloat(recipeBean.getTotalLipidFat())
                / Utils.convertToInt(recipeBean.getNumOfServing());
        float total_carbs = Float.parseFloat(recipeBean.getTotalCarbohydrate())
                / Utils.convertToInt(recipeBean.getNumOfServing());
        float total_energy = Float.parseFloat(recipeBean.getTotalEnergy()) /
                Utils.convertToInt(recipeBean.getNumOfServing());

        setCaloriesBurn(total_energy);

        // With 10 g protein, 5 g fat and 15 g carbs the label is "High in Carbs"; protein wins
        // ties with fat or carbs, and fat wins a tie with carbs.
        if (total_protein >= total_fat && total_protein >= total_carbs)
            tvHighProtein.setText("High in Protein");
        else if (total_fat >= total_protein && total_fat >= total_carbs)
            tvHighProtein.setText("High in Fat");
        else
            tvHighProtein.setText("High in Carbs");

        // kcal per gram: protein 4, fat 9, carbs 4
        pPercentage = total_energy != 0 ? ((4.0f * total_protein * 100) / total_energy) : 0;
        // From the example, protein is 4×10×100/200 = 20%, fat 9×5×100/200 = 22.5% and carbs
        // 4×15×100/200 = 30%; the shares need not sum to 100, and zero energy gives all zeros.
        fPercentage = total_energy != 0 ? ((9.0f * total_fat * 100) / total_energy) : 0;
        cPercentage = total_energy != 0 ? ((4.0f * total_carbs * 100) / total_energy) : 0;

        // Zero energy makes all three shares 0, which draws the grey default chart.
        setPieChart(cPercentage, pPercentage, fPercentage);

        // Recipe weight is turned into grams, with ounces multiplied by 28, so 10 oz becomes 280
        // g.
        float recipeGmsQty = Utils.convertToFloat(recipeBean.getRecipeWeight());
        if (recipeBean.getItemUnit().equalsIgnoreCase("oz")) {
            recipeGmsQty = (float) (recipeGmsQty * 28);
        }
        Log.e("GMS", recipeGmsQty + "");

        // Whole-recipe totals over whole-recipe grams give per-100-gram rates, e.g. 20 g fat over
        // 280 g is about 7.14 g per 100 g.
        fPer = Utils.convertToFloat(recipeBean.getTotalLipidFat()) * 100 / recipeGmsQty;
        cPer = Utils.convertToFloat(recipeBean.getTotalCarbohydrate()) * 100 / recipeGmsQty;
        pPer = Utils.convertToFloat(recipeBean.getTotalProtein()) * 100 / recipeGmsQty;
        calPer = Utils.convertToFloat(recipeBean.getTotalEnergy()) * 100 / recipeGmsQty;

        // The Spinner reports its initial selection to this listener too, which writes the
        // selected entry into the unit label and recomputes.
        String[] servs = getResources().getStringArray(R.array.item_size_units);
        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.raw_spinner, servs);
        spnServingUnit.setAdapter(adapter);
        // When no entry matches the unit label, the spinner keeps its first entry, and its initial
        // callback then writes that entry into the label.
        for (int i = 0; i < servs.length; i++) {
            if (servs[i].equalsIgnoreCase(tvServingUnit.getText().toString())) {
                spnServingUnit.setSelection(i);
            }
        }
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvServingUnit.setText(servs[i]);

                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvServingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnServingUnit.performClick();
            }
        });

        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field is skipped, so the previous totals stay displayed and are what
                // Add would send.
                if (editable.toString().length() >= 1)
                    setNutrientValues();
            }
        });

        // Computes totals at once, without waiting for a spinner or text callback.
        setNutrientValues();
    }

    /**
     * Converts the entered size to grams and applies the per-100-gram rates, e.g. 150 g at 7.14 g
     * fat per 100 g gives about 10.7 g fat; the percent labels keep the per-serving energy shares.
     */
    private void setNutrientValues() {
        Log.e("Recipe", "Set nutrient values");
        double tempServing = Utils.convertToDbl(etServingSize.getText().toString());
        if (tvServingUnit.getText().toString().equalsIgnoreCase("oz")) {
            // The int cast drops fractional grams after the ounce conversion.
            tempServing = (int) (tempServing * Constants.OZ_VALUE);
        }


        Log.e("NOS", "" + pPer + fPer + " " + cPer);
        totalProtein = (tempServing * pPer) / 100;
        totalFat = (tempServing * fPer) / 100;
        totalCarbs = (tempServing * cPer) / 100;
        totalCal = (tempServing * calPer) / 100;
        // Replaces the burn times set from per-serving energy with ones for this serving's total.
        setCaloriesBurn(totalCal);


        Log.e("percentages", pPercentage + "" + fPercentage + " " + cPercentage);

        tvFat.setText("Fat (" + Utils.formatNumber(fPercentage)
                + "%) "
                + Utils.formatNumber(Double.valueOf(totalFat)) + "gm");
        tvCarbs.setText("Net Carbs (" + Utils.formatNumber(cPercentage)
                + "%) "
                + Utils.formatNumber(Double.valueOf(totalCarbs)) + "gm");
        tvProtein.setText("Protein (" + Utils.formatNumber(pPercentage)
                + "%) "
                + Utils.formatNumber(Double.valueOf(totalProtein)) + "gm");
        tvEnergy.setText("Energy " + Utils.convertToInt(totalCal + "") + " Kcal");
        tvCalTitle.setText(Utils.convertToInt(totalCal + "") + "\nKcal");
    }

    /**
     * Slices are added in the order carbs, protein, fat and are sized by their values. When none
     * is positive, a single grey slice of 100 fills the chart so it is not drawn empty.
     */
    private void setPieChart(float carbsPercent, float proteinPercent, float fatPercent) {
        List<SliceValue> pieData = new ArrayList<>();


        if (carbsPercent > 0 || proteinPercent > 0 || fatPercent > 0) {
            pieData.add(new SliceValue(carbsPercent, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(proteinPercent, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(fatPercent, getResources().getColor(R.color.exercise)));
        } else {
            //default
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey2)));
        }
        PieChartData data = new PieChartData(pieData);
        data.setHasCenterCircle(true);
        pcRecipe.setPieChartData(data);
    }

    /**
     * Fills the header from the bean before any listeners exist. The unit label is set only when
     * the recipe's unit is in item_size_units; otherwise it keeps its layout text, which
     * setServingUnitQty then matches against the spinner.
     */
    private void setValuesRecipe() {

        Glide.with(this).load(recipeBean.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop()).into(ivItemImage);


        Log.e("Recipe", "Set values");
        tvItemName.setText(recipeBean.getRecipeName());
        tvServing.setText(recipeBean.getServingSize() + " " + recipeBean.getItemUnit());
        // This raw energy text is replaced by setNutrientValues once setServingUnitQty runs.
        tvEnergy.setText("Energy " + recipeBean.getTotalEnergy() + " Kcal");

        rbItem.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
        Glide.with(this).load(recipeBean.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop()).into(ivItemImage);


        String[] temp = getResources().getStringArray(R.array.item_size_units);
        for (int i = 0; i < temp.length; i++) {

            if (temp[i].equalsIgnoreCase(recipeBean.getItemUnit())) {
                tvServingUnit.setText(recipeBean.getItemUnit());
            }
        }

        // The TextWatcher is attached later in setServingUnitQty, so setting the size here
        // triggers no recompute.
        etServingSize.setText(recipeBean.getServingSize());

    }

    /**
     * Per-minute burn for each activity is MEI_CONSTANT times that activity's factor times the
     * user's stored weight. The minutes shown are calo divided by that rate, truncated toward
     * zero.
     */
    private void setCaloriesBurn(double calo) {


        Double weight = Double.parseDouble(AppPref.getUserWeight(ActivitySelectRecipeDietPlan.this));
        Log.e("userweight", weight + "");

        double cycling = Constants.MEI_CONSTANT * Constants.CYCLING;
        double running = Constants.MEI_CONSTANT * Constants.RUNNING;
        double walking = Constants.MEI_CONSTANT * Constants.WALKING;
        cycling = cycling * weight;
        running = running * weight;
        walking = walking * weight;

        int cyclingCalo = (int) (calo / cycling);
        int runningCalo = (int) (calo / running);
        int walkingCalo = (int) (calo / walking);

        tvBicycling.setText(cyclingCalo + " minutes");
        tvRunning.setText(runningCalo + " minutes");
        tvWalking.setText(walkingCalo + " minutes");

        tvCalSentence.setText(Constants.burn_cals + (int) calo + " calories?");
    }


    /**
     * Sends the totals from the last setNutrientValues as strings, together with the unit, the
     * entered size and the meal slot. A success code closes the screen; anything else shows the
     * server error or a toast.
     */
    private void apiCallAddFood() {
        showProgress();
        Map params = new HashMap();
        params.put("item_id", recipeBean.getId());
        params.put("food_type", "recipe");
        params.put("food_time", getFoodTimeValue());
        params.put("energy", "" + totalCal);
        params.put("carbohydrate", "" + totalCarbs);
        params.put("protein", "" + totalProtein);
        params.put("lipid_fat", "" + totalFat);
        params.put("item_unit", tvServingUnit.getText().toString().trim());
        params.put("item_quantity", etServingSize.getText().toString().trim());

        Call<ApiResp<FoodLogResp>> call = ApiClient.getClient().create(ApiInterface.class)
                .addFoodLog(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<FoodLogResp> resp = response.body();
                    finish();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivitySelectRecipeDietPlan.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the 1-based position of the header text in food_time_list, so a header equal to the
     * third entry gives "3"; text that matches no entry gives "2".
     */
    private String getFoodTimeValue() {
        String foodTime = tvFoodTime.getText().toString().trim();
        String[] foodtimeList = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodtimeList.length; i++) {
            if (foodTime.equalsIgnoreCase(foodtimeList[i])) {
                return (i + 1) + "";
            }
        }
        return "2";
    }
}

/*
 * Shows a recipe's detail screen. init binds the views and the meal-time spinner, then
 * getFoodDetails fetches the recipe using the id passed in the intent. On success, setValues fills
 * the views and attaches the serving-unit and serving-size listeners, and each listener calls
 * setNutrientValues. That method rescales protein, calories, carbs and fat from the recipe weight
 * to the entered grams, then refreshes the label, pie chart, burn times and ingredient list. The
 * scaled values and grams stay in fields that addRecipe posts to the server; its success dialog
 * then closes the screen.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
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
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.Food.Adapters.IngRecipeLogAdapter;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.Food.Fragments.FoodLogDialog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDetailDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one recipe fetched by id, rescales its nutrients to the entered serving size and unit. Add
 * logs it, or returns a FoodBean when a caller started the screen for a result.
 */
public class ActivityAddRecipeLog extends BaseActivity implements View.OnClickListener {

    TextView tvRecommended, tvHighProtein, tvCalTitle, tvFat, tvCarbs, tvProtein, tvWalking, tvRunning, tvBicycling, tvFatPct, tvCarbsPct, tvProteinPct;
    TextView tvFatCal, tvCarbsCal, tvProteinCal, tvServingUnit, tvItemName, tvFoodTime;
    TextView tvServing, tvCalSentence, tvEnergy;
    Button btnAdd;
    ImageView ivItemImage;
    EditText etServingSize;
    Spinner spnServingUnit, spnFoodTime;
    LinearLayout llFat, llCarbs, llProtein;
    ScaleRatingBar rbItem;
    RecyclerView rvIngredients;
    SeekBar sbFat, sbNetCarbs, sbProtein;
    PieChartView pcFood;
    /**
     * Stays null until getFoodDetails succeeds, so code that reads it before then (the portion
     * hint, the Add result path) checks for null first.
     */
    RecipeDetailDataRecord recipeDetailDataRecord;
    IngRecipeLogAdapter ingRecipeLogAdapter;
    /**
     * Starts at 100 so findRecommendedPortionSize has a base amount before any serving is entered;
     * setNutrientValues overwrites it with the entered amount converted to grams.
     */
    double grams = 100;
    /**
     * Nutrient amounts scaled to the current serving, written by setNutrientValues and read by
     * addRecipe when posting the log.
     */
    double protein, calories, carbs, fat;
    FoodLogDialog foodLogDialog;
    String recipeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrecipelog);
        init();
    }

    private void init() {
        initBack();
        // Recipe id sent both to the detail request and as item_id when the log is added.
        recipeId = getIntent().getStringExtra(Constants.DATA);
        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        tvRecommended = findViewById(R.id.tvRecommended);
        // The same string array backs the spinner, so a selected position indexes straight into
        // this list to get the label for tvFoodTime.
        final List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.food_time_list));
        ArrayAdapter inAdapter = new ArrayAdapter(this, R.layout.raw_spinner, getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(inAdapter);
        // The text view acts as the visible face of the spinner; tapping it opens the spinner's
        // dropdown.
        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnFoodTime.performClick();
            }
        });
        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvFoodTime.setText(stringList.get(position));
                // Before the recipe has loaded this call does nothing, which is why setValues
                // calls it again with position 0.
                findRecommendedPortionSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvItemName = findViewById(R.id.tvItemName);
        tvServing = findViewById(R.id.tvServing);
        tvEnergy = findViewById(R.id.tvEnergy);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        tvCalTitle = findViewById(R.id.tvCalTitle);
        tvFat = findViewById(R.id.tvFat);
        tvFatPct = findViewById(R.id.tvFatPct);
        tvFatCal = findViewById(R.id.tvFatCal);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvCarbsCal = findViewById(R.id.tvCarbsCal);
        tvCarbsPct = findViewById(R.id.tvCarbsPct);
        tvProtein = findViewById(R.id.tvProtein);
        tvProteinCal = findViewById(R.id.tvProteinCal);
        tvProteinPct = findViewById(R.id.tvProteinPct);
        tvServingUnit = findViewById(R.id.tvServingUnit);
        rbItem = findViewById(R.id.rbItem);
        rvIngredients = findViewById(R.id.rvIngredients);
        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);
        // The macro seek bars are display-only, so user drags cannot change them.
        sbFat.setEnabled(false);
        sbNetCarbs.setEnabled(false);
        sbProtein.setEnabled(false);
        pcFood = findViewById(R.id.pcFood);
        etServingSize = findViewById(R.id.etServingSize);
        spnServingUnit = findViewById(R.id.spnServingUnit);
        tvWalking = findViewById(R.id.tvWalking);
        tvRunning = findViewById(R.id.tvRunning);
        tvBicycling = findViewById(R.id.tvBicycling);
        tvCalSentence = findViewById(R.id.tvCalSentence);
        ivItemImage = findViewById(R.id.ivItemImage);
        llFat = findViewById(R.id.llFat);
        llCarbs = findViewById(R.id.llCarbs);
        llProtein = findViewById(R.id.llProtein);
        llFat.setOnClickListener(this);
        llCarbs.setOnClickListener(this);
        llProtein.setOnClickListener(this);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started to log (not for a result): Add logs the recipe.
                if (getCallingActivity() == null) {
                    addRecipe();
                    return;
                }
                // The Add button is live before the fetch finishes, so without this check the
                // result path would read a null record.
                if (recipeDetailDataRecord == null) return;
                Intent intent = new Intent();
                FoodBean foodBean = new FoodBean();
                foodBean.setId(recipeDetailDataRecord.getId());
                // The bean carries the recipe's totals as fetched, not the scaled fields; only the
                // quantity reflects the user's entry, as raw trimmed text.
                foodBean.setCarbohydrate(recipeDetailDataRecord.getTotalCarbohydrate());
                foodBean.setEnergy(recipeDetailDataRecord.getTotalEnergy());
                foodBean.setLipidFat(recipeDetailDataRecord.getTotalLipidFat());
                foodBean.setProtein(recipeDetailDataRecord.getTotalProtein());
                foodBean.setItemUnit(recipeDetailDataRecord.getItemUnit());
                foodBean.setQty(etServingSize.getText().toString().trim());
                // The caller decides the type label through the ISFood extra; it defaults to
                // false, giving "recipe".
                if (getIntent().getBooleanExtra(Constants.ISFood, false)) {
                    foodBean.setFoodType("food_item");
                } else {
                    foodBean.setFoodType("recipe");
                }
                intent.putExtra(Constants.DATA, foodBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getFoodDetails();
    }

    private void findRecommendedPortionSize(int position) {
        if (recipeDetailDataRecord != null) {
            Log.e("QTY", recipeDetailDataRecord.getServingSize() + " ENER:" + recipeDetailDataRecord.getTotalEnergy());
            // Divides base grams times serving size by total energy; e.g. grams 100, serving "2"
            // and energy "400" give 100 * 2 / 400 = 0.5. Both strings must parse as numbers,
            // because Double.parseDouble throws on non-numeric text. The position argument does
            // not enter the sum.
            double qty = (grams * Double.parseDouble(recipeDetailDataRecord.getServingSize())) / Double.parseDouble(recipeDetailDataRecord.getTotalEnergy());
            tvRecommended.setText("Recommended Portion Size:" + Utils.formatNumber(qty) + " " + recipeDetailDataRecord.getItemUnit());
        }
    }

    private void getFoodDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", recipeId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getRecipeDetails(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                // The && short-circuits, so body() is read for its code only when the HTTP call
                // succeeded.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<RecipeDetailDataRecord> resp = response.body();
                    recipeDetailDataRecord = resp.getData();
                    setValues();
                } else {
                    showServerError(response.body());
                }
                // Progress is hidden after either branch, so a server error also clears the
                // spinner.
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddRecipeLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues() {
        // Called on the record before any of its values are shown.
        recipeDetailDataRecord.setPerGramEnergy();
        Glide.with(this).load(recipeDetailDataRecord.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop()).into(ivItemImage);
        tvFat.setText(recipeDetailDataRecord.getTotalLipidFat());
        tvCarbs.setText(recipeDetailDataRecord.getTotalCarbohydrate());
        tvProtein.setText(recipeDetailDataRecord.getTotalProtein());
        tvServing.setText("(" + recipeDetailDataRecord.getRecipeWeight() + " " + recipeDetailDataRecord.getItemUnit() + ")");
        tvItemName.setText(recipeDetailDataRecord.getRecipeName());
        // The average rating arrives as a string; Float.parseFloat throws if it is not numeric.
        rbItem.setRating(Float.parseFloat(recipeDetailDataRecord.getAverageRatings()));
        // The serving size is filled in before the text watcher below is attached, so this setText
        // does not itself call setNutrientValues.
        etServingSize.setText(recipeDetailDataRecord.getServingSize());
        tvServingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnServingUnit.performClick();
            }
        });
        ArrayAdapter outAdapter = new ArrayAdapter(this, R.layout.raw_spinner, getResources().getStringArray(R.array.item_size_units));
        spnServingUnit.setAdapter(outAdapter);
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same array that backs the adapter, so the position maps to the unit
                // label shown.
                String[] units = getResources().getStringArray(R.array.item_size_units);
                tvServingUnit.setText(units[position]);
                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so clearing the field leaves the last computed values on
                // screen until a digit is typed.
                if (s.toString().length() >= 1) {
                    setNutrientValues();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvIngredients = findViewById(R.id.rvIngredients);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvIngredients.setLayoutManager(layoutManager);
        // setNutrientValues calls servingChanged on this adapter, and the adapter is only assigned
        // here, after the listeners that call that method are attached.
        ingRecipeLogAdapter = new IngRecipeLogAdapter(this, recipeDetailDataRecord.getIngredients());
        rvIngredients.setAdapter(ingRecipeLogAdapter);
        findRecommendedPortionSize(0);
    }

    private void setNutrientValues() {
        // Only the "oz - 28g" entry, matched ignoring case, is multiplied by OZ_VALUE; any other
        // unit takes the typed number as grams directly.
        if (((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")) {
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        } else {
            grams = Utils.convertToDbl(etServingSize.getText().toString());
        }
        Log.e("Grams Found ", "" + grams);
        // Every nutrient is its total divided by the recipe weight, times grams. E.g. weight 300,
        // protein 30, energy 600 and a 150 g serving give protein 15 and calories 300.
        double recipeWeight = Double.parseDouble(recipeDetailDataRecord.getRecipeWeight());
        protein = grams * (Float.parseFloat(recipeDetailDataRecord.getTotalProtein()) / recipeWeight);
        calories = grams * (Float.parseFloat(recipeDetailDataRecord.getTotalEnergy()) / recipeWeight);
        carbs = grams * (Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate()) / recipeWeight);
        fat = grams * (Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat()) / recipeWeight);
        Log.e("FOOD NUTRI:", "Pro:" + protein + " Fat:" + fat + " Carbs:" + carbs);
        // The title truncates calories toward zero with an int cast, while the energy line uses
        // formatToRound.
        tvCalTitle.setText((int) calories + " " + "\nKcal");
        setCaloriesBurn(calories);
        tvEnergy.setText("Energy " + formatToRound(Double.valueOf(calories)) + " Kcal");
        // The badge is hidden only when all three macros are exactly zero; its text is still set
        // below.
        if (protein == fat && protein == carbs && protein == 0) {
            tvHighProtein.setVisibility(View.GONE);
        } else {
            tvHighProtein.setVisibility(View.VISIBLE);
        }
        // Ties go to protein first, then fat, so equal protein and fat read "High in Protein";
        // carbs win only when strictly greater than both.
        if (protein >= fat && protein >= carbs) {
            tvHighProtein.setText("High in Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fat >= protein && fat >= carbs) {
            tvHighProtein.setText("High in Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            tvHighProtein.setText("High in Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        // Share of calories from each macronutrient (4 kcal/g protein and carbs, 9 kcal/g fat)
        float pro = (float) protein * 4;
        // E.g. protein 15 and calories 300 give 60 kcal, so 60 * 100 / 300 = 20 percent.
        float pPect = pro * 100 / (float) calories;
        float fPect = (float) fat * 9 * 100 / (float) calories;
        float cPect = (float) carbs * 4 * 100 / (float) calories;
        // Capped to 100 and floored to 1 so that every macro keeps a visible slice. Infinity is
        // capped to 100, and NaN is floored to 1.
        if (pPect > 100) {
            pPect = 100;
        }
        if (fPect > 100) {
            fPect = 100;
        }
        if (cPect > 100) {
            cPect = 100;
        }
        if (!(pPect > 0)) {
            pPect = 1;
        }
        if (!(fPect > 0)) {
            fPect = 1;
        }
        if (!(cPect > 0)) {
            cPect = 1;
        }
        // The arguments follow setPieChart's parameter order, carb, protein, fat, not the order
        // they were computed in.
        setPieChart(cPect, pPect, fPect);
        // Sends the adapter the new gram amount so the ingredient list follows the serving.
        ingRecipeLogAdapter.servingChanged(grams);
    }

    private void setCaloriesBurn(double calories) {
        // The stored user weight must be a numeric string; Double.parseDouble throws otherwise.
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));
        Log.e("userweight", "" + weight);
        // Each activity's burn rate per minute is MEI_CONSTANT times the activity factor times
        // body weight; dividing calories by it gives minutes, truncated by the int cast below.
        double bicycal = Constants.MEI_CONSTANT * Constants.CYCLING * weight;
        double runcal = Constants.MEI_CONSTANT * Constants.RUNNING * weight;
        double walcal = Constants.MEI_CONSTANT * Constants.WALKING * weight;
        tvBicycling.setText((int) (calories / bicycal) + " minutes");
        tvRunning.setText((int) (calories / runcal) + " minutes");
        tvWalking.setText((int) (calories / walcal) + " minutes");
        // Appends the truncated calorie count to the burn_cals prefix to form the question line.
        tvCalSentence.setText(Constants.burn_cals + (int) calories + " calories?");
    }

    public String format(Double number) {
        // Gives one to two decimals and no required integer digit, so 12.345 becomes 12.35 and 0.5
        // becomes .5.
        DecimalFormat twoDigit = new DecimalFormat("##.0#");
        return twoDigit.format(number);
    }

    public void addRecipe() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("item_id", recipeId);
        map.put("food_type", "recipe");
        // Sends the meal as a 1-based position in food_time_list rather than its label.
        map.put("food_time", getFoodTimeValue());
        // The nutrient fields come from the last setNutrientValues run, so they match the serving
        // shown only if a recalculation has happened since the last edit.
        map.put("energy", "" + format(calories));
        map.put("carbohydrate", "" + format(carbs));
        map.put("protein", "" + format(protein));
        map.put("lipid_fat", "" + format(fat));
        // The unit is read from the visible label, which the unit spinner keeps in step with its
        // selection.
        map.put("item_unit", tvServingUnit.getText().toString().trim());
        // The quantity goes as typed, not converted to grams.
        map.put("item_quantity", etServingSize.getText().toString().trim());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addFoodLog(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // On success the dialog shows the server's log data, labelled with the chosen
                    // meal time.
                    showFoodLogSuccessDialog(response.body().getData());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddRecipeLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFoodLogSuccessDialog(FoodLogResp foodLogResp) {
        // The dialog's button both dismisses it and finishes the activity, so the screen closes
        // only after the user confirms.
        foodLogDialog = new FoodLogDialog(ActivityAddRecipeLog.this, R.style.ThemeOverlay_AppCompat_Dialog, foodLogResp, tvFoodTime.getText().toString().trim(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        foodLogDialog.dismiss();
                        finish();
                    }
                });
        foodLogDialog.show();
    }

    private void setPieChart(float carb, float protein, float fat) {
        List<SliceValue> pieData = new ArrayList<>();
        // setNutrientValues floors each value to at least 1, so from that caller the grey
        // placeholder slice is never chosen.
        if (carb > 0 || protein > 0 || fat > 0) {
            pieData.add(new SliceValue(carb, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(protein, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(fat, getResources().getColor(R.color.exercise)));
        } else {
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey2)));
        }
        PieChartData pieChartData = new PieChartData(pieData);
        // The centre circle turns the pie into a ring around the chart's middle.
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);
    }

    private String getFoodTimeValue() {
        String foodMeal = tvFoodTime.getText().toString().trim();
        String[] foodMeals = getResources().getStringArray(R.array.food_time_list);
        // Matching ignores case and surrounding spaces; e.g. a label equal to the third array
        // entry returns "3".
        for (int t = 0; t < foodMeals.length; t++) {
            if (foodMeal.equalsIgnoreCase(foodMeals[t])) {
                return "" + (t + 1);
            }
        }
        // Any label not in the array falls back to "2".
        return "2";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each macro row opens a description dialog through the base class's showDialogFailure,
        // passing a title and a string resource.
        switch (id) {
            case R.id.llFat:
                showFatDialog();
                break;
            case R.id.llCarbs:
                showCarbsDialog();
                break;
            case R.id.llProtein:
                showProteinDialog();
                break;
        }
    }

    private void showProteinDialog() {
        showDialogFailure("Protein", getString(R.string.protein_desc));
    }

    private void showCarbsDialog() {
        showDialogFailure("Carbohydrates", getString(R.string.carb_desc));
    }

    private void showFatDialog() {
        showDialogFailure("Fat", getString(R.string.fat_desc));
    }

}

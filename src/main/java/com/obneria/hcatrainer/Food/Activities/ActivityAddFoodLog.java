/*
 * Shows one food item's details so the user can pick a meal time and a serving, then returns the
 * item as a food-log entry to the calling activity. init binds the views and listeners and
 * requests the item from the server. The response is stored in foodDetailBeanRecord, and setValues
 * fills the screen and builds the serving-unit list. Every change of unit or serving size runs
 * setNutrientValues, which converts the serving to grams, scales energy and macros by grams over
 * eqv, and refreshes the labels, seek bars, pie chart and exercise minutes. The Add button packs
 * those scaled figures into a FoodBean through getFoodBean and finishes with RESULT_OK, while the
 * star toggles the favourite flag through a separate call.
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

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.MeasureBean;
import com.obneria.hcatrainer.R;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the click listener for the three macro rows, which open the description dialogs in
 * onClick.
 */
public class ActivityAddFoodLog extends BaseActivity implements View.OnClickListener
{


    TextView tvFoodTime, tvItemName, tvServing, tvEnergy, tvHighProtein, tvRecommended, tvFat, tvFatPct, tvFatCal,
            tvCarbs, tvCarbsCal, tvCarbsPct, tvProtein, tvProteinCal, tvProteinPct, tvWalking, tvRunning,
            tvBicycling, tvCalSentence, tvTotalNutrients, tvCalTitle;
    ImageView ivFavourite;
    SeekBar sbFat, sbNetCarbs, sbProtein;
    PieChartView pcFood;
    LinearLayout llFat,llCarbs,llProtein;

    Spinner spnFoodTime, spnServingUnit;
    Button btnAdd;
    EditText etServingSize;
    /**
     * source and ndbNumber start empty so getFoodDetails still sends both keys when the intent
     * carries no ndb_number extra.
     */
    String foodId, foodTime, source = "", ndbNumber = "";
    /**
     * Stays null until getFoodDetails succeeds; each click handler returns early while it is null.
     */
    FoodDetailBeanRecord foodDetailBeanRecord;
    /**
     * grams is the current serving weight and eqv is the record's reference quantity; every scaled
     * figure is a record value times grams / eqv, so both start at 100 to give a ratio of 1 before
     * data arrives.
     */
    double grams = 100, eqv = 100,foodCalories,foodCarbs,foodProtein,foodFats;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_foodlog);
        init();
    }

    private void init()
    {
        initBack();
        // Item id sent as "id" in getFoodDetails.
        foodId = getIntent().getStringExtra(Constants.DATA);

        if(getIntent().hasExtra("ndb_number"))
        {
            ndbNumber = getIntent().getStringExtra("ndb_number");
            source = getIntent().getStringExtra("source");
        }
        if(getIntent().hasExtra("food_time"))
        {
            foodTime = getIntent().getStringExtra("food_time");
        }

        tvFoodTime = (TextView) findViewById(R.id.tvFoodTime);
        spnFoodTime = (Spinner) findViewById(R.id.spnFoodTime);

        tvCalTitle = (TextView) findViewById(R.id.tvCalTitle);

        // The same string array backs the spinner adapter, so a spinner position indexes straight
        // into this list.
        final List<String> foodList = Arrays.asList(getResources().getStringArray(R.array.food_time_list));

        ArrayAdapter<String> foodTimeList = new ArrayAdapter<String>(this, R.layout.raw_spinner, getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(foodTimeList);

        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spnFoodTime.performClick();
            }
        });

        // A selection here can fire before the item has loaded; findRecommendedPortionSize then
        // does nothing because foodDetailBeanRecord is still null.
        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvFoodTime.setText(foodList.get(position));
                findRecommendedPortionSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the meal time passed in by the caller with a case-insensitive match. If the
        // array holds duplicates, the last match wins.
        if(foodTime != null  && foodTime.length()>0)
        {
            for(int i = 0;  i <foodList.size(); i++)
            {
                if(foodTime.equalsIgnoreCase(foodList.get(i)))
                {
                    spnFoodTime.setSelection(i);
                }
            }
        }

        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvServing = (TextView) findViewById(R.id.tvServing);
        tvEnergy = (TextView) findViewById(R.id.tvEnergy);
        tvHighProtein = (TextView) findViewById(R.id.tvHighProtein);
        tvRecommended = (TextView) findViewById(R.id.tvRecommended);
        tvFat = (TextView) findViewById(R.id.tvFat);
        tvFatPct = (TextView) findViewById(R.id.tvFatPct);
        tvFatCal = (TextView) findViewById(R.id.tvFatCal);
        tvCarbs = (TextView) findViewById(R.id.tvCarbs);
        tvCarbsCal = (TextView) findViewById(R.id.tvCarbsCal);
        tvCarbsPct = (TextView) findViewById(R.id.tvCarbsPct);
        tvProtein = (TextView) findViewById(R.id.tvProtein);
        tvProteinCal = (TextView) findViewById(R.id.tvProteinCal);
        tvProteinPct = (TextView) findViewById(R.id.tvProteinPct);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        tvWalking = (TextView) findViewById(R.id.tvWalking);
        tvRunning = (TextView) findViewById(R.id.tvRunning);
        tvBicycling = (TextView) findViewById(R.id.tvBicycling);
        tvCalSentence = (TextView) findViewById(R.id.tvCalSentence);
        sbFat = (SeekBar) findViewById(R.id.sbFat);
        sbNetCarbs = (SeekBar) findViewById(R.id.sbNetCarbs);
        sbProtein = (SeekBar) findViewById(R.id.sbProtein);
        // The seek bars only display each macro's share of energy, so they are disabled to stop
        // the user from dragging them.
        sbFat.setEnabled(false);
        sbNetCarbs.setEnabled(false);
        sbProtein.setEnabled(false);
        tvTotalNutrients = (TextView) findViewById(R.id.tvTotalNutrients);
        pcFood = (PieChartView) findViewById(R.id.pcFood);
        etServingSize = (EditText) findViewById(R.id.etServingSize);
        spnServingUnit = (Spinner) findViewById(R.id.spnServingUnit);
        llFat = (LinearLayout) findViewById(R.id.llFat);
        llCarbs = (LinearLayout) findViewById(R.id.llCarbs);
        llProtein = (LinearLayout) findViewById(R.id.llProtein);

        llFat.setOnClickListener(this);
        llCarbs.setOnClickListener(this);
        llProtein.setOnClickListener(this);

        // Opens the full nutrient summary for the loaded item, passing the reference quantity and
        // the chosen grams so the next screen can scale values the same way.
        tvTotalNutrients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodDetailBeanRecord == null)
                {
                    return;
                }
                Intent intent = new Intent(ActivityAddFoodLog.this,FoodNutriSummaryActivity.class);
                intent.putExtra(Constants.DATA,foodDetailBeanRecord);
                intent.putExtra("grams",eqv); // equivalent value of qty
                intent.putExtra("selgrams",grams); // selected grams
                startActivity(intent);
            }
        });


        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                if (foodDetailBeanRecord == null)
                {
                    return;
                }
                // Sends the scaled entry built by getFoodBean back to the caller, which reads it
                // from the result intent under Constants.DATA.
                returnIntent.putExtra(Constants.DATA, getFoodBean());
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });

        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodDetailBeanRecord == null)
                {
                    return;
                }
                // A flag of "0" means the item is not a favourite yet, so the tap asks to add it;
                // any other value asks to remove it.
                if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0"))
                {
                    ApiCallFavourite(1);
                }
                else
                {
                    ApiCallFavourite(0);
                }
            }
        });
        getFoodDetails();
    }

    /**
     * Computes itemQty * grams / energy from the record. For example, a quantity of 100, grams of
     * 100 and energy of 250 give a portion of 40 in the item's unit. It uses whatever grams holds
     * at call time.
     */
    private void findRecommendedPortionSize(int i)
    {


        if (foodDetailBeanRecord!= null)
        {
            Log.e("QTY", foodDetailBeanRecord.getRecord().getQty() + " ENER:" + foodDetailBeanRecord.getRecord().getEnergy());

            // Double.parseDouble throws NumberFormatException on empty or non-numeric text.
            double itemQty = Double.parseDouble(foodDetailBeanRecord.getRecord().getItemQuantity());
            double recommendedPortion = itemQty * grams / Double.parseDouble(foodDetailBeanRecord.getRecord().getEnergy());

            tvRecommended.setText("Recommended Portion Size:" +  Utils.formatNumber(recommendedPortion) + " " + foodDetailBeanRecord.getRecord().getItemUnit());
        }
    }

    /**
     * isFav 1 calls the add endpoint and 0 calls the remove endpoint. Both send the same
     * food_item_id parameter and the secure token.
     */
    private void ApiCallFavourite(final int isFav)
    {
        Map<String, String> params = new HashMap<>();
        params.put("food_item_id", foodDetailBeanRecord.getRecord().getId());

        final Call<ApiResp<JSONObject>> apiCall;

        if (isFav == 1)
        {
             apiCall = ApiClient.getClient().
                    create(ApiInterface.class).addFavouriteFood(AppPref.getSecureToken(ActivityAddFoodLog.this), params);
        }
        else
        {
             apiCall = ApiClient.getClient().
                    create(ApiInterface.class).removeFavouriteFood(AppPref.getSecureToken(ActivityAddFoodLog.this), params);
        }

            apiCall.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response)
            {

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE)
                {

                    // showDialogFailure serves here as a plain message dialog for the success
                    // text.
                    showDialogFailure("Done!!!", response.body().getMessage());
                    // Only the star image changes on success.
                    if (isFav == 1)
                    {
                        ivFavourite.setImageResource(R.drawable.icn_orange_star);
                    }
                    else
                    {
                        ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
                    }
                }
                else
                {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t)
            {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddFoodLog.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void getFoodDetails()
    {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("id", foodId);
        params.put("source", source);
        params.put("ndb_number",ndbNumber);

        // The call is asynchronous. Until onResponse stores the record, the screen shows layout
        // defaults and the guarded handlers ignore taps.
        ApiClient.getClient().
                create(ApiInterface.class).getFoodDetails(params, AppPref.getSecureToken(ActivityAddFoodLog.this)).enqueue(new Callback<ApiResp<FoodDetailBeanRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDetailBeanRecord>> call, Response<ApiResp<FoodDetailBeanRecord>> response)
            {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE)
                {

                    ApiResp<FoodDetailBeanRecord> apiresp = response.body();
                    // Must be stored before setValues, which reads every field from it.
                    foodDetailBeanRecord = apiresp.getData();

                    setValues();
                }
                else
                {
                    showServerError(response.body());
                }
                // Runs on both the success and the error path, so the progress indicator is
                // dismissed either way.
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDetailBeanRecord>> call, Throwable t)
            {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddFoodLog.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Fills the static item fields, then sets up the serving controls whose listeners drive every
     * later recalculation.
     */
    private void setValues()
    {
        tvFat.setText(foodDetailBeanRecord.getRecord().getLipidFat());
        tvCarbs.setText(foodDetailBeanRecord.getRecord().getCarbohydrate());
        tvProtein.setText(foodDetailBeanRecord.getRecord().getProtein());
        tvServing.setText("("+foodDetailBeanRecord.getRecord().getItemQuantity() + " " + foodDetailBeanRecord.getRecord().getItemUnit()+")");
        tvItemName.setText(foodDetailBeanRecord.getRecord().getItemName());
        if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0"))
        {
            ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
        }
        else
        {
            ivFavourite.setImageResource(R.drawable.icn_orange_star);
        }


        // The record's nutrient values refer to this quantity, so it becomes the denominator of
        // every grams / eqv scaling.
        eqv = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getItemQuantity());
        // Default serving size. It is replaced below by the first measure's qty when the item has
        // measures.
        etServingSize.setText(foodDetailBeanRecord.getRecord().getItemQuantity());

        List<String> listServingUnits = new ArrayList<>();
        List<MeasureBean> listMeasures = new ArrayList<>();

        // Measures come only from the first nutrient entry; the other nutrients' measures are not
        // read.
        if (foodDetailBeanRecord.getNutrients().size() > 0)
        {
            if(foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
                listMeasures.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());
        }

        tvTotalNutrients.setText(foodDetailBeanRecord.getNutrients().size() + " LISTED NUTRIENTS");

        for (int i=0; i<listMeasures.size(); i++)
        {
            // This label format must stay identical to the strings rebuilt in setNutrientValues
            // and getFoodBean. Those methods find the chosen measure by comparing against it, so
            // any change here would stop grams and the unit from being found.
            listServingUnits.add(listMeasures.get(i).getLabel() + " - " + listMeasures.get(i).getEqv()+" "+listMeasures.get(i).getEunit());

            if(i == 0)
            {
                etServingSize.setText(listMeasures.get(i).getQty()+"");
            }
        }


        if (foodDetailBeanRecord.getNutrients().size() > 0)
            listMeasures.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());

        // The two fixed units always follow the item's own measures. Their exact text is compared
        // literally in setNutrientValues and getFoodBean.
        listServingUnits.add("oz - 28g");
        listServingUnits.add("gm - 1g");

        ArrayAdapter<String> servingadapter = new ArrayAdapter<String>(this, R.layout.raw_spinner, listServingUnits);
        // Setting the adapter selects the first entry, and that selection reaches onItemSelected,
        // which performs the first setNutrientValues pass.
        spnServingUnit.setAdapter(servingadapter);
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id)
            {
                setNutrientValues();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The watcher is attached only after the setText calls above, so those programmatic
        // changes do not trigger recalculation.
        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field leaves the last computed figures on screen instead of
                // recomputing with zero.
                if(s.toString().length() >= 1)
                {
                    setNutrientValues();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Position 0 is passed, but the portion comes only from the record and the current grams.
        findRecommendedPortionSize(0);
    }



    /**
     * Converts the food's calories into minutes of cycling, running and walking for the stored
     * user weight.
     */
    private void setCaloriesBurn(double calories)
    {
        // The weight is stored as text; Double.parseDouble throws if it is not a number.
        Double weight = Double.parseDouble(AppPref.getUserWeight(ActivityAddFoodLog.this));
        Log.e("userweight",""+weight);

        // Each rate is MEI_CONSTANT times the activity factor times the weight, and calories
        // divided by that rate gives minutes. For example, 230 calories at a rate of 5 gives 46
        // minutes.
        double bicyclingCal = Constants.MEI_CONSTANT * Constants.CYCLING * weight;
        double runningCal = Constants.MEI_CONSTANT * Constants.RUNNING * weight;
        double walkingCal = Constants.MEI_CONSTANT * Constants.WALKING * weight;

        // The int cast truncates, so 46.9 minutes shows as 46.
        tvBicycling.setText((int) (calories / bicyclingCal) + " minutes");
        tvRunning.setText((int) (calories / runningCal) + " minutes");
        tvWalking.setText((int)(calories / walkingCal) + " minutes");

        tvCalSentence.setText(Constants.burn_cals + (int)calories + " calories?");

    }

    /*
    * For formatting decimal number
    * */
    public String format(Double d2) {
        // Keeps one decimal digit and no mandatory integer digit: 12.34 becomes "12.3" and 0.5
        // becomes ".5". DecimalFormat rounds half-even by default.
        return new DecimalFormat("##.0").format(d2);
    }
    public String formatToround(Double d2) {
        // Drops the fraction with half-even rounding: 12.5 becomes "12" and 13.5 becomes "14".
        return new DecimalFormat("##").format(d2);
    }


    /*
    *
    * Function to find nutrient
    * value from nutrient array
    * @var nutrientName is name of nutrient
    * @var weight is quantity of food
    */
    private double getNutrientCalculation(String nutrientName, Double weight)
    {
        // Returns 0 unless the record has nutrients and the first nutrient carries at least one
        // measure, even if the named nutrient exists.
        if (foodDetailBeanRecord!= null && foodDetailBeanRecord.getNutrients() != null && foodDetailBeanRecord.getNutrients().size() > 0 && foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
        {
            for (int n = 0; n < foodDetailBeanRecord.getNutrients().size(); n++)
            {
                if (foodDetailBeanRecord.getNutrients().get(n).getNutrientName().equalsIgnoreCase(nutrientName))
                {
                    // The nutrient value is treated as per 100 units of weight. For example, a
                    // value of 20 at a weight of 150 gives 150 * 20 / 100 = 30. The first
                    // case-insensitive name match is used.
                    Double carb = (weight * Utils.convertToDbl(foodDetailBeanRecord.getNutrients().get(n).getValue())) / 100;

                    Log.e(nutrientName, carb + "");
                    return carb;
                }
            }
        }
        return 0;
    }

    /**
     * Turns the chosen serving into grams, as in ActivitySelectFood, and scales the record's
     * values, which refer to eqv, to it. getFoodBean sends these figures.
     */
    private void setNutrientValues()
    {
        // Grams come from one of three paths: ounces times OZ_VALUE, grams taken as typed, or a
        // named measure's eqv times the typed count.
        String unit = (String) spnServingUnit.getSelectedItem();
        if (unit.equalsIgnoreCase("oz - 28g"))
        {
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        }
        else if (unit.equalsIgnoreCase("gm - 1g"))
        {
            grams = Utils.convertToDbl(etServingSize.getText().toString());
        }
        else
        {
            // If no measure label matches the selection, grams keeps its previous value.
            for (MeasureBean measure : foodDetailBeanRecord.getNutrients().get(0).getMeasures())
            {
                if (unit.equalsIgnoreCase(measure.getLabel() + " - " + measure.getEqv() + " " + measure.getEunit()))
                {
                    // For example, a measure with eqv 240 and a typed size of 1.5 gives 360 grams.
                    grams = measure.getEqv() * Utils.convertToDbl(etServingSize.getText().toString());
                }
            }
        }

        // For example, energy of 200 per eqv 100 at 360 grams gives 720 kcal. The carbs, protein
        // and fat lines below scale the same way.
        foodCalories = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getEnergy()) * grams / eqv;
        foodCarbs = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getCarbohydrate()) * grams / eqv;
        foodProtein = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getProtein()) * grams / eqv;
        foodFats = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getLipidFat()) * grams / eqv;

        // Each macro's share of the record's energy, at 4 kcal a gram of protein and carbs and 9 of
        // fat, kept between 1 and 100 as in ActivitySelectFood.
        double energy = Utils.convertToDbl(foodDetailBeanRecord.getRecord().getEnergy());
        // Shares use the unscaled record values because scaling changes both sides of the ratio
        // equally. For example, 10 g of fat and 200 energy give 10 * 9 * 100 / 200 = 45%.
        float fatPct = energyShare(Utils.convertToDbl(foodDetailBeanRecord.getRecord().getLipidFat()) * 9, energy);
        float carbsPct = energyShare(Utils.convertToDbl(foodDetailBeanRecord.getRecord().getCarbohydrate()) * 4, energy);
        float proteinPct = energyShare(Utils.convertToDbl(foodDetailBeanRecord.getRecord().getProtein()) * 4, energy);

        // Tagged by the largest of the three as in ActivitySelectFood; ties go to protein, then fat.
        tvHighProtein.setVisibility(foodProtein == 0 && foodFats == 0 && foodCarbs == 0 ? View.GONE : View.VISIBLE);
        // The comparison uses the scaled grams, so 20 g protein, 20 g fat and 5 g carbs yields
        // "High Protein".
        if (foodProtein >= foodFats && foodProtein >= foodCarbs)
        {
            tvHighProtein.setText("High Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        }
        else if (foodFats >= foodProtein && foodFats >= foodCarbs)
        {
            tvHighProtein.setText("High Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);
        }
        else
        {
            tvHighProtein.setText("High Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        // The int cast truncates the title's kcal, while tvEnergy below rounds the same value, so
        // the two can differ by one.
        tvCalTitle.setText((int) foodCalories + " \nKcal");
        tvFat.setText("Fat " + Utils.formatNumber(foodFats) + "gm");
        tvFatPct.setText(Utils.formatNumber(fatPct) + "%");
        // The macro kcal labels use scaled grams at 9 or 4 kcal a gram, while the percentages come
        // from the record's stated energy, so the two need not agree.
        tvFatCal.setText(formatToround(foodFats * 9) + " Kcal");
        // Progress takes the truncated percentage, so 45.8% shows as 45.
        sbFat.setProgress((int) fatPct);
        tvCarbs.setText("Net Carbs " + Utils.formatNumber(foodCarbs) + "gm");
        tvCarbsPct.setText(Utils.formatNumber(carbsPct) + "%");
        tvCarbsCal.setText(formatToround(foodCarbs * 4) + " Kcal");
        sbNetCarbs.setProgress((int) carbsPct);
        tvProtein.setText("Protein " + Utils.formatNumber(foodProtein) + "gm");
        tvProteinPct.setText(Utils.formatNumber(proteinPct) + "%");
        tvProteinCal.setText(formatToround(foodProtein * 4) + " Kcal");
        sbProtein.setProgress((int) proteinPct);
        tvEnergy.setText("Energy " + formatToround(foodCalories) + " Kcal");

        // Both the exercise minutes and the chart use the figures just computed, so they change
        // with every serving edit.
        setCaloriesBurn(foodCalories);
        setPieChart(proteinPct, fatPct, carbsPct);
    }

    private static float energyShare(double kcal, double energy)
    {
        // Returns 1 when energy is 0 and otherwise clamps the share to 1..100. For example, 300
        // kcal of fat against 200 energy gives 150, clamped to 100, and 0.4 is raised to 1.
        return energy == 0 ? 1 : (float) Math.max(1, Math.min(100, kcal * 100 / energy));
    }

    /*
    *
    * function to make food
    * DTO to add in food Log
    */
    public FoodBean getFoodBean()
    {
        // Writes into the record's FoodBean object and returns it, so this runs only after the
        // item has loaded; the Add handler checks that first.
        FoodBean foodBean = foodDetailBeanRecord.getRecord();

        // Qty holds the computed grams, not the typed serving count.
        foodBean.setQty(grams + "");
        // Each macro and the energy pass through format and keep one decimal.
        foodBean.setCarbohydrate(format(foodCarbs)+"");
        foodBean.setProtein(format(foodProtein)+"");
        foodBean.setLipidFat(format(foodFats)+"");
        foodBean.setEnergy(format(foodCalories)+"");
        // The source field carries the 1-based meal-time number from getFoodTimeValue.
        foodBean.setSource(getFoodTimeValue() + "");
        String servingUnit = "";

        // The unit sent back is the fixed label for ounces or grams, otherwise the matching
        // measure's eunit. It stays empty when nothing matches.
        if (((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g"))
        {
            servingUnit = "oz - 28g";
        }
        else if (((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g"))
        {
            servingUnit = "gm - 1g";
        }
        else
        {
            if (foodDetailBeanRecord!= null && foodDetailBeanRecord.getNutrients() != null && foodDetailBeanRecord.getNutrients().size() > 0 && foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null && foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
            {
                for (int m = 0; m < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); m++)
                {
                    MeasureBean measure = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(m);
                    if ((measure.getLabel() + " - " + measure.getEqv() + " " + measure.getEunit()).equalsIgnoreCase((String) spnServingUnit.getSelectedItem()))
                    {
                        servingUnit = measure.getEunit();
                    }
                }
            }
        }

        foodBean.setItemUnit(servingUnit);

        return foodBean;
    }

    /**
     * Slices go in protein, fat, carbs order, each with its own colour.
     */
    private void setPieChart(float proteinVal, float fatsVal, float carbVal) {
        List<SliceValue> pieData = new ArrayList<>();

        // The grey full circle is used only when every share is below 1.
        if (proteinVal >= 1 || fatsVal >= 1 || carbVal >= 1)
        {
            pieData.add(new SliceValue(proteinVal, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(fatsVal, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(carbVal, getResources().getColor(R.color.exercise)));
        }
        else
        {
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey2)));
        }

        PieChartData data = new PieChartData(pieData);

        // The centre circle turns the pie into a ring.
        data.setHasCenterCircle(true);

        pcFood.setPieChartData(data);
    }

    /**
     * Maps the displayed meal time to its 1-based position in food_time_list; for example, the
     * third entry gives "3".
     */
    private String getFoodTimeValue()
    {
        String values = "";
        String selected = tvFoodTime.getText().toString().trim();
        String[] langlist2 = getResources().getStringArray(R.array.food_time_list);
        for (int h = 0; h < langlist2.length; h++) {
            if (selected.equalsIgnoreCase(langlist2[h])) {
                values = (h+1) + "";
                break;
            }
        }
        // Text that matches no entry falls back to "2".
        if (values.equalsIgnoreCase(""))
        {
            values = "2";
        }
        return values;
    }

    @Override
    public void onClick(View v)
    {
        // Each macro row opens a dialog whose text comes from a string resource, shown through
        // showDialogFailure.
        switch (v.getId())
        {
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
        String title = "Protein";
        String message = getString(R.string.protein_desc);
        showDialogFailure(title, message);
    }

    private void showCarbsDialog() {
        String title = "Carbohydrates";
        String message = getString(R.string.carb_desc);
        showDialogFailure(title, message);
    }

    private void showFatDialog() {

        String title = "Fat";
        String message = getString(R.string.fat_desc);
        showDialogFailure(title, message);
    }
}

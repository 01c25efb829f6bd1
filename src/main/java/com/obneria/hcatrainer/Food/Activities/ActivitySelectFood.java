/*
 * Loads one food item from the server and lets the user pick a serving amount and unit. Each
 * change recomputes fat, carbs, protein, calories, a pie chart and exercise minutes, and Add
 * returns the adjusted FoodBean to the calling screen. init reads the intent extras, binds the
 * views and starts getFoodDetails, whose callback stores the FoodDetailBeanRecord and calls
 * setValues. setValues fills the unit spinner and attaches the listeners that call
 * setNutrientValues on each change. setNutrientValues writes the shared fields grams, eqv and the
 * food totals, which getFoodBean reads when Add is pressed.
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

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.MeasureBean;
import com.obneria.hcatrainer.Food.Beans.NutrientBean;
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
 * Screen state is kept in fields rather than passed around: the record arrives asynchronously, and
 * the listeners and getFoodBean all read the same values later.
 */
public class ActivitySelectFood extends BaseActivity {

    EditText etServingSize;
    TextView tvServing, tvBicycling, tvTotalNutrients, tvWalking, tvRunning, tvCalSentence;
    TextView tvItemName, tvCalTitle, tvFat, tvProtein, tvCarbs, tvEnergy, tvHighProtein;
    Spinner spnServingUnit;
    PieChartView pcFood;
    ImageView ivFavourite, ivItemImage;
    private TextView tvTitle;
    /**
     * Set from the intent; when true the screen is read-only, with the Add button hidden and the
     * serving size field disabled.
     */
    private boolean isDetailScreen = false;
    /**
     * Per-100-gram ratios of fat, carbs, protein and energy, rewritten on every setNutrientValues
     * call from the record's values divided by eqv.
     */
    float fPer, cPer, pPer, calPer;
    /**
     * Null until getFoodDetails succeeds, so every click handler checks it before using it.
     */
    FoodDetailBeanRecord foodDetailBeanRecord;
    /**
     * Intent extras sent unchanged as the id, source and ndb_number query parameters of the
     * details request.
     */
    String foodId, ndbNumber, source;
    /**
     * Weight in grams of the chosen serving; it starts at 100 and is recalculated from the serving
     * size and the selected unit.
     */
    double grams =100;
    /**
     * Quantity the record's nutrient values refer to, used as the divisor in setNutrientValues; it
     * starts at 100, setValues sets it from the item quantity and getFoodBean overwrites it for
     * the chosen unit.
     */
    double eqv=100;
    Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectfood);
        init();
    }

    private void init() {
        initBack();
        // Constants.DATA carries the food id; the remaining extras are read by literal key names.
        foodId = getIntent().getStringExtra(Constants.DATA);
        ndbNumber = getIntent().getStringExtra("ndb_number");
        source = getIntent().getStringExtra("source");
        isDetailScreen = getIntent().getBooleanExtra("is_detail_page", false);

        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvServing = (TextView) findViewById(R.id.tvServing);

        tvEnergy = (TextView) findViewById(R.id.tvEnergy);
        tvHighProtein = (TextView) findViewById(R.id.tvHighProtein);
        tvCalTitle = (TextView) findViewById(R.id.tvCalTitle);

        tvFat = (TextView) findViewById(R.id.tvFat);
        tvCarbs = (TextView) findViewById(R.id.tvCarbs);
        tvProtein = (TextView) findViewById(R.id.tvProtein);
        tvTotalNutrients = (TextView) findViewById(R.id.tvTotalNutrients);

        pcFood = (PieChartView) findViewById(R.id.pcFood);
        etServingSize = (EditText) findViewById(R.id.etServingSize);
        spnServingUnit = (Spinner) findViewById(R.id.spnServingUnit);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        tvTitle = (TextView)findViewById(R.id.tvFoodTime);

        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the star before the details arrive does nothing.
                if (foodDetailBeanRecord == null) return;
                // A flag of "0" means the item is not a favourite yet, so a tap adds it (type 1);
                // any other value removes it (type 0).
                if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0")) ApiCallFavourite(1);
                else ApiCallFavourite(0);
            }
        });

        tvWalking = (TextView) findViewById(R.id.tvWalking);
        tvRunning = (TextView) findViewById(R.id.tvRunning);
        tvBicycling = (TextView) findViewById(R.id.tvBicycling);
        tvCalSentence = (TextView) findViewById(R.id.tvCalSentence);

        tvTotalNutrients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full nutrient summary, passing the whole record as an intent extra.
                if (foodDetailBeanRecord == null) return;
                Intent i =new Intent(ActivitySelectFood.this, FoodNutriSummaryActivity.class);
                i.putExtra(Constants.DATA,foodDetailBeanRecord);
                startActivity(i);
            }
        });
        btnAdd = (Button)findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add returns RESULT_OK with the FoodBean built from the current serving and unit,
                // then closes the screen.
                if (foodDetailBeanRecord == null) return;
                Intent i = new Intent();
                i.putExtra(Constants.DATA, getFoodBean());
                setResult(RESULT_OK, i);
                finish();
            }
        });

        // The request runs asynchronously, so the read-only setup below runs before any details
        // are shown.
        getFoodDetails();

        if (isDetailScreen) {
            btnAdd.setVisibility(View.GONE);
            tvTitle.setText("Food Details");
            etServingSize.setEnabled(false);
        }else {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    //Load the food details from the server
    private void getFoodDetails() {
        // Builds the query from the three intent extras and sends the stored secure token with the
        // request; the progress indicator is hidden in both callbacks.
        showProgress();
        Map<String, String> map = new HashMap();
        map.put("id", foodId);
        map.put("source", source);
        map.put("ndb_number", ndbNumber);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodDetailBeanRecord>> call = apiService.getFoodDetails(map, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<FoodDetailBeanRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDetailBeanRecord>> call, Response<ApiResp<FoodDetailBeanRecord>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // An HTTP success can still carry an application-level error code, and only
                    // Constants.SUCCESS_CODE is treated as valid data.
                    if (response.body().getCode() == Constants.SUCCESS_CODE) {
                        ApiResp<FoodDetailBeanRecord> resp = response.body();
                        // The record is stored before setValues runs, because setValues and every
                        // later calculation read it from this field.
                        foodDetailBeanRecord = resp.getData();
                         setValues();
                    } else {
                        showServerError(response.body());
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDetailBeanRecord>> call, Throwable t) {
                // On a network or parse failure the record stays null, so the star, summary and
                // Add handlers keep doing nothing.
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivitySelectFood.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //Set the foods values/nutritient values
    private void setValues() {
        // These raw record values are shown only until setNutrientValues replaces the fat, carbs
        // and protein texts with formatted amounts.
        tvFat.setText(foodDetailBeanRecord.getRecord().getLipidFat());
        tvCarbs.setText(foodDetailBeanRecord.getRecord().getCarbohydrate());
        tvProtein.setText(foodDetailBeanRecord.getRecord().getProtein());
        tvServing.setText("(" + foodDetailBeanRecord.getRecord().getItemQuantity() + " " + foodDetailBeanRecord.getRecord().getItemUnit() + ")");
        tvItemName.setText(foodDetailBeanRecord.getRecord().getItemName());
        // The serving field starts at the item quantity, and the loop below replaces it with the
        // first measure's qty when any measure exists.
        etServingSize.setText(foodDetailBeanRecord.getRecord().getItemQuantity());
        // Reading eqv here makes the per-100 ratios in setNutrientValues divide by the item's own
        // base quantity, for example 50 when the record describes 50 units.
        eqv =Utils.convertToDbl(foodDetailBeanRecord.getRecord().getItemQuantity());
        if (foodDetailBeanRecord.getRecord().getIsFavourite().equalsIgnoreCase("0")) ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
        else ivFavourite.setImageResource(R.drawable.icn_orange_star);
        List<String> list = new ArrayList<>();
        List<MeasureBean> measureList = new ArrayList<>();

        // Only the first nutrient's measures supply the serving units; an empty nutrient list
        // leaves just the two fixed units.
        if(foodDetailBeanRecord.getNutrients().size()>0){
            if(foodDetailBeanRecord.getNutrients().get(0).getMeasures().size()>0){
                measureList.addAll(foodDetailBeanRecord.getNutrients().get(0).getMeasures());
            }
        }


        // The count covers every nutrient in the record, not only the three shown on this screen.
        tvTotalNutrients.setText(foodDetailBeanRecord.getNutrients().size() + " LISTED NUTRIENTS");
        for (int i = 0; i < measureList.size(); i++) {
            // Each label has the form "label - eqv eunit", and setNutrientValues and getFoodBean
            // rebuild exactly this string to find the selected measure.
            list.add(measureList.get(i).getLabel() + " - " + measureList.get(i).getEqv() + " " + measureList.get(i).getEunit());
            if(i==0){
                etServingSize.setText(""+measureList.get(i).getQty());
            }
        }
        // These two fixed entries come after the server measures and are matched by their exact
        // text in setNutrientValues and getFoodBean.
        list.add("oz - 28g");
        list.add("gm - 1g");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.raw_spinner, list);
        spnServingUnit.setAdapter(spinnerArrayAdapter);
        // Changing the unit recomputes everything; the spinner also reports its initial selection,
        // which runs the first calculation.
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setNutrientValues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The watcher is added after the serving field is filled above, so those setText calls do
        // not trigger a calculation.
        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field is ignored, so clearing the text keeps the last computed values
                // on screen.
                if (charSequence.toString().length() >= 1) {
                    setNutrientValues();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * type 1 calls addFavouriteFood and any other value calls removeFavouriteFood; both send the
     * record's id as food_item_id.
     */
    private void ApiCallFavourite(final int type) {
        showProgress();
        Map<String, String> map = new HashMap();
        map.put("food_item_id", foodDetailBeanRecord.getRecord().getId());
        ApiInterface apiService;
        if (type == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ApiResp<JSONObject>> call = apiService.addFavouriteFood(AppPref.getSecureToken(ActivitySelectFood.this), map);
            call.enqueue(new Callback<ApiResp<JSONObject>>() {
                @Override
                public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == Constants.SUCCESS_CODE) {
                            // The server's message is shown in a dialog titled "Done!!!" after a
                            // successful change.
                            showDialogFailure("Done!!!", response.body().getMessage());
                            // The local flag becomes "1" or "0" only after the server confirms, so
                            // the next tap on the star picks the opposite call.
                            foodDetailBeanRecord.getRecord().setIsFavourite("" + type);
                            if (type == 1) ivFavourite.setImageResource(R.drawable.icn_orange_star);
                            else ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
                        } else {
                            showServerError(response.body());
                        }
                    } else {
                        showServerError(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                    hideProgress();
                    Log.e("something", String.valueOf(t.getMessage()));
                    Toast.makeText(ActivitySelectFood.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ApiResp<JSONObject>> call = apiService.removeFavouriteFood(AppPref.getSecureToken(this), map);
            call.enqueue(new Callback<ApiResp<JSONObject>>() {
                @Override
                public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                    hideProgress();
                    // This branch checks the HTTP status and the application code in a single
                    // condition and handles both failures the same way.
                    if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                        showDialogFailure("Done!!!", response.body().getMessage());
                        foodDetailBeanRecord.getRecord().setIsFavourite("" + type);
                        if (type == 1) ivFavourite.setImageResource(R.drawable.icn_orange_star);
                        else ivFavourite.setImageResource(R.drawable.icn_unfilled_star);
                    } else {
                        showServerError(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                    hideProgress();
                    Log.e("something", String.valueOf(t.getMessage()));
                    Toast.makeText(ActivitySelectFood.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Converts the serving size and selected unit to grams, scales the record's values to that
     * weight and refreshes every derived view; the record must be loaded.
     */
    private void setNutrientValues() {


        // Ounces are multiplied by Constants.OZ_VALUE and grams are used as typed; any other
        // selection is looked up among the first nutrient's measures.
        if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")){
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        }else if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")){
            grams = Utils.convertToDbl(etServingSize.getText().toString()) ;
        }else {
            if (foodDetailBeanRecord != null) {
                if (foodDetailBeanRecord.getNutrients() != null) {
                    if (foodDetailBeanRecord.getNutrients().size() > 0) {
                        if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null) {
                            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                                    String text = (String) spnServingUnit.getSelectedItem();
                                    // This pass matches by substring and reads the quantity as an
                                    // integer; when the selection is a server measure, the pass
                                    // below recomputes grams.
                                    if (text.contains(foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getLabel())) {
                                        grams = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEqv() * Utils.convertToInt(etServingSize.getText().toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Repeats the unit check, but a server measure is matched by comparing the whole rebuilt
        // label, so grams = eqv × quantity. For example, "cup - 240.0 g" with a quantity of 2
        // gives 480.
        if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")){
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        }else if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")){
            grams = Utils.convertToDbl(etServingSize.getText().toString()) ;
        }else {
            if (foodDetailBeanRecord != null) {
                if (foodDetailBeanRecord.getNutrients() != null) {
                    if (foodDetailBeanRecord.getNutrients().size() > 0) {
                        if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null) {
                            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                                    MeasureBean measureBean = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i);
                                    // Built exactly as in setValues, so the comparison succeeds
                                    // only for the entry that came from this measure.
                                    String text = measureBean.getLabel() + " - " + measureBean.getEqv() + " " + measureBean.getEunit();


                                    if (((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase(text)) {
                                        grams = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEqv() * Utils.convertToDbl(etServingSize.getText().toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Float.parseFloat throws when any of these four record fields is null or not a number.
        float protein = Float.parseFloat(foodDetailBeanRecord.getRecord().getProtein());
        float fat = Float.parseFloat(foodDetailBeanRecord.getRecord().getLipidFat());
        float carbs = Float.parseFloat(foodDetailBeanRecord.getRecord().getCarbohydrate());
        float totalEnergy = Float.parseFloat(foodDetailBeanRecord.getRecord().getEnergy());


        // When protein, fat and carbs are all zero the tag is hidden, although its text is still
        // set below.
        if (protein == fat && protein == carbs && protein == 0) {
            tvHighProtein.setVisibility(View.GONE);
        }
        // Ties go to protein first and then fat: with protein 5, fat 5 and carbs 2 the tag reads
        // "High Protein".
        if (protein >= fat && protein >= carbs) {
            tvHighProtein.setText("High Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else {
            if (fat >= protein && fat >= carbs) {
                tvHighProtein.setText("High Fat");
                tvHighProtein.setBackgroundResource(R.drawable.rect2);
            } else {
                tvHighProtein.setText("High Carbs");
                tvHighProtein.setBackgroundResource(R.drawable.rect3);
            }
        }

        // Shares of energy use 4 kcal per gram for protein and carbs and 9 for fat. With protein
        // 10, fat 5, carbs 20 and energy 165 this gives about 24%, 27% and 48%; zero energy gives
        // 0 instead of dividing.
        float pPercentage = totalEnergy != 0 ? protein * 4f * 100 / totalEnergy : 0;
        float fPercentage = totalEnergy != 0 ? fat * 9f * 100 / totalEnergy : 0;
        float cPercentage = totalEnergy != 0 ? carbs * 4f * 100 / totalEnergy : 0;

        Log.e("NUT", "P:" + protein + " F:" + fat + " C:" + carbs);
        // Each share is capped at 100 when the record's energy is lower than the macros imply.
        if (pPercentage > 100) pPercentage = 100;
        if (fPercentage > 100) fPercentage = 100;
        if (cPercentage > 100) cPercentage = 100;

        // A share of zero or less is raised to 1 so every pie slice stays visible.
        if (cPercentage <= 0) cPercentage = 1;
        if (fPercentage <= 0) fPercentage = 1;
        if (pPercentage <= 0) pPercentage = 1;

        Log.e("PER", "p:" + pPer + " f:" + fPercentage + " c:" + cPercentage);

        // Dividing by eqv turns the record's values into amounts per 100 grams. For example, 10 g
        // of protein with eqv 50 gives pPer 20.
        fPer = (float) (fat * 100f / eqv);
        cPer = (float) (carbs * 100f / eqv);
        pPer = (float) (protein * 100f / eqv);
        calPer = (float) (totalEnergy * 100f / eqv);

        // The amount per 100 grams is scaled to the serving. With pPer 20 and grams 150,
        // foodProtein = 20 × 150 / 100 = 30.
        foodProtein = (double) (((double) pPer * (double) grams) / 100f);
        foodFats = (double) (((double) fPer * (double) grams) / 100f);
        foodCarbs = (double) (((double) cPer * (double) grams) / 100f);
        foodCalories = (double) (calPer * grams) / 100f;

        setCaloriesBurn(foodCalories);

        // Calories are truncated to a whole number for the title, while tvEnergy uses
        // formatToRound.
        tvCalTitle.setText((int) foodCalories + " \nKcal");

        Log.e("percentages", "" + pPercentage + fPercentage + " " + cPercentage);

        tvFat.setText("Fat (" + Utils.formatNumber(fPercentage) + "%) " + Utils.formatNumber(foodFats) + "gm");
        tvCarbs.setText("Net Carbs (" + Utils.formatNumber(cPercentage) + "%) " + Utils.formatNumber(foodCarbs) + "gm");
        tvProtein.setText("Protein (" + Utils.formatNumber(pPercentage) + "%) " + Utils.formatNumber(foodProtein) + "gm");
        tvEnergy.setText("Energy " + formatToRound(foodCalories) + " Kcal");

        setPieChart(cPercentage, pPercentage, fPercentage);
    }

    /**
     * For each activity, minutes = calories / (MEI_CONSTANT × activity factor × user weight),
     * truncated to an integer.
     */
    private void setCaloriesBurn(double calories) {
        // Double.parseDouble throws when the stored weight is null or not a number.
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));
        Log.e("userweight", weight + "");
        double bicycleRate = Constants.MEI_CONSTANT * Constants.CYCLING * weight;
        double runningRate = Constants.MEI_CONSTANT * Constants.RUNNING * weight;
        double walkingRate = Constants.MEI_CONSTANT * Constants.WALKING * weight;

        // A weight of zero makes the rate zero; dividing a positive calorie count by it gives
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        int cyclingMins = (int) (calories / bicycleRate);
        int runningMins = (int) (calories / runningRate);
        int walkingMins = (int) (calories / walkingRate);

        tvBicycling.setText(cyclingMins + " minutes");
        tvRunning.setText(runningMins + " minutes");
        tvWalking.setText(walkingMins + " minutes");

        String text = Constants.burn_cals + ((int)calories) + " calories?";
        tvCalSentence.setText(text);

    }

    /**
     * DecimalFormat "##.##" keeps at most two fraction digits and drops trailing zeros, so 3.14159
     * becomes "3.14" and 5.0 becomes "5".
     */
    public String format(Double mNumber){
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String strResult = decimalFormat.format(mNumber);
        return strResult;
    }
    /**
     * Returns weight × value / 100 for the first nutrient whose name matches case-insensitively,
     * for example weight 150 with value "20" gives 30. It returns 0.0 when nothing matches or the
     * first nutrient has no measures.
     */
    private double getNutrientCalculation(String nutrientName, Double weight) {
        if (foodDetailBeanRecord != null) {
            if (foodDetailBeanRecord.getNutrients() != null) {
                if (foodDetailBeanRecord.getNutrients().size() > 0) {
                    if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null)
                        if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0)
                            for (int i = 0; i < foodDetailBeanRecord.getNutrients().size(); i++) {

                                if (foodDetailBeanRecord.getNutrients().get(i).getNutrientName().equalsIgnoreCase(nutrientName)) {
                                    Double cals = weight * Utils.convertToDbl(foodDetailBeanRecord.getNutrients().get(i).getValue()) / 100;
                                    Log.e(nutrientName, "" + cals);
                                    return cals;
                                }

                            }
                }
            }
        }
        return 0.0;
    }

    /**
     * Sets the record's FoodBean fields to the totals from the last setNutrientValues call and
     * returns it; the record must be loaded.
     */
    public FoodBean getFoodBean(){
        FoodBean foodBean = foodDetailBeanRecord.getRecord();

        // The quantity is stored as typed, and the macro and energy totals are stored as
        // two-decimal strings.
        foodBean.setQty(""+etServingSize.getText().toString());
        foodBean.setCarbohydrate(""+format(foodCarbs));
        foodBean.setProtein(""+format(foodProtein));
        foodBean.setLipidFat(""+format(foodFats));
        foodBean.setEnergy(""+format(foodCalories));

        Log.e("FOOD",foodBean.getCarbohydrate()+"  "+foodBean.getProtein()+" "+foodBean.getLipidFat());

        // text becomes the stored unit label; it stays empty when a server measure matches no
        // entry.
        String text="";
        if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")){
            text= "oz - 28g";
        }else if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")){

            // For plain grams eqv becomes 1, so the value stored through setUpcNumber means 1 gram
            // per unit.
            eqv= 1;
            text= "gm - 1g";
        }else {
            text = "";
            if (foodDetailBeanRecord != null) {
                if (foodDetailBeanRecord.getNutrients() != null) {
                    if (foodDetailBeanRecord.getNutrients().size() > 0) {
                        if (foodDetailBeanRecord.getNutrients().get(0).getMeasures() != null) {
                            if (foodDetailBeanRecord.getNutrients().get(0).getMeasures().size() > 0) {
                                for (int i = 0; i < foodDetailBeanRecord.getNutrients().get(0).getMeasures().size(); i++) {
                                    MeasureBean measureBean = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i);
                                    String text1 = measureBean.getLabel() + " - " + measureBean.getEqv() + " " + measureBean.getEunit();
                                    String selectedItem = (String) spnServingUnit.getSelectedItem();
                                    if (selectedItem.equalsIgnoreCase(text1)) {
                                        // eqv takes the selected measure's gram equivalent, and
                                        // its exact label is kept as the unit.
                                        eqv = foodDetailBeanRecord.getNutrients().get(0).getMeasures().get(i).getEqv();
                                        text = selectedItem;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // grams is recomputed here only for the two fixed units, using the whole-number part of
        // the quantity.
        if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")){
            grams = Utils.convertToInt(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        }else if(((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("gm - 1g")){
            grams = Utils.convertToInt(etServingSize.getText().toString()) ;
        }
        // The formatted eqv is stored through setUpcNumber and the unit label through setItemUnit.
        foodBean.setUpcNumber(""+format(eqv));
        foodBean.setItemUnit(text);



        if(foodBean == null){
            Log.e("FOOD BEAN", "IS NULL");
        }
        return foodBean;
    }


    /**
     * Serving totals written by setNutrientValues and read by getFoodBean; they stay 0 until the
     * first calculation runs.
     */
    double foodProtein, foodFats, foodCarbs, foodCalories;



    /**
     * Parameters are the carbs, protein and fat shares in that order, and each slice gets a fixed
     * colour.
     */
    private void setPieChart(float cPer, float pPer, float fPer) {
        List<SliceValue> values = new ArrayList<>();
        // Three slices are drawn when any share is positive; otherwise a single grey slice fills
        // the chart.
        if (cPer > 0 || pPer > 0 || fPer > 0) {
            values.add(new SliceValue(cPer, getResources().getColor(R.color.water)));
            values.add(new SliceValue(pPer, getResources().getColor(R.color.food)));
            values.add(new SliceValue(fPer, getResources().getColor(R.color.exercise)));
        } else {
            values.add(new SliceValue((float)100, getResources().getColor(R.color.grey2)));
        }

        PieChartData data = new PieChartData(values);
        // The centre circle turns the pie into a ring.
        data.setHasCenterCircle(true);
        pcFood.setPieChartData(data);
    }


    //Set the spinner values
    public void setSpinner(final Spinner spn, final TextView tvData, String[] arrAbout) {
        // Fills spn from the array; tapping tvData opens the spinner, and each selection copies
        // the chosen string into tvData.
        final List<String> stringsList = Arrays.asList(arrAbout);
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.raw_spinner, stringsList);
        spn.setAdapter(spinnerArrayAdapter);

        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvData.setText(stringsList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}

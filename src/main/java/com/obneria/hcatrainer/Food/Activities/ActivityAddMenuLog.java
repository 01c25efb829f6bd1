/*
 * Shows one menu item's nutrients, lets the user pick a serving size, unit and meal time, and
 * posts the result to the server as a food log entry. The item either arrives as a serialized
 * MenuBean in the launch intent or is fetched by id. Both paths end in setValues, which fills the
 * views and installs the listeners that drive recalculation. Unit selection and serving-size edits
 * call setNutrientValues, which rewrites the shared grams, protein, calories, carbs and fat
 * fields. addRecipe later sends whatever those fields hold, and none of the nutrient code does
 * anything until menuBean is set.
 */
package com.obneria.hcatrainer.Food.Activities;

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
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.MenuBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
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

public class ActivityAddMenuLog extends BaseActivity {

    /**
     * Serving size, in the item's unit, that grams starts at and that the recommended portion
     * formula scales against.
     */
    public static final int DEFAULT_QUANTITY = 100;

    String itemId;
    Button btnAdd;
    TextView tvItemName, tvServing, tvEnergy, tvServingUnit, tvHighProtein, tvCalTitle, tvFat, tvFatPct, tvFatCal, tvCarbs, tvCarbsCal, tvCarbsPct, tvProtein, tvProteinCal,
            tvProteinPct, tvWalking, tvRunning, tvBicycling, tvCalSentence, tvFoodTime, tvTotalNutrients, tvRecommended;
    SeekBar sbFat, sbNetCarbs, sbProtein;
    PieChartView pcFood;
    ScaleRatingBar rbItem;
    EditText etServingSize;
    Spinner spnServingUnit, spnFoodTime;
    ImageView ivItemImage;

    /**
     * The totals below are scaled from this amount. They start at 0 and only change once
     * setNutrientValues runs.
     */
    double grams = DEFAULT_QUANTITY;
    double protein, calories, carbs, fat;

    /**
     * Null until the intent extra is read or the detail request succeeds. The nutrient code either
     * checks for null or runs only after this is set.
     */
    MenuBean menuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrecipelog);
        init();
    }

    private void init() {
        initBack();
        tvFoodTime = findViewById(R.id.tvFoodTime);
        spnFoodTime = findViewById(R.id.spnFoodTime);
        tvRecommended = findViewById(R.id.tvRecommended);

        // Kept as a list so the selection listener can map a position back to its label. It is
        // read from the same array resource as the adapter below, so positions line up.
        final List<String> foodTimeList = Arrays.asList(getResources().getStringArray(R.array.food_time_list));
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.raw_spinner, getResources().getStringArray(R.array.food_time_list));
        spnFoodTime.setAdapter(adapter);

        // Tapping the label opens the spinner's dropdown, so the spinner itself serves only as the
        // picker.
        tvFoodTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnFoodTime.performClick();
            }
        });
        spnFoodTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Android also fires this once for the initial selection, so after layout the
                // label shows the first entry. If menuBean is still null at that point, the
                // recommendation is skipped and setValues fills it in later.
                tvFoodTime.setText(foodTimeList.get(position));
                findRecommendedPortionSize(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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

        sbFat = findViewById(R.id.sbFat);
        sbNetCarbs = findViewById(R.id.sbNetCarbs);
        sbProtein = findViewById(R.id.sbProtein);
        // The sliders are disabled so they only display values and cannot be dragged.
        sbFat.setEnabled(false);
        sbNetCarbs.setEnabled(false);
        sbProtein.setEnabled(false);

        tvTotalNutrients = findViewById(R.id.tvTotalNutrients);
        tvTotalNutrients.setVisibility(View.GONE);
        pcFood = findViewById(R.id.pcFood);
        etServingSize = findViewById(R.id.etServingSize);
        spnServingUnit = findViewById(R.id.spnServingUnit);
        tvWalking = findViewById(R.id.tvWalking);
        tvRunning = findViewById(R.id.tvRunning);
        tvBicycling = findViewById(R.id.tvBicycling);
        tvCalSentence = findViewById(R.id.tvCalSentence);
        ivItemImage = findViewById(R.id.ivItemImage);

        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRecipe();
            }
        });


        // A passed bean is used directly. Otherwise the item is looked up by the "menu_id" extra,
        // which must then be present.
        if (getIntent().hasExtra(Constants.DATA)) {
            menuBean = (MenuBean) getIntent().getSerializableExtra(Constants.DATA);
            setValues();
        } else {
            itemId = getIntent().getStringExtra("menu_id");
            getMenuItemDetail();
        }


    }

    /**
     * Fetches the item by itemId with the user's stored token. Progress stays visible until either
     * callback runs, and a successful reply populates the screen through setValues.
     */
    private void getMenuItemDetail() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("menu_id", itemId);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getMenuDetail(params, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<MenuBean>>() {
            @Override
            public void onResponse(Call<ApiResp<MenuBean>> call, Response<ApiResp<MenuBean>> response) {
                hideProgress();
                // Both the HTTP status and the server's own code must indicate success; anything
                // else goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    //success
                    menuBean = response.body().getData();
                    setValues();
                } else {
                    //server error
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MenuBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddMenuLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Computes the portion whose energy equals DEFAULT_QUANTITY, given that energy is stated per
     * 100 units: 100 × 100 / energy. For energy "250" that is 40 units. The energy string must
     * parse as a number, and an energy of 0 gives an infinite result.
     */
    private void findRecommendedPortionSize(int foodtime) {
        if(menuBean!=null) {
            Log.e("QTY", DEFAULT_QUANTITY + " ENER:" + menuBean.getEnergy());
            double kCal = DEFAULT_QUANTITY * 100.0 / Double.parseDouble(menuBean.getEnergy());
            tvRecommended.setText("Recommended Portion Size:" + Utils.formatNumber(kCal) + " " + menuBean.getItemUnit());
        }
    }

    /**
     * Fills the labels from menuBean and wires the unit spinner and serving-size field, so it must
     * run only after menuBean is set.
     */
    private void setValues() {
        tvFat.setText(menuBean.getCholesterol());
        tvCarbs.setText(menuBean.getCarbohydrate());
        tvProtein.setText(menuBean.getProtein());
        tvServing.setText("(100 "+menuBean.getItemUnit()+")");
        tvItemName.setText(menuBean.getTitle());
        rbItem.setRating(0);
        // This is set before the TextWatcher is added, so the default does not trigger a
        // recalculation. The first totals come from the unit spinner's initial selection instead.
        etServingSize.setText("100");

        // The unit spinner offers a single entry, the item's own unit.
        String[] units = { menuBean.getItemUnit()};

        tvServingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnServingUnit.performClick();
            }
        });
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.raw_spinner, units);
        spnServingUnit.setAdapter(adapter);
        spnServingUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // This also fires for the initial selection, which computes the totals for the
                // default quantity of 100.
                tvServingUnit.setText((String) adapterView.getItemAtPosition(position));

                setNutrientValues();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        etServingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Totals are recomputed only while the field holds text. Clearing it resets
                // grams, protein, calories, carbs and fat to 0.
                if (charSequence.toString().length() >= 1) {
                    setNutrientValues();
                } else {
                    grams = 0;
                    protein = calories = carbs = fat = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Fills the recommendation now, in case the food time spinner's first selection fired
        // before menuBean existed.
        findRecommendedPortionSize(0);

    }

    /**
     * Reads the typed quantity into grams, multiplying by Constants.OZ_VALUE only when the
     * selected unit is "oz - 28g". It then scales each per-100 nutrient value by that amount. For
     * example, quantity 150 with energy "250" gives calories of 150 × 250 / 100 = 375. The
     * nutrient strings must parse as floats.
     */
    private void setNutrientValues() {
        if (((String) spnServingUnit.getSelectedItem()).equalsIgnoreCase("oz - 28g")) {
            grams = Utils.convertToDbl(etServingSize.getText().toString()) * Constants.OZ_VALUE;
        } else {
            grams = Utils.convertToDbl(etServingSize.getText().toString());
        }

        Log.e("Grams Found ", grams + "" );

        // nutrient values of the item are given per 100 units
        protein = grams * (Float.parseFloat(menuBean.getProtein()) / 100.0);
        calories = grams * (Float.parseFloat(menuBean.getEnergy()) / 100.0);
        carbs = grams * (Float.parseFloat(menuBean.getCarbohydrate()) / 100.0);
        fat = grams * (Float.parseFloat(menuBean.getCholesterol()) / 100.0);
    }


    /**
     * Each activity's minutes are the calories divided by that activity's per-minute burn, which
     * is MEI_CONSTANT × the activity factor × user weight. The int cast truncates toward zero, so
     * with a per-minute burn of 5, 375 calories reads "75 minutes". The stored weight must parse
     * as a double. A weight of 0 makes the division infinite, and the cast then yields
     * Integer.MAX_VALUE.
     */
    private void setCaloriesBurn(double calories) {

        Double userWeight = Double.parseDouble(AppPref.getUserWeight(this));
        Log.e("userweight", userWeight + "");
        double cyclingMin = Constants.MEI_CONSTANT * Constants.CYCLING * userWeight;
        double runningMin = Constants.MEI_CONSTANT * Constants.RUNNING * userWeight;
        double walkingMin = Constants.MEI_CONSTANT * Constants.WALKING * userWeight;

        tvBicycling.setText((int) (calories / cyclingMin) + " minutes");
        tvRunning.setText((int) (calories / runningMin) + " minutes");
        tvWalking.setText((int) (calories / walkingMin) + " minutes");

        tvCalSentence.setText(Constants.burn_cals + (int) calories + " calories?");
    }

    /**
     * Rounds to at most two decimals using DecimalFormat's default half-even mode and the default
     * locale's symbols. The pattern does not cap integer digits, so 375.456 becomes "375.46".
     */
    public String format(Double value) {
        DecimalFormat formatter = new DecimalFormat("##.##");
        return formatter.format(value);
    }


    /**
     * Does nothing until menuBean is set, because getId is called on it. Nutrient fields are sent as last
     * computed by setNutrientValues and stay 0 until it has run once.
     */
    public void addRecipe() {
        if (menuBean == null) {
            return;
        }
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The server receives the item id, a fixed "menu" type, the 1-based food time, and each
        // nutrient total rounded by format.
        params.put("item_id", menuBean.getId());
        params.put("food_type", "menu");
        params.put("food_time", getFoodTimeValue());
        params.put("energy", "" + format(calories));
        params.put("carbohydrate", "" + format(carbs));
        params.put("protein", "" + format(protein));
        params.put("lipid_fat", "" + format(fat));
        // Unit and quantity are sent as the displayed text, not as the converted grams.
        params.put("item_unit", tvServingUnit.getText().toString().trim());
        params.put("item_quantity", etServingSize.getText().toString().trim());


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Here the token comes before the params, the opposite argument order to getMenuDetail.
        apiService.addFoodLog(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                // Same success rule as the detail request: the HTTP status and the server code
                // must both indicate success.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    //success
                    new GeneralDialog(ActivityAddMenuLog.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", "Menu Log Added Successfully",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Dismissing the success dialog through this listener ends the
                                    // activity and returns to the previous screen.
                                    finish();
                                }
                            }).show();
                } else {
                    //server error
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ActivityAddMenuLog.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Draws three colored slices when any value is positive. When none is positive it draws a
     * single grey slice of 100, so the chart is not blank. The center circle turns the pie into a
     * ring.
     */
    private void setPieChart(float water, float food, float exercise) {
        List<SliceValue> pieData = new ArrayList<>();

        if (water > 0 || food > 0 || exercise > 0) {
            pieData.add(new SliceValue(water, getResources().getColor(R.color.water)));
            pieData.add(new SliceValue(food, getResources().getColor(R.color.food)));
            pieData.add(new SliceValue(exercise, getResources().getColor(R.color.exercise)));

        } else {
            pieData.add(new SliceValue(100, getResources().getColor(R.color.grey2)));
        }


        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);

    }

    /**
     * Maps the shown food time label back to its 1-based position in the resource array, matching
     * case-insensitively after trimming; the third entry gives "3".
     */
    private String getFoodTimeValue() {
        String foodtime = tvFoodTime.getText().toString().trim();
        String[] foodTimeList = getResources().getStringArray(R.array.food_time_list);
        for (int i = 0; i < foodTimeList.length; i++) {
            if (foodtime.equalsIgnoreCase(foodTimeList[i])) {
                return "" + (i + 1);
            }
        }

        // This fallback is used when the label matches no entry in the array.
        return "2";
    }
}

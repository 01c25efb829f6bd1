/*
 * Shows one recipe's details and lets the user return either the whole recipe at a chosen serving
 * size or the ingredient list to the activity that started it. The recipe id comes from the
 * launching intent. getRecipeDetails fetches the full record over Retrofit, and its callback fills
 * the header through setValues and builds the ingredient adapter. The checkbox switches between
 * the two modes by toggling the adapter's selection state and the serving field. The Add button
 * puts the resulting FoodBean list in the result intent and finishes; convertToFoodBean scales the
 * recipe totals to the entered quantity.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.IngredientsSelectionAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDetailDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRecipeIngrediantActivity extends BaseActivity {


    RecyclerView rvIngredients;
    TextView tvHighProtein, tvEnergy, tvServing, tvItemName;
    ImageView ivItemImage;
    ScaleRatingBar rbRecipe;
    Button btnAdd;
    IngredientsSelectionAdapter ingSelAdapter;
    RecipeBean recipeBean;
    /**
     * Set from the passed RecipeBean or from a plain string extra; recipeBean stays null in the
     * string case.
     */
    String recipeId;
    CheckBox cbSelectRecipe;
    EditText etServingSize;
    /**
     * Stays null until the details request succeeds; the whole-recipe branch of the Add button and
     * convertToFoodBean read it.
     */
    RecipeDetailDataRecord recipeDetailDataRecord;
    TextView tvServingUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectrecipeingredients);
        init();
    }

    private void init() {
        initBack();
        rvIngredients = findViewById(R.id.rvIngredients);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        tvEnergy = findViewById(R.id.tvEnergy);
        tvServing = findViewById(R.id.tvServing);
        tvItemName = findViewById(R.id.tvItemName);
        ivItemImage = findViewById(R.id.ivItemImage);
        rbRecipe = findViewById(R.id.rbRecipe);
        btnAdd = findViewById(R.id.btnAdd);
        cbSelectRecipe = findViewById(R.id.cbSelectRecipe);
        etServingSize = findViewById(R.id.etServingSize);
        tvServingUnit= findViewById(R.id.tvServingUnit) ;
        // The DATA extra may be a serialized RecipeBean or a bare id string: a failed cast, or a
        // missing bean whose getId call throws, falls through to reading the extra as a string.
        try {
            recipeBean = (RecipeBean) getIntent().getSerializableExtra(Constants.DATA);
            recipeId = recipeBean.getId();
        } catch (Exception e) {
            recipeId = getIntent().getStringExtra(Constants.DATA);
        }
        getRecipeDetails();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvIngredients.setLayoutManager(linearLayoutManager);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box unchecked and no adapter yet, the caller still gets RESULT_OK with
                // an empty list.
                ArrayList<FoodBean> foodBeans = new ArrayList<>();
                if (cbSelectRecipe.isChecked()){
                    // Whole-recipe mode does nothing before the details have loaded, so the screen
                    // stays open.
                    if (recipeDetailDataRecord == null)
                        return;
                    FoodBean foodBean;
                    // Any NumberFormatException raised while converting, such as one from an empty
                    // or non-numeric serving size, shows a toast and keeps the screen open.
                    try {
                        foodBean = convertToFoodBean();
                    } catch (NumberFormatException e) {
                        Toast.makeText(SelectRecipeIngrediantActivity.this, "please enter a valid serving size", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    foodBeans.add(foodBean);
                }else {
                    // Ingredient mode returns the adapter's list as it is; the adapter decides
                    // what that list holds.
                    if(ingSelAdapter!=null && ingSelAdapter.getIngredients()!=null)
                        foodBeans = ingSelAdapter.getIngredients();
                }

                Intent intent = new Intent();
                intent.putExtra(Constants.DATA, foodBeans);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cbSelectRecipe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // the adapter only exists once the recipe details have loaded
                if (ingSelAdapter != null)
                    ingSelAdapter.setSelection(!b);
                // Serving size only applies to whole-recipe mode, so its field and unit label are
                // enabled only while the box is checked; the adapter receives the opposite flag.
                if (b) {
                    etServingSize.setEnabled(true);
                    tvServingUnit.setEnabled(true);
                } else {
                    etServingSize.setEnabled(false);
                    tvServingUnit.setEnabled(false);
                }
            }
        });
    }

    private void getRecipeDetails() {
        Map<String, String> mData = new HashMap<>();

        mData.put("id", "" + recipeId);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The secure token from AppPref is sent with the id map. The call is asynchronous, so the
        // header and list stay empty until onResponse runs.
        Call<ApiResp<RecipeDetailDataRecord>> recipeCountCall = apiService.getRecipeDetails(AppPref.getSecureToken(this), mData);
        recipeCountCall.enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                // Both an HTTP success and the API's own success code are required; anything else
                // goes to the shared server-error handler with the raw body.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp apiResp = response.body();
                    // The record is stored in the field first because setValues and the later Add
                    // click read it from there.
                    recipeDetailDataRecord = (RecipeDetailDataRecord) apiResp.getData();
                    setValues();
                    ingSelAdapter = new IngredientsSelectionAdapter(SelectRecipeIngrediantActivity.this, recipeDetailDataRecord.getIngredients());
                    rvIngredients.setAdapter(ingSelAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SelectRecipeIngrediantActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setValues() {
        // These labels show the recipe's total energy and its serving size as sent. etServingSize
        // is prefilled with the same serving size as a starting quantity.
        tvEnergy.setText(recipeDetailDataRecord.getTotalEnergy() + " Kcal");
        tvServing.setText(recipeDetailDataRecord.getServingSize() + " " + recipeDetailDataRecord.getItemUnit());
        etServingSize.setText(""+recipeDetailDataRecord.getServingSize());
        tvServingUnit.setText(recipeDetailDataRecord.getItemUnit());
        tvItemName.setText(recipeDetailDataRecord.getRecipeName());
        rbRecipe.setRating(Float.parseFloat(recipeDetailDataRecord.getAverageRatings()));
        Glide.with(this)
                .load(recipeDetailDataRecord.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop())
                .into(ivItemImage);

        // Badge macros are per serving, each total divided by the number of servings; for example,
        // 40 g of protein over 4 servings gives 10.
        float pro = Float.parseFloat(recipeDetailDataRecord.getTotalProtein())/Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float fat = Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat())/Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float carb = Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate())/Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());
        float cal = Float.parseFloat(recipeDetailDataRecord.getTotalEnergy());
        float sn = Utils.convertToInt(recipeDetailDataRecord.getNumOfServing());

        // If all three are zero the badge is hidden. Otherwise the largest wins, with ties going
        // to protein and then fat: protein 10, fat 10, carbs 5 reads as protein, and protein 5,
        // fat 8, carbs 8 reads as fat.
        if (pro == fat && pro == carb && pro == 0) {
            tvHighProtein.setVisibility(View.GONE);
        } else if (pro >= fat && pro >= carb) {
            tvHighProtein.setText("High in Protein");
            tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fat >= pro && fat >= carb) {
            tvHighProtein.setText("High in Fat");
            tvHighProtein.setBackgroundResource(R.drawable.rect2);

        } else {
            tvHighProtein.setText("High in Carbs");
            tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }
    }

    /**
     * Builds one FoodBean for the whole recipe at the quantity typed in etServingSize. The
     * quantity text is stored as typed and also parsed for scaling, so non-numeric text throws
     * NumberFormatException back to the Add handler.
     */
    private FoodBean convertToFoodBean() {
        FoodBean foodBean = new FoodBean();
        foodBean.setItemName(recipeDetailDataRecord.getRecipeName());
        foodBean.setId(recipeDetailDataRecord.getId());
        foodBean.setQty(etServingSize.getText().toString());
        foodBean.setItemUnit(recipeDetailDataRecord.getItemUnit());
        // Fixed values: the UPC is set to 1 and the source to recipe for entries built from a
        // recipe.
        foodBean.setUpcNumber("1");
        foodBean.setSource("recipe");
        foodBean.setRecipeImageUrl(recipeDetailDataRecord.getRecipeImageUrl());


      // Nutrients are scaled per unit of recipe weight, not per serving. For example, 800 kcal
      // over a weight of 400 gives 2 per unit, so a quantity of 150 yields 300.
      float proPerSer = Float.parseFloat(recipeDetailDataRecord.getTotalProtein())/Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
       float fatPerSer =  Float.parseFloat(recipeDetailDataRecord.getTotalLipidFat())/Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float carbPerSer =  Float.parseFloat(recipeDetailDataRecord.getTotalCarbohydrate())/Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());
        float calPerSer =  Float.parseFloat(recipeDetailDataRecord.getTotalEnergy())/Utils.convertToInt(recipeDetailDataRecord.getRecipeWeight());

        float qty = Float.parseFloat(etServingSize.getText().toString());
        // A zero or negative quantity leaves the four nutrient fields unset on the bean.
        if(qty>0){
            foodBean.setEnergy(""+(calPerSer*qty));
            foodBean.setProtein(""+(proPerSer*qty));
            foodBean.setLipidFat(""+(fatPerSer*qty));
            foodBean.setCarbohydrate(""+(carbPerSer*qty));
        }
        Log.e("Returning","foodbean:"+foodBean.getItemName());
        return foodBean;

    }
}

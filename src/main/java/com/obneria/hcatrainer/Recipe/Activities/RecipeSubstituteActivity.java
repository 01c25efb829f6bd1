/*
 * Displays one logged recipe, received as a serialized FoodLogObj, and lets the user manage
 * substitutes for the recipe itself and for each of its ingredients. setData draws the screen from
 * foodLogObj: a macro pie chart, a dominant-macro label, the serving, the recipe's first
 * substitute card, the ingredient list and a nutrients link. A substitute is picked in
 * FoodCreateDiatplanActivity, started for a result. onActivityResult hands the chosen FoodBean to
 * apiCallAddSuggestion, whose response replaces foodLogObj and reruns setData. The flags
 * isFromIngredients and isDeleteIngredient are set just before each picker launch or delete
 * request, and they decide whether the server call and its local follow-up target the recipe or an
 * ingredient.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogObj;
import com.obneria.hcatrainer.Food.Beans.SubstituteBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.RecipeSubsituteAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RecipeIngredients;
import com.obneria.hcatrainer.Recipe.listeners.IngredientItemClickListener;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IngredientItemClickListener so the ingredient adapter, built in setData with this
 * activity as its listener, can send like, substitute and delete taps back here.
 */
public class RecipeSubstituteActivity extends BaseActivity implements IngredientItemClickListener {
    private RecyclerView ingredientrv;

    PieChartView pcFood;
    TextView tvName, tvServing, tvHighProtein, tvFat, tvCarbs, tvProtein, servingValue,
            energyValue, tvSuggestionName, tvFatS, tvCarbsS, tvProteinS;

    ImageView ivFoodSuggestion;
    private String id;
    private FoodLogObj foodLogObj;
    /**
     * Held as a field so the confirm listener, created inside the dialog's constructor call, can
     * dismiss the same dialog.
     */
    PortfolioDialog messageDialog = null;
    RelativeLayout llSuggestion;
    /**
     * Request code for the substitute picker. onActivityResult does not compare it, so any
     * RESULT_OK result carrying a FoodBean is treated as a pick.
     */
    private static final int FOOD_SUGGESTION = 1037;
    /**
     * Ingredient chosen in onSubstituteIngredients; apiCallAddSuggestion reads it only while
     * isFromIngredients is true.
     */
    private RecipeIngredients recipeIngredients;
    /**
     * True when the pending picker result belongs to an ingredient, false when it belongs to the
     * recipe itself; set just before each picker launch.
     */
    private boolean isFromIngredients;
    ImageView ivDelete;
    ImageView ivRecipeIcon;
    private RecipeSubsituteAdapter recipeSubsituteAdapter;
    /**
     * Chooses how a successful delete is applied locally: true for an ingredient row, false for
     * the recipe's substitute card.
     */
    private boolean isDeleteIngredient;
    RelativeLayout rlNutrient;
    TextView tvNutrientcount;
    TextView tvEnergy;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recipe_substitute);
        // foodLogObj must be present, because init calls setData, which reads it at once.
        foodLogObj = (FoodLogObj) getIntent().getSerializableExtra("food");
        init();
    }

    private void init() {
        initBack();
        // Sent as user_id when a substitute is added.
        id = getIntent().getStringExtra(Constants.DATA);

        ingredientrv = findViewById(R.id.rvsubsitute);
        pcFood = findViewById(R.id.pcFood);
        tvName = findViewById(R.id.tvName);
        tvServing = findViewById(R.id.tvServing);
        tvHighProtein = findViewById(R.id.tvHighProtein);
        ivFoodSuggestion = findViewById(R.id.ivFoodSuggestion);
        tvFat = findViewById(R.id.tvFat);
        tvCarbs = findViewById(R.id.tvCarbs);
        tvProtein = findViewById(R.id.tvProtein);
        servingValue = findViewById(R.id.servingValue);
        energyValue = findViewById(R.id.energyValue);
        tvSuggestionName = findViewById(R.id.tvSuggestionName);
        tvFatS = findViewById(R.id.tvFatS);
        tvCarbsS = findViewById(R.id.tvCarbsS);
        tvProteinS = findViewById(R.id.tvProteinS);
        llSuggestion = findViewById(R.id.llSuggestion);
        ivDelete = findViewById(R.id.ivDeleteSubstitute);
        ivRecipeIcon = findViewById(R.id.ivrecipedetail);
        rlNutrient = findViewById(R.id.nutrientlayout);
        tvNutrientcount = findViewById(R.id.nutrientCounttv);
        tvEnergy = findViewById(R.id.tvEnergy);
        // setData attaches its own listeners and runs again after each added substitute, using the
        // server's updated object.
        setData();

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes the recipe's first substitute, which is the one shown in the
                // card.
                messageDialog = new PortfolioDialog(RecipeSubstituteActivity.this,
                        R.style.ThemeOverlay_AppCompat_Dialog, "Success", "Are you sure, you want to delete the substitute?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // False sends the success branch of apiCallDeleteSubstitute to hiding the
                        // card; the position 0 passed next is not read on that path.
                        isDeleteIngredient = false;
                        apiCallDeleteSubstitute(foodLogObj.getSubstitute().get(0).getId(), 0);

                    }
                });
                messageDialog.enableClose();
                messageDialog.show();
            }
        });

        ivFoodSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming pick as a recipe-level substitute, so apiCallAddSuggestion
                // sends the recipe's own item id.
                isFromIngredients = false;
                Intent intent = new Intent(RecipeSubstituteActivity.this, FoodCreateDiatplanActivity.class);
                intent.putExtra(Constants.DATA, "Suggestion");
                intent.putExtra("from", "Recipe-Substitute");
                // The result comes back through onActivityResult.
                startActivityForResult(intent, FOOD_SUGGESTION);

            }
        });

        // The recipe icon and the recipe name both open the recipe details for foodLogObj's item
        // id, passed under menu_id.
        ivRecipeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", foodLogObj.getItemId());
                startActivity(intent);
            }
        });
    }

    /**
     * Redraws the screen from foodLogObj; called once from init and again after each successful
     * add with the returned log.
     */
    private void setData() {
        double protein = 0, carbse = 0, fat = 0, pr, fr, cr;
        float macroTotal;
        // Empty macro strings count as 0. Non-empty ones must parse as numbers, or
        // Float.parseFloat throws NumberFormatException.
        if (!TextUtils.isEmpty(foodLogObj.getProtein())) {
            protein = Float.parseFloat(foodLogObj.getProtein());
        }
        if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate())) {
            carbse = Float.parseFloat(foodLogObj.getCarbohydrate());
        }
        if (!TextUtils.isEmpty(foodLogObj.getLipidFat())) {
            fat = Float.parseFloat(foodLogObj.getLipidFat());
        }
        // Example: protein 20, carbs 30 and fat 10 give a total of 60 and shares of about 33.3, 50
        // and 16.7 percent.
        macroTotal = (float) (protein + fat + carbse);
        // A zero total becomes 1 so the division below never divides by zero; every share is then
        // 0.
        if (macroTotal == 0) macroTotal = 1;
        float proteinShare = ((float) protein * 100) / macroTotal;
        float fatShare = ((float) fat * 100) / macroTotal;
        float carbShare = ((float) carbse * 100) / macroTotal;
        // Shares are capped at 100 and then raised to at least 1, so each slice stays visible.
        // With all macros 0, the chart shows three equal slices of 1.
        pr = proteinShare > 100 ? 100 : proteinShare;
        fr = fatShare > 100 ? 100 : fatShare;
        cr = carbShare > 100 ? 100 : carbShare;
        cr = cr <= 0 ? 1 : cr;
        fr = fr <= 0 ? 1 : fr;
        pr = pr <= 0 ? 1 : pr;
        // Picks the largest macro, with ties going to protein first, then fat. With 20 protein, 30
        // carbs and 10 fat, neither of the first two tests passes, so the label reads High in
        // Carbs. When all three are 0 the label is hidden.
        if (!(protein == fat && protein == carbse && protein == 0)) {
            if (protein >= fat && protein >= carbse) {
                tvHighProtein.setText("High in Protein");
                tvHighProtein.setTextColor(getResources().getColor(R.color.food));
            } else if (fat >= protein && fat >= carbse) {
                tvHighProtein.setText("High in Fat");
                tvHighProtein.setTextColor(getResources().getColor(R.color.exercise));
            } else {
                tvHighProtein.setText("High in Carbs");
                tvHighProtein.setTextColor(getResources().getColor(R.color.water));
            }
        } else {
            tvHighProtein.setVisibility(View.GONE);
        }



        List<SliceValue> values = new ArrayList<>();

        // Slice colors match the label colors: water for carbs, food for protein, exercise for
        // fat.
        SliceValue cp = new SliceValue((float) cr, getResources().getColor(R.color.water));
        values.add(cp);
        SliceValue pp = new SliceValue((float) pr, getResources().getColor(R.color.food));
        values.add(pp);
        SliceValue fp = new SliceValue((float) fr, getResources().getColor(R.color.exercise));
        values.add(fp);
        PieChartData pieChartData = new PieChartData(values);
        tvEnergy.setText(foodLogObj.getEnergy()+" cal");
        pieChartData.setHasCenterCircle(true);
        pcFood.setPieChartData(pieChartData);

        tvName.setText(foodLogObj.getRecipeName());
        tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", foodLogObj.getItemId());
                startActivity(intent);
            }
        });

        tvSuggestionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A recipe substitute opens the recipe details for the substitute's item id.
                // Anything else opens the substitute on the food screen in detail mode.
                SubstituteBean substitute = foodLogObj.getSubstitute().get(0);
                if (substitute.getFoodType().equals("recipe")) {
                    Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
                    intent.putExtra("menu_id", substitute.getItemId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RecipeSubstituteActivity.this, ActivitySelectFood.class);
                    intent.putExtra(Constants.DATA, substitute.getItemId());
                    intent.putExtra("source", substitute.getSource());
                    intent.putExtra("ndb_number", substitute.getNdbNumber());
                    intent.putExtra("is_detail_page", true);
                    startActivity(intent);
                }
            }
        });

        // These lines show the raw strings, while the chart uses the parsed numbers.
        tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
        tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
        tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");

        // Only the first substitute is shown. An empty list hides the card and shows the add icon
        // instead.
        if (foodLogObj.getSubstitute().size() > 0) {
            SubstituteBean sb = foodLogObj.getSubstitute().get(0);
            llSuggestion.setVisibility(View.VISIBLE);
            tvSuggestionName.setText(sb.getItemName() + " (" + sb.getItemQuantity() + " - " + sb.getItemUnit() + ")");
            tvFatS.setText("Fat " + sb.getLipidFat() + " g");
            tvCarbsS.setText("Net Carbs " + sb.getCarbohydrate() + " g");
            tvProteinS.setText("Protein " + sb.getProtein() + "g");
            energyValue.setText(sb.getEnergy());
            // Example: a quantity of 2.5 becomes 2.50.
            String serving = getFormattedAmount(sb.getItemQuantity());
            if (serving.equalsIgnoreCase("0")) {
                Double d = Double.parseDouble(sb.getItemQuantity());
                DecimalFormat df = new DecimalFormat("#");
                serving = df.format(d);
            }
            // The unit here comes from getFood_s_item_unit, while the card title uses getItemUnit.
            servingValue.setText(serving + " - " + sb.getFood_s_item_unit());
            ivFoodSuggestion.setVisibility(View.GONE);
        } else {
            llSuggestion.setVisibility(View.GONE);
            ivFoodSuggestion.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every setData call, so the list reflects the latest
        // foodLogObj; this activity is passed as its listener.
        ingredientrv.setLayoutManager(new LinearLayoutManager(this));
        recipeSubsituteAdapter = new RecipeSubsituteAdapter(this, foodLogObj.getIngredientsList(), this);
        ingredientrv.setAdapter(recipeSubsituteAdapter);
        // The nutrients row appears only when the list is non-null and non-empty.
        if (foodLogObj.getNutrientsList() != null && foodLogObj.getNutrientsList().size() > 0) {
            rlNutrient.setVisibility(View.VISIBLE);
            tvNutrientcount.setText(foodLogObj.getNutrientsCount());
        } else {
            rlNutrient.setVisibility(View.GONE);
        }

        rlNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the nutrient list in a FoodDetailBeanRecord so FoodNutriSummaryActivity
                // can show it. The recipe quantity is passed as grams.
                FoodDetailBeanRecord foodDetailBean = new FoodDetailBeanRecord();
                foodDetailBean.setNutrients(foodLogObj.getNutrientsList());
                Intent intent = new Intent(RecipeSubstituteActivity.this, FoodNutriSummaryActivity.class);
                intent.putExtra(Constants.DATA, foodDetailBean);
                intent.putExtra("grams", Utils.convertToDbl(foodLogObj.getItemQuantity()));
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the picked food as a substitute and, on success, replaces foodLogObj with the returned
     * log and redraws. isFromIngredients selects the target. The ingredient path sends the
     * ingredient's item id as foodlog_item_id and as_ingradient Yes, while the recipe path sends
     * the recipe's item id. food_type falls back to food_item when the pick has none.
     */
    private void apiCallAddSuggestion(FoodBean item) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("energy", item.getEnergy());
        map.put("carbohydrate", item.getCarbohydrate());
        map.put("protein", item.getProtein());
        map.put("lipid_fat", item.getLipidFat());
        map.put("item_unit", item.getItemUnit());
        map.put("item_quantity", item.getQty());
        String type = !TextUtils.isEmpty(item.getFoodType()) ? item.getFoodType() : "food_item";
        if (isFromIngredients) {
            map.put("food_log_id", foodLogObj.getId());
            map.put("foodlog_item_id", recipeIngredients.getItemId());
            map.put("food_time", foodLogObj.getFoodTime());
            map.put("item_id", item.getId());
            map.put("as_ingradient", "Yes");
            map.put("food_type", type);
        } else {
            map.put("item_id", item.getId());
            map.put("food_log_id", foodLogObj.getId());
            map.put("foodlog_item_id", foodLogObj.getItemId());
            map.put("food_time", foodLogObj.getFoodTime());
            map.put("food_type", type);
        }

        // Authenticated with the stored secure token. Retrofit delivers the callback on the
        // Android main thread, so views can be updated directly.
        ApiClient.getClient().create(ApiInterface.class).addRecipeSuggestion(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx status and a body code equal to
                // Constants.SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Reassigning before setData makes the redraw use the server's view of the
                    // log, including the new substitute.
                    foodLogObj = response.body().getData();
                    setData();
                    // showDialogFailure is used here with a Success title to show the server's
                    // message.
                    showDialogFailure("Success", response.body().getMessage());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            FoodBean item = (FoodBean) data.getSerializableExtra(Constants.DATA);
            if (item != null) {

                apiCallAddSuggestion(item);
            }
        }
    }

    /**
     * Deletes a substitute by id. position is read only when isDeleteIngredient is true, to find
     * the ingredient whose first substitute is removed locally.
     */
    private void apiCallDeleteSubstitute(String calendarid, int position) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", calendarid);
        ApiClient.getClient().create(ApiInterface.class).deleteFoodSuggestion(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    showDialogFailure("Success", response.body().getMessage());
                    // The ingredient path drops that ingredient's first substitute locally and
                    // refreshes the list. The recipe path hides the card and shows the add icon; foodLogObj keeps
                    // its substitute list until the next setData().
                    if (isDeleteIngredient) {
                        foodLogObj.getIngredientsList().get(position).getSubstitute().remove(0);
                        recipeSubsituteAdapter.notifyDataSetChanged();
                    } else {
                        llSuggestion.setVisibility(View.GONE);
                        ivFoodSuggestion.setVisibility(View.VISIBLE);
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a like for a substitute. On success nothing on screen changes; only errors are
     * reported.
     */
    private void apiCallLikeSubstitute(String foodLogId, String liked_substitute) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("food_log_id", foodLogId);
        map.put("liked_substitute", liked_substitute);
        ApiClient.getClient().create(ApiInterface.class).likeFoodSuggestion(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<FoodLogObj>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
                hideProgress();
                if (!response.isSuccessful() || response.body().getCode() != Constants.SUCCESS_CODE) {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter callback; forwards its arguments unchanged.
     */
    @Override
    public void OnLikeClicked(String foodLogid, String liked_substitute) {
        apiCallLikeSubstitute(foodLogid, liked_substitute);
    }

    @Override
    public void onSubstituteIngredients(RecipeIngredients item) {
        isFromIngredients = true;
        recipeIngredients = item;
        Intent intent = new Intent(this, FoodCreateDiatplanActivity.class);
        intent.putExtra(Constants.DATA, "Suggestion");
        intent.putExtra("from", "Recipe-Substitute");
        startActivityForResult(intent, FOOD_SUGGESTION);
    }

    @Override
    public void onDeleteSubstitute(String calendarid, int position) {
        isDeleteIngredient = true;
        apiCallDeleteSubstitute(calendarid, position);
    }

    /**
     * Rounds to two decimals in US format, then formats again with the device's default locale, so
     * the decimal separator follows device settings. val must parse as a double, or
     * NumberFormatException is thrown.
     */
    public String getFormattedAmount(String val) {
        Double amt = Double.parseDouble(val);
        String split = String.format(Locale.US, "%.2f", amt);
        String[] decimalSplit = split.split("\\.");
        if (decimalSplit.length == 0) {
            return "0";
        } else {
            return String.format("%.2f", Double.parseDouble(split));
        }
    }
}

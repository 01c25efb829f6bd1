/*
 * Adapts the recipe creation form into an editor for an existing recipe. onFormReady reads the id,
 * locks the save button and requests the details. A good reply goes through setValues, which fills
 * the fields and rebuilds the ingredient list before saving is unlocked. recipeId is the one piece
 * of state shared by loading and saving, and the three overrides at the end swap the create
 * request and message for their update counterparts.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDetailDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one of my recipes. The caller passes the recipe id as a String under Constants.DATA; the
 * form of CreateRecipeActivity is filled from recipes/get_details, and saving sends
 * recipes/update_recipe with the same fields plus "id" (a photo only when a new one was picked),
 * then closes with RESULT_OK.
 */
public class EditRecipeActivity extends CreateRecipeActivity {

    /**
     * Set once in onFormReady and read by both the details request and buildParams; an empty or
     * missing id finishes the screen before any request is made.
     */
    String recipeId;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_edit_recipe;
    }

    @Override
    protected void onFormReady() {
        tvTitle.setText("Edit Recipe");
        recipeId = getIntent().getStringExtra(Constants.DATA);
        if (TextUtils.isEmpty(recipeId)) {
            Toast.makeText(this, "No recipe to edit", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Nothing can be saved until the recipe has loaded.
        btnSave.setEnabled(false);
        getRecipeDetails();
    }

    private void getRecipeDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.ID, recipeId);
        ApiClient.getClient().create(ApiInterface.class)
                .getRecipeDetails(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
                    @Override
                    public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                        hideProgress();
                        // The code is null-checked before it is compared, so a reply without a
                        // code goes to the error branch instead of failing. Only a success code
                        // that comes with data fills the form.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE && response.body().getData() != null) {
                            setValues(response.body().getData());
                            // Only this path enables saving, so after a server error or a network
                            // failure the save button stays disabled.
                            btnSave.setEnabled(true);
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(EditRecipeActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setValues(RecipeDetailDataRecord recipe) {
        etRecipeName.setText(text(recipe.getRecipeName()));
        etServings.setText(text(recipe.getNumOfServing()));
        etPrepareTime.setText(text(recipe.getPrepareTime()));
        etDescription.setText(text(recipe.getDescription()));
        etNotes.setText(text(recipe.getRecipeNotes()));
        // Only the exact string "1" checks the box; null, "0" or any other value leaves it
        // unchecked.
        cbPublic.setChecked("1".equals(recipe.getIs_public()));
        // The loop does not stop at a match, so if two units match ignoring case the last one
        // wins. With no match the spinner keeps its current selection, and a null unit becomes "",
        // which matches only an empty entry.
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i].equalsIgnoreCase(text(recipe.getItemUnit()))) {
                spnUnit.setSelection(i);
            }
        }
        if (!TextUtils.isEmpty(recipe.getRecipeImageUrl())) {
            Glide.with(this).load(recipe.getRecipeImageUrl()).apply(new RequestOptions().centerCrop()).into(ivRecipeImage);
        }

        // Clearing first makes the list hold exactly the loaded ingredients; a null list leaves it
        // empty, and ingredientsChanged runs in both cases.
        ingredients.clear();
        if (recipe.getIngredients() != null) {
            for (IngredientBean ingredient : recipe.getIngredients()) {
                ingredients.add(clean(toFoodBean(ingredient)));
            }
        }
        ingredientsChanged();

        // The stored weight is kept as given; clearing the field lets the ingredients fill it
        // again.
        if (toDouble(recipe.getRecipeWeight()) > 0) {
            settingWeight = true;
            etRecipeWeight.setText(formatToRound(toDouble(recipe.getRecipeWeight())));
            settingWeight = false;
            weightEdited = true;
        }
        updateServingSize();
    }

    /**
     * Same field mapping as the ingredient picker uses (IngredientsSelectionAdapter): eqv travels
     * in upc_number.
     */
    private FoodBean toFoodBean(IngredientBean ingredient) {
        // Each call builds a new FoodBean from the ingredient's values as they are; a null source
        // or any source other than exactly "recipe" is sent as "food_items".
        FoodBean foodBean = new FoodBean();
        foodBean.setId(ingredient.getFoodItemId());
        foodBean.setItemName(ingredient.getItemName());
        foodBean.setQty(ingredient.getQuantity());
        foodBean.setItemUnit(ingredient.getUnit());
        foodBean.setUpcNumber(ingredient.getEqv());
        foodBean.setEnergy(ingredient.getEnergy());
        foodBean.setProtein(ingredient.getProtein());
        foodBean.setCarbohydrate(ingredient.getCarbohydrate());
        foodBean.setLipidFat(ingredient.getLipidFat());
        foodBean.setRecipeImageUrl(ingredient.getRecipe_image_url());
        // A whole recipe used as an ingredient stays one, so the service keeps its name and values.
        foodBean.setSource("recipe".equals(ingredient.getSource()) ? "recipe" : "food_items");
        return foodBean;
    }

    /**
     * Maps null to "" so setText and the unit comparison never get null; other values pass through
     * unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected Map<String, String> buildParams() {
        // Starts from the create form's fields and adds the recipe id; put replaces any id already
        // in the map.
        Map<String, String> map = super.buildParams();
        map.put(ApiParams.ID, recipeId);
        return map;
    }

    @Override
    protected Call<ApiResp<JSONObject>> buildCall(ApiInterface api, Map<String, String> params, MultipartBody.Part image) {
        return api.updateRecipe(AppPref.getSecureToken(this), params, image);
    }

    @Override
    protected String successMessage() {
        return "Recipe updated";
    }
}

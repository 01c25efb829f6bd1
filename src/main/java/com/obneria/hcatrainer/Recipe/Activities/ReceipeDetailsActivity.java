/*
 * Shows one recipe's details and lets the user post a review. init reads the recipe id from the
 * launching intent, looks up the views and fetches the detail record from the server. initValues
 * then fills the views, computes per-serving energy and nutrients, and picks a protein, fat or
 * carbohydrate label. The post-review control opens a rating dialog whose OK button submits the
 * rating. A successful submit dismisses the dialog and refetches the details, so the review count
 * and average rating refresh. The fields recipeId and ratingDialog carry state between these steps
 * and their network callbacks.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.Food.Fragments.RatingDialog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.RecipeIngredientsAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDetailDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceipeDetailsActivity extends BaseActivity {

    RecyclerView rvIngredients;

    ImageView ivRecipeImage,ivShare;

    TextView tvPreparationTime,tvServingSize,tvCalories,tvUsedCounter,tvHighProtein,tvDesc;

    TextView tvRecipeName,tvReviews,tvNotes,tvPostReview;

    ScaleRatingBar simpleRatingBar;

    LinearLayout llRating;

    /**
     * Set only when the intent carries a serialized recipe under Constants.DATA; otherwise it
     * stays null.
     */
    RecipeBean recipeBean;

    /**
     * Id sent both by the detail request and by the rating submission.
     */
    String recipeId;

    String callingFrom;

    /**
     * Kept as a field so the submit callback can dismiss the same dialog after the server
     * confirms.
     */
    RatingDialog ratingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipedetails);
        init();

    }

    /**
     * The intent is read before getRecipeDetails because the request uses recipeId, and the views
     * are looked up first so the callback can fill them.
     */
    private void init() {
        initBack();
        if (getIntent().hasExtra("calling_from")) {
            callingFrom = getIntent().getStringExtra("calling_from");
        }

        // The id comes from the serialized bean if present, else from the "menu_id" string extra;
        // with neither extra recipeId stays null.
        if (getIntent().hasExtra(Constants.DATA)) {
            recipeBean = (RecipeBean) getIntent().getSerializableExtra(Constants.DATA);
            recipeId = recipeBean.getId();
        }else{
            recipeId = getIntent().getStringExtra("menu_id");
        }
        rvIngredients=findViewById(R.id.rvIngredients);

        LinearLayoutManager manager = new LinearLayoutManager(ReceipeDetailsActivity.this);
        rvIngredients.setLayoutManager(manager);

        ivRecipeImage=findViewById(R.id.ivRecipeImage);
        tvPostReview=findViewById(R.id.tvPostReview);
        tvPreparationTime=findViewById(R.id.tvPreparationTime);
        tvDesc=findViewById(R.id.tvDesc);
        ivShare=findViewById(R.id.ivShare);
        tvRecipeName=findViewById(R.id.tvRecipeName);
        tvReviews=findViewById(R.id.tvReviews);
        tvNotes=findViewById(R.id.tvNotes);
        tvServingSize=findViewById(R.id.tvServingSize);
        tvCalories=findViewById(R.id.tvCalories);
        tvUsedCounter=findViewById(R.id.tvUsedCounter);
        tvHighProtein=findViewById(R.id.tvHighProtein);
        simpleRatingBar = (ScaleRatingBar)findViewById(R.id.simpleRatingBar);
        llRating=findViewById(R.id.llRating);

        getRecipeDetails();
    }

    /**
     * Shows progress and posts the id with the stored token. A successful response with a data
     * payload fills the views. An HTTP error toasts the response message, and a transport failure
     * logs and shows a generic toast. Progress is hidden in both callbacks. It is also rerun after
     * a successful rating submission.
     */
    private void getRecipeDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", recipeId);
        Call<ApiResp<RecipeDetailDataRecord>> call = ApiClient.getClient().
                create(ApiInterface.class).getRecipeDetails(AppPref.getSecureToken(ReceipeDetailsActivity.this), map);
        call.enqueue(new Callback<ApiResp<RecipeDetailDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDetailDataRecord>> call, Response<ApiResp<RecipeDetailDataRecord>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // A missing body or data leaves every view with its previous values.
                    RecipeDetailDataRecord data = response.body() != null ? response.body().getData() : null;
                    if (data != null) {
                        initValues(data);
                    }
                } else {
                    Toast.makeText(ReceipeDetailsActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDetailDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ReceipeDetailsActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the views from a detail record; on a refresh after a review it overwrites the previous
     * values.
     */
    private void initValues(RecipeDetailDataRecord recipe) {
        displayImage(recipe.getRecipeImageUrl(), ivRecipeImage);
        tvRecipeName.setText(recipe.getRecipeName());
        tvReviews.setText("Reviews (" + recipe.getTotalRatings() + ")");
        tvNotes.setText(recipe.getRecipeNotes());
        tvServingSize.setText("Serving Size: " + recipe.getServingSize() + " " + recipe.getItemUnit());
        // Energy per serving is total energy divided by the number of servings, parsed as doubles.
        // For example "500" and "4" give "Energy :125.0Cal". It is set only when both strings are
        // non-empty.
        if (!TextUtils.isEmpty(recipe.getTotalEnergy()) && !TextUtils.isEmpty(recipe.getNumOfServing())) {
            tvCalories.setText("Energy :" +
                    (Double.parseDouble(recipe.getTotalEnergy()) / Double.parseDouble(recipe.getNumOfServing())) + "Cal");
        }
        tvUsedCounter.setText("Used :" + recipe.getTotalRecipeUsed());
        tvPreparationTime.setText(recipe.getPrepareTime());
        tvDesc.setText(recipe.getDescription());

        // For example, an average of "3.5" shows three and a half stars; an empty average leaves
        // the bar unchanged.
        if(!TextUtils.isEmpty(recipe.getAverageRatings())) {
            simpleRatingBar.setRating((float) Float.parseFloat(recipe.getAverageRatings()));
            Log.e("TEST","-----data----"+ Float.parseFloat(recipe.getAverageRatings()));
        }

        List<IngredientBean> ingredients = recipe.getIngredients();
        // An adapter is attached only for a non-empty list; otherwise the list keeps whatever
        // adapter it already had.
        if (ingredients != null && ingredients.size() > 0) {
            RecipeIngredientsAdapter adapter = new RecipeIngredientsAdapter(ReceipeDetailsActivity.this, ingredients);
            rvIngredients.setAdapter(adapter);
        }

        // Re-registered on every fill, replacing the previous listener.
        tvPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayRatingDialog();
            }
        });

        if (recipe != null) {
            float totalProtein = 0.0f, totalLipidfat = 0.0f, totalCarbohydrate = 0.0f,
                    totalcalorie = 0.0f;

            // Per-serving nutrient values decide which label is shown
            if (!TextUtils.isEmpty(recipe.getTotalProtein()) && !TextUtils.isEmpty(recipe.getNumOfServing())) {
                // Servings here go through Utils.convertToInt, while the energy text above parses
                // them as a double. The numerator is a float, so the division is floating point:
                // protein "30" over "2" servings gives 15.0.
                totalProtein = Float.parseFloat(recipe.getTotalProtein()) / Utils.convertToInt(recipe.getNumOfServing());
            }
            if (!TextUtils.isEmpty(recipe.getTotalLipidFat()) && !TextUtils.isEmpty(recipe.getNumOfServing())) {
                totalLipidfat = Float.parseFloat(recipe.getTotalLipidFat()) / Utils.convertToInt(recipe.getNumOfServing());
            }
            if (!TextUtils.isEmpty(recipe.getTotalCarbohydrate()) && !TextUtils.isEmpty(recipe.getNumOfServing())) {
                totalCarbohydrate = Float.parseFloat(recipe.getTotalCarbohydrate()) / Utils.convertToInt(recipe.getNumOfServing());
            }
            if (!TextUtils.isEmpty(recipe.getTotalEnergy()) && !TextUtils.isEmpty(recipe.getNumOfServing())) {
                totalcalorie = Float.parseFloat(recipe.getTotalEnergy()) / Utils.convertToInt(recipe.getNumOfServing());
            }
            // When protein, fat and carbohydrate per serving are all zero, the label is hidden.
            if (totalProtein == totalLipidfat && totalProtein == totalCarbohydrate && totalProtein == 0.0f) {
                tvHighProtein.setVisibility(View.GONE);
            } else {
                // Ties go to protein first, then fat, so carbohydrates win only when strictly
                // higher than both. Protein 10, fat 10, carbs 5 gives protein; protein 5, fat 8,
                // carbs 8 gives fat.
                if (totalProtein >= totalLipidfat && totalProtein >= totalCarbohydrate) {
                    tvHighProtein.setText("This food is high in protein");
                    tvHighProtein.setBackgroundResource(R.drawable.rect1);
                } else if (totalLipidfat >= totalProtein && totalLipidfat >= totalCarbohydrate) {
                    tvHighProtein.setText("This food is high in fat");
                    tvHighProtein.setBackgroundResource(R.drawable.rect2);
                } else {
                    tvHighProtein.setText("This food is high in Carbohydrates");
                    tvHighProtein.setBackgroundResource(R.drawable.rect3);
                }
            }
        }
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing happens only for a URL longer than five characters; shorter ones are
                // ignored without feedback.
                if (recipe.getRecipeUrl().length() > 5) {
                    shareData(recipe.getRecipeUrl());
                }
            }
        });

    }

    /**
     * A new dialog is built on each tap and replaces the field. Its OK button reads the rating and
     * comment and submits them, and the dialog stays open until the server reports success.
     */
    private void displayRatingDialog() {
        ratingDialog = new RatingDialog(this, R.style.ThemeOverlay_AppCompat_Dialog);
        ratingDialog.setOkButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = ratingDialog.getRating();
                String comment = ratingDialog.getComment();
                apiSubmitRating(rating, comment);
            }
        });
        ratingDialog.show();

    }

    /**
     * Posts the recipe id, the rating as text (4.0f becomes "4.0") and the comment with the stored
     * token.
     */
    private void apiSubmitRating(float rating, String comment) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.RECIPE_ID, recipeId);
        map.put(ApiParams.RATING, String.valueOf(rating));
        map.put(ApiParams.COMMENT, comment);
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().
                create(ApiInterface.class).addRating(AppPref.getSecureToken(ReceipeDetailsActivity.this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP success and a body code equal to
                // Constants.SUCCESS_CODE. The server message is then shown and the details are
                // refetched to pick up the new review.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ratingDialog.dismiss();
                    showServerError(response.body());
                    getRecipeDetails();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // On a transport failure the dialog stays open, so the user can retry.
                Toast.makeText(ReceipeDetailsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

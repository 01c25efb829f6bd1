/*
 * Shows the rating summary and review comments for one recipe, received as a serialized RecipeBean
 * under Constants.DATA. init binds the views and then calls getRatingDetails, which posts the
 * recipe id. On success the callback adopts the server's recipe copy when one is sent, and stores
 * the star counts and review records. It then calls setvalues to fill counts, percentage bars,
 * name and average, and initRecyclerView to attach the comments list. Both helpers read fields set
 * in that callback, so they run only from there.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.RatingAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RatingBean;
import com.obneria.hcatrainer.Recipe.Beans.RatingData;
import com.obneria.hcatrainer.Recipe.Beans.RatingStar;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeRatingActivity extends BaseActivity {

    /**
     * Five seek bars drawn as bars, each showing one star level's share of all ratings in percent.
     */
    SeekBar sb1,sb2,sb3,sb4,sb5;

    TextView tvReviewCount,tvRate,tvName,tvStar1,tvStar2,tvStar3,tvStar4,tvStar5;

    /**
     * Per-star counts and the total, held as strings and set from the rating response.
     */
    RatingStar ratingStar;

    ScaleRatingBar rbItem;

    String id;

    RecyclerView rvComments;

    /**
     * Taken from the intent and possibly replaced by the server's copy; its id drives the request,
     * and its name and average are displayed.
     */
    RecipeBean recipeBean;

    /**
     * Review records for the comments list, never null once the response is handled.
     */
    List<RatingBean> ratingBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_rating);
        init();
    }

    private void init(){
        initBack();

        rvComments=findViewById(R.id.rvComments);
        tvReviewCount=findViewById(R.id.tvReviewCount);
        tvRate=findViewById(R.id.tvRate);
        tvName=findViewById(R.id.tvName);
        tvStar1=findViewById(R.id.tvStar1);
        tvStar2=findViewById(R.id.tvStar2);
        tvStar3=findViewById(R.id.tvStar3);
        tvStar4=findViewById(R.id.tvStar4);
        tvStar5=findViewById(R.id.tvStar5);
        rbItem=findViewById(R.id.rbItem);
        sb1=findViewById(R.id.sb1);
        sb2=findViewById(R.id.sb2);
        sb3=findViewById(R.id.sb3);
        sb4=findViewById(R.id.sb4);
        sb5=findViewById(R.id.sb5);
        // Must be read before getRatingDetails, because the request uses recipeBean.getId().
        recipeBean=(RecipeBean)getIntent().getSerializableExtra(Constants.DATA);
        getRatingDetails();
    }

    /**
     * Needs ratingStar and recipeBean to be set, which the success callback does before calling
     * it.
     */
    private void setvalues(){
        tvStar1.setText("("+ratingStar.get1Star()+")");
        tvStar2.setText("("+ratingStar.get2Star()+")");
        tvStar3.setText("("+ratingStar.get3Star()+")");
        tvStar4.setText("("+ratingStar.get4Star()+")");
        tvStar5.setText("("+ratingStar.get5Star()+")");
        tvReviewCount.setText("Reviews ("+ratingStar.getTotalRatings()+")");
        // Share of each star count in percent of all ratings
        int sb1progress=0,sb2progress=0,sb3progress=0,sb4progress=0,sb5progress=0;
        // With a total of "0" every bar stays at 0 and no division is done.
        if (!ratingStar.getTotalRatings().equalsIgnoreCase("0")) {
            // Multiplying before dividing keeps the integer percentage. One 1-star rating out of 3
            // gives 100 / 3 = 33, whereas dividing first would give 0.
            sb1progress = Utils.convertToInt(ratingStar.get1Star())*100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb2progress = Utils.convertToInt(ratingStar.get2Star())*100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb3progress = Utils.convertToInt(ratingStar.get3Star())*100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb4progress = Utils.convertToInt(ratingStar.get4Star())*100 / Utils.convertToInt(ratingStar.getTotalRatings());
            sb5progress = Utils.convertToInt(ratingStar.get5Star())*100 / Utils.convertToInt(ratingStar.getTotalRatings());
        }
        sb1.setProgress(sb1progress);
        sb2.setProgress(sb2progress);
        sb3.setProgress(sb3progress);
        sb4.setProgress(sb4progress);
        sb5.setProgress(sb5progress);

        tvName.setText(recipeBean.getRecipeName());
        tvRate.setText(recipeBean.getAverageRatings());
        // The average is shown as text and also parsed for the stars, so "4.5" shows four and a
        // half.
        rbItem.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
    }

    /**
     * Builds a fresh adapter over the current ratingBeanList each time it is called.
     */
    private void initRecyclerView(){

        LinearLayoutManager manager = new LinearLayoutManager(
                RecipeRatingActivity.this);
        rvComments.setLayoutManager(manager);

        RatingAdapter adapter= new RatingAdapter(this,ratingBeanList);
        rvComments.setAdapter(adapter);

    }

    /**
     * Posts the recipe id with the stored token. Only a response with HTTP success and
     * Constants.SUCCESS_CODE fills the screen; otherwise the server message or a generic toast is
     * shown.
     */
    private void getRatingDetails(){
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.RECIPE_ID, recipeBean.getId());
        Call<ApiResp<RatingData>> call = ApiClient.getClient().
                create(ApiInterface.class).getRating(AppPref.getSecureToken(RecipeRatingActivity.this), map);
        call.enqueue(new Callback<ApiResp<RatingData>>() {
            @Override
            public void onResponse(Call<ApiResp<RatingData>> call, Response<ApiResp<RatingData>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    RatingData data = response.body().getData();
                    // The server's recipe replaces the intent's one only when the response
                    // includes it.
                    if (data.getRecipeBean() != null) {
                        recipeBean = data.getRecipeBean();
                    }
                    ratingStar = data.getRatings();
                    // A missing record list becomes an empty one, so the adapter receives a list.
                    ratingBeanList = data.getRecords() != null ? data.getRecords() : new ArrayList<RatingBean>();
                    setvalues();
                    initRecyclerView();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RatingData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(RecipeRatingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

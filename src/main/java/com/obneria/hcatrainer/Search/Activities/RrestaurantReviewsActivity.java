/*
 * Lists the ratings and comments for a restaurant whose id arrives as a string Intent extra under
 * Constants.DATA. init reads the id and sets up a vertical list. getReviews then posts the id with
 * the saved secure token to the same reviews endpoint the detail screen uses. On success it shows
 * the returned restaurant ratings through ResRatingAdapter.
 */
package com.obneria.hcatrainer.Search.Activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Adapters.ResRatingAdapter;
import com.obneria.hcatrainer.Search.Beans.ResRatingData;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RrestaurantReviewsActivity extends BaseActivity {
    /**
     * Sent as the id request parameter; stays null if the launching Intent carried no such extra.
     */
    String restaurantId;
    RecyclerView rvComments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_reviews);
        init();
    }

    private void init() {
        initBack();
     // Must be read before getReviews runs, since the request body uses it.
     restaurantId=getIntent().getStringExtra(Constants.DATA);
        rvComments=findViewById(R.id.rvComments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        getReviews();
    }

    private void getReviews() {
        showProgress();
        Map<String,String> jsonParams=new HashMap<>();
        jsonParams.put("id",restaurantId);

        ApiClient.getClient().create(ApiInterface.class).getRestaurantREviews(jsonParams,
                AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<ResRatingData>>() {
            @Override
            public void onResponse(Call<ApiResp<ResRatingData>> call, Response<ApiResp<ResRatingData>> response) {
                hideProgress();
                // The adapter is attached only when both the HTTP call and the API code succeed;
                // otherwise the list stays empty and showServerError receives the body.
                if (response.isSuccessful()&&(response.body().getCode()==Constants.SUCCESS_CODE)) {
                    rvComments.setAdapter(new ResRatingAdapter(RrestaurantReviewsActivity.this,response.body().getData().getRestaurantRatings()));
                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ResRatingData>> call, Throwable t) {
                // On a transport failure the list stays empty and only a toast is shown; the
                // request is not retried.
                hideProgress();
                Toast.makeText(RrestaurantReviewsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

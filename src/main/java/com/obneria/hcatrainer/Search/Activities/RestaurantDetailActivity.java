/*
 * Shows one restaurant's details from a RestaurantBean passed in the launching Intent under
 * Constants.DATA. init binds the views and fills them from the bean. Only then does it call
 * getRestaurantDetails, which posts the restaurant id with the saved secure token to the reviews
 * endpoint. The returned restaurant images become a swipeable pager with a linked tab strip. The
 * progress indicator shown before the request is hidden in both the response and the failure
 * callback.
 */
package com.obneria.hcatrainer.Search.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Adapters.ImagePagerResAdapter;
import com.obneria.hcatrainer.Search.Adapters.RecommendedItemAdapter;
import com.obneria.hcatrainer.Search.Beans.ResRatingData;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantDetailActivity extends BaseActivity {
    TextView tvName,tvRatingCounter,tvAddress,tvPhoneNo,tvTiming;
    ScaleRatingBar simpleRatingBar;
    RecyclerView rvRecommendedItems;
    ViewPager vpImage;
    TabLayout tlImages;
    /**
     * Read from the Intent in init; every later step reads from it, so the screen needs the extra
     * to be present.
     */
    RestaurantBean restaurantBean;
    ImageView ivRes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        init();
    }

    private void init() {
        initBack();
         tvName=findViewById(R.id.tvName);
         tvRatingCounter=findViewById(R.id.tvRatingCounter);
         tvAddress=findViewById(R.id.tvAddress);
         tvPhoneNo=findViewById(R.id.tvPhoneNo);
         tvTiming=findViewById(R.id.tvTiming);
         simpleRatingBar=findViewById(R.id.simpleRatingBar);
         rvRecommendedItems=findViewById(R.id.rvRecommendedItems);
         vpImage=findViewById(R.id.vpImage);
         tlImages=findViewById(R.id.tlImages);
         // Must run before any view is filled, since the Glide load, the text fields and the
         // request id all come from this bean.
         restaurantBean= (RestaurantBean) getIntent().getSerializableExtra(Constants.DATA);
        ivRes=findViewById(R.id.ivRes);
        // Loads the cover photo with 14-pixel rounded corners; if loading fails, the restaurant
        // placeholder drawable is shown instead.
        Glide.with(RestaurantDetailActivity.this)
                .load(restaurantBean.getCoverPhotoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(14))
                        .error(R.drawable.restaurant_placeholder))
                .into(ivRes);
        tvName.setText(restaurantBean.getRestaurantName());
        // Wraps the count in parentheses, so a total of 12 displays as (12).
        tvRatingCounter.setText("("+restaurantBean.getTotalRatings()+")");
        tvAddress.setText(restaurantBean.getRestaurantAddress());
        tvPhoneNo.setText(restaurantBean.getPhoneNumber());
        tvTiming.setText(restaurantBean.getOpeningHours());

        // The average rating arrives as a string: a null or empty value falls back to zero, while
        // a value such as "4.5" is parsed to 4.5f and handed to the rating bar.
        if (restaurantBean.getAverageRatings()!=null&&restaurantBean.getAverageRatings().length()>0){

          simpleRatingBar.setRating(Float.parseFloat(restaurantBean.getAverageRatings()));
        }else {
            simpleRatingBar.setRating(0);

        }
        rvRecommendedItems.setLayoutManager(new LinearLayoutManager(this));
        // The recommended list is fed straight from the bean's menu list; no request is made for
        // it.
        rvRecommendedItems.setAdapter(new RecommendedItemAdapter(this,restaurantBean.getMenuBeanList(),true));
        // Called last, so the request starts only after the bean has been read and the views are
        // filled.
        getRestaurantDetails();
    }
    private void getRestaurantDetails() {
        showProgress();
        Map<String,String> jsonParams=new HashMap<>();
        // The reviews endpoint is keyed by the restaurant id alone; the secure token travels as a
        // separate argument.
        jsonParams.put("id",restaurantBean.getId());
        
        ApiClient.getClient().create(ApiInterface.class).getRestaurantREviews(jsonParams,
                AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<ResRatingData>>() {
            @Override
            public void onResponse(Call<ApiResp<ResRatingData>> call, Response<ApiResp<ResRatingData>> response) {
                hideProgress();

                // The API code in the body is checked only after an HTTP success; any other
                // outcome passes the body as-is to showServerError.
                if (response.isSuccessful()&&(response.body().getCode()==Constants.SUCCESS_CODE)) {
                    // Collects the photo URL of each returned restaurant image, in server order,
                    // for the image pager.
                    ArrayList<String>images=new ArrayList<>();
                    for (int i=0;i<response.body().getData().getRestaurantImages().size();i++){
                        images.add(response.body().getData().getRestaurantImages().get(i).getPhotoUrl());

                    vpImage.setAdapter(new ImagePagerResAdapter(RestaurantDetailActivity.this,images));
                        vpImage.setCurrentItem(0);
                        tlImages.setupWithViewPager(vpImage);
                }

                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ResRatingData>> call, Throwable t) {
                // Network and response-conversion failures land here: the progress indicator is
                // hidden and a short generic toast is shown, leaving the pager unfilled.
                hideProgress();
                Toast.makeText(RestaurantDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

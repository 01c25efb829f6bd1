/*
 * Shows the logged-in user's own rating summary and the list of their reviews. onCreate inflates
 * the layout, init looks up every view and then starts the request, and the asynchronous response
 * stores the star counts, records and totals in fields. setvalues then fills the count labels,
 * percentage bars and average rating, and initRecyclerView hands the records to UserRatingAdapter.
 * Those fields stay null until a successful response arrives, so both fill-in methods are only
 * called from that success branch.
 */
package com.obneria.hcatrainer.user.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RatingBean;
import com.obneria.hcatrainer.Recipe.Beans.RatingStar;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.user.adapter.UserRatingAdapter;
import com.obneria.hcatrainer.user.model.RatingDataCoach;
import com.obneria.hcatrainer.user.model.RatingTotal;
import com.obneria.hcatrainer.Utils.Constants;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserReviewRatingActivity extends BaseActivity {

    RecyclerView rvComments;
    TextView tvStar5, tvRate, tvStar1, tvStar3, tvStar2, tvReviewCount, tvStar4, tvName;
    ScaleRatingBar rbItem;
    SeekBar sb1, sb2, sb3, sb4, sb5;
    String trainerId, id;
    /**
     * These three are set only by a successful response and read by setvalues and
     * initRecyclerView.
     */
    RatingStar ratingStar;
    List<RatingBean> ratingBeanList;
    RatingTotal ratingTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_rating);
        init();
    }

    private void init() {
        initBack();
        rvComments = (RecyclerView) findViewById(R.id.rvComments);
        tvReviewCount = (TextView) findViewById(R.id.tvReviewCount);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStar1 = (TextView) findViewById(R.id.tvStar1);
        tvStar2 = (TextView) findViewById(R.id.tvStar2);
        tvStar3 = (TextView) findViewById(R.id.tvStar3);
        tvStar4 = (TextView) findViewById(R.id.tvStar4);
        tvStar5 = (TextView) findViewById(R.id.tvStar5);
        rbItem = (ScaleRatingBar) findViewById(R.id.rbItem);
        sb1 = (SeekBar) findViewById(R.id.sb1);
        sb2 = (SeekBar) findViewById(R.id.sb2);
        sb3 = (SeekBar) findViewById(R.id.sb3);
        sb4 = (SeekBar) findViewById(R.id.sb4);
        sb5 = (SeekBar) findViewById(R.id.sb5);
        // Runs after all view lookups, since the response handler writes straight into these
        // views.
        getRatingDetails();
    }

    private void getRatingDetails() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // The current user's own id is sent as trainer_id, so the screen shows ratings received by
        // this user.
        map.put("trainer_id", AppPref.getUserId(this));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<RatingDataCoach>> call = apiInterface.getUserRating(AppPref.getSecureToken(this), map);

        // Retrofit on Android delivers these callbacks on the main thread, which lets them update
        // views and the progress indicator directly.
        call.enqueue(new Callback<ApiResp<RatingDataCoach>>() {
            @Override
            public void onResponse(Call<ApiResp<RatingDataCoach>> call, Response<ApiResp<RatingDataCoach>> response) {
                hideProgress();

                // Success needs both an HTTP 2xx status and the API's own code equal to
                // Constants.SUCCESS_CODE; anything else goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ratingStar = response.body().getData().getRatings();
                    ratingBeanList = response.body().getData().getRecords();
                    ratingTotal = response.body().getData().getRatingTotal();
                    // Both calls read the fields just assigned, so they must stay after these
                    // assignments.
                    setvalues();
                    initRecyclerView();

                } else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<RatingDataCoach>> call, Throwable t) {
                // Reached on network or conversion errors; the progress indicator is hidden before
                // the toast so it does not stay on screen.
                hideProgress();
                Toast.makeText(UserReviewRatingActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setvalues() {
        // Each star count is shown inside parentheses, for example "(3)".
        tvStar1.setText("(" + ratingStar.get1Star() + ")");
        tvStar2.setText("(" + ratingStar.get2Star() + ")");
        tvStar3.setText("(" + ratingStar.get3Star() + ")");
        tvStar4.setText("(" + ratingStar.get4Star() + ")");
        tvStar5.setText("(" + ratingStar.get5Star() + ")");
        tvReviewCount.setText("Reviews (" + ratingStar.getTotalRatings() + ")");


        // Bars default to 0 so they stay empty when there are no ratings.
        int one = 0, two = 0, three = 0, four = 0, five = 0;
        // The string check against "0" avoids a division by zero below.
        if (!ratingStar.getTotalRatings().equalsIgnoreCase("0")) {
            // Multiplying by 100 before the integer division keeps the whole-number part, for
            // example 3 one-star ratings out of 8 gives 300 / 8 = 37, the .5 being dropped.
            one = ((Utils.convertToInt(ratingStar.get1Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            two = ((Utils.convertToInt(ratingStar.get2Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            three = ((Utils.convertToInt(ratingStar.get3Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            four = ((Utils.convertToInt(ratingStar.get4Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
            five = ((Utils.convertToInt(ratingStar.get5Star()) * 100) / Utils.convertToInt(ratingStar.getTotalRatings()));
        }

        // Each bar's progress is that star level's whole-number percentage of all ratings.
        sb1.setProgress(one);
        sb2.setProgress(two);
        sb3.setProgress(three);
        sb4.setProgress(four);
        sb5.setProgress(five);

        tvName.setText(AppPref.getName(this));
        tvRate.setText(Utils.convertToInt(ratingTotal.getAverageRating()) + "");

        // The star bar gets the full parsed value, so it can show a fraction while tvRate shows
        // the integer form; Float.parseFloat throws on text that is not a number.
        float rating = Float.parseFloat(ratingTotal.getAverageRating());
        rbItem.setRating(rating);
    }

    private void initRecyclerView() {

        // LinearLayoutManager lays out the reviews as a vertical list by default.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvComments.setLayoutManager(llm);
        UserRatingAdapter adapter = new UserRatingAdapter(this, ratingBeanList);
        rvComments.setAdapter(adapter);
    }

}

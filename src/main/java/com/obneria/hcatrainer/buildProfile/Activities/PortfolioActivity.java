/*
 * Sets up a portfolio screen with six image slots, each given a bundled placeholder background
 * when the activity is created. getPortfolioData asks the API for the portfolio list using the
 * stored secure token and an empty parameter map. On success it replaces the shared record list
 * and loads each record's image into the slots in order with Glide. The progress indicator and the
 * isLoading flag are set before the request and reset in both callbacks.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.GetPortfolioResponse;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.RecordsItem;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PortfolioActivity extends BaseActivity {
    /**
     * Slots are filled in this order by the response handler, and records past the sixth have no
     * slot.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * True only while a portfolio request is in flight. It is set before enqueuing and cleared in
     * onResponse and in onFailure.
     */
    Boolean isLoading = false;
    /**
     * Holds the records of the latest successful response. It is cleared before each refill, so
     * results of two requests never mix.
     */
    ArrayList<RecordsItem> itemsArrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        imageView1 = findViewById(R.id.image1);
        imageView2 = findViewById(R.id.image2);
        imageView3 = findViewById(R.id.image3);
        imageView4 = findViewById(R.id.image4);
        imageView5 = findViewById(R.id.image5);
        imageView6= findViewById(R.id.image6);
        // Placeholder backgrounds, with the first two slots sharing one drawable. A loaded image
        // is drawn in front of the background, which stays set.
        imageView1.setBackgroundResource(R.drawable.male_portfolio_1);
        imageView2.setBackgroundResource(R.drawable.male_portfolio_1);
        imageView3.setBackgroundResource(R.drawable.male_portfolio_2);
        imageView4.setBackgroundResource(R.drawable.male_portfolio_3);
        imageView5.setBackgroundResource(R.drawable.male_portfolio_4);
        imageView6.setBackgroundResource(R.drawable.male_portfolio_5);
    }

    /**
     * Both callbacks must hide the progress and clear isLoading, since both are set here before
     * the call is enqueued.
     */
    private void getPortfolioData() {
        showProgress();
        isLoading = true;
        HashMap<String, String> map = new HashMap<>();
        ApiClient.getClient().create(ApiInterface.class)
                .getPortfolioList(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<GetPortfolioResponse>>() {

                    @Override
                    public void onResponse(Call<ApiResp<GetPortfolioResponse>> call, Response<ApiResp<GetPortfolioResponse>> response) {
                        hideProgress();
                        isLoading = false;
                        hideProgress();
                        // Only a successful HTTP status together with the app's success code
                        // refills the slots. Any other response is handed to showServerError with
                        // its body.
                        if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                            itemsArrayList.clear();
                            itemsArrayList.addAll(response.body().getData().getRecords());
                            int size = itemsArrayList.size();
                            ImageView[] slots = {imageView1, imageView2, imageView3, imageView4, imageView5, imageView6};
                            // Stops at the shorter of the record count and the six slots. For
                            // example, 3 records fill slots 1 to 3 and leave 4 to 6 unchanged,
                            // while 9 records fill all six and skip the last three.
                            for (int i = 0; i<size && i<slots.length;i++){
                                Glide.with(PortfolioActivity.this)
                                        .load(itemsArrayList.get(i).getPortfolioImage())
                                        .apply(new RequestOptions())
                                        .into(slots[i]);
                            }
                        } else {
                            hideProgress();
                            showServerError(response.body());
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResp<GetPortfolioResponse>> call, Throwable t) {
                        isLoading = false;
                        hideProgress();
                        // String.valueOf turns a null message into the text "null", so the log
                        // call does not throw.
                        Log.e("something",String.valueOf(t.getMessage()));
                        Toast.makeText(PortfolioActivity.this, "oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
                    }
                });
}
}

/*
 * Lists restaurants with name, address, phone, hours, rating, distance and cover photo, plus a
 * horizontal strip of recommended menu items. CallMenuApi fetches a row's menu the first time that
 * row is bound. Two flags on each RestaurantBean, apiCalled and apiProgress, are set in
 * onBindViewHolder and cleared by the callbacks. They decide whether the row shows a spinner, the
 * item strip, or a request-menu button with a message. Callbacks store results in the bean and
 * call notifyItemChanged, so the row rebinds into its new state.
 */
package com.obneria.hcatrainer.Search.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Activities.RestaurantDetailActivity;
import com.obneria.hcatrainer.Search.Activities.RrestaurantReviewsActivity;
import com.obneria.hcatrainer.Search.Beans.MenuBean;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder> {

    Context mContext;
    List<RestaurantBean> restaurantList;
    ItemClickListener itemClickListener;

    public RestaurantAdapter(Context mContext, List<RestaurantBean> restaurantList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.restaurantList = restaurantList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RestaurantAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_restaurant, viewGroup, false);
        return new RestaurantAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RestaurantAdapter.ViewHolder holder, final int position) {
        final RestaurantBean restaurantBean = restaurantList.get(position);

        holder.rvRecommendedItems.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        // Three states. A fetched non-empty menu shows up to three items through
        // RecommendedItemAdapter (unlimited false). A fetch in flight shows the spinner. A
        // finished fetch with no items shows btnReqMenu and tvMessage.
        if (restaurantBean.isApiCalled() && restaurantBean.getMenuBeanList() != null && restaurantBean.getMenuBeanList().size() > 0) {
            RecommendedItemAdapter recommendedItemAdapter = new RecommendedItemAdapter(mContext, restaurantBean.getMenuBeanList(),false);
            holder.rvRecommendedItems.setAdapter(recommendedItemAdapter);
            holder.pbMenu.setVisibility(View.GONE);
            holder.rvRecommendedItems.setVisibility(View.VISIBLE);
            holder.btnReqMenu.setVisibility(View.GONE);
            holder.tvMessage.setVisibility(View.GONE);
            holder.tvRecommendedText.setVisibility(View.VISIBLE);
        } else {
            holder.rvRecommendedItems.setVisibility(View.GONE);
            if(!restaurantBean.isApiCalled()){
                // The call is enqueued before the flags are set, but Retrofit on Android delivers
                // callbacks later on the main thread, so both flags are true before any response
                // runs. apiCalled keeps later binds of this row, for example while scrolling, from
                // fetching again.
                CallMenuApi(position);
                restaurantBean.setApiProgress(true);
                restaurantBean.setApiCalled(true);
            }
            if(restaurantBean.isApiProgress()){
                holder.pbMenu.setVisibility(View.VISIBLE);
                holder.btnReqMenu.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.GONE);
                holder.tvRecommendedText.setVisibility(View.GONE);
            }
            else{
                holder.pbMenu.setVisibility(View.GONE);
                holder.btnReqMenu.setVisibility(View.VISIBLE);
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvRecommendedText.setVisibility(View.GONE);
            }
        }
        holder.tvResName.setText(restaurantBean.getRestaurantName());
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RestaurantDetailActivity.class);
                intent.putExtra(Constants.DATA, restaurantBean);
                mContext.startActivity(intent);
            }
        });
        holder.tvRatingCounter.setText("(" + restaurantBean.getTotalRatings() + ")");
        SpannableString content = new SpannableString(restaurantBean.getRestaurantAddress());
        // A span over the whole text with flags 0 underlines the full address, marking it as
        // tappable for directions.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.tvAddress.setText(content);
        if (restaurantBean.getPhoneNumber() != null && restaurantBean.getPhoneNumber().length() > 0) {
            // The "Phone: " prefix is underlined along with the number, while the dial listener
            // reads the raw number from the bean.
            SpannableString contentPhoneNo = new SpannableString("Phone: " + restaurantBean.getPhoneNumber());
            contentPhoneNo.setSpan(new UnderlineSpan(), 0, contentPhoneNo.length(), 0);
            holder.tvPhoneNo.setText(contentPhoneNo);
            holder.tvPhoneNo.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhoneNo.setVisibility(View.GONE);
        }
        // This listener is attached even when the phone view is GONE; a GONE view receives no
        // taps.
        holder.tvPhoneNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setData(Uri.parse("tel:" + restaurantBean.getPhoneNumber()));
                mContext.startActivity(intent);
            }
        });
        holder.tvTiming.setText(restaurantBean.getOpeningHours());
        // averageRatings is a string. Null or empty gives 0 stars, and any other value must parse
        // as a float, e.g. "4.3" gives 4.3.
        if (restaurantBean.getAverageRatings() != null && restaurantBean.getAverageRatings().length() > 0) {
            holder.rbRestaurant.setRating(Float.parseFloat(restaurantBean.getAverageRatings()));
        } else {
            holder.rbRestaurant.setRating(0f);
        }
        holder.llRatings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, RrestaurantReviewsActivity.class);
                // Only the restaurant id goes to the reviews screen, while the detail screen gets
                // the whole bean.
                intent.putExtra(Constants.DATA,restaurantBean.getId());
                mContext.startActivity(intent);
            }
        });
        // RoundedCorners takes its radius in pixels, so 14 does not scale with screen density. A
        // failed or null URL shows restaurant_placeholder.
        Glide.with(mContext).load(restaurantBean.getCoverPhotoUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14)).error(R.drawable.restaurant_placeholder)).into(holder.ivRes);
        // The distance value is shown as given; only the label changes: Km when Constants.Country
        // is "india" in any letter case, Miles otherwise.
        if (Constants.Country.equalsIgnoreCase("india")) {
            holder.tvDistance.setText(restaurantBean.getDistance() +" Km");
        } else {
            holder.tvDistance.setText(restaurantBean.getDistance() +" Miles");
        }
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri.Builder builder = new Uri.Builder();
                // Builds a Google Maps directions URL. The empty segment gives the path a trailing
                // slash (/maps/dir/), and destination is latitude and longitude joined by a comma.
                builder.scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("destination", restaurantBean.getLatitude() + "," + restaurantBean.getLongitude());
                String url = builder.build().toString();

                Log.d("Directions", url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);
            }
        });
        holder.btnReqMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                RequestMenuApi(position);
            }
        });
    }

    /**
     * Sends restaurant_id to requestMenu with the stored token. Success shows a "Done" dialog with
     * the server's message, and any other response goes to showServerError. Then the row's
     * progress flag is cleared and the row is rebound.
     */
    private void RequestMenuApi(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("restaurant_id", restaurantList.get(position).getId());
        ApiClient.getClient().create(ApiInterface.class).requestMenu(map, AppPref.getSecureToken(mContext)).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // For a non-2xx response Retrofit's body() is null. The && stops before getCode,
                // so showServerError receives null and shows the generic message.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    new GeneralDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, "Done", response.body().getMessage(), null).show();
                } else {
                    showServerError(response.body());
                }
                restaurantList.get(position).setApiProgress(false);
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable throwable) {
                Log.e("something", String.valueOf(throwable.getMessage()));
                restaurantList.get(position).setApiProgress(false);
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the menu source. A Nutritionix id longer than three characters is sent with
     * restaurant_type "Nutritionix", e.g. "ab12cd". Otherwise, including null, the Google id is
     * sent with "Edamam". The restaurant name is sent in both cases.
     */
    private void CallMenuApi(final int position) {
        Map<String, String> map = new HashMap<>();
        RestaurantBean bean=restaurantList.get(position);
        if(bean.getNutritionixRestaurantId()!=null && bean.getNutritionixRestaurantId().length()>3) {
            map.put("restaurant_id", bean.getNutritionixRestaurantId());
            map.put("restaurant_type", "Nutritionix");
        }else {
            map.put("restaurant_id", bean.getGoogleId());
            map.put("restaurant_type", "Edamam");
        }
        map.put("restaurant",bean.getRestaurantName());

        ApiClient.getClient().create(ApiInterface.class).getMenu(map,AppPref.getSecureToken(mContext)).enqueue(new Callback<ApiResp<List<MenuBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<MenuBean>>> call, Response<ApiResp<List<MenuBean>>> response) {
                if(response.isSuccessful()&& response.body().getCode()==Constants.SUCCESS_CODE){
                    ApiResp<List<MenuBean>> menuBeanResp=response.body();
                    // An empty or missing list is not stored, so the bean's menu stays as it was
                    // and the row shows the request-menu button once progress is cleared.
                    if(menuBeanResp.getData()!=null && menuBeanResp.getData().size()>0) {
                        restaurantList.get(position).setMenuBeanList(menuBeanResp.getData());
                    }
                }else{
                    showServerError(response.body());
                }
                // Progress is cleared in every outcome before rebinding. Because apiCalled stays
                // true, the rebind shows either the items or the button and never fetches again.
                restaurantList.get(position).setApiProgress(false);
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(Call<ApiResp<List<MenuBean>>> call, Throwable t) {
                Log.e("something",String.valueOf(t.getMessage()));
                restaurantList.get(position).setApiProgress(false);
                notifyItemChanged(position);
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (restaurantList == null || restaurantList.size() == 0)
            return 0;
        else
            return restaurantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRes;
        TextView tvResName,tvRatingCounter,tvAddress,tvPhoneNo,tvTiming,tvDistance,tvMessage,tvRecommendedText;
        ScaleRatingBar rbRestaurant;
        CardView cvMain;
        RecyclerView rvRecommendedItems;
        ProgressBar pbMenu;
        Button btnReqMenu;
        LinearLayout llRatings;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvRecommendedItems=itemView.findViewById(R.id.rvRecommendedItems);
            ivRes = itemView.findViewById(R.id.ivRes);
            tvResName=itemView.findViewById(R.id.tvResName);
            tvRatingCounter=itemView.findViewById(R.id.tvRatingCounter);
            tvAddress=itemView.findViewById(R.id.tvAddress);
            tvPhoneNo=itemView.findViewById(R.id.tvPhoneNo);
            tvTiming=itemView.findViewById(R.id.tvTiming);
            rbRestaurant=itemView.findViewById(R.id.rbRestaurant);
            cvMain=itemView.findViewById(R.id.cvMain);
            tvDistance=itemView.findViewById(R.id.tvDistance);
            pbMenu=itemView.findViewById(R.id.pbMenu);
            btnReqMenu=itemView.findViewById(R.id.btnReqMenu);
            tvRecommendedText=itemView.findViewById(R.id.tvRecommendedText);
            llRatings=itemView.findViewById(R.id.llRatings);
            tvMessage=itemView.findViewById(R.id.tvMessage);
        }
    }
    /**
     * Shows the server's message as a long toast. It shows the generic message instead when the
     * response or its message is null or empty, or when reading them throws. Callers pass
     * response.body() straight in, so null is an expected input.
     */
    public void showServerError(ApiResp response) {
        try {
            if (response == null || response.getMessage() == null || response.getMessage().length() <= 0)
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        }

    }
}

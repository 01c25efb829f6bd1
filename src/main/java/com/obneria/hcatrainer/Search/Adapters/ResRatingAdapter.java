/*
 * Shows restaurant reviews, one row each with author name, date, text, star rating and avatar.
 * Each bind reads one RestaurantRating and formats its creation time through
 * Utils.getFormatedDate. It then loads or resets the avatar with Glide, so a recycled row does not
 * keep another review's picture.
 */
package com.obneria.hcatrainer.Search.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.RestaurantRating;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class ResRatingAdapter extends RecyclerView.Adapter<ResRatingAdapter.ViewHolder> {
    Context mContext;
    List<RestaurantRating> RatingBeanList;

    public ResRatingAdapter(Context mContext, List<RestaurantRating> ratingBeanList) {
        this.mContext = mContext;
        RatingBeanList = ratingBeanList;
    }

    @NonNull
    @Override
    public ResRatingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_rating, viewGroup, false);
        return new ResRatingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResRatingAdapter.ViewHolder holder, int position) {
        RestaurantRating RatingBean = RatingBeanList.get(position);
        // createdOn is scaled from seconds to milliseconds by multiplying by 1000L, done in long
        // arithmetic so the product fits. For example, 1,600,000,000 becomes 1,600,000,000,000.
        String strDate=Utils.getFormatedDate(Long.valueOf(RatingBean.getCreatedOn().intValue()* 1000L));
        holder.tvDate.setText(strDate);
        // An empty author name shows "Anonymous". The name must be non-null, since length() is
        // called on it.
        if(RatingBean.getAuthorName().length()<=0){
            holder.tvName.setText("Anonymous");
        }else{
            holder.tvName.setText(RatingBean.getAuthorName());
        }
        holder.tvReview.setText(RatingBean.getReviewsText());
        // intValue drops the fraction, so a rating of 4.7 shows 4 stars.
        holder.rbItem.setRating(RatingBean.getRating().intValue());
        // The avatar loads only when the author URL is non-empty. Otherwise the pending Glide
        // request on the recycled view is cleared first, so a late load cannot overwrite the
        // default icon.
        if(RatingBean.getAuthorUrl().length()>0) {
            Glide.with(mContext).load(RatingBean.getProfilePhotoUrl())
                    .apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(holder.ivUserImage);

        }else{
            Glide.with(mContext).clear(holder.ivUserImage);
            holder.ivUserImage.setImageResource(R.drawable.icn_userprofile);
        }
    }

    @Override
    public int getItemCount() {
        if (RatingBeanList == null || RatingBeanList.size() == 0)
            return 0;
        else
            return RatingBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlParent;
        TextView tvName,tvReview,tvDate;
        ScaleRatingBar rbItem;
        ImageView ivUserImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlParent = itemView.findViewById(R.id.rlParent);
            tvName = itemView.findViewById(R.id.tvName);
            tvReview = itemView.findViewById(R.id.tvReview);
            tvDate = itemView.findViewById(R.id.tvDate);
            rbItem = itemView.findViewById(R.id.rbItem);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);

        }
    }
}

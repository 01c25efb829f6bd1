/*
 * Binds each rating in the shared list, by position, to a review row showing a formatted date, the
 * reviewer's name, the review text, a star rating and a profile picture.
 */
package com.obneria.hcatrainer.Recipe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RatingBean;
import com.obneria.hcatrainer.Utils.Utils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {

    Context mContext;
    List<RatingBean> RatingBeanList;


    public RatingAdapter(Context context, List<RatingBean> list) {
        mContext = context;
        RatingBeanList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_rating, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RatingBean ratingBean = RatingBeanList.get(position);

        // The creation time is multiplied by 1000 before formatting, so it is read as seconds and
        // passed on as milliseconds.
        holder.tvDate.setText(Utils.getFormatedDate(Long.parseLong(ratingBean.getCreatedOn()) * 1000));

        // An empty name is shown as "Anonymous".
        if (ratingBean.getFullName().length() <= 0) {
            holder.tvName.setText("Anonymous");
        } else {
            holder.tvName.setText(ratingBean.getFullName());
        }

        holder.tvReview.setText(ratingBean.getDescription());
        // The rating arrives as text and must parse as a float for the bar.
        holder.rbItem.setRating(Float.parseFloat(ratingBean.getRating()));

        // When there is no image URL, Glide's pending request for this recycled ImageView is
        // cleared first, so a late load from a previous row cannot overwrite the fallback logo.
        if (ratingBean.getProfileImageUrl().length() > 0) {
            Glide.with(mContext).load(ratingBean.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivUserImage);
        } else {
            Glide.with(mContext).clear(holder.ivUserImage);
            holder.ivUserImage.setImageResource(R.drawable.full_logo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return RatingBeanList != null && RatingBeanList.size() != 0 ? RatingBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rlParent;
        TextView tvName, tvReview, tvDate;
        ScaleRatingBar rbItem;
        ImageView ivUserImage;

        public ViewHolder(View v) {
            super(v);

            rlParent = v.findViewById(R.id.rlParent);
            tvName = v.findViewById(R.id.tvName);
            tvReview = v.findViewById(R.id.tvReview);
            tvDate = v.findViewById(R.id.tvDate);
            rbItem = v.findViewById(R.id.rbItem);
            ivUserImage = v.findViewById(R.id.ivUserImage);

        }
    }
}

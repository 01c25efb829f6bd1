/*
 * Binds each RatingBean to one raw_rating row: date, name, review text, star rating and a round
 * profile picture loaded through Glide. The adapter keeps the list reference it is given and reads
 * it on every bind, and getItemCount treats a null list as empty.
 */
package com.obneria.hcatrainer.user.adapter;

import android.content.Context;
import android.util.Log;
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
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RatingBean;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class UserRatingAdapter extends RecyclerView.Adapter<UserRatingAdapter.ViewHolder> {

    List<RatingBean> RatingBeanList;
    Context mContext;

    public UserRatingAdapter(Context mContext, List<RatingBean> RatingBeanList) {
        this.mContext = mContext;
        this.RatingBeanList = RatingBeanList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_rating, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // position indexes directly into the list, so the list must not shrink without the adapter
        // being notified.
        final RatingBean bean = RatingBeanList.get(position);
        holder.tvDate.setText(bean.getCreatedDate());
        // A blank full name is shown as "Anonymous" instead of an empty label.
        if (bean.getFullName().length() <= 0) {
            holder.tvName.setText("Anonymous");
        } else {
            holder.tvName.setText(bean.getFullName());
        }
        holder.tvReview.setText(bean.getReview());

        Log.e("RAting", bean.getRating() + "");
        // The rating arrives as text and is parsed to a float for the bar.
        holder.rbItem.setRating(Float.parseFloat(bean.getRating()));
        // A non-empty URL is loaded and circle-cropped; an empty one falls back to the app logo.
        if (bean.getProfileImageUrl().length() > 0) {
            Glide.with(mContext)
                    .load(bean.getProfileImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.ivUserImage);
        } else {
            // Rows are recycled, so clearing first stops a pending load for an earlier item from
            // later replacing the fallback image.
            Glide.with(mContext).clear(holder.ivUserImage);
            holder.ivUserImage.setImageResource(R.drawable.full_logo);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so the list shows nothing and onBindViewHolder is
        // never called.
        if (RatingBeanList != null && RatingBeanList.size() != 0) {
            return RatingBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not repeat
     * the findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvReview, tvDate;
        ImageView ivUserImage;
        ScaleRatingBar rbItem;
        LinearLayout rlParent;

        public ViewHolder(View itemView) {
            super(itemView);
            rlParent = (LinearLayout) itemView.findViewById(R.id.rlParent);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvReview = (TextView) itemView.findViewById(R.id.tvReview);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            rbItem = (ScaleRatingBar) itemView.findViewById(R.id.rbItem);
            ivUserImage = (ImageView) itemView.findViewById(R.id.ivUserImage);

        }
    }
}

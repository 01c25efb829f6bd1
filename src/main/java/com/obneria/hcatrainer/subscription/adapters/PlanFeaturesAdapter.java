/*
 * Fills a RecyclerView with Feature rows. Each row shows the title and subtitle converted from
 * HTML to plain text, loads the icon through Glide, and alternates its background color by
 * position. The adapter keeps the list it was given rather than a copy, so changes to that list
 * show only after a notify call.
 */
package com.obneria.hcatrainer.subscription.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.subscription.models.Feature;

import java.util.List;

public class PlanFeaturesAdapter extends RecyclerView.Adapter<PlanFeaturesAdapter.ViewHolder> {
Context mContext;
List<Feature> featureList;

    public PlanFeaturesAdapter(Context mContext, List<Feature> featureList) {
        this.mContext = mContext;
        this.featureList = featureList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_featurelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Feature feature = featureList.get(position);

        // API 24 and above use the flags overload of Html.fromHtml; older versions use the
        // one-argument form. toString drops the styling and keeps only the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvFeatureDesc.setText(Html.fromHtml(feature.getSubTitle(), Html.FROM_HTML_MODE_COMPACT).toString());
            holder.tvFeatureName.setText(Html.fromHtml(feature.getTitle(), Html.FROM_HTML_MODE_COMPACT).toString());
        } else {
            holder.tvFeatureDesc.setText(Html.fromHtml(feature.getSubTitle()).toString());
            holder.tvFeatureName.setText(Html.fromHtml(feature.getTitle()).toString());
        }

        Glide.with(mContext).load(feature.getIcon()).into(holder.featureImage);
        // Even positions get the gray background and odd ones white, e.g. 0 gray, 1 white, 2 gray;
        // both branches set a color because a recycled row keeps the one from its last position.
        if ((position %2 ) == 0){

            holder.toplayout.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_bg1));
        }else {

            holder.toplayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return featureList.size();
    }

    /**
     * Looks up the row's views once so each bind avoids repeating findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView featureImage;
        TextView tvFeatureName, tvFeatureDesc;
        RelativeLayout toplayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toplayout = itemView.findViewById(R.id.toplayout);
            tvFeatureName = itemView.findViewById(R.id.featurenametv);
            tvFeatureDesc = itemView.findViewById(R.id.featuredesctv);
            featureImage = itemView.findViewById(R.id.featureiv);
        }
    }
}

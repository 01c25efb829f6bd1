/*
 * Shows a list of people, each with a name, a circle-cropped profile photo and an optional ribbon.
 * Binding fills the row from its FollowerBean. Tapping the row opens UsersCommunity with that
 * bean, and tapping the ribbon asks the MyCommunityActivity passed to the constructor for that
 * person's ribbon details.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.Community.Beans.FollowerBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.List;

public class CommunityPersonsAdapter
    extends RecyclerView.Adapter<CommunityPersonsAdapter.ViewHolder> {
  List<FollowerBean> feedBeanList;
  MyCommunityActivity myCommunityActivity;
  long lastClickedTime;
  Context mContext;

  /**
   * The Context is used for Glide and for starting activities; the activity is passed separately
   * and serves only the ribbon callback.
   */
  public CommunityPersonsAdapter(Context mContext, List<FollowerBean> feedBeanList,
      MyCommunityActivity myCommunityActivity) {
    this.mContext = mContext;
    this.feedBeanList = feedBeanList;
    this.myCommunityActivity = myCommunityActivity;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.raw_persons, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    FollowerBean auFeedBean = feedBeanList.get(position);
    holder.tvName.setText(auFeedBean.getFullName());
    // If the photo fails to load, the icn_userprofile drawable is shown instead.
    Glide.with(mContext)
        .load(auFeedBean.getProfileImage())
        .apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile))
        .into(holder.ivProfile);

    holder.llParent.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // Debounce shared by all rows: a tap opens the profile only if at least 1000 ms passed
        // since the last accepted tap. Two taps 200 ms apart open one screen, and the first tap
        // always passes because the field starts at zero.
        if (System.currentTimeMillis() - lastClickedTime > (1000 - 1)) {
          lastClickedTime = System.currentTimeMillis();
          Intent intent = new Intent(mContext, UsersCommunity.class);
          intent.putExtra(Constants.DATA, auFeedBean);
          mContext.startActivity(intent);
        }
      }
    });

    // The ribbon is shown only for a non-empty ribbon URL; otherwise it is removed from the layout
    // so the row keeps no earlier ribbon.
    if (!TextUtils.isEmpty(feedBeanList.get(position).getRibbon())) {
      holder.ribbonImg.setVisibility(View.VISIBLE);
      Glide.with(mContext).load(feedBeanList.get(position).getRibbon()).into(holder.ribbonImg);
    } else {
      holder.ribbonImg.setVisibility(View.GONE);
    }

    holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Here the person's own id is passed, together with their name.
        myCommunityActivity.getRibbonDetails(feedBeanList.get(position).getId(),
            feedBeanList.get(position).getFullName());
      }
    });

  }

  @Override
  public int getItemCount() {
    // A null list and an empty list both yield zero rows.
    if (feedBeanList != null && feedBeanList.size() != 0) {
      return feedBeanList.size();
    }
    return 0;
  }

  /**
   * Looks up the row's views once per holder.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView ivProfile, ribbonImg;
    TextView tvName;
    ConstraintLayout llParent;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tvName);
      ivProfile = itemView.findViewById(R.id.ivProfile);
      llParent = itemView.findViewById(R.id.llParent);
      ribbonImg = itemView.findViewById(R.id.ribbonImg);
    }
  }
}

/*
 * Shows plan types with a name, an icon and a check mark, and keeps exactly one marked as
 * selected. lastSelectedPos and lastSelectedImage remember the current selection between binds and
 * clicks. A click sets the new item's selected flag, clears the old one's flag and swaps the green
 * and grey check drawables directly on the two views, then reports the item to
 * PlanTypeItemClickListener.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.PlanType;
import com.obneria.hcatrainer.buildProfile.Listeners.PlanTypeItemClickListener;

import java.util.List;

public class PlanTypeAdapter extends RecyclerView.Adapter<PlanTypeAdapter.ViewHolder> {

  Context mContext;
  List<PlanType>planTypeList;
  PlanTypeItemClickListener itemClickListener;

  public PlanTypeAdapter(Context mContext, List<PlanType>planTypeList, PlanTypeItemClickListener itemClickListener) {
    this.mContext = mContext;
    this.planTypeList = planTypeList;
    this.itemClickListener = itemClickListener;
  }
  /**
   * -1 means no selected item has been bound or clicked yet. Binding a selected item or clicking
   * any item updates it.
   */
  private int lastSelectedPos =-1;
  /**
   * This is the check view of the last selected row, kept so the row can be greyed without
   * rebinding it.
   */
  private ImageView lastSelectedImage;


  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_plan_type, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    PlanType planType = planTypeList.get(position);

    holder.planName.setText(planType.getName());
    Glide.with(mContext).load(planType.getIcon()).into(holder.planTypeImage);
    // Binding a flagged item records it as the current selection, so if several items are flagged,
    // the last one bound wins.
    if (planType.getSelected()){
      lastSelectedPos = position;
      holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_check));
      lastSelectedImage = holder.checkImageview;
    }
    else{
      holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_check));
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // For example, with item 2 selected, a click on item 5 clears item 2's flag, greys its
        // check and stores 5. A second click on 5 clears nothing and notifies the listener again.
        planType.setSelected(true);
        holder.checkImageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_green_check));
        if(lastSelectedPos!=position && lastSelectedPos!=-1) {
          planTypeList.get(lastSelectedPos).setSelected(false);
          if (lastSelectedImage!=null)
            lastSelectedImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_grey_check));
        }
        lastSelectedImage = holder.checkImageview;
        lastSelectedPos = position;
        itemClickListener.onItemClicked(planType,position);
      }
    });

  }


  @Override
  public int getItemCount() {
    return planTypeList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView checkImageview;
    ImageView planTypeImage;
    TextView planName;

    public ViewHolder(View itemView) {
      super(itemView);
      checkImageview = itemView.findViewById(R.id.check_online_iv);
      planTypeImage = itemView.findViewById(R.id.onlineplaniv);
      planName = itemView.findViewById(R.id.planenametv);


    }
  }

}

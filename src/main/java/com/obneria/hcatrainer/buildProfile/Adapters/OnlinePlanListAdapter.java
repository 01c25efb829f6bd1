/*
 * Shows each plan description item as a row with its text and an icon loaded through Glide,
 * falling back to a placeholder drawable when there is no icon URL.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.ItemsDescriptionItem;

import java.util.ArrayList;
import java.util.List;

public class OnlinePlanListAdapter extends RecyclerView.Adapter<OnlinePlanListAdapter.ViewHolder> {

    List<ItemsDescriptionItem> recordsItems = new ArrayList<>();
    Context context;


    public OnlinePlanListAdapter(Context context, List<ItemsDescriptionItem> recordsItems) {
        this.context = context;
        this.recordsItems = recordsItems;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The text is set on both branches because a recycled row would otherwise keep the
        // previous item's text.
        if (!TextUtils.isEmpty(recordsItems.get(position).getText()))
            holder.planText.setText(recordsItems.get(position).getText());
        else
            holder.planText.setText("");

        if (!TextUtils.isEmpty(recordsItems.get(position).getIcon())) {
            Glide.with(context).load(recordsItems.get(position).getIcon()).into(holder.imagePlan);

        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an older
            // image cannot replace the placeholder later.
            Glide.with(context).clear(holder.imagePlan);
            holder.imagePlan.setImageResource(R.drawable.ic_placeholder);
        }
    }


    @Override
    public int getItemCount() {
        return recordsItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView planText;
        ImageView imagePlan;

        public ViewHolder(View itemView) {
            super(itemView);
            planText = itemView.findViewById(R.id.planText);
            imagePlan = itemView.findViewById(R.id.imagePlan);
        }
    }

}

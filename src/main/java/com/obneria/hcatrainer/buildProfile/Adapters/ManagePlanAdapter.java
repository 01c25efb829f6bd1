/*
 * Lists a trainer's plans in a RecyclerView with alternating row colours. Each row shows the plan
 * name, its cost converted from HTML to plain text, and an icon loaded with Glide. Delete and edit
 * taps pass the plan's trainerPlanId to IDeletePlan. The edit icon is hidden or shown by plan type
 * on every bind.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.planListing.RecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IDeletePlan;

import java.util.ArrayList;
import java.util.List;

public class ManagePlanAdapter extends RecyclerView.Adapter<ManagePlanAdapter.ViewHolder> {

    List<RecordsItem> recordsItems = new ArrayList<>();
    Context context;
    IDeletePlan iDeletePlan;
    /**
     * A scratch value reused across binds: it holds only the most recently converted cost and
     * carries nothing from one row to the next.
     */
    String costData = "";

    public ManagePlanAdapter(Context context, ArrayList<RecordsItem> plansList, IDeletePlan iDeletePlan) {
        this.context = context;
        this.recordsItems = plansList;
        this.iDeletePlan = iDeletePlan;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_plans_list, parent, false);
        return (new ViewHolder(itemLayoutView));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Odd positions get the gray background and even ones white; for example, position 0 is
        // white, 1 is gray and 2 is white.
        if ((position % 2) == 1) {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.app_gray_bg));
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // An empty name or cost clears that view and an empty icon shows the placeholder, so a
        // recycled row does not keep what it showed before.
        if (!TextUtils.isEmpty(recordsItems.get(position).getPlanName())) {
            holder.planText.setText(recordsItems.get(position).getPlanName());
        } else {
            holder.planText.setText("");
        }

        if (!TextUtils.isEmpty(recordsItems.get(position).getCost())) {
            // FROM_HTML_MODE_COMPACT exists only from API 24 onward, so older versions use the
            // single-argument fromHtml. toString drops formatting spans, so tags such as <b>
            // vanish and entities such as &amp; become their characters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                costData = Html.fromHtml(recordsItems.get(position).getCost(), Html.FROM_HTML_MODE_COMPACT).toString();
                Log.e("costData", "--------------------------costData---------------------" + costData);
                holder.costText.setText(costData);
            } else {
                costData = Html.fromHtml(recordsItems.get(position).getCost()).toString();
                Log.e("costData", "--------------------------costData-sffdf--------------------" + costData);
                holder.costText.setText(costData);
            }

        } else {
            holder.costText.setText("");
        }

        if (!TextUtils.isEmpty(recordsItems.get(position).getPlanIcon())) {
            Glide.with(context).load(recordsItems.get(position).getPlanIcon()).into(holder.imagePlan);
        } else {
            Glide.with(context).clear(holder.imagePlan);
            holder.imagePlan.setImageResource(R.drawable.ic_placeholder);
        }

        // The adapter only reports the id; removing the row and notifying the adapter are left to
        // the listener.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iDeletePlan.onDeleteClick(recordsItems.get(position).getTrainerPlanId());
            }
        });

        // Online pricing plans cannot be edited
        if (recordsItems.get(position).getPlanTypeName().equalsIgnoreCase("Online Pricing")) {
            // The match ignores case, so "online pricing" also hides the icon. Setting VISIBLE in
            // the other branch undoes a hide left on a recycled row.
            holder.editImage.setVisibility(View.GONE);
        } else {
            holder.editImage.setVisibility(View.VISIBLE);
        }

        // The edit listener is attached even when the icon is hidden, but a view set to GONE
        // receives no taps.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iDeletePlan.onEditClick(recordsItems.get(position).getTrainerPlanId());
            }
        });
    }


    @Override
    public int getItemCount() {
        return recordsItems.size();
    }

    /**
     * Looks up all six views once per inflated row, so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView planText, costText;
        ImageView imagePlan, deleteIcon, editImage;
        ConstraintLayout rootView;

        public ViewHolder(View view) {
            super(view);
            planText = view.findViewById(R.id.planText);
            imagePlan = view.findViewById(R.id.plansImage);
            costText = view.findViewById(R.id.costText);
            deleteIcon = view.findViewById(R.id.deleteIcon);
            editImage = view.findViewById(R.id.editImage);
            rootView = view.findViewById(R.id.rootView);
        }
    }
}

/*
 * Lists saved diet plans with their name, type, average calories per day, creation date and number
 * of days, and turns taps into navigation. The edit icon opens CreateDietplanNameActivity with all
 * of the plan's current fields. A tap on the row opens CreateDiatPlanActivity, and the share icon
 * opens ShareDietPlanActivity. Each screen receives the plan id under "diet_plan_id", read from
 * the bean captured when the row was bound.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDietplanNameActivity;
import com.obneria.hcatrainer.Dietplan.Activities.ShareDietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.viewClickListener;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder> {
    Context mContext;
    List<DietPlanBean> dietBeans;
    viewClickListener viewClickListener;

    public PlanListAdapter(Context mContext, List<DietPlanBean> dietBeans, viewClickListener viewClickListener) {
        this.mContext = mContext;
        this.dietBeans = dietBeans;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DietPlanBean dietPlanBean = dietBeans.get(position);

        holder.tvPlanName.setText(dietPlanBean.getDietPlanName());
        holder.tvType.setText(dietPlanBean.getPlanType());
        holder.tvAvgCal.setText("Average cal / Day : " + dietPlanBean.getAverageCalPerDay());
        // createdOn is read as seconds and multiplied by 1000 into the milliseconds
        // Utils.getChatDate takes, so 86400 becomes 86400000. The 1000L keeps the product in long
        // arithmetic.
        holder.tvDate.setText(Utils.getChatDate(Utils.convertToLong(dietPlanBean.getCreatedOn()) * 1000L));
        holder.tvNoOfDays.setText("No of days : " + dietPlanBean.getNoOfDays());

        // Every current field goes as an extra, with from_edit_diet_plan set to true and the plan
        // type sent under Constants.DATA instead of a named key.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateDietplanNameActivity.class);
                intent.putExtra("from_edit_diet_plan", true);
                intent.putExtra("diet_plan_name", dietPlanBean.getDietPlanName());
                intent.putExtra("diet_plan_description", dietPlanBean.getDescription());
                intent.putExtra("average_calories_per_day", dietPlanBean.getAverageCalPerDay());
                intent.putExtra("no_of_days", dietPlanBean.getNoOfDays());
                intent.putExtra("diet_plan_id", dietPlanBean.getId());
                intent.putExtra(Constants.DATA, dietPlanBean.getPlanType());
                mContext.startActivity(intent);
            }
        });

        // The whole row opens the plan builder with the day count and plan id. ivEdit and ivShare
        // have their own click listeners, so taps on them are handled there and not here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateDiatPlanActivity.class);
                intent.putExtra("no_of_days", dietPlanBean.getNoOfDays());
                intent.putExtra("diet_plan_id", dietPlanBean.getId());
                mContext.startActivity(intent);
            }
        });
        // Sharing passes only the plan id.
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShareDietPlanActivity.class);
                intent.putExtra("diet_plan_id", dietPlanBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (dietBeans != null && dietBeans.size() != 0)
            return dietBeans.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvNoOfDays, tvAvgCal, tvPlanName, tvDate;
        ImageView ivShare, ivEdit;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvType = itemView.findViewById(R.id.tvType);
            tvAvgCal = itemView.findViewById(R.id.tvAvgCal);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvNoOfDays = itemView.findViewById(R.id.tvNoOfDays);
        }
    }
}

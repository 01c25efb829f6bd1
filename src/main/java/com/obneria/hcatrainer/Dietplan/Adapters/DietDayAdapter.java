/*
 * Shows one card per DayDietTimeObj. Each card has a title made of the meal-time name and the
 * total energy in whole kcal, a nested list of the food entries of the first LogDietBean among
 * that object's items, and an add button. The button opens FoodCreateDiatplanActivity with "from"
 * set to "Diet-Day-Adapter". It uses startActivity, so no result comes back here.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DayDietTimeObj;
import com.obneria.hcatrainer.Dietplan.Beans.LogDietBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class DietDayAdapter extends RecyclerView.Adapter<DietDayAdapter.ViewHolder> {

    Context mContext;
    /**
     * Read by reference on each bind and count; getItemCount treats null as empty, but
     * onBindViewHolder needs a real list.
     */
    List<DayDietTimeObj> DayDietTimeObjList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvItems;
        TextView tvTitle, tvRecommended;
        ImageView ivAddDiet;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvItems = itemView.findViewById(R.id.rvItems);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivAddDiet = itemView.findViewById(R.id.ivAddDiet);
            tvRecommended = itemView.findViewById(R.id.tvRecommended);
        }
    }

    public DietDayAdapter(Context mContext, List<DayDietTimeObj> DayDietTimeObjList) {
        this.mContext = mContext;
        this.DayDietTimeObjList = DayDietTimeObjList;
    }

    @NonNull
    @Override
    public DietDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietitem_detail, parent, false);
        DietDayAdapter.ViewHolder viewHolder = new DietDayAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DietDayAdapter.ViewHolder holder, int i) {
        final DayDietTimeObj dayDietTimeObj = DayDietTimeObjList.get(i);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.rvItems.setLayoutManager(layoutManager);

        // Needs getItems() to be non-empty with a LogDietBean first: an empty list throws
        // IndexOutOfBoundsException and another type throws ClassCastException. Only that first
        // entry's items are shown.
        DietDayItemsAdapter dietDayItemsAdapter = new DietDayItemsAdapter(mContext, ((LogDietBean) dayDietTimeObj.getItems().get(0)).getItems());
        holder.rvItems.setAdapter(dietDayItemsAdapter);

        setLogTime(dayDietTimeObj.getLogTime(), holder.tvTitle, dayDietTimeObj.getTotalEnergy());

        holder.ivAddDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent foodIntent = new Intent(mContext, FoodCreateDiatplanActivity.class);
                // With this "from" value the opened screen's heading becomes "Create Diet Plan".
                // Since no DATA extra is sent, both of its fragments get "diet_plan".
                foodIntent.putExtra("from", "Diet-Day-Adapter");
                mContext.startActivity(foodIntent);
            }
        });

    }

    // logTime is 1-based index into the food time names
    private void setLogTime(int logTime, TextView tvTitle, String totalEnergy) {
        String[] food_time_list = mContext.getResources().getStringArray(R.array.food_time_list);
        // The cast to long drops any fraction, toward zero: if convertToDbl gives 245.8, the title
        // shows 245.
        long consumed = (long)Utils.convertToDbl(totalEnergy);
        // logTime 1 reads index 0, so logTime 0, or a value past the array length, throws
        // ArrayIndexOutOfBoundsException. For example, logTime 3 with energy "320.6" shows
        // food_time_list[2] followed by " : 320 Kcal".
        tvTitle.setText(food_time_list[logTime - 1] + " : " + consumed + " Kcal");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cards.
        if (DayDietTimeObjList == null || DayDietTimeObjList.size() == 0)
            return 0;

        return DayDietTimeObjList.size();
    }
}

/*
 * Lists nutrients in a RecyclerView, one raw_food_log_nutrition row each, showing the name, the
 * goal percent and the achieved percent, with an arrow comparing the two. The constructor stores
 * the list and the context, onCreateViewHolder inflates the row, and onBindViewHolder fills it
 * from the nutrient at that position.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.Nutrient;
import com.obneria.hcatrainer.R;

import java.util.List;

public class FoodLogNutritionAdapter extends RecyclerView.Adapter<FoodLogNutritionAdapter.ViewHolder> {
    List<Nutrient> nutrientBeans;
    double grams, selGrams;
    Context mContext;

    public FoodLogNutritionAdapter(Context context, List<Nutrient> recipes) {
        mContext = context;
        nutrientBeans = recipes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_log_nutrition, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Nutrient nutrient = nutrientBeans.get(position);
        // Context.getColor and getDrawable need API level 23 or later. The background is set to
        // white on every bind.
        holder.llParent.setBackgroundColor(mContext.getColor(R.color.white));

        holder.tvNutrition.setText(nutrient.getNutrientName());
        holder.tvNutritionGoal.setText(nutrient.getGoal() + "%");
        holder.tvNutritionActual.setText(nutrient.getPercent() + "%");

        // Both strings are parsed as floats, so a non-numeric goal or percent throws. A goal above
        // the achieved percent shows the down arrow: goal 100 and percent 80 point down. An equal
        // or higher achieved percent shows the up arrow.
        if (Float.parseFloat(nutrient.getGoal()) > Float.parseFloat(nutrient.getPercent())) {
            holder.ivGrowth.setImageDrawable(mContext.getDrawable(R.drawable.ic_down_arrow));
        } else
            holder.ivGrowth.setImageDrawable(mContext.getDrawable(R.drawable.ic_up_arrow));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (nutrientBeans != null && nutrientBeans.size() != 0)
            return nutrientBeans.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView tvNutrition, tvNutritionGoal, tvNutritionActual;
        ImageView ivGrowth;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNutrition = itemView.findViewById(R.id.tvNutritionName);
            tvNutritionGoal = itemView.findViewById(R.id.tvNutritionGoal);
            tvNutritionActual = itemView.findViewById(R.id.tvNutritionAchieved);
            ivGrowth = itemView.findViewById(R.id.iv_growth);
            llParent = itemView.findViewById(R.id.llParent);
        }
    }
}

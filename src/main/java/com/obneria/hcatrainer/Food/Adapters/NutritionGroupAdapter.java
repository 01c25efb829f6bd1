/*
 * Shows nutrient groups as titled rows, each containing a nested list driven by its own
 * NutritionAdapter. The reference and selected gram amounts given at construction are passed to
 * every nested adapter, so all groups scale with the same serving.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.NutGroupBean;
import com.obneria.hcatrainer.R;

import java.util.List;

public class NutritionGroupAdapter  extends RecyclerView.Adapter<NutritionGroupAdapter.ViewHolder>{

    Context mContext;
    List<NutGroupBean> nutrientGroupBeans;
    /**
     * These amounts are not used in any calculation here; they are only forwarded to each
     * NutritionAdapter.
     */
    double grams,selGrams;

    public NutritionGroupAdapter(Context mContext,List<NutGroupBean> nutrientGroupBeans,double grams, double selGrams){
        this.mContext = mContext;
        this.nutrientGroupBeans = nutrientGroupBeans;
        this.grams = grams;
        this.selGrams = selGrams;
    }
    @Override
    public NutritionGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_nutgroup, parent, false);

        return new NutritionGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NutritionGroupAdapter.ViewHolder holder, final int position) {

        holder.tvTitle.setText(nutrientGroupBeans.get(position).getNutTitle());

        // A fresh layout manager and NutritionAdapter are made on every bind, so a recycled row
        // shows only the current group's nutrients.
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.rvIngredients.setLayoutManager(mLayoutManager);

        NutritionAdapter nutritionAdapter = new NutritionAdapter(mContext, nutrientGroupBeans.get(position).getNutrientBeans(),grams, selGrams);
        holder.rvIngredients.setAdapter(nutritionAdapter);

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero groups, so no nested adapter is ever created.
        if(nutrientGroupBeans!=null && nutrientGroupBeans.size()!=0){
            return nutrientGroupBeans.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        RecyclerView rvIngredients;
        public ViewHolder(View itemview) {
            super(itemview);

            tvTitle = itemview.findViewById(R.id.tvTitle);
            rvIngredients = itemview.findViewById(R.id.rvIngredients);
        }
    }
}

/*
 * Shows one row per ingredient with its calories and a three-slice pie of the energy shares from
 * carbohydrate, protein and fat. Calories come from the stored energy until servingChanged sets a
 * gram amount, after which each row shows per-gram energy times that amount. servingChanged then
 * rebinds all rows. The pie ignores the serving and uses only the ingredient's own macro and
 * energy strings.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class IngRecipeLogAdapter extends RecyclerView.Adapter<IngRecipeLogAdapter.ViewHolder> {

    Context mContext;
    List<IngredientBean> ingredientBeans;
    /**
     * Zero means no serving has been chosen yet; any other value switches every row to scaled
     * calories.
     */
    double grams=0;

    public IngRecipeLogAdapter(Context mContext, List<IngredientBean> ingredientBeans) {
        this.mContext = mContext;
        this.ingredientBeans = ingredientBeans;
    }

    @Override
    public IngRecipeLogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_ing, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IngRecipeLogAdapter.ViewHolder holder, final int position) {

        IngredientBean ingredientBean = ingredientBeans.get(position);

        // Example: with getPgEnergy 0.5 and grams 200, kCal is 100 and the label reads "100\n
        // Calories"; the int cast drops any fraction.
        if (grams == 0) {
            holder.tvCalTitle.setText(ingredientBean.getEnergy() + "\n Calories");
        } else {
            double kCal = ingredientBean.getPgEnergy() * grams;
            holder.tvCalTitle.setText((int) Utils.convertToDbl(kCal + "") + "\n Calories");
        }

        holder.tvIngName.setText(ingredientBean.getItemName());

        // These strings go through Float.parseFloat, so a null or non-numeric value throws while
        // the row is bound.
        float pVal = Float.parseFloat(ingredientBean.getProtein());
        float fVal = Float.parseFloat(ingredientBean.getLipidFat());
        float cVal = Float.parseFloat(ingredientBean.getCarbohydrate());
        float eVal = Float.parseFloat(ingredientBean.getEnergy());

        // Converts each macro's grams into its share of total energy at 4, 9 and 4 calories per
        // gram; for example, 10 g protein in a 200-calorie ingredient gives 10*4*100/200 = 20.
        float pVal2 = pVal * 4 * 100 / eVal;
        float fVal2 = fVal * 9 * 100 / eVal;
        float cVal2 = cVal * 4 * 100 / eVal;

        // Shares above 100 are clamped to 100; this also covers zero energy with a positive macro,
        // where the float division yields infinity.
        float pPercentage = ((pVal2 > 100) ? 100 : (pVal2));
        float fPercentage = ((fVal2 > 100) ? 100 : (fVal2));
        float cPercentage = ((cVal2 > 100) ? 100 : (cVal2));

        // Zero, negative and NaN shares become 1, so every slice keeps a small visible size; NaN
        // arises when both the macro and the energy are 0.
        cPercentage = !(cPercentage > 0) ? 1 : cPercentage;
        fPercentage = !(fPercentage > 0) ? 1 : fPercentage;
        pPercentage = !(pPercentage > 0) ? 1 : pPercentage;

        Log.d("cPercentage_adapter", String.valueOf(cPercentage));
        Log.d("pPercentage_adapter", String.valueOf(pPercentage));
        Log.d("fPercentage_adapter", String.valueOf(fPercentage));

        List<SliceValue> values = new ArrayList<SliceValue>();
        if (cPercentage >= 0 || pPercentage >= 0 || fPercentage >= 0) {
            SliceValue sliceValue1 = new SliceValue(cPercentage, mContext.getResources().getColor(R.color.water));
            values.add(sliceValue1);

            SliceValue sliceValue2 = new SliceValue(pPercentage, mContext.getResources().getColor(R.color.food));
            values.add(sliceValue2);

            SliceValue sliceValue3 = new SliceValue(fPercentage, mContext.getResources().getColor(R.color.exercise));
            values.add(sliceValue3);

            PieChartData data = new PieChartData(values);
            data.setHasCenterCircle(true);
            holder.pcFood.setPieChartData(data);
        } else {
            SliceValue sliceValue1 = new SliceValue(100, mContext.getResources().getColor(R.color.grey2));
            values.add(sliceValue1);

            PieChartData data = new PieChartData(values);
            data.setHasCenterCircle(true);
            holder.pcFood.setPieChartData(data);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (ingredientBeans != null && ingredientBeans.size() != 0) {
            return ingredientBeans.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIngName, tvCalTitle;
        PieChartView pcFood;

        public ViewHolder(View itemview) {
            super(itemview);

            tvIngName = itemview.findViewById(R.id.tvIngName);
            tvCalTitle = itemview.findViewById(R.id.tvCalTitle);

            pcFood = itemview.findViewById(R.id.pcFood);
        }

    }

    /**
     * Stores the new serving in grams and rebinds every row so the calorie labels update; passing
     * 0 returns the rows to the stored energy.
     */
    public void servingChanged(double gram) {
        this.grams = gram;
        notifyDataSetChanged();
    }
}

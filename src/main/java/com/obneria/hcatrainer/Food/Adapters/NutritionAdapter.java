/*
 * Lists the nutrients of one group, scaling each from the reference amount grams to the selected
 * amount selGrams and printing it with two decimals and its unit. Both amounts are fixed at
 * construction, so a different serving needs a new adapter.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.NutrientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class NutritionAdapter  extends RecyclerView.Adapter<NutritionAdapter.ViewHolder>{

    Context mContext;
    List<NutrientBean> nutrientBeans;
    /**
     * grams is the amount the stored values refer to and selGrams is the chosen amount; grams is
     * the divisor in the scaling below, so it must be non-zero.
     */
    double grams,selGrams;

    public NutritionAdapter(Context mContext,List<NutrientBean> nutrientBeans,double grams,double selGrams){
        this.mContext = mContext;
        this.nutrientBeans = nutrientBeans;
        this.grams = grams;
        this.selGrams = selGrams;

    }

    @Override
    public NutritionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_nutrition, parent, false);

        return new NutritionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NutritionAdapter.ViewHolder holder, int position) {

        NutrientBean nutrientBean = nutrientBeans.get(position);

        // Every row is reset to a white background on each bind.
        holder.llParent.setBackgroundColor(mContext.getColor(R.color.white));
        holder.tvNutrition.setText(nutrientBean.getNutrientName());
        double val;
        // A null, empty or exactly "0" value prints 0.00 without parsing; any other string,
        // including "0.0", goes through the scaling.
        if (nutrientBean.getValue()==null || nutrientBean.getValue().length()<=0 || nutrientBean.getValue().equalsIgnoreCase("0"))
        {
            val=0;
        }else {
            // Scale the stored value to the selected serving size
            val=(Utils.convertToDbl(nutrientBean.getValue())/grams)*selGrams;
        }
        // Example: a value of "10" with grams 100 and selGrams 250 gives 25.00 followed by the
        // unit; String.format uses the default locale, so the decimal separator may be a comma.
        holder.tvNutritionSize.setText(String.format("%.2f",val)+" "+nutrientBean.getUnit());
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if(nutrientBeans!=null && nutrientBeans.size()!=0){
            return nutrientBeans.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvNutrition,tvNutritionSize;
        FrameLayout llParent;
        public ViewHolder(View itemview) {
            super(itemview);

            tvNutrition = itemview.findViewById(R.id.tvNutrition);
            tvNutritionSize = itemview.findViewById(R.id.tvNutritionSize);
            llParent = itemview.findViewById(R.id.llParent);
        }
    }
}

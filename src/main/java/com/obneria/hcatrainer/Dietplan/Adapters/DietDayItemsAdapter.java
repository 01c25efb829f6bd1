/*
 * Shows a read-only list of diet entries, one row per DietBean, with its energy, quantity and
 * unit, and a name. The adapter keeps the list it is given and reads it on each bind, so a caller
 * that changes that list must notify the adapter itself.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Beans.DietBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class DietDayItemsAdapter extends RecyclerView.Adapter<DietDayItemsAdapter.ViewHolder> {
    List<DietBean> DietBeanList;
    Context mContext;

    public DietDayItemsAdapter(Context mContext, List<DietBean> DietBeanList) {
        this.mContext = mContext;
        this.DietBeanList = DietBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_sadi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietBean dietBean = DietBeanList.get(position);

        // Energy is parsed by Utils.convertToDbl and then cast to long, which drops the fraction:
        // an energy of "250.9" shows as "Energy 250 Kcal".
        holder.tvCal.setText("Energy " + (long) Utils.convertToDbl(dietBean.getEnergy()) + " Kcal");
        holder.tvSize.setText(dietBean.getItemQuantity() + " - " + dietBean.getItemUnit());

        // Only a foodType exactly equal to "recipe" (case-sensitive) shows the recipe name. An
        // empty or null type, or any other value, falls back to the item name.
        if (!TextUtils.isEmpty(dietBean.getFoodType()) && dietBean.getFoodType().equals("recipe")) {
            holder.tvName.setText(dietBean.getRecipeName());
        } else{
            holder.tvName.setText(dietBean.getItemName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        if (DietBeanList != null && DietBeanList.size() != 0)
            return DietBeanList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSize, tvCal;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCal = itemView.findViewById(R.id.tvCal);
            tvSize = itemView.findViewById(R.id.tvSize);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}

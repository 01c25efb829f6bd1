/*
 * Shows the FoodBean ingredients picked while building a recipe, in the shared raw_ingredients
 * layout, with rows alternating grey and white. The quantity and nutrient fields are numeric
 * strings; each is parsed to a double and passed through Utils.formatNumber, then given a unit
 * suffix. A tap on the remove icon hands the row position to the ItemClickListener, and the
 * adapter itself changes nothing in the list.
 */
package com.obneria.hcatrainer.Recipe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class RecipeIngredientsCreateAdapter extends RecyclerView.Adapter<RecipeIngredientsCreateAdapter.ViewHolder> {

    /**
     * The Context supplies row colours and starts Glide loads. The list is held as given, and
     * removals are left to whoever owns it.
     */
    Context mContext;
    List<FoodBean> foodBeanList;
    ItemClickListener itemClickListener;

    /**
     * Caches the row's child views, including the remove icon that this adapter wires to the
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFat;
        TextView tvProtein;
        TextView tvCarbs;
        TextView tvCal;
        TextView tvName;
        TextView tvServingSize;
        ImageView ivRemove;
        ImageView ivIngCircle;
        LinearLayout llParent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFat = itemView.findViewById(R.id.tvFat);
            tvProtein = itemView.findViewById(R.id.tvProtein);
            tvCarbs = itemView.findViewById(R.id.tvCarbs);
            tvCal = itemView.findViewById(R.id.tvCal);
            tvName = itemView.findViewById(R.id.tvName);
            tvServingSize = itemView.findViewById(R.id.tvServingSize);
            ivRemove = itemView.findViewById(R.id.ivRemove);
            ivIngCircle = itemView.findViewById(R.id.ivIngCircle);
            llParent = itemView.findViewById(R.id.llParent);
        }
    }

    public RecipeIngredientsCreateAdapter(Context mContext, List<FoodBean> foodBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.foodBeanList = foodBeanList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecipeIngredientsCreateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the inflated row itself, so attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ingredients, parent, false);
        return new RecipeIngredientsCreateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeIngredientsCreateAdapter.ViewHolder holder, final int position) {
        // Even positions get the grey background and odd positions get white.
        if (position % 2 == 0) {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.raw_grey_bg));
        } else {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.white));
        }

        FoodBean foodBean = foodBeanList.get(position);
        // These binds need a non-null item unit and numeric strings for qty, fat, protein,
        // carbohydrate and energy, because parseDouble throws on null or non-numeric text. The two
        // labels "gm - 1g" and "oz - 28g" are shortened to "gm" and "oz" in the name. Any other
        // unit is shown in full. For example, "Rice" with qty "150" and unit "gm - 1g" reads Rice,
        // then the formatted 150 and gm in brackets.
        if(foodBean.getItemUnit().equalsIgnoreCase("gm - 1g")){
            holder.tvName.setText(foodBean.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(foodBean.getQty())) + " " + "gm)");
        }
        else if(foodBean.getItemUnit().equalsIgnoreCase("oz - 28g")){
            holder.tvName.setText(foodBean.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(foodBean.getQty())) + " " + "oz)");
        }else {
            holder.tvName.setText(foodBean.getItemName() + " (" + Utils.formatNumber(Double.parseDouble(foodBean.getQty())) + " " + foodBean.getItemUnit() + ")");
        }
        // Unlike the name, the serving size keeps the full unit label, so "gm - 1g" appears
        // unchanged here.
        holder.tvServingSize.setText(Utils.formatNumber(Double.parseDouble(foodBean.getQty())) + " " + foodBean.getItemUnit());
        // Fat, protein and carbohydrate each get a "g" suffix after formatting. Energy gets "
        // kcal".
        holder.tvFat.setText(Utils.formatNumber(Double.parseDouble(foodBean.getLipidFat())) + "g");
        holder.tvProtein.setText(Utils.formatNumber(Double.parseDouble(foodBean.getProtein())) + "g");
        holder.tvCarbs.setText(Utils.formatNumber(Double.parseDouble(foodBean.getCarbohydrate())) + "g");
        holder.tvCal.setText(Utils.formatNumber(Double.parseDouble(foodBean.getEnergy())) + " kcal");


        // The remove icon only reports the position captured at bind time. The listener's owner
        // must update the list and tell the adapter.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemClick(position);
            }
        });

        if (foodBean.getRecipeImageUrl() != null && foodBean.getRecipeImageUrl().length() > 0) {
            Glide.with(mContext).load(foodBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivIngCircle);
        } else {
            // Cancelling any pending load from the row's earlier use keeps a late Glide result
            // from covering the placeholder.
            Glide.with(mContext).clear(holder.ivIngCircle);
            holder.ivIngCircle.setImageResource(R.drawable.icn_ingredientplace);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, the same as an empty one.
        if (foodBeanList != null && foodBeanList.size() != 0) {
            return foodBeanList.size();
        } else {
            return 0;
        }
    }
}

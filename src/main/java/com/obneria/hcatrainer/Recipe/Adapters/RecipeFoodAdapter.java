/*
 * Shows a list of FoodBean items as rows built from raw_food, each with a name, an energy figure
 * in Kcal, a source or manufacturer line with the serving, and a round image. A tap on a row is
 * passed to the ItemClickListener with the row's position. The adapter keeps the caller's list
 * exactly as given, without copying it, and reads it on every bind and count.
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

import java.util.List;

public class RecipeFoodAdapter extends RecyclerView.Adapter<RecipeFoodAdapter.ViewHolder> {

    /**
     * The Context is used only to start Glide image loads. The list passed in is stored without
     * copying.
     */
    Context mContext;
    List<FoodBean> foodBeanList;
    ItemClickListener itemClickListener;

    /**
     * Looks up the row's child views once per inflated row, so binding a reused row needs no
     * further view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rlParent;
        TextView tvName;
        TextView tvSource;
        TextView tvManufacturer;
        ImageView ivImgRecipe;

        public ViewHolder(View itemView) {
            super(itemView);
            rlParent = itemView.findViewById(R.id.rlParent);
            tvName = itemView.findViewById(R.id.tvName);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvManufacturer = itemView.findViewById(R.id.tvManufacturer);
            ivImgRecipe = itemView.findViewById(R.id.ivImgRecipe);
        }
    }

    public RecipeFoodAdapter(Context mContext, List<FoodBean> foodBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.foodBeanList = foodBeanList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecipeFoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food, parent, false);
        return new RecipeFoodAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeFoodAdapter.ViewHolder holder, final int position) {
        FoodBean foodBean = foodBeanList.get(position);
        // The view named tvSource holds the energy value, not the source. For example, energy 250
        // is shown as "250 Kcal".
        holder.tvSource.setText(foodBean.getEnergy() + " Kcal");
        holder.tvName.setText(foodBean.getItemName());
        // The line has three forms. If the source is "hca_db" (any case), it starts with the full
        // name. Otherwise a non-empty manufacturer is used. Otherwise only the serving is shown,
        // with a leading space. For example, manufacturer "Brand", quantity 100 and unit g give
        // "Brand:: Serving:100 g". The source must be non-null for this check.
        if (foodBean.getSource().equalsIgnoreCase("hca_db")) {
            holder.tvManufacturer.setText(foodBean.getFull_name() + ":: Serving:" + foodBean.getItemQuantity() + " " + foodBean.getItemUnit());
        } else if (foodBean.getManufacture() != null && foodBean.getManufacture().length() > 0) {
            holder.tvManufacturer.setText(foodBean.getManufacture() + ":: Serving:" + foodBean.getItemQuantity() + " " + foodBean.getItemUnit());
        } else {
            holder.tvManufacturer.setText(" Serving:" + foodBean.getItemQuantity() + " " + foodBean.getItemUnit());
        }

        // Every bind makes the image visible again, because holders are reused across rows.
        holder.ivImgRecipe.setVisibility(View.VISIBLE);
        if (foodBean.getRecipeImageUrl() != null && foodBean.getRecipeImageUrl().length() > 0) {
            Glide.with(mContext).load(foodBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivImgRecipe);
        } else {
            // Clearing the view first cancels any Glide load still pending from the row's earlier
            // use. Otherwise that load could finish later and replace the placeholder.
            Glide.with(mContext).clear(holder.ivImgRecipe);
            holder.ivImgRecipe.setImageResource(R.drawable.icn_ingredientplace);
        }

        // The listener is set again on every bind. It reports the position captured when this bind
        // ran.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, the same as an empty list.
        if (foodBeanList != null && foodBeanList.size() != 0) {
            return foodBeanList.size();
        } else {
            return 0;
        }
    }
}

/*
 * Shows a list of FoodBean items in a RecyclerView, one raw_food row each, and reports row taps
 * back to an ItemClickListener by position. onCreateViewHolder inflates the row and the ViewHolder
 * caches its views. onBindViewHolder fills them from the bean at that position, with text that
 * depends on the bean's source, and then loads a circle-cropped image with Glide or shows a
 * placeholder. The list, context and listener are set once in the constructor and read on every
 * bind.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {
    ItemClickListener foodItemClickListener;
    List<FoodBean> foodBeans;
    Context mContext;

    public FoodAdapter(Context context, List<FoodBean> recipes, ItemClickListener itemClickListener) {
        mContext = context;
        foodBeans = recipes;
        foodItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FoodBean food = foodBeans.get(position);
        holder.tvName.setText(food.getItemName());

        // The source check ignores case, so "HCA_DB" also takes this branch. Other sources show
        // the manufacturer when it is non-empty, and otherwise only the serving.
        if (food.getSource().equalsIgnoreCase("hca_db")) {
            holder.tvManufacturer.setText(food.getFull_name() + ", Serving:" + food.getItemQuantity() + " " + food.getItemUnit());
            holder.tvSource.setText(food.getEnergy() + " Kcal");

            // When a serving value is present, the energy text set just above is replaced by
            // energy divided by serving, truncated by the int cast. For example, energy "250" and
            // serving "2" give 125.0, shown as "Calories: 125Kcal". If either string fails to
            // parse, NumberFormatException is thrown.
            if (food.getServing()!=null && food.getServing().length()> 0){
                // Calories per serving
                double value = (Double.parseDouble(food.getEnergy())/Double.parseDouble(food.getServing()));
                int calorie = (int)value;

                holder.tvSource.setText("Calories: "+ calorie + "Kcal");
            }

        } else {
            if (food.getManufacture() != null && food.getManufacture().length() > 0) {
                holder.tvManufacturer.setText(food.getManufacture() + ", Serving:" + food.getItemQuantity() + " " + food.getItemUnit());
                holder.tvSource.setText(food.getEnergy() + " Kcal");
            } else {
                holder.tvManufacturer.setText("Serving:" + food.getItemQuantity() + " " + food.getItemUnit());
                holder.tvSource.setText(food.getEnergy() + " Kcal");
            }
        }

        // The listener gets the position captured at bind time, not the holder's current adapter
        // position.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodItemClickListener.OnItemClick(position);
            }
        });

        holder.ivImgRecipe.setVisibility(View.VISIBLE);
        if (food.getRecipeImageUrl()!=null && food.getRecipeImageUrl().length()>0){
            Glide.with(mContext).load(food.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into((holder.ivImgRecipe));
        }else{
            // Clearing first cancels any Glide load still pending for this recycled view, so that
            // load cannot later replace the placeholder.
            Glide.with(mContext).clear(holder.ivImgRecipe);
            holder.ivImgRecipe.setImageResource(R.drawable.icn_ingredientplace);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero instead of throwing.
        if (foodBeans != null && foodBeans.size() != 0)
            return foodBeans.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlParent;
        ImageView ivImgRecipe;
        TextView tvName, tvSource, tvManufacturer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlParent = itemView.findViewById(R.id.rlParent);
            tvName = itemView.findViewById(R.id.tvName);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvManufacturer = itemView.findViewById(R.id.tvManufacturer);
            ivImgRecipe = itemView.findViewById(R.id.ivImgRecipe);
        }
    }
}

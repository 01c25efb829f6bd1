/*
 * Binds each recipe to a card showing its name, rating count and average, serving size, use count,
 * calories per serving, total fat, protein, carbohydrate and energy, and a badge naming its
 * dominant macronutrient. Tapping the card opens the recipe details, the edit icon opens editing
 * by recipe id, and the rating area opens the rating screen. The delete icon only reports the row
 * position to the ItemClickListener given at construction, so removal is left to the caller.
 */
package com.obneria.hcatrainer.Recipe.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.EditRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> {

    Context mContext;
    List<RecipeBean> recipeDataRecords;
    /**
     * Receives the position of a row whose delete icon was tapped.
     */
    ItemClickListener itemClickListener;

    public RecipeAdapter(Context context, List<RecipeBean> list, ItemClickListener itemClickListener) {
        mContext = context;
        recipeDataRecords = list;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_myrecipe, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final RecipeBean recipeBean = recipeDataRecords.get(position);

        holder.tvRecipeName.setText(recipeBean.getRecipeName());
        holder.tvRatingCounter.setText("(" + recipeBean.getTotalRatings() + ")");
        holder.tvServingSize.setText(recipeBean.getServingSize() + " " + recipeBean.getItemUnit());
        holder.tvUsedCounter.setText("Used " + recipeBean.getTotalRecipeUsed() + " Times");

        // Calories per serving are shown only when both total energy and serving count are
        // non-empty; otherwise tvEnergy is cleared. For example, 600 kcal over 4 servings
        // shows 150.
        if (!TextUtils.isEmpty(recipeBean.getTotalEnergy()) && !TextUtils.isEmpty(recipeBean.getNumOfServing())) {

            double totalCal = Double.parseDouble(recipeBean.getTotalEnergy());
            double totalServing = Double.parseDouble(recipeBean.getNumOfServing());
            double calPerServing = totalCal / totalServing;

            holder.tvEnergy.setText("Calories: " + (int) (calPerServing) + "Kcal");
        } else {
            holder.tvEnergy.setText("");
        }

        // Missing or empty fat shows a bare "0". Present totals are formatted to one decimal, so
        // 12.34 becomes "12.3 g".
        if (recipeBean.getTotalLipidFat()!=null && recipeBean.getTotalLipidFat().length() > 0)
            holder.tvFat.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalLipidFat())) + " g");
        else
            holder.tvFat.setText("0");

        holder.tvProtien.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalProtein())) + " g");
        holder.tvNetCarb.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalCarbohydrate())) + " g");
        // Unlike tvEnergy, this shows the recipe's total energy rather than the per-serving value,
        // cut to a whole number.
        holder.tvEnergy2.setText((int) Utils.convertToDbl(recipeBean.getTotalEnergy())+" Kcal");

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                // The details screen receives the whole bean plus a calling_from marker of
                // "view_recipe".
                intent.putExtra("calling_from", "view_recipe");
                intent.putExtra(Constants.DATA, recipeBean);
                mContext.startActivity(intent);
            }
        });

        Log.e("Rating", recipeBean.getRecipeName() + recipeBean.getAverageRatings());

        // The average rating must be numeric text, because it is parsed to a float for the bar.
        holder.rbRecipe.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
        // The image is reloaded with a circle crop on every bind, replacing whatever the holder
        // showed for its previous row.
        Glide.with(mContext).load(recipeBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivRecipeImage);

        holder.ivEditRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditRecipeActivity.class);
                // Only the recipe id is passed to the edit screen, whereas the details and rating
                // screens receive the whole bean.
                intent.putExtra(Constants.DATA, recipeBean.getId());
                mContext.startActivity(intent);
            }
        });
        holder.llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RecipeRatingActivity.class);
                intent.putExtra(Constants.DATA, recipeBean);
                mContext.startActivity(intent);
            }
        });

        holder.ivDeleteRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position passed on is the one captured when this row was bound.
                itemClickListener.OnItemClick(position);

            }
        });

        /*Check High Carbs/ Protein/ Fat */

        float currentProtein = Float.parseFloat(recipeBean.getTotalProtein()) / Utils.convertToInt(recipeBean.getNumOfServing());
        // Fat and energy fall back to 0 when empty, while protein and carbohydrate are parsed
        // directly. All three macronutrients are divided by the same serving count, which keeps
        // their order when the count is positive, so the badge picks the same nutrient the totals
        // would.
        float currentFat = (TextUtils.isEmpty(recipeBean.getTotalLipidFat()) ? 0f : Float.parseFloat(recipeBean.getTotalLipidFat())) / Utils.convertToInt(recipeBean.getNumOfServing());
        float currentCarb = Float.parseFloat(recipeBean.getTotalCarbohydrate()) / Utils.convertToInt(recipeBean.getNumOfServing());
        float currentEnergy = (TextUtils.isEmpty(recipeBean.getTotalEnergy()) ? 0f : Float.parseFloat(recipeBean.getTotalEnergy())) / Utils.convertToInt(recipeBean.getNumOfServing());


        // The badge is made visible first because a recycled holder may still be hidden from a
        // previous all-zero row.
        holder.tvHighProtein.setVisibility(View.VISIBLE);
        // When all three are zero, the badge is hidden. Otherwise the largest wins, with ties
        // going to protein and then fat: 30 g protein, 30 g fat and 10 g carbohydrate gives "High
        // in protein", and 5, 20 and 20 gives "High in fat". Carbohydrate wins only when it is
        // strictly above both.
        if (currentProtein == currentFat && currentProtein == currentCarb && currentProtein == 0) {
            holder.tvHighProtein.setVisibility(View.GONE);
        } else if (currentProtein >= currentFat && currentProtein >= currentCarb) {
            holder.tvHighProtein.setText("High in protein");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (currentFat >= currentProtein && currentFat >= currentCarb) {
            holder.tvHighProtein.setText("High in fat");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect2);
        } else {
            holder.tvHighProtein.setText("High in Carbohydrates");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return recipeDataRecords != null && recipeDataRecords.size() != 0 ? recipeDataRecords.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llParent;
        TextView tvRecipeName, tvRatingCounter, tvServingSize, tvUsedCounter, tvEnergy, tvHighProtein;
        TextView tvEnergy2, tvProtien, tvNetCarb, tvFat;
        ScaleRatingBar rbRecipe;
        ImageView ivAddRecipe, ivShare, ivEditRecipe, ivRecipeImage, ivDeleteRecipe;
        LinearLayout llRating;

        public ViewHolder(View v) {
            super(v);
            llParent = v.findViewById(R.id.llParent);
            tvRecipeName = v.findViewById(R.id.tvRecipeName);
            tvRatingCounter = v.findViewById(R.id.tvRatingCounter);
            tvServingSize = v.findViewById(R.id.tvServingSize);
            tvUsedCounter = v.findViewById(R.id.tvUsedCounter);
            tvEnergy = v.findViewById(R.id.tvEnergy);
            tvHighProtein = v.findViewById(R.id.tvHighProtein);
            rbRecipe = v.findViewById(R.id.rbRecipe);
            ivAddRecipe = v.findViewById(R.id.ivAddRecipe);
            ivShare = v.findViewById(R.id.ivShare);
            ivEditRecipe = v.findViewById(R.id.ivEditRecipe);
            ivRecipeImage = v.findViewById(R.id.ivRecipeImage);
            llRating = v.findViewById(R.id.llRating);
            ivDeleteRecipe = v.findViewById(R.id.ivDeleteRecipe);

            tvEnergy2 = v.findViewById(R.id.tvEnergy2);
            tvProtien = v.findViewById(R.id.tvProtein);
            tvNetCarb = v.findViewById(R.id.tvNetCarb);
            tvFat = v.findViewById(R.id.tvFat);
        }
    }
}

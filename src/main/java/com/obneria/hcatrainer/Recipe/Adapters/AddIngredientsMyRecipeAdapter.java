/*
 * Binds a list of RecipeBean rows for picking a recipe to add. Each row shows the name, rating,
 * serving, usage count, per-serving calories, macro totals and a dominant-macro badge. Tapping the
 * row or the add icon reports the bound position to the supplied ItemClickListener, which decides
 * the action, while tapping the rating area opens RecipeRatingActivity with that bean. The adapter
 * reads the list it was given directly, so changes to that list appear only after the owner
 * notifies the adapter.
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
import com.obneria.hcatrainer.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class AddIngredientsMyRecipeAdapter extends RecyclerView.Adapter<AddIngredientsMyRecipeAdapter.ViewHolder> {


    Context mContext;
    /**
     * Assigned by reference in the constructor; getItemCount treats a null list as empty.
     */
    List<RecipeBean> recipeDataRecords;
    ItemClickListener itemClickListener;

    public AddIngredientsMyRecipeAdapter(Context context, List<RecipeBean> recipeDataRecords,ItemClickListener itemClickListener) {
        this.mContext = context;
        this.recipeDataRecords = recipeDataRecords;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.raw_add_myrecipe, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Captured at bind time for the click listeners. The listeners are replaced on every bind,
        // so a recycled row reports its newest position.
        final int position = i;
        RecipeBean recipeBean = recipeDataRecords.get(i);
        viewHolder.tvRecipeName.setText(recipeBean.getRecipeName());
        viewHolder.tvRatingCounter.setText("("+recipeBean.getTotalRatings()+")");
        viewHolder.tvServingSize.setText(recipeBean.getServingSize()+" "+recipeBean.getItemUnit());
        viewHolder.tvUsedCounter.setText("Used "+recipeBean.getTotalRecipeUsed()+" Times");
        double calories=0;

        // Calories here are per serving, for example 600 over 4 servings gives 150. The int cast
        // truncates, so 150.9 shows as 150. When either field is empty, this label is cleared.
        if(!TextUtils.isEmpty(recipeBean.getTotalEnergy()) && !TextUtils.isEmpty(recipeBean.getNumOfServing())){
            calories=Double.parseDouble(recipeBean.getTotalEnergy())/Double.parseDouble(recipeBean.getNumOfServing());
            viewHolder.tvEnergy.setText("Calories: "+(int)calories+"Kcal");
        } else {
            viewHolder.tvEnergy.setText("");
        }

        // An empty or null fat value shows a bare 0 with no unit, while the other values below are
        // shown to one decimal place in grams.
        if (recipeBean.getTotalLipidFat() != null && recipeBean.getTotalLipidFat().length() > 0) {
            viewHolder.tvFat.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalLipidFat()))+" g");
        } else {
            viewHolder.tvFat.setText("0");
        }
        // Protein, carbs and the energy below are recipe totals, not per-serving values; energy is
        // shown in whole kcal, truncated by the int cast.
        viewHolder.tvProtien.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalProtein()))+" g");
        viewHolder.tvNetCarb.setText(String.format("%.1f", Utils.convertToDbl(recipeBean.getTotalCarbohydrate()))+" g");
        viewHolder.tvEnergy2.setText((int)Utils.convertToDbl(recipeBean.getTotalEnergy())+" Kcal");


        viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnItemClick(position);
            }
        });

        Log.e("Rating",recipeBean.getRecipeName() + recipeBean.getAverageRatings());
        if(recipeBean.getAverageRatings()!=null){
            viewHolder.rbRecipe.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
        }

        Glide.with(mContext)
                .load(recipeBean.getRecipeImageUrl())
                .apply(new RequestOptions().circleCrop())
                .into(viewHolder.ivRecipeImage);

        // Set visible on every bind; this icon and the row both forward the same position to the
        // listener.
        viewHolder.ivAddRecipe.setVisibility(View.VISIBLE);
        viewHolder.ivAddRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnItemClick(position);
            }
        });
        viewHolder.llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the rating screen from the adapter's context and passes the whole bean
                // under Constants.DATA.
                Intent intent = new Intent(mContext, RecipeRatingActivity.class);
                intent.putExtra(Constants.DATA,recipeBean);
                mContext.startActivity(intent);
            }
        });

        // Badge macros are per serving, each total divided by the serving count; for example, 30 g
        // of fat over 3 servings gives 10.
        float pro = (float) Utils.convertToDbl(recipeBean.getTotalProtein())/ Utils.convertToInt(recipeBean.getNumOfServing());
        float fat = (float) Utils.convertToDbl(recipeBean.getTotalLipidFat())/Utils.convertToInt(recipeBean.getNumOfServing());
        float carb = (float) Utils.convertToDbl(recipeBean.getTotalCarbohydrate())/Utils.convertToInt(recipeBean.getNumOfServing());
        float cal = (float) Utils.convertToDbl(recipeBean.getTotalEnergy());
        float sn = Utils.convertToInt(recipeBean.getNumOfServing());

        // Reset to visible first, because a recycled holder may still be hidden from an earlier
        // row whose macros were all zero.
        viewHolder.tvHighProtein.setVisibility(View.VISIBLE);
        // Same rule as the detail screen: all zero hides the badge, protein wins any tie, and fat
        // beats carbs on a tie. So protein 2, fat 6, carbs 6 reads as fat.
        if (pro == fat && pro == carb && pro == 0) {
            viewHolder.tvHighProtein.setVisibility(View.GONE);
        } else if (pro >= fat && pro >= carb) {
            viewHolder.tvHighProtein.setText("This food is high in protein");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect1);
        } else if (fat >= pro && fat >= carb) {
            viewHolder.tvHighProtein.setText("This food is high in fat");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect2);

        } else {
            viewHolder.tvHighProtein.setText("This food is high in Carbohydrates");
            viewHolder.tvHighProtein.setBackgroundResource(R.drawable.rect3);

        }


    }

    @Override
    public int getItemCount() {

        // A null or empty list counts as zero rows.
        return (recipeDataRecords != null && recipeDataRecords.size() != 0) ? recipeDataRecords.size() : 0;
    }

    /**
     * Caches the row's views so each bind reuses them instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView tvRecipeName,tvRatingCounter,tvServingSize,tvUsedCounter,tvEnergy,tvHighProtein,tvEnergy2;
        ScaleRatingBar rbRecipe;
        ImageView ivAddRecipe,ivShare,ivEditRecipe,ivRecipeImage;
        LinearLayout llRating;
        TextView tvProtien, tvNetCarb, tvFat;

        public ViewHolder(View view) {
            super(view);
            llParent = view.findViewById(R.id.llParent);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
            tvRatingCounter = view.findViewById(R.id.tvRatingCounter);
            tvServingSize = view.findViewById(R.id.tvServingSize);
            tvUsedCounter = view.findViewById(R.id.tvUsedCounter);
            tvEnergy = view.findViewById(R.id.tvEnergy);
            tvHighProtein = view.findViewById(R.id.tvHighProtein);
            rbRecipe = view.findViewById(R.id.rbRecipe);
            ivAddRecipe = view.findViewById(R.id.ivAddRecipe);
            ivShare = view.findViewById(R.id.ivShare);
            ivEditRecipe = view.findViewById(R.id.ivEditRecipe);
            ivRecipeImage = view.findViewById(R.id.ivRecipeImage);
            llRating = view.findViewById(R.id.llRating);
            tvEnergy2 = view.findViewById(R.id.tvEnergy2);
            tvProtien = view.findViewById(R.id.tvProtein);
            tvNetCarb = view.findViewById(R.id.tvNetCarb);
            tvFat = view.findViewById(R.id.tvFat);


        }
    }
}

/*
 * Binds RecipeBean rows into cards that show the name, rating, serving, use count, calories,
 * macros and a dominant-macro tag, and wires each card's buttons to other screens. Edit and delete
 * appear only on recipes whose creator matches the logged-in user id from AppPref. The callingFrom
 * string given at construction decides where the add button leads, and it is forwarded to the
 * details and diet-plan screens. Deleting is not done here; the row position is reported to the
 * owner's ItemClickListener. Every listener captures the RecipeBean and position that were current
 * when the row was bound.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.app.Activity;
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
import com.obneria.hcatrainer.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.EditRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class AddMyRecipeAdapter extends RecyclerView.Adapter<AddMyRecipeAdapter.ViewHolder> {
    Context mContext;
    List<RecipeBean> recipeDataRecords;
    /**
     * Caller tag. Null or empty, "Suggestion", and any other value each take a different path in
     * the add-button handler.
     */
    String callingFrom;
    ItemClickListener itemClickListener;

    public AddMyRecipeAdapter(Context mContext, List<RecipeBean> recipeBeanList,String callingFrom,ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.recipeDataRecords = recipeBeanList;
        this.callingFrom = callingFrom;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_add_myrecipe, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecipeBean recipeBean = recipeDataRecords.get(position);
        // Ownership is a case-insensitive match of getCreatedBy against AppPref.getUserId. Both
        // buttons are set on every bind, so a recycled card never keeps the previous recipe's
        // buttons.
        if(recipeBean.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))){
            holder.ivEditRecipe.setVisibility(View.VISIBLE);
            holder.ivDeleteRecipe.setVisibility(View.VISIBLE);
        }else{
            holder.ivEditRecipe.setVisibility(View.GONE);
            holder.ivDeleteRecipe.setVisibility(View.GONE);
        }
        holder.tvRecipeName.setText(recipeBean.getRecipeName());
        holder.tvRatingCounter.setText("(" + recipeBean.getTotalRatings() + ")");
        // Joins size and unit, so size 2 with unit "cups" gives "Serving: 2 cups".
        holder.tvServingSize.setText("Serving: " + recipeBean.getServingSize()+" " + recipeBean.getItemUnit());
        holder.tvUsedCounter.setText("Used: " + recipeBean.getTotalRecipeUsed() + " Times");
        Log.d("getTotalenergy",String.valueOf(recipeBean.getTotalEnergy()));
        Log.d("getNumOfServing",String.valueOf(recipeBean.getNumOfServing()));
        // Per-serving calories are total energy divided by servings, truncated, e.g. 850 / 4 =
        // 212.5 shows "212Kcal". If either value is empty, tvEnergy is cleared.
        if(!TextUtils.isEmpty(recipeBean.getTotalEnergy()) && !TextUtils.isEmpty(recipeBean.getNumOfServing())){
            int energy = (int)(Double.parseDouble(recipeBean.getTotalEnergy())/Double.parseDouble(recipeBean.getNumOfServing()));
            holder.tvEnergy.setText("Calories: "+energy+"Kcal");
        } else {
            holder.tvEnergy.setText("");
        }
        // Fat shows one decimal and a gram unit, so "12.34" gives "12.3 g". A null or empty value
        // shows a bare "0" with no unit. String.format uses the default locale, so the decimal
        // separator may be a comma.
        if(recipeBean.getTotalLipidFat() != null && recipeBean.getTotalLipidFat().length() > 0){
            holder.tvFat.setText(String.format("%.1f",Utils.convertToDbl(recipeBean.getTotalLipidFat()))+" g");
        }else{
            holder.tvFat.setText("0");

        }
        holder.tvProtien.setText(String.format("%.1f",Utils.convertToDbl(recipeBean.getTotalProtein()))+" g");
        holder.tvNetCarb.setText(String.format("%.1f",Utils.convertToDbl(recipeBean.getTotalCarbohydrate()))+" g");
        // Unlike tvEnergy, this shows the recipe's total energy rather than the per-serving value.
        // It is cast to int, which drops the decimals, so 850.7 shows "850 Kcal".
        holder.tvEnergy2.setText(((int)Utils.convertToDbl(recipeBean.getTotalEnergy()))+" Kcal");
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ReceipeDetailsActivity.class);
                i.putExtra("calling_from",callingFrom);
                // The whole bean is passed as an extra, so RecipeBean must be Serializable or
                // Parcelable for putExtra to accept it.
                i.putExtra(Constants.DATA, recipeBean);
                mContext.startActivity(i);
            }
        });
        // The rating bar is set only when an average exists. Float.parseFloat throws
        // NumberFormatException on a non-numeric string.
        if(recipeBean.getAverageRatings()!=null) {
            holder.rbRecipe.setRating(Float.parseFloat(recipeBean.getAverageRatings()));
        }
        // Glide loads the recipe image URL with a circular crop into the card's image view.
        Glide.with(mContext).load(recipeBean.getRecipeImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivRecipeImage);
        holder.ivAddRecipe.setVisibility(View.VISIBLE);
        holder.ivAddRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty callingFrom opens ActivityAddRecipeLog with the recipe id.
                // "Suggestion" opens the same screen for a result with request code 1037; this
                // needs mContext to be an Activity, or the cast throws ClassCastException. Any
                // other value opens ActivitySelectRecipeDietPlan with the whole bean and the
                // callingFrom tag.
                if (callingFrom != null && callingFrom.length() > 0) {
                    if (callingFrom.equals("Suggestion")) {
                        Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                        intent.putExtra(Constants.DATA, recipeBean.getId());
                        intent.putExtra(Constants.ISFood, false);
                        ((Activity) mContext).startActivityForResult(intent, 1037);
                    } else {
                        Intent intent = new Intent(mContext, ActivitySelectRecipeDietPlan.class);
                        intent.putExtra(Constants.DATA, recipeBean);
                        intent.putExtra("calling_from",callingFrom);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                    intent.putExtra(Constants.DATA, recipeBean.getId());
                    intent.putExtra(Constants.ISFood, false);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.ivEditRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditRecipeActivity.class);
                intent.putExtra(Constants.DATA, recipeBean.getId());
                mContext.startActivity(intent);
            }
        });

        holder.llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, RecipeRatingActivity.class);
                i.putExtra(Constants.DATA, recipeBean);
                mContext.startActivity(i);
            }
        });
        holder.ivDeleteRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound. It matches the list only
                // while no items have been inserted or removed since then.
                itemClickListener.OnItemClick(position);
            }
        });
        // Per-serving macros use the serving count as an int, and the division is float because
        // the dividend is float, e.g. 30 g protein over 3 servings gives 10.0. As in the fat text
        // above, an empty or null fat or energy value counts as zero.
        float p = Float.parseFloat(recipeBean.getTotalProtein())/ Utils.convertToInt(recipeBean.getNumOfServing());
        float f = (TextUtils.isEmpty(recipeBean.getTotalLipidFat()) ? 0f : Float.parseFloat(recipeBean.getTotalLipidFat()))/ Utils.convertToInt(recipeBean.getNumOfServing());
        float c = Float.parseFloat(recipeBean.getTotalCarbohydrate())/ Utils.convertToInt(recipeBean.getNumOfServing());
        float e = TextUtils.isEmpty(recipeBean.getTotalEnergy()) ? 0f : Float.parseFloat(recipeBean.getTotalEnergy());
        float niosn = Utils.convertToInt(recipeBean.getNumOfServing());
        // Visibility is reset to VISIBLE first, so a recycled card whose tag was hidden shows it
        // again.
        holder.tvHighProtein.setVisibility(View.VISIBLE);
        // The tag picks the largest per-serving macro, and ties go to protein first, then fat. For
        // example, p=10, f=10, c=5 gives "High in Protein", and p=5, f=8, c=8 gives "High in Fat".
        // When all three are zero, the tag is hidden.
        if(p==f && p==c && p==0){
            holder.tvHighProtein.setVisibility(View.GONE);
        }else if(p>=f && p>=c){
            holder.tvHighProtein.setText("High in Protein");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect1);
        }
        else if(f>=p && f>=c){
            holder.tvHighProtein.setText("High in Fat");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect2);
        }
        else{
            holder.tvHighProtein.setText("High in Carbs");
            holder.tvHighProtein.setBackgroundResource(R.drawable.rect3);
        }

        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the recipe's URL as plain text through the system chooser, which is built
                // with no title.
                sendIntent.putExtra(Intent.EXTRA_TEXT, recipeBean.getRecipeUrl());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                mContext.startActivity(shareIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list's size otherwise.
        return recipeDataRecords != null && recipeDataRecords.size() != 0 ? recipeDataRecords.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent,llRating;
        TextView tvRecipeName, tvRatingCounter, tvServingSize, tvUsedCounter,tvEnergy,tvHighProtein,tvEnergy2,tvProtien,tvNetCarb,tvFat;
        ImageView ivRecipeImage, ivEditRecipe, ivAddRecipe,ivShare,ivDeleteRecipe;
        ScaleRatingBar rbRecipe;

        public ViewHolder(View itemView) {
            super(itemView);

            llParent = itemView.findViewById(R.id.llParent);
            tvRecipeName = itemView.findViewById(R.id.tvRecipeName);
            tvRatingCounter = itemView.findViewById(R.id.tvRatingCounter);
            tvServingSize = itemView.findViewById(R.id.tvServingSize);
            tvUsedCounter = itemView.findViewById(R.id.tvUsedCounter);
            tvEnergy = itemView.findViewById(R.id.tvEnergy);
            tvHighProtein = itemView.findViewById(R.id.tvHighProtein);
            rbRecipe = itemView.findViewById(R.id.rbRecipe);
            ivAddRecipe = itemView.findViewById(R.id.ivAddRecipe);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivEditRecipe = itemView.findViewById(R.id.ivEditRecipe);
            ivRecipeImage = itemView.findViewById(R.id.ivRecipeImage);
            llRating = itemView.findViewById(R.id.llRating);
            ivDeleteRecipe = itemView.findViewById(R.id.ivDeleteRecipe);
            tvEnergy2 = itemView.findViewById(R.id.tvEnergy2);
            tvProtien = itemView.findViewById(R.id.tvProtein);
            tvNetCarb = itemView.findViewById(R.id.tvNetCarb);
            tvFat = itemView.findViewById(R.id.tvFat);
        }
    }
}

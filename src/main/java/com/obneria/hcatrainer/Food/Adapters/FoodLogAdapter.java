/*
 * Renders logged foods in a RecyclerView, one raw_food_log row each, with a macro pie chart, a
 * dominant-macro label, serving and nutrient text, and an optional suggested substitute.
 * onBindViewHolder works out percentages from the protein, carbohydrate and fat strings. It picks
 * which like, dislike and suggestion icons show from the liked flag and the substitute list, and
 * it wires the click handlers. Taps on names, the recipe icon and the nutrient row open screens
 * directly through mContext. Suggestion, like, dislike and substitute deletion are passed to the
 * FoodLogItemClickListener. messageDialog is shared by all rows and holds the last delete
 * confirmation shown.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogObj;
import com.obneria.hcatrainer.Food.Beans.SubstituteBean;
import com.obneria.hcatrainer.Food.listeners.FoodLogItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class FoodLogAdapter extends RecyclerView.Adapter<FoodLogAdapter.ViewHolder> {
    FoodLogItemClickListener foodItemClickListener;
    List<FoodLogObj> foodBeans;

    Context mContext;
    /**
     * Holds the most recent delete confirmation so that its own confirm button can dismiss it;
     * each delete tap replaces it.
     */
    PortfolioDialog messageDialog = null;

    public FoodLogAdapter(Context context, List<FoodLogObj> recipes, FoodLogItemClickListener itemClickListener) {
        mContext = context;
        foodBeans = recipes;
        foodItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_log, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final FoodLogObj foodLogObj = foodBeans.get(position);

        // An empty or null string leaves that macro at 0. A non-numeric string throws
        // NumberFormatException from parseFloat.
        double carb = 0, protein = 0, fat = 0;
        if (!TextUtils.isEmpty(foodLogObj.getProtein())) {
            protein = Float.parseFloat(foodLogObj.getProtein());
        }

        if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate())) {
            carb = Float.parseFloat(foodLogObj.getCarbohydrate());
        }

        if (!TextUtils.isEmpty(foodLogObj.getLipidFat())) {
            fat = Float.parseFloat(foodLogObj.getLipidFat());
        }

        // Each percentage is that macro's share of the sum. For example, protein 20, fat 10 and
        // carbs 10 give a total of 40 and shares of 50, 25 and 25. When all three are 0, the total
        // is 0 and every share is NaN.
        float total = (float) (protein + fat + carb);
        float proteinPercentage = (float) protein * 100 / total;
        float fatPercentage = (float) fat * 100 / total;
        float carbPercentage = (float) carb * 100 / total;

        // Caps each share at 100 before it becomes a slice value.
        if (proteinPercentage > 100)
            proteinPercentage = 100;
        if (fatPercentage > 100)
            fatPercentage = 100;
        if(carbPercentage>100)
            carbPercentage=100;

        // Keep every slice visible in the chart
        if(!(carbPercentage>0))
            carbPercentage=1;
        // The negated test !(x>0) is true for NaN as well as for zero or negative values, so an
        // all-zero item still draws three equal slices of 1.
        if(!(fatPercentage>0))
            fatPercentage=1;
        if(!(proteinPercentage>0))
            proteinPercentage=1;



        // Visibility is reset first because a recycled holder may still be GONE from an earlier
        // all-zero row.
        holder.tvHighProtein.setVisibility(View.VISIBLE);
        // The label is based on raw grams, not percentages, and is hidden only when all three are
        // 0. Ties go to protein first, then fat: protein 10, fat 10 and carbs 5 is labelled "High
        // in Protein".
        if (protein == fat && protein == carb && protein == 0)
            holder.tvHighProtein.setVisibility(View.GONE);
        else if (protein >= fat && protein >= carb) {
            holder.tvHighProtein.setText("High in Protein");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.food));
        } else if (fat >= protein && fat >= carb) {
            holder.tvHighProtein.setText("High in Fat");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.exercise));
        } else {
            holder.tvHighProtein.setText("High in Carbs");
            holder.tvHighProtein.setTextColor(mContext.getResources().getColor(R.color.water));
        }


        // Slices are added in the order carbs, protein, fat, and each uses the same colour as its
        // label above.
        List<SliceValue> pieData = new ArrayList<>();
        pieData.add(new SliceValue(carbPercentage, mContext.getResources().getColor(R.color.water)));
        pieData.add(new SliceValue(proteinPercentage, mContext.getResources().getColor(R.color.food)));
        pieData.add(new SliceValue(fatPercentage, mContext.getResources().getColor(R.color.exercise)));

        PieChartData chartData = new PieChartData(pieData);
        holder.tvEnergy.setText(foodLogObj.getEnergy() + " cal");

        chartData.setHasCenterCircle(true);
        holder.pcFood.setPieChartData(chartData);
        holder.tvName.setText(foodLogObj.getItemName());
        // Recipe rows show the recipe name instead of the item name and reveal the recipe-detail
        // icon.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.tvName.setText(foodLogObj.getRecipeName());
            holder.ivRecipeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecipeIcon.setVisibility(View.GONE);
        }

        holder.tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());

        holder.tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
        holder.tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
        holder.tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");

        // The nutrient row appears only when the nutrient list is non-empty. Tapping it wraps that
        // list in a new FoodDetailBeanRecord and opens FoodNutriSummaryActivity with it under
        // Constants.DATA.
        if (foodLogObj.getNutrientsList() != null && foodLogObj.getNutrientsList().size() > 0) {
            holder.rlNutrient.setVisibility(View.VISIBLE);
            holder.tvNutrientcount.setText(foodLogObj.getNutrientsCount());
        } else {
            holder.rlNutrient.setVisibility(View.GONE);
        }

        holder.rlNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailBeanRecord bean = new FoodDetailBeanRecord();
                bean.setNutrients(foodLogObj.getNutrientsList());

                Intent intent = new Intent(mContext, FoodNutriSummaryActivity.class);
                intent.putExtra(Constants.DATA, bean);
                mContext.startActivity(intent);


            }
        });

        holder.ivFoodSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                foodItemClickListener.OnFoodLogClick(foodLogObj);
            }
        });

        // Confirming calls onDeleteSubstitute with the id of the first substitute, so a click
        // needs a non-empty substitute list. This adapter does not change foodBeans itself. It
        // only signals a removal at the bind-time position and then a full refresh.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog = new PortfolioDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, "Success",
                        "Are you sure, you want to delete the substitute?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        foodItemClickListener.onDeleteSubstitute(((SubstituteBean) foodLogObj.getSubstitute().get(0)).getId());

                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                    }
                });

                messageDialog.enableClose();
                messageDialog.show();
            }
        });

        holder.ivRecipeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                intent.putExtra("menu_id", foodLogObj.getItemId());
                mContext.startActivity(intent);
            }
        });

        // A "recipe" type opens ReceipeDetailsActivity by menu_id. Any other type opens
        // ActivitySelectFood in detail mode with the item id, source and NDB number.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foodLogObj.getFoodType().equals("recipe")) {
                    Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                    intent.putExtra("menu_id", foodLogObj.getItemId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ActivitySelectFood.class);
                    intent.putExtra(Constants.DATA, foodLogObj.getItemId());
                    intent.putExtra("source", foodLogObj.getSource());
                    intent.putExtra("ndb_number", foodLogObj.getNdbNumber());
                    intent.putExtra("is_detail_page", true);
                    mContext.startActivity(intent);
                }
            }
        });

        // A liked flag of "1" (in any case) shows the like icon and hides dislike and suggestion.
        // Anything else, including empty or null, shows dislike and suggestion. The substitute
        // check below can override this.
        if (!TextUtils.isEmpty(foodLogObj.getLiked_substitute())
                && foodLogObj.getLiked_substitute().equalsIgnoreCase("1") ){
            holder.ivLike.setVisibility(View.VISIBLE);
            holder.ivFoodDislike.setVisibility(View.GONE);
            holder.ivFoodSuggestion.setVisibility(View.GONE);
        } else {
            holder.ivLike.setVisibility(View.GONE);
            holder.ivFoodDislike.setVisibility(View.VISIBLE);
            holder.ivFoodSuggestion.setVisibility(View.VISIBLE);
        }

        // With at least one substitute, all three icons are hidden and only the first substitute's
        // details are shown. A null substitute list would throw here.
        if(foodLogObj.getSubstitute().size()>0) {
            holder.ivLike.setVisibility(View.GONE);
            holder.ivFoodDislike.setVisibility(View.GONE);
            holder.ivFoodSuggestion.setVisibility(View.GONE);

            final SubstituteBean substituteBean = (SubstituteBean) foodLogObj.getSubstitute().get(0);
            holder.llSuggestion.setVisibility(View.VISIBLE);

            holder.tvSuggestionName.setText(substituteBean.getItemName());

            holder.tvFatS.setText("Fat " + substituteBean.getLipidFat() + " g");
            holder.tvCarbsS.setText("Net Carbs " + substituteBean.getCarbohydrate() + " g");
            holder.tvProteinS.setText("Protein " + substituteBean.getProtein() + "g");

            holder.energyValue.setText(substituteBean.getEnergy());

            // getFormattedAmount returns two decimals, so "2.5" becomes "2.50". Only a result of
            // exactly "0" falls back to rounding the raw quantity to a whole number with
            // DecimalFormat("#").
            String value = getFormattedAmount(substituteBean.getItemQuantity());
            if (value.equalsIgnoreCase("0")){
                Double quantity = Double.parseDouble(substituteBean.getItemQuantity());
                value = new DecimalFormat("#").format(quantity);
            }

            holder.servingValue.setText(value + " - " + substituteBean.getFood_s_item_unit());

            // Opens the substitute itself, using the same recipe-or-food routing as the logged
            // item's name.
            holder.tvSuggestionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (substituteBean.getFoodType().equals("recipe")) {
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", substituteBean.getItemId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivitySelectFood.class);
                        intent.putExtra(Constants.DATA, substituteBean.getItemId());
                        intent.putExtra("source", substituteBean.getSource());
                        intent.putExtra("ndb_number", substituteBean.getNdbNumber());
                        intent.putExtra("is_detail_page", true);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {

            // With no substitute, the suggestion icon again follows the liked flag. The substitute
            // panel is hidden so that a recycled holder does not keep an earlier row's suggestion.
            if(!TextUtils.isEmpty(foodLogObj.getLiked_substitute())
                    && foodLogObj.getLiked_substitute().equalsIgnoreCase("1") ){
                holder.ivFoodSuggestion.setVisibility(View.GONE);
            } else {
                holder.ivFoodSuggestion.setVisibility(View.VISIBLE);
            }
            holder.llSuggestion.setVisibility(View.GONE);

        }

        // Dislike sends "1" and like sends "0" for the log entry's id; each also passes the tapped
        // icon to the listener.
        holder.ivFoodDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodItemClickListener.OnLikeClicked(foodLogObj.getId(), "1", holder.ivFoodDislike);
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodItemClickListener.OnLikeClicked(foodLogObj.getId(), "0", holder.ivLike);
            }
        });
    }


    /**
     * Parses value as a double and rounds it to two decimals with US formatting. It then formats
     * the result again in the device's default locale, so the decimal separator can vary: "3"
     * returns "3.00" under a US locale. A null or non-numeric value throws from parseDouble.
     */
    public String getFormattedAmount(String value) {
        double doubleVal = Double.parseDouble(value);
        String per = String.format(Locale.US, "%.2f", doubleVal);
        String[] split = per.split("\\.");
        if (split.length == 0)
            return "0";

        per = String.format("%.2f", Double.parseDouble(per));
        return per;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (foodBeans != null && foodBeans.size() != 0)
            return foodBeans.size();
        else
            return 0;
    }


    /**
     * Caches every view the row binds. ivLike, ivDelete, ivRecipeIcon, rlNutrient and
     * tvNutrientcount are looked up by ids that differ from their field names.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llSuggestion;
        PieChartView pcFood;
        TextView tvName, tvServing, tvHighProtein, tvFat, tvCarbs, tvProtein;
        TextView tvSuggestionName, tvFatS, tvCarbsS, tvProteinS, servingValue,
                energyValue, tvNutrientcount, tvEnergy;
        ImageView ivFoodSuggestion, ivLike, ivFoodDislike, ivRecipeIcon, ivDelete;

        RelativeLayout rlNutrient;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pcFood = itemView.findViewById(R.id.pcFood);
            tvName = itemView.findViewById(R.id.tvName);
            tvServing = itemView.findViewById(R.id.tvServing);
            tvHighProtein = itemView.findViewById(R.id.tvHighProtein);
            ivFoodSuggestion = itemView.findViewById(R.id.ivFoodSuggestion);
            tvFat = itemView.findViewById(R.id.tvFat);
            tvCarbs = itemView.findViewById(R.id.tvCarbs);
            tvProtein = itemView.findViewById(R.id.tvProtein);
            tvSuggestionName = itemView.findViewById(R.id.tvSuggestionName);
            tvFatS = itemView.findViewById(R.id.tvFatS);
            tvCarbsS = itemView.findViewById(R.id.tvCarbsS);
            tvProteinS = itemView.findViewById(R.id.tvProteinS);
            llSuggestion = itemView.findViewById(R.id.llSuggestion);
            ivLike = itemView.findViewById(R.id.ivFoodlike);
            ivFoodDislike = itemView.findViewById(R.id.ivFoodDislike);
            ivDelete = itemView.findViewById(R.id.ivDeleteSubstitute);
            energyValue = itemView.findViewById(R.id.energyValue);
            servingValue = itemView.findViewById(R.id.servingValue);
            ivRecipeIcon = itemView.findViewById(R.id.ivrecipedetail);
            rlNutrient = itemView.findViewById(R.id.nutrientlayout);
            tvNutrientcount = itemView.findViewById(R.id.nutrientCounttv);
            tvEnergy = itemView.findViewById(R.id.tvEnergy);
        }
    }
}

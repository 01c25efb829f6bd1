/*
 * Binds a list of recipe ingredients to RecyclerView rows, where each row shows the ingredient's
 * macros, a pie chart of its macro split, a label for its largest macro and, when the ingredient
 * has one, its first substitute. onCreateViewHolder inflates the row layout and ViewHolder caches
 * its views; onBindViewHolder then fills those views and attaches click handlers. Requests for a
 * substitute, substitute deletions and like or dislike taps are passed to the
 * IngredientItemClickListener given to the constructor. Taps on names or on the nutrient row open
 * detail screens directly through intents built with the adapter's Context.
 */
package com.obneria.hcatrainer.Recipe.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Beans.SubstituteBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Beans.RecipeIngredients;
import com.obneria.hcatrainer.Recipe.listeners.IngredientItemClickListener;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioDialog;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Rows share one layout; every field and listener is set again in each bind, so recycled holders
 * get fresh data.
 */
public class RecipeSubsituteAdapter extends RecyclerView.Adapter<RecipeSubsituteAdapter.ViewHolder> {
    /**
     * Backing list from the caller; may be null, which getItemCount reports as zero rows.
     */
    List<RecipeIngredients> foodBeans;
    Context mContext;
    /**
     * Receives substitute, delete and like actions; must be non-null before any of those taps.
     */
    IngredientItemClickListener foodItemClickListener;
    /**
     * Shared by all rows; the confirm handler reads this field when tapped, so it dismisses the
     * dialog most recently opened by this adapter.
     */
    PortfolioDialog messageDialog = null;

    public RecipeSubsituteAdapter(Context mContext, List<RecipeIngredients> foodBeans, IngredientItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodBeans = foodBeans;
        this.foodItemClickListener = foodItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_food_log, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Handlers below capture this object and position as final, so each closure acts on the
        // item bound at this time.
        final RecipeIngredients foodLogObj = foodBeans.get(position);

        double protein = 0, carb = 0, fat = 0;

        // An empty or null string leaves the macro at 0; a non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(foodLogObj.getProtein()))
            protein = Float.parseFloat(foodLogObj.getProtein());

        if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate()))
            carb = Float.parseFloat(foodLogObj.getCarbohydrate());

        if (!TextUtils.isEmpty(foodLogObj.getLipidFat()))
            fat = Float.parseFloat(foodLogObj.getLipidFat());

        // Percentage share of each macro, clamped so every slice stays visible
        float total = (float) (protein + fat + carb);
        // Each macro's share of the total as a percent; when the total is zero or negative every
        // share starts at 0 instead of dividing by it.
        float p = total > 0 ? ((float) (protein * 100.0f) / total) : 0;
        float f = total > 0 ? ((float) (fat * 100.0f) / total) : 0;
        float c = total > 0 ? ((float) (carb * 100.0f) / total) : 0;
        // Shares can exceed 100 only if some macro is negative, e.g. protein 10 and fat -5 give
        // total 5 and p = 200, capped here to 100.
        if (p > 100) p = 100;
        if (f > 100) f = 100;
        if (c > 100) c = 100;
        // A zero share becomes 1 so its slice still draws; e.g. protein 10, carb 30, fat 0 gives c
        // = 75, p = 25, f = 1.
        if (c <= 0) c = 1;
        if (f <= 0) f = 1;
        if (p <= 0) p = 1;


        holder.tvHighProtein.setVisibility(View.VISIBLE);
        // All three at zero hides the label, because there is no leading macro to name.
        if (protein == fat && protein == carb && protein == 0)
        {
            holder.tvHighProtein.setVisibility(View.GONE);
        }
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

        // Slice order carbs, protein, fat; each slice uses the same color as its macro's label
        // above.
        List<SliceValue> pieData = new ArrayList<>();
        pieData.add(new SliceValue(c, mContext.getResources().getColor(R.color.water)));
        pieData.add(new SliceValue(p, mContext.getResources().getColor(R.color.food)));
        pieData.add(new SliceValue(f, mContext.getResources().getColor(R.color.exercise)));

        PieChartData pieChartData = new PieChartData(pieData);

        // Energy is shown as returned by the getter, with no parsing.
        holder.tvEnergy.setText(foodLogObj.getEnergy() + " cal");
        pieChartData.setHasCenterCircle(true);
        holder.pcFood.setPieChartData(pieChartData);

        holder.tvName.setText(foodLogObj.getItemName());
        // Sets the same text as the line above, so recipes and foods show the name alike;
        // equalsIgnoreCase here matches "Recipe" too, while the name click handler compares
        // case-sensitively.
        if (foodLogObj.getFoodType().equalsIgnoreCase("recipe")) {
            holder.tvName.setText(foodLogObj.getItemName());
        }
        // The raw macro strings are shown, so an empty value prints as "Fat  g" even though the
        // chart counted it as 0.
        holder.tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());
        holder.tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
        holder.tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
        holder.tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");

        // Asks the listener to find a substitute; this icon is hidden whenever a substitute
        // already exists.
        holder.ivFoodSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foodItemClickListener.onSubstituteIngredients(foodLogObj);

            }
        });

        // Deletion needs the user to confirm in a PortfolioDialog before anything is sent to the
        // listener.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The field is assigned before show(), so the inner handler's
                // messageDialog.dismiss() refers to this dialog once the user can tap confirm.
                messageDialog = new PortfolioDialog(mContext,
                        R.style.ThemeOverlay_AppCompat_Dialog, "Success", "Are you sure, you want to delete the substitute?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();

                        // Deletes by the id of the first substitute only; an empty substitute list
                        // makes get(0) throw IndexOutOfBoundsException.
                        foodItemClickListener.onDeleteSubstitute(foodLogObj.getSubstitute().get(0).getId(),position);
                        // Neither call removes the item from foodBeans here, so the row stays in
                        // the count unless the listener changes the list.
                        notifyItemRemoved(position);
                        notifyDataSetChanged();

                    }
                });
                messageDialog.enableClose();
                messageDialog.show();
            }
        });
        // The nutrient row shows only with at least one nutrient; a null list counts as empty.
        if (foodLogObj.getNutrientsList() != null && foodLogObj.getNutrientsList().size() > 0) {
            holder.rlNutrient.setVisibility(View.VISIBLE);
            holder.tvNutrientcount.setText(foodLogObj.getNutrientsCount());
        } else {
            holder.rlNutrient.setVisibility(View.GONE);
        }

        // Wraps the nutrient list in a FoodDetailBeanRecord so the summary screen gets it under
        // Constants.DATA.
        holder.rlNutrient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FoodDetailBeanRecord record = new FoodDetailBeanRecord();
                record.setNutrients(foodLogObj.getNutrientsList());
                Intent intent = new Intent(mContext, FoodNutriSummaryActivity.class);
                // Item quantity becomes the "grams" extra through Utils.convertToDbl, so the
                // summary is scaled to this row's serving.
                intent.putExtra("grams", Utils.convertToDbl(foodLogObj.getItemQuantity()));
                intent.putExtra(Constants.DATA, record);
                mContext.startActivity(intent);
            }
        });
        // Recipes and foods open different screens, and the extras each screen receives differ.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact lowercase "recipe" opens recipe details; every other type,
                // including "Recipe", goes to ActivitySelectFood.
                if(foodLogObj.getFoodType().equals("recipe"))
                {
                    Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                    intent.putExtra("menu_id", foodLogObj.getItemId());
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext, ActivitySelectFood.class);
                    intent.putExtra(Constants.DATA, foodLogObj.getItemId());
                    intent.putExtra("source", foodLogObj.getSource());
                    intent.putExtra("ndb_number", foodLogObj.getNdbNumber());
                    intent.putExtra("is_detail_page", true);
                    mContext.startActivity(intent);
                }


            }
        });

        // The dislike icon's tap swaps to the like icon and reports "0"; the next handler does the
        // reverse and reports "1", so one of the pair is visible after any tap.
        holder.ivFoodDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivLike.setVisibility(View.VISIBLE);
                holder.ivFoodDislike.setVisibility(View.GONE);
                foodItemClickListener.OnLikeClicked(foodLogObj.getId(), "0");
            }
        });

        // Visibility is changed before the listener is called, so the icon swaps even if the
        // listener's work later fails.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.ivLike.setVisibility(View.GONE);
                holder.ivFoodDislike.setVisibility(View.VISIBLE);
                foodItemClickListener.OnLikeClicked(foodLogObj.getId(), "1");
            }
        });

        // getSubstitute() must be non-null; only index 0 is shown even if more substitutes exist.
        if (foodLogObj.getSubstitute().size() > 0) {
            // Final so the name click handler below can read it after binding.
            final SubstituteBean substituteBean = foodLogObj.getSubstitute().get(0);
            holder.llSuggestion.setVisibility(View.VISIBLE);
            holder.energyValue.setText(substituteBean.getEnergy());
            holder.servingValue.setText(substituteBean.getItemQuantity() + " - " + substituteBean.getItemUnit());
            // Foods carry an item name and recipes may carry only a recipe name, so an empty item
            // name falls back to getRecipeName().
            if(!TextUtils.isEmpty(substituteBean.getItemName())) {
                holder.tvSuggestionName.setText(substituteBean.getItemName() + " (" + substituteBean.getItemQuantity() + " - " + substituteBean.getItemUnit() + ")");
            }
            else {
                holder.tvSuggestionName.setText(substituteBean.getRecipeName() + " (" + substituteBean.getItemQuantity() + " - " + substituteBean.getItemUnit() + ")");
            }
            holder.tvFatS.setText("Fat " + substituteBean.getLipidFat() + " g");
            holder.tvCarbsS.setText("Net Carbs " + substituteBean.getCarbohydrate() + " g");
            holder.tvProteinS.setText("Protein " + substituteBean.getProtein() + "g");
            // Hides the request-substitute icon while one is shown; the else branch restores it
            // for recycled rows.
            holder.ivFoodSuggestion.setVisibility(View.GONE);

            holder.tvSuggestionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(substituteBean.getFoodType().equals("recipe"))
                    {
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        // A recipe substitute opens by its item id, as a recipe row does.
                        intent.putExtra("menu_id", substituteBean.getItemId());
                        mContext.startActivity(intent);
                    }
                    else {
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
            // Both views are set in each branch so a recycled holder never keeps the previous
            // row's state.
            holder.llSuggestion.setVisibility(View.GONE);
            holder.ivFoodSuggestion.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list; an empty list already gives size 0.
        if (foodBeans == null || foodBeans.size() == 0) {
            return 0;
        }
        return foodBeans.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        PieChartView pcFood;
        TextView tvName, tvServing, tvHighProtein;
        ImageView ivFoodSuggestion;
        TextView tvFat,
                tvCarbs,
                tvProtein,
                tvSuggestionName,
                tvFatS,
                tvCarbsS,
                tvProteinS,
                energyValue, servingValue;
        RelativeLayout rlNutrient, llSuggestion;
        TextView tvNutrientcount, tvEnergy;
        ImageView ivLike, ivFoodDislike, ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, and binds reuse them instead of searching the
            // layout again.
            pcFood = (PieChartView) itemView.findViewById(R.id.pcFood);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvServing = (TextView) itemView.findViewById(R.id.tvServing);
            tvHighProtein = (TextView) itemView.findViewById(R.id.tvHighProtein);
            ivFoodSuggestion = (ImageView) itemView.findViewById(R.id.ivFoodSuggestion);
            tvFat = (TextView) itemView.findViewById(R.id.tvFat);
            tvCarbs = itemView.findViewById(R.id.tvCarbs);
            tvProtein = (TextView) itemView.findViewById(R.id.tvProtein);

            tvSuggestionName = (TextView) itemView.findViewById(R.id.tvSuggestionName);
            tvFatS = (TextView) itemView.findViewById(R.id.tvFatS);
            tvCarbsS = itemView.findViewById(R.id.tvCarbsS);
            tvProteinS = (TextView) itemView.findViewById(R.id.tvProteinS);
            llSuggestion = itemView.findViewById(R.id.llSuggestion);
            // The field name ivLike maps to the layout id ivFoodlike, and ivDelete to
            // ivDeleteSubstitute.
            ivLike = itemView.findViewById(R.id.ivFoodlike);
            ivDelete = itemView.findViewById(R.id.ivDeleteSubstitute);
            energyValue = (TextView) itemView.findViewById(R.id.energyValue);
            servingValue = (TextView) itemView.findViewById(R.id.servingValue);
            ivFoodDislike = (ImageView) itemView.findViewById(R.id.ivFoodDislike);

            rlNutrient = itemView.findViewById(R.id.nutrientlayout);
            tvNutrientcount = itemView.findViewById(R.id.nutrientCounttv);
            tvEnergy = itemView.findViewById(R.id.tvEnergy);

        }
    }
}

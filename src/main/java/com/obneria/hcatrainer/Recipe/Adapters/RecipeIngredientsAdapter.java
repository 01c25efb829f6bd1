/*
 * Shows a read-only list of IngredientBean rows using the raw_ingredients layout, the same layout
 * the create adapter uses. Rows alternate between grey and white backgrounds. Each row shows the
 * name with quantity and unit, the fat, protein, carbohydrate and energy values exactly as the
 * bean holds them, and a round image. The remove icon and the serving-size text are suppressed,
 * and rows take no clicks.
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
import com.obneria.hcatrainer.Food.Beans.IngredientBean;
import com.obneria.hcatrainer.R;

import java.util.List;

public class RecipeIngredientsAdapter extends RecyclerView.Adapter<RecipeIngredientsAdapter.ViewHolder> {

    /**
     * The Context supplies the row colours and starts Glide loads. The ingredient list is stored
     * without copying.
     */
    Context mContext;
    List<IngredientBean> ingredientBeans;

    /**
     * Keeps direct references to the row's child views so each bind skips view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFat;
        TextView tvProtein;
        TextView tvCarbs;
        TextView tvCal;
        TextView tvName;
        ImageView ivIngCircle;
        LinearLayout llParent;
        ImageView ivRemove;
        TextView tvServingSize;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFat = itemView.findViewById(R.id.tvFat);
            tvProtein = itemView.findViewById(R.id.tvProtein);
            tvCarbs = itemView.findViewById(R.id.tvCarbs);
            tvCal = itemView.findViewById(R.id.tvCal);
            tvName = itemView.findViewById(R.id.tvName);
            ivIngCircle = itemView.findViewById(R.id.ivIngCircle);
            llParent = itemView.findViewById(R.id.llParent);
            ivRemove = itemView.findViewById(R.id.ivRemove);
            tvServingSize = itemView.findViewById(R.id.tvServingSize);
        }
    }

    public RecipeIngredientsAdapter(Context mContext, List<IngredientBean> ingredientBeans) {
        this.mContext = mContext;
        this.ingredientBeans = ingredientBeans;
    }

    @Override
    public RecipeIngredientsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ingredients, parent, false);
        return new RecipeIngredientsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeIngredientsAdapter.ViewHolder holder, final int position) {
        // The background depends only on whether the position is even. Position 0 is grey, 1 is
        // white, 2 is grey, and so on.
        if (position % 2 == 0) {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.raw_grey_bg));
        } else {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.white));
        }

        IngredientBean ingredientBean = ingredientBeans.get(position);
        // The name line reads name-quantity(unit). For example, "Flour", 200 and "g" give
        // "Flour-200(g)".
        holder.tvName.setText(ingredientBean.getItemName() + "-" + ingredientBean.getQuantity() + "(" + ingredientBean.getUnit() + ")");
        // The nutrient values are shown unformatted and with no unit suffix, unlike the create
        // adapter, which parses and formats them.
        holder.tvFat.setText(ingredientBean.getLipidFat());
        holder.tvProtein.setText(ingredientBean.getProtein());
        holder.tvCarbs.setText(ingredientBean.getCarbohydrate());
        holder.tvCal.setText(ingredientBean.getEnergy());
        // INVISIBLE hides the shared layout's remove icon but keeps its space, so the columns line
        // up as they do in the editable list.
        holder.ivRemove.setVisibility(View.INVISIBLE);
        // The serving-size view is blanked on every bind, because this list shows the quantity
        // inside the name instead.
        holder.tvServingSize.setText("");

        if (ingredientBean.getRecipe_image_url() != null && ingredientBean.getRecipe_image_url().length() > 0) {
            Glide.with(mContext).load(ingredientBean.getRecipe_image_url()).apply(new RequestOptions().circleCrop()).into(holder.ivIngCircle);
        } else {
            // Any pending Glide load is cancelled first, so a reused row cannot later replace the
            // placeholder with an older image.
            Glide.with(mContext).clear(holder.ivIngCircle);
            holder.ivIngCircle.setImageResource(R.drawable.icn_ingredientplace);
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (ingredientBeans != null && ingredientBeans.size() != 0) {
            return ingredientBeans.size();
        } else {
            return 0;
        }
    }
}

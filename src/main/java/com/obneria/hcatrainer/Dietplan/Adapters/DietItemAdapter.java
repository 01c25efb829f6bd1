/*
 * Lists the foods and recipes of one diet slot, tinting each name by its largest macronutrient. In
 * remove mode each row also shows a remove icon. Taps on the remove icon and long presses on the
 * name send the entry's id, converted to int, to the shared viewClickListener. A plain tap outside
 * remove mode opens a food or recipe detail screen instead. removeMode is fixed for each instance,
 * so changing it means building a new adapter, as DietPlanAdapter does on every bind.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Beans.DietBean;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.viewClickListener;

import java.util.List;

public class DietItemAdapter extends RecyclerView.Adapter<DietItemAdapter.ViewHolder>{
    Context mContext;
    List<DietBean> dietBeans;
    viewClickListener viewClickListener;
    /**
     * Set only by the constructor. When true, rows show the remove icon and taps on the name no
     * longer open details.
     */
    boolean removeMode = false;

    public DietItemAdapter(Context mContext, List<DietBean> dietBeans, viewClickListener listener, boolean removeMode) {
        this.mContext = mContext;
        this.dietBeans = dietBeans;
        this.viewClickListener = listener;
        this.removeMode = removeMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_diet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
         final DietBean dietBean = dietBeans.get(position);

        // Only "food_item", in any letter case, shows the item name. Every other type, including
        // "recipe", shows the recipe name.
        if(dietBean.getFoodType().equalsIgnoreCase("food_item")){
            holder.tvItemName.setText(dietBean.getItemName());
        }else{
            holder.tvItemName.setText(dietBean.getRecipeName());
        }
        float fat = Utils.convertToFloat(dietBean.getLipidFat());
        float carb = Utils.convertToFloat(dietBean.getCarbohydrate());
        float protien = Utils.convertToFloat(dietBean.getProtein());

        // Picks the dominant macro, with ties resolved fat first, then protein, then carbohydrate.
        // With fat 10, carb 10 and protein 5, fat is at least both, so rect2 is used. With fat 5,
        // carb 10 and protein 10, the protein branch gives rect1. Only a strictly largest carb
        // reaches rect3. All-zero values also use rect1.
        if(fat == carb && fat == protien && fat == 0){
            holder.tvItemName.setBackgroundResource(R.drawable.rect1);
        }else if(fat >= carb && fat >= protien){
            holder.tvItemName.setBackgroundResource(R.drawable.rect2);
        }else if(protien >= fat && protien >= carb){
            holder.tvItemName.setBackgroundResource(R.drawable.rect1);
        }else{
            holder.tvItemName.setBackgroundResource(R.drawable.rect3);
        }


        // Visibility is set in both branches because holders are recycled. Without that, a holder
        // last bound in remove mode would keep showing the icon.
        if(removeMode){
            holder.ivRemove.setVisibility(View.VISIBLE);
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id string is parsed to int by Utils.convertToInt and sent together with
                    // the clicked icon view.
                    viewClickListener.OnItemClick(Utils.convertToInt(dietBean.getId()), holder.ivRemove);
                }
            });
        }else{
            holder.ivRemove.setVisibility(View.GONE);
        }

        holder.tvItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap listener is installed in both modes, so the mode is checked at click
                // time. In remove mode a tap on the name does nothing.
                if(!removeMode){
                    // Show details of food/recipe on click
                    if(!dietBean.getFoodType().equals("recipe")){
                        // A non-recipe entry opens ActivitySelectFood in detail mode, keyed by the
                        // item id, with empty source and ndb_number extras.
                        Intent intent = new Intent(mContext, ActivitySelectFood.class);
                        intent.putExtra(Constants.DATA, dietBean.getItemId());
                        intent.putExtra("source", "");
                        intent.putExtra("ndb_number", "");
                        intent.putExtra("is_detail_page", true);
                        mContext.startActivity(intent);
                    }else{
                        // A recipe opens ReceipeDetailsActivity with the item id passed under
                        // "menu_id".
                        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
                        intent.putExtra("menu_id", dietBean.getItemId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        holder.tvItemName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press fires in both modes and sends the entry id with the name view,
                // unlike the remove tap, which sends the icon.
                viewClickListener.OnItemLongClick(Utils.convertToInt(dietBean.getId()), holder.tvItemName);
                // Returning true consumes the long press, so the tap listener does not also run
                // on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (dietBeans != null && dietBeans.size() != 0)
            return dietBeans.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName;
        ImageView ivRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvItemName);
            ivRemove = itemView.findViewById(R.id.ivRemove);
        }
    }
}

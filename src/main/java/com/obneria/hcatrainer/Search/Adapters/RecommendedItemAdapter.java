/*
 * Shows a restaurant's menu items as cards and tags each one by its largest nutrient value, with a
 * matching colour. Tapping a card opens ActivityAddMenuLog for that item. onBindViewHolder picks
 * the tag from the parsed nutrient strings. getItemCount caps the list at three items unless the
 * adapter was built with unlimited set.
 */
package com.obneria.hcatrainer.Search.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.ActivityAddMenuLog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.MenuBean;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.List;

public class RecommendedItemAdapter extends RecyclerView.Adapter<RecommendedItemAdapter.ViewHolder> {

    Context mContext;
    List<MenuBean> menuBeanList;
    /**
     * When false, getItemCount shows at most the first three items of the list.
     */
    boolean unlimited=false;

    public RecommendedItemAdapter(Context mContext, List<MenuBean> menuBeanList, boolean unlimited) {
        this.mContext = mContext;
        this.menuBeanList = menuBeanList;
        this.unlimited=unlimited;
    }

    @NonNull
    @Override
    public RecommendedItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_recommendeditem, viewGroup, false);
        return new RecommendedItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MenuBean menuBean=menuBeanList.get(position);
        //================================calculate the dominant item============================================
        double protein=Double.parseDouble(menuBean.getProtein());
        double fat=Double.parseDouble(menuBean.getCholesterol());
        // Carbs default to 0 when the string is null or empty, so such an item is tagged protein
        // or fat whenever those values are non-negative.
        double carbs=0;
        if(menuBean.getCarbohydrate()!=null && menuBean.getCarbohydrate().length()>0){
            carbs=Double.parseDouble(menuBean.getCarbohydrate());
        }
        // Ties go to the earlier test: protein wins any tie, and fat beats carbs on a tie. For
        // example, protein 10, fat 10, carbs 5 gives "High in Protein", and protein 2, fat 5,
        // carbs 5 gives "High in Fat".
        if(protein>=fat && protein>=carbs){
            holder.tvHigh.setText("High in  Protein");
            holder.tvHigh.setTextColor(mContext.getResources().getColor(R.color.food));
        }else if(fat>=protein && fat>=carbs){
            holder.tvHigh.setText("High in Fat");
            holder.tvHigh.setTextColor(mContext.getResources().getColor(R.color.exercise));
        }else{
            holder.tvHigh.setText("High in Carbs");
            holder.tvHigh.setTextColor(mContext.getResources().getColor(R.color.water));
        }
        holder.tvItemName.setText(menuBean.getTitle());
        // Example: energy "250", quantity "1" and unit "cup" give "250 Kcal (SS-1cup)"; quantity
        // and unit are joined with no space.
        holder.tvCalories.setText(menuBean.getEnergy()+" Kcal (SS-"+menuBean.getItem_quantity()+menuBean.getItemUnit()+")");
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActivityAddMenuLog.class);
                // The whole bean travels as the Constants.DATA extra, so MenuBean has to stay
                // storable in an Intent.
                intent.putExtra(Constants.DATA,menuBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (menuBeanList == null || menuBeanList.size() == 0) {
            return 0;
        }
        // Example: with 7 items, unlimited gives 7 and otherwise 3; with 2 items both give 2.
        if (unlimited)
            return menuBeanList.size();

        else if(menuBeanList.size()<=3){
            return menuBeanList.size();
        }
        else
            return 3;
    }

    /**
     * Looks up the row's views once from raw_recommendeditem; llParent is the tap target for the
     * whole card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemName,tvCalories,tvHigh;
        LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName=itemView.findViewById(R.id.tvItemName);
            tvCalories=itemView.findViewById(R.id.tvCalories);
            tvHigh=itemView.findViewById(R.id.tvHigh);
            llParent=itemView.findViewById(R.id.llParent);
        }
    }
}

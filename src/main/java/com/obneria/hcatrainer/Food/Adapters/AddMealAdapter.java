/*
 * Shows one row per food-log record, with the record's weekday and day of month and a tag view of
 * its meal items, and routes taps on those tags. onBindViewHolder hands the record's items to
 * MealTagView together with two listeners. The tag view reports a tapped item by its index, and
 * the listeners use that index to look the FoodLogBean up again. Food items go to the owner's
 * ItemClickListener, menus and all other types open an activity from mContext, and long presses go
 * to the owner's ItemLongClickListener.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.ActivityAddMenuLog;
import com.obneria.hcatrainer.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hcatrainer.Food.Beans.FoodLogBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogRecord;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.ItemLongClickListener;
import com.obneria.hcatrainer.Utils.MealTagView;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Calendar;
import java.util.List;

public class AddMealAdapter extends RecyclerView.Adapter<AddMealAdapter.ViewHolder> {
    Context mContext;
    List<FoodLogRecord> foodLogRecords;
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;

    public AddMealAdapter(Context mContext, List<FoodLogRecord> foodLogRecords, ItemClickListener itemClickListener,ItemLongClickListener itemLongClickListener) {
        this.mContext = mContext;
        this.foodLogRecords = foodLogRecords;
        this.itemClickListener=itemClickListener;
        this.itemLongClickListener=itemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_add_meal, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FoodLogRecord foodLogRecord=foodLogRecords.get(position);

        holder.mvMeals.setMealTags(foodLogRecord.getItems(), position,new ItemClickListener() {
            @Override
            public void OnItemClick(int id) {

                Log.e("GOt it",((FoodLogBean) foodLogRecord.getItems().get(id)).getItemName()+" clicked :"+((FoodLogBean) foodLogRecord.getItems().get(id)).getId());

                // The type is matched case-insensitively. "food_item" sends the item id, converted
                // with Utils.convertToInt, to the owner's listener, and "menu" opens
                // ActivityAddMenuLog with the raw item id under "menu_id". Every other value is
                // opened as a recipe.
                if(((FoodLogBean) foodLogRecord.getItems().get(id)).getFoodType().equalsIgnoreCase("food_item")){
                    itemClickListener.OnItemClick(Utils.convertToInt(((FoodLogBean) foodLogRecord.getItems().get(id)).getItemId()));
                }else if(((FoodLogBean) foodLogRecord.getItems().get(id)).getFoodType().equalsIgnoreCase("menu")) {
                    Intent intent = new Intent(mContext, ActivityAddMenuLog.class);
                    intent.putExtra("menu_id",((FoodLogBean) foodLogRecord.getItems().get(id)).getItemId());
                    mContext.startActivity(intent);
                }else{
					Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
					// These are the same extras AddMyRecipeAdapter uses when it opens
					// ActivityAddRecipeLog for a recipe: the item id under Constants.DATA and
					// ISFood set to false.
					intent.putExtra(Constants.DATA,((FoodLogBean) foodLogRecord.getItems().get(id)).getItemId());
					intent.putExtra(Constants.ISFood,false);
					mContext.startActivity(intent);
				}

            }
        }, new ItemLongClickListener() {// long click passes the meal item's id to the listener
            @Override
            public void OnItemLongClick(int id) {
                // Unlike the click path, this reads the bean's own id rather than its item id and
                // uses Integer.parseInt, so a non-numeric id throws NumberFormatException.
                itemLongClickListener.OnItemLongClick(Integer.parseInt(((FoodLogBean) foodLogRecord.getItems().get(id)).getId()));
                Log.e("GOt it",((FoodLogBean) foodLogRecord.getItems().get(id)).getItemName()+" clicked :"+((FoodLogBean) foodLogRecord.getItems().get(id)).getId());
            }
        });
        // Even positions get the gray background and odd ones white, so rows 0, 2 and 4 are gray.
        // Both branches set a color, so a recycled row never keeps its old shade.
        if(position%2==0){
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_bg));
        }else{
            holder.llParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        Calendar c=Calendar.getInstance();
        Log.e("TIME",c.getTimeZone().getDisplayName()+c.get(Calendar.DAY_OF_MONTH));
        // The record date is read as whole seconds since the epoch and scaled to milliseconds, so
        // "86400" becomes 86400000 ms. The Calendar keeps the device's default time zone, so the
        // weekday and day shown are local. A non-numeric date throws NumberFormatException.
        c.setTimeInMillis(Long.parseLong(foodLogRecord.getDate())*1000L);

        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); this number is what
        // Utils.getDayStringFromNo receives.
        int dayNo=c.get(Calendar.DAY_OF_WEEK);
        Log.e("TIME",c.getTimeZone().getDisplayName()+c.get(Calendar.DAY_OF_MONTH));
        holder.tvDay.setText(Utils.getDayStringFromNo(dayNo));
        holder.tvDate.setText(""+c.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list's size otherwise.
        return foodLogRecords!=null&&foodLogRecords.size()!=0?foodLogRecords.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MealTagView mvMeals;
        LinearLayout llParent;
        TextView tvDate,tvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            mvMeals = itemView.findViewById(R.id.mvMeals);
            llParent=itemView.findViewById(R.id.llParent);
            tvDate=itemView.findViewById(R.id.tvDate);
            tvDay=itemView.findViewById(R.id.tvDay);
        }
    }
}

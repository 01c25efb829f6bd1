/*
 * Shows community categories as a clickable list of names, with one row highlighted in orange and
 * the rest in black. The highlighted row is tracked by selectedPos, and click handling keeps each
 * RecordsItem's selected flag in step with it. A click moves the highlight and asks the adapter to
 * rebind the old row. It then reports the category's display name, name, text view and position to
 * the ICategorySelection listener.
 */
package com.obneria.hcatrainer.Community.Adapters.communitySearch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Community.Beans.communityCategories.RecordsItem;
import com.obneria.hcatrainer.Community.listeners.ICategorySelection;
import com.obneria.hcatrainer.R;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    Context mContext;
    List<RecordsItem> tusersItemList;
    ICategorySelection iCategorySelection;
    /**
     * Index of the highlighted row; starting at 0 marks the first category as selected before any
     * click.
     */
    int selectedPos = 0;
Boolean isClicked;
Boolean isFirstTime=true;
    public CategoriesAdapter(Context mContext, List<RecordsItem> tusersItemList,
                             ICategorySelection iCategorySelection)
    {
        this.mContext = mContext;
        this.tusersItemList = tusersItemList;
        this.iCategorySelection = iCategorySelection;

    }

    @Override
    public CategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_categories, viewGroup, false);
        return new CategoriesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        // Debug logging of the item's selected flag and the holder's adapter position, written on
        // every bind.
        Log.e("TEST89" ,"----tusersItemList.get(position).getSelectedPos(---"+tusersItemList.get(position).getSelectedPos());
        Log.e("TEST89" ,"----getadapterposition---"+holder.getAdapterPosition());


// selectedPos starts at 0, so the first row is painted orange on the first bind only. The flag is
// then cleared so later rebinds take their color from the selected index.
if(isFirstTime &&  position==0)
{
    holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));
    isFirstTime=false;
}
// The text color is set on every bind from the selected index.
if(position == selectedPos)
{
    holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));

}
else
{
    holder.category_text.setTextColor(mContext.getResources().getColor(R.color.black));

}

       holder.category_text.setText(tusersItemList.get(position).getDisplayName());
        // The listener captures position from this bind, so a click reports the row index the
        // holder had when it was last bound.
        holder.categoriesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already highlighted skips the state change but still
                // reports the selection below.
                if (selectedPos != position) {
                    tusersItemList.get(selectedPos).setSelectedPos(false);
                    // The rebind requested here runs in a later layout pass, after selectedPos has
                    // moved to the clicked row, so the old row is then painted black. Example:
                    // with row 0 selected, a click on row 3 clears row 0's flag, paints row 3
                    // orange directly and sets selectedPos to 3.
                    notifyItemChanged(selectedPos);
                    holder.category_text.setTextColor(mContext.getResources().getColor(R.color.app_orange_2));
                    tusersItemList.get(position).setSelectedPos(true);
                    tusersItemList.get(position).setClick(true);
                    selectedPos = position;

                }
                iCategorySelection.categoryClick(tusersItemList.get(position).getDisplayName(),tusersItemList.get(position).getName(),holder.category_text, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if(tusersItemList != null && tusersItemList.size() != 0)
            return tusersItemList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView category_text;
        RelativeLayout categoriesView;



        public ViewHolder(View itemView) {
            super(itemView);

            category_text = itemView.findViewById(R.id.category_text);
            categoriesView = itemView.findViewById(R.id.categoriesView);

        }
    }
}

/*
 * Shows a row of selectable dates and keeps a single one marked, using the isSelected flag on each
 * DateBean as the shared state. Binding colors each cell from its flag. A click moves the flag
 * from the previously selected bean to the tapped one, restyles both cells and reports the new
 * date to the FoodLogDateItemClickListener.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.DateBean;
import com.obneria.hcatrainer.Food.listeners.FoodLogDateItemClickListener;
import com.obneria.hcatrainer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
    Context mContext;



    /**
     * Index of the selected date. It is refreshed when a selected cell is bound and rescanned from
     * the flags on each click, and it starts at 0.
     */
    private int currentSlected = 0;


    private ArrayList<DateBean> dateArrayList;
    FoodLogDateItemClickListener foodItemClickListener;
    SimpleDateFormat month_date = new SimpleDateFormat("MMM");



    public DateAdapter(Context mContext, ArrayList<DateBean> dateArrayLists, FoodLogDateItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.dateArrayList = dateArrayLists;
        this.foodItemClickListener = foodItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_date, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DateBean dateBean = dateArrayList.get(position);
        holder.tvDate.setText(""+dateBean.getDay());
        holder.tvDay.setText(""+dateBean.getDayName());
        // Both branches set the text colors and the background, so a recycled cell never keeps the
        // other state's look.
        if(dateBean.isSelected()){
            currentSlected=position;
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.llParent.setBackground(mContext.getDrawable(R.drawable.circle_green));

        }else{
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.llParent.setBackground(mContext.getDrawable(R.drawable.sky_color_frame));

        }



        holder.llParent.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The flags are rescanned instead of relying on currentSlected. If no bean is
                // selected, the old index stays.
                for (int i = 0; i < dateArrayList.size(); i++) {
                    if (dateArrayList.get(i).isSelected()) {
                        currentSlected = i;
                        break;
                    }
                }
                // Tapping the date that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (position != currentSlected) {
                    dateArrayList.get(currentSlected).setSelected(false);
                    dateBean.setSelected(true);
                    if(dateBean.isSelected()){
                        holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.llParent.setBackground(mContext.getDrawable(R.drawable.circle_green));

                    }
                   // The tapped cell was restyled directly above, so only the old cell needs a
                   // rebind to show it unselected. currentSlected is updated after this call
                   // because the call needs the old index.
                   notifyItemChanged(currentSlected);
                    currentSlected = position;
                    // The date string joins the bean's year, month and day with dashes and no zero
                    // padding, so month 3 and day 7 end in "-3-7".
                    foodItemClickListener.onItemClicked(dateBean.getYear()+"-"+dateBean.getMonth()+"-"+dateBean.getDay());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dateArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView tvDay,tvDate;

        public ViewHolder(View view) {
            super(view);

            llParent = (LinearLayout) view.findViewById(R.id.llParent);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            tvDate = (TextView) view.findViewById(R.id.tvDate);

        }
    }

}

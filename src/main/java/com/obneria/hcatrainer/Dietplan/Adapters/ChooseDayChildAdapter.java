/*
 * Binds each DayPlanBean to a row with a day label and five meal checkboxes, in the order
 * breakfast, snack1, lunch, snack2 and dinner. Each checkbox writes straight into its bean, so the
 * bean list holds the selection and the adapter stores none of its own. ChooseDayGroupAdapter
 * creates this adapter for each week and also changes the same beans through its header
 * checkboxes.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Beans.DayPlanBean;
import com.obneria.hcatrainer.R;

import java.util.List;

public class ChooseDayChildAdapter extends RecyclerView.Adapter<ChooseDayChildAdapter.ViewHolder> {

    Context mContext;
    /**
     * The beans in this list are changed in place when a box is toggled, so whoever holds the same
     * list sees the choices.
     */
    List<DayPlanBean> dayPlanBeans;

    public ChooseDayChildAdapter(Context mContext, List<DayPlanBean> dayPlanBeans) {
        this.mContext = mContext;
        this.dayPlanBeans = dayPlanBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDayName;
        /**
         * Bound in order: cb11 breakfast, cb12 snack1, cb13 lunch, cb14 snack2, cb15 dinner.
         */
        CheckBox cb11, cb12, cb13, cb14, cb15;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDayName = (TextView) itemView.findViewById(R.id.tvD1);
            cb11 = itemView.findViewById(R.id.cb11);
            cb12 = itemView.findViewById(R.id.cb12);
            cb13 = itemView.findViewById(R.id.cb13);
            cb14 = itemView.findViewById(R.id.cb14);
            cb15 = itemView.findViewById(R.id.cb15);
        }
    }

    @NonNull
    @Override
    public ChooseDayChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_day_child_item, parent, false);

        ChooseDayChildAdapter.ViewHolder viewHolder = new ChooseDayChildAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseDayChildAdapter.ViewHolder holder, int i) {
        final DayPlanBean dayPlanBean = dayPlanBeans.get(i);

        // A recycled holder still has the previous bean's listeners, and setChecked fires them.
        // Clearing them first keeps this row's values from being written into that other day's
        // bean.
        holder.cb11.setOnCheckedChangeListener(null);
        holder.cb12.setOnCheckedChangeListener(null);
        holder.cb13.setOnCheckedChangeListener(null);
        holder.cb14.setOnCheckedChangeListener(null);
        holder.cb15.setOnCheckedChangeListener(null);
        holder.cb11.setChecked(dayPlanBean.isBreakfast());
        holder.cb12.setChecked(dayPlanBean.isSnack1());
        holder.cb13.setChecked(dayPlanBean.isLunch());
        holder.cb14.setChecked(dayPlanBean.isSnack2());
        holder.cb15.setChecked(dayPlanBean.isDinner());
        holder.tvDayName.setText(dayPlanBean.getDayNo());

        // Each listener captures the final bean for this position, so a toggle changes only that
        // day's meal.
        holder.cb11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dayPlanBean.setBreakfast(b);
            }
        });


        holder.cb12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dayPlanBean.setSnack1(b);
            }
        });

        holder.cb13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dayPlanBean.setLunch(b);
            }
        });

        holder.cb14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dayPlanBean.setSnack2(b);
            }
        });

        holder.cb15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dayPlanBean.setDinner(b);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, so a week without days shows an empty nested list
        // instead of failing.
        if (dayPlanBeans == null || dayPlanBeans.size() == 0)
            return 0;

        return dayPlanBeans.size();
    }
}

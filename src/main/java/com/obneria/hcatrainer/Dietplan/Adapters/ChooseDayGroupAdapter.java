/*
 * Shows one collapsible row per WeekPlanBean: a header with the week label and five meal
 * checkboxes, above a nested list of that week's days drawn by ChooseDayChildAdapter. A header
 * checkbox sets its meal on every day of the week and then puts in a new child adapter so the day
 * rows show the new values. Tapping the header shows or hides the day list and swaps the arrow
 * icon. The choices live only in the DayPlanBeans; the header checkboxes are reset to unchecked on
 * each bind and store nothing.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Beans.DayPlanBean;
import com.obneria.hcatrainer.Dietplan.Beans.WeekPlanBean;
import com.obneria.hcatrainer.R;

import java.util.List;

public class ChooseDayGroupAdapter extends RecyclerView.Adapter<ChooseDayGroupAdapter.ViewHolder> {


    Context mContext;
    /**
     * getItemCount reads this list with no null check, so the list passed in must not be null.
     */
    List<WeekPlanBean> weekPlanBeans;

    public ChooseDayGroupAdapter(Context mContext, List<WeekPlanBean> weekPlanBeans) {
        this.mContext = mContext;
        this.weekPlanBeans = weekPlanBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeekNo;
        /**
         * cba1 to cba5 stand for breakfast, snack1, lunch, snack2 and dinner, the same order as
         * cb11 to cb15 in the day rows.
         */
        CheckBox cba1, cba2, cba3, cba4, cba5;
        LinearLayout childlayout, headerLayout;
        ImageView ivArrow;
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeekNo = (TextView) itemView.findViewById(R.id.tvWeekNo);
            cba1 = itemView.findViewById(R.id.cba1);
            cba2 = itemView.findViewById(R.id.cba2);
            cba3 = itemView.findViewById(R.id.cba3);
            cba4 = itemView.findViewById(R.id.cba4);
            cba5 = itemView.findViewById(R.id.cba5);
            headerLayout = itemView.findViewById(R.id.headerlayout);
            childlayout = itemView.findViewById(R.id.childlayout);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            recyclerView = itemView.findViewById(R.id.rvdays);
        }
    }


    @NonNull
    @Override
    public ChooseDayGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_day_group_item, parent, false);

        ChooseDayGroupAdapter.ViewHolder viewHolder = new ChooseDayGroupAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseDayGroupAdapter.ViewHolder holder, int i) {

        final WeekPlanBean weekPlanBean = weekPlanBeans.get(i);

        holder.tvWeekNo.setText(weekPlanBean.getWeekNo());

        // The toggle reads the holder's current visibility rather than a stored flag, so open or
        // closed is not remembered per week, and each bind resets the row to open.
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.childlayout.getVisibility() == View.VISIBLE) {
                    holder.childlayout.setVisibility(View.GONE);
                    holder.ivArrow.setImageResource(R.drawable.plan_right_arrow);
                } else {
                    holder.childlayout.setVisibility(View.VISIBLE);
                    holder.ivArrow.setImageResource(R.drawable.plan_down_arrow);
                }
            }
        });


        // A new layout manager and child adapter are made on every bind, so a recycled row always
        // shows the days of the week now bound.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ChooseDayChildAdapter chooseDayChildAdapter = new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans());
        holder.recyclerView.setAdapter(chooseDayChildAdapter);

        // A recycled row may carry another week's open state and header checks, so start open (the
        // layout's default) and unchecked. Listeners are cleared first so the reset does not touch
        // the old week.
        holder.childlayout.setVisibility(View.VISIBLE);
        holder.ivArrow.setImageResource(R.drawable.plan_down_arrow);
        for (CheckBox checkBox : new CheckBox[]{holder.cba1, holder.cba2, holder.cba3, holder.cba4, holder.cba5}) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
        }


        // Checking or unchecking sets breakfast the same way on every day of the week and
        // overwrites single-day choices. For example, a week where two days had breakfast gets it
        // on all days when checked, and on none when unchecked.
        holder.cba1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (DayPlanBean dayPlanBean : weekPlanBean.getDayPlanBeans()) {
                    dayPlanBean.setBreakfast(b);
                }
                // The day rows keep their old checkbox states until rebound, so a new child
                // adapter over the updated beans is set to redraw them.
                holder.recyclerView.setAdapter(new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans()));

            }
        });


        // Same as breakfast, for snack1 on every day of the week.
        holder.cba2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (DayPlanBean dayPlanBean : weekPlanBean.getDayPlanBeans()) {
                    dayPlanBean.setSnack1(b);
                }
                holder.recyclerView.setAdapter(new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans()));

            }
        });


        // Same as breakfast, for lunch on every day of the week.
        holder.cba3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (DayPlanBean dayPlanBean : weekPlanBean.getDayPlanBeans()) {
                    dayPlanBean.setLunch(b);
                }
                holder.recyclerView.setAdapter(new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans()));

            }
        });


        // Same as breakfast, for snack2 on every day of the week.
        holder.cba4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (DayPlanBean dayPlanBean : weekPlanBean.getDayPlanBeans()) {
                    dayPlanBean.setSnack2(b);
                }
                holder.recyclerView.setAdapter(new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans()));

            }
        });


        // Same as breakfast, for dinner on every day of the week.
        holder.cba5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (DayPlanBean dayPlanBean : weekPlanBean.getDayPlanBeans()) {
                    dayPlanBean.setDinner(b);
                }
                holder.recyclerView.setAdapter(new ChooseDayChildAdapter(mContext, weekPlanBean.getDayPlanBeans()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return weekPlanBeans.size();
    }
}

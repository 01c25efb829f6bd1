/*
 * Shows a diet plan as rows of meal times. Each row holds three nested lists, built from the first
 * three DietDataBean entries of its DietTimeObj, plus a time label and the required energy. One
 * viewClickListener and the current removeMode are handed to every nested DietItemAdapter, so item
 * clicks from all rows reach the same listener. invertLongClick flips removeMode and rebinds every
 * row, which rebuilds the nested adapters in the new mode.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Beans.DietDataBean;
import com.obneria.hcatrainer.Dietplan.Beans.DietTimeObj;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.viewClickListener;

import java.util.List;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.ViewHolder> {
    Context mContext;
    List<DietTimeObj> dietTimeObjs;
    viewClickListener viewClickListener;
    /**
     * Starts false and changes only through invertLongClick. It is read when a row binds and
     * passed into that row's child adapters.
     */
    boolean removeMode = false;

    public DietPlanAdapter(Context mContext, List<DietTimeObj> dietTimeObjs, viewClickListener viewClickListener) {
        this.mContext = mContext;
        this.dietTimeObjs = dietTimeObjs;
        this.viewClickListener = viewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_dietplan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietTimeObj timeObj = dietTimeObjs.get(position);

        // A LayoutManager instance cannot be shared between RecyclerViews, so each nested list
        // gets its own, made anew on every bind.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);

        holder.rv1.setLayoutManager(linearLayoutManager1);
        holder.rv2.setLayoutManager(linearLayoutManager2);
        holder.rv3.setLayoutManager(linearLayoutManager3);

        // Each row expects getDietData to hold at least three entries that cast to DietDataBean.
        // Index 0 feeds rv1, 1 feeds rv2 and 2 feeds rv3. New adapters are built on each bind so
        // the current removeMode takes effect.
        DietItemAdapter adapter1 = new DietItemAdapter(mContext, ((DietDataBean) timeObj.getDietData().get(0)).getDiets(), viewClickListener, removeMode);
        DietItemAdapter adapter2 = new DietItemAdapter(mContext, ((DietDataBean) timeObj.getDietData().get(1)).getDiets(), viewClickListener, removeMode);
        DietItemAdapter adapter3 = new DietItemAdapter(mContext, ((DietDataBean) timeObj.getDietData().get(2)).getDiets(), viewClickListener, removeMode);

        holder.rv1.setAdapter(adapter1);
        holder.rv2.setAdapter(adapter2);
        holder.rv3.setAdapter(adapter3);

        setLogTime(timeObj.getLogTime(), holder.tvLogTime);

        // Required energy is parsed as a float and truncated to int: "1850.7" shows "1850", with
        // "Cals" on the next line.
        holder.tvCal.setText((int)Float.parseFloat(timeObj.getRequiredEnergy())+"\nCals");

    }

    /**
     * The log time is 1-based: time 1 reads the first entry of R.array.food_time_list, and time n
     * reads index n - 1.
     */
    private void setLogTime(int time, TextView tvLogtime) {
        String[] foodTimeList = mContext.getResources().getStringArray(R.array.food_time_list);
        String logTime = foodTimeList[time - 1];
        tvLogtime.setText(logTime);
    }

    @Override
    public int getItemCount() {
        if (dietTimeObjs != null && dietTimeObjs.size() != 0)
            return dietTimeObjs.size();
        else
            return 0;
    }

    public void invertLongClick() {
        removeMode = !removeMode;
        // A full refresh is needed because every row's child adapters must be recreated with the
        // new mode.
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv1, rv2, rv3;
        TextView tvLogTime, tvCal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rv1 = itemView.findViewById(R.id.rv1);
            rv2 = itemView.findViewById(R.id.rv2);
            rv3 = itemView.findViewById(R.id.rv3);
            tvLogTime = itemView.findViewById(R.id.tvLogTime);
            tvCal = itemView.findViewById(R.id.tvCal);


        }
    }
}

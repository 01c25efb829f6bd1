/*
 * Inflates raw_workout rows for a RecyclerView. It reports a fixed row count and binds no data, so
 * every row shows the layout as it was inflated. The constructor stores a context, a list and a
 * listener, but no method reads them.
 */
package com.obneria.hcatrainer.Workout.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.List;

public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.ViewHolder> {

    List<FoodBean> foodBeans;
    Context mContext;
    ItemClickListener foodItemClickListener;

    public WorkoutAdapter( Context context ,List<FoodBean> foodBeans, ItemClickListener foodItemClickListener)
    {
        this.mContext = context;
        this.foodBeans = foodBeans;
        this.foodItemClickListener = foodItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_workout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No data is bound, so every row looks the same.
     */
    @Override
    public void onBindViewHolder( @NonNull WorkoutAdapter.ViewHolder holder, int position )
    {

    }

    @Override
    public int getItemCount()
    {
        // The count does not depend on foodBeans. WorkoutPlanActivity passes a null list, so
        // returning foodBeans.size() here would throw a NullPointerException.
        return 15;
    }

    /**
     * Keeps no view references, because nothing is bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder( @NonNull View itemView )
        {
            super(itemView);

        }
    }
}

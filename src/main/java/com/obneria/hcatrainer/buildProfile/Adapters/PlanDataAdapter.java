/*
 * Lists session items by name and reports a tapped row's position and name to ISessionClick. The
 * adapter holds the caller's list and does not change it.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.SessionsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.ISessionClick;

import java.util.ArrayList;
import java.util.List;

public class PlanDataAdapter extends RecyclerView.Adapter<PlanDataAdapter.ViewHolder> {

    List<SessionsItem> recordsItems = new ArrayList<>();
    Context context;
    ISessionClick tsessionclick;

    /**
     * The list reference is stored as given, so changes the caller makes appear after the next
     * notify call.
     */
    public PlanDataAdapter(Context context, ArrayList<SessionsItem> recordsItems, ISessionClick isessionClick) {
        this.context = context;
        this.recordsItems = recordsItems;
        this.tsessionclick = isessionClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_session, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.planText.setText(recordsItems.get(position).getName());

        // A new listener is set on every bind, so it always carries the position this holder is
        // currently bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tsessionclick.sessionClick(position, recordsItems.get(position).getName());
            }
        });


    }

    @Override
    public int getItemCount() {
        return recordsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView planText;
        /**
         * imagePlan is found in the layout, but onBindViewHolder never sets it, so it shows
         * whatever the layout defines.
         */
        ImageView imagePlan;


        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            planText = itemView.findViewById(R.id.planDataText);
            imagePlan = itemView.findViewById(R.id.arrowImg);

        }
    }


}

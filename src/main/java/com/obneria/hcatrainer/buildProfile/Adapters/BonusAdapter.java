/*
 * Binds a list of monthly bonus entries to a RecyclerView: each entry gets one row from the
 * item_bonus layout, which shows only the entry's name. The constructor keeps a reference to the
 * caller's list, so the item count and the rows follow later changes to that list once the caller
 * notifies the adapter.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.MontlyBonusData;

import java.util.ArrayList;
import java.util.List;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.ViewHolder> {

    List<MontlyBonusData> recordsItems = new ArrayList<>();
    Context context;

    public BonusAdapter(Context context, List<MontlyBonusData> recordsItems) {
        this.context = context;
        this.recordsItems = recordsItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus, parent, false);
        return (new ViewHolder(itemLayoutView));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so the name is set again on every bind and overwrites whatever the
        // reused row showed.
        holder.bonusText.setText(recordsItems.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return recordsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bonusText;

        public ViewHolder(View view) {
            super(view);
            bonusText = view.findViewById(R.id.bonusText);
        }

    }
}

/*
 * Binds one row per Record. Each row shows the display name, an icon that Glide loads from the
 * placeholder, the unit, and the value. getItemViewType returns the position, so each position is
 * its own view type, and a holder is only reused for the position it was created for.
 */
package com.obneria.hcatrainer.bodyMeasurement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.bodyMeasurement.models.Record;

import java.util.List;

public class BodyMeasurementAdapter extends RecyclerView.Adapter<BodyMeasurementAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied. Count and binding read it directly, so callers
     * must notify the adapter after changing it.
     */
    List<Record> recordList;
    Context mContext;

    public BodyMeasurementAdapter( Context context ,List<Record> recordList)
    {
        this.mContext = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_body_measurement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull BodyMeasurementAdapter.ViewHolder holder, int position )
    {
        Record record = recordList.get(position);
        holder.tvDisplayName.setText(record.getDisplayName());
        // Glide ties this load to mContext's lifecycle. The placeholder is loaded even when it is
        // empty.
        Glide.with(mContext).load(record.getPlaceholder()).into(holder.ivIcon);
        holder.tvMeasurementUnit.setText(record.getMeasurement());
        // If the value is empty, tvMeasurement is cleared, so a recycled row shows no other value.
        if (!TextUtils.isEmpty(record.getValue()))
            holder.tvMeasurement.setText(record.getValue());
        else
            holder.tvMeasurement.setText("");

    }

    @Override
    public int getItemCount()
    {
        return recordList.size();
    }

    @Override
    public int getItemViewType( int position )
    {
        // Example: position 3 gets view type 3, so the recycled pool only hands that holder back
        // to position 3. onCreateViewHolder ignores viewType, so the layout is the same for every
        // type.
        return position;
    }

    /**
     * Caches the row's views once, so binding does no findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvMeasurement, tvDisplayName, tvMeasurementUnit;

        public ViewHolder( @NonNull View itemView )
        {
            super(itemView);
            tvMeasurement = itemView.findViewById(R.id.tvMeasurement);
            tvMeasurementUnit = itemView.findViewById(R.id.tv_measurement_unit);
            tvDisplayName = itemView.findViewById(R.id.tv_display_name);
            ivIcon = itemView.findViewById(R.id.icon);
        }
    }
}

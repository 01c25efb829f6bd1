/*
 * Binds each Record as a row with its name, an optional icon, and up to three history entries.
 * Each entry shows its measurement value plus the unit, and a date formatted by Utils.getDate. The
 * row has three LinearLayout slots, and binding only ever makes them VISIBLE. Slots are filled
 * from the front: the number filled is the history size capped at 3. A null or empty history
 * instead shows the no-data string in the first date view. getItemViewType returns the position,
 * so each holder is only rebound for its own position.
 */
package com.obneria.hcatrainer.bodyMeasurement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.bodyMeasurement.models.Record;

import java.util.List;

public class BodyMeasurementHistoryAdapter extends RecyclerView.Adapter<BodyMeasurementHistoryAdapter.ViewHolder>
{

    /**
     * The list is held by reference, and count and binding read it directly.
     */
    List<Record> recordList;
    Context mContext;

    public BodyMeasurementHistoryAdapter(Context context, List<Record> recordList)
    {
        this.mContext = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_body_measurement_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BodyMeasurementHistoryAdapter.ViewHolder holder, int position)
    {
        Record record = recordList.get(position);
        holder.tvDisplayName.setText(record.getDisplayName());
        // TextUtils.isEmpty is true for both null and "", so the icon load is skipped for either,
        // and the image view keeps its current content.
        if (!TextUtils.isEmpty(record.getPlaceholder()))
            Glide.with(mContext).load(record.getPlaceholder()).into(holder.ivIcon);

        // A null history list goes to the final else and shows the no-data message.
        if (record.getHistories() != null)
        {
            // Example: with 5 history entries, this branch fills slots from indexes 0, 1 and 2.
            // Entries from index 3 on are not shown, and the order is the list's own order.
            if (record.getHistories().size() >= 3)
            {
                holder.llHistory1.setVisibility(View.VISIBLE);
                holder.llHistory2.setVisibility(View.VISIBLE);
                holder.llHistory3.setVisibility(View.VISIBLE);
                // The text is the value, a space, then the record's unit. Example: a value of 42
                // with measurement "cm" gives "42 cm".
                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue()
                        + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue2.setText(record.getHistories().get(1).getMeasurementValue()
                        + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue3.setText(record.getHistories().get(2).getMeasurementValue()
                        + " " + record.getMeasurement());
                // Utils.getDate formats the entry's changedOn value for display.
                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
                holder.tvHistoyDate2.setText(Utils.getDate(record.getHistories().get(1).getChangedOn()));
                holder.tvHistoyDate3.setText(Utils.getDate(record.getHistories().get(2).getChangedOn()));
            }
            else if (record.getHistories().size() >= 2)
            {
                holder.llHistory1.setVisibility(View.VISIBLE);
                holder.llHistory2.setVisibility(View.VISIBLE);

                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue()
                        + " " + record.getMeasurement());
                holder.tvHistoryMeasurementValue2.setText(record.getHistories().get(1).getMeasurementValue()
                        + " " + record.getMeasurement());
                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
                holder.tvHistoyDate2.setText(Utils.getDate(record.getHistories().get(1).getChangedOn()));
            }
            else if (record.getHistories().size() >= 1)
            {
                holder.llHistory1.setVisibility(View.VISIBLE);
                holder.tvHistoryMeasurementValue1.setText(record.getHistories().get(0).getMeasurementValue()
                        + " " + record.getMeasurement());
                holder.tvHistoyDate1.setText(Utils.getDate(record.getHistories().get(0).getChangedOn()));
            }
            else
            {
                // This branch is reached only when the size is below 1, so the condition always
                // holds here.
                if (record.getHistories().size() == 0)
                {
                    // The no-data message goes into slot 1's date view, and slot 1's value view is
                    // left unchanged.
                    holder.tvHistoyDate1.setText(mContext.getString(R.string.no_data_available));
                    holder.llHistory1.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            holder.tvHistoyDate1.setText(mContext.getString(R.string.no_data_available));
            holder.llHistory1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount()
    {
        return recordList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    /**
     * Looks up all three history slots once, so binding only sets their text and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView tvHistoyDate1, tvHistoyDate2, tvHistoyDate3, tvHistoryMeasurementValue1,
                tvHistoryMeasurementValue2, tvHistoryMeasurementValue3, tvDisplayName;
        LinearLayout llHistory1, llHistory2, llHistory3;
        ImageView ivIcon;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvDisplayName = itemView.findViewById(R.id.body_part_name_tv);
            ivIcon = itemView.findViewById(R.id.part_image);
            tvHistoyDate1 = itemView.findViewById(R.id.history_day_1__date_tv);
            tvHistoyDate2 = itemView.findViewById(R.id.history_day_2__date_tv);
            tvHistoyDate3 = itemView.findViewById(R.id.history_day_3__date_tv);
            tvHistoryMeasurementValue1 = itemView.findViewById(R.id.history_day_1_value_tv);
            tvHistoryMeasurementValue2 = itemView.findViewById(R.id.history_day_2_value_tv);
            tvHistoryMeasurementValue3 = itemView.findViewById(R.id.history_day_3_value_tv);
            llHistory1 = itemView.findViewById(R.id.history_day_1_ll);
            llHistory2 = itemView.findViewById(R.id.history_day_2_ll);
            llHistory3 = itemView.findViewById(R.id.history_day_3_ll);
        }
    }
}

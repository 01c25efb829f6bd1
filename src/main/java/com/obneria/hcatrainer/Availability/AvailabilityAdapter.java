/*
 * Binds TimeSlot items to rows inflated from raw_availability and styles each row by its status
 * string. Switch clicks go to one AvailabilityItemClickListener together with the slot, the
 * checked state, the bound position and this adapter's number.
 */
package com.obneria.hcatrainer.Availability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Availability.Beans.TimeSlot;
import com.obneria.hcatrainer.Availability.listeners.AvailabilityItemClickListener;
import com.obneria.hcatrainer.R;

import java.util.List;

public class  AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.ViewHolder>{
    Context mContext;
    List<TimeSlot> timeSlotList;
    AvailabilityItemClickListener itemClickListener;
    /**
     * Returned on every click so that a listener shared by several adapters can tell them apart;
     * the constructor always overwrites the initial 1.
     */
    private int adapterNo = 1;

    public AvailabilityAdapter(Context mContext, List<TimeSlot> timeSlotList, AvailabilityItemClickListener itemClickListener,int adapterNo) {
        this.mContext = mContext;
        this.timeSlotList = timeSlotList;
        this.itemClickListener = itemClickListener;
        this.adapterNo = adapterNo;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_availability, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TimeSlot timeSlot = timeSlotList.get(position);
        final Switch timeSlotswitch = holder.itemView.findViewById(R.id.swAvailability);
        final ImageView bookImage = holder.itemView.findViewById(R.id.ivbook);
        final TextView timeText = holder.itemView.findViewById(R.id.tvTime);
        // Only the first row splits the range across lines: 9:00 to 10:00 becomes 9:00, to and
        // 10:00 on three separate lines.
        if(position == 0) {
            timeText.setText(timeSlot.getLocalTimeSlot().replace("to","\nto\n"));
        }else {
            timeText.setText(timeSlot.getLocalTimeSlot());
        }
        // Color and image visibility are reset before the branches because rows are recycled;
        // otherwise a row last bound with status 1 would keep its green text and the image.
        timeText.setTextColor(mContext.getResources().getColor(R.color.app_gray));
        bookImage.setVisibility(View.GONE);
        // Status must be non-null because equals is called on it. 1 hides the switch and shows the
        // image, 3 shows the switch checked, and 0 or any other value shows it unchecked.
        if (timeSlot.getStatus().equals("0")) {
            timeSlotswitch.setChecked(false);
            timeSlotswitch.setVisibility(View.VISIBLE);
        } else if (timeSlot.getStatus().equals("1")) {
            bookImage.setVisibility(View.VISIBLE);
            timeText.setTextColor(mContext.getResources().getColor(R.color.app_green));
            timeSlotswitch.setVisibility(View.GONE);
        } else if (timeSlot.getStatus().equals("3")) {
            timeSlotswitch.setChecked(true);
            timeSlotswitch.setVisibility(View.VISIBLE);
        }else {
            timeSlotswitch.setChecked(false);
            timeSlotswitch.setVisibility(View.VISIBLE);
        }
        timeSlotswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked is read when the click fires, after the Switch has toggled, and
                // position is the value captured at this bind.
                itemClickListener.onItemClicked(timeSlot,timeSlotswitch.isChecked(),position,adapterNo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSlotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}

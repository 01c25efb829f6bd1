/*
 * Lists booked appointments grouped by header key, with one outer row per map entry. Each row
 * hosts a nested list whose AppointmentsAdapter receives that key's slots, the shared listener,
 * the key as header text and the selected date. The selected date must be set through selectedDate
 * before rows bind, because it is copied into each child adapter at bind time. Rows already bound
 * keep the old date until they are bound again. Keys are read from the map in iteration order on
 * every bind.
 */
package com.obneria.hcatrainer.Appointments.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.listeners.UpcomingAppoinmentListener;
import com.obneria.hcatrainer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppointmentsGroupAdapter extends RecyclerView.Adapter<AppointmentsGroupAdapter.ViewHolder> {
    Context mContext;
    Map<String,List<AppointmentTimeSlot>> appointmentList;
    UpcomingAppoinmentListener listener;
    /**
     * Snapshot of the map's keys, rebuilt on each bind so that position n maps to the nth key.
     */
    private ArrayList<String> KeyList = new ArrayList<>();
    /**
     * Holds only the child adapter made by the latest bind; each row's bind overwrites it.
     */
    AppointmentsAdapter appointmentsAdapter;
    private String selectedDate;

    public AppointmentsGroupAdapter(Context mContext, Map<String,List<AppointmentTimeSlot>> appointmentList, UpcomingAppoinmentListener listener) {
        this.mContext = mContext;
        this.appointmentList = appointmentList;
        this.listener = listener;
    }

    @Override
    public AppointmentsGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_appointment_group, parent, false);

        AppointmentsGroupAdapter.ViewHolder viewHolder = new AppointmentsGroupAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppointmentsGroupAdapter.ViewHolder holder, final int position) {
        getKeyList();
        final RecyclerView appointment_rv = holder.itemView.findViewById(R.id.appointment_rv);

     // The key at this position picks both the slots and the header text passed to the child
     // adapter below.
     final List<AppointmentTimeSlot> list = appointmentList.get(KeyList.get(position));

        appointment_rv.setLayoutManager(new LinearLayoutManager(mContext));
        appointment_rv.setAdapter(appointmentsAdapter = new AppointmentsAdapter(mContext, list,listener,KeyList.get(position),selectedDate));

    }
    /**
     * Stores the date without notifying the adapter, so only rows bound after this call receive
     * it.
     */
    public void  selectedDate(String date){
        selectedDate = date;
    }

    @Override
    public int getItemCount() {
        // One outer row per map entry, matching the number of keys collected on bind.
        return appointmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void getKeyList() {
        KeyList.clear();
        for (Map.Entry<String, List<AppointmentTimeSlot>> entry : appointmentList.entrySet()) {
            KeyList.add(entry.getKey() );
        }
    }
}

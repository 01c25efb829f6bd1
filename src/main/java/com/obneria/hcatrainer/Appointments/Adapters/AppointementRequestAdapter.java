/*
 * Renders appointment requests grouped by a string key. Each outer row shows one key as its title
 * and hosts a nested list, built by the child adapter from that key's slots. The order of keys
 * comes from iterating the map again each time a row binds, so positions follow the map's own
 * iteration order. The same request listener is handed to every child adapter, so accept and
 * reject clicks from any group reach one callback.
 */
package com.obneria.hcatrainer.Appointments.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.listeners.AppoinmentRequestListener;
import com.obneria.hcatrainer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppointementRequestAdapter extends RecyclerView.Adapter<AppointementRequestAdapter.ViewHolder> {
    Context mContext;
    Map<String,List<AppointmentTimeSlot>> appointmentList;
    AppoinmentRequestListener appoinmentRequestListener;
    /**
     * Snapshot of the map's keys, used to turn a row position into a key; position n is the nth
     * key in iteration order.
     */
    private ArrayList<String> KeyList = new ArrayList<>();

    public AppointementRequestAdapter(Context mContext, Map<String,List<AppointmentTimeSlot>> appointmentList, AppoinmentRequestListener appoinmentRequestListener) {
        this.mContext = mContext;
        this.appointmentList = appointmentList;
        this.appoinmentRequestListener = appoinmentRequestListener;
    }

    @Override
    public AppointementRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_group_appoinment_request, parent, false);

        AppointementRequestAdapter.ViewHolder viewHolder = new AppointementRequestAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppointementRequestAdapter.ViewHolder holder, final int position) {
        TextView title = holder.itemView.findViewById(R.id.timeslot);

        final RecyclerView rvAppointment_rv = holder.itemView.findViewById(R.id.rvAppointments_group);

        // Rebuilt before indexing so the keys reflect the map as it is now; for keys "A" then "B",
        // position 1 shows title "B" and the slots stored under "B".
        getKeyList();
        title.setText(KeyList.get(position));
        rvAppointment_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Only a non-null list gets a child adapter; for a null entry the nested list is left as
        // it is.
        if(appointmentList.get(KeyList.get(position)) != null){
            rvAppointment_rv.setAdapter(new AppointementRequestChildAdapter(mContext, appointmentList.get(KeyList.get(position)),appoinmentRequestListener));

        }


    }

    @Override
    public int getItemCount() {
        // One outer row per map entry, the same count as the keys collected on bind.
        return appointmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Copies keys in the map's iteration order, which is insertion order for a LinkedHashMap and
     * unspecified for a HashMap.
     */
    private void getKeyList() {
        KeyList.clear();
        for (Map.Entry<String, List<AppointmentTimeSlot>> entry : appointmentList.entrySet()) {
            KeyList.add(entry.getKey() );
        }
    }
}

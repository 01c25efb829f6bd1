/*
 * Binds one row per appointment request slot. Each row shows the user's name, BMI, BMR, weights,
 * plan and address, and loads the profile picture as a circle crop or falls back to a default
 * icon. The accept and reject areas pass the slot's tac id, appointment id and a decision code to
 * the shared request listener, so the adapter keeps no decision state of its own. Tapping the
 * address passes the shown address text to the maps helper. Views are looked up from the item view
 * on every bind, because the holder stores no references.
 */
package com.obneria.hcatrainer.Appointments.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.listeners.AppoinmentRequestListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class AppointementRequestChildAdapter extends RecyclerView.Adapter<AppointementRequestChildAdapter.ViewHolder> {
    Context mContext;
    List<AppointmentTimeSlot> appointmentList;
    AppoinmentRequestListener appoinmentRequestListener;

    public AppointementRequestChildAdapter(Context mContext, List<AppointmentTimeSlot> appointmentList, AppoinmentRequestListener appoinmentRequestListener) {
        this.mContext = mContext;
        this.appointmentList = appointmentList;
        this.appoinmentRequestListener = appoinmentRequestListener;

    }

    @Override
    public AppointementRequestChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_appointment_request, parent, false);

        AppointementRequestChildAdapter.ViewHolder viewHolder = new AppointementRequestChildAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppointementRequestChildAdapter.ViewHolder holder, final int position) {
        // Captured as final so the listeners set below act on this slot; binding the row again
        // replaces them with listeners for the new slot.
        final AppointmentTimeSlot slot = appointmentList.get(position);
        TextView name = holder.itemView.findViewById(R.id.name);
        LinearLayout accept_ll = holder.itemView.findViewById(R.id.accept_ll);
        LinearLayout reject_ll = holder.itemView.findViewById(R.id.reject_ll);
        ImageView profile_pic = holder.itemView.findViewById(R.id.profile_pic);
        TextView planName = holder.itemView.findViewById(R.id.plan_name);
        TextView weight_tv = holder.itemView.findViewById(R.id.weight_tv);
        TextView target_weight_tv = holder.itemView.findViewById(R.id.target_weight_tv);
        TextView bmiTv = holder. itemView.findViewById(R.id.bmiTv);
        TextView bmrTv = holder. itemView.findViewById(R.id.bmrTv);
        TextView addressTv = holder.itemView.findViewById(R.id.address_tv);

        name.setText(slot.getUserName());
        name.setText(slot.getUserName());
        // Values are joined as they come, so a null BMI or BMR prints as the text "null", e.g.
        // "BMI: null".
        bmiTv.setText("BMI: "+slot.getUserBmi());
        bmrTv.setText("BMR: "+slot.getUserBmr()+"Kcal");
        // Weights are shown only when non-empty. Otherwise the text is cleared, so a recycled row
        // shows nothing from an earlier slot.
        weight_tv.setText(TextUtils.isEmpty(slot.getUserWeight()) ? "" : slot.getUserWeight()+" KG");
        target_weight_tv.setText(TextUtils.isEmpty(slot.getTargetWeight()) ? "" : slot.getTargetWeight()+" KG");
        // A non-empty image path is loaded with a circle crop, and the default icon is used if
        // loading fails. An empty path sets the icon directly, which also replaces a picture left
        // from an earlier slot. The path must not be null, since length() is called on it.
        if(slot.getUser_profile_image().length()>0){
            Glide.with(mContext).load(slot.getUser_profile_image()).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile))
                    .into(profile_pic);
        }
        else{
            profile_pic.setImageResource(R.drawable.icn_userprofile);
        }

        if (!TextUtils.isEmpty(slot.getPlanTypeName())) {
            planName.setText(slot.getPlanTypeName());
            planName.setVisibility(View.VISIBLE);
        }
        else{
            planName.setText("");
            // Visibility is set to GONE here and back to VISIBLE above, so a row hidden for
            // one slot is shown again when the view is reused for another slot.
            planName.setVisibility(View.GONE);
        }
        // The address is shown only when non-empty; when empty the view is hidden.
        if (!TextUtils.isEmpty(slot.getAddress())) {
            addressTv.setText(slot.getAddress());
            addressTv.setVisibility(View.VISIBLE);
        }
        else{
            addressTv.setVisibility(View.GONE);
        }

        if(slot.getUser_profile_image().length()>0){
            Glide.with(mContext).load(slot.getUser_profile_image()).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile))
                    .into(profile_pic);
        }
        else{
            profile_pic.setImageResource(R.drawable.icn_userprofile);
        }

        // "1" accepts the request, "2" rejects it
        accept_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appoinmentRequestListener.onItemCLick(slot.getTacId(),slot.getAppointmentId(),"1");

            }
        });
        // Same call as accept with code "2", so the listener tells the two apart only by that
        // code.
        reject_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appoinmentRequestListener.onItemCLick(slot.getTacId(),slot.getAppointmentId(),"2");

            }
        });
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text currently shown in the view rather than the slot, so it uses
                // whatever address this row last displayed.
                Utils.openGoogleMapWithAddress(addressTv.getText().toString(), mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per slot in the constructor's list, which must not be null.
        return appointmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

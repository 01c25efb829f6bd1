/*
 * Binds booked appointments for one time-slot header on one selected date, showing user details
 * and a row of actions: call, cancel, chat and complete. Row state depends on the slot's status,
 * cancel flag and plan type, applied in that order so that later checks override earlier ones. It
 * also depends on whether the current clock time falls in the header's half-hour slot on the
 * selected date. Clicks go to the upcoming-appointment listener, a chat helper or the maps helper.
 * Call and complete are gated by two time checks, which rebuild the current slot as a string and
 * compare it with the header text.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.listeners.UpcomingAppoinmentListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixnoto.android.ui.ChatUI;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {

    Context mContext;
    List<AppointmentTimeSlot> appointmentList;
    UpcomingAppoinmentListener listener;
    /**
     * Slot label shown at the top of every row, and compared without case with the slot string
     * built from the clock, so it must use the "hh:mm am" form.
     */
    private String headerText = "";
    /**
     * Compared with Utils.getDate of today, and parsed by Utils.getDateFromString, so it must use
     * the format those helpers share.
     */
    private String selectedDate = "";

    public AppointmentsAdapter(Context mContext, List<AppointmentTimeSlot> appointmentList, UpcomingAppoinmentListener listener, String headerText, String selectedDate) {
        this.mContext = mContext;
        this.appointmentList = appointmentList;
       this.listener = listener;
        this.headerText = headerText;
        this.selectedDate = selectedDate;
    }

    @Override
    public AppointmentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_appointment, parent, false);
        // Each view's alpha is saved as a tag keyed by its own id when the row is created, before
        // any bind changes it, so the value saved is the alpha from the layout.
        View callView = view.findViewById(R.id.call_ll);
        callView.setTag(R.id.call_ll, callView.getAlpha());
        View chatView = view.findViewById(R.id.chat_ll);
        chatView.setTag(R.id.chat_ll, chatView.getAlpha());

        AppointmentsAdapter.ViewHolder viewHolder = new AppointmentsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppointmentsAdapter.ViewHolder holder, final int position) {
        TextView appointment_time = holder.itemView.findViewById(R.id.appointment_time);
        // Every row in this adapter shows the same header text, the group key it was built for.
        appointment_time.setText(headerText);

        TextView name = holder.itemView.findViewById(R.id.name);
        TextView planName = holder.itemView.findViewById(R.id.plan_name);
        TextView weight_tv = holder.itemView.findViewById(R.id.weight_tv);
        TextView target_weight_tv = holder.itemView.findViewById(R.id.target_weight_tv);
        TextView bmiTv = holder. itemView.findViewById(R.id.bmiTv);
        TextView bmrTv = holder. itemView.findViewById(R.id.bmrTv);

        TextView addressTv = holder.itemView.findViewById(R.id.address_tv);

        ImageView profile_pic = holder.itemView.findViewById(R.id.profile_pic);
        LinearLayout call_ll = holder.itemView.findViewById(R.id.call_ll);
        LinearLayout cancel_ll = holder.itemView.findViewById(R.id.cancel_ll);
        LinearLayout chat_ll = holder.itemView.findViewById(R.id.chat_ll);
        LinearLayout complete_appointment_ll = holder.itemView.findViewById(R.id.complete_appointment_ll);
        View line = holder.itemView.findViewById(R.id.line);

        // Captured as final so the click listeners below act on the slot bound at this position.
        final AppointmentTimeSlot slot = appointmentList.get(position);
        name.setText(slot.getUserName());
        bmiTv.setText("BMI: "+slot.getUserBmi());
        bmrTv.setText("BMR: "+slot.getUserBmr()+"Kcal");
        weight_tv.setText(!TextUtils.isEmpty(slot.getUserWeight()) ? slot.getUserWeight()+" KG" : "");
        target_weight_tv.setText(!TextUtils.isEmpty(slot.getTargetWeight()) ? slot.getTargetWeight()+" KG" : "");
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
            planName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(slot.getAddress())) {
            addressTv.setText(slot.getAddress());
            addressTv.setVisibility(View.VISIBLE);
        }
        else{
            addressTv.setVisibility(View.GONE);
        }

        // All actions and detail views are set back to visible first, because a reused row may
        // have hidden them for a completed or cancelled slot; the checks below then hide only what
        // this slot needs.
        call_ll.setVisibility(View.VISIBLE);
        cancel_ll.setVisibility(View.VISIBLE);
        chat_ll.setVisibility(View.VISIBLE);
        complete_appointment_ll.setVisibility(View.VISIBLE);
        bmiTv.setVisibility(View.VISIBLE);
        bmrTv.setVisibility(View.VISIBLE);
        target_weight_tv.setVisibility(View.VISIBLE);
        weight_tv.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);

        // Status "5" hides every action. The address line is reused to show the completed text, but
        // clicking it passes the stored address to the maps helper.
        if (!TextUtils.isEmpty(slot.getStatus()) && slot.getStatus().equals("5")) {
            call_ll.setVisibility(View.GONE);
            cancel_ll.setVisibility(View.GONE);
            chat_ll.setVisibility(View.GONE);
            complete_appointment_ll.setVisibility(View.GONE);
            planName.setVisibility(View.GONE);
                  addressTv.setText(mContext.getString(R.string.appointment_completed));

        }

        // A cancel flag of "1" hides the actions, the health details, the plan and the divider
        // line. If the status is also "5", the cancelled text wins because it is set after the
        // completed text.
        if (!TextUtils.isEmpty(slot.getIsCancel()) && slot.getIsCancel().equals("1")) {
            call_ll.setVisibility(View.GONE);
            cancel_ll.setVisibility(View.GONE);
            chat_ll.setVisibility(View.GONE);
            complete_appointment_ll.setVisibility(View.GONE);
           bmiTv.setVisibility(View.GONE);
           bmrTv.setVisibility(View.GONE);
           target_weight_tv.setVisibility(View.GONE);
           weight_tv.setVisibility(View.GONE);
            planName.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            addressTv.setText(mContext.getString(R.string.appointment_cancelled));

        }

        // Alpha is raised to 1 here and otherwise reset to the inflated value on bind. Call and chat
        // appear fully active only during the slot that is running now.
        if (isRunningAppointment()) {
            call_ll.setAlpha(1f);
            chat_ll.setAlpha(1f);

        } else {
            // The tag holds the Float saved in onCreateViewHolder, so unboxing it puts back the
            // layout's alpha.
            call_ll.setAlpha((Float) call_ll.getTag(R.id.call_ll));
            chat_ll.setAlpha((Float) chat_ll.getTag(R.id.chat_ll));
        }
        // Runs after the status and cancel checks. For plan type "2" it makes the complete action
        // visible even on completed rows, though not on cancelled ones, and it replaces call.
        if (!TextUtils.isEmpty(slot.getPlanTypeId()) && slot.getPlanTypeId().equals("2") && !"1".equals(slot.getIsCancel())) {
            call_ll.setVisibility(View.GONE);
            complete_appointment_ll.setVisibility(View.VISIBLE);
        }

        // Call starts a video call through the listener only during the running slot. Otherwise a
        // toast explains why: a future slot gets a message that includes the header time, and any
        // other slot gets a second message. The time is checked on click, not on bind, so a row
        // bound early becomes callable once the clock reaches its slot.
        call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRunningAppointment()) {
                    listener.onItemCLick(slot.getAppointmentId(), slot.getUserId(), "video");

                } else {
                    if (isFutureAppointment()) {
                        Toast.makeText(mContext, mContext.getString(R.string.appointment_warn_msg, headerText), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.appointment_warn_msg2), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Cancel is not gated by time; it always passes the appointment id to the listener.
        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.onCancelAppointmentClick(slot.getAppointmentId());

            }
        });
        // Complete is refused with a toast only for slots still ahead; during the running slot or
        // after it, the listener is called with the appointment id.
        complete_appointment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFutureAppointment() && !isRunningAppointment()) {
                    Toast.makeText(mContext, mContext.getString(R.string.complete_appointment_warn_msg), Toast.LENGTH_SHORT).show();

                } else {
                    listener.onCompleteAppointmentClick(slot.getAppointmentId());
                }


            }
        });
        chat_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the conversation screen with the slot's getFirebaseAuthId value and user
                // name.
                ChatUI.getInstance().openConversationMessagesActivity(slot.getFirebaseAuthId(), slot.getUserName());
            }
        });

        // Uses the slot's stored address, not the shown text, so completed and cancelled rows
        // still open that address.
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openGoogleMapWithAddress(slot.getAddress(),mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per slot in the list given by the group adapter.
        return appointmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * True only when today equals the selected date and the current half-hour slot string equals
     * the header, ignoring case. Calendar.HOUR runs from 0 to 11, so 0 becomes 12 to match a
     * 12-hour clock: at 00:15 the slot is "12:00 am", and at 13:40 it is "01:30 pm".
     */
    private boolean isRunningAppointment() {
        String current = Utils.getDate(Calendar.getInstance());
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        String am_pm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";
        hour = hour == 0 ? 12 : hour;
        // Current half-hour slot in the same format as the header, e.g. "09:30 am"
        String time = "";
        if (minute < 30) {
            time = String.format("%02d", hour) + ":" + "00" + " " + am_pm;
        } else {
            time = String.format("%02d", hour) + ":" + "30" + " " + am_pm;

        }

        if (current.equals(selectedDate) && time.equalsIgnoreCase(headerText)) {
            return true;
        }

        return false;

    }

    /**
     * Places the header slot relative to now. It returns false for the running slot and true for a
     * later slot when the selected date is today. It also returns true when the selected date is
     * after today, and false otherwise, which covers earlier slots today and past dates.
     */
    private boolean isFutureAppointment() {
        String current = Utils.getDate(Calendar.getInstance());
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        String am_pm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";
        hour = hour == 0 ? 12 : hour;
        String time = "";
        if (minute < 30) {
            time = String.format("%02d", hour) + ":" + "00" + " " + am_pm;
        } else {
            time = String.format("%02d", hour) + ":" + "30" + " " + am_pm;

        }
        if (current.equals(selectedDate) && time.equalsIgnoreCase(headerText)) {
            return false;
        }
        // Compared as Date objects from Utils.getCurrentTimeObject rather than as strings, because
        // as text "01:00 pm" sorts before "11:00 am"; with the header "02:00 pm" and a clock of
        // 10:45, the slot is "10:30 am" and the result is true.
        if (current.equals(selectedDate) && Utils.getCurrentTimeObject(headerText).after(Utils.getCurrentTimeObject(time))) {
            return true;
        }
        // Reached when the selected date is not today, or is today with a header not after now;
        // the local selectedDate shadows the field, which is read here through this.
        Date currentDate = Utils.getDateFromString(current);
        Date selectedDate = Utils.getDateFromString(this.selectedDate);
        if (currentDate.before(selectedDate)) {

            return true;
        }

        return false;

    }


}

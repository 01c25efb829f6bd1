/*
 * Binds a list of NotificationBean to rows with alternating background colours, a title, a
 * message, a send time and a circular icon loaded by Glide. Rows of type "TVO" also show accept
 * and reject controls. The accept control appears only when the time in the fourth field of the
 * comma-separated notify_id falls in the device's current half-hour slot. Accept and reject split
 * notify_id and pass room id, date and time to the listener with a flag of 1 or 0. A tap on the
 * row body switches on the notification type to start one of many activities, some with notify_id
 * as an extra. The delete icon passes the row position to the same listener, which owns any
 * follow-up work.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationBean;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.NotificationItemClickListeners;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Water.Activities.WaterLogActivity;
import com.obneria.hcatrainer.buildProfile.Activities.AddVideoActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseCurrencyActivity;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The list is held by reference, so the caller must notify the adapter after changing it.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    Context mContext;
    /**
     * Receives both the video-call accept or reject request and the delete tap; the adapter does
     * not change the list itself.
     */
    NotificationItemClickListeners itemClickListener;
    List<NotificationBean>notificationBeans;

    public NotificationAdapter(Context context, List<NotificationBean> notificationBeans, NotificationItemClickListeners listeners) {
        mContext = context;
        this.notificationBeans = notificationBeans;
        itemClickListener = listeners;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, final int position) {

        // Both branches set a colour because holders are recycled; without the else, a reused even
        // row would keep the grey. For example, positions 0, 2 and 4 are grey and 1 and 3 are
        // white.
        if (position % 2 == 0) {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.raw_grey_bg));
        } else {
            holder.llParent.setBackgroundColor(mContext.getColor(R.color.white));
        }
        holder.tvMessage.setText(notificationBeans.get(position).getNotificationMessage());
        // sendTime holds seconds as text and is multiplied to milliseconds for the formatter; for
        // example "90" becomes 90000. Text that is not a number throws NumberFormatException.
        holder.tvDate.setText(Utils.getFormatedDate(Long.parseLong(notificationBeans.get(position).getSendTime()) * 1000));
        holder.tvTitle.setText(notificationBeans.get(position).getNotificationTitle());
        // circleCrop makes the notification image round.
        Glide.with(mContext).load(notificationBeans.get(position).getImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivNotiIcon);

        // The match ignores case. For this type notify_id must hold at least four comma-separated
        // fields: room id, date, time, and a timestamp in "yyyy-MM-dd HH:mm:ss" UTC form. Fewer
        // fields throw ArrayIndexOutOfBoundsException here or in the click listeners.
        if (notificationBeans.get(position).getNotificationType().equalsIgnoreCase("TVO")) {
            holder.llAcceptReject.setVisibility(View.VISIBLE);
            // Accept is made visible before the slot check because a recycled holder may still
            // have it hidden from an earlier row.
            holder.tvAccept.setVisibility(View.VISIBLE);
            // Only accept is hidden outside the current slot; reject stays available.
            if(!isCurrentAppointment(notificationBeans.get(position).getNotify_id().split(",")[3])) {
                holder.tvAccept.setVisibility(View.GONE);
            }
            holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String roomId = notificationBeans.get(position).getNotify_id().split(",")[0];
                    String date = notificationBeans.get(position).getNotify_id().split(",")[1];
                    String time = notificationBeans.get(position).getNotify_id().split(",")[2];
                    // The third argument, 1, marks acceptance; the reject listener below sends 0
                    // with the same three fields.
                    itemClickListener.apiVideoCallAcceptReject(roomId, date, 1, time);
                }
            });
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String roomId = notificationBeans.get(position).getNotify_id().split(",")[0];
                    String date = notificationBeans.get(position).getNotify_id().split(",")[1];
                    String time = notificationBeans.get(position).getNotify_id().split(",")[2];
                    itemClickListener.apiVideoCallAcceptReject(roomId, date, 0, time);
                }
            });
        } else {
            // Hiding the parent layout hides both controls for every type other than "TVO".
            holder.llAcceptReject.setVisibility(View.GONE);
        }

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a different page depending on the notification type.
                switch (notificationBeans.get(position).getNotificationType()) {
                    // The match is case-sensitive, unlike the "TVO" check above. Several codes
                    // share a destination, and any code not listed falls to the default, which
                    // opens the dashboard.
                    case "CM":
                    case "PO":
                    case "LK":
                        openCommunity(position);
                        break;
                    case "RC":
                        openRecipe(position);
                        break;
                    case "BF":
                    case "LU":
                    case "DI":
                    case "MS":
                    case "ES":
                        openFoodLog();
                        break;
                    case "WT":
                        openWaterLog();
                        break;
                    case "UIA":
                    case "CR" :
                        openMyClient();
                        break;
                    case "FLC" :
                        // The whole notify_id is passed on, not a split field.
                        openFoodLogComment(notificationBeans.get(position).getNotify_id());
                        break;
                    case "FL":
                        openUserCommunity(notificationBeans.get(position).getNotify_id());
                        break;
                    case "APR":
                    case "ARS":
                        openAppointmentRequest(position);
                        break;
                    case "NUT":
                        openHome();
                        break;
                    case "DP" :
                        openDietplan();
                        break;
                    case "CTP" :
                        openCreateTrainerPlan();
                        break;
                    case "PRR":
                        openCreateRecipe();
                        break;
                    case "PRT":
                        openMyVideos();
                        break;
                    case "APU":
                    case "CAPT":
                        // The type goes along with notify_id so that DashboardActivity can tell
                        // which of the two codes opened it.
                        openUpcomingAppointment(notificationBeans.get(position).getNotify_id(),notificationBeans.get(position).getNotificationType());
                        break;
                    case "UTRV":
                        openReviewNotification();
                        break;
                    case "CTCV":
                        openVideoNotification();
                        break;
                    case "CTCR":
                        openCreateRecipe();
                        break;
                    case "CTSLT":
                        openSlotNotification();
                        break;
                    default:
                        opeDashboard();
                        break;

                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; removing the row and notifying the adapter are
                // left to the listener.
                itemClickListener.OnItemClick(position);
            }
        });

    }

    /**
     * Starts DashboardActivity with no extras, the same as openHome.
     */
    private void opeDashboard() {
        Intent intent = new Intent(mContext, DashboardActivity.class);
        mContext.startActivity(intent);
    }

    private void openCreateTrainerPlan() {
        Intent intent = new Intent(mContext, ChooseCurrencyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The parameter receives the raw notify_id, sent under the "from_notification" key.
     */
    private void openFoodLogComment(String date) {
        Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
        intent.putExtra("from_notification", date);
        mContext.startActivity(intent);
    }

    /**
     * notify_id is sent under Constants.DATA for the user's community screen.
     */
    private void openUserCommunity(String user_name) {
        Intent intent = new Intent(mContext, UsersCommunity.class);
        intent.putExtra(Constants.DATA, user_name);
        mContext.startActivity(intent);
    }

    /**
     * Sends notify_id under "notify_id" and the notification type under "nt" to DashboardActivity.
     */
    private void openUpcomingAppointment(String notify_id, String na) {
        Intent intent = new Intent(mContext, DashboardActivity.class);
        intent.putExtra("nt",na);
        intent.putExtra("notify_id",notify_id);
        mContext.startActivity(intent);
    }

    private void openReviewNotification() {
        Intent intent = new Intent(mContext, UserReviewRatingActivity.class);
        mContext.startActivity(intent);
    }

    private void openHome() {
        Intent intent = new Intent(mContext, DashboardActivity.class);
        mContext.startActivity(intent);
    }

    private void openCreateRecipe() {
        Intent intent = new Intent(mContext, CreateRecipeActivity.class);
        mContext.startActivity(intent);
    }

    private void openMyVideos() {
        Intent intent = new Intent(mContext, AddVideoActivity.class);
        mContext.startActivity(intent);
    }

    private void openMyClient() {
        Intent intent = new Intent(mContext, MyClientsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Like openUserCommunity, this passes notify_id under Constants.DATA.
     */
    private void openAppointmentRequest(int position) {
        Intent intent = new Intent(mContext, AppointmentRequestActivity.class);
        intent.putExtra(Constants.DATA, notificationBeans.get(position).getNotify_id());
        mContext.startActivity(intent);
    }

    private void openDietplan() {
        Intent intent = new Intent(mContext, CreateDiatPlanActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The post screen gets notify_id under the "menu_id" key, the same key openRecipe uses.
     */
    private void openCommunity(int position) {
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("menu_id", notificationBeans.get(position).getNotify_id());
        mContext.startActivity(intent);
    }

    private void openSlotNotification() {
        Intent intent = new Intent(mContext, AvailabilityActivity.class);
        mContext.startActivity(intent);
    }

    private void openRecipe(int position) {
        Intent intent = new Intent(mContext, ReceipeDetailsActivity.class);
        intent.putExtra("menu_id", notificationBeans.get(position).getNotify_id());
        mContext.startActivity(intent);
    }

    public void openWaterLog() {
        Intent waterIntent = new Intent(mContext, WaterLogActivity.class);
        mContext.startActivity(waterIntent);
    }

    /**
     * Opens AddVideoActivity, the same target as openMyVideos.
     */
    private void openVideoNotification(){
        Intent intent = new Intent(mContext, AddVideoActivity.class);
        mContext.startActivity(intent);
    }

    private void openFoodLog() {
        Intent foodlogIntent = new Intent(mContext, AddFoodActivity.class);
        mContext.startActivity(foodlogIntent);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the adapter can be attached before any
        // notifications are loaded.
        if (notificationBeans != null && notificationBeans.size() != 0)
            return notificationBeans.size();
        else
            return 0;

    }


    // Checks whether the given UTC time falls in the current local half-hour slot of today.
    private boolean isCurrentAppointment(String time) {
        // The formatter is first set to UTC so the incoming text is read as a UTC instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        String utcDate = null;

        String[] dateTime;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same formatter is switched to the device zone, so formatting the parsed instant
        // gives local wall-clock text in the same pattern.
        format.setTimeZone(TimeZone.getDefault());
        utcDate = format.format(date);
        // The date test is plain string equality, so it matches only when Utils.getDate returns
        // text in the same form as the yyyy-MM-dd part of utcDate.
        String fullCurDate = Utils.getDate(Calendar.getInstance());
        dateTime = utcDate.split(" ");

        String date1 = dateTime[0];
        // time1 is compared case-insensitively against the "hh:00 am" or "hh:30 pm" text built
        // below.
        String time1 = Utils.getTimeInHHMM(dateTime[1]);

        // Calendar.HOUR runs from 0 to 11, so 0 is turned into 12 to match 12-hour clock text.
        // Each getInstance call reads the clock again.
        int hours = Calendar.getInstance().get(Calendar.HOUR);
        int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        String timePM = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";
        hours = hours == 0 ? 12 : hours;
        // Minutes are rounded down to the half hour. For example, 14:47 gives HOUR 2, MINUTE 47
        // and pm, which becomes "02:30 pm"; 00:10 gives HOUR 0, which becomes "12:00 am".
        String curentTime = minutes < 30 ? String.format("%02d", hours) + ":00 " + timePM : String.format("%02d", hours) + ":30 " + timePM;

        // True only when both the local date and the half-hour slot match the current ones.
        if (fullCurDate.equals(date1) && curentTime.equalsIgnoreCase(time1)) {
            return true;
        }
        return false;
    }


    /**
     * Caches every row view once per holder so binds avoid repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvMessage, tvDate, tvAccept, tvReject;
        public ImageView ivNotiIcon, ivDelete;
        public RelativeLayout llParent;
        public LinearLayout llAcceptReject;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivNotiIcon = itemView.findViewById(R.id.ivNotiIcon);
            llParent = itemView.findViewById(R.id.llParent);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            llAcceptReject = itemView.findViewById(R.id.llAcceptReject);
            tvAccept = itemView.findViewById(R.id.tvAccept);
            tvReject = itemView.findViewById(R.id.tvReject);


        }
    }
}

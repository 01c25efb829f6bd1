/*
 * Shows a trainer's appointments three consecutive days at a time and lets the trainer step
 * through days and months, which moves a shared Calendar and refetches from the server. Each
 * navigation step redraws the day labels, records the UTC time of slot 1 in
 * currentSelectedDateTime, refreshes the header for whichever slot is painted white, and requests
 * upcoming appointments from that time. The response is split by index into three cached maps, one
 * per slot. The map for dateSelected is copied into the map that AppointmentsGroupAdapter
 * displays, and tapping a slot later swaps that map from the cache without a new request. Adapter
 * callbacks for an item tap, cancel or complete either fetch call details and open
 * VideoChatViewActivity, or confirm, call the server and refetch the same window.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Adapters.AppointmentsGroupAdapter;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.Appointments.Beans.CompleteAppointmentResponse;
import com.obneria.hcatrainer.Appointments.listeners.UpcomingAppoinmentListener;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TodayAppointment;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UpcomingAppointment;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.DashboardListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;
import com.obneria.hcatrainer.contactus.ContactUsActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for all seven arrow and slot views and as the adapter's
 * UpcomingAppoinmentListener, so every user action comes back into this class.
 */
public class AppoinmentFragment extends BaseFragment implements View.OnClickListener, UpcomingAppoinmentListener {

    /**
     * Inflated root view; init does nothing while it is null.
     */
    View mainView;
    private TextView tvMonth;
    TextView dayText;
    private ImageView monthLeftArrow, monthRightArrow, dayleftArrow, dayRightArrow;
    private TextView tvDay1, tvDay2, tvDay3, tvDayname1, tvDayname2, tvDayname3;
    private RelativeLayout dateLayout1, dateLayout2, dateLayout3;
    /**
     * Header sentence for the real current day, built once in init with the same prefix and the
     * same day-number slice (characters 4 and 5 of a Utils.getDay string) as tCurrentDate, so a
     * case-insensitive string match is how the code recognises that the selected slot is today.
     */
    private String todayDate;
    /**
     * Header sentence for the selected slot, rebuilt from that slot's day label and the tvMonth
     * text whenever the selection or the labels change.
     */
    private String tCurrentDate;
    /**
     * Shared date cursor: every Utils.getDay and Utils.getMonth call in this class receives it,
     * and each navigation method depends on where the previous step left it.
     */
    private Calendar calendar;
    /**
     * Selected slot, 1, 2 or 3; it picks which cache, date and time string are shown, both on slot
     * taps and when a response arrives.
     */
    private int dateSelected = 1;
    /**
     * Direction of the last day step, true after a right step or setCurrentDates; a step in the
     * other direction first makes a correcting getDay call of -2 or +2 on calendar.
     */
    private boolean lastRightClick = true;
    private boolean isFromNotification;
    RecyclerView rvAppointments;
    FrameLayout todayappointmentLayout;
    /**
     * appointmentList is the map handed to the adapter's constructor and is only ever cleared and
     * refilled in place; appointmentList1 to appointmentList3 cache the server's lists for slots 1
     * to 3 so a slot tap can swap content without a request.
     */
    private LinkedHashMap<String, List<AppointmentTimeSlot>> appointmentList, appointmentList1, appointmentList2, appointmentList3;
    private AppointmentsGroupAdapter appointmentsAdapter;
    /**
     * UTC time string sent as log_date; each navigation method captures it right after the getDay
     * call whose string fills slot 1.
     */
    private String currentSelectedDateTime;
    private LinearLayout noDataLayout;
    private TextView tvTodayAppointment;
    /**
     * Local dates reported by the server for slots 1 to 3 and passed to the adapter's
     * selectedDate; each is overwritten only when its matching entry carries a list, otherwise it
     * keeps an earlier value.
     */
    private String date1, date2, date3;
    /**
     * Comma-joined appointment times per slot, shown in tvTodayAppointment for the selected slot.
     */
    String todayAppointment1, todayAppointment2;
    String todayAppointment3 = "";
    /**
     * Holds the dialog most recently opened here; the button listeners read this field when
     * clicked, so they dismiss whatever dialog it refers to at that moment.
     */
    private ConfirmationDialog confirmationDialog;
    private DashboardListener dashboardListener;

    /**
     * Keeps the host's listener. Android recreates fragments through the public no-argument
     * constructor below, and in that path dashboardListener stays null.
     */
    public AppoinmentFragment(DashboardListener dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    public AppoinmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then init binds views and starts the first request; the empty
        // string means no notification date is applied.
        mainView = inflater.inflate(R.layout.fragment_appointment, null);
        init("");
        return mainView;
    }

    /**
     * Binds the views, builds fresh maps and a fresh adapter, and loads the first three-day
     * window. A non-empty data string marks the call as coming from a notification and moves
     * calendar to that appointment's date before any label is drawn.
     */
    public void init(String data) {

        if (null != mainView) {
            rvAppointments = mainView.findViewById(R.id.rvAppointments);
            noDataLayout = mainView.findViewById(R.id.no_data_layout);
            rvAppointments.setLayoutManager(new LinearLayoutManager(getContext()));
            calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(data)) {
                isFromNotification = true;
                // the appointment date is the value of the second comma-separated "key:value" field
                String[] appointment_date_time = data.split(",");
                String appointment_date = appointment_date_time[1].split(":")[1];
                // calendar is replaced by the parsed date, so the month label and the first window
                // below start from the appointment rather than from now.
                calendar = Utils.convertIsoStringIntoDate(appointment_date);
            }
            // Each call starts from empty maps and a new adapter bound to appointmentList,
            // dropping whatever an earlier init had cached.
            appointmentList = new LinkedHashMap<>();
            appointmentList1 = new LinkedHashMap<>();
            appointmentList2 = new LinkedHashMap<>();
            appointmentList3 = new LinkedHashMap<>();
            appointmentsAdapter = new AppointmentsGroupAdapter(getContext(), appointmentList, this);
            rvAppointments.setAdapter(appointmentsAdapter);
            tvMonth = mainView.findViewById(R.id.tvMonth);
            dayText = mainView.findViewById(R.id.dayText);
            monthLeftArrow = mainView.findViewById(R.id.ivLeft);
            monthRightArrow = mainView.findViewById(R.id.ivRight);
            dayleftArrow = mainView.findViewById(R.id.ivLeft1);
            dayRightArrow = mainView.findViewById(R.id.ivRight1);
            tvDay1 = mainView.findViewById(R.id.tvDay1);
            tvDay2 = mainView.findViewById(R.id.tvDay2);
            tvDay3 = mainView.findViewById(R.id.tvDay3);
            tvDayname1 = mainView.findViewById(R.id.tvD1);
            tvDayname2 = mainView.findViewById(R.id.tvD2);
            tvDayname3 = mainView.findViewById(R.id.tvD3);
            dateLayout1 = mainView.findViewById(R.id.rl1);
            dateLayout2 = mainView.findViewById(R.id.rl2);
            dateLayout3 = mainView.findViewById(R.id.rl3);
            tvTodayAppointment = mainView.findViewById(R.id.tvtodayappointment);
            // The month label is drawn from calendar before setCurrentDates moves it.
            tvMonth.setText(Utils.getMonth(1, true, calendar));

            monthLeftArrow.setOnClickListener(this);
            monthRightArrow.setOnClickListener(this);
            dateLayout1.setOnClickListener(this);
            dateLayout2.setOnClickListener(this);
            dateLayout3.setOnClickListener(this);
            dayleftArrow.setOnClickListener(this);
            dayRightArrow.setOnClickListener(this);
            // todayDate uses a fresh Calendar even when calendar was moved to a notification date,
            // so the "Today" header still refers to the real current day.
            Calendar todayCalendar = Calendar.getInstance();
            todayDate = "You have following appointment on " + Utils.getDay(1, true, todayCalendar).substring(4, 6) + " " + Utils.getMonth(1, true, todayCalendar);
            // false skips the -2 correction, so the first window is built straight from calendar's
            // current position.
            setCurrentDates(false);
        }


    }

    /**
     * Month arrows change tvMonth and rebuild the window, day arrows shift it by three days, and
     * slot taps switch the shown list from the cache without contacting the server.
     */
    @Override
    public void onClick(View view) {
        String month = "";
        switch (view.getId()) {
            case R.id.ivLeft:
                // Both month arrows pass the false flag with the shared calendar;
                // setCurrentDates(true) then applies its -2 correction before drawing the window.
                month = Utils.getMonth(-1, false, calendar);
                tvMonth.setText(month);
                setCurrentDates(true);
                break;
            case R.id.ivLeft1:
                setLeftClicKDate();

                break;
            case R.id.ivRight:
                month = Utils.getMonth(1, false, calendar);
                tvMonth.setText(month);
                setCurrentDates(true);
                break;
            case R.id.ivRight1:
                setRightClickDate();
                break;
            case R.id.rl1:
                // While pDialog is showing the tap does nothing. Otherwise slot 1 is painted
                // white, the marker that the navigation methods read back, its cached list
                // replaces the shown one in place, and the no-data view follows the cached list's
                // size.
                if (!pDialog.isShowing()) {
                    tCurrentDate = "You have following appointment on " + tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                    // Example: if todayDate ends in "07" plus today's month text, a slot whose
                    // label reads 07 under the same month text gives an equal string, and the
                    // header switches to the Today wording.
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                    dateSelected = 1;
                    dateLayout1.setBackgroundColor(getResources().getColor(R.color.white));
                    dateLayout2.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout3.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    appointmentList.clear();
                    appointmentList.putAll(appointmentList1);
                    appointmentsAdapter.selectedDate(date1);
                    appointmentsAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment1);
                    if (appointmentList1.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rl2:
                // Same steps as slot 1, using slot 2's label, cache, date and time string.
                if (!pDialog.isShowing()) {
                    tCurrentDate = "You have following appointment on " + tvDay2.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                    dateSelected = 2;
                    dateLayout1.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout2.setBackgroundColor(getResources().getColor(R.color.white));
                    dateLayout3.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    appointmentList.clear();
                    appointmentList.putAll(appointmentList2);
                    appointmentsAdapter.selectedDate(date2);
                    appointmentsAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment2);
                    if (appointmentList2.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rl3:
                // For slot 3 the header text is set before the pDialog check, so it changes even
                // while the dialog shows; the selection and list swap still wait for the check.
                tCurrentDate = "You have following appointment on " + tvDay3.getText().toString() + " " + tvMonth.getText().toString();
                if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                    dayText.setText("You have following appointment Today");
                } else {
                    dayText.setText(tCurrentDate);
                }
                if (!pDialog.isShowing()) {
                    dateSelected = 3;
                    dateLayout1.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout2.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout3.setBackgroundColor(getResources().getColor(R.color.white));
                    appointmentList.clear();
                    appointmentList.putAll(appointmentList3);
                    appointmentsAdapter.selectedDate(date3);
                    appointmentsAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment3);
                    if (appointmentList3.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * Moves the window three days back. The three getDay(-1) results are assigned in reverse, so
     * slot 1 gets the last one. Traced with each call moving calendar by its first argument: after
     * a right step showing 10, 11, 12, calendar is on 12; the -2 correction takes it to 10, the
     * three calls give 9, 8, 7, and the slots read 7, 8, 9.
     */
    private void setLeftClicKDate() {
        if (lastRightClick) {
            // Result unused: the call matters only through what it does to calendar, and it runs
            // only when the previous step went right.
            Utils.getDay(-2, false, calendar);
        }
        String tomorrowAfterTOmorrow = Utils.getDay(-1, false, calendar);
        String tomorrow1 = Utils.getDay(-1, false, calendar);
        String str = Utils.getDay(-1, false, calendar);
        // Taken after the third call, the one that fills slot 1, so log_date lines up with the
        // first slot as in the other two navigation methods.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        // The first four characters of each day string go to the name label and characters 4 and 5
        // to the day-number label; todayDate uses the same slice.
        tvDayname1.setText(str.substring(0, 4));
        tvDayname2.setText(tomorrow1.substring(0, 4));
        tvDayname3.setText(tomorrowAfterTOmorrow.substring(0, 4));
        tvDay1.setText(str.substring(4, 6));
        tvDay2.setText(tomorrow1.substring(4, 6));
        tvDay3.setText(tomorrowAfterTOmorrow.substring(4, 6));
        // Redrawn with offset 0 so the label follows wherever the day steps left calendar.
        tvMonth.setText(Utils.getMonth(0, true, calendar));
        // The selected slot is found by reading back its background: onClick paints the chosen
        // layout white and the other two app_gray_bg, so only a white one rewrites dayText from
        // the new labels. A null background or a colour of 0 leaves dayText as it was.
        ColorDrawable cd = (ColorDrawable) dateLayout1.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout2.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay2.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout3.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay3.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        // Every request here uses where "next" and the slot-1 time. lastRightClick flips only
        // after the request is queued, and the response reads dateSelected when it arrives.
        fetchUpcomingApointmentDataFromServer(currentSelectedDateTime, "next");
        lastRightClick = false;
    }

    /**
     * Moves the window three days forward. Traced with each call moving calendar by its first
     * argument: after a left step showing 7, 8, 9, calendar is on 7; the +2 correction takes it to
     * 9, and the three calls give 10, 11, 12 in slot order.
     */
    private void setRightClickDate() {
        if (!lastRightClick) {
            // Result unused; it runs only after a left step and matters only through its effect on
            // calendar.
            Utils.getDay(2, false, calendar);
        }
        String tomorrow = Utils.getDay(1, false, calendar);
        // Captured right after the call that fills slot 1, before the next two steps move calendar
        // on.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        String tomorrow1 = Utils.getDay(1, false, calendar);
        String str = Utils.getDay(1, false, calendar);
        tvDayname1.setText(tomorrow.substring(0, 4));
        tvDayname2.setText(tomorrow1.substring(0, 4));
        tvDayname3.setText(str.substring(0, 4));
        tvDay1.setText(tomorrow.substring(4, 6));
        tvDay2.setText(tomorrow1.substring(4, 6));
        tvDay3.setText(str.substring(4, 6));
        tvMonth.setText(Utils.getMonth(0, true, calendar));
        // Same white-background check as in setLeftClicKDate, refreshing dayText for whichever
        // slot is selected.
        ColorDrawable cd = (ColorDrawable) dateLayout1.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                String selectedMonth = tvDay1.getText().toString();
                String presentMonth = tvMonth.getText().toString();
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout2.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay2.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout3.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay3.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        fetchUpcomingApointmentDataFromServer(currentSelectedDateTime, "next");
        // Marks this step as rightward, so a later left step applies its -2 correction first.
        lastRightClick = true;
    }

    /**
     * Draws a three-day window from calendar and requests it. init passes false; the month arrows
     * pass true, which first runs getDay(-2) for its effect on calendar. Slot 1 uses getDay with
     * the true flag, and slots 2 and 3 use false.
     */
    public void setCurrentDates(boolean isFromMonthClick) {
        String tomorrow, tomorrowAfterTOmorrow;
        if (isFromMonthClick) {
            Utils.getDay(-2, false, calendar);
        }
        tomorrow = Utils.getDay(1, true, calendar);
        // Captured after the slot-1 call, matching the other navigation methods.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        tomorrowAfterTOmorrow = Utils.getDay(1, false, calendar);
        String tomorrowAftrrTomorrow = Utils.getDay(1, false, calendar);
        tvDayname1.setText(tomorrow.substring(0, 4));
        tvDayname2.setText(tomorrowAfterTOmorrow.substring(0, 4));
        tvDayname3.setText(tomorrowAftrrTomorrow.substring(0, 4));
        // Records the three raw day strings in Crashlytics before they are sliced.
        FirebaseCrashlytics.getInstance().log("Appointment crash issue..Date " + tomorrow + " " + tomorrowAfterTOmorrow + " " + tomorrowAftrrTomorrow);
        // The try covers only the day-number slices; if one throws, that label and any later ones
        // keep their old text and the method carries on. The day-name slices above are outside it.
        try {
            tvDay1.setText(tomorrow.substring(4, 6));
            tvDay2.setText(tomorrowAfterTOmorrow.substring(4, 6));
            tvDay3.setText(tomorrowAftrrTomorrow.substring(4, 6));
        } catch (Exception e) {

        }
        // A selection kept across a month change gets a header built from the new labels.
        ColorDrawable cd = (ColorDrawable) dateLayout1.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout2.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay2.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        cd = (ColorDrawable) dateLayout3.getBackground();
        if (cd != null) {
            int colorCode = cd.getColor();
            if (colorCode != 0) {
                if (colorCode == getResources().getColor(R.color.white)) {
                    tCurrentDate = "You have following appointment on " + tvDay3.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                }
            }
        }
        fetchUpcomingApointmentDataFromServer(currentSelectedDateTime, "next");
        // After a month change or the first load, the window counts as ending on a right step.
        lastRightClick = true;
    }

    /**
     * Requests appointments with the trainer_id from AppPref, log_date and where, and the secure
     * token as the first argument. The callback fills the per-slot caches by list index, entry 0
     * to slot 1 and so on with at most three read, and shows the one for dateSelected. The
     * showProgress here pairs with hideProgress in both branches of onResponse, and in onFailure
     * while an activity is attached.
     */
    private void fetchUpcomingApointmentDataFromServer(String date, String where) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", AppPref.getUserId(getContext()));
        map.put("log_date", date);
        map.put("where", where);

        Call<ApiResp<List<UpcomingAppointment>>> call = ApiClient.getClient().create(ApiInterface.class).getUpcomingAppointnments(AppPref.getSecureToken(getContext()), map);
        call.enqueue(new Callback<ApiResp<List<UpcomingAppointment>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<UpcomingAppointment>>> call, Response<ApiResp<List<UpcomingAppointment>>> response) {
                // Both the HTTP status and the body's code must report success; otherwise only a
                // toast is shown and the caches keep the previous window's data.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Every answer empties the cached days, the header text and the shown list;
                    // an empty or null list leaves them so.
                    appointmentList.clear();
                    appointmentList1.clear();
                    appointmentList2.clear();
                    appointmentList3.clear();
                    tvTodayAppointment.setText("");
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                        // set first day values if available
                        if (response.body().getData().size() > 0 && response.body().getData().get(0).getTodaysAppointmentsList() != null) {
                            appointmentList1.putAll(response.body().getData().get(0).getTodaysAppointmentsList());
                            date1 = response.body().getData().get(0).getLocalDate();
                            // The shown map is filled only for the selected slot, so
                            // appointmentList mirrors one cache.
                            if (dateSelected == 1) {
                                appointmentList.putAll(response.body().getData().get(0).getTodaysAppointmentsList());
                                appointmentsAdapter.selectedDate(date1);
                                appointmentsAdapter.notifyDataSetChanged();
                            }
                            if (response.body().getData().size() > 1 && response.body().getData().get(1).getTodaysAppointmentsList() != null) {
                                date2 = response.body().getData().get(1).getLocalDate();
                                appointmentList2.putAll(response.body().getData().get(1).getTodaysAppointmentsList());
                                if (dateSelected == 2) {
                                    appointmentList.putAll(response.body().getData().get(1).getTodaysAppointmentsList());
                                    appointmentsAdapter.selectedDate(date2);
                                    appointmentsAdapter.notifyDataSetChanged();
                                }
                            }
                            if (response.body().getData().size() > 2 && response.body().getData().get(2).getTodaysAppointmentsList() != null) {
                                date3 = response.body().getData().get(2).getLocalDate();
                                appointmentList3.putAll(response.body().getData().get(2).getTodaysAppointmentsList());
                                if (dateSelected == 3) {
                                    appointmentList.putAll(response.body().getData().get(2).getTodaysAppointmentsList());
                                    appointmentsAdapter.selectedDate(date3);
                                    appointmentsAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reset before joining, so a slot with no times ends up as an empty
                            // string rather than text from the previous window.
                            todayAppointment1 = "";
                            todayAppointment2 = "";
                            todayAppointment3 = "";

                            // Joins the times with ", ": the counter i reaches the list size only
                            // on the last item, which is appended without a separator. Example:
                            // times 09:00, 10:30 and 13:00 give "09:00, 10:30, 13:00".
                            if (response.body().getData().get(0).getTodayAppointments() != null && !response.body().getData().get(0).getTodayAppointments().isEmpty()) {
                                int i = 0;
                                for (TodayAppointment todayAppointment : response.body().getData().get(0).getTodayAppointments()) {
                                    i++;
                                    if (i == response.body().getData().get(0).getTodayAppointments().size()) {
                                        todayAppointment1 = todayAppointment1.concat(todayAppointment.getTime());
                                    } else {
                                        todayAppointment1 = todayAppointment1.concat(todayAppointment.getTime()) + ", ";
                                    }
                                }
                                if (dateSelected == 1) {
                                    tvTodayAppointment.setText(todayAppointment1);
                                }
                            }
                            // Same join for the second entry, guarded by a size check so a shorter
                            // list leaves the string empty.
                            if (response.body().getData().size() > 1 && response.body().getData().get(1).getTodayAppointments() != null && !response.body().getData().get(1).getTodayAppointments().isEmpty()) {
                                int i = 0;
                                for (TodayAppointment todayAppointment : response.body().getData().get(1).getTodayAppointments()) {
                                    i++;
                                    if (i == response.body().getData().get(1).getTodayAppointments().size()) {
                                        todayAppointment2 = todayAppointment2.concat(todayAppointment.getTime());
                                    } else {
                                        todayAppointment2 = todayAppointment2.concat(todayAppointment.getTime()) + ", ";
                                    }
                                }
                                if (dateSelected == 2) {
                                    tvTodayAppointment.setText(todayAppointment2);
                                }
                            }
                            // Same join for the third entry.
                            if (response.body().getData().size() > 2 && response.body().getData().get(2).getTodayAppointments() != null && !response.body().getData().get(2).getTodayAppointments().isEmpty()) {
                                int i = 0;
                                for (TodayAppointment todayAppointment : response.body().getData().get(2).getTodayAppointments()) {
                                    i++;
                                    if (i == response.body().getData().get(2).getTodayAppointments().size()) {
                                        todayAppointment3 = todayAppointment3.concat(todayAppointment.getTime());
                                    } else {
                                        todayAppointment3 = todayAppointment3.concat(todayAppointment.getTime()) + ", ";
                                    }
                                }
                                if (dateSelected == 3) {
                                    tvTodayAppointment.setText(todayAppointment3);
                                }
                            }
                        }
                        // The no-data view follows the selected slot's cache.
                        if (dateSelected == 1) {
                            if (appointmentList1.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        if (dateSelected == 2) {
                            if (appointmentList2.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        if (dateSelected == 3) {
                            if (appointmentList3.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Empty or null data: the caches were already cleared above, so the
                        // adapter is refreshed to show nothing and the no-data view appears, while
                        // date1 to date3 keep their old values.
                        todayAppointment1 = "";
                        todayAppointment2 = "";
                        todayAppointment3 = "";
                        appointmentsAdapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                } else {
                    Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<UpcomingAppointment>>> call, Throwable t) {
                // UI is touched only while the fragment still has an activity; when detached, the
                // progress is left as it is.
                if (getActivity() != null) {
                    hideProgress();
                    Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemCLick(String appointmentID, String userID, String appointmentData) {
        // appointmentData is passed through as the type field of the call-details request.
        getCallDetails(appointmentID, userID, appointmentData);
    }

    @Override
    public void onCancelAppointmentClick(String appointmentID) {
        // Asks for confirmation first; only Yes runs the cancel request, and No gets a null
        // listener. The field holds the dialog so the Yes listener can dismiss it.
        confirmationDialog = new ConfirmationDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog, "",
                getString(R.string.cancel_appointment_msg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                        cancelAppointment(appointmentID);
                    }
                }, null, "Yes", "No");
        confirmationDialog.show();
    }

    @Override
    public void onCompleteAppointmentClick(String appointmentID) {
        // Same confirmation flow as cancel, with the completion message; Yes sends the completion
        // request.
        confirmationDialog = new ConfirmationDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog, "",
                getString(R.string.complete_appointment_msg2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                        apiCallForCompleteAppontment(appointmentID);
                    }
                }, null, "Yes", "No");
        confirmationDialog.show();
    }
    //complete apponiment

    private void apiCallForCompleteAppontment(String appointmentID) {
        // Sends the appointment id with status "5". On success it refetches the current window and
        // shows the server's message in a dialog. In that dialog Ok only closes it, and Report
        // closes it and opens ContactUsActivity with Constants.DATA set to true.
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("appointment_id", appointmentID);
        data.put("status", "5");

        Call<ApiResp<CompleteAppointmentResponse>> call = ApiClient.getClient().create(ApiInterface.class).completeAppointment(AppPref.getSecureToken(getContext()), data);
        call.enqueue(new Callback<ApiResp<CompleteAppointmentResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CompleteAppointmentResponse>> call, Response<ApiResp<CompleteAppointmentResponse>> response) {
                // Progress is hidden first; on success the refetch shows it again until the
                // refreshed list arrives.
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    fetchUpcomingApointmentDataFromServer(currentSelectedDateTime, "next");
                    // The new dialog replaces the field's reference, so both of its buttons
                    // dismiss this result dialog; the earlier confirmation was already dismissed
                    // before the request.
                    confirmationDialog = new ConfirmationDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog, "", response.body().getMessage(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmationDialog.dismiss();

                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmationDialog.dismiss();
                            Intent intent = new Intent(getContext(), ContactUsActivity.class);
                            intent.putExtra(Constants.DATA, true);
                            startActivity(intent);
                        }
                    }, "Ok", "Report");
                    confirmationDialog.show();
                } else {
                    // Any non-success response is handed to showServerError with the raw body.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CompleteAppointmentResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the appointment id to the cancel endpoint. On success hideProgress is not called here,
     * because the refetch shows progress again and its own handler hides it. Other outcomes hide
     * progress and show a toast.
     */
    private void cancelAppointment(String appointmentID) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", appointmentID);

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).cancelAppointment(AppPref.getSecureToken(getContext()), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    fetchUpcomingApointmentDataFromServer(currentSelectedDateTime, "next");
                } else {
                    hideProgress();
                    Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests call details for the appointment. It sends the trainer id from AppPref, the user
     * id, noti_for "user" and the caller's type string. A null body or null code is rejected
     * before the success check. Success with data opens the video screen, and every other outcome
     * ends in a toast. Every path hides progress.
     */
    private void getCallDetails(String appointmentId, String userId, String type) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", appointmentId);
        map.put("noti_for", "user");
        map.put("user_id", userId);
        map.put("trainer_id", AppPref.getUserId(getContext()));
        map.put("type", type);

        Call<ApiResp<ChannelResponse>> call = ApiClient.getClient().create(ApiInterface.class).getCallDetails(AppPref.getSecureToken(getContext()), map);
        call.enqueue(new Callback<ApiResp<ChannelResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ChannelResponse>> call, Response<ApiResp<ChannelResponse>> response) {
                if (response.body() == null || response.body().getCode() == null) {
                    hideProgress();
                    Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getData() != null) {
                        hideProgress();
                        startVideCall(response.body().getData(), appointmentId);
                    } else {
                        Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ChannelResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(getActivity(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the appointment id on the response object, then passes that object to
     * VideoChatViewActivity as the Constants.DATA extra, so ChannelResponse has to be Parcelable
     * or Serializable for putExtra to accept it.
     */
    private void startVideCall(ChannelResponse data, String appointmentId) {
        Intent intent = new Intent(getContext(), VideoChatViewActivity.class);
        data.setAppointmentId(appointmentId);
        intent.putExtra(Constants.DATA, data);
        getContext().startActivity(intent);
    }

}

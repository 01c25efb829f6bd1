/*
 * Shows a trainer's appointment time slots for a three-day window of date tiles and lets the
 * trainer change an appointment's status, asking for a reason when the status is "2". One shared
 * Calendar drives the window. init and the month arrows call setCurrentDates, the day arrows call
 * setLeftClicKDate or setRightClickDate, and each of these relabels the three tiles and then calls
 * fetchApointmentDataFromServer. The fetch callback splits the response into three per-tile caches
 * and copies the selected tile's cache into the map the adapter renders, so tapping a tile only
 * swaps caches and sends no request. Adapter clicks reach onItemCLick, and a successful status
 * change ends in a refetch.
 */
package com.obneria.hcatrainer.Appointments.Activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Adapters.AppointementRequestAdapter;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentBean;
import com.obneria.hcatrainer.Appointments.Beans.AppointmentTimeSlot;
import com.obneria.hcatrainer.Appointments.Beans.ChangeAppointmentStatusResponse;
import com.obneria.hcatrainer.Appointments.listeners.AppoinmentRequestListener;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TodayAppointment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.utils.ChatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the month arrows, day arrows and date tiles, and as the adapter's
 * item listener, so both UI paths end in this class's handlers.
 */
public class AppointmentRequestActivity extends BaseActivity implements View.OnClickListener, AppoinmentRequestListener {


    RecyclerView rvAppointments;
    AppointementRequestAdapter appointementRequestAdapter;
    /**
     * The map the adapter renders. It is only ever cleared and refilled, never reassigned, so it
     * stays the instance handed to the adapter in init. LinkedHashMap keeps the key order the
     * response gives.
     */
    LinkedHashMap<String, List<AppointmentTimeSlot>> appointmentList;
    /**
     * appointmentList1..3 cache the time slots for tiles 1..3, taken from data index 0..2 of the
     * last successful response.
     */
    LinkedHashMap<String, List<AppointmentTimeSlot>> appointmentList1;
    LinkedHashMap<String, List<AppointmentTimeSlot>> appointmentList2;
    LinkedHashMap<String, List<AppointmentTimeSlot>> appointmentList3;
    TextView tvMonth;
    ImageView monthLeftArrow, monthRightArrow, dayRightArrow, dayleftArrow;
    /**
     * Tiles 1..3. A white background marks the selected tile, and the date-shift methods read that
     * colour back to decide which tile's header to rebuild.
     */
    RelativeLayout dateLayout1, dateLayout2, dateLayout3;
    TextView tvDay1, tvDay2, tvDay3;
    TextView tvDayname1, tvDayname2, tvDayname3;
    private LinearLayout noDataLayout;
    private TextView dayText, tvTodayAppointment;
    /**
     * tCurrentDate is the last header built from a tile. currentSelectedDateTime is the UTC form
     * of the calendar, taken at tile 1's date, and is resent on every refetch. todayDate is the
     * header today's tile would produce, used to swap in the "Today" wording.
     */
    private String tCurrentDate, currentSelectedDateTime, todayDate;
    /**
     * Selected tile, 1..3. The fetch callback uses it to decide which cache also goes into
     * appointmentList and which label is shown.
     */
    int dateSelected = 1;
    private Calendar calendar;
    /**
     * Only todayAppointment3 gets the initializer. The other two stay null until a successful fetch
     * resets all three to "".
     */
    String todayAppointment1, todayAppointment2, todayAppointment3 = "";
    /**
     * Counts successful Firebase friend writes for the current status change. The refetch runs
     * only when it reaches 2.
     */
    private int friendsAddedCount;
    /**
     * Direction of the last window move. It is true after setCurrentDates and after a right step,
     * and false after a left step. The day-arrow methods read it to realign the calendar when the
     * direction changes.
     */
    private boolean lastRightClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointmentrequest);
        // Defaults to the current moment. init may replace it with a date taken from the launching
        // intent.
        calendar = Calendar.getInstance();

        init();
    }

    /**
     * Sets up views, caches and listeners, then calls setCurrentDates(false), which labels the
     * tiles and starts the first fetch. The four maps must exist before the adapter is built,
     * because the adapter is given appointmentList.
     */
    private void init() {
        initBack();
        // When the DATA extra is present, the start date comes from its third comma-separated
        // field: the text after the first colon, cut at the first space, parsed by Utils as an ISO
        // string. A missing field or colon throws here.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(Constants.DATA))) {
            calendar = Utils.convertIsoStringIntoDate(getIntent().getStringExtra(Constants.DATA).split(",")[2].split(":")[1].split(" ")[0]);
        }
        rvAppointments = findViewById(R.id.rvAppointments);
        noDataLayout = findViewById(R.id.no_data_layout);
        dayText = findViewById(R.id.dayText);
        rvAppointments.setLayoutManager(new LinearLayoutManager(this));
        appointmentList = new LinkedHashMap<>();
        appointmentList1 = new LinkedHashMap<>();
        appointmentList2 = new LinkedHashMap<>();
        appointmentList3 = new LinkedHashMap<>();
        appointementRequestAdapter = new AppointementRequestAdapter(AppointmentRequestActivity.this, appointmentList, this);
        rvAppointments.setAdapter(appointementRequestAdapter);

        tvMonth = findViewById(R.id.tvMonth);
        monthLeftArrow = findViewById(R.id.ivLeft);
        monthRightArrow = findViewById(R.id.ivRight);
        dayleftArrow = findViewById(R.id.ivLeft1);
        dayRightArrow = findViewById(R.id.ivRight1);
        tvTodayAppointment = findViewById(R.id.tvtodayappointment);
        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);
        tvDayname1 = findViewById(R.id.tvD1);
        tvDayname2 = findViewById(R.id.tvD2);
        tvDayname3 = findViewById(R.id.tvD3);
        dateLayout1 = findViewById(R.id.rl1);
        dateLayout2 = findViewById(R.id.rl2);
        dateLayout3 = findViewById(R.id.rl3);
        // Labels the month for the calendar as set above, before the tiles are filled.
        tvMonth.setText(Utils.getMonth(1, true, calendar));
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        dayleftArrow.setOnClickListener(this);
        dayRightArrow.setOnClickListener(this);
        Calendar todayCalendar = Calendar.getInstance();
        // Built with the same substring(4, 6) day slice and month text that the tile headers use,
        // so a tile on today's date yields an equal string (compared ignoring case).
        todayDate = "You have following appointment on " + Utils.getDay(1, true, todayCalendar).substring(4, 6) + " " + Utils.getMonth(1, true, todayCalendar);
        setCurrentDates(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // Month arrows relabel the month through Utils on the shared calendar.
                // setCurrentDates(true) then rebuilds the three tiles and refetches.
                tvMonth.setText(Utils.getMonth(-1, false, calendar));
                setCurrentDates(true);
                break;
            case R.id.ivRight:
                tvMonth.setText(Utils.getMonth(1, false, calendar));
                setCurrentDates(true);
                break;
            case R.id.rl1:
                // Tile taps are ignored while the base class's progress dialog is up, so a tap
                // cannot show caches that a pending fetch is about to clear and refill.
                if (!pDialog.isShowing()) {
                    // Header text is built from what the tile and month views show, not from the
                    // calendar. For example, "05" and the month label give "…on 05 <month>", which
                    // becomes "Today" wording when it equals todayDate.
                    tCurrentDate = "You have following appointment on " + tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                    // Recorded before swapping lists so a later fetch callback fills the same
                    // tile's data into the shown list.
                    dateSelected = 1;
                    dateLayout1.setBackgroundColor(getResources().getColor(R.color.white));
                    dateLayout2.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout3.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    // Clear and putAll keep the adapter's map instance. The new contents come only
                    // from the cache, with no network call.
                    appointmentList.clear();
                    appointmentList.putAll(appointmentList1);
                    appointementRequestAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment1);
                    // The empty state follows the cache just copied, so a tile the response left
                    // empty shows the no-data layout.
                    if (appointmentList1.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }

                }
                break;
            case R.id.rl2:
                // Same steps as tile 1, using tile 2's day text, cache and label.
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
                    appointementRequestAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment2);
                    if (appointmentList2.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }

                }
                break;
            case R.id.rl3:
                // Same steps as tile 1, using tile 3's day text, cache and label.
                if (!pDialog.isShowing()) {
                    tCurrentDate = "You have following appointment on " + tvDay3.getText().toString() + " " + tvMonth.getText().toString();
                    if (tCurrentDate.equalsIgnoreCase(todayDate)) {
                        dayText.setText("You have following appointment Today");
                    } else {
                        dayText.setText(tCurrentDate);
                    }
                    dateSelected = 3;
                    dateLayout1.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout2.setBackgroundColor(getResources().getColor(R.color.app_gray_bg));
                    dateLayout3.setBackgroundColor(getResources().getColor(R.color.white));
                    appointmentList.clear();
                    appointmentList.putAll(appointmentList3);
                    appointementRequestAdapter.notifyDataSetChanged();
                    tvTodayAppointment.setText(todayAppointment3);
                    if (appointmentList3.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // Day arrows slide the window. Unlike the tile taps, they are not blocked while the
            // progress dialog shows.
            case R.id.ivLeft1:
                setLeftClicKDate();
                break;
            case R.id.ivRight1:
                setRightClickDate();
                break;
        }
    }


    /**
     * Moves the window toward earlier dates, relabels the tiles, rebuilds the header for whichever
     * tile is highlighted, and refetches. The highlighted position stays the same, so the selected
     * tile now stands for a different day.
     */
    private void setLeftClicKDate() {
        // After a right step the calendar sits at the window's last day. The extra -2 step first
        // brings it back to the window's first day, so the three -1 steps below land on the three
        // days before it.
        if (lastRightClick) {
            Utils.getDay(-2, false, calendar);
        }
        // Each call moves the shared calendar back one more step. date1 is therefore the latest of
        // the three new days and date3 the earliest.
        String date1 = Utils.getDay(-1, false, calendar);
        String date2 = Utils.getDay(-1, false, calendar);
        String date3 = Utils.getDay(-1, false, calendar);
        // Taken after all three steps, when the calendar sits on the earliest day, which is the
        // day shown in tile 1. log_date therefore always names tile 1 in either direction.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        // Filled in reverse so tile 1 shows the earliest day. Characters 0–3 of each string are
        // used as the day name and 4–5 as the day number.
        tvDayname1.setText(date3.substring(0, 4));
        tvDayname2.setText(date2.substring(0, 4));
        tvDayname3.setText(date1.substring(0, 4));
        tvDay1.setText(date3.substring(4, 6));
        tvDay2.setText(date2.substring(4, 6));
        tvDay3.setText(date1.substring(4, 6));
        // Offset 0 relabels the month from the calendar without moving it, so the label follows a
        // window that crossed a month boundary.
        tvMonth.setText(Utils.getMonth(0, true, calendar));

        // A tile is treated as selected only when its background is a ColorDrawable whose colour
        // is not 0 and equals R.color.white. If no tile matches, the header is left unchanged.
        if (dateLayout1.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout1.getBackground()).getColor();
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
        if (dateLayout2.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout2.getBackground()).getColor();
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
        if (dateLayout3.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout3.getBackground()).getColor();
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
        // The window start is sent with "next" in both directions, because tile 1 is always the
        // earliest day after a left step too.
        fetchApointmentDataFromServer(currentSelectedDateTime, "next");
        // Marks the calendar as resting on the window's first day, which the next right step
        // relies on.
        lastRightClick = false;
    }

    /**
     * Moves the window toward later dates, relabels the tiles, rebuilds the selected tile's header
     * and refetches. It mirrors setLeftClicKDate with forward steps.
     */
    private void setRightClickDate() {
        // After a left step the calendar rests on the window's first day. The +2 step first moves
        // it to the last day, so the +1 steps below start after the current window.
        if (!lastRightClick) {
            Utils.getDay(2, false, calendar);
        }
        String date1 = Utils.getDay(1, false, calendar);
        // Captured right after the first step, while the calendar is on tile 1's day. The two
        // later steps leave it on tile 3's day.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        String date2 = Utils.getDay(1, false, calendar);
        String date3 = Utils.getDay(1, false, calendar);
        tvDayname1.setText(date1.substring(0, 4));
        tvDayname2.setText(date2.substring(0, 4));
        tvDayname3.setText(date3.substring(0, 4));
        tvDay1.setText(date1.substring(4, 6));
        tvDay2.setText(date2.substring(4, 6));
        tvDay3.setText(date3.substring(4, 6));
        // Relabels the month after the steps, so the label follows tile 3's month when the window
        // crosses into a new month.
        tvMonth.setText(Utils.getMonth(0, true, calendar));

        // Same highlight check as in setLeftClicKDate. The header is rebuilt from the new day text
        // of the tile that stays highlighted.
        if (dateLayout1.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout1.getBackground()).getColor();
            if (colorCode != 0) {
                String text = tvDay1.getText().toString();
                String month = tvMonth.getText().toString();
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
        if (dateLayout2.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout2.getBackground()).getColor();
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
        if (dateLayout3.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout3.getBackground()).getColor();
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
        fetchApointmentDataFromServer(currentSelectedDateTime, "next");
        // The calendar now rests on the window's last day, which the next left step undoes with
        // its -2.
        lastRightClick = true;
    }

    /**
     * Fills the three tiles starting from the calendar's position and fetches their data.
     * isYearChanged is true only after a month arrow, and it first steps the calendar back two,
     * the same realignment a left step does after a right step.
     */
    private void setCurrentDates(boolean isYearChanged) {
        if (isYearChanged)
            Utils.getDay(-2, false, calendar);
        // Only this first call passes true. As in the other two fill methods, the UTC date is
        // captured right after it, so log_date is tile 1's date.
        String date1 = Utils.getDay(1, true, calendar);
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        String date2 = Utils.getDay(1, false, calendar);
        String date3 = Utils.getDay(1, false, calendar);
        tvDayname1.setText(date1.substring(0, 4));
        tvDayname2.setText(date2.substring(0, 4));
        tvDayname3.setText(date3.substring(0, 4));
        tvDay1.setText(date1.substring(4, 6));
        tvDay2.setText(date2.substring(4, 6));
        tvDay3.setText(date3.substring(4, 6));

        // On the first run from init, a tile gets a header here only if the layout already gives
        // it a white ColorDrawable background.
        if (dateLayout1.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout1.getBackground()).getColor();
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
        if (dateLayout2.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout2.getBackground()).getColor();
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
        if (dateLayout3.getBackground() != null) {
            int colorCode = ((ColorDrawable) dateLayout3.getBackground()).getColor();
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
        fetchApointmentDataFromServer(currentSelectedDateTime, "next");
        // The calendar is left on tile 3's day, so a following left step needs the -2 realignment.
        lastRightClick = true;
    }

    /**
     * Posts the trainer id, the window start and a direction to the server and shows progress
     * until the callback ends. Data index 0..2 of a successful answer feeds tiles 1..3. A failed
     * call or a non-success code leaves the caches and the shown list as they were.
     */
    private void fetchApointmentDataFromServer(String currentDate, String where) {
        showProgress();
        Map<String, String> requestParams = new HashMap<>();
        // The user id and token are read from AppPref for each call.
        requestParams.put("trainer_id", AppPref.getUserId(this));
        requestParams.put("log_date", currentDate);
        requestParams.put("where", where);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getPendingAppointnments(AppPref.getSecureToken(this), requestParams).enqueue(new Callback<ApiResp<List<AppointmentBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<AppointmentBean>>> call, Response<ApiResp<List<AppointmentBean>>> response) {
                // A body is treated as success only when the HTTP call succeeded and its code
                // equals Constants.SUCCESS_CODE. Anything else goes to the toast branch.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Every answer empties the three caches, their labels and the shown list; an
                    // empty or null data list leaves them so.
                    appointmentList.clear();
                    appointmentList1.clear();
                    appointmentList2.clear();
                    appointmentList3.clear();
                    todayAppointment2 = "";
                    todayAppointment3 = "";
                    todayAppointment1 = "";

                    tvTodayAppointment.setText("");
                    // The size check in the condition covers the first tile, so the size > 0 test
                    // just below is always true when reached.
                    if (null != response.body().getData() && response.body().getData().size() > 0) {
                        // set first tab date values if available
                        if (response.body().getData().size() > 0) {
                            if (null != response.body().getData().get(0).getTimeSlot()) {
                                // A null slot map leaves that tile's cache empty, and the no-data
                                // check later shows the empty state for it.
                                appointmentList1.putAll(response.body().getData().get(0).getTimeSlot());
                                if (dateSelected == 1) {
                                    appointmentList.putAll(response.body().getData().get(0).getTimeSlot());
                                    appointementRequestAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // set second tab date values if available
                        if (response.body().getData().size() > 1) {
                            if (null != response.body().getData().get(1).getTimeSlot()) {
                                appointmentList2.putAll(response.body().getData().get(1).getTimeSlot());
                                if (dateSelected == 2) {
                                    appointmentList.putAll(response.body().getData().get(1).getTimeSlot());
                                    appointementRequestAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // set third tab date values if available
                        if (response.body().getData().size() > 2) {
                            if (null != response.body().getData().get(2).getTimeSlot()) {
                                appointmentList3.putAll(response.body().getData().get(2).getTimeSlot());
                                if (dateSelected == 3) {
                                    appointmentList.putAll(response.body().getData().get(2).getTimeSlot());
                                    appointementRequestAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Joins the times with ", " and no trailing separator. For example, times
                        // "09:00" and "10:30": count 1 of 2 gives "09:00, ", then count 2 equals
                        // the size and gives "09:00, 10:30". concat works here only because the
                        // lines above reset the label to "".
                        if (null != response.body().getData().get(0).getTodayAppointments() && !response.body().getData().get(0).getTodayAppointments().isEmpty()) {
                            int count = 0;
                            for (TodayAppointment appbean : response.body().getData().get(0).getTodayAppointments()) {
                                count++;
                                if (count == response.body().getData().get(0).getTodayAppointments().size()) {
                                    todayAppointment1 = todayAppointment1.concat(appbean.getTime());
                                } else {
                                    todayAppointment1 = todayAppointment1.concat(appbean.getTime()) + ", ";
                                }
                            }
                            if (dateSelected == 1) {
                                tvTodayAppointment.setText(todayAppointment1);
                            }
                        }
                        // Index 1 is read only when the list has at least two entries. The same
                        // guard at index 2 keeps a one- or two-day answer from throwing.
                        if (response.body().getData().size() > 1 && null != response.body().getData().get(1).getTodayAppointments() && !response.body().getData().get(1).getTodayAppointments().isEmpty()) {
                            int count = 0;
                            for (TodayAppointment appbean : response.body().getData().get(1).getTodayAppointments()) {
                                count++;
                                if (count == response.body().getData().get(1).getTodayAppointments().size()) {
                                    todayAppointment2 = todayAppointment2.concat(appbean.getTime());
                                } else {
                                    todayAppointment2 = todayAppointment2.concat(appbean.getTime()) + ", ";
                                }
                            }
                            if (dateSelected == 2) {
                                tvTodayAppointment.setText(todayAppointment2);
                            }
                        }
                        if (response.body().getData().size() > 2 && null != response.body().getData().get(2).getTodayAppointments() && !response.body().getData().get(2).getTodayAppointments().isEmpty()) {
                            int count = 0;
                            for (TodayAppointment appbean : response.body().getData().get(2).getTodayAppointments()) {
                                count++;
                                if (count == response.body().getData().get(2).getTodayAppointments().size()) {
                                    todayAppointment3 = todayAppointment3.concat(appbean.getTime());
                                } else {
                                    todayAppointment3 = todayAppointment3.concat(appbean.getTime()) + ", ";
                                }
                            }
                            if (dateSelected == 3) {
                                tvTodayAppointment.setText(todayAppointment3);
                            }
                        }

                        // Only the selected tile decides the empty state. The other tiles are
                        // rechecked when they are tapped.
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
                        // The shown list was already cleared above, so the adapter must be told
                        // even though nothing was added.
                        appointementRequestAdapter.notifyDataSetChanged();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                } else {
                    Toast.makeText(AppointmentRequestActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<AppointmentBean>>> call, Throwable t) {
                // On a transport failure, progress is hidden and the caches are left unchanged.
                hideProgress();
                Toast.makeText(AppointmentRequestActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemCLick(String id, String appoinmentId, String status) {
        if (status.equals("2")) {
            addReasonBottomSheetDialog(id, appoinmentId, status);
        } else {
            changeAppointmentStatus(id, appoinmentId, status, "");
        }
    }

    /**
     * Sends the status change with progress shown. On success for status "1" the progress stays up
     * until both Firebase writes finish. Other statuses hide it and refetch the current window.
     */
    private void changeAppointmentStatus(String id, String appoinmentId, String status, String reason) {
        showProgress();
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("appointment_id", appoinmentId);
        requestBody.put("tac_id", id);
        requestBody.put("status", status);
        // The reason key is always sent, as "" when no reason was asked for.
        requestBody.put("reason", reason);
        ApiClient.getClient().create(ApiInterface.class).changeAppointmentStatus(AppPref.getSecureToken(this)
                , requestBody).enqueue(new Callback<ApiResp<ChangeAppointmentStatusResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ChangeAppointmentStatusResponse>> call, Response<ApiResp<ChangeAppointmentStatusResponse>> response) {
                // Only HTTP success is checked here, with no body code test, before the message is
                // shown.
                if (response.isSuccessful()) {
                    // showDialogFailure is used to show the server's success message under the
                    // title "Success".
                    showDialogFailure("Success", response.body().getMessage());
                    if (status.equals("1")) {
                        // Reads the other party's Firebase auth id from the response data. The
                        // refetch then waits for the two friend writes.
                        addFriendsOnFirebaseDatabase(response.body().getData().getFirebaseAuthId());
                    } else {
                        hideProgress();
                        fetchApointmentDataFromServer(currentSelectedDateTime, "next");
                    }
                } else {
                    // On an HTTP error the Retrofit status message is shown and no refetch
                    // follows.
                    hideProgress();
                    Toast.makeText(AppointmentRequestActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ChangeAppointmentStatusResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(AppointmentRequestActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a bottom sheet that collects a reason. The send button sends only a non-blank, trimmed
     * reason and closes the sheet after starting the request.
     */
    private void addReasonBottomSheetDialog(String id, String appoinmentId, String status) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.reason_dialog_layout, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        EditText reasonEt = sheetView.findViewById(R.id.etreason);
        TextView sendBtn = sheetView.findViewById(R.id.send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty, so the sheet stays open with a prompt.
                if (TextUtils.isEmpty(reasonEt.getText().toString().trim())) {
                    Toast.makeText(AppointmentRequestActivity.this, "please enter reason", Toast.LENGTH_SHORT).show();
                } else {
                    changeAppointmentStatus(id, appoinmentId, status, reasonEt.getText().toString().trim());
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes a mirrored pair of friend entries under apps/<project_id><FRIENDS_NODE>: the current
     * user's node gets the other id, and the other id's node gets the current user's uid. Each
     * value is a map holding only "uid".
     */
    private void addFriendsOnFirebaseDatabase(String FirebaseAuthId) {
        DatabaseReference mMySelfDatabaseReference = ChatUtils.getFirebaseRoot().child("/apps/"
                + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(FirebaseAuth.getInstance().getUid()).child(FirebaseAuthId);

        DatabaseReference mFriendDatabaseReference = ChatUtils.getFirebaseRoot().child("/apps/"
                + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE)
                .child(FirebaseAuthId).child(FirebaseAuth.getInstance().getUid());

        Map<String, Object> friendValues = new HashMap<>();
        Map<String, Object> meValues = new HashMap<>();
        friendValues.put("uid", FirebaseAuthId);
        meValues.put("uid", FirebaseAuth.getInstance().getUid());
        // Both writes share one completion counter, reset for each accept, so their order does not matter.
        friendsAddedCount = 0;
        addFriendsToFirebaseDatabase(mMySelfDatabaseReference, friendValues);
        addFriendsToFirebaseDatabase(mFriendDatabaseReference, meValues);
    }

    /**
     * Writes one friend entry and counts it on success. The second success hides progress and
     * refetches the window.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference mFriendDatabaseReference, Map<String, Object> friendValues) {
        mFriendDatabaseReference.setValue(friendValues, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    friendsAddedCount++;
                    // A failed write only shows its error and does not count toward the two.
                    if (friendsAddedCount == 2) {
                        hideProgress();
                        fetchApointmentDataFromServer(currentSelectedDateTime, "next");
                    }
                } else {
                    Toast.makeText(AppointmentRequestActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

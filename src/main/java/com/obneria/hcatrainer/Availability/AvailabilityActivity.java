/*
 * Shows the trainer's availability as three side-by-side day columns, each a RecyclerView of time
 * slots, and lets the user page through days and months and toggle single slots. Every navigation
 * path runs through setCurrentDates, setLeftClicKDate or setRightClickDate. Each passes the shared
 * calendar to Utils.getDay, writes day names and numbers into the header views, records
 * currentSelectedDateTime, and then fetches three days of slots into the three backing lists. A
 * slot click goes through onItemClicked to setAvailability, which posts the new status and, for
 * position 0, a log date derived from currentSelectedDateTime.
 */
package com.obneria.hcatrainer.Availability;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Availability.Beans.Availability;
import com.obneria.hcatrainer.Availability.Beans.TimeSlot;
import com.obneria.hcatrainer.Availability.listeners.AvailabilityItemClickListener;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailabilityActivity extends BaseActivity implements View.OnClickListener, AvailabilityItemClickListener {
    RecyclerView rvAvailability1;
    RecyclerView rvAvailability2;
    RecyclerView rvAvailability3;
    TextView tvDay1;
    TextView tvDay2;
    TextView tvDay3;
    TextView tvMonth;
    TextView tvDayname1;
    TextView tvDayname2;
    TextView tvDayname3;
    ImageView monthRightArrow;
    ImageView monthLeftArrow;
    ImageView dayRightArrow;
    ImageView dayleftArrow;
    /**
     * Backing lists for columns 1 to 3. They are handed to the adapters in init and afterwards
     * only cleared and refilled in place, never reassigned.
     */
    private ArrayList<TimeSlot> timeSlotArrayList1;
    private ArrayList<TimeSlot> timeSlotArrayList2;
    private ArrayList<TimeSlot> timeSlotArrayList3;
    private AvailabilityAdapter availabilityAdapter1;
    private AvailabilityAdapter availabilityAdapter2;
    private AvailabilityAdapter availabilityAdapter3;
    /**
     * Shared date cursor passed to every Utils date call; the left-month branch of onClick may
     * replace it with the result of Utils.setCalendarForCurrentMonth.
     */
    private Calendar calendar;
    /**
     * UTC string from Utils.getDateTimeinUtc, captured at the point where the first column's label
     * is produced. It is sent as log_date on each fetch and is the base date that setAvailability
     * shifts by column.
     */
    private String currentSelectedDateTime;
    /**
     * Direction of the last day move: true after setCurrentDates or setRightClickDate, false after
     * setLeftClicKDate. When the direction flips, one extra getDay call of -2 or +2 runs before
     * the usual three.
     */
    private boolean lastRightClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability);

        init();
    }


    /**
     * Order matters: the calendar must exist before the month label and setCurrentDates use it.
     * setCurrentDates enqueues a fetch before the lists and adapters are built a few lines later.
     * This works only because Retrofit delivers that callback later on the main thread, after init
     * has returned.
     */
    private void init() {
        initBack();
        calendar = Calendar.getInstance();
        rvAvailability1 = findViewById(R.id.rvAvailability1);
        rvAvailability2 = findViewById(R.id.rvAvailability2);
        rvAvailability3 = findViewById(R.id.rvAvailability3);

        //month name and left and right arrows
        tvMonth = findViewById(R.id.tvMonth);
        monthLeftArrow = findViewById(R.id.ivLeft);
        monthRightArrow = findViewById(R.id.ivRight);

        //day left and right arrows
        dayleftArrow = findViewById(R.id.ivLeft1);
        dayRightArrow = findViewById(R.id.ivRight1);

        //available date according to right and left arrows
        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);

        //available day according to left and right arrows

        tvDayname1 = findViewById(R.id.tvD1);
        tvDayname2 = findViewById(R.id.tvD2);
        tvDayname3 = findViewById(R.id.tvD3);

        // The month label is set once here, with offset 1 and flag true on the fresh calendar,
        // before any day labels are written.
        tvMonth.setText(Utils.getMonth(1, true, calendar));
        //event listeners
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        dayleftArrow.setOnClickListener(this);
        dayRightArrow.setOnClickListener(this);

        //current date and day name setter
        setCurrentDates(false);

        //Adapter Setter
        rvAvailability1.setLayoutManager(new LinearLayoutManager(this));
        rvAvailability2.setLayoutManager(new LinearLayoutManager(this));
        rvAvailability3.setLayoutManager(new LinearLayoutManager(this));

        timeSlotArrayList1 = new ArrayList<>();
        timeSlotArrayList2 = new ArrayList<>();
        timeSlotArrayList3 = new ArrayList<>();
        availabilityAdapter1 = new AvailabilityAdapter(this, timeSlotArrayList1, this, 1);
        availabilityAdapter2 = new AvailabilityAdapter(this, timeSlotArrayList2, this, 2);
        availabilityAdapter3 = new AvailabilityAdapter(this, timeSlotArrayList3, this, 3);
        rvAvailability1.setAdapter(availabilityAdapter1);
        rvAvailability2.setAdapter(availabilityAdapter2);
        rvAvailability3.setAdapter(availabilityAdapter3);

    }


    /**
     * Each case returns early when a Utils check refuses the move, so no labels change and no
     * fetch runs.
     */
    @Override
    public void onClick(View view) {

        Boolean past = false;
        String todayDate;
        switch (view.getId()) {

            //month Left button
            case R.id.ivLeft:

                // check if it is previous month or not
                past = Utils.isPreviousMonth(calendar);
                // A left month move is refused whenever Utils.isPreviousMonth returns true for the
                // calendar.
                if (past) return;


                tvMonth.setText(Utils.getMonth(-1, false, calendar));


                //base on selected month check if it is current month
                past = Utils.isCurrentMonth(calendar);

                //if current month then reset date to start date
                if (past) {
                    // Once back in the current month, the calendar is replaced before the day
                    // columns are rebuilt below.
                    calendar = Utils.setCalendarForCurrentMonth(calendar);
                }

                //check if we have reach close date between current date range
                past = Utils.isTodayDate(calendar);

                // setCurrentDates(false) skips the -2 pre-step when isTodayDate holds for the
                // calendar; otherwise, passing true applies it.
                if (past) {
                    setCurrentDates(false);
                } else {
                    setCurrentDates(true);
                }

                break;


            //month Right button
            case R.id.ivRight:
                // A right month move checks no limit, and the day columns are always rebuilt with
                // the -2 pre-step.
                tvMonth.setText(Utils.getMonth(1, false, calendar));

                setCurrentDates(true);
                break;

            //day left click
            case R.id.ivLeft1:
                //check if it is today or not if today then nothing happen
                todayDate = tvDay1.getText().toString() + " " + tvMonth.getText().toString();
                // The today check reads the displayed text, not the calendar: the first column's
                // day number, a space, then the month label, for example "05" followed by " " and
                // the month text.
                past = Utils.isTodayDate(todayDate);
                if (past) return;

                setLeftClicKDate();

                break;


            //day right click
            case R.id.ivRight1:
                // A right day move has no limit.
                setRightClickDate();
                break;

        }

    }


    /**
     * After a right move, the getDay offsets are -2, -1, -1, -1 (five back in total); after
     * another left move they are -1, -1, -1. Labels come out in column order 3, 2, 1, so
     * currentSelectedDateTime is read after the last call, the one that produced column 1's label.
     */
    private void setLeftClicKDate() {
        if (lastRightClick) {
            Utils.getDay(-2, false, calendar);
        }
        String tvDay3Text = Utils.getDay(-1, false, calendar);
        String tvDay2Text = Utils.getDay(-1, false, calendar);
        String tvDay1Text = Utils.getDay(-1, false, calendar);
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        // Each label string is split by position: characters 0 to 3 become the day name and 4 to 5
        // the day number. getDay must therefore return at least six characters, or substring
        // throws StringIndexOutOfBoundsException.
        tvDayname1.setText(tvDay1Text.substring(0, 4));
        tvDayname2.setText(tvDay2Text.substring(0, 4));
        tvDayname3.setText(tvDay3Text.substring(0, 4));
        tvDay1.setText(tvDay1Text.substring(4, 6));
        tvDay2.setText(tvDay2Text.substring(4, 6));
        tvDay3.setText(tvDay3Text.substring(4, 6));
        // The month label is rewritten with offset 0 after each day move, from the calendar as it
        // now stands.
        tvMonth.setText(Utils.getMonth(0, true, calendar));
        //fetch Availability data from server
        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next", -1);
        lastRightClick = false;
    }

    /**
     * After a left move the offsets are +2, +1, +1, +1; otherwise they are +1, +1, +1.
     * currentSelectedDateTime is captured right after the first call, so it belongs to column 1.
     */
    private void setRightClickDate() {
        if (!lastRightClick) {
            Utils.getDay(2, false, calendar);
        }
        String tvDay1Text = Utils.getDay(1, false, calendar);
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        String tvDay2Text = Utils.getDay(1, false, calendar);
        String tvDay3Text = Utils.getDay(1, false, calendar);

        tvDayname1.setText(tvDay1Text.substring(0, 4));
        tvDayname2.setText(tvDay2Text.substring(0, 4));
        tvDayname3.setText(tvDay3Text.substring(0, 4));
        tvDay1.setText(tvDay1Text.substring(4, 6));
        tvDay2.setText(tvDay2Text.substring(4, 6));
        tvDay3.setText(tvDay3Text.substring(4, 6));
        tvMonth.setText(Utils.getMonth(0, true, calendar));
        //fetch Availability data from server
        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next", -1);
        lastRightClick = true;
    }


    /**
     * With set true, -2 is applied first. Only the first-column call passes true as the second
     * argument, and currentSelectedDateTime is captured right after it. The month label is left to
     * the callers.
     */
    private void setCurrentDates(boolean set) {

        if (set) Utils.getDay(-2, false, calendar);

        String tvDayname1Text = Utils.getDay(1, true, calendar);
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        String tvDay2Text = Utils.getDay(1, false, calendar);
        String tvDay3Text = Utils.getDay(1, false, calendar);


        tvDayname1.setText(tvDayname1Text.substring(0, 4));
        tvDayname2.setText(tvDay2Text.substring(0, 4));
        tvDayname3.setText(tvDay3Text.substring(0, 4));
        tvDay1.setText(tvDayname1Text.substring(4, 6));
        tvDay2.setText(tvDay2Text.substring(4, 6));
        tvDay3.setText(tvDay3Text.substring(4, 6));
        //fetch Availability data from server
        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next", -1);
        // Always ends with lastRightClick true, so a later left day move adds the -2 step.
        lastRightClick = true;

    }


    /**
     * Sends trainer_id, log_date and where as a map together with the stored secure token. The
     * showProgress call here is matched by hideProgress in each callback branch.
     */
    private void fetchAvailabilityDataFromServer(String logDate, String where, int adapter) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", AppPref.getUserId(this));
        map.put("log_date", logDate);
        map.put("where", where);
        ApiClient.getClient().create(ApiInterface.class).getAvailabilityList(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<List<Availability>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<Availability>>> call, Response<ApiResp<List<Availability>>> response) {

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Lists are replaced only when the body reports SUCCESS_CODE and holds at
                    // least three day entries. Entries 0, 1 and 2 fill columns 1, 2 and 3, and any
                    // later entries are ignored. With fewer than three, the old slots stay on
                    // screen.
                    if (response.body().getData() != null && response.body().getData().size() > 2) {
                        timeSlotArrayList1.clear();
                        timeSlotArrayList2.clear();
                        timeSlotArrayList3.clear();
                        timeSlotArrayList1.addAll(response.body().getData().get(0).getTimeSlot());
                        timeSlotArrayList2.addAll(response.body().getData().get(1).getTimeSlot());
                        timeSlotArrayList3.addAll(response.body().getData().get(2).getTimeSlot());
                        availabilityAdapter1.notifyDataSetChanged();
                        availabilityAdapter2.notifyDataSetChanged();
                        availabilityAdapter3.notifyDataSetChanged();
                        // For adapter 1, 2 or 3, the loop keeps the last index whose local slot
                        // label equals eight_am_label (ignoring case) and falls back to 0 when
                        // none match.
                        int position = 0;
                        if (adapter == 1) {
                            for (int i = 0; i < timeSlotArrayList1.size(); i++) {
                                if (timeSlotArrayList1.get(i).getLocalTimeSlot().equalsIgnoreCase(getString(R.string.eight_am_label))) {
                                    position = i;
                                }
                            }
                            rvAvailability1.scrollToPosition(position);
                        } else if (adapter == 2) {
                            for (int i = 0; i < timeSlotArrayList2.size(); i++) {
                                if (timeSlotArrayList2.get(i).getLocalTimeSlot().equalsIgnoreCase(getString(R.string.eight_am_label))) {
                                    position = i;
                                }
                            }
                            rvAvailability2.scrollToPosition(position);
                        } else if (adapter == 3) {
                            for (int i = 0; i < timeSlotArrayList3.size(); i++) {
                                if (timeSlotArrayList3.get(i).getLocalTimeSlot().equalsIgnoreCase(getString(R.string.eight_am_label))) {
                                    position = i;
                                }
                            }
                            rvAvailability3.scrollToPosition(position);
                        }
                    }
                    hideProgress();
                } else {
                    // A non-2xx status or a code other than SUCCESS_CODE shows a generic toast and
                    // hides progress.
                    Toast.makeText(AvailabilityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<Availability>>> call, Throwable t) {
                hideProgress();
                Toast.makeText(AvailabilityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onItemClicked(TimeSlot timeSlot, boolean availableStatus, int position, int adapterPos) {

        setAvailability(timeSlot, availableStatus, position, adapterPos);


    }

    /**
     * Sends status 3 when availableStatus is true and 0 otherwise, together with the trainer and
     * slot ids. No progress indicator is shown before the call.
     */
    private void setAvailability(TimeSlot timeSlot, Boolean availableStatus, int position, int adapterNo) {
        int status = 0;
        if (availableStatus) {
            status = 3;
        } else {
            status = 0;
        }
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", AppPref.getUserId(this));
        map.put("id", timeSlot.getId());
        map.put("status", String.valueOf(status));
        // log_date is added only for position 0. It is currentSelectedDateTime parsed back and
        // shifted by column (+1 day for column 2, +2 for column 3, none for column 1), then
        // formatted by Utils.getDate. The local calendar here shadows the field.
        if (position == 0) {
            Calendar calendar = Utils.convertStringIntoDateFormat(currentSelectedDateTime);
            if (adapterNo == 2)
                calendar.add(Calendar.DATE, 1);
            else if (adapterNo == 3)
                calendar.add(Calendar.DATE, 2);
            String date = Utils.getDate(calendar);
            map.put("log_date", date);
        }
        ApiClient.getClient().create(ApiInterface.class).setAvailabilityOfTrainer(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {

                // Only a non-2xx HTTP status is reported, using response.message(); the body's
                // code is not examined.
                if (!response.isSuccessful()) {
                    Toast.makeText(AvailabilityActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                // A transport failure is logged with the throwable's message (String.valueOf turns
                // a null message into "null") and then shown as a short toast.
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(AvailabilityActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}

/*
 * Shows a date bar above a two-tab pager that holds the water log and the analysis pages. The
 * shown date lives in one Calendar that the arrow buttons and a date picker change in place, and
 * each change redraws the label. Child fragments can read that date through getSelectedDate and
 * can set the glass counter text. The reminder icon has a click listener, but it is hidden.
 */
package com.obneria.hcatrainer.Water.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.ViewPagerAdapter;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Water.Fragments.LogAnalysisFragment;
import com.obneria.hcatrainer.Water.Fragments.WaterlogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WaterLogActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivLeft, ivRight,ivWaterReminder;
    TextView tvDate;
    ViewPager vpWaterLog;
    TabLayout tlWaterLog;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * This one Calendar is the source of the shown date. Every date control changes it in place
     * and then redraws tvDate.
     */
    Calendar currentCalendar;
    /**
     * Gives the short weekday name, the day of the month without padding and the short month name,
     * in the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMM");
    TextView tvGlassCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlog);
        init();
    }

    private void init() {
        super.initBack();
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvDate = findViewById(R.id.tvDate);
        // Starts at the current time of day. The hour and minute carry through later day changes
        // and date-picker picks, so getSelectedDate returns that time on the chosen day.
        currentCalendar = Calendar.getInstance();
        tvDate.setText(dateFormat.format(currentCalendar.getTime()));

        ivWaterReminder=findViewById(R.id.ivWaterReminder);

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        ivWaterReminder.setOnClickListener(this);

        // The listener is attached above, but the icon is hidden, so the reminder screen can't be
        // opened from here while it stays GONE.
        ivWaterReminder.setVisibility(View.GONE);
        vpWaterLog = findViewById(R.id.vpWaterLog);
        tlWaterLog = findViewById(R.id.tlWaterLog);

        tlWaterLog.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_green));
        // Converts 2 dp to pixels for this screen's density.
        tlWaterLog.setSelectedTabIndicatorHeight(Utils.dp2px(getResources(), 2));

        tvGlassCounter=findViewById(R.id.tvGlassCounter);

        // This must run after vpWaterLog and tlWaterLog are looked up, because it binds them to
        // each other.
        setupViewPager();
    }

    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages keep the order they are added in: index 0 is the log page and index 1 is the
        // analysis page.
        viewPagerAdapter.addFragment(new WaterlogFragment(), "LOGS");

        viewPagerAdapter.addFragment(new LogAnalysisFragment(), "ANALYSIS");

        vpWaterLog.setAdapter(viewPagerAdapter);
        // Keeps the selected tab and the shown page in step in both directions, and builds the
        // tabs from the adapter's pages.
        tlWaterLog.setupWithViewPager(vpWaterLog);
    }

    @Override
    public void onClick(View v) {
        // The switch uses view IDs, and any other view is ignored.
        switch (v.getId()) {
            case R.id.ivLeft:
                decreaseDate();
                break;
            case R.id.ivRight:
                increaseDate();
                break;
            case R.id.ivWaterReminder:
                startWaterReminderActivity();
                break;
            case R.id.tvDate:
                displayDatePicker();
                break;
        }
    }

    private void startWaterReminderActivity() {
        Intent objIntent=new Intent(WaterLogActivity.this, WaterReminderActivity.class);
        startActivity(objIntent);
    }

    private void displayDatePicker() {
        // The picker opens on the date shown now. Calendar and the picker both count months from
        // zero, so the month passes through unchanged.
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Sets only the year, month and day fields, so the time of day stays as it
                        // was.
                        currentCalendar.set(year, month, dayOfMonth);
                        tvDate.setText(dateFormat.format(currentCalendar.getTime()));
                    }
                }, currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void increaseDate() {
        // Rolls over month and year ends. For example, day 31 of a 31-day month becomes day 1 of
        // the next month.
        currentCalendar.add(Calendar.DATE, 1);
        tvDate.setText(dateFormat.format(currentCalendar.getTime()));
    }

    private void decreaseDate() {
        currentCalendar.add(Calendar.DATE, -1);
        tvDate.setText(dateFormat.format(currentCalendar.getTime()));
    }

    public void setGlassesCounter(int glasses){
        // The total of 10 is fixed text, and the count is joined on by string concatenation.
        tvGlassCounter.setText(glasses+" of 10 Glasses");
    }

    public long getSelectedDate() {
        // Milliseconds since the epoch, including the kept time of day.
        return currentCalendar.getTimeInMillis();
    }
}

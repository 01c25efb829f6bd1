/*
 * Shows a two-tab screen for body measurements. The trainer id comes from the intent extra
 * Constants.DATA and is given to BodyMeasurementPagerAdapter, which places it in each page's
 * arguments. onCreate finds the views first, then sets the pager adapter, then binds the tabs to
 * the pager and renames them.
 */
package com.obneria.hcatrainer.bodyMeasurement.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.bodyMeasurement.adapter.BodyMeasurementPagerAdapter;

public class BodyMeasurementActivity extends BaseActivity {
    BodyMeasurementPagerAdapter myFragmentPagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * This is null when the intent lacks the extra, and it is passed on unchanged.
     */
    private String trainerId ;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_measurement);
        trainerId = getIntent().getStringExtra(Constants.DATA);
        setTitle("Body Measurement");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initBack();
        // The adapter must be set before setTabLayout runs, because setupWithViewPager builds one
        // tab per adapter page. Without pages, getTabAt would return null.
        setPagerAdapter();
        setTabLayout();

    }

    private void setPagerAdapter() {
        //set Tab Adapter
        myFragmentPagerAdapter = new BodyMeasurementPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,trainerId);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        viewPager.setAdapter(myFragmentPagerAdapter);
    }

    private void setTabLayout() {
        // set Tab Layout
        tabLayout.setupWithViewPager(viewPager);
        // Tab indexes 0 and 1 exist because the pager adapter reports exactly 2 pages.
        tabLayout.getTabAt(0).setText("Body Measurement");
        tabLayout.getTabAt(1).setText("History");

    }


}

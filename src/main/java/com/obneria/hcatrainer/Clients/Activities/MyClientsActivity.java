/*
 * Shows a trainer's clients in three tabbed pages: their own clients, a client search, and pending
 * clients. setViewPager creates the three fragments, adds them to the pager adapter in that order,
 * links the TabLayout to the pager, and on each page change calls pageSelected on the fragment at
 * the new position.
 */
package com.obneria.hcatrainer.Clients.Activities;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentAllClients;
import com.obneria.hcatrainer.Clients.Fragments.FragmentMyClients;
import com.obneria.hcatrainer.Clients.Fragments.FragmentPendingClients;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.ViewPagerAdapter;
import com.obneria.hcatrainer.R;

public class MyClientsActivity extends BaseActivity {

    TabLayout tlClients;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager vpClients;
    FragmentAllClients fragmentAllClients;
    FragmentMyClients fragmentMyClients;
    FragmentPendingClients fragmentPendingClients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclients);
        init();
    }

    private void init() {

        initBack();

        vpClients = findViewById(R.id.vpClients);
        tlClients = findViewById(R.id.tlClients);

        setViewPager();
    }

    private void setViewPager() {

        // Fields are null when the activity is new and setViewPager runs only from onCreate, so
        // all three fragments are created here.
        if (fragmentAllClients == null)
            fragmentAllClients = new FragmentAllClients();

        if (fragmentMyClients == null)
            fragmentMyClients = new FragmentMyClients();

        if (fragmentPendingClients == null)
            fragmentPendingClients = new FragmentPendingClients();

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The order of these calls fixes the page positions, 0 My Clients, 1 Search Clients, 2
        // Pending, and the switch in onPageSelected depends on it.
        viewPagerAdapter.addFragment(fragmentMyClients, "My Clients");
        viewPagerAdapter.addFragment(fragmentAllClients, "Search Clients");
        viewPagerAdapter.addFragment(fragmentPendingClients, "Pending");

        vpClients.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps tab and page
        // selection in step.
        tlClients.setupWithViewPager(vpClients);

        // This listener only logs the selected position; per-page work is done by the pager
        // listener below.
        tlClients.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("tab position ", "" + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpClients.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each case must match the page order set by the addFragment calls above;
                // positions outside 0 to 2 match no case and do nothing.
                switch (position) {
                    case 0: {
                        fragmentMyClients.pageSelected();
                        break;
                    }
                    case 1: {
                        fragmentAllClients.pageSelected();
                        break;
                    }
                    case 2: {
                        fragmentPendingClients.pageSelected();
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

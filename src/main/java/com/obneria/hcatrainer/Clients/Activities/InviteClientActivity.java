/*
 * Hosts a ViewPager for a trainer's client screens. onCreate sets up back navigation, then
 * setViewPager creates three client fragments, adds only the search fragment to the adapter under
 * "Search Clients", and listens for page changes to call pageSelected on a fragment chosen by
 * position.
 */
package com.obneria.hcatrainer.Clients.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentAllClients;
import com.obneria.hcatrainer.Clients.Fragments.FragmentMyClients;
import com.obneria.hcatrainer.Clients.Fragments.FragmentPendingClients;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.ViewPagerAdapter;
import com.obneria.hcatrainer.R;

public class InviteClientActivity extends BaseActivity {

    ViewPagerAdapter viewPagerAdapter;
    ViewPager vpClients;
    FragmentAllClients fragmentAllClients;
    FragmentMyClients fragmentMyClients;
    FragmentPendingClients fragmentPendingClients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_client);
        init();
    }

    private void init() {

        initBack();

        vpClients = findViewById(R.id.vpClients);

        setViewPager();
    }

    private void setViewPager() {

        // The fields are null in a new activity and setViewPager runs only from onCreate, so each
        // fragment is created here.
        if (fragmentAllClients == null)
            fragmentAllClients = new FragmentAllClients();

        if (fragmentMyClients == null)
            fragmentMyClients = new FragmentMyClients();

        if (fragmentPendingClients == null)
            fragmentPendingClients = new FragmentPendingClients();

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // This is the adapter's only page, so the pager holds a single page at position 0; the
        // other two fragments are built but given no page.
        viewPagerAdapter.addFragment(fragmentAllClients, "Search Clients");

        vpClients.setAdapter(viewPagerAdapter);

        // The position-to-fragment mapping below is the same as in MyClientsActivity, where three
        // pages are added in order.
        vpClients.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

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

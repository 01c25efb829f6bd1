package com.obneria.hcatrainer.DashboardLoginSplash.Adapters;

import androidx.fragment.app.FragmentManager;

/**
 * The dashboard screens' import of the app's tab pager adapter; the pager itself is
 * com.obneria.hcatrainer.ViewPagerAdapter.
 */
public class ViewPagerAdapter extends com.obneria.hcatrainer.ViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}

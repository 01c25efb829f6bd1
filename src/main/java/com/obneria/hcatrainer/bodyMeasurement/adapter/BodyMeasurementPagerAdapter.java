/*
 * Supplies the two pages of the body measurement pager. Position 0 is BodyMeasurementFragment and
 * position 1 is BodyMeasurementHistoryFragment. Each gets a new Bundle holding the trainer id
 * under Constants.DATA. FragmentPagerAdapter calls getItem only when no fragment for that position
 * already exists in the manager.
 */
package com.obneria.hcatrainer.bodyMeasurement.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.bodyMeasurement.fragment.BodyMeasurementFragment;
import com.obneria.hcatrainer.bodyMeasurement.fragment.BodyMeasurementHistoryFragment;

public class BodyMeasurementPagerAdapter extends FragmentPagerAdapter
{
    private String trainerId;
    public BodyMeasurementPagerAdapter(@NonNull FragmentManager fm, int behavior, String data)
    {
        super(fm, behavior);
        trainerId = data;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A position other than 0 or 1 returns null. getCount returning 2 keeps the pager from
        // asking for one.
        Fragment fragment = null;
        Bundle bundle;
        switch (position) {
            case 0:
                fragment=new BodyMeasurementFragment();
                // Each fragment gets its own Bundle, so the two pages never share an arguments
                // object.
                bundle = new Bundle();
                bundle.putString(Constants.DATA,trainerId);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment=new BodyMeasurementHistoryFragment();
                bundle = new Bundle();
                bundle.putString(Constants.DATA,trainerId);
                fragment.setArguments(bundle);

                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        // This count must match the cases in getItem and the tab titles that
        // BodyMeasurementActivity sets.
        return 2;
    }
}

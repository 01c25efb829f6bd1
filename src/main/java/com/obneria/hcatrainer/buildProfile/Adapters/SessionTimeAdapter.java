/*
 * Spinner adapter that shows each duration item's name, using one layout for the closed view and
 * the dropdown rows. It shares that layout and its text view id with PricePerMinAdapter.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson.DurationsItem;

import java.util.ArrayList;

public class SessionTimeAdapter extends ArrayAdapter<DurationsItem> {


    public SessionTimeAdapter(Context context, ArrayList<DurationsItem> groupModelItems) {
        super(context, 0, groupModelItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);

    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and the layout is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.categories_videos_spinner, parent, false);
        }

        TextView textViewName = convertView.findViewById(R.id.text_view_name);
        DurationsItem currentItem = getItem(position);
        // A null item leaves the reused view's old text unchanged.
        if (currentItem != null) {
            textViewName.setText(currentItem.getName());
        }
        return convertView;
    }


}

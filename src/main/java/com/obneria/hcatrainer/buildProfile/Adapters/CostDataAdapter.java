/*
 * An ArrayAdapter over currency entries for a spinner; initView builds both the closed view and
 * each drop-down row from the categories_videos_spinner layout. Resource id 0 is passed to the
 * superclass because getView and getDropDownView are overridden and do their own inflation.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.Currencies;

import java.util.ArrayList;

public class CostDataAdapter extends ArrayAdapter<Currencies> {
    public CostDataAdapter(Context context, ArrayList<Currencies> costData) {
        super(context, 0, costData);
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
        // A recycled row is reused as passed in, and the layout is inflated only when none is
        // given. attachToRoot is false so that the spinner adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.categories_videos_spinner, parent, false);
        }

        TextView textViewName = convertView.findViewById(R.id.text_view_name);
        Currencies currentItem = getItem(position);

        return convertView;
    }
}

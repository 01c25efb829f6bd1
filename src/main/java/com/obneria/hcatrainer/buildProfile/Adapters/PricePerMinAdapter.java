/*
 * Spinner adapter for price-per-minute items that uses one layout for the closed view and the
 * dropdown rows. Each row it renders also writes that item's id and price into static fields on
 * OnlinePlanPricingActivity.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.OnlinePlanPricingActivity;
import com.obneria.hcatrainer.buildProfile.Beans.onlinePricing.PricePerMinuteItem;

import java.util.ArrayList;

public class PricePerMinAdapter extends ArrayAdapter<PricePerMinuteItem> {


    public PricePerMinAdapter(Context context, ArrayList<PricePerMinuteItem> groupModelItems) {
        // Resource 0 is passed because initView inflates the views itself.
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
        // A recycled convertView is reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.categories_videos_spinner, parent, false);
        }

        TextView textViewName = convertView.findViewById(R.id.text_view_name);
        PricePerMinuteItem currentItem = getItem(position);
        if (currentItem != null) {
            textViewName.setText(currentItem.getPrice());
            Log.e("Test8", "---currentItem.getPrice()---" + currentItem.getPrice());
            Log.e("Test8", "---currentItem.getPrice()---" + currentItem.getId());
            Log.e("Test8", "---currentItem.getPrice()---" + currentItem.getPlanCurrencyId());
            // These statics are overwritten every time a closed view or dropdown row is drawn, so
            // they hold the item rendered most recently.
            OnlinePlanPricingActivity.pricePerMinuteId = currentItem.getId();
            OnlinePlanPricingActivity.priceData = currentItem.getPrice();

        }
        return convertView;
    }

}

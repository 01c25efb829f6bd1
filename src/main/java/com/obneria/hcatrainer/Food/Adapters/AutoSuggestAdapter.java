/*
 * Supplies autocomplete suggestions from a list the owner replaces through setData; getCount and
 * getItem read mlistData instead of ArrayAdapter's own storage. For any non-null constraint, the
 * filter passes the current list through unchanged, so the suggestions depend only on what setData
 * last received.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int layoutResId) {


        super(context, layoutResId);

    }

    public void setData(List<String> list) {

        mlistData.clear();
        // Copies the elements into the adapter's own list and does not notify; the dropdown
        // updates when the filter next publishes.
        mlistData.addAll(list);

    }

    @Override
    public int getCount() {

        return mlistData.size();

    }

    @Override
    public String getItem(int position) {

        return mlistData.get(position);

    }

    public String getObject(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {

        Filter dataFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();

                if (constraint != null) {

                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();

                }
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // A non-empty result redraws the dropdown. A null constraint or an empty list
                // invalidates it.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();

                } else {

                    notifyDataSetInvalidated();

                }

            }
        };
        return dataFilter;
    }
}

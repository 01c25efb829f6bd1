/*
 * Stand-in for the multispinnerfilter library (not served): the search-and-pick dialog both
 * spinners open: a search box above a list of the items whose name contains the typed text
 * (case-insensitive).
 */
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SearchDialogs {

    private SearchDialogs() {
    }

    /** The dialog's body; rows shows the items of {@code items} that match the search box. */
    static final class Body {
        final LinearLayout root;
        final EditText search;
        final ListView list;
        final List<Integer> rows = new ArrayList<>();
        private final List<KeyPairBoolData> items;
        private final ArrayAdapter<String> adapter;
        /** Run after each filtering, once the list shows the matching rows. */
        Runnable onFiltered;

        Body(Context context, List<KeyPairBoolData> items, boolean searchEnabled, String hint,
             int rowLayout) {
            this.items = items;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad / 2, pad, 0);
            search = new EditText(context);
            search.setSingleLine(true);
            search.setHint(hint == null ? "Search" : hint);
            if (searchEnabled) {
                root.addView(search, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            list = new ListView(context);
            adapter = new ArrayAdapter<>(context, rowLayout, new ArrayList<String>());
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    filter(s.toString());
                }
            });
            filter("");
        }

        void filter(String text) {
            String needle = text.trim().toLowerCase(Locale.getDefault());
            rows.clear();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String name = items.get(i).getName() == null ? "" : items.get(i).getName();
                if (needle.isEmpty() || name.toLowerCase(Locale.getDefault()).contains(needle)) {
                    rows.add(i);
                    names.add(name);
                }
            }
            adapter.clear();
            adapter.addAll(names);
            adapter.notifyDataSetChanged();
            if (onFiltered != null) {
                onFiltered.run();
            }
        }
    }
}

/*
 * Stand-in for the multispinnerfilter library (not served): a spinner that opens a multi-select
 * dialog with a search box. Ticks are made on a working copy; OK writes them into the items and
 * reports the whole list to the listener, Cancel drops them. The spinner shows the selected names.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {

    private List<KeyPairBoolData> items = new ArrayList<>();
    private MultiSpinnerListener listener;
    private String hint = "Select";
    private String searchHint = "Search";

    public MultiSpinnerSearch(Context context) {
        super(context);
        showSummary();
    }

    /**
     * The library's spinner reads its own layout attributes, such as hintText. This stub passes
     * the attributes only to the base spinner and ignores them, so the hint always stays "Select".
     */
    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSummary();
    }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items == null ? new ArrayList<KeyPairBoolData>() : items;
        this.listener = listener;
        showSummary();
    }

    @Override
    public boolean performClick() {
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = items.get(i).isSelected();
        }
        // The search box is always shown here. In the library, setSearchEnabled can turn it off
        // for the multi-select dialog.
        final SearchDialogs.Body body = new SearchDialogs.Body(getContext(), items, true, searchHint,
                android.R.layout.simple_list_item_multiple_choice);
        body.list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        body.onFiltered = new Runnable() {
            @Override
            public void run() {
                for (int row = 0; row < body.rows.size(); row++) {
                    body.list.setItemChecked(row, checked[body.rows.get(row)]);
                }
            }
        };
        body.onFiltered.run();
        body.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                checked[body.rows.get(row)] = body.list.isItemChecked(row);
            }
        });
        new AlertDialog.Builder(getContext())
                .setView(body.root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < checked.length; i++) {
                            items.get(i).setSelected(checked[i]);
                        }
                        showSummary();
                        if (listener != null) {
                            listener.onItemsSelected(items);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void showSummary() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(item.getName());
            }
        }
        List<String> shown = new ArrayList<>();
        shown.add(text.length() > 0 ? text.toString() : hint);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown));
    }
}

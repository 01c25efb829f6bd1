/*
 * Stand-in for the multispinnerfilter library (not served): a spinner that opens a single-select
 * dialog, with a search box when enabled. Tapping an item selects it alone, closes the dialog and
 * reports it; Clear unselects every item and reports onClear. The spinner shows the selected name.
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

public class SingleSpinnerSearch extends AppCompatSpinner {

    private List<KeyPairBoolData> items = new ArrayList<>();
    private SingleSpinnerListener listener;
    private boolean searchEnabled = true;
    private String searchHint = "Search";
    private String hint = "Select";

    public SingleSpinnerSearch(Context context) {
        super(context);
        showSummary();
    }

    /**
     * As in the multi-select spinner, the library's own layout attributes, such as hintText, are
     * ignored in this stub, so the hint stays "Select" whatever the layout sets.
     */
    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSummary();
    }

    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }

    public void setSearchHint(String hint) {
        searchHint = hint;
    }

    public void setItems(List<KeyPairBoolData> items, SingleSpinnerListener listener) {
        this.items = items == null ? new ArrayList<KeyPairBoolData>() : items;
        this.listener = listener;
        showSummary();
    }

    @Override
    public boolean performClick() {
        final SearchDialogs.Body body = new SearchDialogs.Body(getContext(), items, searchEnabled,
                searchHint, android.R.layout.simple_list_item_single_choice);
        body.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        body.onFiltered = new Runnable() {
            @Override
            public void run() {
                body.list.clearChoices();
                for (int row = 0; row < body.rows.size(); row++) {
                    if (items.get(body.rows.get(row)).isSelected()) {
                        body.list.setItemChecked(row, true);
                    }
                }
            }
        };
        body.onFiltered.run();
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(body.root)
                .setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        for (KeyPairBoolData item : items) {
                            item.setSelected(false);
                        }
                        showSummary();
                        if (listener != null) {
                            listener.onClear();
                        }
                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .create();
        body.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                KeyPairBoolData picked = items.get(body.rows.get(row));
                for (KeyPairBoolData item : items) {
                    item.setSelected(item == picked);
                }
                showSummary();
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemsSelected(picked);
                }
            }
        });
        dialog.show();
        return true;
    }

    private void showSummary() {
        String text = hint;
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                text = item.getName();
                break;
            }
        }
        List<String> shown = new ArrayList<>();
        shown.add(text);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown));
    }
}

/*
 * Builds a dialog in code with two side-by-side number pickers, years 0..MAX_YEARS and months
 * 0..11, both starting at 0. Pressing OK passes the two values through the standard
 * OnDateSetListener signature, with a null picker view and a day of 0. Cancel closes the dialog
 * without calling the listener. The listener must be set with setListener before the user presses
 * OK; if none is set, OK only closes the dialog.
 */
package com.obneria.hcatrainer.Custom;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Picks a length of time as whole years (0..MAX_YEARS) and months (0..11), e.g. years of
 * experience. OK hands them to the listener as onDateSet(null, years, months, 0); they are counts,
 * not a calendar date.
 */
public class MonthYearPickerDialog extends DialogFragment {
    public static final int MAX_YEARS = 50;

    /**
     * Can be null; in that case OK reports nothing.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        // 16dp of padding around the pickers, converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);

        final NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(MAX_YEARS);
        yearPicker.setValue(0);
        final NumberPicker monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setValue(0);

        root.addView(column("Years", yearPicker));
        root.addView(column("Months", monthPicker));

        return new AlertDialog.Builder(requireContext())
                .setTitle("Experience")
                .setView(root)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The month value is a count from 0 to 11, not a calendar month. A
                            // listener that reads it as a date would be off from what the user
                            // picked.
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel closes the dialog as a cancellation, and the listener is not
                        // called.
                        dialog.cancel();
                    }
                })
                .create();
    }

    private LinearLayout column(String label, NumberPicker picker) {
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(requireContext());
        title.setText(label);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        column.addView(picker);
        // Zero width with weight 1 gives both columns equal halves of the row, whatever their
        // label widths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        column.setLayoutParams(params);
        return column;
    }
}

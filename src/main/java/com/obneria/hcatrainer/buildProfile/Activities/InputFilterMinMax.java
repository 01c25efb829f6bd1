/*
 * Accepts an edit only when the resulting text parses as an integer between min and max inclusive;
 * returning null keeps the edit and returning an empty string drops it.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Remove the string out of destination that is to be replaced
            String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // Add the new string in
            newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length());
            // With min 1 and max 100, typing 5 after "10" gives "105", which is out of range and
            // is dropped. An empty or non-numeric result throws and is dropped too.
            int input = Integer.parseInt(newVal);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may come in either order: (100, 1) accepts the same values as (1, 100).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}

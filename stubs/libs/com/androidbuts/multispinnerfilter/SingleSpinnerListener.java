/*
 * Stand-in for the multispinnerfilter library (not served): told the picked item of a
 * single-select dialog, or that the selection was cleared.
 */
package com.androidbuts.multispinnerfilter;

public interface SingleSpinnerListener {
    void onItemsSelected(KeyPairBoolData selectedItem);

    void onClear();
}

/*
 * Stand-in for the multispinnerfilter library (not served): told the whole item list, with the
 * selection flags, when a multi-select dialog is confirmed.
 */
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}

package com.obneria.hcatrainer.Community.listeners;

import android.widget.TextView;

/**
 * Reports a tap on a search category: its label, its key, the label's view and its row.
 */
public interface ICategorySelection {
    void categoryClick(String displayName, String name, TextView textView, int position);
}

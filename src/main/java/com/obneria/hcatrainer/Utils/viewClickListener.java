package com.obneria.hcatrainer.Utils;

import android.view.View;

/**
 * Click and long press on a list item, with the view that was touched.
 */
public interface viewClickListener {
    void OnItemClick(int position, View view);

    void OnItemLongClick(int position, View view);
}

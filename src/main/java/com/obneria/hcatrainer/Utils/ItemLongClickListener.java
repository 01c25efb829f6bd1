package com.obneria.hcatrainer.Utils;

/**
 * Reports a long press on a list item, carrying a position or an id parsed to int.
 */
public interface ItemLongClickListener {
    void OnItemLongClick(int position);
}

package com.obneria.hcatrainer.Utils;

/**
 * Reports a click on a list item. The int is whatever the adapter chooses to send: a position,
 * or an id parsed to int.
 */
public interface ItemClickListener {
    void OnItemClick(int position);
}

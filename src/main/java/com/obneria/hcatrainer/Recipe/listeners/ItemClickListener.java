/*
 * Single callback that passes one int for a clicked item.
 */
package com.obneria.hcatrainer.Recipe.listeners;

public interface ItemClickListener {
    void OnItemClick(int resId);
}

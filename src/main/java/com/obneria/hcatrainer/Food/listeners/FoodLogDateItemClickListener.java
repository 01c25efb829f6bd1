/*
 * Callback a date list uses to report the tapped date as a string.
 */
package com.obneria.hcatrainer.Food.listeners;

public interface FoodLogDateItemClickListener {
    void onItemClicked(String clickedDate);
}

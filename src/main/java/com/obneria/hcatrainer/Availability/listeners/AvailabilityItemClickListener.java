/*
 * Callback the availability adapter invokes when a row's switch is clicked.
 */
package com.obneria.hcatrainer.Availability.listeners;

import com.obneria.hcatrainer.Availability.Beans.TimeSlot;

public interface AvailabilityItemClickListener {
    void onItemClicked(TimeSlot timeSlot, boolean isCheck, int position, int adapterNo);
}

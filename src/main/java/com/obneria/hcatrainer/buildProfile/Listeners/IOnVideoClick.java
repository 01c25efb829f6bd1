package com.obneria.hcatrainer.buildProfile.Listeners;

/**
 * Asks the host to remove a workout video; position is its row in the list.
 */
public interface IOnVideoClick {
    void onRemoveCapture(String videoId, int position);
}

package com.obneria.hcatrainer.buildProfile.Listeners;

/**
 * Tells a video list to drop the row at pos.
 */
public interface OnVideoRemoved {
    void onRemove(int pos);
}

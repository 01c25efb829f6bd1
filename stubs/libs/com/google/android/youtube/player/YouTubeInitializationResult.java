/*
 * Stand-in for the YouTube Android Player API (not served): how a player initialisation ended.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    /** The developer key is missing. Not recoverable by the user. */
    DEVELOPER_KEY_INVALID;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog that explains the error; requestCode is used by recoverable errors only. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player could not start: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

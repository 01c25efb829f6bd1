/*
 * The constructor reads both location providers once and caches the result. Later changes to the
 * settings are seen only by a new GPSTracker. showSettingsAlert shows its prompt on the stored
 * Context and does nothing if that Activity is finishing.
 */
package com.obneria.hcatrainer.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Tells whether the device can produce a location fix (GPS or network provider switched on) and
 * offers the location settings screen when it cannot.
 */
public class GPSTracker {
    private final Context mContext;
    /**
     * Stays false when no LocationManager is returned, because it is set only inside the null
     * check.
     */
    private boolean isGPSTrackingEnabled;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps = false;
            boolean network = false;
            // Each provider is queried in its own try, so an exception from one leaves it false
            // and the other is still read.
            try {
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ignored) {
            }
            try {
                network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ignored) {
            }
            // Either provider is enough. GPS off with network on gives true.
            isGPSTrackingEnabled = gps || network;
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    /**
     * Asks the user to switch location on; "Settings" opens the system location settings.
     */
    public void showSettingsAlert() {
        // Skips the dialog when the Activity is finishing, since its window may already be going
        // away.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("GPS is not enabled")
                .setMessage("Location is switched off. Do you want to open the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog. The cached flag is not read again.
                        dialog.cancel();
                    }
                })
                .show();
    }
}

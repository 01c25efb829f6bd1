/*
 * onStartCommand reconnects the chat presence handler and then posts one location report.
 * onTaskRemoved disposes that handler and stops the service. Each chat call first checks the
 * ChatManager singleton for null and sits in a catch, so a chat failure is only logged. The
 * location is read from the shared static Constants.Latitude and Constants.Longitude after
 * LocationInfo is asked for one.
 */
package com.obneria.hcatrainer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.AddlatlongResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.ixnoto.android.core.ChatManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by the dashboard once the chat is up. It keeps the trainer's chat presence online while
 * the app runs, marks it offline when the app's task is swiped away, and on each start reports
 * the trainer's current location (when one is known) to the web service.
 */
public class TrainerPresenceService extends Service {
    private static final String TAG = "TrainerPresenceService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (ChatManager.getInstance() != null) {
                ChatManager.getInstance().getMyPresenceHandler().connect();
            }
        } catch (Exception e) {
            Log.e(TAG, "presence connect: " + e);
        }
        postLocation();
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onStartCommand again, so presence is reconnected and the location posted again.
        return START_STICKY;
    }

    private void postLocation() {
        // The request needs the stored secure token and a built Retrofit client, so nothing is
        // sent without both.
        if (!AppPref.isLoggedIn(this) || ApiClient.getClient() == null) {
            return;
        }
        new LocationInfo(this).getLocation();
        // The pair 0.0 / 0.0 counts as no fix, and nothing is posted.
        if (Constants.Latitude == 0.0 && Constants.Longitude == 0.0) {
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The timestamp is epoch seconds, for example 1700000000123 ms / 1000 = 1700000000. Both
        // coordinates are sent as text, and the last argument is empty.
        apiInterface.addLocation(AppPref.getSecureToken(this), System.currentTimeMillis() / 1000L,
                String.valueOf(Constants.Latitude), String.valueOf(Constants.Longitude), "")
                .enqueue(new Callback<AddlatlongResponse>() {
                    @Override
                    public void onResponse(Call<AddlatlongResponse> call, Response<AddlatlongResponse> response) {
                        // Retrofit calls onResponse for any HTTP status, so an error code such as
                        // 401 is only logged here.
                        Log.d(TAG, "location posted: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<AddlatlongResponse> call, Throwable t) {
                        Log.e(TAG, "location post failed: " + t.getMessage());
                    }
                });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            if (ChatManager.getInstance() != null) {
                ChatManager.getInstance().getMyPresenceHandler().dispose();
            }
        } catch (Exception e) {
            Log.e(TAG, "presence dispose: " + e);
        }
        // The presence is disposed before the service stops itself, so the trainer is not left
        // shown online.
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

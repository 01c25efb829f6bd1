/*
 * Builds a one-screen form in code and resolves a location in one of two ways, finishing the
 * activity once Constants holds the result. The current-location path first checks permission,
 * asking for it and resuming from onRequestPermissionsResult if it is missing. It then checks
 * GPSTracker's tracking flag and takes the newest cached fix of any provider, and only when none
 * exists requests a single update on the main looper. The typed-city path geocodes the text and
 * writes the coordinates and city directly. pendingListener is the one piece of shared state: it
 * marks an outstanding single-update request, blocks a second one and is removed in onDestroy.
 */
package com.obneria.hcatrainer.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;

import java.util.List;
import java.util.Locale;

/**
 * Lets the user give the location used by the restaurant search: either the device's current
 * position or a typed city looked up with the Geocoder. It fills Constants.Latitude, Longitude
 * and City (and Country/COUNTRYCODE when known), then closes. The view is built in code.
 */
public class LocationActivity extends BaseActivity {
    /**
     * Created in buildView, so it is null until onCreate has run; only useTypedCity reads it.
     */
    private EditText etCity;
    /**
     * Non-null exactly while a single update is outstanding: set in requestFix, and cleared when a
     * fix arrives, when the request throws, or in onDestroy after removeUpdates.
     */
    private LocationListener pendingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout resource is inflated, so every view, etCity included, exists only after this
        // call.
        setContentView(buildView());
    }

    private View buildView() {
        // 16 dp converted to pixels for the screen density and truncated to int, e.g. 32 px at
        // density 2.0.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("Choose your location");
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title, wrapWidth());

        Button btCurrent = new Button(this);
        btCurrent.setText("Use my current location");
        // Starts the permission, tracking and fix chain in useCurrentLocation; nothing is stored
        // until a location is found.
        btCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCurrentLocation();
            }
        });
        LinearLayout.LayoutParams currentParams = matchWidth();
        currentParams.topMargin = dp(16);
        root.addView(btCurrent, currentParams);

        TextView orText = new TextView(this);
        orText.setText("or enter a city");
        orText.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams orParams = wrapWidth();
        orParams.topMargin = dp(16);
        root.addView(orText, orParams);

        etCity = new EditText(this);
        etCity.setHint("City");
        etCity.setSingleLine(true);
        etCity.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key runs the same lookup as the Set city button; returning true
        // consumes that action, and any other action falls through to the default handling.
        etCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    useTypedCity();
                    return true;
                }
                return false;
            }
        });
        root.addView(etCity, matchWidth());

        Button btSearch = new Button(this);
        btSearch.setText("Set city");
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useTypedCity();
            }
        });
        root.addView(btSearch, matchWidth());
        return root;
    }

    /**
     * Each guard returns early: without permission only the request is sent and the flow restarts
     * from onRequestPermissionsResult, and with tracking off only the settings prompt is shown, so
     * the user must tap again.
     */
    private void useCurrentLocation() {
        if (!LocationInfo.hasLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.LOCATION_REQUEST);
            return;
        }
        GPSTracker tracker = new GPSTracker(this);
        if (!tracker.getIsGPSTrackingEnabled()) {
            tracker.showSettingsAlert();
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A cached fix finishes the screen at once, without waiting for a new one.
        Location location = lastKnown(locationManager);
        if (location != null) {
            LocationInfo.applyLocation(this, location);
            finish();
            return;
        }
        // No provider has a cached fix, so a fresh one is asked for and the screen stays open
        // until it arrives.
        requestFix(locationManager);
    }

    @SuppressWarnings("MissingPermission")
    private Location lastKnown(LocationManager locationManager) {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location candidate = locationManager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return best;
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    private void requestFix(LocationManager locationManager) {
        if (locationManager == null || pendingListener != null) {
            return;
        }
        // The network provider is preferred when it is enabled; otherwise GPS is used.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        pendingListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Cleared first so a later tap can request again and onDestroy has nothing left to
                // remove.
                pendingListener = null;
                hideProgress();
                // The fix is dropped if the screen is already closing, e.g. after back was pressed
                // while waiting.
                if (location != null && !isFinishing()) {
                    LocationInfo.applyLocation(LocationActivity.this, location);
                    finish();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Progress is shown before the request so the catch below can hide it again if the
            // request fails.
            showProgress();
            // With the main looper the callback runs on the UI thread, where it calls
            // applyLocation and finish.
            locationManager.requestSingleUpdate(provider, pendingListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Reset so the next tap is not blocked by the pendingListener guard.
            pendingListener = null;
            hideProgress();
            Toast.makeText(this, "Current location is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks the typed name up with the Geocoder; the coordinates of its first match become the
     * search location and the typed name the city.
     */
    private void useTypedCity() {
        // Trimmed so text of spaces alone counts as empty and the stored City carries no padding.
        String city = etCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            etCity.setError("Please enter a city");
            return;
        }
        Address address = null;
        // Without a Geocoder backend, address stays null and the not-found toast is shown.
        if (Geocoder.isPresent()) {
            try {
                @SuppressWarnings("deprecation")
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(city, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).hasLatitude()
                        && addresses.get(0).hasLongitude()) {
                    address = addresses.get(0);
                }
            } catch (Exception e) {
                Log.e("LocationActivity", "geocoder: " + e);
            }
        }
        if (address == null) {
            Toast.makeText(this, "Location not found: " + city, Toast.LENGTH_SHORT).show();
            return;
        }
        Constants.Latitude = address.getLatitude();
        Constants.Longitude = address.getLongitude();
        // Whatever applyAddress sets, City is overwritten on the next line with the text the user
        // typed.
        LocationInfo.applyAddress(address);
        Constants.City = city;
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of other requests are left to the super call above.
        if (requestCode != Constants.LOCATION_REQUEST) {
            return;
        }
        // One granted entry is enough to retry, e.g. coarse granted and fine denied, since both
        // were asked together; useCurrentLocation then checks permission again through
        // LocationInfo.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                useCurrentLocation();
                return;
            }
        }
        // Reached when nothing was granted, or when grantResults is empty because the request was
        // cancelled; the typed-city path stays open.
        Toast.makeText(this, "Location permission denied, please enter a city", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Removes an outstanding single update so its listener cannot fire into a destroyed
        // activity.
        if (pendingListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(pendingListener);
            }
            pendingListener = null;
        }
        super.onDestroy();
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams wrapWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

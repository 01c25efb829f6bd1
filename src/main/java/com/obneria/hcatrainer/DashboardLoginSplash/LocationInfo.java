/*
 * getLocation checks permission, gets the location service from the application context, and
 * passes the best cached fix from getLastBestLocation to applyLocation. When there is no cached
 * fix it calls requestOneFix, whose listener runs on the main looper and calls applyLocation
 * later. applyLocation writes the coordinates and hands the first Geocoder match to applyAddress,
 * which writes the place names. The static fixPendingOn is shared by all instances and cleared
 * when the single fix arrives. Results land only in static fields of Constants.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obneria.hcatrainer.Utils.Constants;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Fills the process-wide location in Constants (Latitude, Longitude, City, Country, COUNTRYCODE)
 * from the device's last known fix and the Geocoder. Without location permission or any fix the
 * values stay as they were; when no fix is cached yet, one fresh fix is requested and applied when
 * it arrives.
 */
public class LocationInfo {
    /**
     * Two minutes in milliseconds (2 × 60 × 1000 = 120000). Within this window getLastBestLocation
     * prefers accuracy over recency.
     */
    private static final long FRESH_MS = 2 * 60 * 1000;
    /**
     * The app's location service while a single-fix request is outstanding on it, so repeated
     * calls do not stack listeners; a new process (new service) asks afresh.
     */
    private static WeakReference<LocationManager> fixPendingOn;
    /**
     * Used for the permission check and the service lookup, and passed directly as the Geocoder's
     * context when a cached fix is applied.
     */
    private final Context mContext;

    public LocationInfo(Context context) {
        mContext = context;
    }

    public void getLocation() {
        // getLastKnownLocation and requestSingleUpdate throw SecurityException without either
        // permission. Here the call returns early and Constants keep their values.
        if (!hasLocationPermission(mContext)) {
            Log.d("LocationInfo", "no location permission");
            return;
        }
        // Falls back to mContext when getApplicationContext returns null.
        Context appContext = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService can return null. Then nothing is read or requested.
        if (locationManager == null) {
            return;
        }
        // A cached fix is applied at once. A fresh request starts only when no provider has one or
        // the provider list could not be read.
        Location location = getLastBestLocation(locationManager);
        if (location != null) {
            applyLocation(mContext, location);
        } else {
            requestOneFix(locationManager);
        }
    }

    /**
     * Either fine or coarse permission is enough. The method is static, so callers can check
     * before building an instance.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest cached fix of all providers; among fixes less than two minutes apart the more
     * accurate one wins.
     */
    @SuppressWarnings("MissingPermission")
    private Location getLastBestLocation(LocationManager locationManager) {
        Location best = null;
        List<String> providers;
        try {
            providers = locationManager.getAllProviders();
        } catch (Exception e) {
            // Returning null sends getLocation on to requestOneFix instead of failing.
            return null;
        }
        for (String provider : providers) {
            Location candidate;
            try {
                candidate = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // A provider that refuses or is unknown is skipped, so the remaining providers are
                // still tried.
                continue;
            }
            if (candidate == null) {
                continue;
            }
            if (best == null) {
                best = candidate;
            } else {
                // A positive delta means the candidate is newer. With best at t=0 and a candidate
                // at 300000 ms, 300000 > 120000, so the newer fix wins whatever its accuracy. At
                // delta 60000 the candidate wins only if it has an accuracy that beats best's (for
                // example 20 m against 50 m) or best has none. At delta -300000 the older
                // candidate is ignored.
                long delta = candidate.getTime() - best.getTime();
                if (delta > FRESH_MS) {
                    best = candidate;
                } else if (delta > -FRESH_MS && candidate.hasAccuracy()
                        && (!best.hasAccuracy() || candidate.getAccuracy() < best.getAccuracy())) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    private void requestOneFix(LocationManager locationManager) {
        // Network is tried before GPS. When neither is enabled, or the check throws, no request is
        // made.
        String provider = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        } catch (Exception e) {
            provider = null;
        }
        // The weak reference is compared by identity with this service. A cleared reference or a
        // different service does not match, so a new request is allowed.
        if (provider == null || (fixPendingOn != null && fixPendingOn.get() == locationManager)) {
            return;
        }
        // The callback passes the application context to applyLocation rather than mContext.
        final Context appContext = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
        try {
            // Passing the main looper delivers the callback on the main thread, so this works from
            // a thread that has no looper of its own.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Cleared on arrival so a later getLocation with no cached fix may request
                    // again.
                    fixPendingOn = null;
                    if (location != null) {
                        applyLocation(appContext, location);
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
            }, Looper.getMainLooper());
            // Marked only after requestSingleUpdate returns. If it throws, nothing is marked and
            // the next call tries again.
            fixPendingOn = new WeakReference<>(locationManager);
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e("LocationInfo", "single update: " + e);
        }
    }

    /**
     * Stores the coordinates, then the place names the Geocoder finds for them. Names it cannot
     * find are left unchanged.
     */
    public static void applyLocation(Context context, Location location) {
        // Coordinates are written before any Geocoder work, so they update even when the place
        // lookup is unavailable or fails.
        Constants.Latitude = location.getLatitude();
        Constants.Longitude = location.getLongitude();
        // Without a Geocoder backend, City, Country and COUNTRYCODE keep their old values.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one result. An IOException or any other failure from the lookup is
            // logged by the catch below.
            @SuppressWarnings("deprecation")
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                applyAddress(addresses.get(0));
            }
        } catch (Exception e) {
            Log.e("LocationInfo", "geocoder: " + e);
        }
    }

    /**
     * City from the locality (or the wider area when there is none), the country's name, and its
     * three-letter ISO code, e.g. "IND".
     */
    public static void applyAddress(Address address) {
        // Example: locality empty, sub-admin area empty, admin area set gives the admin area as
        // City. If all three are empty, City is left unchanged.
        String city = address.getLocality();
        if (TextUtils.isEmpty(city)) {
            city = address.getSubAdminArea();
        }
        if (TextUtils.isEmpty(city)) {
            city = address.getAdminArea();
        }
        if (!TextUtils.isEmpty(city)) {
            Constants.City = city;
        }
        // Each name is written only when non-empty, so an address missing a part keeps the earlier
        // value for that part.
        if (!TextUtils.isEmpty(address.getCountryName())) {
            Constants.Country = address.getCountryName();
        }
        String countryCode = address.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            try {
                // getISO3Country turns a two-letter code into three letters, for example "US" into
                // "USA". When it has no three-letter code it throws MissingResourceException, and
                // the two-letter code is stored upper-cased instead, for example "ab" becomes
                // "AB".
                String iso3 = new Locale("", countryCode).getISO3Country();
                Constants.COUNTRYCODE = TextUtils.isEmpty(iso3) ? countryCode.toUpperCase(Locale.US) : iso3;
            } catch (MissingResourceException e) {
                Constants.COUNTRYCODE = countryCode.toUpperCase(Locale.US);
            }
        }
    }
}

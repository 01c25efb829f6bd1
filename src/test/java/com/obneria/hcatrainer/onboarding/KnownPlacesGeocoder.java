package com.obneria.hcatrainer.onboarding;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the geocoding service behind Android's Geocoder (host service, not reached under
 * Robolectric): answers reverse look-ups from a small list of places the test names, those within
 * one kilometre of the point, nearest first; nowhere near a known place, the answer is empty, as
 * the service's is over open sea.
 */
@Implements(Geocoder.class)
public class KnownPlacesGeocoder {
    private static final float REACH_METRES = 1000f;
    private static final List<Address> PLACES = new ArrayList<>();

    /** Forgets every place (called before each test). */
    static void reset() {
        PLACES.clear();
    }

    /** Makes the service know a place at these coordinates. */
    static void know(double latitude, double longitude, String line, String locality, String postalCode,
                        String countryName, String countryCode) {
        Address place = new Address(Locale.getDefault());
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setAddressLine(0, line);
        place.setLocality(locality);
        place.setPostalCode(postalCode);
        place.setCountryName(countryName);
        place.setCountryCode(countryCode);
        PLACES.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : PLACES) {
            if (distance(place, latitude, longitude) <= REACH_METRES) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> distance(place, latitude, longitude)));
        return new ArrayList<>(near.subList(0, Math.min(maxResults, near.size())));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(place.getLatitude(), place.getLongitude(), latitude, longitude, result);
        return result[0];
    }
}

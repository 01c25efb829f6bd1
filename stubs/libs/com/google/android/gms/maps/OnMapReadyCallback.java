/*
 * Stand-in for Google Maps SDK for Android (maps renderer, not served): told when a map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

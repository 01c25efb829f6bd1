/*
 * Stand-in for Google Maps SDK for Android (maps renderer, not served): a marker on a map; changes
 * redraw the map it is on.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private String title;
    private final boolean draggable;
    private final Runnable onChange;
    private boolean removed;

    /** Made by GoogleMap.addMarker; onChange redraws that map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.draggable = options.isDraggable();
        this.onChange = onChange;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}

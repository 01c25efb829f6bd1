/*
 * Stand-in for Google Maps SDK for Android (maps renderer, not served): a map that keeps its
 * markers and camera position, draws them in the fragment's view (MapRendererView), and reports
 * taps and long presses there as map clicks at the tapped point.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoogleMap {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private MapRendererView view;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
                if (it.next().isRemoved()) {
                    it.remove();
                }
            }
            if (view != null) {
                view.invalidate();
            }
        }
    };

    GoogleMap() {
    }

    void attach(MapRendererView view) {
        this.view = view;
        redraw.run();
    }

    void detach(MapRendererView view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    /**
     * This stub makes no thread check, unlike the SDK's map, which throws IllegalStateException
     * when used off the main thread.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(cameraPosition));
    }

    /** The move takes effect at once; its end state is that of the animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        cameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        redraw.run();
    }

    List<Marker> markers() {
        return markers;
    }

    /**
     * A tap on a marker also arrives here as a map click, while the SDK hands a marker tap to the
     * marker click listener and reports no map click.
     */
    void click(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    void longClick(LatLng point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        }
    }
}

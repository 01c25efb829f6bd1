/*
 * Stand-in for Google Maps SDK for Android (maps renderer, not served): the view of a map. It
 * projects with Web Mercator (256 px tiles scaled by 2^zoom and the screen density) around the
 * camera target, draws the markers with their titles, turns a tap or long press into a map click
 * at the touched point, and pans the camera on drag.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MapRendererView extends View {

    private final GoogleMap map;
    private final GestureDetector gestures;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final float density;

    MapRendererView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4));
        markerPaint.setColor(Color.rgb(0xEA, 0x43, 0x35));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        gridPaint.setColor(Color.rgb(0xD0, 0xD4, 0xCC));
        setClickable(true);
        setLongClickable(true);
        // Only tap, long press and one-finger drag are handled here, while the SDK's map also
        // zooms on double tap and pinch by default.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                MapRendererView.this.map.click(fromScreen(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                MapRendererView.this.map.longClick(fromScreen(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                CameraPosition camera = MapRendererView.this.map.getCameraPosition();
                LatLng target = fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
                MapRendererView.this.map.setCamera(new CameraPosition(target, camera.zoom,
                        camera.tilt, camera.bearing));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        map.detach(this);
        super.onDetachedFromWindow();
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double worldX(LatLng p, double size) {
        return (p.longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /** Screen point of a position, for the current camera and view size. */
    float[] toScreen(LatLng p) {
        // The camera's tilt and bearing play no part in this projection, while the SDK's map draws
        // with both.
        double size = worldSize();
        LatLng c = map.getCameraPosition().target;
        double dx = worldX(p, size) - worldX(c, size);
        // The shorter way round the world.
        if (dx > size / 2) {
            dx -= size;
        } else if (dx < -size / 2) {
            dx += size;
        }
        double dy = worldY(p, size) - worldY(c, size);
        return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
    }

    /** Position under a screen point, for the current camera and view size. */
    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        LatLng c = map.getCameraPosition().target;
        double wx = worldX(c, size) + (x - getWidth() / 2.0);
        double wy = worldY(c, size) + (y - getHeight() / 2.0);
        double lng = wx / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A graticule every 10 degrees, then the markers.
        for (int lng = -180; lng < 180; lng += 10) {
            float x = toScreen(new LatLng(0, lng))[0];
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (int lat = -80; lat <= 80; lat += 10) {
            float y = toScreen(new LatLng(lat, 0))[1];
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        float radius = 6 * density;
        for (Marker marker : map.markers()) {
            float[] p = toScreen(marker.getPosition());
            canvas.drawCircle(p[0], p[1] - radius, radius, markerPaint);
            canvas.drawLine(p[0], p[1] - radius, p[0], p[1], markerPaint);
            // Titles are always drawn beside the marker here, while the SDK shows a title only in
            // the info window that opens when the marker is tapped.
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), p[0] + radius * 1.5f, p[1] - radius, textPaint);
            }
        }
    }
}

// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): no drawing; it keeps what the app puts on the map, the camera and the
// style.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public float minZoom;
    public MapStyleOptions style;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = Math.max(update.zoom, minZoom);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, Object callback) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    /** Returns whether the style's JSON parses; a style that does not is not applied. */
    public boolean setMapStyle(MapStyleOptions options) {
        try {
            new JSONArray(options.json);
        } catch (JSONException e) {
            return false;
        }
        style = options;
        return true;
    }
}

// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a camera's target, zoom, bearing and tilt.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;
    public final float tilt;

    CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public static class Builder {
        private LatLng target;
        private float zoom, bearing, tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing, tilt);
        }
    }
}

// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a camera move to a target and zoom (NaN keeps the zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

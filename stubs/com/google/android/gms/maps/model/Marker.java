// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
    public LatLng position;
    public final String title;
    public final String snippet;
    public BitmapDescriptor icon;
    public boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}

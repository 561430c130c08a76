// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a circle on the map.
package com.google.android.gms.maps.model;

public class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}

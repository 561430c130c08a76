// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

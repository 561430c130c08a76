// Stand-in for Google Play services' location callback (the Play services app is not hosted by
// Robolectric).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}

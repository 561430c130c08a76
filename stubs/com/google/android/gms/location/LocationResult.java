// Stand-in for Google Play services' location result (the Play services app is not hosted by
// Robolectric): the fixes of one update, newest last.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}

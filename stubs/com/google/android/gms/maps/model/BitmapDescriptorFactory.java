// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): makes marker images.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_BLUE = 240.0f;
    public static final float HUE_VIOLET = 270.0f;
    public static final float HUE_MAGENTA = 300.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(Float.NaN, bitmap);
    }
}

// Stand-in for Google Maps (a map renderer that needs the Google Play services app, not hosted
// here): a marker image, a hue of the default pin or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    public final float hue;
    public final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }
}

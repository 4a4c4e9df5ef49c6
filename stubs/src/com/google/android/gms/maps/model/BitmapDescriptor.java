// Stand-in for Google Maps SDK com.google.android.gms.maps.model.BitmapDescriptor (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image the marker is drawn with. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}

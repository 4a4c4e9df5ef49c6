// Stand-in for Google Maps SDK com.google.android.gms.maps.model.BitmapDescriptor (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}

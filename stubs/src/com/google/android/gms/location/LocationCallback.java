// Stand-in for Play services location com.google.android.gms.location.LocationCallback (fused location needs the Play services app).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

// Stand-in for Google Maps SDK com.google.android.gms.maps.OnMapReadyCallback (the real SDK needs the Play services app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

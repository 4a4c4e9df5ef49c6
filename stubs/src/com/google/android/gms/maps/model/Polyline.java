// Stand-in for Google Maps SDK com.google.android.gms.maps.model.Polyline (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Polyline {
    /** Made by {@link GoogleMap#addPolyline}. */
    public Polyline() {
    }
}

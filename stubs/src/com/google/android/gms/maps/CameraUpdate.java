// Stand-in for Google Maps SDK com.google.android.gms.maps.CameraUpdate (the real SDK needs the Play services app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera position this update leads to from the given one. */
    abstract CameraPosition apply(CameraPosition from);
}

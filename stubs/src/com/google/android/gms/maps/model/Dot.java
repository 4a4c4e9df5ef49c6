// Stand-in for Google Maps SDK com.google.android.gms.maps.model.Dot (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(TYPE_DOT, null);
    }
}

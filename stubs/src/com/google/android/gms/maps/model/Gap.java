// Stand-in for Google Maps SDK com.google.android.gms.maps.model.Gap (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        super(TYPE_GAP, Math.max(length, 0.0f));
        this.length = Math.max(length, 0.0f);
    }
}

// Stand-in for Google Maps SDK com.google.android.gms.maps.model.PatternItem (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

public class PatternItem {
    static final int TYPE_DASH = 0;
    static final int TYPE_DOT = 1;
    static final int TYPE_GAP = 2;

    private final int type;
    private final Float length;

    PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }
}

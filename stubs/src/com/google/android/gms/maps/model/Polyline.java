// Stand-in for Google Maps SDK com.google.android.gms.maps.model.Polyline (the real SDK needs the Play services app).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private final String id;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean geodesic;
    private final List<PatternItem> pattern;

    /** Made by {@link GoogleMap#addPolyline}. */
    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.geodesic = options.isGeodesic();
        this.pattern = options.getPattern();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void remove() {
        map.removePolyline(this);
    }
}

// Stand-in for Google Maps SDK com.google.android.gms.maps.CameraUpdateFactory (the real SDK needs the Play services app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    /** Width in pixels of the whole world at zoom 0 (Web Mercator tiles). */
    private static final double WORLD_PX = 256.0;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from) {
                return new CameraPosition(latLng, clampZoom(zoom), from.tilt, from.bearing);
            }
        };
    }

    /**
     * Centres the bounds in a width x height pixel area less the padding, at the largest zoom that
     * shows them whole; bearing and tilt go back to 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
                                               final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from) {
                double north = mercatorY(bounds.northeast.latitude);
                double south = mercatorY(bounds.southwest.latitude);
                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                if (lngFraction < 0) lngFraction += 1.0;
                double latFraction = (north - south) / (2 * Math.PI);
                double zoom = Math.min(zoomFor(width - 2 * padding, lngFraction),
                        zoomFor(height - 2 * padding, latFraction));
                double centreLat = Math.toDegrees(2 * Math.atan(Math.exp((north + south) / 2)) - Math.PI / 2);
                LatLng centre = new LatLng(centreLat,
                        bounds.southwest.longitude + lngFraction * 180.0);
                return new CameraPosition(centre, clampZoom((float) zoom), 0f, 0f);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double zoomFor(int pixels, double fraction) {
        if (fraction <= 0) return MAX_ZOOM;
        return Math.log(pixels / WORLD_PX / fraction) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}

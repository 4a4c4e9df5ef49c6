package com.prinovik.tripplanning.map.helper

import com.google.android.gms.maps.model.LatLng

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Gives the point at a fraction (0 to 1) of the way from one position to another.
 */
interface LatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    /**
     * Moves along the great circle between the two points, so a marker follows the earth's
     * curvature as a geodesic polyline does.
     */
    class Spherical : LatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val fromLat = Math.toRadians(a.latitude)
            val fromLng = Math.toRadians(a.longitude)
            val toLat = Math.toRadians(b.latitude)
            val toLng = Math.toRadians(b.longitude)
            val angle = angleBetween(fromLat, fromLng, toLat, toLng)
            val sinAngle = sin(angle)
            // Points this close together leave nothing to interpolate.
            if (sinAngle < 1E-6) {
                return a
            }
            val weightFrom = sin((1 - fraction) * angle) / sinAngle
            val weightTo = sin(fraction * angle) / sinAngle
            // The two unit vectors are blended and the result turned back into latitude and
            // longitude.
            val x = weightFrom * cos(fromLat) * cos(fromLng) + weightTo * cos(toLat) * cos(toLng)
            val y = weightFrom * cos(fromLat) * sin(fromLng) + weightTo * cos(toLat) * sin(toLng)
            val z = weightFrom * sin(fromLat) + weightTo * sin(toLat)
            val lat = atan2(z, sqrt(x * x + y * y))
            val lng = atan2(y, x)
            return LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
        }

        /**
         * The central angle between two points in radians (haversine formula).
         */
        private fun angleBetween(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
            val sinHalfLat = sin((fromLat - toLat) / 2)
            val sinHalfLng = sin((fromLng - toLng) / 2)
            return 2 * asin(sqrt(sinHalfLat * sinHalfLat + cos(fromLat) * cos(toLat) * sinHalfLng * sinHalfLng))
        }
    }
}

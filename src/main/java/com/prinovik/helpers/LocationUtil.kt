/*
 * Decodes a string in the standard encoded polyline format into map points, returning an empty
 * list for an empty string.
 */
package com.prinovik.helpers

import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

class LocationUtil {

    companion object {
        const val TAG = "Places"

        /**
         * Each point is a latitude then a longitude delta, added to running totals.
         */
        fun decodePoly(encoded: String): List<LatLng> {

            val poly = ArrayList<LatLng>()
            var index = 0
            val len: Int = encoded.length
            var lat = 0
            var lng = 0

            while (index < len) {
                var b: Int = 0
                var shift = 0
                var result = 0
                do {
                    // Each character minus 63 gives five data bits, least significant chunk first,
                    // and bit 0x20 says more chunks follow; input that ends mid-value throws
                    // StringIndexOutOfBoundsException.
                    b = encoded[index++].toInt() - 63
                    result =  result or (b and 0x1f shl shift)
                    shift = shift + 5
                } while (b >= 0x20)
                // The low bit marks a negative value: result 3 gives -2 and result 4 gives 2.
                val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lat =  lat + dlat

                shift = 0
                result = 0
                do {
                    b = encoded[index++].toInt() - 63
                    result =  result or (b and 0x1f shl shift)
                    shift = shift + 5
                } while (b >= 0x20)
                val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lng =  lng + dlng

                // Totals are scaled by 1e5, so 3850000 becomes 38.5.
                val latLng = LatLng(lat.toDouble() / 1E5, lng.toDouble() / 1E5)
                poly.add(latLng)
            }
            return poly
        }

    }
}

/*
 * Fetches the device location through the fused location provider and saves latitude and longitude
 * as strings in AppPreferences. fetchLocation first checks permissions; if neither fine nor coarse
 * location is granted it asks for both and returns without subscribing. Otherwise it builds the
 * client, request and callback, keeps them in fields, subscribes to periodic updates and also
 * reads the cached last location. clearLocationCallbacks works only after fetchLocation has passed
 * the permission check and filled those fields.
 */
package com.prinovik.base

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.prinovik.utils.AppPreferences
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

class LocationHelper {

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    // default refresh time: 5 min
    private val DEFAULT_UPDATE_INTERVAL = 5 * 60 * 1000

    // For rapid updates: 1 min
    private val FASTEST_UPDATE_INTERVAL = 1 * 60 * 1000

    /**
     * fetchLocation on [activity] and update user's last known location
     */
    fun fetchLocation(activity: BaseActivity) {
        // The request is made only when both permissions are denied; if either one is granted, the
        // code goes on to fetch the location.
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer goes to the activity's onRequestPermissionsResult, so location is fetched
            // only if fetchLocation is called again later.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                49374
            )
            return
        }

        fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(activity)

        // The intervals are in milliseconds, 300000 by default, and updates may arrive as often as
        // every 60000.
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = DEFAULT_UPDATE_INTERVAL.toLong()
            fastestInterval = FASTEST_UPDATE_INTERVAL.toLong()
        }

        // A batch may hold several locations, and each one overwrites the stored pair, so the last
        // location in the list is the one kept.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.locations.forEach {
                    location -> location?.let { updateLastKnownLocation(activity, it) }
                }
            }
        }
        fusedLocationProviderClient?.requestLocationUpdates(locationRequest, locationCallback, null)

        // A cached location is stored at once; if it is null, updates are requested again with the
        // same request and callback.
        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(
            activity,
            OnSuccessListener<Location> { location ->
                if (location != null) {
                    updateLastKnownLocation(activity, location)
                } else {
                    fusedLocationProviderClient?.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        null
                    )
                }
            })
    }

    private fun updateLastKnownLocation(activity: BaseActivity, location: Location) {
        AppPreferences.writeData(activity, "LAST_KNOWN_LATITUDE", location.latitude.toString())
        AppPreferences.writeData(activity, "LAST_KNOWN_LONGITUDE", location.longitude.toString())
    }

    fun clearLocationCallbacks() {
        // This uses the callback from the most recent fetchLocation call, since each call replaces
        // the fields.
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }
}

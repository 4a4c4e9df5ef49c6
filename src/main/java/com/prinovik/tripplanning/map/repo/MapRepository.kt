package com.prinovik.tripplanning.map.repo

import android.util.Log

import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.tripplanning.map.model.VehicleLocation

import io.reactivex.Observable

/**
 * Map data repository.
 *
 * @param hostApi the host API
 * @param tenant the tenant passed to every request
 */
open class MapRepository(
    private val hostApi: GFAPIInterface,
    private val tenant: String
) : IMaps {

    /**
     * Fetches the vehicle locations for a route and trip.
     *
     * @return the vehicle locations
     */
    override fun getVehicleLocation(
        routeId: String,
        tripId: String
    ): Observable<List<VehicleLocation>> {
        // With a single source, concatArrayEager emits exactly what the API call emits, in the
        // same order.
        return Observable.concatArrayEager(
            hostApi.getVehicleLocation(tenant, routeId, tripId)
                .doOnNext {
                    // Each response is logged before downstream subscribers receive it.
                    Log.d("API_RESPONSE* ", it.toString())
                }
        )
    }
}

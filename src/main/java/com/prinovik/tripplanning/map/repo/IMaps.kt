/*
 * The single operation is an Rx stream of vehicle location lists for a given route and trip.
 */
package com.prinovik.tripplanning.map.repo

import com.prinovik.tripplanning.map.model.VehicleLocation

import io.reactivex.Observable

/**
 * Map data source.
 */
interface IMaps {
    fun getVehicleLocation(routeId: String, tripId: String): Observable<List<VehicleLocation>>
}

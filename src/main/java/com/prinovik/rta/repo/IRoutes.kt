package com.prinovik.rta.repo

import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails

import io.reactivex.Observable

/**
 * Real-time arrivals data source: all stops and the next arrivals at a stop.
 */
interface IRoutes {
    fun getRtaStopsFromApi(): Observable<List<Stop>>
    fun getStopsDetails(stopId: String, todayDate: String): Observable<List<StopDetails>>
}

package com.prinovik.routes.repo

import com.prinovik.routes.model.Route
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.routes.model.UniqueRoute

import io.reactivex.Observable

/**
 * Routes data source: routes, their patterns, a pattern's stops and a stop's next arrivals.
 */
interface IRoutes {
    fun getRoutes(): Observable<List<Route>>
    fun getStops(routeId: String): Observable<List<Stop>>
    fun getStopsDetails(stopId: String, todayDate: String): Observable<List<StopDetails>>
    fun getPatterns(routeId: String): Observable<List<RoutePatterns>>
    fun getUniqueRoute(routeId: String): Observable<UniqueRoute>
}

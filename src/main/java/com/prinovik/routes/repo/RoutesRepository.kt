/*
 * Serves transit route data for one tenant. The five read methods forward to the remote API with
 * the tenant code and log each response, returning Observables the caller subscribes to. The
 * favourite-route methods call the routes DAO directly on the caller's thread. With no database,
 * writes do nothing, getRoutesFromDb returns an empty list and lookups fall back to the route
 * passed in.
 */
package com.prinovik.routes.repo

import android.util.Log

import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.routes.model.Route
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.routes.model.UniqueRoute

import io.reactivex.Observable

class RoutesRepository(private val hostApi: GFAPIInterface, private val tenant: String, private val appDatabase: AppDatabase?) : IRoutes {
   override fun getRoutes(): Observable<List<Route>> {
        // With one source, concatArrayEager relays hostApi's emissions unchanged; doOnNext only
        // logs them.
        return Observable.concatArrayEager(

             hostApi.getRoutes(tenant).doOnNext {
                Log.d("API_RESPONSE* ", it.toString())
            }
        )
    }
    override fun getStops(routeId: String): Observable<List<Stop>> {
        return Observable.concatArrayEager(
            hostApi.getStop(tenant,routeId).doOnNext {
                Log.e("REPOSITORY API Stop * ", it.toString())
            }
        )
    }
    override fun getStopsDetails(stopId: String, todayDate: String): Observable<List<StopDetails>> {
        return Observable.concatArrayEager(
            hostApi.getStopDetails(tenant,stopId,todayDate).doOnNext {
                Log.e("REPOSITORY API Stop * ", it.toString())
            }
        )
    }
    override fun getPatterns(routeId: String): Observable<List<RoutePatterns>> {
        return Observable.concatArrayEager(
            hostApi.getRoutePatterns(tenant,routeId).doOnNext {
                Log.e("REPOSITORY API Stop * ", it.toString())
            }
        )
    }
    override fun getUniqueRoute(routeId: String): Observable<UniqueRoute> {
        return Observable.concatArrayEager(
            hostApi.getUniqueRoute(tenant,routeId).doOnNext {
                Log.e("REPOSITORY API Stop * ", it.toString())
            }
        )
    }

    fun updateRoute(route: Route) {
        // The route id is the lookup key for the stored row.
        val existingRoute = appDatabase?.routesDao()?.getRoute(route.id)
        if (existingRoute != null) {
            // Keep the stored row's key so the existing entry gets replaced
            appDatabase?.routesDao()?.addRoute(
                route.copy(
                    autoKey = existingRoute.autoKey
                )
            )
        } else {
            // With no stored row, the route is inserted with its own autoKey.
            appDatabase?.routesDao()?.addRoute(route)
        }

    }

    fun deleteRoute(route: Route) {
        appDatabase?.routesDao()?.deleteRoute(route.id)
    }


    fun isAddedInFavorite(route: Route): Route? {
        val existingRoute = appDatabase?.routesDao()?.getRoute(route.id)
        // Returns the stored row, with its saved favourite flag, when one exists for this id, and
        // otherwise the argument, so the result is never null.
        return existingRoute ?: return route
    }

    fun isAddedInFavoriteRoutes(route: Route): Boolean {
        val existingRoute = appDatabase?.routesDao()?.getRoute(route.id)
        // A stored row's flag wins: stored true and passed false gives true.
        return if (existingRoute != null) {
            existingRoute.isAddedInFavorite
        } else {
            route.isAddedInFavorite
        }

    }

    /**
     * Empty when no database was supplied.
     */
    fun getRoutesFromDb(): List<Route> {
        return appDatabase?.routesDao()?.getRoute().orEmpty()
    }

}

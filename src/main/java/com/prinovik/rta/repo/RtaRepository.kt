/*
 * Combines the remote stops API with the local Room stops table for the RTA screens. getRtaStops
 * picks the source from connectivity: online it yields the API list and then the stored list, and
 * offline it yields only the stored list. Stop details come only from the API. Favourites are kept
 * by writing or deleting Stop rows, which are looked up again by id and name.
 */
package com.prinovik.rta.repo

import android.util.Log

import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils

import io.reactivex.Observable

/**
 * Database repository
 *
 */
class RtaRepository(
    private val hostApi: GFAPIInterface,       // RETROFIT
    private val appDatabase: AppDatabase,        // ROOM
    private val networkUtils: NetworkUtils,
    private val tenant: String
) : IRoutes {


    fun getRtaStops(): Observable<List<Stop>> {
        val isConnected = networkUtils.isConnectedToInternet()

        val observableFromApi = when (isConnected) {
            true -> getRtaStopsFromApi()
            false -> null
        }
        val observableFromDb = getRtaStopsFromDb()

        // Online, concatArrayEager subscribes to both sources at once but emits every API list
        // before any stored list. The !! holds because observableFromApi is non-null exactly when
        // isConnected is true.
        return if (isConnected) {

                Observable.concatArrayEager(observableFromApi!!, observableFromDb)

        }else observableFromDb
    }

    fun getRtaStopsFromDb(): Observable<List<Stop>> {
        return appDatabase.stopsDao().getStops()
            .toObservable()
            .doOnNext {
                Log.e("REPOSITORY DB *** ", it.size.toString())
            }
    }

    override fun getRtaStopsFromApi(): Observable<List<Stop>> {
        return Observable.concatArrayEager(
            hostApi.getAllStops(tenant)
                .doOnNext {
                    Log.e("REPOSITORY API Stop * ", it.toString())
                }
        )
    }

    /**
     * Copies the favourite flag from the first entry in oldProductList with the same id onto item,
     * then mutates and returns that same item. With no match, item comes back unchanged.
     */
    private fun checkProduct(item: Stop, oldProductList : List<Stop>): Stop {
        for (product in oldProductList) {
            if (product.id == item.id) {
                item.isAddedInFavorite = product.isAddedInFavorite
                MyLog.e("FAVORITE UPDATE CHECK ${item.id}", "${item.isAddedInFavorite}")
                break
            }
        }
        return item
    }


    override fun getStopsDetails(stopId: String, todayDate: String): Observable<List<StopDetails>> {
        return Observable.concatArrayEager(
            hostApi.getStopDetails(tenant, stopId, todayDate)
                .doOnNext {
                    Log.e("REPOSITORY API Stop * ", it.toString())
                }
        )
    }

    fun updateStop(stop: Stop) {
        appDatabase.stopsDao().addStop(stop)
    }

    fun deleteStop(stop: Stop) {
        appDatabase.stopsDao().deleteStop(stop)
    }

    fun isAddedInFavorite(stopDet: Stop): Stop {
        // A stop with no stored row is no favourite, whatever flag the passed object was left with.
        return appDatabase.stopsDao().getStop(stopDet.id, stopDet.name) ?: stopDet.copy(autoKey = 0, isAddedInFavorite = false)
    }
}

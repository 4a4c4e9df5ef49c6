/*
 * Fetches vehicle locations for a route and trip off the main thread and publishes them through
 * LiveData, with the inherited loader flag and error message. The loader is set on at the start of
 * a fetch and set off on the first result or on an error.
 */
package com.prinovik.tripplanning.map.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.tripplanning.map.model.TripRoute
import com.prinovik.tripplanning.map.model.VehicleLocation
import com.prinovik.tripplanning.map.repo.MapRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MapViewModel(application: Application, private val repo: MapRepository) :
    BaseViewModel(application) {

    lateinit var disposableObserver: DisposableObserver<List<VehicleLocation>>

    var departsTimeLiveData = MutableLiveData<Int>()
    var route = MutableLiveData<TripRoute>()
    var liveLocation = MutableLiveData<List<VehicleLocation>>()

    /**
     * Before the first fetch the lateinit observer is unset, so the access throws, the catch
     * swallows it, and the call does nothing.
     */
    fun disposeElements() {
        try {
            if (!disposableObserver.isDisposed) {
                disposableObserver.dispose()
            }
        } catch (e: Exception) {
        }
    }

    fun getVehicleLocation(routeId: String, tripId: String) {
        loader.postValue(true)
        // Only the newest observer is kept, so disposeElements cancels only the latest request.
        disposableObserver =
            object : DisposableObserver<List<VehicleLocation>>() {
                override fun onNext(r: List<VehicleLocation>) {
                    liveLocation.postValue(r)
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(e.message)
                    loader.postValue(false)
                }

                override fun onComplete() {
                }
            }

        // A result is delivered only after 400 ms with no newer one. Debounce then emits on
        // RxJava's computation scheduler, not the main thread, which postValue tolerates.
        repo.getVehicleLocation(routeId, tripId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS) // Sets the debounce time of 400ms
            .subscribe(disposableObserver)
    }
}

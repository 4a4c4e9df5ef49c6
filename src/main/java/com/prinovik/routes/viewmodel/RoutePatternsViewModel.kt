/*
 * Loads a route's patterns and its single-route details from RoutesRepository and publishes them
 * through two LiveData fields, driving the shared loader and error signals. Each load builds a
 * fresh observer, stores it in its field and subscribes it on a new thread. disposeElements reads
 * the patterns observer without an initialization check, so it needs loadPatterns to have run
 * first.
 */
package com.prinovik.routes.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Route
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.model.UniqueRoute
import com.prinovik.routes.repo.RoutesRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RoutePatternsViewModel(application: Application, private val repo: RoutesRepository) : BaseViewModel(application) {

    /**
     * Holds loadPatterns results; mutableLiveData2 holds getUniqueRoute's.
     */
    var mutableLiveData = MutableLiveData<List<RoutePatterns>>()
    var mutableLiveData2 = MutableLiveData<UniqueRoute>()

    /**
     * Reassigned by each load, so only the latest subscription of each kind can be disposed.
     */
    private lateinit var disposableObserver: DisposableObserver<List<RoutePatterns>>
    private lateinit var disposableObserver2: DisposableObserver<UniqueRoute>

    fun disposeElements() {
        // The isInitialized check lets this run even if getUniqueRoute was never called.
        if (::disposableObserver2.isInitialized && !disposableObserver2.isDisposed)
            disposableObserver2.dispose()
        if (!disposableObserver.isDisposed)
            disposableObserver.dispose()
    }

    fun loadPatterns(routeId: String) {
        // Both loads share this flag, so the first to finish turns it off while the other may
        // still run.
        loader.postValue(true)
        disposableObserver = object : DisposableObserver<List<RoutePatterns>>() {
            override fun onNext(list: List<RoutePatterns>) {
                mutableLiveData.postValue(list)
                loader.postValue(false)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        // After observeOn, debounce drops an item that is followed by another within 400 ms and
        // emits on its own timer thread; postValue works from any thread.
        repo
            .getPatterns(routeId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)
    }

    fun getUniqueRoute(routeId: String) {
        loader.postValue(true)
        disposableObserver2 = object : DisposableObserver<UniqueRoute>() {
            override fun onNext(data: UniqueRoute) {
                mutableLiveData2.postValue(data)
                loader.postValue(false)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        repo
            .getUniqueRoute(routeId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver2)
    }

    fun updateRoute(route: Route) {
        repo.updateRoute(route)
    }

    fun isAddedInFavorite(route: Route): Route? {
        return repo.isAddedInFavorite(route)
    }
}

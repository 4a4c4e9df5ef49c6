/*
 * Loads alerts from AlertsRepository on a new thread and publishes each delivered list to
 * mutableLiveData. It also drives the inherited loader and error LiveData around the request.
 * loadAlerts disposes the previous subscription before making a new one, so only the latest
 * request can post results. The count and favorite-route calls pass straight through to the two
 * repositories.
 */
package com.prinovik.alerts.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.alerts.model.Alert
import com.prinovik.alerts.repo.AlertsRepository
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Route
import com.prinovik.routes.repo.RoutesRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AlertsViewModel(
    application: Application,
    private val repo: AlertsRepository,
    private val routesRepo: RoutesRepository
) : BaseViewModel(application) {
    private lateinit var disposableObserver: DisposableObserver<List<Alert>>

    var mutableLiveData: MutableLiveData<List<Alert>> = MutableLiveData()

    /**
     * Before the first loadAlerts the lateinit observer is unset, and reading it throws; the catch
     * absorbs that, so calling this early does nothing.
     */
    fun disposeElements() {
        try {
            if (!disposableObserver.isDisposed)
                disposableObserver.dispose()
        } catch (e: Exception) {
        }
    }

    fun loadAlerts() {
        loader.postValue(true)
        disposeElements()
        disposableObserver = object : DisposableObserver<List<Alert>>() {
            override fun onNext(alertList: List<Alert>) {
                mutableLiveData.postValue(alertList)
                // The loader is cleared on the first list, and stays cleared for any later ones.
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {

            }
        }
        // Debounce delivers a list only after 400 ms with no newer one: lists emitted 100 ms apart
        // reach onNext as the second only. Its timer runs off the main thread, which is why the
        // observer uses postValue.
        repo.getAlerts().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(
                disposableObserver
            )
    }

    fun getAlertsCount(alerts: List<Alert>): Int {
        return repo.getAlertsCount(alerts)
    }

    fun getFavoriteRoutes(): List<Route>{
        return routesRepo.getRoutesFromDb()
    }
}

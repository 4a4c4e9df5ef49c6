/*
 * Loads one alert from AlertsRepository and publishes it through LiveData for
 * NotificationFragment. getNotificationData raises loader, subscribes on a new thread and delivers
 * on the main thread. It posts either the AlertResponse into mutableLiveData or the error message
 * into error, and lowers loader in both cases.
 */
package com.prinovik.notification

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.alerts.repo.AlertsRepository
import com.prinovik.base.viewmodel.BaseViewModel

import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class NotificationViewModel(application: Application, private val repo: AlertsRepository) : BaseViewModel(application) {
    private lateinit var disposableObserver: DisposableObserver<AlertResponse>
    var mutableLiveData: MutableLiveData<AlertResponse> = MutableLiveData()

    fun getNotificationData(url: String?){
        loader.postValue(true)
        // Disposing the previous observer before replacing it cancels any earlier request still
        // running, so only the latest request can post results.
        if (::disposableObserver.isInitialized) disposableObserver.dispose()
        disposableObserver = object : DisposableObserver<AlertResponse>() {
            override fun onNext(alertResponse: AlertResponse) {
                mutableLiveData.postValue(alertResponse)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {}
        }
        val observable = repo.getNotificationData(url)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserver)
    }

    override fun onCleared() {
        // Disposing here stops a pending request from posting after the owner is gone.
        if (::disposableObserver.isInitialized) disposableObserver.dispose()
        super.onCleared()
    }
}

/*
 * Fetches the stops for one route and publishes each emitted list through mutableLiveData, setting
 * the inherited loader flag for the duration and posting any error message. loadStop must run
 * before disposeElements, because the observer field is lateinit.
 */
package com.prinovik.routes.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Stop
import com.prinovik.routes.repo.RoutesRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StopsViewModel(
    application: Application,
    private val repo: RoutesRepository
) : BaseViewModel(application) {

    /**
     * This is replaced on every loadStop call, so disposeElements cancels only the most recent
     * subscription.
     */
    private lateinit var disposableObserver: DisposableObserver<List<Stop>>
    var mutableLiveData = MutableLiveData<List<Stop>>()

    fun disposeElements() {
        if (!disposableObserver.isDisposed) disposableObserver.dispose()
    }

    fun loadStop(routId: String) {
        loader.postValue(true)
        disposableObserver = object : DisposableObserver<List<Stop>>() {

            override fun onNext(list: List<Stop>) {
                // Each emission replaces the previous value. postValue is needed because debounce
                // delivers off the main thread.
                mutableLiveData.postValue(list)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }

        // routId is passed through unchanged. The 400 ms debounce keeps only the last of rapid
        // emissions.
        repo.getStops(routId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)
    }

    fun getRtaStops() {

    }
}

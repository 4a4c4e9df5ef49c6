/*
 * Loads the details of one stop for the screen and exposes them through mutableLiveData. The
 * inherited loader and error LiveData track progress and failure. Each loadStopDetails call
 * replaces the previous subscription, so only the latest request reaches the UI. Favourite writes
 * and lookups pass straight to RtaRepository.
 */
package com.prinovik.rta.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.rta.repo.RtaRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * View model for the RTA stop details screen
 *
 * Use the repository from here
 */
class RtaStopsDetailsViewModel(application: Application, private val repo: RtaRepository) : BaseViewModel(application) {

    private lateinit var disposableObserver: DisposableObserver<List<StopDetails>>
    var mutableLiveData: MutableLiveData<List<StopDetails>> = MutableLiveData()


    /**
     * Dispose the running stop details subscription
     */
    fun disposeElements() {
        if (!disposableObserver.isDisposed) {
            disposableObserver.dispose()
        }
    }

    fun loadStopDetails(stopId: String, todayDate: String) {
        loader.postValue(true)

        // The isInitialized check guards the first call, when reading the lateinit field would
        // throw.
        if (::disposableObserver.isInitialized && !disposableObserver.isDisposed) {
            disposableObserver.dispose()
        }
        disposableObserver = object : DisposableObserver<List<StopDetails>>() {
            override fun onNext(list: List<StopDetails>) {
                mutableLiveData.postValue(list)
                loader.postValue(false)
            }

            // Failures also clear the loader, so the progress indicator is hidden on error as well
            // as on data.
            override fun onError(e: Throwable) {
                this@RtaStopsDetailsViewModel.error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }

        repo.getStopsDetails(stopId, todayDate)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)
    }

    fun updateStop(stop: Stop) {
        repo.updateStop(stop)
    }
    fun deleteStop(stop: Stop) {
        repo.deleteStop(stop)
    }


    fun isAddedInFavorite(stopDet: Stop): Stop {
        return repo.isAddedInFavorite(stopDet)
    }
}

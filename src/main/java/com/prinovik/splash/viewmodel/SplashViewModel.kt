/*
 * Tracks network availability and loads the app configuration for the splash screen. Connectivity
 * is checked at construction and again on each checkForInternet call, and the result goes to
 * isNetworkStatus. getAppConfig raises loader and fetches the config off the main thread. It
 * passes the config to processAppConfigResponse as JSON and to processResources, publishes it
 * through appConfigResponse and clears loader; a failure posts its message to error. getProducts
 * starts a request whose result is ignored, and onCleared disposes it, while the config observer
 * is disposed only through disposeElements.
 */
package com.prinovik.splash.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.splash.repo.SplashRepository
import com.prinovik.utils.DataPreference
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SplashViewModel(application: Application, private val repo: SplashRepository) : BaseViewModel(application) {
    private lateinit var appConfigDisposableObserver: DisposableObserver<AppConfigResponse>
    private var productsDisposable: Disposable? = null
    val applicationContext: Application = application
    var appConfigResponse= MutableLiveData<AppConfigResponse>()
    private var progressBarVisibility = MutableLiveData<Int>()
    var isNetworkStatus = MutableLiveData<Boolean>()
    init {
        checkConnectivity(application)
    }

    fun checkForInternet() {
        checkConnectivity(applicationContext)
    }

    /**
     * Uses setValue, so it must run on the main thread; a null network info (no active network) or
     * a disconnected one gives false and GONE.
     */
    private fun checkConnectivity(context: Application) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            progressBarVisibility.value = View.VISIBLE
            isNetworkStatus.value = true
        } else {
            progressBarVisibility.value = View.GONE
            isNetworkStatus.value = false
        }
    }

    fun getProducts() {
        // Disposing the previous subscription first keeps at most one products request alive from
        // repeated calls.
        productsDisposable?.dispose()
        productsDisposable = repo.getProducts(DataPreference.readData(getApplication<Application>(), "walletId"))
            .subscribeOn(Schedulers.io()).subscribe({ }, { it.printStackTrace() })
    }

    fun getAppConfig() {
        loader.postValue(true)
        appConfigDisposableObserver = object : DisposableObserver<AppConfigResponse>() {
            override fun onNext(t: AppConfigResponse) {
                val tempJson = Gson().toJson(t)
                processAppConfigResponse(tempJson)
                processResources(t)
                appConfigResponse.postValue(t)
                loader.postValue(false) }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        // Debounce forwards an item only after 400 ms pass with no newer one, so a burst of
        // emissions reaches onNext just once, with the latest value.
        repo.getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).debounce(
            400,
            TimeUnit.MILLISECONDS
        ).subscribe(appConfigDisposableObserver)
    }

    fun disposeElements() {
        try {
            // If getAppConfig was never called, reading the lateinit field throws, and the empty
            // catch swallows that.
            if (!appConfigDisposableObserver.isDisposed) appConfigDisposableObserver.dispose()
        } catch (e: Exception) { }
    }

    override fun onCleared() {
        productsDisposable?.dispose()
        super.onCleared()
    }
}

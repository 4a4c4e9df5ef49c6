/*
 * Exposes OTP request and verification to the UI through LiveData. Each call sets the shared
 * loader flag, disposes any earlier observer for the same operation, and subscribes to the
 * repository Observable on a new thread, delivering results on the main thread. A successful
 * request lands in resendResponse and a successful verification in otpResponse. Failures clear the
 * loader and post handleError's result to error, and onCleared disposes both observers.
 */
package com.prinovik.authentication.login.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.prinovik.authentication.login.repo.OtpRepository
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class OtpViewModel(application: Application, private val repo: OtpRepository) :
    BaseViewModel(application) {

    var otpResponse = MutableLiveData<BaseResponse>()
    var resendResponse = MutableLiveData<BaseResponse>()
    /**
     * These fields are kept so that a repeated call or onCleared can dispose the pending
     * subscription. They stay lateinit until the first call, hence the isInitialized checks.
     */
    private lateinit var getOtpResponseDisposableObserver: DisposableObserver<BaseResponse>
    private lateinit var verifyOtpResponseDisposableObserver: DisposableObserver<BaseResponse>

    fun getOtp() {
        loader.postValue(true)
        if (::getOtpResponseDisposableObserver.isInitialized) getOtpResponseDisposableObserver.dispose()
        getOtpResponseDisposableObserver =
            object : DisposableObserver<BaseResponse>() {
                override fun onNext(serverResult: BaseResponse) {
                    resendResponse.postValue(serverResult)
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    loader.postValue(false)
                    error.postValue(handleError(e))
                }

                override fun onComplete() {}
            }
        // debounce holds each item for 400 ms and drops it if another follows sooner. An item
        // still pending when the source completes is emitted at that point.
        repo.getOtp()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(getOtpResponseDisposableObserver)
    }

    fun verifyOtp(smsOtp: String? = null, emailOtp: String? = null) {
        loader.postValue(true)
        // Disposing the previous observer means only the latest verification attempt can post to
        // otpResponse or clear the loader.
        if (::verifyOtpResponseDisposableObserver.isInitialized) verifyOtpResponseDisposableObserver.dispose()
        verifyOtpResponseDisposableObserver =
            object : DisposableObserver<BaseResponse>() {
                override fun onNext(serverResult: BaseResponse) {
                    otpResponse.postValue(serverResult)
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    loader.postValue(false)
                    error.postValue(handleError(e))
                }

                override fun onComplete() {}
            }
        repo.verifyOtp(smsOtp, emailOtp)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(verifyOtpResponseDisposableObserver)
    }

    override fun onCleared() {
        if (::getOtpResponseDisposableObserver.isInitialized) getOtpResponseDisposableObserver.dispose()
        if (::verifyOtpResponseDisposableObserver.isInitialized) verifyOtpResponseDisposableObserver.dispose()
        super.onCleared()
    }
}

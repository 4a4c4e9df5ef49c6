/*
 * Sends the password change through the repository's changeEmail call, subscribing on a new thread
 * and observing on the main thread. It reports through changePasswordResponse, error and the base
 * loader. The fragment reads and sets isAlreadyUpdated directly. Each call replaces the observer
 * field, so disposeElements can only cancel the latest request.
 */
package com.prinovik.settings.password

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.repo.SettingRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ChangePasswordViewModel(
    application: Application,
    private val repo: SettingRepository
) : BaseViewModel(application) {

    /**
     * This is set with value rather than postValue, which relies on observeOn delivering on the
     * main thread.
     */
    val changePasswordResponse: MutableLiveData<BaseResponse> = MutableLiveData()
    private lateinit var changePasswordResponseDisposableObserver: DisposableObserver<BaseResponse>
    val applicationContext = application
    var isAlreadyUpdated = false

    fun changePassword(email: String, request: ChangeEmailRequest) {
        loader.postValue(true)
        changePasswordResponseDisposableObserver =
            object : DisposableObserver<BaseResponse>() {
                // The loader is switched off in onNext and onError only, so onComplete needs no
                // work.
                override fun onComplete() {}
                override fun onNext(response: BaseResponse) {
                    changePasswordResponse.value = response
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }
            }
        repo.changeEmail(email, request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(changePasswordResponseDisposableObserver)
    }
    fun disposeElements() {
        // The catch also covers the case where changePassword never ran and the lateinit field is
        // still unassigned.
        try {
            if (!changePasswordResponseDisposableObserver.isDisposed) {
                changePasswordResponseDisposableObserver.dispose()
            }
        } catch (e: Exception) {
        }
    }
}

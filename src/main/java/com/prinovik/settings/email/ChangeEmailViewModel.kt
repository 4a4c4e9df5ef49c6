/*
 * Sends an email-change request through SettingRepository and reports the result to the UI through
 * LiveData. changeEmail turns the loader on and builds a new observer. It subscribes that observer
 * to the repository stream on a new thread, with results delivered on the main thread. The
 * observer then publishes the response or a mapped error and turns the loader off. disposeElements
 * cancels the subscription that was made last.
 */
package com.prinovik.settings.email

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

class ChangeEmailViewModel(application: Application,private val repo: SettingRepository) : BaseViewModel(application){

    val changeEmailResponse: MutableLiveData<BaseResponse> = MutableLiveData()
    val applicationContext: Application = application
  var isAlreadyUpdated = false

    fun changeEmail(email: String,request: ChangeEmailRequest) {
        loader.postValue(true)

        // Each call replaces this field, so disposeElements can cancel only the most recent
        // request.
        changeEmailResponseDisposableObserver = object : DisposableObserver<BaseResponse>() {
            override fun onNext(baseResponse: BaseResponse) {

                // Direct assignment works here because observeOn delivers onNext on the main
                // thread.
                changeEmailResponse.value = baseResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {}
        }

        repo.changeEmail(email,request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(changeEmailResponseDisposableObserver)
    }


    private lateinit var changeEmailResponseDisposableObserver: DisposableObserver<BaseResponse>

    fun disposeElements() {
        try {
            // Reading the lateinit field before changeEmail has ever run throws, and the catch
            // swallows that.
            if (!changeEmailResponseDisposableObserver.isDisposed) changeEmailResponseDisposableObserver.dispose()
        } catch (ignored: Exception) {
        }
    }
}

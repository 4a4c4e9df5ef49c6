/*
 * Fetches the app config and the SMS verification status, and builds the intent that hands the
 * prefilled SMS to a messaging app. Each fetch creates a DisposableObserver that raises the
 * loader, posts the result or error message to LiveData, and lowers the loader. The activity reads
 * the public checkSMSButton flag after sendSmsIntent sets it. disposeElements, run from onCleared,
 * cancels the latest subscriptions.
 */
package com.prinovik.authentication.morpc

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import androidx.lifecycle.MutableLiveData
import com.prinovik.authentication.model.SMSAuthStatusResponse
import com.prinovik.authentication.morpc.repo.SmsAuthRepository
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SmsAuthViewModel(application: Application, private val repo: SmsAuthRepository) :
    BaseViewModel(application) {
    /**
     * Set once the user tries to send and never reset here. The activity uses it to decide whether
     * to poll and whether failed replies count.
     */
    var checkSMSButton = false
    val applicationContext = application
    var appConfigResponse: MutableLiveData<AppConfigResponse> = MutableLiveData()
    var smsAuthStatusResponse: MutableLiveData<SMSAuthStatusResponse> = MutableLiveData()
    /**
     * Kept so disposeElements can cancel them. They are lateinit because each exists only after
     * its fetch ran.
     */
    private lateinit var appConfigDisposableObserver: DisposableObserver<AppConfigResponse>
    private lateinit var smsAuthStatusDisposableObserver: DisposableObserver<SMSAuthStatusResponse>



    fun getAppConfig() {
        loader.postValue(true)
        appConfigDisposableObserver = object : DisposableObserver<AppConfigResponse>() {
            override fun onComplete() {
            }

            override fun onNext(result: AppConfigResponse) {
                // The response goes to the processing helpers both as JSON and as an object,
                // before observers of appConfigResponse see it.
                val jsonString=  Gson().toJson(result)
                processAppConfigResponse(jsonString)
                processResources(result)
                appConfigResponse.postValue(result)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }
        // Subscribes on a new thread and delivers on the main thread. The debounce holds each item
        // until 400 ms pass without another, and a completing source releases its last item at
        // once.
        val disposableObservable =
            repo.getAppConfig().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
        disposableObservable.subscribe(appConfigDisposableObserver)
    }
    fun getSmsAuthStatus() {
        // Disposing the previous observer drops a reply still in flight. With the timer polling
        // every 5 s, only the newest request can post a result.
        if (::smsAuthStatusDisposableObserver.isInitialized) smsAuthStatusDisposableObserver.dispose()
        loader.postValue(true)
        smsAuthStatusDisposableObserver = object : DisposableObserver<SMSAuthStatusResponse>() {
            override fun onComplete() {
            }

            override fun onNext(result: SMSAuthStatusResponse) {
                smsAuthStatusResponse.postValue(result)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }
        val disposableObservable =
            repo.getSmsAuthStatus(Utilities.getDeviceId(applicationContext))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
        disposableObservable.subscribe(smsAuthStatusDisposableObserver)
    }

    /**
     * The latest app-config and SMS status observers are disposed. The catch also covers the lateinit field
     * when getAppConfig never ran.
     */
    fun disposeElements() {
        try {
            if (::smsAuthStatusDisposableObserver.isInitialized) smsAuthStatusDisposableObserver.dispose()
            if (!appConfigDisposableObserver.isDisposed)
                appConfigDisposableObserver.dispose()
        } catch (e: Exception) {

        }
    }

    /**
     * Subscriptions are cancelled when the view model is cleared, so no further replies get
     * posted.
     */
    override fun onCleared() {
        disposeElements()
        super.onCleared()
    }


    fun sendSmsIntent() {

        val message = Utilities.getSmsContent(applicationContext)
        val smsNumber = DataPreference.readData(applicationContext, "AgencyContactNumber")
        val sendIntent = Intent(Intent.ACTION_VIEW)
        val translateMessage = message



        // ACTION_VIEW on an smsto: URI with the mms-sms type asks a messaging app to open. The
        // recipient and body travel in the address and sms_body extras.
        sendIntent.setDataAndType(Uri.parse("smsto:"), "vnd.android-dir/mms-sms")
        // A new-task flag is required because the activity is launched from the application
        // context, not from an Activity.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.putExtra("address", smsNumber)

        sendIntent.putExtra(
            "sms_body",
            translateMessage
        )

        try {
            // Set before launching, so it stays true even if this launch throws and the fallback
            // path runs.
            checkSMSButton = true
            applicationContext.startActivity(sendIntent)

            MyLog.d("Finished sending SMS...", "")
        } catch (exception: Exception) {
            var defaultApp: String? = null
            // getDefaultSmsPackage exists only from API 19 on. Below that, defaultApp stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // After 4.4+
                defaultApp = Telephony.Sms.getDefaultSmsPackage(applicationContext)
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra("address", smsNumber)
            intent.putExtra(
                Intent.EXTRA_TEXT, message
            )
            // Without a default SMS package the intent is left open, so any app accepting plain
            // text may handle it.
            if (defaultApp != null) intent.setPackage(defaultApp)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                applicationContext.startActivity(intent)
            } catch (e: Exception) {
                // The error LiveData gets a message only when both launches fail.
                error.postValue("Failed to send SMS")
            }
        }
    }
}

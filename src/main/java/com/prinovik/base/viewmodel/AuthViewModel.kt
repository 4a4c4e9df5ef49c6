/*
 * Runs the AuthRepository calls and routes their results into preferences and LiveData. Each
 * public method builds a fresh DisposableObserver, keeps it in a lateinit field, and subscribes
 * the repository Observable on a new thread, observed on the main thread and debounced by 400 ms.
 * Tokens and update flags go to DataPreference. Auth and config results are posted to
 * secondAuthResponse and appConfigResponse, while progress and failures use the inherited loader
 * and error. handleError turns HTTP error bodies into a message and clears user data on
 * authentication failure codes.
 */
package com.prinovik.base.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.model.AppUpdateResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.base.repo.AuthRepository
import com.prinovik.ticketing.doa.EventsDAO
import com.prinovik.ticketing.models.Events
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.Constants
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import retrofit2.HttpException

class AuthViewModel(application: Application, private val repo: AuthRepository) : BaseViewModel(application) {


    private lateinit var appConfigDisposableObserver: DisposableObserver<AppConfigResponse>

    private lateinit var appUpdateResponseDisposableObserver: DisposableObserver<AppUpdateResponse>

    private lateinit var firstAUthDisposableObserverResponseResponse: DisposableObserver<FirstAuthResponse>

    private lateinit var helpTextDisposableObserver: DisposableObserver<String>

    private lateinit var secondAuthResponseResponseDisposableObserver: DisposableObserver<FirstAuthResponse>

    val applicationContext = application

    var secondAuthResponse = MutableLiveData<FirstAuthResponse>()

    var appConfigResponse = MutableLiveData<AppConfigResponse>()

    /**
     * This path never sets the loader to true, and it clears the loader only on error.
     */
    fun doGetFirstAuth() {


        firstAUthDisposableObserverResponseResponse = object : DisposableObserver<FirstAuthResponse>() {

            override fun onComplete() {

            }

            override fun onNext(authResponse: FirstAuthResponse) {

                // An empty token is dropped silently, leaving any previously saved first-auth
                // token in place.
                if (authResponse.access_token.isNotEmpty()) {
                    Utilities.saveFirstAuthToken(getApplication<Application>(), authResponse)
                }
            }

            override fun onError(e: Throwable) {
                loader.postValue(false)
            }

        }


        // debounce runs after observeOn, so onNext may arrive on debounce's timer thread rather
        // than the main thread. This is why the callbacks use postValue.
        repo.getFirstAuth().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).debounce(400, TimeUnit.MILLISECONDS).subscribe(firstAUthDisposableObserverResponseResponse)
    }


    /**
     * Requests the second auth token with the stored credentials and saves it
     */
    fun doGetSecondAuth() {


        // The response is posted to the LiveData whether or not it holds a token. Only the token
        // and its expiry are conditional.
        secondAuthResponseResponseDisposableObserver = object : DisposableObserver<FirstAuthResponse>() {

            override fun onComplete() {
            }

            override fun onNext(list: FirstAuthResponse) {
                loader.postValue(false)
                secondAuthResponse.postValue(list)

                //Save Auth tokens
                if (list.access_token.isNotEmpty()) {

                    DataPreference.writeData(applicationContext, "access_token", list.access_token)
                    // The expiry is the current time plus expires_in seconds converted to
                    // milliseconds. For example, now = 1,000,000 and expires_in = 3600 store
                    // "4600000".
                    DataPreference.writeData(applicationContext, "session_auth_time", ""+(System.currentTimeMillis()+(list.expires_in*1000)))
                }
            }

            override fun onError(e: Throwable) {
                // handleError may also clear the user's stored data when the response carries an
                // authentication failure code.
                error.postValue(handleError(e))
                loader.postValue(false)
            }

        }


        // Credentials are read from DataPreference when this method is called, so they must
        // already be stored.
        repo.getSecondAuth(DataPreference.readData(applicationContext, "email"), DataPreference.readData(applicationContext, "password"))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).debounce(400, TimeUnit.MILLISECONDS).subscribe(secondAuthResponseResponseDisposableObserver)
    }


    fun isAppUpdateAvailable() {


        appUpdateResponseDisposableObserver = object : DisposableObserver<AppUpdateResponse>() {

            override fun onComplete() {
            }

            override fun onNext(response: AppUpdateResponse) {
                loader.postValue(false)
                // A null result leaves the previous update flags in preferences, and the loader
                // has already been cleared above.
                if (response.result == null) return
                DataPreference.writeData(applicationContext, "app_update", response.result.update)
                DataPreference.writeData(applicationContext, "app_update_version", response.result.minAppVersion)
            }

            override fun onError(e: Throwable) {
                loader.postValue(false)
            }

        }


        // The installed app version is sent so the server can decide whether an update applies.
        repo.isUpdateAvailable(Utilities.getAppVersion(applicationContext)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(appUpdateResponseDisposableObserver)
    }


    fun getAppConfig() {
        // This is the only method here that sets the loader to true before its request.
        loader.postValue(true)
        appConfigDisposableObserver = object : DisposableObserver<AppConfigResponse>() {
            override fun onComplete() {
            }

            override fun onNext(response: AppConfigResponse) {
                // The response is serialized back to JSON for processAppConfigResponse. Both
                // processing steps run before the LiveData post is queued.
                val appConfig = Gson().toJson(response)
                processAppConfigResponse(appConfig)
                processResources(response)
                appConfigResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                // This uses the raw exception message rather than handleError, so HTTP error
                // bodies are not parsed here.
                error.postValue(e.message)
                loader.postValue(false)
            }

        }

        repo.getAppConfig().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).debounce(400, TimeUnit.MILLISECONDS).subscribe(appConfigDisposableObserver)
    }


    /**
     * Returns null when the database or its DAO is unavailable.
     */
    fun getEventsList(): LiveData<MutableList<Events>>? {
        val dao: EventsDAO? = AppDatabase.getDatabase(applicationContext)?.eventsDAO()
        return dao?.getEventsList()
    }


    /**
     * The error body can be read only once. If it is missing or is not valid BaseResponse JSON,
     * the exception is swallowed and the code check never runs, so user data is not cleared. The
     * fallback then returns the exception message, which is "null" when that message is absent.
     */
    override fun handleError(it: Throwable): String {
        try {
            if (it is HttpException) {
                val body: ResponseBody = it.response()!!.errorBody()!!
                val gson = Gson()
                val bodyString = body.string()
                Log.d("BARCODE_ERRO", bodyString)
                val error: BaseResponse = gson.fromJson(bodyString, BaseResponse::class.java)
                if (it.code() == Constants.AUTH_FAILURE_CODE || it.code() == Constants.UNAUTHORIZED_STATUS_CODE) {
                    clearDataOfUser()
                }
                return error.message
            }
        } catch (e: Exception) {

        }

        return it.message.toString()
    }


    /**
     * Calls the API for the help resources
     */
    fun getHelpResources() {
        // The downloaded text is ignored. Only errors reach the UI, through error and loader.
        helpTextDisposableObserver = object : DisposableObserver<String>() {
            override fun onComplete() {

            }

            override fun onNext(response: String) {

            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

        }
        // This uses the same preference key as HelpTextHelper, but this path does not cache the
        // response.
        val url = AppPreferences.readData(applicationContext, "HELP_TEXT_LAST_URL")
        repo.getHelpText(url).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).debounce(400, TimeUnit.MILLISECONDS).subscribe(helpTextDisposableObserver)

    }
}

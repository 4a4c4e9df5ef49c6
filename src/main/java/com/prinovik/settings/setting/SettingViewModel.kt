/*
 * Backs the settings screen: it fetches the card template, the customer ID card data and a
 * first-auth token through RxJava, deletes the account through a coroutine, and publishes each
 * outcome in LiveData fields while toggling the shared loader flag and posting failures to error.
 * Each fetch keeps its observer in a lateinit field so onCleared can dispose whichever were
 * created. Template and customer responses are also persisted in DataPreference under fixed keys,
 * and both requests read the id stored under user_id, so that value must be written before they
 * run.
 */
package com.prinovik.settings.setting

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.prinovik.authentication.login.repo.LoginRepository
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.base.repo.AuthRepository
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.settings.repo.SettingRepository
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.zalvino.iride.R

class SettingViewModel constructor(
    private val application: Application,
    private val repo: SettingRepository,
    private val authRepo: AuthRepository,
    private val loginRepository: LoginRepository
) : BaseViewModel(application) {
    val templateResponse = MutableLiveData<TemplateResponse>()
    val customerIdResponse = MutableLiveData<CustomerIdCardResponse>()
    /**
     * Reassigned on every getTemplate call, so onCleared disposes only the most recent
     * subscription.
     */
    private lateinit var templateResponseDisposableObserver: DisposableObserver<TemplateResponse>
    private lateinit var customerIdResponseDisposableObserver: DisposableObserver<CustomerIdCardResponse>
    val firstAuthResponse = MutableLiveData<FirstAuthResponse>()
    private lateinit var firstAUthDisposableObserverResponseResponse: DisposableObserver<FirstAuthResponse>
    /**
     * First is the success flag, second the message to show; the flag is false on every failure
     * path of deleteUser.
     */
    private val _deleteUserResponse = MutableLiveData<Pair<Boolean, String>>()
    val deleteUserResponse: LiveData<Pair<Boolean, String>>
        get() = _deleteUserResponse

    /**
     * Turns the loader on, calls loginRepository.deleteUser inside viewModelScope and posts
     * exactly one Pair. On an HTTP success it posts the body's success and message, falling back
     * to false and the failure string when the body or a field is null. On a non-success code or
     * any exception it posts false with the failure string.
     */
    fun deleteUser() {
        loader.postValue(true)
        viewModelScope.launch {
            try {
                val response = loginRepository.deleteUser()
                if (response.isSuccessful) {
                    _deleteUserResponse.postValue(
                        Pair(
                            response.body()?.success ?: false,
                            response.body()?.message
                                ?: application.getString(R.string.failed_to_delete_account)
                        )
                    )

                } else {
                    _deleteUserResponse.postValue(
                        Pair(
                            false,
                            application.getString(R.string.failed_to_delete_account)
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _deleteUserResponse.postValue(
                    Pair(
                        false,
                        application.getString(R.string.failed_to_delete_account)
                    )
                )
            } finally {
                // Runs on the success, failure and exception paths alike, so the loader is hidden
                // after every attempt.
                loader.postValue(false)
            }
        }
    }

    /**
     * Posts every response to firstAuthResponse, but saves the token only when access_token is
     * non-empty. Unlike the other fetches it never turns the loader on, although onError turns it
     * off.
     */
    fun doGetFirstAuth(isTokenForCard: Boolean = false) {
        firstAUthDisposableObserverResponseResponse = object : DisposableObserver<FirstAuthResponse>() {
            override fun onNext(authResponse: FirstAuthResponse) {
                if (authResponse.access_token.isNotEmpty()) {
                    Utilities.saveFirstAuthToken(getApplication(), authResponse)
                }
                firstAuthResponse.postValue(authResponse)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        // The request runs on a new thread and results come back on the main thread. debounce
        // drops any emission that another follows within 400 ms.
        val observable = authRepo.getFirstAuth()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400L, TimeUnit.MILLISECONDS)
        observable.subscribe(firstAUthDisposableObserverResponseResponse)
    }

    fun getTemplate() {
        loader.postValue(true)
        templateResponseDisposableObserver = object : DisposableObserver<TemplateResponse>() {
            override fun onNext(value: TemplateResponse) {
                templateResponse.value = value
                // Store the user data...
                if(value.portrait!=null) {
                    // Cached as JSON under userTemplateData only when portrait is present, so a
                    // response without one leaves any earlier cached template in place.
                    DataPreference.writeData(
                        application, "userTemplateData",
                        Gson().toJson(value, TemplateResponse::class.java)
                    )
                }
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                // Get user data from Server failed..
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        // The id is read from user_id at call time, so a value written later is picked up by the
        // next call.
        val observable = repo.getTemplate(
            DataPreference.readData(
                application, "user_id"
            )
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400L, TimeUnit.MILLISECONDS)

        observable.subscribe(templateResponseDisposableObserver)
    }

    fun getCustomerId() {
        loader.postValue(true)
        customerIdResponseDisposableObserver =
            object : DisposableObserver<CustomerIdCardResponse>() {
                override fun onNext(customerResponse: CustomerIdCardResponse) {
                    // Persisting comes before customerIdResponse changes, so observers of that
                    // LiveData already find the BackGroundData and userImageData values written
                    // here.
                    processResponse(customerResponse)
                    customerIdResponse.value = customerResponse
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    // Get user data from Server failed..
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {
                }
            }
        val observable = repo.getCustomerId(
            DataPreference.readData(
                application, "user_id"
            )
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400L, TimeUnit.MILLISECONDS)

        observable.subscribe(customerIdResponseDisposableObserver)
    }

    /**
     * Writes template64 to BackGroundData and existingPhoto to userImageData. Each key always
     * receives a value, with the marker No_Data_Assigned standing in for a null or empty field, so
     * an older stored value never survives a call.
     */
    fun processResponse(serverResult: CustomerIdCardResponse) {
        //Background
        if (serverResult.template64 == null || serverResult.template64 == "") {
            DataPreference.writeData(application, "BackGroundData","No_Data_Assigned"
            )
        } else {
            DataPreference.writeData(application, "BackGroundData",serverResult.template64)
        }
        if (serverResult.existingPhoto == null || serverResult.existingPhoto == "") {
            DataPreference.writeData(application, "userImageData", "No_Data_Assigned"
            )
        } else {
            DataPreference.writeData(application, "userImageData", serverResult.existingPhoto)
        }
    }

    /**
     * The isInitialized checks skip observers whose fetch was never started, since reading an
     * unset lateinit property throws.
     */
    override fun onCleared() {
        super.onCleared()
        if (::templateResponseDisposableObserver.isInitialized) templateResponseDisposableObserver.dispose()
        if (::customerIdResponseDisposableObserver.isInitialized) customerIdResponseDisposableObserver.dispose()
        if (::firstAUthDisposableObserverResponseResponse.isInitialized) firstAUthDisposableObserverResponseResponse.dispose()
    }
}

/*
 * Runs the sign-in flows of the authentication screens: two token requests, login, registration,
 * forgotten password and profile update. Each request method raises the inherited loader, builds a
 * DisposableObserver stored in a field, and subscribes it to a repository Observable that runs on
 * a new thread and is observed on the main thread. Results are posted to per-request
 * MutableLiveData, and failures go to the inherited error stream. Successful login, register and
 * update calls save the profile and credentials to DataPreference and the optional verification
 * flags to AppPreferences. The second token step also starts the customer-card and template
 * fetches, and disposeElements cancels the latest subscription of each kind.
 */
package com.prinovik.authentication.login.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.prinovik.authentication.login.ForgetPasswordResponse
import com.prinovik.authentication.login.repo.LoginRepository
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.model.RegisterObject
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.authentication.model.UserAccount
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.base.repo.AuthRepository
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

class LoginViewModel(
    private val application: Application,
    private val repo: LoginRepository,
    private val authRepo: AuthRepository
) : BaseViewModel(application) {
    var biometricFailedAttemptCount = 0

    /**
     * Each request method overwrites its own observer field on every call, so these fields only
     * hold the most recent subscription of each kind, and that is all disposeElements can dispose.
     */
    private lateinit var disposableObserver: DisposableObserver<LoginResponse>
    private lateinit var registerDisposableObserver: DisposableObserver<LoginResponse>
    private lateinit var updateDisposableObserver: DisposableObserver<LoginResponse>
    private lateinit var firstAUthDisposableObserverResponse: DisposableObserver<FirstAuthResponse>
    private lateinit var secondAUthDisposableObserver: DisposableObserver<FirstAuthResponse>
    private lateinit var forgotPasswordDisposableObserver: DisposableObserver<ForgetPasswordResponse>
    /**
     * Receives the successful login response. A failed login posts to the inherited error stream
     * instead.
     */
    var mutableLiveData = MutableLiveData<LoginResponse>()
    /**
     * Receives both successful registrations and, for HTTP errors whose body parses as a
     * LoginResponse, the parsed error body, so observers must check the content rather than assume
     * success.
     */
    var registerResponse = MutableLiveData<LoginResponse>()
    var updateUserResponse = MutableLiveData<LoginResponse>()
    var mutableLiveDataFirstAuthResponse = MutableLiveData<FirstAuthResponse>()
    var mutableLiveDataSecondAuthResponse = MutableLiveData<FirstAuthResponse>()
    var forgotPasswordResponse = MutableLiveData<ForgetPasswordResponse>()
    /**
     * These four flags are set to true by the click handlers below. Nothing in this class sets
     * them back to false.
     */
    var loginClicked = MutableLiveData<Boolean>()
    var registerClicked = MutableLiveData<Boolean>()
    var forgetPassClicked = MutableLiveData<Boolean>()
    var continueAsGuestClicked = MutableLiveData<Boolean>()


    /**
     * Starting every click flag at false gives observers a defined first value instead of an unset
     * LiveData.
     */
    init {
        loginClicked.value = false
        registerClicked.value = false
        forgetPassClicked.value = false
        continueAsGuestClicked.value = false
    }

    /**
     * Uses setValue (the value property), which LiveData only accepts on the main thread, so these
     * handlers are meant to be called from UI bindings.
     */
    fun login() {
        loginClicked.value = true
    }

    fun register() {
        registerClicked.value = true
    }

    fun forgetPassword() {
        forgetPassClicked.value = true
    }

    fun continueAsGuest() {
        continueAsGuestClicked.value = true

    }


    /**
     * Fetches the first-stage token, with no user input, and hands the response to Utilities for
     * storage before notifying observers.
     */
    fun doGetFirstAuth() {

        loader.postValue(true)
        firstAUthDisposableObserverResponse = object : DisposableObserver<FirstAuthResponse>() {
            override fun onNext(it: FirstAuthResponse) {
                Utilities.saveFirstAuthToken(application, it)
                loader.postValue(false)
                mutableLiveDataFirstAuthResponse.postValue(it)

            }

            override fun onError(it: Throwable) {

                error.postValue(handleError(it))
                loader.postValue(false)

            }

            override fun onComplete() {
            }
        }
        // debounce keeps an item only if no newer one follows within 400 ms. For a source that
        // emits once and then completes, the pending item is released when the source completes.
        val firstAuthCall: Observable<FirstAuthResponse> = authRepo.getFirstAuth()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        firstAuthCall.subscribe(firstAUthDisposableObserverResponse)
    }

    /**
     * Exchanges the user's email and password for an access token. On success it stores the token
     * and its expiry, then starts the per-user customer-card and template fetches for userId.
     */
    fun doGetSecondAuth(email: String, password: String, userId: String) {

        loader.postValue(true)
        secondAUthDisposableObserver = object : DisposableObserver<FirstAuthResponse>() {
            override fun onNext(it: FirstAuthResponse) {
                // The expiry is stored as an absolute time in milliseconds, as a string. With
                // expires_in = 3600, it stores now + 3,600,000 ms.
                DataPreference.writeData(application, "access_token", it.access_token)
                DataPreference.writeData(
                    application,
                    "session_auth_time",
                    "" + (System.currentTimeMillis() + it.expires_in * 1000)
                )
                loader.postValue(false)
                // These two fetches run on their own and are not awaited, so the second-auth
                // response may reach observers before their data is saved.
                getCustomerId(userId)
                getTemplate(userId)
                mutableLiveDataSecondAuthResponse.postValue(it)

            }

            override fun onError(it: Throwable) {

                error.postValue(handleError(it))
                loader.postValue(false)

            }

            override fun onComplete() {
            }
        }
        val firstAuthCall: Observable<FirstAuthResponse> = authRepo.getSecondAuth(email, password)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        firstAuthCall.subscribe(secondAUthDisposableObserver)
    }

    /**
     * Logs in and, before posting the response, saves the returned account together with the
     * password from the request, since the response itself is not used as the source of the
     * password.
     */
    fun doLogin(loginObject: LoginObject) {
        loader.postValue(true)
        disposableObserver = object : DisposableObserver<LoginResponse>() {
            override fun onNext(list: LoginResponse) {
                saveUsersData(list.result, loginObject.password)

                mutableLiveData.postValue(list)
                loader.postValue(false)

            }

            // postValue is used throughout rather than setValue, because it hands the value to the
            // main thread whichever thread the callback runs on.
            override fun onError(it: Throwable) {
                loader.postValue(false)
                error.postValue(handleError(it))
            }

            override fun onComplete() {

            }
        }
        val getItemsCall: Observable<LoginResponse> = repo.doLogin(loginObject)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        getItemsCall.subscribe(disposableObserver)
    }

    //  registering user
    fun doRegister(registerObject: RegisterObject) {
        loader.postValue(true)
        registerDisposableObserver = object : DisposableObserver<LoginResponse>() {
            override fun onNext(list: LoginResponse) {
                saveUsersData(list.result, registerObject.password)
                registerResponse.postValue(list)
                loader.postValue(false)

            }

            override fun onError(it: Throwable) {
                loader.postValue(false)

                // For HTTP errors the server's error body is read as a LoginResponse. Its nullable
                // verification flags are stored, and the parsed object is posted as a normal
                // register response. Any other throwable goes straight to the error stream.
                if (it is HttpException) {
                    val body = it.response()!!.errorBody()
                    // errorBody().string() consumes the body, so the JSON can only be read once
                    // and is kept in this local for both logging and parsing.
                    val json: String = body!!.string()
                    Log.d("BARCODE_ERRO", json)

                    // If Gson fails, or the parsed result is missing so that reading its flags
                    // throws, the catch falls back to the generic error path with the original
                    // HttpException.
                    try {
                        val gson = Gson()
                        val dataResponse = gson.fromJson(json, LoginResponse::class.java)
                        dataResponse.result.isEMailVerificationEnabled?.let {
                            AppPreferences.writeData(
                                getApplication(),
                                "isEMailVerificationEnabled",
                                it
                            )
                        }
                        dataResponse.result.isSmsVerificationEnabled?.let {
                            AppPreferences.writeData(
                                getApplication(),
                                "isSmsVerificationEnabled",
                                it
                            )
                        }


                        registerResponse.postValue(dataResponse)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        error.postValue(handleError(it))


                    }
                } else {
                    error.postValue(handleError(it))

                }
            }

            override fun onComplete() {

            }
        }
        val getItemsCall: Observable<LoginResponse> = repo.doRegister(registerObject)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        getItemsCall.subscribe(registerDisposableObserver)
    }

    /**
     * Copies the account into DataPreference under fixed keys that other screens read: the full
     * object as JSON, then individual fields, and the plain password passed in by the caller.
     */
    private fun saveUsersData(obj: UserAccount, password: String) {

        DataPreference.writeData(application, "USER_DATA", Gson().toJson(obj))
        DataPreference.writeData(application, "NEED_ADDITIONAL_AUTH", obj.needs_additional_auth)
        DataPreference.writeData(application, "email", obj.emailaddress)
        DataPreference.writeData(application, "password", password)
        DataPreference.writeData(application, "user_id", obj.accountid)
        DataPreference.writeData(application, "First_Name", obj.firstname)
        DataPreference.writeData(application, "Last_Name", obj.lastname)
        DataPreference.writeData(application, "profile_type", obj.profiletype)
        DataPreference.writeData(application, "canCreateMoreWallets ", obj.canCreateMoreWallets)
        DataPreference.writeData(application, "isAgencyUser", obj.isAgencyUser)
        // The DataPreference key "isEMailVerificationEnabled" takes needEMailVerification here,
        // while the nullable isEMailVerificationEnabled flag of the same name goes to
        // AppPreferences further down.
        DataPreference.writeData(application, "isEMailVerificationEnabled", obj.needEMailVerification)
        DataPreference.writeData(
            application,
            "needSmsVerification",
            obj.needSmsVerification
        )
        // The first fare code is stored. A null list or an empty list both give "NA", since
        // getOrNull(0) returns null for an empty list.
        DataPreference.writeData(
            application,
            "customer_fare_code",
            obj.farecode?.getOrNull(0) ?: "NA"
        )
        DataPreference.writeData(application, "org_name", obj.orgname)

        // The AppPreferences flags are only written when the server sends them, so a missing flag
        // leaves the previously stored value in place.
        obj.isEMailVerificationEnabled?.let {
            AppPreferences.writeData(getApplication(), "isEMailVerificationEnabled", it)
        }
        obj.isSmsVerificationEnabled?.let {
            AppPreferences.writeData(getApplication(), "isSmsVerificationEnabled", it)
        }
    }

    /**
     * Requests a password reset for the email and posts the server's response. Unlike register and
     * update, an HTTP error here is not parsed and goes to the error stream.
     */
    fun doForgotPassword(email: String) {
        loader.postValue(true)
        forgotPasswordDisposableObserver = object : DisposableObserver<ForgetPasswordResponse>() {
            override fun onNext(list: ForgetPasswordResponse) {

                forgotPasswordResponse.postValue(list)
                loader.postValue(false)

            }

            override fun onError(it: Throwable) {
                loader.postValue(false)
                error.postValue(handleError(it))

            }

            override fun onComplete() {

            }
        }
        val getItemsCall: Observable<ForgetPasswordResponse> = repo.getPassword(email)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        getItemsCall.subscribe(forgotPasswordDisposableObserver)
    }

    /**
     * Cancels the latest subscription of each request kind. Disposing only stops the callbacks and
     * does not clear the LiveData values already posted.
     */
    fun disposeElements() {
        // disposableObserver is read without an isInitialized check. If doLogin was never called,
        // the resulting UninitializedPropertyAccessException is caught and printed. The other
        // fields are checked before use.
        try {
            if (!disposableObserver.isDisposed)
                disposableObserver.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::registerDisposableObserver.isInitialized) registerDisposableObserver.dispose()
        if (::updateDisposableObserver.isInitialized) updateDisposableObserver.dispose()
        if (::firstAUthDisposableObserverResponse.isInitialized) firstAUthDisposableObserverResponse.dispose()
        if (::secondAUthDisposableObserver.isInitialized) secondAUthDisposableObserver.dispose()
        if (::templateResponseDisposableObserver.isInitialized) templateResponseDisposableObserver.dispose()
        if (::customerIdResponseDisposableObserver.isInitialized) customerIdResponseDisposableObserver.dispose()
    }

    private lateinit var templateResponseDisposableObserver: DisposableObserver<TemplateResponse>
    /**
     * Fetches the user's template, which is started after second auth and after a profile update.
     * It never raises the loader itself, but its onError lowers it.
     */
    fun getTemplate(userId: String) {
        templateResponseDisposableObserver = object : DisposableObserver<TemplateResponse>() {
            override fun onNext(response: TemplateResponse) {
                // The template is only saved when portrait is present. Otherwise any earlier
                // "userTemplateData" value stays as it was.
                if (response.portrait != null) {
                    val gson = Gson()
                    // The whole TemplateResponse is stored as JSON, so readers must deserialize it
                    // with the same class.
                    val json = gson.toJson(response, TemplateResponse::class.java)
                    DataPreference.writeData(
                        application,
                        "userTemplateData",
                        json.toString()
                    )

                }

            }

            override fun onError(it: Throwable) {

                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        val firstAuthCall: Observable<TemplateResponse> = authRepo.getTemplate(userId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        firstAuthCall.subscribe(templateResponseDisposableObserver)
    }

    private lateinit var customerIdResponseDisposableObserver: DisposableObserver<CustomerIdCardResponse>
    /**
     * Fetches the customer-card data for the user and stores the background template and photo. A
     * missing value is stored as the marker "No_Data_Assigned" rather than being skipped.
     */
    fun getCustomerId(userId: String) {
        customerIdResponseDisposableObserver = object : DisposableObserver<CustomerIdCardResponse>() {
            override fun onNext(serverResult: CustomerIdCardResponse) {

                // isNullOrEmpty treats both null and "" as missing, so either one stores the
                // marker. This replaces whatever was stored before, unlike the template fetch.
                if (!serverResult.template64.isNullOrEmpty()) {
                    DataPreference.writeData(application, "BackGroundData", serverResult.template64)

                } else
                    DataPreference.writeData(application, "BackGroundData", "No_Data_Assigned")

                if (!serverResult.existingPhoto.isNullOrEmpty()) {

                    DataPreference.writeData(
                        application,
                        "userImageData",
                        serverResult.existingPhoto
                    )

                } else
                    DataPreference.writeData(
                        application,
                        "userImageData",
                        "No_Data_Assigned"
                    )
            }

            override fun onError(it: Throwable) {

                loader.postValue(false)

            }

            override fun onComplete() {
            }
        }
        val firstAuthCall = authRepo.getCustomerId(userId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        firstAuthCall.subscribe(customerIdResponseDisposableObserver)
    }

    /**
     * Sends the profile change for the given email. On success it updates the saved credentials
     * and names from the request object, not from the response, then refreshes the customer card
     * and template.
     */
    fun doUpdateUser(
        updateUserObject: UpdateUserObject,
        email: String,
        userId: String
    ) {
        loader.postValue(true)
        updateDisposableObserver = object : DisposableObserver<LoginResponse>() {
            override fun onNext(response: LoginResponse) {
                DataPreference.writeData(
                    application,
                    "email",
                    updateUserObject.emailaddress
                )
                DataPreference.writeData(
                    application,
                    "password",
                    updateUserObject.password
                )
                DataPreference.writeData(
                    application,
                    "First_Name",
                    updateUserObject.firstname
                )
                DataPreference.writeData(
                    application,
                    "Last_Name",
                    updateUserObject.lastname
                )
                loader.postValue(false)
                updateUserResponse.postValue(response)
                // The refreshes start after the update response has already been posted, so
                // observers see the update before the card and template data are saved.
                getCustomerId(userId)
                getTemplate(userId)
            }

            override fun onError(it: Throwable) {

                loader.postValue(false)
                // This HTTP error handling matches doRegister: the error body is parsed as a
                // LoginResponse, its verification flags are saved, and it is posted as a normal
                // update response, falling back to the error stream if parsing fails.
                if (it is HttpException) {
                    val body = it.response()!!.errorBody()
                    val json: String = body!!.string()
                    try {
                        val gson = Gson()
                        val dataResponse = gson.fromJson(json, LoginResponse::class.java)
                        dataResponse.result.isEMailVerificationEnabled?.let {
                            AppPreferences.writeData(
                                getApplication(),
                                "isEMailVerificationEnabled",
                                it
                            )
                        }
                        dataResponse.result.isSmsVerificationEnabled?.let {
                            AppPreferences.writeData(
                                getApplication(),
                                "isSmsVerificationEnabled",
                                it
                            )
                        }
                        updateUserResponse.postValue(dataResponse)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        error.postValue(handleError(it))

                    }
                } else {
                    error.postValue(handleError(it))

                }
            }

            override fun onComplete() {

            }
        }
        // The email is passed to the repository separately from updateUserObject, which carries
        // its own emailaddress that is the one saved on success.
        val getItemsCall: Observable<LoginResponse> = repo.doUpdateUser(updateUserObject, email)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        getItemsCall.subscribe(updateDisposableObserver)
    }
}

/*
 * Serves as the base of the screen view models. It turns failed server calls into messages for the
 * error LiveData, stores app config values in the two preference stores, and runs the logout that
 * follows an auth failure. handleError reads an HttpException body; on the auth-failure code it
 * calls clearDataOfUser, which looks at pending events and connectivity and chooses a
 * listener-gated logout, an offline notice or a background sync job. processAppConfigResponse
 * parses raw JSON and writes flags, limits and module settings, with defaults for some absent
 * keys, and returns false on a parse error; processResources stores resource urls, service keys
 * and push data from the mapped config object. Both logout methods set
 * DataPreference.isForceLoggingOut before clearing preferences, so later handleError calls return
 * the raw message, and then start a fresh screen and end the process.
 */
package com.prinovik.base.viewmodel

import android.app.Application
import android.content.DialogInterface
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import android.content.Intent

import com.prinovik.authentication.login.GBiometricLoginActivity
import com.prinovik.barcode.services.EventSyncServiceForSafeLogout
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.model.ErrorResponse
import com.prinovik.biometric.shouldDisplayBiometricAuthPrompt
import com.prinovik.notification.PushNotificationHandler
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.BiometricLoginPreference
import com.prinovik.utils.Constants
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.google.gson.Gson

import org.zalvino.iride.R

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Open so feature view models can extend it and override handleError. It holds the Application
 * rather than an activity, so every preference write, database access and activity start uses the
 * application context.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Makes the 401 path signal callSecondAuth at most once per view model instance. Nothing here
     * resets it, so each later 401 only returns the body's message.
     */
    private var isSecondAuthCalled = false
    companion object {
        /**
         * Gets the logout action as an argument and decides when to run it. If no listener is set, the
         * safe logout never happens. Shared by every view model, so a 420 in any of them reaches the
         * screen that set it (BaseActivity sets it on resume).
         */
        private var walletReleasedAlertRequestListener: ((() -> Unit) -> Unit)? = null
    }

    private val mContext = application
    /**
     * showing errors
     *
     */
    var error = MutableLiveData<String>()
    /**
     * showing loader
     *
     */
    var loader = MutableLiveData<Boolean>()
    /**
     * Set to true by handleError on the first 401 so an observer can make the second auth call. It
     * is set with value, not postValue, so that path must run on the main thread.
     */
    var callSecondAuth = MutableLiveData<Boolean>()
    /**
     * check internet connection
     *
     */
    val utils = NetworkUtils(application)

    /**
     * Handle the error server responses
     */
    open fun handleError(it: Throwable): String {
        // Once a logout has begun, no body is parsed and clearDataOfUser is not called again, so a
        // burst of failing calls cannot start a second logout.
        if (DataPreference.isForceLoggingOut) {
            return it.message.toString()
        }
        try {
            if (it is HttpException) {
                // Both !! throw when there is no response or error body, and the catch below then
                // returns the throwable's own message. The body can be read with string() only
                // once, so result is reused for both parses.
                val responseBody = it.response()!!.errorBody()
                val result = responseBody!!.string()
                Log.d("BARCODE_ERRO", result)
                // The same JSON is parsed twice: as BaseResponse for its message, and in the last
                // branch as ErrorResponse.
                val responseModel = Gson().fromJson<BaseResponse>(result, BaseResponse::class.java)
                // An auth failure starts the logout flow and still returns the body's message to
                // the caller.
                if (it.code() == Constants.AUTH_FAILURE_CODE) {
                    clearDataOfUser()
                } else if (it.code() == Constants.UNAUTHORIZED_STATUS_CODE) {
                    /*Code 401 means the app should make the second auth call, only once*/
                    if (!isSecondAuthCalled) {
                        callSecondAuth.value = true
                        isSecondAuthCalled = true
                    }
                } else {
                    // For a body with message x and error_description y, the method returns y.
                    // Without error_description it returns x.
                    var errorResponse = Gson().fromJson<ErrorResponse>(result, ErrorResponse::class.java)
                    if (errorResponse.error_description != null) {
                        responseModel.message = errorResponse.error_description
                    }
                }
                // postValue may be called from any thread, so the loader is hidden on whatever
                // thread the error arrives. It is not hidden for non-HTTP errors or when parsing
                // throws.
                loader.postValue(false)
                return responseModel.message
            } else {
                return it.message.toString()
            }
        } catch (exception: Exception) {
            // Covers a missing body, JSON that Gson cannot map, and any exception thrown inside
            // clearDataOfUser. The caller still receives a message.
            return it.message.toString()
        }
    }

    /**
     * Store the resource urls, the service keys and the push notification data of the app config
     */
    fun processResources(serverResult: AppConfigResponse) {
        //Save the barcode background image url if available
        if (serverResult.resources != null) {
            // Each url and lastmodified value is written only when present, so a missing field
            // keeps the value saved by an earlier config.
            val barcodeImageResponse = serverResult.resources?.barcodeBackground
            val logoImageResponse = serverResult.resources?.barcodeTimerLogo

            if (barcodeImageResponse != null) {
                if (barcodeImageResponse.url != null)
                    DataPreference.writeData(
                        mContext, "barcode_image_response", barcodeImageResponse.url!!)
                if (barcodeImageResponse.lastmodified != null)
                    DataPreference.writeData(
                        mContext, "barcode_image_modified", barcodeImageResponse.lastmodified!!)
            }

            if (logoImageResponse != null) {
                if (logoImageResponse.url != null)
                    DataPreference.writeData(
                        mContext, "barcode_logo_response", logoImageResponse.url!!)
                if (logoImageResponse.lastmodified != null)
                    DataPreference.writeData(
                        mContext, "barcode_logo_modified", logoImageResponse.lastmodified!!)
            }
            var helptextResponse = serverResult.resources?.helpText
            // Unlike the barcode entries, the help text entries are always overwritten, with an
            // empty string when absent.
            AppPreferences.writeData(mContext, "HELP_TEXT_LAST_MODIFIED", helptextResponse?.lastmodified ?: "")
            AppPreferences.writeData(mContext, "HELP_TEXT_LAST_URL", helptextResponse?.url ?: "")
        }

        //Save google map api key
        val googleMapAPIKey = serverResult.android
        // The bundled string resource is stored only when the whole android section is missing.
        // When the section exists, its own key or the placeholder below replaces it.
        if (googleMapAPIKey == null) {
            AppPreferences.writeData(mContext, "GOOGLE_API_KEY", mContext.getString(R.string.googlemaps_key))
        }

        val noDataAssigned = "No_Data_Assigned"
        // A missing googleMapsKey or appcenterId inside the section stores the No_Data_Assigned
        // text, not an empty string.
        googleMapAPIKey?.let {
            AppPreferences.writeData(mContext, "GOOGLE_API_KEY", it!!.googleMapsKey ?: noDataAssigned)
            AppPreferences.writeData(mContext, "APP_CENTER_KEY", it!!.appcenterId ?: noDataAssigned)
        }

        // Save push notifications data in preference
        if (serverResult.pushnotifications != null) {
            // The section is stored as JSON text before PushNotificationHandler.handle is called.
            // Without the section neither step runs and the earlier stored value stays.
            AppPreferences.writeData(mContext, "pushnotifications", Gson().toJson(serverResult.pushnotifications) ?: noDataAssigned)
            PushNotificationHandler.handle(mContext)
        }
    }

    /**
     * Process the app config response and handle values accordingly
     */
    fun processAppConfigResponse(serverResult: String): Boolean {
        // handle response
        try {

            // Any JSONException from here on aborts the rest of the parse and returns false. That
            // includes a getX call on a key with an unusable value, so the keys after the failing
            // one keep their earlier stored values.
            val appConfigResponse = JSONObject(serverResult)
            var
                    isSaveCardEnabled = "true"
            if (appConfigResponse.has("isSavedCardEnabled"))
                isSaveCardEnabled = appConfigResponse.optString("isSavedCardEnabled", "true")

            // The save-card flag defaults to enabled when absent. parseBoolean gives true only for
            // the text true, ignoring case, so a value such as yes stores false.
            DataPreference.writeData(
                    mContext,
                    "IS_SAVE_CARD_ENABLE",
                    java.lang.Boolean.parseBoolean(isSaveCardEnabled)
            )
            // An absent key stores false, unlike the save-card flag, which defaults to true.
            if (appConfigResponse.has("canRetrieveOtherDeviceWallets")) {
                val canRetrieveOtherDeviceWallets = appConfigResponse.getBoolean("canRetrieveOtherDeviceWallets")
                DataPreference.writeData(
                    mContext,
                    "canRetrieveOtherDeviceWallets",
                    canRetrieveOtherDeviceWallets
                )
            } else {
                DataPreference.writeData(
                    mContext,
                    "canRetrieveOtherDeviceWallets",
                    false
                )
            }
            if (appConfigResponse.has("TransitId")) {
                // The id is stored as its decimal text, so 7 becomes "7". An absent key leaves the
                // earlier value.
                val transitIdResponse = appConfigResponse.getInt("TransitId")
                DataPreference.writeData(
                        mContext,
                        "transit_id",
                        "$transitIdResponse"
                )
            }

            if (appConfigResponse.has("key12")) {
                val key12Response = appConfigResponse.getString("key12")
                DataPreference.writeData(
                        mContext,
                        "key12",
                        key12Response
                )
            }

            if (appConfigResponse.has("AgencyId")) {
                val agencyIdResponse = appConfigResponse.getString("AgencyId")
                DataPreference.writeData(
                        mContext,
                        "agency_id",
                        "$agencyIdResponse"
                )
            }

            if (appConfigResponse.has("orderLimits")) {
                val orderLimitsObject = appConfigResponse.getJSONObject("orderLimits")

                if (orderLimitsObject.has("registeredUser")) {
                    val registeredUserObject = orderLimitsObject.getJSONObject("registeredUser")

                    // optDouble returns NaN for a missing or non-numeric value, and the stored
                    // text is then NaN. A max of 50 is stored as "50.0".
                    val minRegisteredLimit = registeredUserObject.optDouble("min")
                    val maxRegisteredLimit = registeredUserObject.optDouble("max")

                    DataPreference.writeData(
                            mContext,
                            "maximum_purchase_limit",
                            "$maxRegisteredLimit"
                    )

                    DataPreference.writeData(
                            mContext,
                            "minimum_purchase_limit",
                            "$minRegisteredLimit"
                    )
                }

                if (orderLimitsObject.has("orgUser")) {
                    // Same shape as registeredUser, stored under the org_ keys.
                    val registeredUserObject = orderLimitsObject.getJSONObject("orgUser")
                    val minRegisteredLimit = registeredUserObject.optDouble("min")
                    val maxRegisteredLimit = registeredUserObject.optDouble("max")
                    DataPreference.writeData(mContext, "org_maximum_purchase_limit", "$maxRegisteredLimit")
                    DataPreference.writeData(mContext, "org_minimum_purchase_limit", "$minRegisteredLimit")
                }

                if (orderLimitsObject.has("accountBalance")) {
                    val accountBalanceUserObject = orderLimitsObject.getJSONObject("accountBalance")
                    // Max and min are read the same way as above: 100 becomes "100.0", and a
                    // missing one becomes NaN.
                    val maxAccountBalanceLimit = accountBalanceUserObject.optDouble("max")
                    val minAccountBalanceLimit = accountBalanceUserObject.optDouble("min")
                    DataPreference.writeData(
                            mContext,
                            "account_balance_limit",
                            "$maxAccountBalanceLimit"
                    )
                    DataPreference.writeData(
                            mContext,
                            "account_balance_limit_min",
                            "$minAccountBalanceLimit"
                    )
                }

                if (orderLimitsObject.has("guestUser")) {
                    val guestUserObject = orderLimitsObject.getJSONObject("guestUser")

                    // Unlike the other limit groups, getLong throws when min or max is missing,
                    // which ends the whole parse with false. A value of 25.9 is truncated and
                    // stored as "25".
                    val minGuestLimit = guestUserObject.getLong("min")
                    val maxGuestLimit = guestUserObject.getLong("max")

                    DataPreference.writeData(
                            mContext,
                            "guest_maximum_purchase_limit",
                            "$maxGuestLimit"
                    )
                    DataPreference.writeData(
                            mContext,
                            "guest_minimum_purchase_limit",
                            "$minGuestLimit"
                    )
                }
            }

            //For capped json
            if (appConfigResponse.has("LoyaltyProgram")) {
                val loyaltyProgramObject = appConfigResponse.getJSONObject("LoyaltyProgram")

                // Both entries are read as JSON objects, not arrays. Each is stored as its JSON
                // text only when present, and logged.
                val bonusAmountJsonArray = if (loyaltyProgramObject.has("BONUS_RIDE"))
                    loyaltyProgramObject.getJSONObject("BONUS_RIDE")
                else null

                val cappedAmountJsonArray = if (loyaltyProgramObject.has("CAPPED_RIDE"))
                    loyaltyProgramObject.getJSONObject("CAPPED_RIDE")
                else null

                if (cappedAmountJsonArray != null) {
                    DataPreference.writeData(mContext, "capped_ride_json", "$cappedAmountJsonArray")
                    MyLog.d("CAPPED_JSON", "" + cappedAmountJsonArray.toString())
                }
                if (bonusAmountJsonArray != null) {
                    DataPreference.writeData(mContext, "bonus_ride_json", "$bonusAmountJsonArray")
                    MyLog.d("CAPPED_JSON", "" + bonusAmountJsonArray.toString())
                }
            }

            if (appConfigResponse.has("EndOfTransitDay")) {
                // Stored multiplied by 60: 240 is written as "14400".
                val endOfTransitDayMin = appConfigResponse.getInt("EndOfTransitDay")

                DataPreference.writeData(
                        mContext,
                        "EndOfTransitDay",
                        "${endOfTransitDayMin * 60}"
                )
            }

            if (appConfigResponse.has("AgencyId")) {
                val agencyIdResponse = appConfigResponse.getString("AgencyId")
                DataPreference.writeData(
                        mContext,
                        "agency_id",
                        agencyIdResponse
                )
            }

            if (appConfigResponse.has("AgencyContactNumber")) {
                val agencyContactNumber = appConfigResponse.getString("AgencyContactNumber")
                DataPreference.writeData(
                        mContext,
                        "AgencyContactNumber",
                        agencyContactNumber
                )
            }
            // Stored as the integer's text. An absent key leaves the earlier value.
            if (appConfigResponse.has("barcodeActivationOffsetInMins")) {
                val offsetInMins = appConfigResponse.getInt("barcodeActivationOffsetInMins")
                DataPreference.writeData(
                        mContext,
                        "barcodeActivationOffsetInMins",
                        "$offsetInMins"
                )
            }

            if (appConfigResponse.has("eula")) {
                val eulaObject = appConfigResponse.getJSONObject("eula")
                // The path goes to DataPreference and the version to AppPreferences, each only
                // when present.
                if (eulaObject.has("path"))
                    DataPreference.writeData(
                            mContext,
                            "eula", "" + eulaObject.getString("path")
                    )

                if (eulaObject.has("version"))
                    AppPreferences.writeData(
                                mContext,
                        "current_eula_version",
                            ""+eulaObject.getInt("version")
                    )
            }

            if (appConfigResponse.has("android")) {
                val androidServer = appConfigResponse.getJSONObject("android")
                // The minimum version is stored only when forceUpdate is true, and minAppVersion
                // must then exist or the parse ends with false. If forceUpdate is false or absent,
                // any earlier app_update_version stays.
                if (androidServer.has("forceUpdate")) {
                    val forceUpdate = androidServer.getBoolean("forceUpdate")
                    if (forceUpdate) {
                        val minAppVersion = androidServer.getString("minAppVersion")
                        // forceUpdate has been set to true
                        DataPreference.writeData(mContext, "app_update_version", minAppVersion)
                    }
                }
            }

            if (appConfigResponse.has("maxAllowedUnSyncedOfflineActivations")) {
                // This is the only key with its own catch. A non-integer value falls back to 2
                // instead of failing the whole parse, and an absent key also stores 2.
                try {
                    val maxAllowedUnSyncedOfflineActivations = appConfigResponse.getInt("maxAllowedUnSyncedOfflineActivations")
                    DataPreference.writeData(mContext, "maxAllowedUnSyncedOfflineActivations", "" + maxAllowedUnSyncedOfflineActivations)
                } catch (e: JSONException) {
                    DataPreference.writeData(mContext, "maxAllowedUnSyncedOfflineActivations", "" + 2)
                }

            } else {
                DataPreference.writeData(mContext, "maxAllowedUnSyncedOfflineActivations", "" + 2)
            }


            /**
             * Is Enabled Email Verification
             */
            if (appConfigResponse.has("isEMailVerificationEnabled")) {
                // Each boolean flag from here down stores false when absent. optBoolean also gives
                // false for a value that is neither a boolean nor the text true or false.
                val isEmailVerificationEnabled = appConfigResponse.optBoolean("isEMailVerificationEnabled", false)
                AppPreferences.writeData(mContext, "isEMailVerificationEnabled", isEmailVerificationEnabled)

            } else {
                AppPreferences.writeData(mContext, "isEMailVerificationEnabled", false)
            }

            /**
             * Is Enabled Phone Number Verification
             */
            if (appConfigResponse.has("isSmsVerificationEnabled")) {
                val isSmsVerificationEnabled = appConfigResponse.optBoolean("isSmsVerificationEnabled", false)
                AppPreferences.writeData(mContext, "isSmsVerificationEnabled", isSmsVerificationEnabled)

            } else {
                AppPreferences.writeData(mContext, "isSmsVerificationEnabled", false)
            }

            /**
             * Is Enabled Disabled Biometric
             */

            if (appConfigResponse.has("isBiometricEnabled")) {
                val biometricEnabled = appConfigResponse.optBoolean("isBiometricEnabled", false)
                AppPreferences.writeData(mContext, "ENABLE_DISABLE_BIO_AUTH_APP_CONFIG", biometricEnabled)
            } else {
                AppPreferences.writeData(mContext, "ENABLE_DISABLE_BIO_AUTH_APP_CONFIG", false)
            }

            /**
             * Is Enabled Disabled Promo Code
             */
            if (appConfigResponse.has("isPromocodeEnabled")) {
                val promoCodeEnabled = appConfigResponse.optBoolean("isPromocodeEnabled", false)
                AppPreferences.writeData(mContext, "isPromocodeEnabled", promoCodeEnabled)

            } else {
                AppPreferences.writeData(mContext, "isPromocodeEnabled", false)
            }
            /**
             * Given percentage of  amount
             */
            if (appConfigResponse.has("percentageOfSaleAmount")){
                // Both amount keys are written only when present, unlike the flags above, so an
                // absent key keeps the earlier value.
                val percentageOfSaleAmount = appConfigResponse.getString("percentageOfSaleAmount")
                DataPreference.writeData(mContext, "percentageOfSaleAmount", percentageOfSaleAmount)
            }
            /**
             * Given fixed amount
             */
            if (appConfigResponse.has("fixedAmount")){
                val fixedAmount = appConfigResponse.getString("fixedAmount")
                DataPreference.writeData(mContext, "fixedAmount", fixedAmount)
            }

            /**
             * Is Anonymous Users Purchase Enabled
             */
            if (appConfigResponse.has("isEnableAnonymousUsers")) {
                val isAnonymousUsersPurchaseEnabled = appConfigResponse.optBoolean("isEnableAnonymousUsers", false)
                AppPreferences.writeData(mContext, "IS_ENABLE_ANONYMOUS_USERS", isAnonymousUsersPurchaseEnabled)
            } else {
                AppPreferences.writeData(mContext, "IS_ENABLE_ANONYMOUS_USERS", false)
            }

            /**
             * Is Phone Number Primary
             */
            if (appConfigResponse.has("isPhoneNumberPrimary")) {
                val isPhoneNumberPrimary = appConfigResponse.optBoolean("isPhoneNumberPrimary", false)
                AppPreferences.writeData(mContext, "isPhoneNumberPrimary", isPhoneNumberPrimary)
            } else {
                AppPreferences.writeData(mContext, "isPhoneNumberPrimary", false)
            }

            // Module settings come last and catch their own JSON errors, so a failure there does
            // not change the true result.
            saveModulesInformation(appConfigResponse)

            return true

        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * Writes the trip planning module settings to AppPreferences. A missing tripplanning section,
     * or a JSONException inside it, leads to assignDefaultValuesForModules.
     */
    private fun saveModulesInformation(appConfigResponse: JSONObject) {

        if (appConfigResponse.has("tripplanning")) {
            try {
                val tripPlanningObject = appConfigResponse.getJSONObject("tripplanning")

                // getBoolean throws for a value that is not a boolean, which sends control to the
                // catch and resets the defaults, including keys already written above.
                if (tripPlanningObject.has("enableRealTimeAlerts")) {
                    val enableRealTimeAlerts = tripPlanningObject.getBoolean("enableRealTimeAlerts")
                    AppPreferences.writeData(mContext, "enableRealTimeAlerts", enableRealTimeAlerts)
                } else {
                    AppPreferences.writeData(mContext, "enableRealTimeAlerts", false)
                }

                if (tripPlanningObject.has("enableTripPlanning")) {
                    val enableTripPlanning = tripPlanningObject.getBoolean("enableTripPlanning")
                    AppPreferences.writeData(mContext, "enableTripPlanning", enableTripPlanning)
                } else {
                    AppPreferences.writeData(mContext, "enableTripPlanning", false)
                }

                if (tripPlanningObject.has("androidTripPlanningUrl")) {
                    val androidTripPlanningUrl = tripPlanningObject.getString("androidTripPlanningUrl")
                    // The key is spelled androidTripPlanningUrL, with a capital L, here and in the
                    // defaults; readers must use the same spelling.
                    AppPreferences.writeData(mContext, "androidTripPlanningUrL", androidTripPlanningUrl)
                } else {
                    AppPreferences.writeData(mContext, "androidTripPlanningUrL", "")
                }

                if (tripPlanningObject.has("androidRealTimeAlertsUrl")) {
                    val androidRealTimeAlertsUrl = tripPlanningObject.getString("androidRealTimeAlertsUrl")
                    AppPreferences.writeData(mContext, "androidRealTimeAlertsUrl", androidRealTimeAlertsUrl)
                } else {
                    AppPreferences.writeData(mContext, "androidRealTimeAlertsUrl", "")
                }

                if (tripPlanningObject.has("host")) {
                    val host = tripPlanningObject.getString("host")
                    // An absent host stores a fixed default address instead of an empty string.
                    AppPreferences.writeData(mContext, "OTPIHOST", host)
                } else {
                    AppPreferences.writeData(mContext, "OTPIHOST", "https://otp.transitapp.example/")
                }

                if (tripPlanningObject.has("enableRoutes")) {
                    // optBoolean here, so a non-boolean value stores false instead of triggering
                    // the defaults.
                    val enableRoutes = tripPlanningObject.optBoolean("enableRoutes")
                    AppPreferences.writeData(mContext, "enableRoutes", enableRoutes)
                } else {
                    AppPreferences.writeData(mContext, "enableRoutes", false)
                }

                if (tripPlanningObject.has("androidRoutesUrl")) {
                    val androidRoutesUrl = tripPlanningObject.getString("androidRoutesUrl")
                    AppPreferences.writeData(mContext, "androidRoutesUrl", androidRoutesUrl)
                } else {
                    AppPreferences.writeData(mContext, "androidRoutesUrl", "")
                }

                if (tripPlanningObject.has("enableRealTimeArrivals")) {
                    val enableRealTimeArrivals = tripPlanningObject.optBoolean("enableRealTimeArrivals")
                    AppPreferences.writeData(mContext, "enableRealTimeArrivals", enableRealTimeArrivals)
                } else {
                    AppPreferences.writeData(mContext, "enableRealTimeArrivals", false)
                }

                if (tripPlanningObject.has("androidRealTimeArrivalsUrl")) {
                    val androidRealTimeArrivalsUrl = tripPlanningObject.getString("androidRealTimeArrivalsUrl")
                    AppPreferences.writeData(mContext, "androidRealTimeArrivalsUrl", androidRealTimeArrivalsUrl)
                } else {
                    AppPreferences.writeData(mContext, "androidRealTimeArrivalsUrl", "")
                }

            } catch (jsonException: JSONException) {
                assignDefaultValuesForModules()
            }

        } else {
            assignDefaultValuesForModules()
        }
    }

    /**
     * Writes the same values as the absent-key branches for six of the keys. OTPIHOST,
     * enableRealTimeArrivals and androidRealTimeArrivalsUrl are not written here, so they keep
     * whatever was last stored.
     */
    private fun assignDefaultValuesForModules() {
        AppPreferences.writeData(mContext, "enableRealTimeAlerts", false)
        AppPreferences.writeData(mContext, "enableTripPlanning", false)
        AppPreferences.writeData(mContext, "androidTripPlanningUrL", "")
        AppPreferences.writeData(mContext, "androidRealTimeAlertsUrl", "")
        AppPreferences.writeData(mContext, "androidRoutesUrl", "")
        AppPreferences.writeData(mContext, "enableRoutes", false)
    }

    /**
     * Chooses one of three outcomes. With no pending events and a connection, it runs the
     * listener-gated logout. With no connection, whatever the events, it only posts the offline
     * notice. With pending events and a connection, it enqueues a one-time
     * EventSyncServiceForSafeLogout job.
     */
    fun clearDataOfUser() {
        if (isUserDataSynced() && utils.isConnectedToInternet()) {
            doSafeLogoutWithAlert()
        } else if (!utils.isConnectedToInternet()) {
            showAlertForLogoutSync()
        } else {
            // The job is enqueued with no constraints. This branch itself clears no data and
            // starts no screen.
            val workManager = WorkManager.getInstance(mContext)
            val eventSyncServiceForLogout = OneTimeWorkRequest.Builder(EventSyncServiceForSafeLogout::class.java).build()
            workManager.enqueue(eventSyncServiceForLogout)
        }
    }

    /**
     * A logout without the listener or the biometric steps. The flag is set before the clear so
     * handleError stops parsing and logging out; then the home screen starts and the process
     * exits.
     */
    fun doSafeLogout() {
        DataPreference.isForceLoggingOut = true
        //clear preference data to force user to login
        DataPreference.removePreferenceData(mContext)
        loadHomeFragmentAfterLogout()
    }

    /**
     * Replaces the single listener shared by all view models, so the last caller wins.
     */
    fun setWalletReleasedAlertRequestListener(listener: (() -> Unit) -> Unit) {
        walletReleasedAlertRequestListener = listener
    }

    private fun doSafeLogoutWithAlert() {
        // Nothing happens unless a listener is set and it calls the passed block. Everything below
        // runs only inside that block.
        walletReleasedAlertRequestListener?.invoke {
            val shouldUserLoginUsingBiometric = shouldDisplayBiometricAuthPrompt(mContext)
            val isOSMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            // Read before removePreferenceData runs, so the later screen choice does not depend on
            // what the clear removes.
            val userProvidedPassword = BiometricLoginPreference.readStringData(mContext, "password")
            // Biometric re-login is prepared only on API 23 or higher, when the prompt should show
            // and a non-blank password is stored. First name A and last name B are saved as full
            // name "A B".
            if (isOSMarshmallowOrAbove && shouldUserLoginUsingBiometric) {
                if (!userProvidedPassword.isNullOrBlank()) {
                    // The email and names come from DataPreference, so they must be read before
                    // removePreferenceData clears it.
                    val userEmail = DataPreference.readData(mContext, "email")
                    val firstName = DataPreference.readData(mContext, "First_Name")
                    val lastName = DataPreference.readData(mContext, "Last_Name")

                    BiometricLoginPreference.writeData(mContext, "email_address",userEmail)
                    BiometricLoginPreference.writeData(mContext, "should_login_using_biometric", true)
                    BiometricLoginPreference.writeData(mContext, "full_name", "$firstName $lastName")
                }
            }
            DataPreference.isForceLoggingOut = true
            //clear preference data to force user to login
            DataPreference.removePreferenceData(mContext)

            // The same three conditions as above pick the screen. The biometric login screen opens
            // when all of them hold, and the home screen opens otherwise.
            if (isOSMarshmallowOrAbove && shouldUserLoginUsingBiometric && !userProvidedPassword.isNullOrBlank()) {
                loadLoginActivity2AfterLogout()
            } else {
                loadHomeFragmentAfterLogout()
            }
        }
    }

    /**
     * A dialog needs an activity's window, so the notice goes out as an error, which the observing
     * activity shows.
     */
    private fun showAlertForLogoutSync() {
        // postValue lets this run off the main thread, as clearDataOfUser may be reached from
        // handleError on any thread.
        error.postValue(mContext.getString(R.string.no_connection_logout))
    }

    /**
     * check whether syncing of user data is pending
     */
    private fun isUserDataSynced(): Boolean {
        // Synced means the events table is empty. Any exception, including a null database, is
        // logged and counts as synced, which lets clearDataOfUser take the logout path.
        val database = AppDatabase.getDatabase(mContext)
        try {
            return database!!.eventsDAO().getEventsListData().isEmpty()

        } catch (ex: Exception) {
            MyLog.d("SafeLogOut:", ex.message.toString())
        }
        return true
    }

    private fun loadHomeFragmentAfterLogout() {
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TOP
        // drops any copy already on the stack.
        val mStartActivity = Intent(mContext, GFHomeActivity::class.java)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(mStartActivity)
        // Ends the current process right after the start request, discarding every in-memory
        // object of the old session.
        System.exit(1)
    }

    /**
     * Same start-and-exit steps as loadHomeFragmentAfterLogout, opening the biometric login screen
     * instead.
     */
    private fun loadLoginActivity2AfterLogout() {
        val mStartActivity = Intent(mContext, GBiometricLoginActivity::class.java)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(mStartActivity)
        System.exit(1)
    }
}

/*
 * Stores and reads app settings as key/value pairs in a private main preference store, and keeps
 * guest wallet ids in a second store so they survive a logout. Each store is opened lazily on
 * first use and cached in this object. String, boolean and int writes commit at once and return
 * the commit result. Reads fall back to NO_DATA, false or 0 when a key is absent.
 * removePreferenceData wipes the main store except the biometric flag and last user id, then
 * empties the Room tables and queues a background token refresh.
 */
package com.prinovik.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.prinovik.barcode.services.AccessTokenService
import com.prinovik.base.data.local.AppDatabase

/**
 * Keeps the app's settings in the "Zentalio" store and guest wallet ids in a separate
 * "Zentalio_Guest" store. Both are opened once and reused.
 */
object DataPreference {
    /**
     * Cached main store, filled by the first getPreference call and reused for the life of the
     * process.
     */
    private var zentalioSharedPreferences: SharedPreferences? = null
    /**
     * Cached guest store, kept apart from the main store so removePreferenceData's clear leaves
     * guest wallet ids in place.
     */
    private var zentalioGuestSharedPreferences: SharedPreferences? = null
    /**
     * One shared editor for the main store; after each commit it has no pending changes, so later
     * writes through it start empty.
     */
    private var zentalioSharedPreferencesEditor: SharedPreferences.Editor? = null

    /**
     * Storage key names for the main store; callers pass these to the write and read methods
     * rather than raw strings.
     */
    const val USER_TEMPLATE_DATA = "userTemplateData"
    const val BACKGROUND_IMAGE_DATA = "BackGroundData"
    const val USER_IMAGE_DATA = "userImageData"
    const val FIRST_AUTH_TOKEN = "first_auth_token"
    const val FIRST_AUTH_TOKEN_EXPIRY = "first_auth_token_expiry"
    const val KEY_ID = "key_Id"
    const val VECTOR = "initializationVector"
    const val ALGORITHM = "algorithm"
    const val CARD_TYPE = "card_Type"
    const val CARD_NAME = "card_name"
    const val USER_ID = "user_id"
    const val USER_DATA = "USER_DATA"
    const val PRINTED_ID = "printed_Id"
    const val PROFILE_TYPE = "profile_type"
    const val ENABLE_DISABLE_BIO_AUTH = "ENABLE_DISABLE_BIO_AUTH"
    const val NEED_ADDITIONAL_AUTH = "NEED_ADDITIONAL_AUTH"
    const val CAN_RETRIEVE_OTHER_DEVICE_WALLETS = "canRetrieveOtherDeviceWallets"
    const val TRANSIT_ID = "transit_id"
    const val WALLET_UUID = "walletUuId"
    const val WALLET_ID = "walletId"
    const val DESIGNATOR = "Designator"
    const val KEY12 = "key12"
    const val EMAIL_ID = "email"
    const val PASSWORD = "password"
    const val FARECODE_EXPIRY = "farecode_expiry"
    const val CUSTOMER_FARE_CODE = "customer_fare_code"
    const val WALLET_STATUS = "wallet_status"
    const val WALLET_STATUS_ID = "wallet_statusid"
    const val FIRST_NAME = "First_Name"
    const val LAST_NAME = "Last_Name"
    const val TEST_MODE = "testmode"
    const val MERCHANT_NAME = "merchant_name"
    const val COUNTY_CODE = "country_code"
    const val CURRENCY_CODE = "currency_code"
    const val ORG_NAME = "org_name"
    const val MERCHANT_ID = "googlepay_merchantid"
    const val SUPPORTED_CARDS = "supported_cards"
    const val BONUS_FARE_CODE = "bonus_farecode"
    const val BONUS_TICKET_ID = "bonus_ticket_id"
    const val PREVIOUS_USER_ID = "previous_user_id"
    const val SHOULD_SHOW_APP_REVIEW_PROMPT = "shouldShowAppReviewPrompt"
    const val LAST_PROMPTED_MONTH = "lastPromptedMonthValue"
    const val APP_CURRENT_VERSION = "app_current_version"
    const val APP_UPDATE_VERSION = "app_update_version"
    const val SESSION_AUTH_TIME = "session_auth_time"
    const val ACCOUNT_TYPE = "account_Type"
    const val ACCOUNT_TYPE_MEMBER_ID = "member_id"
    const val ACCOUNT_TYPE_TICKET_GROUP_ID = "ticket_group_id"
    const val MANIMUM_PURCHASE_LIMIT = "minimum_purchase_limit"
    const val MAXIMUM_PURCHASE_LIMIT = "maximum_purchase_limit"
    const val ACCOUNT_BALANCE = "account_balance"
    const val ACCOUNT_BALANCE_MIN_LIMIT = "account_balance_limit_min"
    const val ACCOUNT_BALANCE_MAX_LIMIT = "account_balance_limit"
    const val ORG_MINIMUM_PURCHASE_LIMIT = "org_minimum_purchase_limit"
    const val ORG_MAXIMUM_PURCHASE_LIMIT = "org_maximum_purchase_limit"
    const val GUEST_MINIMUM_PURCHASE_LIMIT = "guest_minimum_purchase_limit"
    const val GUEST_MAXIMUM_PURCHASE_LIMIT = "guest_maximum_purchase_limit"
    const val MINIMUM_PURCHASE_LIMIT = "minimum_purchase_limit"
    const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "gateway"
    /**
     * Sentinel stored for a null string and returned for a missing key or a null context, so
     * callers compare against it instead of checking for null.
     */
    const val NO_DATA = "No_Data_Assigned"
    const val ORDER_ID = "order_id"
    const val APP_EULA = "eula"
    const val WALLET_ID_GUEST = "walletId_guest"
    const val ACCESS_TOKEN = "access_token"
    const val ACCESS_TOKEN_FOR_USER_ID = "access_token_for_id"
    const val IS_SAVE_CARD_ENABLE = "IS_SAVE_CARD_ENABLE"
    const val PAY_AS_YOU_GO_ID = "payAsYouGO_ID"
    const val PAY_AS_YOU_GO_ID_FOR_PURCHASE = "payAsYouGO_ID_purchase"
    const val LAST_PAY_AS_YOU_GO_ACTIVATION_TIME = "LAST_PAY_AS_YOU_GO_ACTIVATION_TIME"
    const val PERCENTAGE_OF_SALE_AMOUNT = "percentageOfSaleAmount"
    const val FIXED_AMOUNT = "fixedAmount"
    const val BONUS_RIDE_JSON = "bonus_ride_json"
    const val CAPPED_FARE_CODE = "capped_farecode"
    const val CAPPED_TICKET_ID = "capped_ticket_id"
    const val CAPPED_RIDE_JSON = "capped_ride_json"
    const val IS_AGENCY_USER = "isAgencyUser"
    const val NEED_MAIL_VERIFICATION_ENABLED = "isEMailVerificationEnabled"
    const val NEED_SMS_VERIFICATION_ENABLED = "needSmsVerification"
    const val BARCODE_IMAGE_RESPONSE = "barcode_image_response"
    const val BARCODE_IMAGE_RESPONSE_LAST_MODIFIED = "barcode_image_modified"
    const val BARCODE_IMAGE_RESPONSE_LAST_UPDATED = "barcode_image_modified"
    const val BARCODE_LOGO_RESPONSE = "barcode_logo_response"
    const val BARCODE_LOGO_RESPONSE_LAST_MODIFIED = "barcode_logo_modified"
    const val BARCODE_LOGO_RESPONSE_LAST_UPDATED = "barcode_logo_modified"
    const val BARCODE_PRODUCT_IMAGE = "barcode_product_image"
    const val BARCODE_PRODUCT_TRANSFER_IMAGE = "barcode_product_transfer_image"
    const val BARCODE_PRODUCT_IMAGE_LAST_MODIFIED = "barcode_product_image_modified"
    const val AGENCY_ID = "agency_id"
    const val BARCODE_OFFSET_TIME = "barcodeActivationOffsetInMins"
    const val MAX_ALLOWED_OFFLINE_ACTIVATIONS = "maxAllowedUnSyncedOfflineActivations"
    const val CONFIRM_DEVICE_ID = "confirm_device_id"
    const val CAN_CREATE_MORE_WALLETS = "canCreateMoreWallets "
    const val END_OF_TRANSIT_DAY = "EndOfTransitDay"
    const val AGENCY_CONTACT_NUMBER = "AgencyContactNumber"
    const val SECRET_KEY = "secretKey"
    const val APP_UPDATE = "app_update"

    /**
     * While true, the three main-store write methods skip storing and report success; reads, guest
     * writes and removePreferenceData ignore it.
     */
    var isForceLoggingOut = false

    /**
     * Opens the main store with the first context passed and returns the cached instance
     * afterwards.
     */
    fun getPreference(context: Context): SharedPreferences {
        if (zentalioSharedPreferences == null) {
            return context.getSharedPreferences("Zentalio", Context.MODE_PRIVATE).also {
                zentalioSharedPreferences = it
            }
        }
        return zentalioSharedPreferences!!
    }

    /**
     * Lazily builds and caches the editor used by writeData and removePreferenceData.
     */
    private fun getEditor(context: Context): SharedPreferences.Editor {
        if (zentalioSharedPreferencesEditor == null) {
            return getPreference(context).edit().also {
                zentalioSharedPreferencesEditor = it
            }
        }
        return zentalioSharedPreferencesEditor!!
    }

    /**
     * Opens and caches the guest store the same way getPreference does for the main store.
     */
    private fun getPreferenceForGuest(context: Context): SharedPreferences {
        if (zentalioGuestSharedPreferences == null) {
            return context.getSharedPreferences("Zentalio_Guest", Context.MODE_PRIVATE).also {
                zentalioGuestSharedPreferences = it
            }
        }
        return zentalioGuestSharedPreferences!!
    }

    // Write Shared Data
    fun writeData(context: Context, key: String, value: String?): Boolean {
        if (isForceLoggingOut) {
            return true // We pretend the write was successful if we're in a forced logout state
        }
        // The shared cached editor is used here, unlike writeIntData, which makes a fresh editor
        // on each call.
        val editor = getEditor(context)
        // A null value is stored as NO_DATA, so writing null and never writing read back the same:
        // readData returns NO_DATA in both cases.
        if (value != null) {
            editor.putString(key, value)
        } else {
            editor.putString(key, NO_DATA)
        }
        // Values may hold tokens or passwords, so only the key is logged
        MyLog.d("DataPreference ::", key)
        // commit writes synchronously and returns false if the write to storage fails.
        return editor.commit()
    }

    // Write Shared Data
    fun writeData(context: Context, key: String, value: Boolean): Boolean {
        if (isForceLoggingOut) {
            return true // We pretend the write was successful if we're in a forced logout state
        }
        // The value is logged with the key here, unlike the string overload.
        val editor = getEditor(context)
        editor.putBoolean(key, value)
        MyLog.d("DataPreference ::", "$key  :  $value")
        return editor.commit()
    }

    // Write Shared Data
    fun writeIntData(context: Context, key: String, value: Int?): Boolean {
        if (isForceLoggingOut) {
            return true // We pretend the write was successful if we're in a forced logout state
        }
        // Builds a new editor on each call rather than reusing the cached one.
        val editor = getPreference(context).edit()
        // A null value is stored as 0, which is also readIntData's default, so null and a missing
        // key cannot be told apart.
        if (value != null) {
            editor.putInt(key, value)
        } else {
            editor.putInt(key, 0)
        }
        MyLog.d("DataPreference ::", "$key  :  $value")
        return editor.commit()
    }

    // Read Shared Data
    @JvmStatic
    fun readData(context: Context?, key: String): String {
        // A null context skips storage and yields NO_DATA. A missing key also yields NO_DATA.
        return context?.let { getPreference(it).getString(key, NO_DATA) } ?: NO_DATA
    }

    // Read Shared Data
    fun readDataBoolean(context: Context, key: String): Boolean {
        // Missing keys read as false, so an unset flag such as ENABLE_DISABLE_BIO_AUTH counts as
        // off.
        return getPreference(context).getBoolean(key, false)
    }

    // Read Shared Data
    fun readIntData(context: Context, key: String): Int {
        // Missing keys read as 0, matching what writeIntData stores for null.
        return getPreference(context).getInt(key, 0)
    }

    /**
     * Empties the stops and routes tables. A null database or DAO is skipped by the safe calls,
     * and any exception is printed and swallowed.
     */
    fun clearFavorites(context: Context) {
        try {
            AppDatabase.getDatabase(context)?.let {
                it.stopsDao()?.deleteAll()
                it.routesDao()?.deleteAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the values to keep first, because the clear that follows erases them. Each restore
     * then commits separately, and these writes go straight to the editor, so isForceLoggingOut
     * does not block them.
     */
    fun removePreferenceData(context: Context) {
        // Both reads must happen before the clear. For example, if USER_ID was never written,
        // previousUserId is NO_DATA, and that string is what PREVIOUS_USER_ID holds afterwards.
        val isBioAuthEnable = readDataBoolean(context, ENABLE_DISABLE_BIO_AUTH)
        val previousUserId = readData(context, USER_ID)

        // Clear the preferences
        getEditor(context).clear().commit()

        // Write the saved data back into the editor
        getEditor(context).putBoolean(ENABLE_DISABLE_BIO_AUTH, isBioAuthEnable).commit()
        // Copies the old USER_ID into PREVIOUS_USER_ID, so the cleared store still records which
        // user was signed in last.
        getEditor(context).putString(PREVIOUS_USER_ID, previousUserId).commit()

        //clear the room db
        clearRoomDb(context)

        //Refresh the access-token
        val workRequest = OneTimeWorkRequestBuilder<AccessTokenService>()
            .setInputData(
                Data.Builder().putString("request", "{client_id:genfareclient}").build()
            )
            .build()
        // The token refresh job is only queued here and runs asynchronously through WorkManager,
        // so this method returns before any new token is stored.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    /**
     * [clearRoomDb] clears the tables of the Room database
     */
    fun clearRoomDb(context: Context) {
        // All deletes share one try block, so an exception from one DAO stops the deletes after
        // it. The exception is printed and not rethrown.
        try {
            // The not-null assertion throws NullPointerException when the database is null; the
            // catch below absorbs it, so no table is cleared in that case.
            AppDatabase.getDatabase(context)!!.apply {
                productsDAO().deleteProducts()
                walletDAO().deleteWallets()
                eventsDAO().deleteEvents()
                ticketHistoryDAO().deleteAllHistory()
                loyaltyDao().deleteLoyalty()
                recentDAD().deleteAll()
                storedAddressDao().delete()
                subscriptionDao().delete()
                captiersDao().delete()
                thresholdsDao().delete()
                faresetDao().delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Write Guest Wallet Id
    fun writeGuestWalletId(context: Context, key: String, value: String?): Boolean {
        // Writes to the guest store with a fresh editor. A null value becomes NO_DATA, and
        // isForceLoggingOut is not checked here.
        val editor = getPreferenceForGuest(context).edit()
        if (value != null) {
            editor.putString(key, value)
        } else {
            editor.putString(key, NO_DATA)
        }
        MyLog.d("DataPreference ::", "$key  :  $value")
        return editor.commit()
    }

    // Read Guest Wallet Id
    @JvmStatic
    fun readGuestWalletId(context: Context?, key: String): String {
        // Reads from the guest store and returns NO_DATA for a null context or a missing key, the
        // same fallbacks readData uses.
        return context?.let { getPreferenceForGuest(it).getString(key, NO_DATA) } ?: NO_DATA
    }
}

package com.prinovik.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * What biometric login needs after a logout: the email, the name to greet and the encrypted
 * password (saved by CryptographyManager under "password" in the same store). It is kept apart
 * from DataPreference, which the logout wipes.
 */
object BiometricLoginPreference {
    const val PREFERENCE_NAME = "biometric_login_pref"

    private fun getPreference(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun readStringData(context: Context, key: String): String? = getPreference(context).getString(key, null)

    fun writeData(context: Context, key: String, value: String) {
        getPreference(context).edit().putString(key, value).commit()
    }

    fun writeData(context: Context, key: String, value: Boolean) {
        getPreference(context).edit().putBoolean(key, value).commit()
    }

    fun clearAll(context: Context) {
        getPreference(context).edit().clear().commit()
    }
}

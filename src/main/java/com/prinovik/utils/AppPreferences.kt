package com.prinovik.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.prinovik.base.model.HelpTextResponse
import org.zalvino.iride.R

/**
 * App-wide settings that outlive a user session: the app config flags and URLs, the accepted EULA
 * version, help text, alert topics and the last known location. DataPreference holds the same API
 * but is wiped by removePreferenceData on logout, and both write "isEMailVerificationEnabled" with
 * different meanings (the user's pending check there, the config switch here), so this is a store of
 * its own. Missing strings read back as NO_DATA, as in DataPreference.
 */
object AppPreferences {
    private var appSharedPreferences: SharedPreferences? = null

    const val NO_DATA = DataPreference.NO_DATA
    private const val HELP_TEXT_RESPONSE = "HELP_TEXT_RESPONSE"
    private const val IS_DEFAULT_CONTACT_RESPONSE_AVAILABLE = "IS_DEFAULT_CONTACT_RESPONSE_AVAILABLE"
    private const val DEFAULT_CONTACT_HELP_TEXT = "DEFAULT_CONTACT_HELP_TEXT"

    fun getPreference(context: Context): SharedPreferences {
        return appSharedPreferences ?: context.getSharedPreferences("ZentalioApp", Context.MODE_PRIVATE).also {
            appSharedPreferences = it
        }
    }

    fun writeData(context: Context, key: String, value: String?): Boolean {
        MyLog.d("AppPreferences ::", key)
        return getPreference(context).edit().putString(key, value ?: NO_DATA).commit()
    }

    fun writeData(context: Context, key: String, value: Boolean): Boolean {
        MyLog.d("AppPreferences ::", "$key  :  $value")
        return getPreference(context).edit().putBoolean(key, value).commit()
    }

    fun readData(context: Context, key: String): String {
        return getPreference(context).getString(key, NO_DATA) ?: NO_DATA
    }

    fun readDataBoolean(context: Context, key: String): Boolean {
        return getPreference(context).getBoolean(key, false)
    }

    /**
     * The help text JSON saved by HelpTextHelper, parsed; null while none is stored or it does not
     * parse.
     */
    fun getHelpTextResponse(context: Context): HelpTextResponse? {
        val json = readData(context, HELP_TEXT_RESPONSE)
        if (json == NO_DATA || json.isBlank()) {
            return null
        }
        return try {
            Gson().fromJson(json, HelpTextResponse::class.java)
        } catch (e: Exception) {
            MyLog.e("AppPreferences", e.message)
            null
        }
    }

    /**
     * A colour such as "#FFFFFF" named by a help-text key; null when the help text lacks it.
     */
    fun getColorFromHelpText(context: Context, key: String): String? {
        return getHelpTextResponse(context)?.getHelpTextName(key)?.takeIf { it.isNotBlank() }
    }

    /**
     * The help shown on screens without an entry of their own: the contact text saved by
     * setDefaultContactHelpText.
     */
    fun getDefaultContactResponseHelpText(context: Context): String {
        val saved = readData(context, DEFAULT_CONTACT_HELP_TEXT)
        return if (saved == NO_DATA) context.getString(R.string.default_contact_help_text) else saved
    }

    fun setDefaultContactHelpText(context: Context) {
        writeData(context, DEFAULT_CONTACT_HELP_TEXT, context.getString(R.string.default_contact_help_text))
        writeData(context, IS_DEFAULT_CONTACT_RESPONSE_AVAILABLE, true)
    }
}

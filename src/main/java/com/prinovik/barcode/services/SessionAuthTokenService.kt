/*
 * Fetches an OAuth password-grant token from the auth host as a WorkManager worker. It sends the
 * given request string as the body, unchanged, and HttpClients supplies that string as form
 * credentials under the input key "request". On a usable reply it stores the token and its expiry
 * time and clears HttpClients.IS_AUTH_FAILLED. An unparseable reply triggers the logout broadcast.
 */
package com.prinovik.barcode.services

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkerParameters

import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities

import org.zalvino.iride.R
import org.json.JSONException
import org.json.JSONObject

class SessionAuthTokenService(context: Context, workerParameters: WorkerParameters) :
    BaseService(context, workerParameters) {
    override fun getHost(): String {
        return applicationContext.resources.getString(R.string.auth_api_host)
    }

    override fun getUri(): String {
        return "authenticate/oauth/token?grant_type=password"
    }

    override fun processResponse(serverResult: String): Boolean {
        MyLog.e("SessionAuthTokenService", "res: ${serverResult.length} chars")
        var status = true
        try {
            val obj = JSONObject(serverResult)
            val access_token = obj.getString("access_token")
            val expires_in = obj.getLong("expires_in")
            if (access_token != null && access_token.length > 0) {
                DataPreference.writeData(applicationContext, "access_token", access_token)
                // Stores an absolute expiry in milliseconds; e.g. expires_in 3600 gives the
                // current time plus 3,600,000.
                DataPreference.writeData(applicationContext, "session_auth_time", "" + (System.currentTimeMillis() + expires_in * 1000))
                HttpClients.IS_AUTH_FAILLED = false // a later 401 may ask for a new token again
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            status = false
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("com.genfarelib.services.logout"))
        }
        return status
    }

    override fun getHttps(): String {
        return "https"
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getHeaders(): MutableMap<String, String> {
        return Utilities.getHeaders(applicationContext)
    }

    /**
     * The request string is passed through as the body without changes.
     */
    override fun createRequest(request: String?): String? {
        return request
    }

}

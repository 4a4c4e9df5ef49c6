/*
 * Background worker that asks the auth host for a client-credentials token and stores it.
 * BaseService drives the call. It takes the host, URI, headers and method from these overrides,
 * sends the input request unchanged, and hands the reply text to processResponse, whose boolean
 * decides whether the job succeeds.
 */
package com.prinovik.barcode.services

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import org.zalvino.iride.R
import org.json.JSONException
import org.json.JSONObject

class AccessTokenService(context: Context, workerParameters: WorkerParameters):
    BaseService(context,workerParameters) {
    override fun getHost(): String {
        return applicationContext.resources.getString(R.string.auth_api_host)
    }

    override fun processResponse(serverResult: String): Boolean {
        try {
            val jsonObject=JSONObject(serverResult)
            // getString throws JSONException when the key is missing; the catch below then makes
            // the result false.
            val accessToken:String=jsonObject.getString("access_token")
            if(accessToken.isEmpty()) {
                Log.d("ServerCalls::", "After AccessTokenWasModified: $serverResult")
                return false
            }
            // Only a non-empty token is stored, under the first_auth_token key.
            DataPreference.writeData(applicationContext,"first_auth_token",accessToken)
            Log.d("ServerCalls::","******************************************")
            Log.d("ServerCalls::","After  AccessTokenWasModified")
            Log.d("ServerCalls::","******************************************")
            return true
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false
    }

    override fun getHeaders(): Map<String, String> {
        return Utilities.getHeaders(applicationContext, null)
    }

    override fun createRequest(request: String?): String? {
        // The input string becomes the request body as is.
        return request
    }

    override fun getHttps(): String {
        return "https"
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getUri(): String {
        return "/authenticate/oauth/token?grant_type=client_credentials"
    }
}

/*
 * Template for one-shot WorkManager jobs that make a single HTTP call and report the outcome.
 * doWork checks connectivity and asks the subclass for method, scheme, host, URI and headers. It
 * builds the body by passing the input's request string through createRequest and sends it with
 * HttpClients. A non-empty reply goes to processResponse, whose verdict picks success or failure;
 * the raw reply is returned as output data under result, with an isSuccess flag. isResponseOk
 * gives subclasses a shared way to read a status or success field from a JSON reply.
 */
package com.prinovik.barcode.services

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException

abstract class BaseService(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    /**
     * responseOk lives outside the try so the catch can tell whether processResponse had already
     * accepted the reply.
     */
    override fun doWork(): Result {
        val result: Result
        var responseOk = false
        return try {
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // With no active network the job fails before any subclass hook runs.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                val httpClients = HttpClients()
                val method = getMethod()
                val https: String = getHttps()
                val host: String? = getHost()
                val uri: String = getUri()
                val headers: Map<String, String>? = getHeaders()

                // Get the input data
                val inputData: Data = inputData
                val request =
                    createRequest(getRequest(inputData))
                val resultFromServer = httpClients.processHttp(
                    method,
                    https,
                    host,
                    uri,
                    headers,
                    request,
                    applicationContext
                )

                // An empty or null reply fails with no output data and never reaches
                // processResponse.
                if (resultFromServer != "" && resultFromServer != null) {

                    responseOk = processResponse(resultFromServer)
                    result = if (responseOk) {

                        // The whole reply text goes into output data, and WorkManager throws
                        // IllegalStateException when serialized Data exceeds 10240 bytes; the
                        // first catch handles that case.
                        val outputData = Data.Builder()
                            .putString(KEY_RESULT, resultFromServer)
                            .putBoolean(KEY_IS_SUCCESS, true)
                            .build()
                        Result.success(outputData)
                    } else {
                        val outputData = Data.Builder()
                            .putString(KEY_RESULT, resultFromServer)
                            .putBoolean(KEY_IS_SUCCESS, false)
                            .build()
                        Result.failure(outputData)
                    }
                } else {
                    result = Result.failure()
                }


            } else {
                result = Result.failure()
            }
            return result
        } catch (e: IllegalStateException) {
            // Oversized output data for an accepted reply still counts as a completed sync
            if (responseOk && e.message!!.contains("Data cannot occupy more than 10240 bytes when serialized")) {
                Result.success()
            } else {
                Result.failure()
            }


        } catch (e: Exception) {
            // Any other exception from the hooks or the HTTP call ends as a plain failure.
            e.printStackTrace()
            Result.failure()
        }
    }

    abstract fun getHost(): String

    abstract fun getUri(): String

    abstract fun getHeaders(): Map<String, String>

    abstract fun getMethod(): String

    abstract fun getHttps(): String

    @Throws(ParseException::class)
    abstract fun processResponse(serverResult: String): Boolean

    /**
     * Receives the input's request string, or null when it is absent, and returns the body to
     * send.
     */
    abstract fun createRequest(request: String?): String?
    private fun getRequest(inputData: Data): String? {
        return inputData.getString(KEY_REQUEST)
    }

    /**
     * status is checked first, compared case-insensitively with the word success, and a boolean
     * success field is read only when no status key exists. Example: {"status":"SUCCESS"} gives
     * true, {"success":true} gives true, and {"status":"ok","success":true} gives false because
     * status wins. Empty or malformed text gives false.
     */
    fun isResponseOk(response: String): Boolean {
        if (TextUtils.isEmpty(response)) return false
        var status = false
        try {
            val jsonObject = JSONObject(response)
            status = when {
                jsonObject.has(RESPONSE_STATUS) -> {
                    jsonObject.getString(RESPONSE_STATUS).equals(RESPONSE_SUCCESS, true)
                }
                jsonObject.has(RESPONSE_SUCCESS) -> {
                    jsonObject.getBoolean(RESPONSE_SUCCESS)
                }
                else -> {
                    false
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return status
    }

    companion object {
        val TAG: String = BaseService::class.java.getSimpleName()

        private const val RESPONSE_STATUS = "status"
        private const val RESPONSE_SUCCESS = "success"
        const val KEY_RESULT = "result"
        const val KEY_REQUEST = "request"
        const val KEY_IS_SUCCESS = "isSuccess"
    }
}

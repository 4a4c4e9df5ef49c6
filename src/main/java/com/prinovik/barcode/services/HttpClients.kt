/*
 * Performs one blocking HTTP request over HttpURLConnection and returns the response body as a
 * string. Success codes are read from the input stream and all other codes from the error stream,
 * and an exception after the URL is built gives "". When the unauthorized status code comes back,
 * it enqueues a SessionAuthTokenService run with form-encoded credentials. The companion flag
 * IS_AUTH_FAILLED makes that happen only once until SessionAuthTokenService clears the flag.
 * serverUrl is per-instance state, overwritten on each call.
 */
package com.prinovik.barcode.services

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.prinovik.utils.DataPreference
import com.prinovik.utils.Constants
import com.prinovik.utils.MyLog

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpClients {

    /**
     * Rebuilt on every processHttp call, so it holds the last URL this instance requested.
     */
    lateinit var serverUrl: URL

    fun processHttp(
        method: String,
        https: String,
        host: String?,
        uri: String,
        headers: Map<String, String>?,
        requestBody: String?,
        applicationContext: Context
    ): String {
        // The host may carry a port ("name:port"), which URL(protocol, host, file) would read as IPv6;
        // the URI is resolved against the host's root, with or without its leading slash.
        serverUrl = URL(URL("$https://$host/"), uri)
        var httpsUrlConnection: HttpURLConnection? = null
        var jsonData = ""
        try {
            httpsUrlConnection = serverUrl.openConnection() as HttpURLConnection
            httpsUrlConnection.requestMethod = method
            headers?.entries?.forEach {
                httpsUrlConnection.addRequestProperty(it.key, it.value)
            }

            // Connecting and reading each get up to 60 seconds.
            httpsUrlConnection.connectTimeout = CONNECTION_TIMEOUT_MILLISECONDS
            httpsUrlConnection.readTimeout = CONNECTION_TIMEOUT_MILLISECONDS

            // Only POST and PUT send a body; every other method goes straight to reading the
            // response.
            when (method) {
                "POST", "PUT" -> {
                    httpsUrlConnection.apply {
                        // The body is written, so the connection needs output (input is on by default).
                        doOutput = true
                        OutputStreamWriter(outputStream, ENCODING).apply {
                            // A null body still opens and flushes the output stream, so an empty
                            // body is sent.
                            requestBody?.let { write(it) }
                            flush()
                        }
                    }
                }
            }

            // Codes 200 through 206 read the input stream; any other code, e.g. 404 or 500, reads
            // the error stream, which may be null, hence the "" fallback below.
            val responseStream: InputStream? = if (isSuccessFamilyStatusCode(httpsUrlConnection.responseCode)) {
                httpsUrlConnection.inputStream
            } else {
                httpsUrlConnection.errorStream
            }

            jsonData = if (responseStream != null) streamToString(responseStream) else ""

            MyLog.d("ServerCalls::", "******************************************")
            MyLog.d("ServerCalls::", "URL : ${httpsUrlConnection.url}")
            MyLog.d("ServerCalls::", "Response Code: ${httpsUrlConnection.responseCode}")
            MyLog.d("ServerCalls::", "Headers : ${headers?.keys}")
            MyLog.d("ServerCalls::", "Requests :" + (if (requestBody == null) "Empty Request" else "${requestBody.length} chars"))
            MyLog.d("ServerCalls::", "Response Code: ${jsonData.length} chars")
            MyLog.d("ServerCalls::", "******************************************")
            // The refresh is started after the body has been read, so this call still returns the
            // unauthorized response.
            if(httpsUrlConnection.responseCode == Constants.UNAUTHORIZED_STATUS_CODE){
                callAccessToken(applicationContext)
            }
        } catch (e: Exception) {
            // Timeouts and I/O errors end up as "", which callers cannot tell apart from an empty
            // body.
            e.printStackTrace()
            jsonData = ""
        } finally {
            httpsUrlConnection?.disconnect()
        }
        return jsonData
    }

    private fun callAccessToken(applicationContext: Context) {
        // The first unauthorized response sets the flag and enqueues a single token request; later
        // ones do nothing while it stays set.
        if(!IS_AUTH_FAILLED) {
            IS_AUTH_FAILLED = true
            val request = OneTimeWorkRequest.Builder(SessionAuthTokenService::class.java).setInputData(
                Data.Builder().putString("request", sessionReq(applicationContext)).build()).build()
            WorkManager.getInstance().enqueue(request)
        }
    }

    private fun streamToString(inputStream: InputStream): String {
        // Lines are joined without separators, so a body "a\nb" becomes "ab"; the reader uses the
        // platform default charset.
        val bufferReader = BufferedReader(InputStreamReader(inputStream))
        var line: String
        var result = ""
        while (true) {
            // readLine returns null at the end of the stream, which ends the loop here
            line = bufferReader.readLine() ?: break
            result += line
        }
        return result
    }

    private fun sessionReq(applicationContext: Context): String {
        var req = ""
        try {
            req = "username=" + URLEncoder.encode(DataPreference.readData(applicationContext, "email"), "UTF-8") + "&password=" +
                    URLEncoder.encode(DataPreference.readData(applicationContext, "password"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // Falls back to the raw, unencoded values if UTF-8 encoding is unavailable.
            req = "username=" +
                    DataPreference.readData(applicationContext, "email") + "&password=" +
                    DataPreference.readData(applicationContext, "password")
            MyLog.e("EncErr", "Encountered exception while encoding password", e)
        }
        return req
    }

    private fun isSuccessFamilyStatusCode(responseCode: Int) = responseCode in 200..206

    companion object {
        const val CONNECTION_TIMEOUT_MILLISECONDS = 60000
        const val ENCODING = "UTF-8"
        /**
         * Shared by every HttpClients instance and also read by EventSyncServiceForSafeLogout and
         * reset by SessionAuthTokenService.
         */
        var IS_AUTH_FAILLED = false
    }
}

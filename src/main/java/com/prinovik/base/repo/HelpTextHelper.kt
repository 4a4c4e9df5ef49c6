/*
 * Keeps a cached copy of the help text in AppPreferences. loadHelpTextResources first seeds a
 * default contact text once. It then compares the stored last-modified and last-updated timestamps
 * and, when the cache is stale, starts an asynchronous OkHttp download from the stored URL. A
 * successful download writes the JSON and a fresh last-updated time, so later calls skip the
 * download until the last-modified value moves past it.
 */
package com.prinovik.base.repo

import com.prinovik.base.BaseActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

object HelpTextHelper {




    /**
     * Calls the API for the help resources and stores the response in preferences
     */
    private fun getHelpResources(activity: BaseActivity, url: String) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, and this catch
        // absorbs it.
        try {
            val mRequest = Request.Builder()
                    .url(url)
                    .build()

            val client = OkHttpClient()
            client.newCall(mRequest)
                    .enqueue(object : Callback {
                        // Failure only prints the trace and leaves both preferences untouched, so
                        // the timestamps still count as stale and the next load retries.
                        override fun onFailure(call: Call, e: IOException) {
                            e.printStackTrace()
                        }

                        // This runs on an OkHttp background thread, so the preference writes
                        // happen off the main thread.
                        override fun onResponse(call: Call, response: Response) {
                            try {
                                if (response.isSuccessful) {
                                    val res = response.body!!.string()
                                    // Parsing before writing means a non-JSON body throws here, so
                                    // neither the cache nor its timestamp changes.
                                    val jsonObject = JSONObject(res)
                                    AppPreferences.writeData(activity, "HELP_TEXT_RESPONSE"
                                            , jsonObject.toString())
                                    // This timestamp is later than the stored last-modified value,
                                    // which is what stops repeat downloads.
                                    AppPreferences.writeData(activity, "HELP_TEXT_LAST_UPDATED"
                                            , System.currentTimeMillis().toString())

                                    MyLog.e("HelpText", jsonObject.toString())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Closing in finally releases the connection on every path,
                                // including unsuccessful responses and parse failures.
                                response.close()
                            }

                        }
                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks the help resource timestamps in preferences and downloads the
     * help resources when they are not newer than the last modification
     */
    fun loadHelpTextResources(baseActivity: BaseActivity) {
        //write default help contact response
        if (!AppPreferences.readDataBoolean(baseActivity, "IS_DEFAULT_CONTACT_RESPONSE_AVAILABLE")) {
            AppPreferences.setDefaultContactHelpText(baseActivity)
        }
        //call help resources api if new version available
        val lastModified = AppPreferences.readData(baseActivity, "HELP_TEXT_LAST_MODIFIED")
        val lastUpdated = AppPreferences.readData(baseActivity, "HELP_TEXT_LAST_UPDATED")
        // Both values default to 0. If lastModified fails to parse, lastUpdated is never read,
        // leaving 0 >= 0, so the download runs. If only lastUpdated fails, a value such as 1700 >=
        // 0 also triggers the download.
        var lastUpdatedTime = 0L
        var lastModifiedTime = 0L
        try {
            lastModifiedTime = lastModified.toLong()
            lastUpdatedTime = lastUpdated.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Equal values count as stale. For example, modified 5000 with updated 4000 or 5000
        // downloads, while updated 6000 skips the download.
        if (lastModifiedTime >= lastUpdatedTime) {
            val url = AppPreferences.readData(baseActivity, "HELP_TEXT_LAST_URL")
            MyLog.e("Url", url)
            // The download is skipped when the URL is empty or holds the "No_Data_Assigned"
            // marker, and also when the device is offline.
            if (url != "" && url != "No_Data_Assigned" && NetworkUtils(baseActivity).isConnectedToInternet()) {
                getHelpResources(baseActivity, url)
            }
        }
    }
}

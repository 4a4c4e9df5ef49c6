package com.prinovik.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network at the moment of the call.
 */
class NetworkUtils(private val context: Context) {

    fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}

package com.prinovik.utils

import android.util.Log

/**
 * The app's log front: every message goes to android.util.Log under the given tag. Null messages
 * are logged as "null" rather than throwing.
 */
object MyLog {

    @JvmStatic fun d(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}

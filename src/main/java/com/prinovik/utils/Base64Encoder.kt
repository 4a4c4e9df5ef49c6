package com.prinovik.utils

import android.util.Base64

/**
 * Base64 without line breaks, for values sent to the backend.
 */
object Base64Encoder {
    @JvmStatic fun encode(data: ByteArray): ByteArray = Base64.encode(data, Base64.NO_WRAP)
}

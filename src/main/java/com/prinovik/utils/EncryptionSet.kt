/*
 * A mutable holder for one encryption configuration: numeric ids, the algorithm name, key and
 * vector strings, and nullable Calendars that bound its validity and record its creation.
 */
package com.prinovik.utils

import java.util.Calendar

class EncryptionSet {

    var id: Int = 0
    var transitId: Int = 0
    var algorithm: String? = null
    var publicKey: String? = null
    var secretKey: String? = null
    var initializationVector: String? = null
    var validFrom: Calendar? = null
    var validUntil: Calendar? = null
    var created: Calendar? = null

    /**
     * Constant for the AES algorithm name
     */
    companion object {
        val ENCRYPTION_TYPE_AES = "AES"
    }
}

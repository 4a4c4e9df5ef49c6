package com.prinovik.ticketing.models

/**
 * A transfer ticket waiting to be sent to the server (table TransferSyncRequestItem). keyId is
 * null until the row is stored; purchasedDate is in epoch millis.
 */
class TransferSyncRequestItem {
    var keyId: Int? = null
    var expirationDate: String? = null
    var price: Double? = null
    var purchasedDate: Long? = null
    var startDate: String? = null
    var ticketIdentifier: String? = null
    var latitude: String? = null
    var longitude: String? = null
}

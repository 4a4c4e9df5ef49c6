package com.prinovik.barcode.model

/**
 * One usage event in the body of the charge call. The amounts and the ticket identifier are only
 * filled for pay-as-you-go rides; null fields are left out of the JSON.
 */
data class EventSyncRequest(
    var chargeDate: Long = 0,
    var activationType: String? = null,
    var activityType: String? = null,
    var stationId: String? = null,
    var stationName: String? = null,
    var stationAddress: String? = null,
    var route: String? = null,
    var direction: String? = null,
    var ticketIdentifier: String? = null,
    var amountCharged: Double? = null,
    var amountRemaining: Double? = null
)

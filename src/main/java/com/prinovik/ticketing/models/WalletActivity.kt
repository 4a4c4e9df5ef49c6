package com.prinovik.ticketing.models

import com.google.gson.annotations.SerializedName

/**
 * One activity record of a wallet (table WalletActivitiesHistory), as the activity API returns it.
 * activityId is the row's key; date is in epoch millis.
 */
class WalletActivity {
    @SerializedName("_id")
    var key_id: Int = 0
    @SerializedName("activityId")
    var activityId: Long = 0
    @SerializedName("activityTypeId")
    var activityTypeId: Long = 0
    @SerializedName("ticketId")
    var ticketId: Long = 0
    @SerializedName("date")
    var date: Long = 0
    @SerializedName("event")
    var event: String? = null
    @SerializedName("amountCharged")
    var amountCharged: Float = 0f
    @SerializedName("amountRemaining")
    var amountRemaining: Float = 0f
    @SerializedName("activationType")
    var activationType: String? = null
    @SerializedName("stationId")
    var stationId: String? = null
    @SerializedName("stationName")
    var stationName: String? = null
    @SerializedName("stationAddress")
    var stationAddress: String? = null
    @SerializedName("route")
    var route: String? = null
    @SerializedName("direction")
    var direction: String? = null
    @SerializedName("ticketDescription")
    var ticketDescription: String? = null
}

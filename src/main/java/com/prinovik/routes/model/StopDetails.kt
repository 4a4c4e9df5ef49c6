/*
 * Holds the parsed details of one stop, made of a pattern, a list of times and a route. Gson fills
 * these classes by reflection, matching JSON keys to fields.
 */
package com.prinovik.routes.model

import com.google.gson.annotations.SerializedName

data class StopDetails(
        @SerializedName("pattern")
        var pattern: Pattern,
        @SerializedName("times")
        var times: List<Time>,
        @SerializedName("route")
        var route: StopRoute) {
    data class Pattern(
            @SerializedName("desc")
            var desc: String,
            @SerializedName("id")
            var id: String)
    /**
     * Scheduled and realtime values sit side by side with their delays. Nothing here converts or
     * checks them; they stay exactly as parsed.
     */
    data class Time(
            @SerializedName("arrivalDelay")
            var arrivalDelay: Int,
            @SerializedName("blockId")
            var blockId: String,
            @SerializedName("departureDelay")
            var departureDelay: Int,
            @SerializedName("headsign")
            var headsign: String,
            @SerializedName("realtime")
            var realtime: Boolean,
            @SerializedName("realtimeArrival")
            var realtimeArrival: Int,
            @SerializedName("realtimeDeparture")
            var realtimeDeparture: Int,
            @SerializedName("realtimeState")
            var realtimeState: String,
            @SerializedName("scheduledArrival")
            var scheduledArrival: Int,
            @SerializedName("scheduledDeparture")
            var scheduledDeparture: Int,
            @SerializedName("serviceDay")
            var serviceDay: Long,
            @SerializedName("stopCount")
            var stopCount: Int,
            @SerializedName("stopId")
            var stopId: String,
            @SerializedName("stopIndex")
            var stopIndex: Int,
            @SerializedName("timepoint")
            var timepoint: Boolean,
            @SerializedName("tripId")
            var tripId: String)

    data class StopRoute(
            var agencyName: String?,
            var color: String?,
            var id: String?,
            var longName: String?,
            var mode: String?,
            var shortName: String?,
            var textColor: String?
    )
}

package com.prinovik.tripplanning.models

/**
 * A planned trip kept in RECENT_TRIPS. uniqValue, the key, joins the start and end coordinates;
 * startAddress, endingAddres, fare and legslist hold JSON; times are epoch millis.
 */
class RecentTripObject {
    var uniqValue: String = ""
    var fare: String = ""
    var walkDistance: Double = 0.0
    var transitTime: Int = 0
    var walkTime: Int = 0
    var waitingTime: Int = 0
    var walkLimitExceeded: Boolean = false
    var elevationGained: Int = 0
    var tooSloped: Boolean = false
    var duration: Int = 0
    var transfers: Int = 0
    var legslist: String = ""
    var elevationLost: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var startAddress: String = ""
    var endingAddres: String = ""
}

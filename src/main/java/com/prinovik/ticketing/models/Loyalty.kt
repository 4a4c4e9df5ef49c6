package com.prinovik.ticketing.models

/**
 * One loyalty ride record (table LoyaltyProgram). capped and bonus are 1 when the ride counted
 * towards a capped or a bonus ride; activated_time, in epoch millis, is the row's key.
 */
class Loyalty {
    var id: Int = 0
    var ticketiId: String? = null
    var capped: Int = 0
    var bonus: Int = 0
    var status: Int = 0
    var activated_time: Long = 0
    var product_id: String? = null
    var walletId: String? = null
}

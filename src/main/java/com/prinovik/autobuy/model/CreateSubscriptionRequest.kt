/*
 * Request data for creating a replenish subscription; walletContentsId and ticketId are optional
 * and default to null.
 */
package com.prinovik.autobuy.model

data class CreateSubscriptionRequest(
    val card: Card,
    val dateReplenishExpires: String,
    val isAccountBased: Boolean,
    val replenishPrice: Double,
    val replenishThreshold: Double,
    val replenishValue: Double,
    val walletContentsId: Int? = null,
    val ticketId:Int?=null
)

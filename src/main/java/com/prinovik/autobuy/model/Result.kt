/*
 * Describes one subscription: its card, replenish settings, status and payment type. Only
 * walletContentsId may be null.
 */
package com.prinovik.autobuy.model

data class Result(
    val card: Card,
    val dateReplenishExpires: String,
    val isAccountBased: Boolean,
    val paymenttype: String,
    val paymenttypeId: Int,
    val replenishPrice: Double,
    val replenishThreshold: Double,
    val replenishValue: Double,
    val status: String,
    val statusId: Int,
    val subscriptionId: Int,
    val ticketId: Int,
    val walletContentsId: Int?,
    val walletId: Int
)

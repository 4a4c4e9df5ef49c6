/*
 * Holds subscription Result entries plus status, message and success flag.
 */
package com.prinovik.autobuy.model

data class SubscriptionListResponse(
    val message: String,
    val result: List<Result>,
    val status: String,
    val success: Boolean
)

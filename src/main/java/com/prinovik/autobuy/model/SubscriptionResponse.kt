/*
 * Carries one subscription reply: its message, status, success flag and Result payload.
 */
package com.prinovik.autobuy.model

data class SubscriptionResponse(
    val message: String,
    val result: Result,
    val status: String,
    val success: Boolean
)

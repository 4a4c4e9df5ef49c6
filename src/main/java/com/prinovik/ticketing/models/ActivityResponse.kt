/*
 * Holds an activity-history reply: message, status, success flag and WalletActivity entries.
 */
package com.prinovik.ticketing.models

data class ActivityResponse(
        val message: String,
        val result: MutableList<WalletActivity>,
        val status: String,
        val success: Boolean
)

/*
 * Carries a transfer sync reply; every field is nullable and may be absent.
 */
package com.prinovik.ticketing.models

data class TransferSyncResponse (
    var message: String?,
    var result: List<Int>?,
    var status: String?,
    var success: Boolean?
)

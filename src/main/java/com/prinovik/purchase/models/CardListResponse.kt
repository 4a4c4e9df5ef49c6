package com.prinovik.purchase.models

import com.google.gson.JsonElement

/**
 * The payment options answer. Its result is either an array of saved cards or an object
 * (see CardResult), so it is kept as raw JSON and read by the view model.
 */
data class CardListResponse(
    var message: String?,
    var result: JsonElement?,
    var status: String?,
    var success: Boolean?
)

/*
 * Gson model of an order-creation reply, carrying a message, an integer result, status text and a
 * success flag.
 */
package com.prinovik.purchase.models

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse (
    @SerializedName("message")
	var message: String,
    @SerializedName("result")
    var result: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("success")
    var success: Boolean
)

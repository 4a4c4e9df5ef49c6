/*
 * Gson model for replies that carry only a message, status and success flag.
 */
package com.prinovik.base.model

import com.google.gson.annotations.SerializedName

data class BaseResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("success")
    var success: Boolean
)

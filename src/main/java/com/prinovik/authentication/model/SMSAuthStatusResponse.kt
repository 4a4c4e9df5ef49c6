package com.prinovik.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Data class representing an SMS authentication status response
 */

data class SMSAuthStatusResponse(
    @SerializedName("detail")
    var detail: String,
    @SerializedName("status")
    var status: String
)

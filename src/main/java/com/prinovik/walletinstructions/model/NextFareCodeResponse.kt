/*
 * Models a JSON reply that Gson maps through the SerializedName keys: a message, status and
 * success envelope around one fare code.
 */
package com.prinovik.walletinstructions.model

import com.google.gson.annotations.SerializedName

data class NextFareCodeResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: Result,
    @SerializedName("status")
    var status: String,
    @SerializedName("success")
    var success: Boolean
) {
    /**
     * Pairs a numeric fare code id with its name.
     */
    data class Result(
        @SerializedName("farecodeid")
        val fareCodeId: Int,
        @SerializedName("farecodename")
        val fareCodeName: String
    )
}

/*
 * Models a JSON reply that Gson maps through the SerializedName keys: the same message, status and
 * success envelope, but around a list of wallet records, each linking a wallet to a person, card,
 * device and fare code.
 */
package com.prinovik.walletinstructions.model

import com.google.gson.annotations.SerializedName

data class RetrieveWalletIdResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: List<Result>,
    @SerializedName("status")
    var status: String,
    @SerializedName("success")
    var success: Boolean
) {
    /**
     * One wallet record: the nullable String fields may come back null, and farecodeExpiry is text
     * whose constructor default of "0" applies only when Kotlin code leaves out that argument.
     */
    data class Result(
        @SerializedName("accMemberId")
        var accMemberId: String?,
        @SerializedName("accTicketGroupId")
        var accTicketGroupId: String?,
        @SerializedName("accountType")
        var accountType: String,
        @SerializedName("cardType")
        var cardType: String,
        @SerializedName("deviceId")
        var deviceId: String?,
        @SerializedName("deviceUUID")
        var deviceUUID: String?,
        @SerializedName("farecode")
        var farecode: Int,
        @SerializedName("farecode_expiry")
        var farecodeExpiry: String? = "0",
        @SerializedName("id")
        var id: Int,
        @SerializedName("nickname")
        var nickname: String,
        @SerializedName("personId")
        var personId: Int,
        @SerializedName("printedId")
        var printedId: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("statusId")
        var statusId: Int,
        @SerializedName("walletId")
        var walletId: Int,
        @SerializedName("walletUUID")
        var walletUUID: String
    )
}

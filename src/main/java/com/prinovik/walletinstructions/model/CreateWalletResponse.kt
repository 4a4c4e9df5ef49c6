/*
 * Maps a wallet-creation reply: the top-level message, status and success flag wrap a nested
 * WalletResponse under the "result" key, and Gson fills each field from the JSON name given in its
 * annotation.
 */
package com.prinovik.walletinstructions.model

import com.google.gson.annotations.SerializedName

data class CreateWalletResponse(
    @SerializedName("message") var message: String,
    @SerializedName("result") var result: WalletResponse,
    @SerializedName("status") var status: String,
    @SerializedName("success") var success: Boolean
) {
    /**
     * Only fareCodeExpiry is nullable, and its key "farecode_expiry" differs from the property
     * name, so the annotation decides the match. personId comes back as an Int here, while
     * CreateWalletRequest sends it as a String.
     */
    data class WalletResponse(
        @SerializedName("accMemberId") var accMemberId: String,
        @SerializedName("accTicketGroupId") var accTicketGroupId: String,
        @SerializedName("accountType") var accountType: String,
        @SerializedName("cardType") var cardType: String,
        @SerializedName("deviceId") var deviceId: String,
        @SerializedName("deviceUUID") var deviceUUID: String,
        @SerializedName("farecode") var farecode: Int,
        @SerializedName("farecode_expiry") var fareCodeExpiry: String?,
        @SerializedName("id") var id: Int,
        @SerializedName("nickname") var nickname: String,
        @SerializedName("personId") var personId: Int,
        @SerializedName("printedId") var printedId: String,
        @SerializedName("status") var status: String,
        @SerializedName("statusId") var statusId: Int,
        @SerializedName("walletId") var walletId: Int,
        @SerializedName("walletUUID") var walletUUID: String
    )
}

/*
 * Carries a device UUID, nickname and person id; with no @SerializedName, Gson would key the JSON
 * by these property names.
 */
package com.prinovik.walletinstructions.model

data class CreateWalletRequest(
    val deviceUUID: String,
    val nickname: String,
    val personId: String
) {
}

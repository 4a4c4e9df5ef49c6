/*
 * Carries only a device UUID, with no nickname or person id, unlike CreateWalletRequest.
 */
package com.prinovik.walletinstructions.model

data class CreateWalletRequestForGuest(
    val deviceUUID: String
) {
}

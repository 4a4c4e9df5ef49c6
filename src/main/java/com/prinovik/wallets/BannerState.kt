/*
 * Holds what a banner shows: its visibility, message and action button.
 */
package com.prinovik.wallets

data class BannerState(
    val isBannerVisible: Boolean,
    val isActionButtonVisible: Boolean,
    val message: String,
    val actionButtonText: String
)

/*
 * Holds a saved card's number, type, expiry, last four digits and payment type, all nullable; as a
 * data class it compares by value.
 */
package com.prinovik.purchase.models

data class SavedCards(
    var cardNumber: Int?,
    var cardType: String?,
    var dateExpires: String?,
    var lastFour: String?,
    var paymentTypeId: Int?
)

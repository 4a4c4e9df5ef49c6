/*
 * Payment card details; every field has a default, allowing no-argument construction.
 */
package com.prinovik.autobuy.model

data class Card(
    val cardNumber: Int=0,
    val cardType: String="",
    val dateExpires: String="",
    val lastFour: String="",
    val paymentTypeId: Int=0
)

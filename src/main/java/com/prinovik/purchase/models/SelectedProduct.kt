/*
 * Holds a chosen offering id with optional quantity, value and discount, all as strings; as a
 * plain class it compares by reference.
 */
package com.prinovik.purchase.models

class SelectedProduct(
    var offeringId: String,
    var quantity: String? = null,
    var value: String? = null,
    var discountAmount: String? = null
)

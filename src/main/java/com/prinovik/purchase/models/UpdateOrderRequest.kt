/*
 * Request body for updating an order: an overall discount, a promo code, order items and payments.
 * Every field is nullable, so unset ones stay null.
 */
package com.prinovik.purchase.models

data class UpdateOrderRequest(
    var discountAmount: Double? = null,

    var orderItems: List<OrderItem>? = null,

    var payments: List<Payment>? = null,

    var promoCode: String? = null
) {
    data class OrderItem(
        var discountAmount: Double? = null,

        var offeringId: String?,

        var quantity: Int? = null,

        var value: Double? = null
    )

    data class Payment(
        var amount: Double?,

        var type: String?
    )
}

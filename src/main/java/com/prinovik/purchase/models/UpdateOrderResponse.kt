package com.prinovik.purchase.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The update-order answer: the discount the promo code gave, to the whole order and to each item.
 */
data class UpdateOrderResponse(
    var message: String?,
    var result: Result?,
    var status: String?,
    var success: Boolean?
) {
    @Parcelize
    data class Result(
        var discountAmount: Double?,
        var promoCode: String?,
        var orderItems: List<OrderItem?>?
    ) : Parcelable {
        @Parcelize
        data class OrderItem(
            var offeringId: Int?,
            var discountAmount: Double?
        ) : Parcelable
    }
}

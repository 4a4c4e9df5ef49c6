package com.prinovik.purchase.adapters

import com.prinovik.purchase.models.Products

/**
 * Receives product counter changes; isIncrement is false when the counter was decremented.
 */
interface TotalPrice {
    /**
     * Called when the quantity counter of a product is incremented or decremented.
     */
    fun onProductCounterChange(product: Products, isIncrement: Boolean)
}

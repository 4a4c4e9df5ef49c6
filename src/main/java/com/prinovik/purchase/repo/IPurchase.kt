/*
 * Declares the purchase data operations: loading products as observable lists, ordering, card
 * deletion and payment options, plus plain list helpers that need no network or database access.
 */
package com.prinovik.purchase.repo

import com.prinovik.base.model.BaseResponse
import com.prinovik.purchase.models.CardListResponse
import com.prinovik.purchase.models.CreateOrderResponse
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.SelectedProduct
import io.reactivex.Observable

interface IPurchase {

    fun getProducts(walletId: String): Observable<List<Products>>

    fun createOrder(order: ArrayList<SelectedProduct>, walletId: String): Observable<CreateOrderResponse>

    fun deleteCard(cardId: String): Observable<BaseResponse>

    fun getPaymentOptions(orderId: String): Observable<CardListResponse>

    fun getProductsFromDbByType(payValue: Int): Observable<List<Products>>

    fun getPeriodicProductsFromList(list: ArrayList<Products>): List<Products>

    /**
     * The implementation appends products missing from list to list itself and returns that same
     * list.
     */
    fun getAllProductsToSum(list: ArrayList<Products>, productList: List<Products>): List<Products>

    fun isPayAsYouGoAdded(list: ArrayList<Products>): Boolean
}

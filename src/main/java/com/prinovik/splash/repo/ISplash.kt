package com.prinovik.splash.repo

import com.prinovik.base.model.AppConfigResponse
import com.prinovik.purchase.models.Products

import io.reactivex.Observable

/**
 * The calls the splash screen makes before the home screen opens.
 */
interface ISplash {
    fun getProducts(walletId: String): Observable<List<Products>>
    fun getAppConfig(): Observable<AppConfigResponse>
}

/*
 * Declares the auto-buy operations an implementation must provide: reading, creating, editing and
 * deleting subscriptions and fetching the last used card, each for a given tenant and each
 * returned as an RxJava Observable, plus one call that stores Result rows locally.
 */
package com.prinovik.autobuy.repo

import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.CreateSubscriptionRequest
import com.prinovik.autobuy.model.Result
import com.prinovik.autobuy.model.SubscriptionListResponse
import com.prinovik.autobuy.model.SubscriptionResponse
import io.reactivex.Observable

interface IAutoBuyRepository {

    fun getSubscriptionList(tenant: String): Observable<SubscriptionListResponse>

    fun getSubscription(subscriptionId: String, tenant: String): Observable<SubscriptionResponse>

    fun createSubscription(subscriptionRequest: CreateSubscriptionRequest, tenant: String): Observable<SubscriptionResponse>

    /**
     * Editing takes the same request body as creating, plus the id of the subscription to change.
     */
    fun editSubscription(
        subscriptionRequest: CreateSubscriptionRequest,
        subscriptionId: String,
        tenant: String
    ): Observable<SubscriptionResponse>

    fun deleteSubscription(subscriptionId: String, tenant: String): Observable<SubscriptionResponse>

    fun getLastUsedCard(tenant: String): Observable<Card>

    fun addSubscriptionsToDatBase(list: List<Result>)
}

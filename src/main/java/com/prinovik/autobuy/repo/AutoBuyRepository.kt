/*
 * Wraps each remote subscription and card call in an Observable that logs every emitted item, and
 * replaces the locally stored subscription list with a given one. Only addSubscriptionsToDatBase
 * touches the database, so replies from the network methods are not stored unless a caller passes
 * them there.
 */
package com.prinovik.autobuy.repo

import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.CreateSubscriptionRequest
import com.prinovik.autobuy.model.Result
import com.prinovik.autobuy.model.SubscriptionListResponse
import com.prinovik.autobuy.model.SubscriptionResponse
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.utils.MyLog
import io.reactivex.Observable

class AutoBuyRepository(private val hostApi: GFAPIInterface, private val db: AppDatabase) :
    IAutoBuyRepository {
    override fun getSubscriptionList(tenant: String): Observable<SubscriptionListResponse> =
        Observable.concatArrayEager(
            hostApi.getSubscriptionList(tenant).doOnNext {
                MyLog.e("Response * ", it.toString())
            }
        )

    override fun getSubscription(
        subscriptionId: String,
        tenant: String
    ): Observable<SubscriptionResponse> =
        Observable.concatArrayEager(
            hostApi.getSubscription(subscriptionId, tenant).doOnNext {
                MyLog.e("Response * ", it.toString())
            }
        )

    override fun createSubscription(
        subscriptionRequest: CreateSubscriptionRequest,
        tenant: String
    ): Observable<SubscriptionResponse> =
        Observable.concatArrayEager(
            hostApi.createSubscription(subscriptionRequest, tenant).doOnNext {
                MyLog.e("Response * ", it.toString())
            }
        )

    override fun editSubscription(
        subscriptionRequest: CreateSubscriptionRequest,
        subscriptionId: String,
        tenant: String
    ) :Observable<SubscriptionResponse>
    = Observable.concatArrayEager(
        hostApi.editSubscription(subscriptionRequest,subscriptionId, tenant).doOnNext {
            MyLog.e("Response * ", it.toString())
        }
    )

    /**
     * No return type is written, so it is inferred from the Observable type that the API's
     * deleteSubscription returns.
     */
    override fun deleteSubscription(subscriptionId: String, tenant: String) =
        Observable.concatArrayEager(
            hostApi.deleteSubscription(subscriptionId,tenant).doOnNext {
            MyLog.e("Response * ", it.toString())
        }
        )

    override fun getLastUsedCard(tenant: String): Observable<Card> = Observable.concatArrayEager(
        hostApi.getLastUsedCard(tenant).doOnNext {
            MyLog.e("Response * Last Used", it.toString())
        }
    )

    override fun addSubscriptionsToDatBase(list: List<Result>){
        // Delete and insert share one Room transaction, so if the insert throws, the delete is
        // rolled back too and the previous rows remain.
        db.runInTransaction(Runnable {
            db.subscriptionDao().delete()
            db.subscriptionDao().addSubscriptions(list)
        })
    }
}

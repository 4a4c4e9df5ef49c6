/*
 * Room runs these annotated calls against subscriptionTable, keyed by subscriptionId. Both inserts
 * replace any row with the same key, and every call runs on the calling thread and hands back a
 * plain result rather than a stream.
 */
package com.prinovik.autobuy.repo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.autobuy.model.Result

/**
 * Database access to the auto-buy subscriptions (subscriptionTable), in AppDatabase and in the legacy TripsDatabase.
 */
@Dao
interface SubscriptionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSubscription(subscription: Result)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSubscriptions(subscription: List<Result>)

    @Delete
    fun delete(obj: Result)

    @Query("DELETE FROM subscriptionTable")
    fun delete()

    @Query("SELECT * FROM  subscriptionTable")
    fun getSubscriptions(): List<Result>

    /**
     * Returns null when no row has that walletContentsId, and a single row when several do.
     */
    @Query("SELECT * FROM  subscriptionTable WHERE walletContentsId =:id ")
    fun getSubscriptionByWalletContentId(id: Int): Result?

}

/*
 * Declares the Room access to WalletActivitiesHistory. Activities are stored singly or as a list,
 * each replacing any row with the same key, and read back newest first, either all at once through
 * a Single or filtered by ticket or by charge.
 */
package com.prinovik.ticketing.doa

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.ticketing.models.WalletActivity

import io.reactivex.Single

/**
 * Database access to the wallet activity history (WalletActivitiesHistory). TicketHistoryDao_Impl is its implementation.
 */
@Dao
interface TicketHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addWalletActivity(ticketHistoryObject: WalletActivity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addWalletActivityList(ticketHistoryObject: List<WalletActivity>)

    @Query("DELETE FROM WalletActivitiesHistory")
    fun deleteAllHistory()

    @Query("SELECT * FROM WalletActivitiesHistory ORDER BY date DESC")
    fun getAllWalletActivities(): Single<List<WalletActivity>>

    @Query("SELECT MAX(activityId) FROM WalletActivitiesHistory")
    fun getMaxActivityId(): Long

    /**
     * The date filter is strict, so an activity recorded exactly at date is left out.
     */
    @Query("SELECT * FROM WalletActivitiesHistory where ticketId = :id and date > :date order by date desc")
    fun getCappedTicketsByID(id: String, date: Long): List<WalletActivity>

    /**
     * Also strict: passing 0 keeps every activity that charged anything and drops free ones.
     */
    @Query("SELECT * FROM WalletActivitiesHistory where amountCharged >:charged order by date desc")
    fun getEventsExistsList(charged: Float): List<WalletActivity>

}

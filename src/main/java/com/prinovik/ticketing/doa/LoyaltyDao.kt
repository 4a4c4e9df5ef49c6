/*
 * Declares the Room access to the LoyaltyProgram table. Rows are written singly or as a list, each
 * replacing any stored row with the same key. For one ticket, rows are read back as capped or
 * bonus rides in activated_time order, either as LiveData or as a plain list.
 */
package com.prinovik.ticketing.doa

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.ticketing.models.Loyalty

/**
 * Database access to the LoyaltyProgram table: one row per capped or bonus ride. LoyaltyDao_Impl is its implementation.
 */
@Dao
interface LoyaltyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLoyalty(loyalty: Loyalty)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCBRides(loyalty: List<@JvmWildcard Loyalty>)

    @Query("DELETE FROM LoyaltyProgram")
    fun deleteLoyalty()

    @Query("SELECT * FROM LoyaltyProgram ")
    fun getLoyaltyData(): LiveData<List<Loyalty>>

    /**
     * The time window is half-open: a ride at startTime is included and a ride at
     * currentMillisecond is not. Rows whose capped equals NOT_ELIGIBLE are dropped.
     */
    @Query("SELECT * FROM LoyaltyProgram WHERE activated_time >= :startTime AND activated_time < :currentMillisecond AND capped != :NOT_ELIGIBLE AND ticket_id = :ticketId ORDER BY activated_time ASC")
    fun getAllCappedRide(startTime: Long, NOT_ELIGIBLE: Int, ticketId: Int, currentMillisecond: Long): LiveData<List<Loyalty>>

    /**
     * Returns the time of the latest row for the ticket whose bonus equals free. The bonus queries
     * compare with a strict >, so passing this value as their startFrom leaves that row itself
     * out.
     */
    @Query("SELECT MAX(activated_time) FROM  LoyaltyProgram WHERE bonus = :free AND ticket_id = :ticketId ")
    fun getStartFromBonusRide(free: Int, ticketId: Int?): Long

    @Query("SELECT * FROM LoyaltyProgram WHERE activated_time > :startFrom AND activated_time < :currentTimeMillis AND ticket_id = :ticketID AND bonus = :eligible ORDER BY activated_time ASC")
    fun getAllBonusRide(startFrom: Long, ticketID: Int, eligible: Int, currentTimeMillis: Long): LiveData<List<Loyalty>>

    /**
     * The same filter as getAllCappedRide, but read once and with no upper time bound.
     */
    @Query("SELECT * FROM LoyaltyProgram WHERE activated_time >= :startTime AND capped != :NOT_ELIGIBLE AND ticket_id = :ticketId ORDER BY activated_time ASC")
    fun getAllCappedRideData(startTime: Long, NOT_ELIGIBLE: Int, ticketId: Int): List<Loyalty>

    @Query("SELECT * FROM LoyaltyProgram WHERE activated_time > :startFrom AND ticket_id = :ticketID AND bonus = :eligible ORDER BY activated_time ASC")
    fun getAllBonusRideData(startFrom: Long, ticketID: Int?, eligible: Int): List<Loyalty>

    @get:Query("SELECT * FROM LoyaltyProgram ")
    val loyaltyList: List<Loyalty>

}

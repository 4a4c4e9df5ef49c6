/*
 * Room builds the implementation of this interface. It has two inserts that overwrite any row with
 * the same key, so saving a trip again keeps one row, plus a clear-all and a read of every row.
 */
package com.prinovik.tripplanning.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.tripplanning.models.RecentTripObject

/**
 * Database access to the recent trips (RECENT_TRIPS).
 */
@Dao
interface RecentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRoute(itinerariesItem: RecentTripObject)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRoute(itinerariesItem: List<RecentTripObject>)

    @Query("DELETE FROM recent_trips")
    fun deleteAll()

    /**
     * The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @get:Query("SELECT * FROM recent_trips")
    val recentTrips: List<RecentTripObject>

}

/*
 * Room data-access interface for the Stops table, which the repository uses both as the offline
 * stop source and for favourite state. Rows are read as a Single or a list, matched by id and
 * name, upserted, and deleted by primary key.
 */
package com.prinovik.rta.repo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.routes.model.Stop

import io.reactivex.Single

/**
 * Interface to communicate with Stops table
 */
@Dao
interface StopsDao {

    @Query("SELECT * FROM stops")
    fun getStops(): Single<List<Stop>>


    @Query("SELECT * FROM Stops")
    fun getStop(): List<Stop>

    /**
     * Returns null when no row matches. A null id or name compares as unknown in SQL, so it
     * matches nothing.
     */
    @Query("SELECT * FROM Stops WHERE id IN (:id) AND name IN (:name)")
    fun getStop(id: String?, name: String?): Stop?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addStop(itinerariesItem: Stop)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addStops(itinerariesItem: List<Stop>)

    @Delete
    fun deleteStop(stop: Stop)

    @Query("DELETE FROM STOPS")
    fun deleteAll()

}

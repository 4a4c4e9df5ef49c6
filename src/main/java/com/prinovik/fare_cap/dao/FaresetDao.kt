/*
 * Room access to the stored fare sets. Rows are saved with REPLACE, so a row with an existing
 * primary key overwrites the old one, and they are read back whole or by faresetId.
 */
package com.prinovik.fare_cap.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.fare_cap.models.FareCapResponse.Result.Fareset

/**
 * Database access to the fare sets (Fareset).
 */
@Dao
interface FaresetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFaresets(fareSets: Fareset)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFaresets(faresets: List<Fareset>?)

    @Query("DELETE FROM Fareset")
    fun delete()

    /**
     * This is a property getter, so each read runs the query again.
     */
    @get:Query("SELECT * FROM  Fareset")
    val faresets: List<Fareset>

    /**
     * Null when no fare set has that id.
     */
    @Query("SELECT * FROM  Fareset WHERE faresetId =:faresetId ")
    fun getFareset(faresetId: Int): FareCapResponse.Result.Fareset?

}

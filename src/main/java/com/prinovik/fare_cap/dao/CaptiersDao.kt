/*
 * Room access to the stored cap tiers. Rows are saved with REPLACE, so a row with an existing
 * primary key overwrites the old one, and they are read back whole or by captierId.
 */
package com.prinovik.fare_cap.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier

/**
 * Database access to the fare-cap tiers (Captier).
 */
@Dao
interface CaptiersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCaptiers(Captier: Captier)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCapTiers(capTiers: List<Captier>?)

    @Query("DELETE FROM Captier")
    fun delete()

    @Query("SELECT * FROM  Captier")
    fun getCapTiers(): List<Captier>

    /**
     * Null when no tier has that id.
     */
    @Query("SELECT * FROM  Captier WHERE captierId =:captierId ")
    fun getCapTier(captierId: Int): Captier?

}

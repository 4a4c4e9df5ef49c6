/*
 * Room access to the thresholds that link a cap tier to a fare set. Rows are saved with REPLACE
 * and read back all at once or filtered by either side of the link.
 */
package com.prinovik.fare_cap.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.fare_cap.models.FareCapResponse

/**
 * Database access to the fare-cap thresholds (Threshold): the amount needed per tier and fare set.
 */
@Dao
interface ThresholdsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addThreshold(threshold: FareCapResponse.Result.Threshold)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addThresholds(threshold: List<FareCapResponse.Result.Threshold>?)

    @Query("DELETE FROM Threshold")
    fun delete()

    @Query("SELECT * FROM  Threshold")
    fun getThresholds(): List<FareCapResponse.Result.Threshold>

    /**
     * Every threshold that belongs to the given cap tier.
     */
    @Query("SELECT * FROM  Threshold WHERE captierId=:captierId")
    fun getThresholds(captierId: Int): List<FareCapResponse.Result.Threshold>

    /**
     * Returns a list: every threshold whose faresetId equals id.
     */
    @Query("SELECT * FROM  Threshold WHERE faresetId =:id ")
    fun getThreshold(id: Int): List<FareCapResponse.Result.Threshold>

}

/*
 * Room builds the implementation of this interface. Both inserts replace a row with the same key,
 * one delete removes a single matching row, and the other empties the table.
 */
package com.prinovik.tripplanning.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.tripplanning.models.StoredAddressObject

/**
 * Database access to the stored addresses (STORED_ADDRESS).
 */
@Dao
interface StoredAddressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAddress(storedAddressObject: StoredAddressObject)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAddress(storedAddressObject: List<StoredAddressObject>)

    @Delete
    fun delete(obj: StoredAddressObject)

    @Query("DELETE FROM stored_address")
    fun delete()

    @get:Query("SELECT * FROM  stored_address")
    val storedAddress: List<StoredAddressObject>

}

package com.prinovik.tripplanning.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.tripplanning.models.StoredAddressObject;

import java.util.List;

/**
 * Database access to the stored addresses (STORED_ADDRESS).
 */
@Dao
public interface StoredAddressDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addAddress(StoredAddressObject storedAddressObject);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addAddress(List<StoredAddressObject> storedAddressObject);

  @Delete
  void delete(StoredAddressObject obj);

  @Query("DELETE FROM stored_address")
  void delete();

  @Query("SELECT * FROM  stored_address")
  List<StoredAddressObject> getStoredAddress();
}

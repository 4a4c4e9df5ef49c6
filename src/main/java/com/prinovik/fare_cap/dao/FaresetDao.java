package com.prinovik.fare_cap.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.fare_cap.models.FareCapResponse;
import com.prinovik.fare_cap.models.FareCapResponse.Result.Fareset;

import java.util.List;

/**
 * Database access to the fare sets (Fareset).
 */
@Dao
public interface FaresetDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addFaresets(Fareset fareSets);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addFaresets(List<Fareset> faresets);

  @Query("DELETE FROM Fareset")
  void delete();

  @Query("SELECT * FROM  Fareset")
  List<Fareset> getFaresets();

  @Query("SELECT * FROM  Fareset WHERE faresetId =:faresetId ")
  FareCapResponse.Result.Fareset getFareset(int faresetId);
}

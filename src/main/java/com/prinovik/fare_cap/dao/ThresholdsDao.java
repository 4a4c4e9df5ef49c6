package com.prinovik.fare_cap.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.fare_cap.models.FareCapResponse;

import java.util.List;

/**
 * Database access to the fare-cap thresholds (Threshold): the amount needed per tier and fare set.
 */
@Dao
public interface ThresholdsDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addThreshold(FareCapResponse.Result.Threshold threshold);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addThresholds(List<FareCapResponse.Result.Threshold> threshold);

  @Query("DELETE FROM Threshold")
  void delete();

  @Query("SELECT * FROM  Threshold")
  List<FareCapResponse.Result.Threshold> getThresholds();

  @Query("SELECT * FROM  Threshold WHERE captierId=:captierId")
  List<FareCapResponse.Result.Threshold> getThresholds(int captierId);

  @Query("SELECT * FROM  Threshold WHERE faresetId =:id ")
  List<FareCapResponse.Result.Threshold> getThreshold(int id);
}

package com.prinovik.fare_cap.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier;

import java.util.List;

/**
 * Database access to the fare-cap tiers (Captier).
 */
@Dao
public interface CaptiersDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addCaptiers(Captier Captier);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addCapTiers(List<Captier> capTiers);

  @Query("DELETE FROM Captier")
  void delete();

  @Query("SELECT * FROM  Captier")
  List<Captier> getCapTiers();

  @Query("SELECT * FROM  Captier WHERE captierId =:captierId ")
  Captier getCapTier(int captierId);
}

package com.prinovik.tripplanning.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.tripplanning.models.RecentTripObject;

import java.util.List;

/**
 * Database access to the recent trips (RECENT_TRIPS).
 */
@Dao
public interface RecentDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addRoute(RecentTripObject itinerariesItem);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addRoute(List<RecentTripObject> itinerariesItem);

  @Query("DELETE FROM recent_trips")
  void deleteAll();

  @Query("SELECT * FROM recent_trips")
  List<RecentTripObject> getRecentTrips();
}

package com.prinovik.ticketing.doa;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.ticketing.models.Loyalty;

import java.util.List;

/**
 * Database access to the LoyaltyProgram table: one row per capped or bonus ride. LoyaltyDao_Impl is its implementation.
 */
@Dao
public interface LoyaltyDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertLoyalty(Loyalty loyalty);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addCBRides(List<? extends Loyalty> loyalty);

  @Query("DELETE FROM LoyaltyProgram")
  void deleteLoyalty();

  @Query("SELECT * FROM LoyaltyProgram ")
  LiveData<List<Loyalty>> getLoyaltyData();

  @Query("SELECT * FROM LoyaltyProgram WHERE activated_time >= :startTime AND activated_time < :currentMillisecond AND capped != :NOT_ELIGIBLE AND ticket_id = :ticketId ORDER BY activated_time ASC")
  LiveData<List<Loyalty>> getAllCappedRide(long startTime, int NOT_ELIGIBLE, int ticketId, long currentMillisecond);

  @Query("SELECT MAX(activated_time) FROM  LoyaltyProgram WHERE bonus = :free AND ticket_id = :ticketId ")
  long getStartFromBonusRide(int free, Integer ticketId);

  @Query("SELECT * FROM LoyaltyProgram WHERE activated_time > :startFrom AND activated_time < :currentTimeMillis AND ticket_id = :ticketID AND bonus = :eligible ORDER BY activated_time ASC")
  LiveData<List<Loyalty>> getAllBonusRide(long startFrom, int ticketID, int eligible, long currentTimeMillis);

  @Query("SELECT * FROM LoyaltyProgram WHERE activated_time >= :startTime AND capped != :NOT_ELIGIBLE AND ticket_id = :ticketId ORDER BY activated_time ASC")
  List<Loyalty> getAllCappedRideData(long startTime, int NOT_ELIGIBLE, int ticketId);

  @Query("SELECT * FROM LoyaltyProgram WHERE activated_time > :startFrom AND ticket_id = :ticketID AND bonus = :eligible ORDER BY activated_time ASC")
  List<Loyalty> getAllBonusRideData(long startFrom, Integer ticketID, int eligible);

  @Query("SELECT * FROM LoyaltyProgram ")
  List<Loyalty> getLoyaltyList();
}

package com.prinovik.ticketing.doa;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.ticketing.models.WalletActivity;

import io.reactivex.Single;

import java.util.List;

/**
 * Database access to the wallet activity history (WalletActivitiesHistory). TicketHistoryDao_Impl is its implementation.
 */
@Dao
public interface TicketHistoryDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addWalletActivity(WalletActivity ticketHistoryObject);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addWalletActivityList(List<WalletActivity> ticketHistoryObject);

  @Query("DELETE FROM WalletActivitiesHistory")
  void deleteAllHistory();

  @Query("SELECT * FROM WalletActivitiesHistory ORDER BY date DESC")
  Single<List<WalletActivity>> getAllWalletActivities();

  @Query("SELECT MAX(activityId) FROM WalletActivitiesHistory")
  long getMaxActivityId();

  @Query("SELECT * FROM WalletActivitiesHistory where ticketId = :id and date > :date order by date desc")
  List<WalletActivity> getCappedTicketsByID(String id, long date);

  @Query("SELECT * FROM WalletActivitiesHistory where amountCharged >:charged order by date desc")
  List<WalletActivity> getEventsExistsList(float charged);
}

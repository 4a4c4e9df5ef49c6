package com.prinovik.autobuy.repo;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.autobuy.model.Result;

import java.util.List;

/**
 * Database access to the auto-buy subscriptions (subscriptionTable), in AppDatabase and in the legacy TripsDatabase.
 */
@Dao
public interface SubscriptionDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addSubscription(Result subscription);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addSubscriptions(List<Result> subscription);

  @Delete
  void delete(Result obj);

  @Query("DELETE FROM subscriptionTable")
  void delete();

  @Query("SELECT * FROM  subscriptionTable")
  List<Result> getSubscriptions();

  @Query("SELECT * FROM  subscriptionTable WHERE walletContentsId =:id ")
  Result getSubscriptionByWalletContentId(int id);
}

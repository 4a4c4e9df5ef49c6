/*
 * Writes and reads Threshold rows in the Room database handed to the constructor. Each row holds
 * an optional amountNeeded plus a captierId and a faresetId. Writes reuse one compiled
 * insert-or-replace statement for single or batched thresholds and a shared delete-all statement,
 * each inside a transaction that commits only when the statement finishes without throwing. Reads
 * come in three forms: all rows, rows with a given captierId, and rows with a given faresetId. All
 * three map cursor rows the same way and build each Threshold through its three-argument
 * constructor.
 */
package com.prinovik.fare_cap.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.fare_cap.models.FareCapResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThresholdsDao_AppDatabase_Impl implements ThresholdsDao {
  // Database used for every statement and transaction here; the compiled statements below are tied
  // to it.
  private final RoomDatabase db;

  // Reused upsert; a row that collides on a key constraint is overwritten with the new values
  // instead of failing the insert.
  private final EntityInsertionAdapter<FareCapResponse.Result.Threshold> insertionAdapterOfThreshold;

  // Shared DELETE of all Threshold rows, acquired per delete() call and released afterwards.
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public ThresholdsDao_AppDatabase_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfThreshold = new EntityInsertionAdapter<FareCapResponse.Result.Threshold>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Threshold` (`amountNeeded`,`captierId`,`faresetId`) VALUES (?,?,?)";
      }

      // amountNeeded may be null and is then bound as SQL NULL, while both ids are always bound as
      // longs: Threshold(12.5, 3, 1) writes (12.5, 3, 1) and Threshold(null, 3, 1) writes (NULL,
      // 3, 1).
      @Override
      public void bind(SupportSQLiteStatement stmt, FareCapResponse.Result.Threshold value) {
        if (value.getAmountNeeded() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getAmountNeeded());
        }
        stmt.bindLong(2, value.getCaptierId());
        stmt.bindLong(3, value.getFaresetId());
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Threshold";
        return _query;
      }
    };
  }

  @Override
  public void addThreshold(final FareCapResponse.Result.Threshold threshold) {
    db.assertNotSuspendingTransaction();
    // The insert and the success flag share one transaction; if the insert throws, the flag is
    // never set and endTransaction rolls the write back.
    db.beginTransaction();
    try {
      insertionAdapterOfThreshold.insert(threshold);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addThresholds(final List<FareCapResponse.Result.Threshold> threshold) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an exception on any element discards the
      // earlier ones too; an empty list stores nothing.
      insertionAdapterOfThreshold.insert(threshold);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // Asserts that the call is not running inside a suspending transaction before touching the
    // database; every method here starts with this check.
    db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released after endTransaction in
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<FareCapResponse.Result.Threshold> getThresholds() {
    final String _sql = "SELECT * FROM  Threshold";
    // No placeholders, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up once per query; a missing column throws immediately instead of
      // mapping the wrong value.
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      // Capacity matches the row count; with no rows the result is an empty list, never null.
      final List<FareCapResponse.Result.Threshold> _result = new ArrayList<FareCapResponse.Result.Threshold>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareCapResponse.Result.Threshold _item;
        final Double _tmpAmountNeeded;
        // A SQL NULL amountNeeded comes back as a null Double rather than 0.0, so a stored absence
        // survives the round trip.
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        final int _tmpCaptierId;
        // captierId and faresetId are read with getInt and no NULL check.
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        // Constructor arguments follow the order (amountNeeded, captierId, faresetId); swapping
        // the two ints would still compile but exchange the ids.
        _item = new FareCapResponse.Result.Threshold(_tmpAmountNeeded,_tmpCaptierId,_tmpFaresetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FareCapResponse.Result.Threshold> getThresholds(final int captierId) {
    // With rows (12.5, 3, 1) and (20.0, 4, 1), getThresholds(3) binds 3 and returns only the first
    // row.
    final String _sql = "SELECT * FROM  Threshold WHERE captierId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, captierId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      // No matching captierId yields an empty list.
      final List<FareCapResponse.Result.Threshold> _result = new ArrayList<FareCapResponse.Result.Threshold>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareCapResponse.Result.Threshold _item;
        final Double _tmpAmountNeeded;
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        final int _tmpCaptierId;
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        _item = new FareCapResponse.Result.Threshold(_tmpAmountNeeded,_tmpCaptierId,_tmpFaresetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FareCapResponse.Result.Threshold> getThreshold(final int id) {
    // The id is matched against faresetId, and every matching row is returned as a list; with the
    // rows above, getThreshold(1) returns both.
    final String _sql = "SELECT * FROM  Threshold WHERE faresetId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      // An empty list, not null, when no threshold has this faresetId.
      final List<FareCapResponse.Result.Threshold> _result = new ArrayList<FareCapResponse.Result.Threshold>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareCapResponse.Result.Threshold _item;
        final Double _tmpAmountNeeded;
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        final int _tmpCaptierId;
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        _item = new FareCapResponse.Result.Threshold(_tmpAmountNeeded,_tmpCaptierId,_tmpFaresetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources are freed in finally, whatever the outcome of the mapping.
      _cursor.close();
      _statement.release();
    }
  }
}

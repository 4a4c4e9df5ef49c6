/*
 * Persists and queries Threshold rows, each an optional amountNeeded with a captierId and a
 * faresetId, in the RoomDatabase given to the constructor. Two compiled statements are built once
 * and reused: an insert-or-replace for one or many thresholds and a delete of the whole table.
 * Each write runs in a transaction that commits only when the statement completes without an
 * exception. Three reads return all rows, rows for one captierId, or rows for one faresetId. All
 * three turn cursor rows into Threshold objects through the three-argument constructor and free
 * the cursor and query in finally.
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
public final class ThresholdsDao_TripsDatabase_Impl implements ThresholdsDao {
  // Database that runs every statement and transaction in this class; both compiled statements are
  // bound to it.
  private final RoomDatabase db;

  // Compiled once and reused for each add call; on a key conflict the stored row is replaced by
  // the new one.
  private final EntityInsertionAdapter<FareCapResponse.Result.Threshold> insertionAdapterOfThreshold;

  // Delete-all statement shared across delete() calls, acquired and released on each one.
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public ThresholdsDao_TripsDatabase_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfThreshold = new EntityInsertionAdapter<FareCapResponse.Result.Threshold>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Threshold` (`amountNeeded`,`captierId`,`faresetId`) VALUES (?,?,?)";
      }

      // Binds in the INSERT's column order: a null amountNeeded becomes SQL NULL, and both ids are
      // bound as longs, so Threshold(null, 2, 7) writes (NULL, 2, 7).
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
    // The insert runs in a transaction whose success flag is set only after it returns; an
    // exception skips the flag, and endTransaction then rolls back.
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
      // All elements share one transaction, so the batch is stored entirely or not at all; an
      // empty list leaves the table unchanged.
      insertionAdapterOfThreshold.insert(threshold);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // Asserts that no suspending transaction is active on this call; every method here makes the
    // same check before touching the database.
    db.assertNotSuspendingTransaction();
    // Acquiring before beginTransaction and releasing after endTransaction in finally hands the
    // statement back even when the delete fails.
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
    // No bind arguments, so the pooled query takes zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved once; if the result lacks a column, this throws instead of
      // reading the wrong field.
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      // Sized to the row count; an empty table gives an empty list rather than null.
      final List<FareCapResponse.Result.Threshold> _result = new ArrayList<FareCapResponse.Result.Threshold>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareCapResponse.Result.Threshold _item;
        final Double _tmpAmountNeeded;
        // A NULL amountNeeded is kept as a null Double, not turned into 0.0.
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        final int _tmpCaptierId;
        // Both id columns are read with getInt and no NULL check.
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        // Argument order must stay (amountNeeded, captierId, faresetId), because the two int ids
        // are interchangeable to the compiler.
        _item = new FareCapResponse.Result.Threshold(_tmpAmountNeeded,_tmpCaptierId,_tmpFaresetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FareCapResponse.Result.Threshold> getThresholds(final int captierId) {
    // With rows (5.0, 2, 7) and (8.0, 3, 7), getThresholds(2) binds 2 and returns only the first.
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
      // An empty list when no row has this captierId.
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
    // The id is compared with faresetId, and all matching rows are returned as a list; with the
    // rows above, getThreshold(7) returns both.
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
      // Returns an empty list, never null, when the fareset has no thresholds.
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
      // Resources are released in finally regardless of how mapping ends.
      _cursor.close();
      _statement.release();
    }
  }
}

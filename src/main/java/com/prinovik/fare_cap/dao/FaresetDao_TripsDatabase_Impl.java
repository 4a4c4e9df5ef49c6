/*
 * Stores and reads Fareset rows in the Room database passed to the constructor, through the
 * FaresetDao interface. The constructor compiles two reusable statements. One inserts or replaces
 * a single Fareset or a batch of them, and the other deletes every row; both write paths run
 * inside a transaction, so a failure rolls back. The two read methods build a fresh SELECT on each
 * call, map cursor rows back into FareCapResponse.Result.Fareset objects with SQL NULLs kept as
 * Java null, and release their resources in finally. Each method first asserts that it is not
 * running inside a suspending transaction.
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
public final class FaresetDao_TripsDatabase_Impl implements FaresetDao {
  // Database that every statement and transaction in this class runs against; both compiled
  // statements are bound to it.
  private final RoomDatabase db;

  // Compiled insert that is reused across calls; a row that collides on a key constraint is
  // replaced rather than rejected.
  private final EntityInsertionAdapter<FareCapResponse.Result.Fareset> insertionAdapterOfFareset;

  // Compiled DELETE of every Fareset row, acquired and released around each delete() call so it
  // can be reused.
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public FaresetDao_TripsDatabase_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfFareset = new EntityInsertionAdapter<FareCapResponse.Result.Fareset>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Fareset` (`faresetId`,`name`,`order`) VALUES (?,?,?)";
      }

      // Binds values in the INSERT's column order. The id is always bound, while name and order
      // are bound as NULL when null, so a Fareset with faresetId 5, name null and order 2 writes
      // (5, NULL, 2).
      @Override
      public void bind(SupportSQLiteStatement stmt, FareCapResponse.Result.Fareset value) {
        stmt.bindLong(1, value.getFaresetId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrder());
        }
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Fareset";
        return _query;
      }
    };
  }

  @Override
  public void addFaresets(final FareCapResponse.Result.Fareset fareset) {
    db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if insert returns normally; if it throws,
    // endTransaction in finally rolls the write back.
    db.beginTransaction();
    try {
      insertionAdapterOfFareset.insert(fareset);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addFaresets(final List<FareCapResponse.Result.Fareset> fareset) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every element of the list goes into the same transaction, so one failing element leaves
      // none of the batch stored; an empty list commits no rows.
      insertionAdapterOfFareset.insert(fareset);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // a later delete() can reuse it; an empty table just affects zero rows.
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
  public List<FareCapResponse.Result.Fareset> getFaresets() {
    final String _sql = "SELECT * FROM  Fareset";
    // The query has no placeholders, so the pooled query object is acquired with zero argument
    // slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop; a missing column throws here instead of
      // a wrong field being read later.
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // Sized to the row count; when the table is empty the method returns an empty list, never
      // null.
      final List<FareCapResponse.Result.Fareset> _result = new ArrayList<FareCapResponse.Result.Fareset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FareCapResponse.Result.Fareset _item;
        _item = new FareCapResponse.Result.Fareset();
        final int _tmpFaresetId;
        // faresetId is read with getInt and no NULL check, unlike name and order.
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        _item.setFaresetId(_tmpFaresetId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Integer _tmpOrder;
        // A SQL NULL in order comes back as a null Integer, matching the NULL that bind writes for
        // a null order.
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to its pool happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FareCapResponse.Result.Fareset getFareset(final int id) {
    final String _sql = "SELECT * FROM  Fareset WHERE faresetId =? ";
    // One argument slot, filled by the id in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final FareCapResponse.Result.Fareset _result;
      // Only the first matching row is mapped; when no row matches, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        _result = new FareCapResponse.Result.Fareset();
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        _result.setFaresetId(_tmpFaresetId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

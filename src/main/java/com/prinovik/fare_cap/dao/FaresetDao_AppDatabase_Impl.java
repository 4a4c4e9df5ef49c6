/*
 * Stores and reads Fareset rows in the Room database given to the constructor. Both insert
 * overloads share one INSERT OR REPLACE adapter, and delete reuses a shared DELETE statement; each
 * write runs in its own transaction. The two reads borrow pooled SELECT queries and fill Fareset
 * objects through the no-argument constructor and setters.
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
import com.prinovik.fare_cap.models.FareCapResponse.Result.Fareset;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FaresetDao_AppDatabase_Impl implements FaresetDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by both addFaresets overloads; it binds faresetId, name and order in
   * that order.
   */
  private final EntityInsertionAdapter<FareCapResponse.Result.Fareset> __insertionAdapterOfFareset;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FaresetDao_AppDatabase_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFareset = new EntityInsertionAdapter<FareCapResponse.Result.Fareset>(__db) {
      @Override
      public String createQuery() {
        // On a primary key or unique conflict, SQLite replaces the old row instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `Fareset` (`faresetId`,`name`,`order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FareCapResponse.Result.Fareset value) {
        // faresetId is bound with no null check, while name and order may become SQL NULL.
        // Example: name null and order 2 bind NULL at position 2 and 2 at position 3.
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
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Fareset";
        return _query;
      }
    };
  }

  /**
   * Single-object overload: one insert in its own transaction, rolled back by endTransaction if
   * the insert throws before setTransactionSuccessful.
   */
  @Override
  public void addFaresets(final Fareset fareSets) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFareset.insert(fareSets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List overload: every fareset commits together or, on an exception, none do.
   */
  @Override
  public void addFaresets(final List<Fareset> faresets) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFareset.insert(faresets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the Fareset table; the shared statement is released after the transaction ends, even
   * when the delete fails.
   */
  @Override
  public void delete() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns every row in a new list, which is empty when the table is empty. With no ORDER BY, the
   * row order is not fixed.
   */
  @Override
  public List<Fareset> getFaresets() {
    final String _sql = "SELECT * FROM  Fareset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once; a missing column throws before any row is read.
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<Fareset> _result = new ArrayList<Fareset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Fareset _item;
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpOrder;
        // order is tested with isNull first, so a stored NULL stays null instead of becoming a
        // number.
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        // Built with the no-argument constructor and then the setters, so each setter must accept
        // the values read above.
        _item = new Fareset();
        _item.setFaresetId(_tmpFaresetId);
        _item.setName(_tmpName);
        _item.setOrder(_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a lookup throws, closing the cursor and returning the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by faresetId and returns the first match, or null when no row has that id.
   */
  @Override
  public FareCapResponse.Result.Fareset getFareset(final int faresetId) {
    final String _sql = "SELECT * FROM  Fareset WHERE faresetId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, faresetId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final FareCapResponse.Result.Fareset _result;
      // Only the first row is read; any extra matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpFaresetId;
        _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result = new FareCapResponse.Result.Fareset();
        _result.setFaresetId(_tmpFaresetId);
        _result.setName(_tmpName);
        _result.setOrder(_tmpOrder);
      } else {
        // With no matching row, the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Reads and writes Captier rows through whichever Room database the constructor receives,
 * translating each Captier into the eight columns of the Captier table and back. Inserts go
 * through an INSERT OR REPLACE adapter, and clearing uses a reusable DELETE statement; both are
 * built in the constructor and run inside a fresh transaction on the calling thread. Lookups
 * borrow pooled SELECT queries, walk the cursor, and rebuild Captier objects, keeping SQL NULL as
 * null in the boxed fields.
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
import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CaptiersDao_TripsDatabase_Impl implements CaptiersDao {
  /**
   * Single database handle that all transactions, queries and both write helpers in this class
   * share.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; the single and list insert methods both reuse its compiled
   * statement.
   */
  private final EntityInsertionAdapter<FareCapResponse.Result.Captier> __insertionAdapterOfCaptier;

  /**
   * Shared DELETE statement; each call acquires it and must release it so the next call can reuse
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CaptiersDao_TripsDatabase_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptier = new EntityInsertionAdapter<FareCapResponse.Result.Captier>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite removes any existing row that conflicts on a primary key or
        // unique constraint and stores the new one, so the insert overwrites rather than failing.
        return "INSERT OR REPLACE INTO `Captier` (`accuralEnd`,`accuralStart`,`accuredAmount`,`captierId`,`description`,`name`,`order`,`amountNeeded`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FareCapResponse.Result.Captier value) {
        // Positions run from 1 to 8 in the same order as the column list. Boxed getters are
        // null-checked because the bind calls take primitive values. Example: accuredAmount null
        // and amountNeeded 12.5 bind NULL at 3 and 12.5 at 8.
        if (value.getAccuralEnd() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAccuralEnd());
        }
        if (value.getAccuralStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAccuralStart());
        }
        if (value.getAccuredAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAccuredAmount());
        }
        // The id getter is primitive, so position 4 is always bound with no null branch.
        stmt.bindLong(4, value.getCaptierId());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrder());
        }
        if (value.getAmountNeeded() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAmountNeeded());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Captier";
        return _query;
      }
    };
  }

  /**
   * Stores one tier in its own transaction. An exception before setTransactionSuccessful leaves
   * the transaction unmarked, so endTransaction rolls it back.
   */
  @Override
  public void addCaptiers(final Captier Captier) {
    // Guards against calling this blocking method from inside a suspending (coroutine)
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCaptier.insert(Captier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list shares one transaction: all tiers are committed together or, if any insert
   * throws, none are.
   */
  @Override
  public void addCapTiers(final List<Captier> capTiers) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCaptier.insert(capTiers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all Captier rows. The finally block ends the transaction before releasing the shared
   * statement, and the release happens even when the delete fails.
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
   * Returns a new list holding every row; it is empty, not null, when the table has no rows.
   * Without ORDER BY, the order is not fixed.
   */
  @Override
  public List<Captier> getCapTiers() {
    final String _sql = "SELECT * FROM  Captier";
    // Takes a pooled query object with no bind arguments; the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name before iterating; an absent column throws instead of
      // silently shifting fields.
      final int _cursorIndexOfAccuralEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralEnd");
      final int _cursorIndexOfAccuralStart = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralStart");
      final int _cursorIndexOfAccuredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accuredAmount");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      // Capacity comes from the cursor count. The cursor begins before the first row, so
      // moveToNext reaches each row once.
      final List<Captier> _result = new ArrayList<Captier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Captier _item;
        final Long _tmpAccuralEnd;
        // Each boxed column is tested with isNull so that a stored NULL stays null instead of
        // turning into a number.
        if (_cursor.isNull(_cursorIndexOfAccuralEnd)) {
          _tmpAccuralEnd = null;
        } else {
          _tmpAccuralEnd = _cursor.getLong(_cursorIndexOfAccuralEnd);
        }
        final Long _tmpAccuralStart;
        if (_cursor.isNull(_cursorIndexOfAccuralStart)) {
          _tmpAccuralStart = null;
        } else {
          _tmpAccuralStart = _cursor.getLong(_cursorIndexOfAccuralStart);
        }
        final Double _tmpAccuredAmount;
        if (_cursor.isNull(_cursorIndexOfAccuredAmount)) {
          _tmpAccuredAmount = null;
        } else {
          _tmpAccuredAmount = _cursor.getDouble(_cursorIndexOfAccuredAmount);
        }
        final int _tmpCaptierId;
        // The id is read into a primitive int with no null test, mirroring the insert side.
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        final Double _tmpAmountNeeded;
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        // The constructor takes its eight arguments in this exact order; reordering the
        // temporaries would put values in the wrong fields.
        _item = new Captier(_tmpAccuralEnd,_tmpAccuralStart,_tmpAccuredAmount,_tmpCaptierId,_tmpDescription,_tmpName,_tmpOrder,_tmpAmountNeeded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Executes on both normal return and exception, closing the cursor and returning the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the tier with the given captierId, or null if there is none.
   */
  @Override
  public Captier getCapTier(final int captierId) {
    final String _sql = "SELECT * FROM  Captier WHERE captierId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the only placeholder, position 1.
    _statement.bindLong(_argIndex, captierId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccuralEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralEnd");
      final int _cursorIndexOfAccuralStart = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralStart");
      final int _cursorIndexOfAccuredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accuredAmount");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      final Captier _result;
      // Reads the first matching row only; any later matches are ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpAccuralEnd;
        if (_cursor.isNull(_cursorIndexOfAccuralEnd)) {
          _tmpAccuralEnd = null;
        } else {
          _tmpAccuralEnd = _cursor.getLong(_cursorIndexOfAccuralEnd);
        }
        final Long _tmpAccuralStart;
        if (_cursor.isNull(_cursorIndexOfAccuralStart)) {
          _tmpAccuralStart = null;
        } else {
          _tmpAccuralStart = _cursor.getLong(_cursorIndexOfAccuralStart);
        }
        final Double _tmpAccuredAmount;
        if (_cursor.isNull(_cursorIndexOfAccuredAmount)) {
          _tmpAccuredAmount = null;
        } else {
          _tmpAccuredAmount = _cursor.getDouble(_cursorIndexOfAccuredAmount);
        }
        final int _tmpCaptierId;
        _tmpCaptierId = _cursor.getInt(_cursorIndexOfCaptierId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        }
        final Double _tmpAmountNeeded;
        if (_cursor.isNull(_cursorIndexOfAmountNeeded)) {
          _tmpAmountNeeded = null;
        } else {
          _tmpAmountNeeded = _cursor.getDouble(_cursorIndexOfAmountNeeded);
        }
        _result = new Captier(_tmpAccuralEnd,_tmpAccuralStart,_tmpAccuredAmount,_tmpCaptierId,_tmpDescription,_tmpName,_tmpOrder,_tmpAmountNeeded);
      } else {
        // No row matched, so the result is null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

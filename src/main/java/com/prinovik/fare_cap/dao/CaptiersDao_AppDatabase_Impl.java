/*
 * Stores and reads Captier records in the Room database passed to the constructor, mapping each
 * object to a row of the Captier table and back. The constructor builds two write helpers on the
 * shared database handle: an INSERT OR REPLACE adapter and a reusable DELETE statement. The write
 * methods run inside their own transaction, while the reads borrow pooled SELECT queries and
 * rebuild Captier objects column by column, turning SQL NULL into null for the boxed fields. Every
 * method runs synchronously on the calling thread.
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
public final class CaptiersDao_AppDatabase_Impl implements CaptiersDao {
  /**
   * Database handle shared by every query and transaction in this class; both write helpers are
   * bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by the single-object and list inserts; its bind step fills the eight
   * placeholders in the column order of its SQL.
   */
  private final EntityInsertionAdapter<FareCapResponse.Result.Captier> __insertionAdapterOfCaptier;

  /**
   * One DELETE statement that is acquired before each use and released afterwards, so later calls
   * can reuse it instead of compiling it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CaptiersDao_AppDatabase_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptier = new EntityInsertionAdapter<FareCapResponse.Result.Captier>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a row that clashes on a primary key or unique constraint
        // and write the new one in its place, so a clashing insert overwrites instead of throwing.
        return "INSERT OR REPLACE INTO `Captier` (`accuralEnd`,`accuralStart`,`accuredAmount`,`captierId`,`description`,`name`,`order`,`amountNeeded`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FareCapResponse.Result.Captier value) {
        // Placeholders are 1-based and follow the column list in the query. Each boxed getter is
        // checked for null because bindLong and bindDouble take primitives. Example: accuralEnd
        // null and order 3 bind NULL at position 1 and 3 at position 7.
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
        // captierId comes from a primitive getter, so it is always bound as a number with no null
        // branch.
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
   * Inserts or replaces one tier. If the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the write back.
   */
  @Override
  public void addCaptiers(final Captier Captier) {
    // Checks that this blocking call is not made from inside a suspending (coroutine) transaction
    // before a normal one is opened.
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
   * Writes the whole list in one transaction, so either every tier is stored or, on an exception,
   * none is; an empty list commits nothing.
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
   * Empties the Captier table. The statement is released in finally, after the transaction ends,
   * so it returns to the shared helper even when the delete throws.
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
   * Loads every row into a new list; an empty table gives an empty list, never null. With no ORDER
   * BY, the row order is whatever SQLite returns.
   */
  @Override
  public List<Captier> getCapTiers() {
    final String _sql = "SELECT * FROM  Captier";
    // Borrows a pooled query object declared with zero bind arguments; it is released in finally
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws here
      // rather than reading the wrong field.
      final int _cursorIndexOfAccuralEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralEnd");
      final int _cursorIndexOfAccuralStart = CursorUtil.getColumnIndexOrThrow(_cursor, "accuralStart");
      final int _cursorIndexOfAccuredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accuredAmount");
      final int _cursorIndexOfCaptierId = CursorUtil.getColumnIndexOrThrow(_cursor, "captierId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfAmountNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNeeded");
      // Pre-sized to the row count. moveToNext starts before the first row, so the loop visits
      // each row exactly once.
      final List<Captier> _result = new ArrayList<Captier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Captier _item;
        final Long _tmpAccuralEnd;
        // Nullable columns are tested with isNull first, so SQL NULL becomes a null Long or Double
        // rather than a number.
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
        // captierId is read straight into an int with no null test, matching how it is bound on
        // insert.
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
        // Rebuilt through the eight-argument constructor, whose parameter order must match the
        // order of these temporaries.
        _item = new Captier(_tmpAccuralEnd,_tmpAccuralStart,_tmpAccuredAmount,_tmpCaptierId,_tmpDescription,_tmpName,_tmpOrder,_tmpAmountNeeded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or read throws, so the cursor is closed and the pooled query
      // goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the tier whose captierId equals the argument, or null when no row matches.
   */
  @Override
  public Captier getCapTier(final int captierId) {
    final String _sql = "SELECT * FROM  Captier WHERE captierId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Fills the single placeholder, at 1-based position 1, with the requested id.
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
      // Only the first matching row is read; any further matches are ignored.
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
        // No matching row means callers get null instead of an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

package com.prinovik.tripplanning.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.tripplanning.models.RecentTripObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the recent-trips table. Every operation runs on the single RoomDatabase given to
 * the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentDao_AppDatabase_Impl implements RecentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentTripObject> __insertionAdapterOfRecentTripObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentDao_AppDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A new row that clashes with an existing one on a primary or unique key overwrites it instead
    // of failing. Saving the same trip twice therefore keeps one row.
    this.__insertionAdapterOfRecentTripObject = new EntityInsertionAdapter<RecentTripObject>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: 1 is uniqValue and 17 is
        // endingAddres. Reordering one side without the other stores values in the wrong columns.
        return "INSERT OR REPLACE INTO `RECENT_TRIPS` (`uniqValue`,`fare`,`walkDistance`,`transitTime`,`walkTime`,`waitingTime`,`walkLimitExceeded`,`elevationGained`,`tooSloped`,`duration`,`transfers`,`legslist`,`elevationLost`,`startTime`,`endTime`,`startAddress`,`endingAddres`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTripObject value) {
        // A null string is bound as SQL NULL, so getRecentTrips reads it back as null.
        if (value.getUniqValue() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqValue());
        }
        if (value.getFare() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFare());
        }
        stmt.bindDouble(3, value.getWalkDistance());
        stmt.bindLong(4, value.getTransitTime());
        stmt.bindLong(5, value.getWalkTime());
        stmt.bindLong(6, value.getWaitingTime());
        // Booleans are stored as 1 or 0. getRecentTrips treats any nonzero value as true.
        final int _tmp;
        _tmp = value.getWalkLimitExceeded() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getElevationGained());
        final int _tmp_1;
        _tmp_1 = value.getTooSloped() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getDuration());
        stmt.bindLong(11, value.getTransfers());
        if (value.getLegslist() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLegslist());
        }
        stmt.bindLong(13, value.getElevationLost());
        stmt.bindLong(14, value.getStartTime());
        stmt.bindLong(15, value.getEndTime());
        if (value.getStartAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStartAddress());
        }
        if (value.getEndingAddres() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEndingAddres());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_trips";
        return _query;
      }
    };
  }

  @Override
  public void addRoute(final RecentTripObject itinerariesItem) {
    // This is a blocking call, and Room rejects it when it is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentTripObject.insert(itinerariesItem);
      // Marking success before endTransaction commits the write. If insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All trips in the list are written in one transaction, so a failure part way through leaves
  // none of them stored. An empty list commits no change.
  @Override
  public void addRoute(final List<RecentTripObject> itinerariesItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentTripObject.insert(itinerariesItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after the
    // transaction ends. It returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecentTripObject> getRecentTrips() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM recent_trips";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position. A missing column throws at once rather than
      // mapping the wrong data.
      final int _cursorIndexOfUniqValue = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqValue");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfWalkDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "walkDistance");
      final int _cursorIndexOfTransitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transitTime");
      final int _cursorIndexOfWalkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "walkTime");
      final int _cursorIndexOfWaitingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "waitingTime");
      final int _cursorIndexOfWalkLimitExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "walkLimitExceeded");
      final int _cursorIndexOfElevationGained = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGained");
      final int _cursorIndexOfTooSloped = CursorUtil.getColumnIndexOrThrow(_cursor, "tooSloped");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTransfers = CursorUtil.getColumnIndexOrThrow(_cursor, "transfers");
      final int _cursorIndexOfLegslist = CursorUtil.getColumnIndexOrThrow(_cursor, "legslist");
      final int _cursorIndexOfElevationLost = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationLost");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
      final int _cursorIndexOfEndingAddres = CursorUtil.getColumnIndexOrThrow(_cursor, "endingAddres");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<RecentTripObject> _result = new ArrayList<RecentTripObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentTripObject _item;
        _item = new RecentTripObject();
        final String _tmpUniqValue;
        if (_cursor.isNull(_cursorIndexOfUniqValue)) {
          _tmpUniqValue = null;
        } else {
          _tmpUniqValue = _cursor.getString(_cursorIndexOfUniqValue);
        }
        _item.setUniqValue(_tmpUniqValue);
        final String _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getString(_cursorIndexOfFare);
        }
        _item.setFare(_tmpFare);
        final double _tmpWalkDistance;
        // Numeric columns are read without a null check, so a NULL stored there reads as 0, or as
        // false for the flags.
        _tmpWalkDistance = _cursor.getDouble(_cursorIndexOfWalkDistance);
        _item.setWalkDistance(_tmpWalkDistance);
        final int _tmpTransitTime;
        _tmpTransitTime = _cursor.getInt(_cursorIndexOfTransitTime);
        _item.setTransitTime(_tmpTransitTime);
        final int _tmpWalkTime;
        _tmpWalkTime = _cursor.getInt(_cursorIndexOfWalkTime);
        _item.setWalkTime(_tmpWalkTime);
        final int _tmpWaitingTime;
        _tmpWaitingTime = _cursor.getInt(_cursorIndexOfWaitingTime);
        _item.setWaitingTime(_tmpWaitingTime);
        final boolean _tmpWalkLimitExceeded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWalkLimitExceeded);
        _tmpWalkLimitExceeded = _tmp != 0;
        _item.setWalkLimitExceeded(_tmpWalkLimitExceeded);
        final int _tmpElevationGained;
        _tmpElevationGained = _cursor.getInt(_cursorIndexOfElevationGained);
        _item.setElevationGained(_tmpElevationGained);
        final boolean _tmpTooSloped;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTooSloped);
        _tmpTooSloped = _tmp_1 != 0;
        _item.setTooSloped(_tmpTooSloped);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpTransfers;
        _tmpTransfers = _cursor.getInt(_cursorIndexOfTransfers);
        _item.setTransfers(_tmpTransfers);
        final String _tmpLegslist;
        if (_cursor.isNull(_cursorIndexOfLegslist)) {
          _tmpLegslist = null;
        } else {
          _tmpLegslist = _cursor.getString(_cursorIndexOfLegslist);
        }
        _item.setLegslist(_tmpLegslist);
        final int _tmpElevationLost;
        _tmpElevationLost = _cursor.getInt(_cursorIndexOfElevationLost);
        _item.setElevationLost(_tmpElevationLost);
        final long _tmpStartTime;
        // Times are read as long. The other counters are read with getInt and would be truncated
        // if a stored value exceeded int range.
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpStartAddress;
        if (_cursor.isNull(_cursorIndexOfStartAddress)) {
          _tmpStartAddress = null;
        } else {
          _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
        }
        _item.setStartAddress(_tmpStartAddress);
        final String _tmpEndingAddres;
        if (_cursor.isNull(_cursorIndexOfEndingAddres)) {
          _tmpEndingAddres = null;
        } else {
          _tmpEndingAddres = _cursor.getString(_cursorIndexOfEndingAddres);
        }
        _item.setEndingAddres(_tmpEndingAddres);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen on every path, including an exception
      // while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Reads and writes the events table through Room. Each write runs in its own transaction, and each
 * read turns rows into Events through one shared row converter. Taps are added one at a time. They
 * are read back as a whole list, either as LiveData that queries again after each change to the
 * table or directly, or singly by an exact or prefix identifier. Rows are removed by identifier,
 * by age in clicked_time, or all at once. The three delete statements are compiled once and
 * shared, so each use must acquire, bind, run and release them in that order.
 */
package com.prinovik.ticketing.doa;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.ticketing.models.Events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the events table: the taps waiting to be sent to the server. The table keeps the
 * column names the version 8 migration gave it (_id, ticket_id, clicked_time, amt_remaining), so
 * the queries here use them where EventsDAO's texts name the model's fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDAO_Impl implements EventsDAO {
  private final RoomDatabase __db;

  // The statement is INSERT OR REPLACE, so a row whose _id is already stored is replaced. For
  // example, saving an Events read back with keyId 5 overwrites row 5 instead of adding a copy.
  private final EntityInsertionAdapter<Events> __insertionAdapterOfEvents;

  // Each shared statement is taken with acquire and must be handed back with release before
  // another call can reuse that compiled copy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRow;

  // Removes taps older than a cut-off. A cut-off of 1000 removes a row with clicked_time 999 but
  // keeps one with 1000.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRow_1;

  public EventsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvents = new EntityInsertionAdapter<Events>(__db) {
      @Override
      public String createQuery() {
        // A keyId of 0 binds NULL through nullif, so SQLite gives the row a new _id.
        return "INSERT OR REPLACE INTO `events` (`direction`,`route`,`stationAddress`,`stationName`,`stationId`,`activityType`,`activationType`,`_id`,`identifier`,`ticket_id`,`type`,`clicked_time`,`amt_remaining`,`fare`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Events value) {
        // Positions follow the column list of the INSERT text, so adding a column means shifting
        // every index after it.
        stmt.bindString(1, value.getDirection());
        stmt.bindString(2, value.getRoute());
        stmt.bindString(3, value.getStationAddress());
        stmt.bindString(4, value.getStationName());
        stmt.bindString(5, value.getStationId());
        stmt.bindString(6, value.getActivityType());
        stmt.bindString(7, value.getActivationType());
        stmt.bindLong(8, value.getKeyId());
        // Identifier, ticket id and type are the only text fields checked for null here; when
        // unset they bind NULL.
        if (value.getIdentifier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIdentifier());
        }
        if (value.getTicketId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTicketId());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        // Stored as a whole number, which is what deleteRow(long) compares against.
        stmt.bindLong(12, value.getClickedTime());
        // Both amounts are bound as doubles but read back with getFloat in the row converter.
        stmt.bindDouble(13, value.getAmountRemaining());
        stmt.bindDouble(14, value.getFare());
        stmt.bindString(15, value.getLatitude());
        stmt.bindString(16, value.getLongitude());
      }
    };
    // There is no WHERE clause, so every row is removed.
    this.__preparedStmtOfDeleteEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE identifier=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRow_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE clicked_time < ?";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction. If the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls it back.
  @Override
  public void addEvent(final Events walletContents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvents.insert(walletContents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so it is
    // handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEvents.release(_stmt);
    }
  }

  // Deletes every row whose identifier equals the argument. A null argument binds NULL, and
  // identifier=NULL is never true, so nothing is removed.
  @Override
  public void deleteRow(final String identifier) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRow.acquire();
    int _argIndex = 1;
    if (identifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, identifier);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRow.release(_stmt);
    }
  }

  // Deletes every row whose clicked_time is strictly below the argument. Passing 0 removes only
  // rows with negative times.
  @Override
  public void deleteRow(final long clickedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRow_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, clickedTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRow_1.release(_stmt);
    }
  }

  // The LiveData runs the query when it is observed and again after each committed write to
  // events. It keeps the same query object for all of those runs.
  @Override
  public LiveData<List<Events>> getEventsList() {
    final String _sql = "SELECT * FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what the invalidation tracker watches. false means each run is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"events"}, false, new Callable<List<Events>>() {
      @Override
      public List<Events> call() throws Exception {
        // Each run opens a fresh cursor and builds a new list, sized from the cursor's row count.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Events> _result = new ArrayList<Events>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comPrinovikTicketingModelsEvents(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Later runs reuse the query object, so it cannot be released after one run. It is released
      // only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same query and mapping as getEventsList, but runs once on the calling thread. An
  // empty table gives an empty list, not null.
  @Override
  public List<Events> getEventsListData() {
    final String _sql = "SELECT * FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Events> _result = new ArrayList<Events>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPrinovikTicketingModelsEvents(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this query object serves one call only.
      _statement.release();
    }
  }

  // Matches identifier exactly. If several rows share it, only the first row the cursor returns is
  // used.
  @Override
  public Events getEvent(final String tempIdentifier) {
    final String _sql = "SELECT * FROM events WHERE identifier=?";
    return __queryOne(_sql, tempIdentifier);
  }

  // A prefix match: "abc" matches "abc" and "abc1". Only the first matching row is returned.
  @Override
  public Events getEventStartWith(final String tempIdentifier) {
    // || joins the argument and %, so "T1" becomes the pattern "T1%".
    final String _sql = "SELECT * FROM events WHERE identifier LIKE ?||'%'";
    return __queryOne(_sql, tempIdentifier);
  }

  // Null when no row matches.
  private Events __queryOne(final String _sql, final String tempIdentifier) {
    // The query has one placeholder, so the query object is acquired with one argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. Both identifier=NULL and LIKE NULL||'%' match nothing, so the
    // method then returns null.
    if (tempIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tempIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Events _result;
      // moveToFirst reads only the first row, and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPrinovikTicketingModelsEvents(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are found by name. The model's text fields that cannot hold null keep their empty
  // default when the column is NULL, as rows copied by the 1-to-8 migration leave them.
  private Events __entityCursorConverter_comPrinovikTicketingModelsEvents(Cursor cursor) {
    final Events _entity = new Events();
    // Columns are looked up by name on each call, so the column order of SELECT * does not matter.
    // A missing column throws IllegalArgumentException.
    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
    final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(cursor, "route");
    final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(cursor, "stationAddress");
    final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(cursor, "stationName");
    final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(cursor, "stationId");
    final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(cursor, "activityType");
    final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(cursor, "activationType");
    // The key column is _id, which the model holds as keyId.
    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
    final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(cursor, "ticket_id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfClickedTime = CursorUtil.getColumnIndexOrThrow(cursor, "clicked_time");
    final int _cursorIndexOfAmountRemaining = CursorUtil.getColumnIndexOrThrow(cursor, "amt_remaining");
    final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(cursor, "fare");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
    if (!cursor.isNull(_cursorIndexOfDirection)) {
      _entity.setDirection(cursor.getString(_cursorIndexOfDirection));
    }
    if (!cursor.isNull(_cursorIndexOfRoute)) {
      _entity.setRoute(cursor.getString(_cursorIndexOfRoute));
    }
    if (!cursor.isNull(_cursorIndexOfStationAddress)) {
      _entity.setStationAddress(cursor.getString(_cursorIndexOfStationAddress));
    }
    if (!cursor.isNull(_cursorIndexOfStationName)) {
      _entity.setStationName(cursor.getString(_cursorIndexOfStationName));
    }
    if (!cursor.isNull(_cursorIndexOfStationId)) {
      _entity.setStationId(cursor.getString(_cursorIndexOfStationId));
    }
    if (!cursor.isNull(_cursorIndexOfActivityType)) {
      _entity.setActivityType(cursor.getString(_cursorIndexOfActivityType));
    }
    if (!cursor.isNull(_cursorIndexOfActivationType)) {
      _entity.setActivationType(cursor.getString(_cursorIndexOfActivationType));
    }
    // The key, clicked time and both amounts are read with no NULL check.
    _entity.setKeyId(cursor.getInt(_cursorIndexOfKeyId));
    // These three nullable fields are set to null outright when their column is NULL, unlike the
    // guarded text fields above.
    _entity.setIdentifier(cursor.isNull(_cursorIndexOfIdentifier) ? null : cursor.getString(_cursorIndexOfIdentifier));
    _entity.setTicketId(cursor.isNull(_cursorIndexOfTicketId) ? null : cursor.getString(_cursorIndexOfTicketId));
    _entity.setType(cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType));
    _entity.setClickedTime(cursor.getLong(_cursorIndexOfClickedTime));
    // Read as a float although the insert binds a double, so each stored amount is narrowed to
    // float precision on every read.
    _entity.setAmountRemaining(cursor.getFloat(_cursorIndexOfAmountRemaining));
    _entity.setFare(cursor.getFloat(_cursorIndexOfFare));
    if (!cursor.isNull(_cursorIndexOfLatitude)) {
      _entity.setLatitude(cursor.getString(_cursorIndexOfLatitude));
    }
    if (!cursor.isNull(_cursorIndexOfLongitude)) {
      _entity.setLongitude(cursor.getString(_cursorIndexOfLongitude));
    }
    return _entity;
  }
}

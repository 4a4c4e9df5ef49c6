/*
 * Stores and reads rows of the WalletActivitiesHistory table as WalletActivity objects on top of a
 * Room database. Writes (single insert, list insert, delete-all) each run in their own transaction
 * through statements compiled once in the constructor and reused. Reads build a query per call,
 * map each cursor row to a fresh WalletActivity by column name, and release the query in a finally
 * block. The full history read is deferred into an RxJava Single, while the filtered reads and the
 * max-id lookup run at once on the calling thread.
 */
package com.prinovik.ticketing.doa;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.ticketing.models.WalletActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketHistoryDao_Impl implements TicketHistoryDao {
  // The database handle shared by every method here, used both for transactions and for running
  // queries.
  private final RoomDatabase __db;

  // Compiled once per DAO instance; each insert call reuses it, binding one WalletActivity at a
  // time to the fifteen placeholders.
  private final EntityInsertionAdapter<WalletActivity> __insertionAdapterOfWalletActivity;

  // A single reusable DELETE statement; callers must pair acquire() with release() so a later call
  // can obtain it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  public TicketHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind indexes below must stay in the same order: index 1 is `_id`,
    // index 15 is `ticketDescription`, so adding a column means changing both the SQL and every
    // later index.
    this.__insertionAdapterOfWalletActivity = new EntityInsertionAdapter<WalletActivity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a key or unique constraint overwrites the stored
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `WalletActivitiesHistory` (`_id`,`activityId`,`activityTypeId`,`ticketId`,`date`,`event`,`amountCharged`,`amountRemaining`,`activationType`,`stationId`,`stationName`,`stationAddress`,`route`,`direction`,`ticketDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletActivity value) {
        // Primitive getters are bound directly, so these five columns can never be written as
        // NULL; a zero in the object is stored as 0.
        stmt.bindLong(1, value.getKey_id());
        stmt.bindLong(2, value.getActivityId());
        stmt.bindLong(3, value.getActivityTypeId());
        stmt.bindLong(4, value.getTicketId());
        stmt.bindLong(5, value.getDate());
        // Each String field is checked for null and bound as SQL NULL, because bindString is not
        // given a null value here.
        if (value.getEvent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEvent());
        }
        // The two amounts are bound as doubles here but read back with getFloat in the queries, so
        // values are narrowed to float precision on the way out.
        stmt.bindDouble(7, value.getAmountCharged());
        stmt.bindDouble(8, value.getAmountRemaining());
        if (value.getActivationType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActivationType());
        }
        if (value.getStationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStationId());
        }
        if (value.getStationName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStationName());
        }
        if (value.getStationAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStationAddress());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoute());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDirection());
        }
        if (value.getTicketDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTicketDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WalletActivitiesHistory";
        return _query;
      }
    };
  }

  @Override
  public void addWalletActivity(final WalletActivity ticketHistoryObject) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert and its commit a single unit; without
    // setTransactionSuccessful before endTransaction, the row would be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalletActivity.insert(ticketHistoryObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addWalletActivityList(final List<WalletActivity> ticketHistoryObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalletActivity.insert(ticketHistoryObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released last, in the finally
    // block, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the count of deleted rows is returned by
      // executeUpdateDelete but not passed on to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  @Override
  public Single<List<WalletActivity>> getAllWalletActivities() {
    final String _sql = "SELECT * FROM WalletActivitiesHistory ORDER BY date DESC";
    // The query takes zero arguments and is acquired once per call to this method, not once per
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until the Single is subscribed; each subscription runs call()
    // again and yields a fresh list, newest date first.
    return RxRoom.createSingle(new Callable<List<WalletActivity>>() {
      @Override
      public List<WalletActivity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the mapping below does not
          // depend on the column order of SELECT *; a missing column throws before any row is
          // read.
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityTypeId");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAmountCharged = CursorUtil.getColumnIndexOrThrow(_cursor, "amountCharged");
          final int _cursorIndexOfAmountRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "amountRemaining");
          final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfTicketDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketDescription");
          // The list is sized to the row count up front, so an empty table yields an empty list
          // rather than null.
          final List<WalletActivity> _result = new ArrayList<WalletActivity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletActivity _item;
            _item = new WalletActivity();
            // The key is read with getInt although it was bound with bindLong, so key values
            // beyond the int range would not round-trip.
            _item.setKey_id(_cursor.getInt(_cursorIndexOfKeyId));
            _item.setActivityId(_cursor.getLong(_cursorIndexOfActivityId));
            _item.setActivityTypeId(_cursor.getLong(_cursorIndexOfActivityTypeId));
            _item.setTicketId(_cursor.getLong(_cursorIndexOfTicketId));
            _item.setDate(_cursor.getLong(_cursorIndexOfDate));
            _item.setEvent(_cursor.getString(_cursorIndexOfEvent));
            _item.setAmountCharged(_cursor.getFloat(_cursorIndexOfAmountCharged));
            _item.setAmountRemaining(_cursor.getFloat(_cursorIndexOfAmountRemaining));
            _item.setActivationType(_cursor.getString(_cursorIndexOfActivationType));
            _item.setStationId(_cursor.getString(_cursorIndexOfStationId));
            _item.setStationName(_cursor.getString(_cursorIndexOfStationName));
            _item.setStationAddress(_cursor.getString(_cursorIndexOfStationAddress));
            _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
            _item.setDirection(_cursor.getString(_cursorIndexOfDirection));
            _item.setTicketDescription(_cursor.getString(_cursorIndexOfTicketDescription));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is freed even if a getter or setter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this Callable is finalized rather than after call(),
        // because every later subscription of the Single runs call() again with the same
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public long getMaxActivityId() {
    final String _sql = "SELECT MAX(activityId) FROM WalletActivitiesHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The single aggregate column is read at index 0; if the cursor has no first row, the result
      // falls back to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WalletActivity> getCappedTicketsByID(final String id, final long date) {
    final String _sql = "SELECT * FROM WalletActivitiesHistory where ticketId = ? and date > ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and the comparison ticketId = NULL matches no rows, so the
    // result is then an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The id is bound as text against the ticketId column, which the insert path writes with
      // bindLong.
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // Bind indexes are 1-based and follow the order of the placeholders: index 1 is ticketId,
    // index 2 is date.
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityTypeId");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfAmountCharged = CursorUtil.getColumnIndexOrThrow(_cursor, "amountCharged");
      final int _cursorIndexOfAmountRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "amountRemaining");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfTicketDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketDescription");
      // Each matching row becomes a new WalletActivity, with nullable text columns coming back as
      // null where NULL was stored.
      final List<WalletActivity> _result = new ArrayList<WalletActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalletActivity _item;
        _item = new WalletActivity();
        _item.setKey_id(_cursor.getInt(_cursorIndexOfKeyId));
        _item.setActivityId(_cursor.getLong(_cursorIndexOfActivityId));
        _item.setActivityTypeId(_cursor.getLong(_cursorIndexOfActivityTypeId));
        _item.setTicketId(_cursor.getLong(_cursorIndexOfTicketId));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setEvent(_cursor.getString(_cursorIndexOfEvent));
        _item.setAmountCharged(_cursor.getFloat(_cursorIndexOfAmountCharged));
        _item.setAmountRemaining(_cursor.getFloat(_cursorIndexOfAmountRemaining));
        _item.setActivationType(_cursor.getString(_cursorIndexOfActivationType));
        _item.setStationId(_cursor.getString(_cursorIndexOfStationId));
        _item.setStationName(_cursor.getString(_cursorIndexOfStationName));
        _item.setStationAddress(_cursor.getString(_cursorIndexOfStationAddress));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setDirection(_cursor.getString(_cursorIndexOfDirection));
        _item.setTicketDescription(_cursor.getString(_cursorIndexOfTicketDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both run in finally, so the
      // query goes back to Room's pool even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public List<WalletActivity> getEventsExistsList(final float charged) {
    final String _sql = "SELECT * FROM WalletActivitiesHistory where amountCharged >? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The float argument is widened to double for binding, matching how bindDouble stores
    // amountCharged on insert.
    _statement.bindDouble(_argIndex, charged);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityTypeId");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfAmountCharged = CursorUtil.getColumnIndexOrThrow(_cursor, "amountCharged");
      final int _cursorIndexOfAmountRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "amountRemaining");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfTicketDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketDescription");
      // Mapping is the same as in the other list queries: names resolved once, one new object per
      // row, and the list is empty when nothing matches.
      final List<WalletActivity> _result = new ArrayList<WalletActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalletActivity _item;
        _item = new WalletActivity();
        _item.setKey_id(_cursor.getInt(_cursorIndexOfKeyId));
        _item.setActivityId(_cursor.getLong(_cursorIndexOfActivityId));
        _item.setActivityTypeId(_cursor.getLong(_cursorIndexOfActivityTypeId));
        _item.setTicketId(_cursor.getLong(_cursorIndexOfTicketId));
        _item.setDate(_cursor.getLong(_cursorIndexOfDate));
        _item.setEvent(_cursor.getString(_cursorIndexOfEvent));
        _item.setAmountCharged(_cursor.getFloat(_cursorIndexOfAmountCharged));
        _item.setAmountRemaining(_cursor.getFloat(_cursorIndexOfAmountRemaining));
        _item.setActivationType(_cursor.getString(_cursorIndexOfActivationType));
        _item.setStationId(_cursor.getString(_cursorIndexOfStationId));
        _item.setStationName(_cursor.getString(_cursorIndexOfStationName));
        _item.setStationAddress(_cursor.getString(_cursorIndexOfStationAddress));
        _item.setRoute(_cursor.getString(_cursorIndexOfRoute));
        _item.setDirection(_cursor.getString(_cursorIndexOfDirection));
        _item.setTicketDescription(_cursor.getString(_cursorIndexOfTicketDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released last so the statement is not reused while its cursor is still open.
      _statement.release();
    }
  }
}

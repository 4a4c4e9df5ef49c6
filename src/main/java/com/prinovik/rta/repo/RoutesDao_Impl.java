/*
 * Persists Route objects in the RouteTable SQLite table through Room and rebuilds them from query
 * rows. Writes bind each Route field to a numbered statement parameter inside a database
 * transaction. Reads map columns by name back into the Route constructor, either once or as an
 * RxJava stream that re-queries when the table changes. Agency values pass through
 * Route.AgencyConverter in both directions, and booleans are stored as 1 or 0. The insert adapter
 * and the two delete statements are built once in the constructor and reused for the object's
 * lifetime.
 */
package com.prinovik.rta.repo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.routes.model.Route;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RoutesDao_Impl implements RoutesDao {
  /**
   * Database every statement here runs against; also supplies transactions and the invalidation
   * tracking used by getRoutes.
   */
  private final RoomDatabase db;

  /**
   * Reusable insert for one Route or a list; its column order must stay in step with the parameter
   * indexes in bind.
   */
  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  /**
   * Cached "delete every row" statement, taken with acquire and handed back with release on each
   * deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Cached delete-by-id statement with one parameter, rebound on each deleteRoute call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoute;

  public RoutesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique or primary key replace the old
        // one instead of failing. nullif(?, 0) turns an autoKey of 0 into NULL, so a Route with
        // autoKey 0 never stores 0 in that column.
        return "INSERT OR REPLACE INTO `RouteTable` (`autoKey`,`agency`,`bikesAllowed`,`color`,`id`,`longName`,`routeBikesAllowed`,`shortName`,`sortOrder`,`sortOrderSet`,`textColor`,`alertTopic`,`type`,`isAddedInFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Route value) {
        // Parameter indexes 1 to 14 follow the column list in createQuery; adding or moving a
        // column means renumbering every bind call after it.
        stmt.bindLong(1, value.getAutoKey());
        final String _tmp;
        // Agency is stored as the string the converter returns; a null result writes SQL NULL
        // instead of calling bindString.
        _tmp = Route.AgencyConverter.fromModel(value.getAgency());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getBikesAllowed());
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getLongName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLongName());
        }
        stmt.bindLong(7, value.getRouteBikesAllowed());
        if (value.getShortName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShortName());
        }
        stmt.bindLong(9, value.getSortOrder());
        final int _tmp_1;
        // Booleans are written as integers, so a true sortOrderSet binds 1 at index 10 and false
        // binds 0.
        _tmp_1 = value.getSortOrderSet() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getTextColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTextColor());
        }
        if (value.getAlertTopic() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlertTopic());
        }
        stmt.bindLong(13, value.getType());
        final int _tmp_2;
        _tmp_2 = value.isAddedInFavorite() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in RouteTable is removed.
        final String _query = "DELETE FROM RouteTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoute = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column only, not autoKey.
        final String _query = "DELETE FROM RouteTable WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public void addRoute(final Route route) {
    // Room rejects this blocking call inside a suspending (coroutine) transaction, because the
    // nested beginTransaction could deadlock there.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfRoute.insert(route);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addRoutes(final List<Route> routes) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway leaves none of the
      // routes written.
      __insertionAdapterOfRoute.insert(routes);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returns the statement to the shared slot so the next call can reuse it instead of
      // compiling it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteRoute(final String code) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoute.acquire();
    int _argIndex = 1;
    // A null code is bound as SQL NULL; under SQL rules "id = NULL" matches no row, so nothing is
    // deleted.
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteRoute.release(_stmt);
    }
  }

  @Override
  public Observable<List<Route>> getRoutes() {
    final String _sql = "SELECT * FROM RouteTable";
    // Zero bind arguments; this one query object is reused by every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The stream watches RouteTable and runs call again after each change, emitting a fresh list.
    // The false flag means the read is not wrapped in a transaction.
    return RxRoom.createObservable(db, false, new String[]{"RouteTable"}, new Callable<List<Route>>() {
      @Override
      public List<Route> call() throws Exception {
        // Runs on each emission; the cursor is closed in finally, but the statement is kept for
        // later runs.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
          final int _cursorIndexOfAgency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency");
          final int _cursorIndexOfBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bikesAllowed");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
          final int _cursorIndexOfRouteBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "routeBikesAllowed");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfSortOrderSet = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrderSet");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
          final int _cursorIndexOfAlertTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTopic");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          // Sizes the list to the row count so adding rows does not trigger resizing.
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Route _item;
            final int _tmpAutoKey;
            _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
            final Route.Agency _tmpAgency;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAgency);
            // Converts the stored string back to the Agency type, mirroring fromModel in bind.
            _tmpAgency = Route.AgencyConverter.fromString(_tmp);
            final int _tmpBikesAllowed;
            _tmpBikesAllowed = _cursor.getInt(_cursorIndexOfBikesAllowed);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpLongName;
            _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
            final int _tmpRouteBikesAllowed;
            _tmpRouteBikesAllowed = _cursor.getInt(_cursorIndexOfRouteBikesAllowed);
            final String _tmpShortName;
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final boolean _tmpSortOrderSet;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSortOrderSet);
            // Any nonzero value reads as true, so a stored 2 would still give true.
            _tmpSortOrderSet = _tmp_1 != 0;
            final String _tmpTextColor;
            _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            final String _tmpAlertTopic;
            _tmpAlertTopic = _cursor.getString(_cursorIndexOfAlertTopic);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsAddedInFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
            _tmpIsAddedInFavorite = _tmp_2 != 0;
            // Constructor arguments follow the table's column order; a change to Route's
            // constructor must be reflected here and in the two methods below.
            _item = new Route(_tmpAutoKey,_tmpAgency,_tmpBikesAllowed,_tmpColor,_tmpId,_tmpLongName,_tmpRouteBikesAllowed,_tmpShortName,_tmpSortOrder,_tmpSortOrderSet,_tmpTextColor,_tmpAlertTopic,_tmpType,_tmpIsAddedInFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every emission, so it is released only when the callable
      // itself is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Route> getRoute() {
    // Grouping by id returns one row per distinct id; when several rows share an id, SQLite
    // chooses which of them is returned.
    final String _sql = "SELECT * FROM RouteTable group by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
      final int _cursorIndexOfAgency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency");
      final int _cursorIndexOfBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bikesAllowed");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfRouteBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "routeBikesAllowed");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfSortOrderSet = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrderSet");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
      final int _cursorIndexOfAlertTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTopic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      // An empty table gives an empty list, never null.
      final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Route _item;
        final int _tmpAutoKey;
        _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
        final Route.Agency _tmpAgency;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAgency);
        _tmpAgency = Route.AgencyConverter.fromString(_tmp);
        final int _tmpBikesAllowed;
        _tmpBikesAllowed = _cursor.getInt(_cursorIndexOfBikesAllowed);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final int _tmpRouteBikesAllowed;
        _tmpRouteBikesAllowed = _cursor.getInt(_cursorIndexOfRouteBikesAllowed);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final boolean _tmpSortOrderSet;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSortOrderSet);
        _tmpSortOrderSet = _tmp_1 != 0;
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        final String _tmpAlertTopic;
        _tmpAlertTopic = _cursor.getString(_cursorIndexOfAlertTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsAddedInFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
        _tmpIsAddedInFavorite = _tmp_2 != 0;
        _item = new Route(_tmpAutoKey,_tmpAgency,_tmpBikesAllowed,_tmpColor,_tmpId,_tmpLongName,_tmpRouteBikesAllowed,_tmpShortName,_tmpSortOrder,_tmpSortOrderSet,_tmpTextColor,_tmpAlertTopic,_tmpType,_tmpIsAddedInFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot query releases its statement straight after use, unlike the stream in
      // getRoutes.
      _statement.release();
    }
  }

  @Override
  public Route getRoute(final String id) {
    final String _sql = "SELECT * FROM RouteTable WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL; since "id = NULL" matches no row, the method then returns null.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
      final int _cursorIndexOfAgency = CursorUtil.getColumnIndexOrThrow(_cursor, "agency");
      final int _cursorIndexOfBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bikesAllowed");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfRouteBikesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "routeBikesAllowed");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfSortOrderSet = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrderSet");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
      final int _cursorIndexOfAlertTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTopic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final Route _result;
      // Only the first matching row is read; any later rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpAutoKey;
        _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
        final Route.Agency _tmpAgency;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAgency);
        _tmpAgency = Route.AgencyConverter.fromString(_tmp);
        final int _tmpBikesAllowed;
        _tmpBikesAllowed = _cursor.getInt(_cursorIndexOfBikesAllowed);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final int _tmpRouteBikesAllowed;
        _tmpRouteBikesAllowed = _cursor.getInt(_cursorIndexOfRouteBikesAllowed);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final boolean _tmpSortOrderSet;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSortOrderSet);
        _tmpSortOrderSet = _tmp_1 != 0;
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        final String _tmpAlertTopic;
        _tmpAlertTopic = _cursor.getString(_cursorIndexOfAlertTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsAddedInFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
        _tmpIsAddedInFavorite = _tmp_2 != 0;
        _result = new Route(_tmpAutoKey,_tmpAgency,_tmpBikesAllowed,_tmpColor,_tmpId,_tmpLongName,_tmpRouteBikesAllowed,_tmpShortName,_tmpSortOrder,_tmpSortOrderSet,_tmpTextColor,_tmpAlertTopic,_tmpType,_tmpIsAddedInFavorite);
      } else {
        // No matching row yields null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads Stop records in the SQLite table StopTable through a RoomDatabase. The
 * constructor builds three reusable statements: an insert-or-replace adapter, a delete-by-autoKey
 * adapter and a shared delete-all statement. Each write method runs one of them inside its own
 * transaction. The read methods build a one-off query and map each cursor row into a Stop, finding
 * each column by name. getStops defers that read into an RxJava Single, while both getStop
 * overloads run it on the calling thread and release the query in a finally block.
 */
package com.prinovik.rta.repo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.routes.model.Stop;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StopsDao_Impl implements StopsDao {
  /**
   * Database handle shared by all adapters and queries; every transaction in this class begins and
   * ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Stop per execution; the bind order below must follow the column list in its INSERT
   * text position by position.
   */
  private final EntityInsertionAdapter<Stop> __insertionAdapterOfStop;

  /**
   * Matches rows only by autoKey, so every other field of the Stop handed to deleteStop is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Stop> __deletionAdapterOfStop;

  /**
   * Reusable DELETE statement; deleteAll borrows it with acquire and must hand it back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StopsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStop = new EntityInsertionAdapter<Stop>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an autoKey of 0, so a Stop whose key is 0 never
        // writes the literal 0 into autoKey; with OR REPLACE, a non-zero key that collides with an
        // existing unique value replaces that row.
        return "INSERT OR REPLACE INTO `StopTable` (`autoKey`,`code`,`id`,`lat`,`locationType`,`lon`,`name`,`vehicleType`,`vehicleTypeSet`,`wheelchairBoarding`,`isAddedInFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stop value) {
        // Parameter 1 is autoKey; for example, autoKey 0 goes through nullif and is stored as
        // NULL, while autoKey 7 stays 7.
        stmt.bindLong(1, value.getAutoKey());
        // code, id and name may be null, so each goes through bindNull to store SQL NULL rather
        // than passing null to bindString.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        stmt.bindDouble(4, value.getLat());
        stmt.bindLong(5, value.getLocationType());
        stmt.bindDouble(6, value.getLon());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        stmt.bindLong(8, value.getVehicleType());
        // SQLite has no boolean type, so flags are stored as 1 or 0; the read methods turn them
        // back with != 0.
        final int _tmp = value.getVehicleTypeSet() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getWheelchairBoarding());
        final int _tmp_1 = value.isAddedInFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.__deletionAdapterOfStop = new EntityDeletionOrUpdateAdapter<Stop>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StopTable` WHERE `autoKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stop value) {
        // Only the key is bound, matching the single placeholder in the DELETE text.
        stmt.bindLong(1, value.getAutoKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of StopTable is removed.
        final String _query = "DELETE FROM StopTable";
        return _query;
      }
    };
  }

  @Override
  public void addStop(final Stop stop) {
    // Fails fast if called inside a suspending transaction, where this blocking call could
    // conflict with it.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStop.insert(stop);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addStops(final List<Stop> stops) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element leaves none of
      // them committed; an empty list commits nothing.
      __insertionAdapterOfStop.insert(stops);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStop(final Stop stop) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row whose autoKey equals the Stop's key; if no row matches, nothing is
      // deleted and no error is raised.
      __deletionAdapterOfStop.handle(stop);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Stop>> getStops() {
    final String _sql = "SELECT * FROM StopTable";
    // 0 is the number of bind arguments; this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Stop>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Stop> call() throws Exception {
        // Runs at subscription time, not when getStops is called, so each subscriber reads the
        // table as it is then.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
          final int _cursorIndexOfVehicleTypeSet = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeSet");
          final int _cursorIndexOfWheelchairBoarding = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelchairBoarding");
          final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          // Sized to the row count up front; an empty table yields an empty list, not null.
          final List<Stop> _result = new ArrayList<Stop>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stop _item;
            final int _tmpAutoKey;
            _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpVehicleType;
            _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
            final boolean _tmpVehicleTypeSet;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVehicleTypeSet);
            // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
            _tmpVehicleTypeSet = _tmp != 0;
            final int _tmpWheelchairBoarding;
            _tmpWheelchairBoarding = _cursor.getInt(_cursorIndexOfWheelchairBoarding);
            final boolean _tmpIsAddedInFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
            _tmpIsAddedInFavorite = _tmp_1 != 0;
            // Argument order must follow the Stop constructor, not the column order of the cursor.
            _item = new Stop(_tmpAutoKey,_tmpCode,_tmpId,_tmpLat,_tmpLocationType,_tmpLon,_tmpName,_tmpVehicleType,_tmpVehicleTypeSet,_tmpWheelchairBoarding,_tmpIsAddedInFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Stop> getStop() {
    final String _sql = "SELECT * FROM StopTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleTypeSet = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeSet");
      final int _cursorIndexOfWheelchairBoarding = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelchairBoarding");
      final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final List<Stop> _result = new ArrayList<Stop>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stop _item;
        final int _tmpAutoKey;
        _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        final boolean _tmpVehicleTypeSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVehicleTypeSet);
        _tmpVehicleTypeSet = _tmp != 0;
        final int _tmpWheelchairBoarding;
        _tmpWheelchairBoarding = _cursor.getInt(_cursorIndexOfWheelchairBoarding);
        final boolean _tmpIsAddedInFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
        _tmpIsAddedInFavorite = _tmp_1 != 0;
        _item = new Stop(_tmpAutoKey,_tmpCode,_tmpId,_tmpLat,_tmpLocationType,_tmpLon,_tmpName,_tmpVehicleType,_tmpVehicleTypeSet,_tmpWheelchairBoarding,_tmpIsAddedInFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Stop getStop(final String id, final String name) {
    // Uses =, so binding a null id or name makes the comparison never true in SQL; for example,
    // getStop(null, "Central") returns null even if a row has a NULL id.
    final String _sql = "SELECT * FROM StopTable WHERE id =? AND name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Parameter 1 is id and parameter 2 is name, in the order of the placeholders in the SQL text.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoKey = CursorUtil.getColumnIndexOrThrow(_cursor, "autoKey");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfVehicleTypeSet = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeSet");
      final int _cursorIndexOfWheelchairBoarding = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelchairBoarding");
      final int _cursorIndexOfIsAddedInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final Stop _result;
      // Only the first row is read; with no ORDER BY, which row comes first is up to SQLite when
      // several rows share the same id and name.
      if(_cursor.moveToFirst()) {
        final int _tmpAutoKey;
        _tmpAutoKey = _cursor.getInt(_cursorIndexOfAutoKey);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        final boolean _tmpVehicleTypeSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVehicleTypeSet);
        _tmpVehicleTypeSet = _tmp != 0;
        final int _tmpWheelchairBoarding;
        _tmpWheelchairBoarding = _cursor.getInt(_cursorIndexOfWheelchairBoarding);
        final boolean _tmpIsAddedInFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddedInFavorite);
        _tmpIsAddedInFavorite = _tmp_1 != 0;
        _result = new Stop(_tmpAutoKey,_tmpCode,_tmpId,_tmpLat,_tmpLocationType,_tmpLon,_tmpName,_tmpVehicleType,_tmpVehicleTypeSet,_tmpWheelchairBoarding,_tmpIsAddedInFavorite);
      } else {
        // No matching row gives null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

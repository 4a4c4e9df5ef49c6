/*
 * Adds, removes and lists StoredAddressObject rows in the STORED_ADDRESS table of whichever
 * RoomDatabase the constructor receives. Inserts bind ten fields into an INSERT OR REPLACE.
 * Deleting one object binds only its stopId, while the no-argument delete runs a shared statement
 * that clears the table. getStoredAddress rebuilds one object per cursor row, finding columns by
 * name. Every DAO method first asserts it is not inside a suspending transaction, and writes
 * commit only if their statement completes without throwing.
 */
package com.prinovik.tripplanning.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.tripplanning.models.StoredAddressObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoredAddressDao_TripsDatabase_Impl implements StoredAddressDao {
  // Handle on which every transaction and query of this DAO runs.
  private final RoomDatabase __db;

  // Insert helper whose statement is compiled once and reused by both addAddress overloads.
  private final EntityInsertionAdapter<StoredAddressObject> __insertionAdapterOfStoredAddressObject;

  // Delete helper keyed solely on stopId.
  private final EntityDeletionOrUpdateAdapter<StoredAddressObject> __deletionAdapterOfStoredAddressObject;

  // Shared statement for deleting all rows; callers must release what they acquire.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public StoredAddressDao_TripsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a key or unique-constraint collision, OR REPLACE overwrites the existing row rather than
    // failing.
    this.__insertionAdapterOfStoredAddressObject = new EntityInsertionAdapter<StoredAddressObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `STORED_ADDRESS` (`stopId`,`name`,`stopCode`,`lon`,`lat`,`arrival`,`departure`,`stopIndex`,`stopSequence`,`vertexType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredAddressObject value) {
        if (value.getStopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStopId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getStopCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStopCode());
        }
        // Longitude and latitude go in as doubles, and the other five numbers go through bindLong.
        stmt.bindDouble(4, value.getLon());
        stmt.bindDouble(5, value.getLat());
        stmt.bindLong(6, value.getArrival());
        stmt.bindLong(7, value.getDeparture());
        stmt.bindLong(8, value.getStopIndex());
        stmt.bindLong(9, value.getStopSequence());
        stmt.bindLong(10, value.getVertexType());
      }
    };
    // Only stopId is bound, so any object with the same stopId deletes the row. A null stopId
    // binds NULL, which never equals anything in SQL, so no row is removed.
    this.__deletionAdapterOfStoredAddressObject = new EntityDeletionOrUpdateAdapter<StoredAddressObject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `STORED_ADDRESS` WHERE `stopId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredAddressObject value) {
        if (value.getStopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStopId());
        }
      }
    };
    // Lacks a WHERE clause and therefore deletes every row. SQLite matches this lowercase table
    // name to STORED_ADDRESS.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stored_address";
        return _query;
      }
    };
  }

  // Single insert in its own transaction. If the insert throws, the transaction ends without being
  // marked successful and is rolled back.
  @Override
  public void addAddress(final StoredAddressObject storedAddressObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoredAddressObject.insert(storedAddressObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction covers the whole list, so a failure partway leaves none of the list stored.
  @Override
  public void addAddress(final List<StoredAddressObject> storedAddressObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoredAddressObject.insert(storedAddressObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by obj's stopId. The affected-row count from handle is ignored, so a missing row
  // raises no error.
  @Override
  public void delete(final StoredAddressObject obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStoredAddressObject.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the table. The statement is acquired before the transaction and released after it ends,
  // inside finally.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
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

  // Lists every address in no defined order, since there is no ORDER BY. With no rows, the result
  // is an empty list.
  @Override
  public List<StoredAddressObject> getStoredAddress() {
    final String _sql = "SELECT * FROM  stored_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups make the mapping independent of the column order that SELECT * returns. A
      // missing column throws at once.
      final int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stopCode");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfStopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stopIndex");
      final int _cursorIndexOfStopSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "stopSequence");
      final int _cursorIndexOfVertexType = CursorUtil.getColumnIndexOrThrow(_cursor, "vertexType");
      final List<StoredAddressObject> _result = new ArrayList<StoredAddressObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredAddressObject _item;
        _item = new StoredAddressObject();
        final String _tmpStopId;
        // NULL text columns map back to null, the inverse of bindNull.
        if (_cursor.isNull(_cursorIndexOfStopId)) {
          _tmpStopId = null;
        } else {
          _tmpStopId = _cursor.getString(_cursorIndexOfStopId);
        }
        _item.setStopId(_tmpStopId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final double _tmpLon;
        // Coordinates are read as doubles, as they were written.
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final long _tmpArrival;
        // arrival and departure are read as long. stopIndex, stopSequence and vertexType are read
        // with getInt.
        _tmpArrival = _cursor.getLong(_cursorIndexOfArrival);
        _item.setArrival(_tmpArrival);
        final long _tmpDeparture;
        _tmpDeparture = _cursor.getLong(_cursorIndexOfDeparture);
        _item.setDeparture(_tmpDeparture);
        final int _tmpStopIndex;
        _tmpStopIndex = _cursor.getInt(_cursorIndexOfStopIndex);
        _item.setStopIndex(_tmpStopIndex);
        final int _tmpStopSequence;
        _tmpStopSequence = _cursor.getInt(_cursorIndexOfStopSequence);
        _item.setStopSequence(_tmpStopSequence);
        final int _tmpVertexType;
        _tmpVertexType = _cursor.getInt(_cursorIndexOfVertexType);
        _item.setVertexType(_tmpVertexType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, even when row mapping fails.
      _cursor.close();
      _statement.release();
    }
  }
}

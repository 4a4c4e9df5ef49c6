/*
 * Holds transfer tickets in the TransferSyncRequestItem table until they are sent. A batch is
 * inserted in one transaction, and all rows are read back with the oldest purchase first. A row is
 * removed by its purchase time, or the whole table is cleared. Every field is nullable and is
 * bound or read as NULL when absent. The two delete statements are compiled once and shared, so
 * each call must acquire, bind, run and release them in that order.
 */
package com.prinovik.ticketing.doa;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.ticketing.models.TransferSyncRequestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the transfer tickets waiting to be sent to the server. The rows live in the
 * TransferSyncRequestItem table that the 9-to-10 migration creates, ordered by its purchasedDate
 * column; TransferSyncRequestDAO's query texts give that table and column other names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferSyncRequestDAO_Impl implements TransferSyncRequestDAO {
  private final RoomDatabase __db;

  // The statement is INSERT OR REPLACE, so an item whose keyId is already stored overwrites that
  // row. For example, re-saving a read-back item with keyId 3 replaces row 3.
  private final EntityInsertionAdapter<TransferSyncRequestItem> __insertionAdapterOfTransferSyncRequestItem;

  // Compiled once and reused by each call. It is taken with acquire and must be handed back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTransferSyncRequestItem;

  // Deletes by exact purchasedDate, so every row bought at that same millisecond is removed
  // together.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRow;

  public TransferSyncRequestDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferSyncRequestItem = new EntityInsertionAdapter<TransferSyncRequestItem>(__db) {
      @Override
      public String createQuery() {
        // A null keyId binds NULL, so SQLite gives the row a new key.
        return "INSERT OR REPLACE INTO `TransferSyncRequestItem` (`keyId`,`expirationDate`,`price`,`purchasedDate`,`startDate`,`ticketIdentifier`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferSyncRequestItem value) {
        // Every model field is nullable, so each one is checked before binding. Positions follow
        // the column list of the INSERT text.
        if (value.getKeyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getKeyId());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExpirationDate());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(3);
        } else {
          // The price is unboxed to a double only after the null check, so a null price never
          // reaches bindDouble.
          stmt.bindDouble(3, value.getPrice());
        }
        if (value.getPurchasedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPurchasedDate());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getTicketIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTicketIdentifier());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLongitude());
        }
      }
    };
    this.__preparedStmtOfDeleteTransferSyncRequestItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TransferSyncRequestItem";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TransferSyncRequestItem WHERE purchasedDate =?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any item fails, endTransaction runs without
  // setTransactionSuccessful and rolls back the items already inserted in this call. An empty list
  // inserts nothing.
  @Override
  public void addTransferSyncRequestItemEvent(final ArrayList<TransferSyncRequestItem> transferSyncRequestItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferSyncRequestItem.insert(transferSyncRequestItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTransferSyncRequestItem() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so it is handed back even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransferSyncRequestItem.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTransferSyncRequestItem.release(_stmt);
    }
  }

  // A null purchase_date binds NULL, which matches no row.
  @Override
  public void deleteRow(final Long purchase_date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRow.acquire();
    int _argIndex = 1;
    if (purchase_date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, purchase_date);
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

  // Returns the same rows in the same order as getTransferSyncRequestItemListData, which it calls.
  @Override
  public List<TransferSyncRequestItem> getTransferItemRequestList() {
    return getTransferSyncRequestItemListData();
  }

  // Oldest purchase first.
  @Override
  public List<TransferSyncRequestItem> getTransferSyncRequestItemListData() {
    // Rows with a NULL purchasedDate come first, since SQLite sorts NULL before any number in
    // ascending order.
    final String _sql = "SELECT * FROM TransferSyncRequestItem order by purchasedDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // Sized from the row count. An empty table gives an empty list, not null.
      final List<TransferSyncRequestItem> _result = new ArrayList<TransferSyncRequestItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferSyncRequestItem _item;
        _item = new TransferSyncRequestItem();
        // Every column is checked for NULL and maps to a null field, matching the all-nullable
        // model.
        _item.setKeyId(_cursor.isNull(_cursorIndexOfKeyId) ? null : _cursor.getInt(_cursorIndexOfKeyId));
        _item.setExpirationDate(_cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getString(_cursorIndexOfExpirationDate));
        _item.setPrice(_cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getDouble(_cursorIndexOfPrice));
        _item.setPurchasedDate(_cursor.isNull(_cursorIndexOfPurchasedDate) ? null : _cursor.getLong(_cursorIndexOfPurchasedDate));
        _item.setStartDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate));
        _item.setTicketIdentifier(_cursor.isNull(_cursorIndexOfTicketIdentifier) ? null : _cursor.getString(_cursorIndexOfTicketIdentifier));
        _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getString(_cursorIndexOfLongitude));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query object serves one call only, so it is released together with the cursor.
      _statement.release();
    }
  }
}

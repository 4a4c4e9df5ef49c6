/*
 * Stores and reads subscription records (Result objects) in the SQLite table subscriptionTable
 * through a RoomDatabase. Inserts replace conflicting rows, deletes go either by subscriptionId or
 * wipe the whole table, and reads rebuild Result objects column by column from a cursor. Every
 * write runs in its own transaction on the shared database, and every public method first asserts
 * it is not inside a suspending transaction. The card column holds text made by
 * CardCoverter.fromModel and is read back with CardCoverter.fromString, so those two conversions
 * must round-trip for a stored card to come back intact.
 */
package com.prinovik.autobuy.repo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.autobuy.model.Card;
import com.prinovik.autobuy.model.CardCoverter;
import com.prinovik.autobuy.model.Result;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_TripsDatabase_Impl implements SubscriptionDao {
  // Database that all adapters, statements and transactions run against; the adapters below are
  // bound to this same instance.
  private final RoomDatabase __db;

  // Reused for both single and batch inserts, so both paths share one statement text and one
  // binding order.
  private final EntityInsertionAdapter<Result> __insertionAdapterOfResult;

  // Deletes are keyed only on subscriptionId; the other fields of the passed Result play no part.
  private final EntityDeletionOrUpdateAdapter<Result> __deletionAdapterOfResult;

  // Pooled statement for clearing the table; it must be acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SubscriptionDao_TripsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResult = new EntityInsertionAdapter<Result>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing unique or primary key, OR REPLACE overwrites the old row
        // instead of failing. The column order here fixes the placeholder indexes 1 to 14 used in
        // bind, so adding or reordering a column means changing both.
        return "INSERT OR REPLACE INTO `subscriptionTable` (`card`,`dateReplenishExpires`,`isAccountBased`,`paymenttype`,`paymenttypeId`,`replenishPrice`,`replenishThreshold`,`replenishValue`,`status`,`statusId`,`subscriptionId`,`ticketId`,`walletContentsId`,`walletId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Result value) {
        final String _tmp;
        // Card is stored as text; if the converter yields null, the column is written as SQL NULL.
        _tmp = CardCoverter.fromModel(value.getCard());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getDateReplenishExpires() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateReplenishExpires());
        }
        final int _tmp_1;
        // Boolean stored as an integer: true becomes 1 and false becomes 0. The read path turns
        // any nonzero value back into true.
        _tmp_1 = value.isAccountBased() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getPaymenttype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaymenttype());
        }
        // Primitive fields are bound directly with no null handling; only the String fields and
        // the Integer walletContentsId get explicit bindNull branches.
        stmt.bindLong(5, value.getPaymenttypeId());
        stmt.bindDouble(6, value.getReplenishPrice());
        stmt.bindDouble(7, value.getReplenishThreshold());
        stmt.bindDouble(8, value.getReplenishValue());
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        stmt.bindLong(10, value.getStatusId());
        stmt.bindLong(11, value.getSubscriptionId());
        stmt.bindLong(12, value.getTicketId());
        // walletContentsId is a boxed Integer that may be null, so it needs this check before
        // being widened to a long.
        if (value.getWalletContentsId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWalletContentsId());
        }
        stmt.bindLong(14, value.getWalletId());
      }
    };
    this.__deletionAdapterOfResult = new EntityDeletionOrUpdateAdapter<Result>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subscriptionTable` WHERE `subscriptionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Result value) {
        // Only the id is bound. A Result whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getSubscriptionId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every row in the table.
        final String _query = "DELETE FROM subscriptionTable";
        return _query;
      }
    };
  }

  @Override
  public void addSubscription(final Result subscription) {
    // Guard against being called from inside a suspending transaction, which this blocking call
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is only reached if the insert does not throw; otherwise
      // endTransaction in the finally rolls the insert back.
      __insertionAdapterOfResult.insert(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSubscriptions(final List<Result> subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any row fails, none of the list is
      // committed. An empty list commits an empty transaction.
      __insertionAdapterOfResult.insert(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Result obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose subscriptionId matches obj; the result is committed only if the call
      // returns normally.
      __deletionAdapterOfResult.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally after endTransaction, so
    // the pooled statement is returned even when the delete fails.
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

  @Override
  public List<Result> getSubscriptions() {
    final String _sql = "SELECT * FROM  subscriptionTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read is not wrapped in a transaction, and the null argument means no cancellation signal
    // is supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, by name, before the loop. A missing or renamed column
      // throws here instead of silently reading the wrong data.
      final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
      final int _cursorIndexOfDateReplenishExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "dateReplenishExpires");
      final int _cursorIndexOfIsAccountBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountBased");
      final int _cursorIndexOfPaymenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "paymenttype");
      final int _cursorIndexOfPaymenttypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymenttypeId");
      final int _cursorIndexOfReplenishPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishPrice");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValue = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfWalletContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletContentsId");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<Result> _result = new ArrayList<Result>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Result _item;
        final Card _tmpCard;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCard);
        // A NULL card column gives a null string, which is passed to the converter as is.
        _tmpCard = CardCoverter.fromString(_tmp);
        final String _tmpDateReplenishExpires;
        _tmpDateReplenishExpires = _cursor.getString(_cursorIndexOfDateReplenishExpires);
        final boolean _tmpIsAccountBased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountBased);
        // For example, a stored 1 reads as true and a stored 0 as false.
        _tmpIsAccountBased = _tmp_1 != 0;
        final String _tmpPaymenttype;
        _tmpPaymenttype = _cursor.getString(_cursorIndexOfPaymenttype);
        final int _tmpPaymenttypeId;
        _tmpPaymenttypeId = _cursor.getInt(_cursorIndexOfPaymenttypeId);
        final double _tmpReplenishPrice;
        _tmpReplenishPrice = _cursor.getDouble(_cursorIndexOfReplenishPrice);
        final double _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getDouble(_cursorIndexOfReplenishThreshold);
        final double _tmpReplenishValue;
        _tmpReplenishValue = _cursor.getDouble(_cursorIndexOfReplenishValue);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        final int _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        final Integer _tmpWalletContentsId;
        // Checked explicitly so that a NULL walletContentsId comes back as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfWalletContentsId)) {
          _tmpWalletContentsId = null;
        } else {
          _tmpWalletContentsId = _cursor.getInt(_cursorIndexOfWalletContentsId);
        }
        final int _tmpWalletId;
        _tmpWalletId = _cursor.getInt(_cursorIndexOfWalletId);
        // Arguments are passed positionally and must follow the parameter order of Result's
        // constructor.
        _item = new Result(_tmpCard,_tmpDateReplenishExpires,_tmpIsAccountBased,_tmpPaymenttype,_tmpPaymenttypeId,_tmpReplenishPrice,_tmpReplenishThreshold,_tmpReplenishValue,_tmpStatus,_tmpStatusId,_tmpSubscriptionId,_tmpTicketId,_tmpWalletContentsId,_tmpWalletId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Result getSubscriptionByWalletContentId(final int id) {
    // Looks up a subscription by walletContentsId; the single placeholder is bound below at index
    // 1.
    final String _sql = "SELECT * FROM  subscriptionTable WHERE walletContentsId =? ";
    // The argument count 1 must match the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
      final int _cursorIndexOfDateReplenishExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "dateReplenishExpires");
      final int _cursorIndexOfIsAccountBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountBased");
      final int _cursorIndexOfPaymenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "paymenttype");
      final int _cursorIndexOfPaymenttypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymenttypeId");
      final int _cursorIndexOfReplenishPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishPrice");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValue = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfWalletContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletContentsId");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
      final Result _result;
      // Only the first matching row is mapped; any further rows with the same walletContentsId are
      // ignored. With no match the method returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        final Card _tmpCard;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCard);
        // Same card conversion as the list query, so both read paths decode cards the same way.
        _tmpCard = CardCoverter.fromString(_tmp);
        final String _tmpDateReplenishExpires;
        _tmpDateReplenishExpires = _cursor.getString(_cursorIndexOfDateReplenishExpires);
        final boolean _tmpIsAccountBased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccountBased);
        _tmpIsAccountBased = _tmp_1 != 0;
        final String _tmpPaymenttype;
        _tmpPaymenttype = _cursor.getString(_cursorIndexOfPaymenttype);
        final int _tmpPaymenttypeId;
        _tmpPaymenttypeId = _cursor.getInt(_cursorIndexOfPaymenttypeId);
        final double _tmpReplenishPrice;
        _tmpReplenishPrice = _cursor.getDouble(_cursorIndexOfReplenishPrice);
        final double _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getDouble(_cursorIndexOfReplenishThreshold);
        final double _tmpReplenishValue;
        _tmpReplenishValue = _cursor.getDouble(_cursorIndexOfReplenishValue);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        final int _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        final Integer _tmpWalletContentsId;
        // Same NULL handling as in getSubscriptions, keeping the two read paths consistent.
        if (_cursor.isNull(_cursorIndexOfWalletContentsId)) {
          _tmpWalletContentsId = null;
        } else {
          _tmpWalletContentsId = _cursor.getInt(_cursorIndexOfWalletContentsId);
        }
        final int _tmpWalletId;
        _tmpWalletId = _cursor.getInt(_cursorIndexOfWalletId);
        _result = new Result(_tmpCard,_tmpDateReplenishExpires,_tmpIsAccountBased,_tmpPaymenttype,_tmpPaymenttypeId,_tmpReplenishPrice,_tmpReplenishThreshold,_tmpReplenishValue,_tmpStatus,_tmpStatusId,_tmpSubscriptionId,_tmpTicketId,_tmpWalletContentsId,_tmpWalletId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, and when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads ticket wallet rows in the SQLite table walletInfo through Room, mapping each
 * row to and from a WalletContents object with 53 columns. Writes go through one insert adapter
 * and three reusable shared statements, each run inside a database transaction. Reads come in
 * three forms: blocking methods that return a value at once, LiveData that re-runs its query
 * whenever walletInfo changes, and an RxJava Single that runs its query on subscription. Every
 * full-row reader walks the columns the same way, so a column change must be made in the insert
 * SQL, the bind order and every reader together.
 */
package com.prinovik.ticketing.doa;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinovik.purchase.models.TransferTicketConverter;
import com.prinovik.ticketing.models.AttributesConverter;
import com.prinovik.ticketing.models.WalletContents;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements WalletsDAO on top of one RoomDatabase. All state is set once in the constructor, and
 * each method opens and closes its own cursor or statement. The reading methods repeat the same
 * column-by-column mapping, so a change to WalletContents must be copied into every one of them.
 * The insert binding must change with them, or rows will be written and read back with fields in
 * the wrong places.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletsDAO_Impl implements WalletsDAO {

  // The database every method uses for queries, transactions and invalidation tracking. The insert
  // adapter and the shared statements below are built on this same instance, so their writes are
  // tracked by the same invalidation tracker. That tracker is what refreshes the LiveData results
  // returned by getIdentifierList, getPayAsYouGoWalletContents and getPYGWallet.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE for walletInfo and the code that copies one
  // WalletContents into its 53 parameters. addWalletContent(WalletContents) is its only caller
  // here.
  private final EntityInsertionAdapter<WalletContents> __insertionAdapterOfWalletContents;

  // Reusable compiled statement for clearing the whole table. It is shared between calls, so each
  // use must acquire it and release it again, as deleteWallets does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWallets;

  // Reusable UPDATE that renames the identifier column from one value to another. It is used by
  // the two-argument addWalletContent, whose name does not say that it renames.
  private final SharedSQLiteStatement __preparedStmtOfAddWalletContent;

  // Reusable DELETE that removes every row whose identifier equals a single bound value. It is
  // used only by deleteIdentifier.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIdentifier;

  // Builds the adapter and the three shared statements from the given database. It only defines
  // their SQL and binding code, so no database work happens until a method is called.
  public WalletsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletContents = new EntityInsertionAdapter<WalletContents>(__db) {
      public String createQuery() {
        // The column list and the 53 placeholders must stay in the same order as the positions
        // used in bind below. The first placeholder is wrapped in nullif(?, 0), so a key_id of 0
        // reaches _id as NULL rather than 0, and the table's own key rules then decide the stored
        // key. A nonzero key, such as 42, is written as given, and OR REPLACE lets it overwrite a
        // row that already has that key or any other unique value.
        return "INSERT OR REPLACE INTO `walletInfo` (`_id`,`identifier`,`ticketIdentifier`,`type`,`description`,`balance`,`instanceCount`,`slot`,`status`,`attributes`,`agencyId`,`designator`,`group_id`,`purchasedDate`,`fare`,`valueOriginal`,`valueRemaining`,`ticketFarecode`,`barcodeTimer`,`productDescription`,`ticketTypeId`,`ticketSubTypeId`,`isBRTEnabled`,`expirationType`,`expirationTime`,`price`,`brt_timer`,`startDate`,`activation_date`,`expiration_date`,`activationType`,`ticketEffectiveDate`,`ticketExpiryDate`,`activationCount`,`last_activation_time`,`isHistory`,`timeout`,`member`,`ticketGroup`,`track`,`visible_status`,`stationId`,`stationName`,`stationAddress`,`direction`,`route`,`last_activation_type`,`activityType`,`brt_data`,`isSubscribable`,`replenishThreshold`,`replenishValueMin`,`transferTicket`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one WalletContents into the 1-based parameters of the insert. Object fields are
      // checked for null and bound as SQL NULL. Primitive fields are bound directly, booleans as 1
      // or 0, and the two structured fields go through their converters to strings. The position
      // numbers here are the only link to the column names in createQuery, so a shift of one
      // breaks every later column.
      public void bind(SupportSQLiteStatement stmt, WalletContents value) {
        // key_id is bound as a plain long with no null check. A value of 0 is turned into NULL by
        // the nullif in the SQL and is not sent as a literal key.
        stmt.bindLong(1, value.getKey_id());
        // String fields follow one pattern: null is bound with bindNull and anything else with
        // bindString. The pattern is needed because a plain bindString cannot carry a null value,
        // and a stored NULL later comes back from Cursor.getString as null.
        if (value.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdentifier());
        }
        if (value.getTicketIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketIdentifier());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBalance());
        }
        // instanceCount and slot are primitives, so they are always written as numbers and never
        // as NULL. A WalletContents that was never given these values stores them as 0.
        stmt.bindLong(7, value.getInstanceCount());
        stmt.bindLong(8, value.getSlot());
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        final String _tmp;
        // The attribute list is stored as one text column produced by AttributesConverter. The
        // readers rebuild the list with AttributesConverter.fromString, so the two conversions
        // must stay inverse for a value to survive a save and load.
        _tmp = AttributesConverter.fromArrayList(value.getAttributes());
        // The converter's result is checked, not the list itself. Whatever fromArrayList returns
        // for a given input, a null string becomes SQL NULL in column 10.
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // agencyId, designator, group and purchasedDate are bound as longs with no null path.
        // Column 13 is named group_id in SQL even though the getter is getGroup, and the readers
        // look it up by that same column name.
        stmt.bindLong(11, value.getAgencyId());
        stmt.bindLong(12, value.getDesignator());
        stmt.bindLong(13, value.getGroup());
        stmt.bindLong(14, value.getPurchasedDate());
        // fare is nullable, and NULL marks an unset fare. The value is widened to double for
        // bindDouble. Widening a float to double is exact, so the getFloat in the readers brings
        // back the same float, for example 2.75f.
        if (value.getFare() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getFare());
        }
        // valueOriginal and valueRemaining are bound with no null path. The readers take them back
        // with getFloat into primitive floats, so a stored NULL would read as 0.0.
        stmt.bindDouble(16, value.getValueOriginal());
        stmt.bindDouble(17, value.getValueRemaining());
        if (value.getTicketFarecode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTicketFarecode());
        }
        if (value.getBarcodeTimer() == null) {
          // barcodeTimer is nullable, and after the null check it is bound as a long. The readers
          // test isNull before reading, so NULL round-trips as null and is not turned into 0.
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getBarcodeTimer());
        }
        if (value.getProductDescription() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProductDescription());
        }
        if (value.getTicketTypeId() == null) {
          // ticketTypeId and the ticketSubTypeId below it share the nullable-integer pattern. The
          // readers keep NULL as null, so a caller can tell "no type" apart from type 0.
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTicketTypeId());
        }
        if (value.getTicketSubTypeId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getTicketSubTypeId());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers treat any
        // nonzero value as true.
        _tmp_1 = value.isBRTEnabled() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        // expirationType, expirationTime, price and brtTimer are bound without null handling. The
        // readers take expirationType, expirationTime and brtTimer back with getInt and price with
        // getFloat, so their stored values must fit those types.
        stmt.bindLong(24, value.getExpirationType());
        stmt.bindLong(25, value.getExpirationTime());
        stmt.bindDouble(26, value.getPrice());
        stmt.bindLong(27, value.getBrtTimer());
        // startDate is stored as text, and getWalletContent(identifier, startDate) matches on it
        // by exact string equality. Two dates written in different text forms will therefore never
        // match, even if they name the same day.
        if (value.getStartDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStartDate());
        }
        // activation_date and expiration_date are stored as text in columns whose names differ
        // from their getters. getActivationDate and getExpirationDate query these column names
        // directly.
        if (value.getActivationDate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getActivationDate());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getExpirationDate());
        }
        if (value.getActivationType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getActivationType());
        }
        // ticketEffectiveDate, ticketExpiryDate and lastActivationTime are bound as longs.
        // getLastActivationTime reads last_activation_time back alone and returns 0 both for a
        // missing row and for a stored 0.
        stmt.bindLong(32, value.getTicketEffectiveDate());
        stmt.bindLong(33, value.getTicketExpiryDate());
        // activationCount is nullable. NULL records an unknown count, which is different from zero
        // activations.
        if (value.getActivationCount() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getActivationCount());
        }
        stmt.bindLong(35, value.getLastActivationTime());
        // isHistory is a tri-state Boolean and is mapped in two steps: null stays null, TRUE
        // becomes 1 and FALSE becomes 0. The intermediate Integer keeps null from being unboxed,
        // which would throw. The readers reverse this, so stored NULL gives null, 0 gives false
        // and 1 gives true.
        final Integer _tmp_2;
        // isHistory() is called twice, once for the null test and once for the value. This relies
        // on the getter returning the same value on both calls.
        if (value.isHistory() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isHistory() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_2);
        }
        // timeout is bound as a long with no null path. getTimeOut reads this column alone and
        // returns 0 when no row matches.
        stmt.bindLong(37, value.getTimeout());
        if (value.getMember() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMember());
        }
        if (value.getTicketGroup() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTicketGroup());
        }
        if (value.getTrack() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getTrack());
        }
        if (value.getVisibleStatus() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getVisibleStatus());
        }
        if (value.getStationId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getStationId());
        }
        if (value.getStationName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getStationName());
        }
        if (value.getStationAddress() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getStationAddress());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getDirection());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRoute());
        }
        if (value.getLastActivationType() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLastActivationType());
        }
        if (value.getActivityType() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getActivityType());
        }
        if (value.getBrtData() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getBrtData());
        }
        final int _tmp_3;
        // isSubscribable is stored as 1 or 0 in the same way as isBRTEnabled. It cannot be NULL
        // because its getter yields a primitive.
        _tmp_3 = value.isSubscribable() ? 1 : 0;
        stmt.bindLong(50, _tmp_3);
        if (value.getReplenishThreshold() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getReplenishThreshold());
        }
        if (value.getReplenishValueMin() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getReplenishValueMin());
        }
        final String _tmp_4;
        // The transfer ticket model is flattened to one string by TransferTicketConverter. The
        // readers restore it with fromString, so the text format belongs to that converter, not to
        // this class.
        _tmp_4 = TransferTicketConverter.fromModel(value.getTransferTicket());
        if (_tmp_4 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp_4);
        }
      }
    };
    // Clears walletInfo completely, with no WHERE clause. Every observer of the table is told it
    // has changed once the transaction commits.
    this.__preparedStmtOfDeleteWallets = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM walletInfo";
        return _query;
      }
    };
    this.__preparedStmtOfAddWalletContent = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Parameter 1 is the new identifier and parameter 2 is the old one. The calling method
        // binds them in that order, the reverse of its own argument order.
        final String _query = "UPDATE walletInfo SET identifier= ? WHERE identifier= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIdentifier = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Removes every row with the bound identifier, not only the first one. No row is removed
        // when nothing matches.
        final String _query = "DELETE FROM walletInfo WHERE identifier=?";
        return _query;
      }
    };
  }

  // Inserts or replaces one wallet row in its own transaction. insert runs the bind code above,
  // and endTransaction in the finally block commits only if setTransactionSuccessful was reached.
  // A converter or SQL error therefore rolls back and then propagates to the caller.
  @Override
  public void addWalletContent(final WalletContents walletContents) {
    // Each write method starts with this Room check so that it fails at once when called inside a
    // suspending transaction, before any statement is acquired.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, a row that clashes on a unique column is deleted and this one is
      // written in its place, so the call is not rejected for a duplicate key.
      __insertionAdapterOfWalletContents.insert(walletContents);
      __db.setTransactionSuccessful();
    } finally {
      // Must run on every path. Without it the transaction opened above would stay open on this
      // thread and block other writers.
      __db.endTransaction();
    }
  }

  // Deletes all wallet rows using the shared DELETE statement. The order is acquire, begin the
  // transaction, execute, mark it successful, end it and release the statement. The release sits
  // in the finally block so the statement goes back to the pool even when execution throws.
  @Override
  public void deleteWallets() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a new one if the shared one is in use
    // elsewhere. Every acquire must be matched by the release at the end of this method.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWallets.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but this method ignores it and
      // returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it is not handed to another caller
      // while this transaction is still open.
      __preparedStmtOfDeleteWallets.release(_stmt);
    }
  }

  // Despite its name, this overload inserts nothing: it renames every row whose identifier equals
  // oldIdentifier so that its identifier becomes newIdentifier. For example, rows with identifier
  // "A" become "B" after addWalletContent("A", "B"). If no row has the old identifier, no row
  // changes and no error is raised.
  @Override
  public void addWalletContent(final String oldIdentifier, final String newIdentifier) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddWalletContent.acquire();
    // The new value is bound first because it fills the SET placeholder, which comes first in the
    // SQL. Swapping the two indexes would rename in the opposite direction.
    int _argIndex = 1;
    if (newIdentifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newIdentifier);
    }
    _argIndex = 2;
    // A null old identifier is bound as NULL. In SQL, "identifier = NULL" is never true, so such a
    // call changes no rows at all.
    if (oldIdentifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldIdentifier);
    }
    // The UPDATE runs in a transaction like the other writes, so observers see the rename as one
    // change and a failure leaves every row as it was.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddWalletContent.release(_stmt);
    }
  }

  // Deletes every row whose identifier equals the argument, inside its own transaction, through
  // the shared DELETE statement. Other rows, including ones with the same ticketIdentifier, are
  // untouched.
  @Override
  public void deleteIdentifier(final String identifier) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIdentifier.acquire();
    int _argIndex = 1;
    // A null identifier becomes a NULL parameter, and because "identifier = NULL" never holds, the
    // call then deletes nothing. It does not delete the rows whose identifier is NULL.
    if (identifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, identifier);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot learn from this method whether
      // anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIdentifier.release(_stmt);
    }
  }

  // Returns all wallet rows as an RxJava Single. The query runs when the Single is subscribed, not
  // when this method is called, and each subscription builds a fresh list from a new cursor. An
  // empty table gives an empty list.
  @Override
  public Single<List<WalletContents>> getAllWallets() {
    final String _sql = "SELECT * FROM walletInfo";
    // RoomSQLiteQuery.acquire takes the SQL and its parameter count, here 0. The query object is
    // held by the callable below and reused by every subscription to the Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle wraps the callable so that it runs on subscription. The result list here
    // is never null, so the Single always succeeds unless the query or a converter throws.
    return RxRoom.createSingle(new Callable<List<WalletContents>>() {
      @Override
      public List<WalletContents> call() throws Exception {
        // The false tells DBUtil.query not to copy the cursor into memory, and the null means no
        // cancellation signal is used. The rows are therefore read straight from the open cursor,
        // which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column position is found by name once, before the row loop, and
          // getColumnIndexOrThrow throws if the name is missing. A renamed column in walletInfo
          // therefore fails here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
          final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
          final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
          final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
          final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
          final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
          final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
          final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
          final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
          final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
          final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
          final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          // The list is sized from the cursor's row count so that it does not grow during the
          // loop. For a table of 12 rows, the list is created with room for 12.
          final List<WalletContents> _result = new ArrayList<WalletContents>(_cursor.getCount());
          // moveToNext returns false straight away on an empty result, which then gives an empty
          // list. Rows come out in whatever order SQLite returns them, since the SQL has no ORDER
          // BY.
          while(_cursor.moveToNext()) {
            final WalletContents _item;
            _item = new WalletContents();
            final int _tmpKey_id;
            // The key is read with getInt into an int, matching setKey_id, even though bind writes
            // it with bindLong.
            _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpIdentifier;
            // getString returns null for a NULL column. A string field written as null therefore
            // comes back as null and not as an empty string.
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item.setIdentifier(_tmpIdentifier);
            final String _tmpTicketIdentifier;
            _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
            _item.setTicketIdentifier(_tmpTicketIdentifier);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            _item.setBalance(_tmpBalance);
            final int _tmpInstanceCount;
            // getInt returns 0 for a NULL column. Primitive fields such as instanceCount cannot
            // show that a value is missing; they read as 0.
            _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
            _item.setInstanceCount(_tmpInstanceCount);
            final long _tmpSlot;
            _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
            _item.setSlot(_tmpSlot);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAttributes);
            // The stored text is turned back into the attribute list by AttributesConverter, which
            // also receives the null that getString gives for a NULL column.
            _item.setAttributes(AttributesConverter.fromString(_tmp));
            final long _tmpAgencyId;
            _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
            _item.setAgencyId(_tmpAgencyId);
            final long _tmpDesignator;
            _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final long _tmpGroup;
            _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
            _item.setGroup(_tmpGroup);
            final long _tmpPurchasedDate;
            _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
            _item.setPurchasedDate(_tmpPurchasedDate);
            final Float _tmpFare;
            // isNull is checked before getFloat because getFloat would turn NULL into 0.0. For a
            // NULL fare, setFare receives null, and for a stored 3.5 it receives 3.5f.
            if (_cursor.isNull(_cursorIndexOfFare)) {
              _tmpFare = null;
            } else {
              _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
            }
            _item.setFare(_tmpFare);
            final float _tmpValueOriginal;
            _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
            _item.setValueOriginal(_tmpValueOriginal);
            final float _tmpValueRemaining;
            _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
            _item.setValueRemaining(_tmpValueRemaining);
            final String _tmpTicketFarecode;
            _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
            _item.setTicketFarecode(_tmpTicketFarecode);
            final Integer _tmpBarcodeTimer;
            // The same null guard keeps barcodeTimer, the ticket type ids, activationCount and
            // isHistory nullable on the way back. Without it these fields would become 0.
            if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
              _tmpBarcodeTimer = null;
            } else {
              _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            }
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final Integer _tmpTicketTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
              _tmpTicketTypeId = null;
            } else {
              _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
            }
            _item.setTicketTypeId(_tmpTicketTypeId);
            final Integer _tmpTicketSubTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
              _tmpTicketSubTypeId = null;
            } else {
              _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
            }
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            // Any nonzero integer reads as true, not only 1. A stored 2 would also give
            // isBRTEnabled true.
            _tmpIsBRTEnabled = _tmp_1 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final int _tmpExpirationType;
            _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            _item.setExpirationType(_tmpExpirationType);
            final int _tmpExpirationTime;
            // expirationTime is read with getInt, so a stored value outside the int range would
            // not come back unchanged.
            _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
            _item.setExpirationTime(_tmpExpirationTime);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            final String _tmpActivationDate;
            _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
            _item.setActivationDate(_tmpActivationDate);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _item.setExpirationDate(_tmpExpirationDate);
            final String _tmpActivationType;
            _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
            _item.setActivationType(_tmpActivationType);
            final long _tmpTicketEffectiveDate;
            _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
            _item.setTicketEffectiveDate(_tmpTicketEffectiveDate);
            final long _tmpTicketExpiryDate;
            _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
            _item.setTicketExpiryDate(_tmpTicketExpiryDate);
            final Integer _tmpActivationCount;
            if (_cursor.isNull(_cursorIndexOfActivationCount)) {
              _tmpActivationCount = null;
            } else {
              _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
            }
            _item.setActivationCount(_tmpActivationCount);
            final long _tmpLastActivationTime;
            _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
            _item.setLastActivationTime(_tmpLastActivationTime);
            // isHistory is rebuilt in two steps, mirroring the insert. First NULL is kept as a
            // null Integer, then that Integer is turned into a Boolean. Stored NULL gives null, 0
            // gives false, and 7 gives true.
            final Boolean _tmpIsHistory;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsHistory)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHistory);
            }
            // The null test must come before the comparison. Comparing a null Integer with 0 would
            // unbox it and throw a NullPointerException.
            _tmpIsHistory = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setHistory(_tmpIsHistory);
            final long _tmpTimeout;
            // timeout is read with getLong, so a NULL here becomes 0, the same value getTimeOut
            // returns when no row is found.
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _item.setTimeout(_tmpTimeout);
            final String _tmpMember;
            _tmpMember = _cursor.getString(_cursorIndexOfMember);
            _item.setMember(_tmpMember);
            final String _tmpTicketGroup;
            _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
            _item.setTicketGroup(_tmpTicketGroup);
            final String _tmpTrack;
            _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            _item.setTrack(_tmpTrack);
            final String _tmpVisibleStatus;
            _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
            _item.setVisibleStatus(_tmpVisibleStatus);
            final String _tmpStationId;
            _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
            _item.setStationId(_tmpStationId);
            final String _tmpStationName;
            _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            _item.setStationName(_tmpStationName);
            final String _tmpStationAddress;
            _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
            _item.setStationAddress(_tmpStationAddress);
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            _item.setDirection(_tmpDirection);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            _item.setRoute(_tmpRoute);
            final String _tmpLastActivationType;
            _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
            _item.setLastActivationType(_tmpLastActivationType);
            final String _tmpActivityType;
            _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
            _item.setActivityType(_tmpActivityType);
            final String _tmpBrtData;
            _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
            _item.setBrtData(_tmpBrtData);
            final boolean _tmpIsSubscribable;
            // isSubscribable is read and compared in one expression, with the same rule: any
            // nonzero value means true.
            _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTransferTicket);
            // The transfer ticket text goes back through TransferTicketConverter.fromString, and
            // the converter decides what a NULL column becomes.
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every subscription, including one that throws part way
          // through the rows. The query object itself stays open for the next subscription.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage collected. The statement
      // therefore stays bound for as long as the Single may still be subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the identifier of every row whose type equals the argument, as LiveData that is
  // recomputed whenever walletInfo changes. The query runs on Room's background executor while the
  // LiveData has active observers, so the value is not available at the moment this method
  // returns.
  @Override
  public LiveData<List<String>> getIdentifierList(final String type) {
    final String _sql = "SELECT identifier FROM walletInfo WHERE type = ?";
    // One parameter is declared for the type placeholder, and it is bound once here. Every later
    // re-run of the LiveData query reuses that bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type is bound as NULL. "type = NULL" never matches, so that LiveData always holds an
    // empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The table array lists walletInfo so that any write through this database to that table, such
    // as addWalletContent or deleteIdentifier, triggers a re-run. The false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletInfo"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The query selects a single column, so index 0 is the identifier. Rows whose
            // identifier is NULL add null entries to the list.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every identifier in walletInfo synchronously, one entry per row. Duplicate and null
  // identifiers are kept, and an empty table yields an empty list.
  @Override
  public List<String> getAllIdentifierList() {
    final String _sql = "SELECT identifier FROM walletInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Read methods make the same suspending-transaction check as the writes, before the query runs
    // on the calling thread.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and blocks it until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This blocking method releases its pooled query straight away in finally, unlike the Single
      // and LiveData methods, which keep theirs until finalization.
      _statement.release();
    }
  }

  // Returns, as LiveData, every row whose ticketIdentifier equals productId, mapped in full. The
  // list is recomputed after each change to walletInfo. A null productId matches nothing and gives
  // an empty list.
  @Override
  public LiveData<List<WalletContents>> getPayAsYouGoWalletContents(final String productId) {
    // The filter is on ticketIdentifier, not identifier, so several rows with different
    // identifiers can share one productId and all be returned.
    final String _sql = "SELECT * FROM walletInfo WHERE ticketIdentifier = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // As with getIdentifierList, walletInfo is the only table watched. Writes made to the table
    // outside this database object will not refresh this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletInfo"}, false, new Callable<List<WalletContents>>() {
      @Override
      public List<WalletContents> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each re-run, because every run opens a new
          // cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
          final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
          final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
          final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
          final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
          final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
          final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
          final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
          final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
          final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
          final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
          final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          // The list starts with the cursor's row count as its capacity. After a delete leaves no
          // matching rows, the re-run simply delivers an empty list.
          final List<WalletContents> _result = new ArrayList<WalletContents>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletContents _item;
            _item = new WalletContents();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item.setIdentifier(_tmpIdentifier);
            final String _tmpTicketIdentifier;
            _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
            _item.setTicketIdentifier(_tmpTicketIdentifier);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            _item.setBalance(_tmpBalance);
            final int _tmpInstanceCount;
            _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
            _item.setInstanceCount(_tmpInstanceCount);
            final long _tmpSlot;
            _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
            _item.setSlot(_tmpSlot);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAttributes);
            _item.setAttributes(AttributesConverter.fromString(_tmp));
            final long _tmpAgencyId;
            _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
            _item.setAgencyId(_tmpAgencyId);
            final long _tmpDesignator;
            _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final long _tmpGroup;
            _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
            _item.setGroup(_tmpGroup);
            final long _tmpPurchasedDate;
            _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
            _item.setPurchasedDate(_tmpPurchasedDate);
            final Float _tmpFare;
            // fare gets the same isNull guard as in getAllWallets, so an unset fare stays null in
            // every list this LiveData delivers.
            if (_cursor.isNull(_cursorIndexOfFare)) {
              _tmpFare = null;
            } else {
              _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
            }
            _item.setFare(_tmpFare);
            final float _tmpValueOriginal;
            _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
            _item.setValueOriginal(_tmpValueOriginal);
            final float _tmpValueRemaining;
            _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
            _item.setValueRemaining(_tmpValueRemaining);
            final String _tmpTicketFarecode;
            _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
            _item.setTicketFarecode(_tmpTicketFarecode);
            final Integer _tmpBarcodeTimer;
            if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
              _tmpBarcodeTimer = null;
            } else {
              _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            }
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final Integer _tmpTicketTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
              _tmpTicketTypeId = null;
            } else {
              _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
            }
            _item.setTicketTypeId(_tmpTicketTypeId);
            final Integer _tmpTicketSubTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
              _tmpTicketSubTypeId = null;
            } else {
              _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
            }
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_1 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final int _tmpExpirationType;
            _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            _item.setExpirationType(_tmpExpirationType);
            final int _tmpExpirationTime;
            _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
            _item.setExpirationTime(_tmpExpirationTime);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            final String _tmpActivationDate;
            _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
            _item.setActivationDate(_tmpActivationDate);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _item.setExpirationDate(_tmpExpirationDate);
            final String _tmpActivationType;
            _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
            _item.setActivationType(_tmpActivationType);
            final long _tmpTicketEffectiveDate;
            _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
            _item.setTicketEffectiveDate(_tmpTicketEffectiveDate);
            final long _tmpTicketExpiryDate;
            _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
            _item.setTicketExpiryDate(_tmpTicketExpiryDate);
            final Integer _tmpActivationCount;
            if (_cursor.isNull(_cursorIndexOfActivationCount)) {
              _tmpActivationCount = null;
            } else {
              _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
            }
            _item.setActivationCount(_tmpActivationCount);
            final long _tmpLastActivationTime;
            _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
            _item.setLastActivationTime(_tmpLastActivationTime);
            final Boolean _tmpIsHistory;
            final Integer _tmp_2;
            // isHistory stays tri-state here too. Callers of this LiveData must handle null as
            // well as true and false.
            if (_cursor.isNull(_cursorIndexOfIsHistory)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHistory);
            }
            _tmpIsHistory = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setHistory(_tmpIsHistory);
            final long _tmpTimeout;
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _item.setTimeout(_tmpTimeout);
            final String _tmpMember;
            _tmpMember = _cursor.getString(_cursorIndexOfMember);
            _item.setMember(_tmpMember);
            final String _tmpTicketGroup;
            _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
            _item.setTicketGroup(_tmpTicketGroup);
            final String _tmpTrack;
            _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            _item.setTrack(_tmpTrack);
            final String _tmpVisibleStatus;
            _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
            _item.setVisibleStatus(_tmpVisibleStatus);
            final String _tmpStationId;
            _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
            _item.setStationId(_tmpStationId);
            final String _tmpStationName;
            _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            _item.setStationName(_tmpStationName);
            final String _tmpStationAddress;
            _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
            _item.setStationAddress(_tmpStationAddress);
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            _item.setDirection(_tmpDirection);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            _item.setRoute(_tmpRoute);
            final String _tmpLastActivationType;
            _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
            _item.setLastActivationType(_tmpLastActivationType);
            final String _tmpActivityType;
            _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
            _item.setActivityType(_tmpActivityType);
            final String _tmpBrtData;
            _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
            _item.setBrtData(_tmpBrtData);
            final boolean _tmpIsSubscribable;
            _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTransferTicket);
            // The transfer ticket of each row is rebuilt separately, so every WalletContents in
            // the list has its own converted object.
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound productId query stays pooled until this callable is finalized, which lets each
      // refresh reuse the same binding.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same ticketIdentifier query as getPayAsYouGoWalletContents, but blocks and returns
  // the list at once. It takes no snapshot for later: each call queries afresh and returns an
  // empty list when nothing matches.
  @Override
  public List<WalletContents> getPayAsYouGoActivatedWalletContents(final String productId) {
    // The SQL itself has no condition on activation. Every row with the given ticketIdentifier is
    // returned whatever its activation fields hold.
    final String _sql = "SELECT * FROM walletInfo WHERE ticketIdentifier = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // This check comes after the parameter is bound, so binding never touches the database. The
    // query runs only after the check passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      // The capacity comes from the cursor's row count. For a productId shared by three rows, the
      // list holds three separately built objects.
      final List<WalletContents> _result = new ArrayList<WalletContents>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalletContents _item;
        _item = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _item.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _item.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _item.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _item.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _item.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _item.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _item.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _item.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _item.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _item.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _item.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _item.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _item.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _item.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _item.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        // The read and the comparison are done in one expression here, with the same meaning as
        // the two-step form used in getAllWallets: nonzero means true.
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _item.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _item.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _item.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _item.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _item.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _item.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _item.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _item.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _item.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        // A stored NULL gives setHistory a null Boolean, not false, so callers must not unbox it
        // without a check.
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _item.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _item.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _item.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _item.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _item.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _item.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _item.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _item.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _item.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _item.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _item.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _item.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are both closed in finally, so a missing column, which throws above,
      // still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every wallet row at once on the calling thread, with the same mapping as the
  // getAllWallets Single but without Rx. An empty table yields an empty list, never null.
  @Override
  public List<WalletContents> getAllActivitiesWAllets() {
    // The trailing space has no effect on the SQL. Every row of walletInfo is selected, with no
    // filter or ordering.
    final String _sql = "SELECT * FROM walletInfo ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      // Each row becomes a new WalletContents, and rows with identical data still give distinct
      // objects in the list.
      final List<WalletContents> _result = new ArrayList<WalletContents>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WalletContents _item;
        _item = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _item.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _item.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _item.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _item.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _item.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _item.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _item.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _item.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _item.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _item.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _item.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _item.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _item.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _item.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _item.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _item.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
        _tmpIsBRTEnabled = _tmp_1 != 0;
        _item.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _item.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _item.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _item.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _item.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _item.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _item.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _item.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _item.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _item.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _item.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _item.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _item.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _item.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _item.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _item.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _item.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _item.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _item.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _item.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _item.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTransferTicket);
        _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // This blocking read closes its cursor before releasing its query, the same order as the
      // other synchronous readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose type equals the argument, as LiveData, or null when there is none.
  // The value is recomputed after any change to walletInfo, so it can turn from a row to null
  // after the row is deleted.
  @Override
  public LiveData<WalletContents> getPYGWallet(final String type) {
    // type is not a key in any of the shown writes, so several rows may share it. Only the first
    // row the cursor yields is used.
    final String _sql = "SELECT * FROM walletInfo WHERE type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The callable returns a single WalletContents, not a list, so observers get null when the
    // query finds no row and must test for it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletInfo"}, false, new Callable<WalletContents>() {
      @Override
      public WalletContents call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
          final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
          final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
          final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
          final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
          final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
          final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
          final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
          final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
          final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
          final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
          final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
          final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final WalletContents _result;
          // moveToFirst is false for an empty result, which leads to the null branch below. When
          // it succeeds, any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new WalletContents();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
            _result.setKey_id(_tmpKey_id);
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            _result.setIdentifier(_tmpIdentifier);
            final String _tmpTicketIdentifier;
            _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
            _result.setTicketIdentifier(_tmpTicketIdentifier);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            _result.setBalance(_tmpBalance);
            final int _tmpInstanceCount;
            _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
            _result.setInstanceCount(_tmpInstanceCount);
            final long _tmpSlot;
            _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
            _result.setSlot(_tmpSlot);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAttributes);
            _result.setAttributes(AttributesConverter.fromString(_tmp));
            final long _tmpAgencyId;
            _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
            _result.setAgencyId(_tmpAgencyId);
            final long _tmpDesignator;
            _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
            _result.setDesignator(_tmpDesignator);
            final long _tmpGroup;
            _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
            _result.setGroup(_tmpGroup);
            final long _tmpPurchasedDate;
            _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
            _result.setPurchasedDate(_tmpPurchasedDate);
            final Float _tmpFare;
            if (_cursor.isNull(_cursorIndexOfFare)) {
              _tmpFare = null;
            } else {
              _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
            }
            _result.setFare(_tmpFare);
            final float _tmpValueOriginal;
            _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
            _result.setValueOriginal(_tmpValueOriginal);
            final float _tmpValueRemaining;
            _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
            _result.setValueRemaining(_tmpValueRemaining);
            final String _tmpTicketFarecode;
            _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
            _result.setTicketFarecode(_tmpTicketFarecode);
            final Integer _tmpBarcodeTimer;
            if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
              _tmpBarcodeTimer = null;
            } else {
              _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            }
            _result.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _result.setProductDescription(_tmpProductDescription);
            final Integer _tmpTicketTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
              _tmpTicketTypeId = null;
            } else {
              _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
            }
            _result.setTicketTypeId(_tmpTicketTypeId);
            final Integer _tmpTicketSubTypeId;
            if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
              _tmpTicketSubTypeId = null;
            } else {
              _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
            }
            _result.setTicketSubTypeId(_tmpTicketSubTypeId);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_1 != 0;
            _result.setBRTEnabled(_tmpIsBRTEnabled);
            final int _tmpExpirationType;
            _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            _result.setExpirationType(_tmpExpirationType);
            final int _tmpExpirationTime;
            _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
            _result.setExpirationTime(_tmpExpirationTime);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _result.setBrtTimer(_tmpBrtTimer);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _result.setStartDate(_tmpStartDate);
            final String _tmpActivationDate;
            _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
            _result.setActivationDate(_tmpActivationDate);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _result.setExpirationDate(_tmpExpirationDate);
            final String _tmpActivationType;
            _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
            _result.setActivationType(_tmpActivationType);
            final long _tmpTicketEffectiveDate;
            _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
            _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
            final long _tmpTicketExpiryDate;
            _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
            _result.setTicketExpiryDate(_tmpTicketExpiryDate);
            final Integer _tmpActivationCount;
            if (_cursor.isNull(_cursorIndexOfActivationCount)) {
              _tmpActivationCount = null;
            } else {
              _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
            }
            _result.setActivationCount(_tmpActivationCount);
            final long _tmpLastActivationTime;
            _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
            _result.setLastActivationTime(_tmpLastActivationTime);
            final Boolean _tmpIsHistory;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsHistory)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHistory);
            }
            _tmpIsHistory = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setHistory(_tmpIsHistory);
            final long _tmpTimeout;
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _result.setTimeout(_tmpTimeout);
            final String _tmpMember;
            _tmpMember = _cursor.getString(_cursorIndexOfMember);
            _result.setMember(_tmpMember);
            final String _tmpTicketGroup;
            _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
            _result.setTicketGroup(_tmpTicketGroup);
            final String _tmpTrack;
            _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            _result.setTrack(_tmpTrack);
            final String _tmpVisibleStatus;
            _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
            _result.setVisibleStatus(_tmpVisibleStatus);
            final String _tmpStationId;
            _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
            _result.setStationId(_tmpStationId);
            final String _tmpStationName;
            _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            _result.setStationName(_tmpStationName);
            final String _tmpStationAddress;
            _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
            _result.setStationAddress(_tmpStationAddress);
            final String _tmpDirection;
            _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            _result.setDirection(_tmpDirection);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            _result.setRoute(_tmpRoute);
            final String _tmpLastActivationType;
            _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
            _result.setLastActivationType(_tmpLastActivationType);
            final String _tmpActivityType;
            _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
            _result.setActivityType(_tmpActivityType);
            final String _tmpBrtData;
            _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
            _result.setBrtData(_tmpBrtData);
            final boolean _tmpIsSubscribable;
            _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
            _result.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _result.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _result.setReplenishValueMin(_tmpReplenishValueMin);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTransferTicket);
            _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_3));
          } else {
            // null here means no row has this type. It is distinct from a row whose fields are all
            // empty or zero.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query bound to this type is held until the callable is collected, so the LiveData
      // keeps filtering on the type it was created with.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same type query as getPYGWallet but returns the first matching row at once, or null.
  // Each call queries the database afresh.
  @Override
  public WalletContents getPYGWalletValue(final String type) {
    final String _sql = "SELECT * FROM walletInfo WHERE type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The check runs once the type is bound and before the cursor opens, matching the other
    // blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // Only the first row is mapped, even when several rows share the type. Without ORDER BY,
      // which of them comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        // No matching row, or a null type, gives null. Callers must check the result before using
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns last_activation_time of the first row whose ticketIdentifier matches. It gives 0 both
  // when no row matches and when the stored column is NULL or 0, so those cases cannot be told
  // apart from the result.
  @Override
  public long getLastActivationTime(final String identifier) {
    // Only one column is selected, so the row does not have to be mapped into a WalletContents.
    final String _sql = "SELECT last_activation_time FROM walletInfo WHERE ticketIdentifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // When several rows share the ticketIdentifier, the value comes from whichever row the
      // cursor yields first.
      if(_cursor.moveToFirst()) {
        // getLong reads index 0, the single selected column, and turns a NULL value into 0.
        _result = _cursor.getLong(0);
      } else {
        // An empty result falls back to 0 rather than throwing or returning null, because the
        // return type is a primitive long.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose ticketIdentifier and startDate both equal the arguments, or null.
  // Both conditions must hold, so a row matching only one of them is not returned.
  @Override
  public WalletContents getWalletContent(final String identifier, final String startDate) {
    // The two conditions are joined with AND, and startDate is compared as text. A null argument
    // for either placeholder makes the match impossible, so the method then returns null.
    final String _sql = "SELECT * FROM walletInfo WHERE ticketIdentifier =? AND startDate=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // The second placeholder is the startDate condition, so the index is set to 2 before it is
    // bound. The same local is reused for both indexes.
    _argIndex = 2;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // Only the first matching row is mapped. For a ticketIdentifier and startDate pair stored
      // twice, the second copy is never seen.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        // null covers every miss: an unknown ticketIdentifier, a different startDate, or a null
        // argument.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a row by its identifier column rather than by ticketIdentifier, and returns the first
  // match or null.
  @Override
  public WalletContents getWalletContent(final String identifier) {
    // The trailing space does not change the query. The SQL is the same as in
    // getWalletContentByIdentifier and getIdentifierWalletContent, and all three map the result
    // the same way.
    final String _sql = "SELECT * FROM walletInfo WHERE identifier =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // Several rows can share an identifier, for example after addWalletContent renames one to a
      // value already in use. Only the first of them is returned.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose identifier equals the argument, or null, in the same way as
  // getWalletContent(String). Callers can use any of these lookups and get identical results.
  @Override
  public WalletContents getWalletContentByIdentifier(final String identifier) {
    final String _sql = "SELECT * FROM walletInfo WHERE identifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier cannot match "identifier =?", so the method returns null even if some rows
    // store NULL in that column.
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // An empty cursor sends control to the else branch, and the method then returns null without
      // reading any column value.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Another synchronous lookup by the identifier column with the same SQL, returning the first
  // matching row or null. It opens its own cursor and pooled query and frees both in finally.
  @Override
  public WalletContents getIdentifierWalletContent(final String identifier) {
    final String _sql = "SELECT * FROM walletInfo WHERE identifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // The mapping mirrors the other single-row readers, so a new WalletContents column must be
      // added here as well.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the timeout column of the first row whose ticketIdentifier matches. It returns 0 when
  // nothing matches, which is the same value a stored NULL or 0 gives.
  @Override
  public long getTimeOut(final String identifier) {
    // Only timeout is selected, so index 0 below is that column.
    final String _sql = "SELECT timeout FROM walletInfo WHERE ticketIdentifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // A matching row with a stored value such as 30000 returns 30000. Any further rows with the
      // same ticketIdentifier are ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No matching row gives 0, so callers cannot tell a missing wallet from a zero timeout.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite its name, this returns a row, not a yes-or-no answer: the first row whose
  // ticketIdentifier matches, mapped in full, or null. Callers decide for themselves what the
  // returned row means.
  @Override
  public WalletContents isUpdateNeeded(final String identifier) {
    // Same ticketIdentifier filter as getPayAsYouGoActivatedWalletContents, but only the first row
    // is turned into an object.
    final String _sql = "SELECT * from walletInfo WHERE ticketIdentifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIdentifier");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfInstanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceCount");
      final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agencyId");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfPurchasedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedDate");
      final int _cursorIndexOfFare = CursorUtil.getColumnIndexOrThrow(_cursor, "fare");
      final int _cursorIndexOfValueOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "valueOriginal");
      final int _cursorIndexOfValueRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRemaining");
      final int _cursorIndexOfTicketFarecode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketFarecode");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBRTEnabled");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "activationType");
      final int _cursorIndexOfTicketEffectiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketEffectiveDate");
      final int _cursorIndexOfTicketExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketExpiryDate");
      final int _cursorIndexOfActivationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activationCount");
      final int _cursorIndexOfLastActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_time");
      final int _cursorIndexOfIsHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "isHistory");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfTicketGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketGroup");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
      final int _cursorIndexOfVisibleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_status");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stationAddress");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfLastActivationType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_activation_type");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
      final int _cursorIndexOfBrtData = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_data");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final WalletContents _result;
      // Mapping starts only if the cursor has a first row. An empty cursor skips straight to
      // returning null.
      if(_cursor.moveToFirst()) {
        _result = new WalletContents();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _result.setIdentifier(_tmpIdentifier);
        final String _tmpTicketIdentifier;
        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier);
        _result.setTicketIdentifier(_tmpTicketIdentifier);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final int _tmpInstanceCount;
        _tmpInstanceCount = _cursor.getInt(_cursorIndexOfInstanceCount);
        _result.setInstanceCount(_tmpInstanceCount);
        final long _tmpSlot;
        _tmpSlot = _cursor.getLong(_cursorIndexOfSlot);
        _result.setSlot(_tmpSlot);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAttributes);
        _result.setAttributes(AttributesConverter.fromString(_tmp));
        final long _tmpAgencyId;
        _tmpAgencyId = _cursor.getLong(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final long _tmpDesignator;
        _tmpDesignator = _cursor.getLong(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final long _tmpGroup;
        _tmpGroup = _cursor.getLong(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final long _tmpPurchasedDate;
        _tmpPurchasedDate = _cursor.getLong(_cursorIndexOfPurchasedDate);
        _result.setPurchasedDate(_tmpPurchasedDate);
        final Float _tmpFare;
        if (_cursor.isNull(_cursorIndexOfFare)) {
          _tmpFare = null;
        } else {
          _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
        }
        _result.setFare(_tmpFare);
        final float _tmpValueOriginal;
        _tmpValueOriginal = _cursor.getFloat(_cursorIndexOfValueOriginal);
        _result.setValueOriginal(_tmpValueOriginal);
        final float _tmpValueRemaining;
        _tmpValueRemaining = _cursor.getFloat(_cursorIndexOfValueRemaining);
        _result.setValueRemaining(_tmpValueRemaining);
        final String _tmpTicketFarecode;
        _tmpTicketFarecode = _cursor.getString(_cursorIndexOfTicketFarecode);
        _result.setTicketFarecode(_tmpTicketFarecode);
        final Integer _tmpBarcodeTimer;
        if (_cursor.isNull(_cursorIndexOfBarcodeTimer)) {
          _tmpBarcodeTimer = null;
        } else {
          _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        }
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final Integer _tmpTicketTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketTypeId)) {
          _tmpTicketTypeId = null;
        } else {
          _tmpTicketTypeId = _cursor.getInt(_cursorIndexOfTicketTypeId);
        }
        _result.setTicketTypeId(_tmpTicketTypeId);
        final Integer _tmpTicketSubTypeId;
        if (_cursor.isNull(_cursorIndexOfTicketSubTypeId)) {
          _tmpTicketSubTypeId = null;
        } else {
          _tmpTicketSubTypeId = _cursor.getInt(_cursorIndexOfTicketSubTypeId);
        }
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final boolean _tmpIsBRTEnabled;
        _tmpIsBRTEnabled = _cursor.getInt(_cursorIndexOfIsBRTEnabled) != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final int _tmpExpirationType;
        _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        _result.setExpirationType(_tmpExpirationType);
        final int _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final float _tmpPrice;
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        _result.setActivationDate(_tmpActivationDate);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpActivationType;
        _tmpActivationType = _cursor.getString(_cursorIndexOfActivationType);
        _result.setActivationType(_tmpActivationType);
        final long _tmpTicketEffectiveDate;
        _tmpTicketEffectiveDate = _cursor.getLong(_cursorIndexOfTicketEffectiveDate);
        _result.setTicketEffectiveDate(_tmpTicketEffectiveDate);
        final long _tmpTicketExpiryDate;
        _tmpTicketExpiryDate = _cursor.getLong(_cursorIndexOfTicketExpiryDate);
        _result.setTicketExpiryDate(_tmpTicketExpiryDate);
        final Integer _tmpActivationCount;
        if (_cursor.isNull(_cursorIndexOfActivationCount)) {
          _tmpActivationCount = null;
        } else {
          _tmpActivationCount = _cursor.getInt(_cursorIndexOfActivationCount);
        }
        _result.setActivationCount(_tmpActivationCount);
        final long _tmpLastActivationTime;
        _tmpLastActivationTime = _cursor.getLong(_cursorIndexOfLastActivationTime);
        _result.setLastActivationTime(_tmpLastActivationTime);
        final Boolean _tmpIsHistory;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHistory);
        }
        _tmpIsHistory = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setHistory(_tmpIsHistory);
        final long _tmpTimeout;
        _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
        _result.setTimeout(_tmpTimeout);
        final String _tmpMember;
        _tmpMember = _cursor.getString(_cursorIndexOfMember);
        _result.setMember(_tmpMember);
        final String _tmpTicketGroup;
        _tmpTicketGroup = _cursor.getString(_cursorIndexOfTicketGroup);
        _result.setTicketGroup(_tmpTicketGroup);
        final String _tmpTrack;
        _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
        _result.setTrack(_tmpTrack);
        final String _tmpVisibleStatus;
        _tmpVisibleStatus = _cursor.getString(_cursorIndexOfVisibleStatus);
        _result.setVisibleStatus(_tmpVisibleStatus);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpStationName;
        _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
        _result.setStationName(_tmpStationName);
        final String _tmpStationAddress;
        _tmpStationAddress = _cursor.getString(_cursorIndexOfStationAddress);
        _result.setStationAddress(_tmpStationAddress);
        final String _tmpDirection;
        _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        _result.setDirection(_tmpDirection);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final String _tmpLastActivationType;
        _tmpLastActivationType = _cursor.getString(_cursorIndexOfLastActivationType);
        _result.setLastActivationType(_tmpLastActivationType);
        final String _tmpActivityType;
        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(_tmpActivityType);
        final String _tmpBrtData;
        _tmpBrtData = _cursor.getString(_cursorIndexOfBrtData);
        _result.setBrtData(_tmpBrtData);
        final boolean _tmpIsSubscribable;
        _tmpIsSubscribable = _cursor.getInt(_cursorIndexOfIsSubscribable) != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_2));
      } else {
        // A null result means no row carries this ticketIdentifier, or the argument was null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the expiration_date text of the first row whose ticketIdentifier matches, or null.
  // Null is returned both when no row matches and when the matching row stores NULL.
  @Override
  public String getExpirationDate(final String ticketIdentifier) {
    // Only one column is read, so no WalletContents is built and no converter runs.
    final String _sql = "SELECT expiration_date FROM walletInfo WHERE ticketIdentifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ticketIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ticketIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // getString gives null for a NULL column. A found row can therefore still produce a null
        // result.
        _result = _cursor.getString(0);
      } else {
        // An empty result also yields null, so the return value alone cannot show whether the row
        // exists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the activation_date text of the first row whose ticketIdentifier matches, or null. It
  // works exactly like getExpirationDate except for the column selected.
  @Override
  public String getActivationDate(final String ticketIdentifier) {
    // activation_date is the column that the insert fills from getActivationDate, at parameter 29.
    final String _sql = "SELECT activation_date FROM walletInfo WHERE ticketIdentifier =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ticketIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ticketIdentifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The value is returned exactly as stored, with no date parsing. Any formatting or
        // comparison is left to the caller.
        _result = _cursor.getString(0);
      } else {
        // Null here means the query returned no rows at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after the cursor is closed, even when reading the column
      // throws.
      _statement.release();
    }
  }
}

/*
 * Stores and reads loyalty ride rows in the SQLite table LoyaltyProgram through Room, turning each
 * row into a Loyalty object and back. Writes go through one shared insert-or-replace adapter and
 * one shared delete statement, each run inside a transaction that commits only after the statement
 * succeeds. Reads come in two forms: LiveData queries that rerun whenever LoyaltyProgram changes,
 * and blocking queries that run once and return a List. Every read maps the same eight columns by
 * name, so a column rename must be matched in the insert SQL and in each cursor lookup.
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

import com.prinovik.ticketing.models.Loyalty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LoyaltyDao on top of one RoomDatabase; every method uses the db handed to the
 * constructor, so all calls share its connection pool and invalidation tracker.
 */
@SuppressWarnings("unchecked")
public final  class LoyaltyDao_Impl implements LoyaltyDao {
  /**
   * Supplies transactions, cursors and the invalidation tracker that drives the LiveData queries.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused for both the single-row and the list insert, so both write the same
   * columns in the same order.
   */
  private final EntityInsertionAdapter<Loyalty> insertionAdapterOfLoyalty;

  /**
   * Holds one compiled DELETE that deleteLoyalty borrows with acquire and returns with release.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteLoyalty;

  /**
   * Only builds statement holders here; no SQL runs until a DAO method is called.
   */
  public LoyaltyDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfLoyalty = new EntityInsertionAdapter<Loyalty>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key replace the stored row
        // instead of failing. nullif(?, 0) stores NULL when activated_time is bound as 0, so a
        // Loyalty with time 0 is saved with no time at all.
        return "INSERT OR REPLACE INTO `LoyaltyProgram` (`_id`,`ticket_id`,`capped`,`bonus`,`status`,`activated_time`,`productid`,`wallet_id`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loyalty value) {
        // Bind indexes 1 to 8 must follow the column list in createQuery; swapping two binds
        // silently writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // String fields may be null, and they are bound as SQL NULL explicitly, one branch per
        // nullable column.
        if (value.getTicketiId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTicketiId());
        }
        stmt.bindLong(3, value.getCapped());
        stmt.bindLong(4, value.getBonus());
        stmt.bindLong(5, value.getStatus());
        // A value of 0 here becomes NULL through nullif, so that row will not match any
        // activated_time comparison in the queries below.
        stmt.bindLong(6, value.getActivated_time());
        if (value.getProduct_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProduct_id());
        }
        if (value.getWalletId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWalletId());
        }
      }
    };
    // Has no WHERE clause, so executing it empties the whole table.
    this.preparedStmtOfDeleteLoyalty = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoyaltyProgram";
        return _query;
      }
    };
  }

  /**
   * Inserts one row inside its own transaction; endTransaction without setTransactionSuccessful
   * rolls the write back if the insert throws.
   */
  @Override
  public void insertLoyalty(final Loyalty loyalty) {
    // Room's guard against running this blocking call inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfLoyalty.insert(loyalty);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every row is stored or, if any insert
   * throws, none are. Rows with a clashing key replace earlier ones, including duplicates within
   * the same list, where the later entry wins.
   */
  @Override
  public void addCBRides(final List<? extends Loyalty> loyalty) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfLoyalty.insert(loyalty);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes every LoyaltyProgram row in one transaction, which also notifies the LiveData queries
   * observing the table.
   */
  @Override
  public void deleteLoyalty() {
    db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins and returned in finally, so it goes
    // back to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteLoyalty.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteLoyalty.release(_stmt);
    }
  }

  /**
   * Returns every row as LiveData; the query runs on each observation refresh, not when this
   * method is called.
   */
  @Override
  public LiveData<List<Loyalty>> getLoyaltyData() {
    final String _sql = "SELECT * FROM LoyaltyProgram ";
    // Zero bind arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing LoyaltyProgram makes the tracker rerun the callable after any insert, replace or
    // delete on that table; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"LoyaltyProgram"}, false, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        // The same _statement is executed on every refresh, which is why it is released only in
        // finalize rather than after each run.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up once per run by name; getColumnIndexOrThrow throws if the table
          // lacks a column, which turns schema drift into an exception instead of wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
          final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          // Sized to the row count, so an empty table yields an empty list, never null.
          final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Loyalty _item;
            _item = new Loyalty();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketiId;
            _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
            _item.setTicketiId(_tmpTicketiId);
            final int _tmpCapped;
            _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
            _item.setCapped(_tmpCapped);
            final int _tmpBonus;
            _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
            _item.setBonus(_tmpBonus);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpActivated_time;
            // activated_time is read as a long, matching the millisecond values bound in the
            // time-window queries.
            _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
            _item.setActivated_time(_tmpActivated_time);
            final String _tmpProduct_id;
            _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
            _item.setProduct_id(_tmpProduct_id);
            final String _tmpWalletId;
            _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            _item.setWalletId(_tmpWalletId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping exception does not leak the cursor.
          _cursor.close();
        }
      }

      // Returns the bound query to Room's pool when the callable is garbage collected, since the
      // LiveData may rerun it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes rows of one ticket whose activated_time lies in the half-open window from startTime
   * up to but not including currentMillisecond, skipping rows whose capped equals NOT_ELIGIBLE,
   * oldest first.
   */
  @Override
  public LiveData<List<Loyalty>> getAllCappedRide(final long startTime, final int NOT_ELIGIBLE,
      final int ticketId, final long currentMillisecond) {
    // For example, startTime 1000 and currentMillisecond 5000 keep a row at 1000 but drop one at
    // 5000; a row with NULL activated_time never matches.
    final String _sql = "SELECT * FROM LoyaltyProgram WHERE activated_time >= ? AND activated_time < ? AND capped != ? AND ticket_id = ? ORDER BY activated_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The bind order follows the placeholders in the SQL, not the parameter order:
    // currentMillisecond goes second even though it is the last argument.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentMillisecond);
    _argIndex = 3;
    _statement.bindLong(_argIndex, NOT_ELIGIBLE);
    _argIndex = 4;
    _statement.bindLong(_argIndex, ticketId);
    // The window is fixed when this method is called; later refreshes reuse the same
    // currentMillisecond, so rows activated after that moment do not appear until the method is
    // called again.
    return db.getInvalidationTracker().createLiveData(new String[]{"LoyaltyProgram"}, false, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
          final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Loyalty _item;
            _item = new Loyalty();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketiId;
            _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
            _item.setTicketiId(_tmpTicketiId);
            final int _tmpCapped;
            _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
            _item.setCapped(_tmpCapped);
            final int _tmpBonus;
            _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
            _item.setBonus(_tmpBonus);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpActivated_time;
            _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
            _item.setActivated_time(_tmpActivated_time);
            final String _tmpProduct_id;
            _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
            _item.setProduct_id(_tmpProduct_id);
            final String _tmpWalletId;
            _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            _item.setWalletId(_tmpWalletId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the query once the callable is collected, as in getLoyaltyData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the latest activated_time among rows of one ticket whose bonus equals free, as a
   * blocking single-value query.
   */
  @Override
  public long getStartFromBonusRide(final int free, final Integer ticketId) {
    // An aggregate without GROUP BY always yields exactly one row; when no row matches, MAX gives
    // NULL rather than an empty cursor.
    final String _sql = "SELECT MAX(activated_time) FROM  LoyaltyProgram WHERE bonus = ? AND ticket_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, free);
    _argIndex = 2;
    // A null ticketId binds SQL NULL, and ticket_id = NULL is never true, so no row matches and
    // the result is the MAX of nothing.
    if (ticketId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ticketId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // Only column 0 exists, the MAX value; the 0L fallback covers a cursor with no rows at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs once, so both cursor and statement are released right away in finally.
      _statement.release();
    }
  }

  /**
   * Observes rows of one ticket with bonus equal to eligible and activated_time strictly between
   * startFrom and currentTimeMillis, oldest first.
   */
  @Override
  public LiveData<List<Loyalty>> getAllBonusRide(final long startFrom, final int ticketID,
      final int eligible, final long currentTimeMillis) {
    // Both bounds are exclusive: with startFrom 2000 and currentTimeMillis 9000, a row at 2000 or
    // 9000 is dropped while rows at 2001 and 8999 are kept.
    final String _sql = "SELECT * FROM LoyaltyProgram WHERE activated_time > ? AND activated_time < ? AND ticket_id = ? AND bonus = ? ORDER BY activated_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 2;
    // Bound in SQL placeholder order, which differs from the parameter order: the upper time bound
    // comes second and eligible comes last.
    _statement.bindLong(_argIndex, currentTimeMillis);
    _argIndex = 3;
    _statement.bindLong(_argIndex, ticketID);
    _argIndex = 4;
    _statement.bindLong(_argIndex, eligible);
    return db.getInvalidationTracker().createLiveData(new String[]{"LoyaltyProgram"}, false, new Callable<List<Loyalty>>() {
      @Override
      public List<Loyalty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
          final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Loyalty _item;
            _item = new Loyalty();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketiId;
            _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
            _item.setTicketiId(_tmpTicketiId);
            final int _tmpCapped;
            _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
            _item.setCapped(_tmpCapped);
            final int _tmpBonus;
            _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
            _item.setBonus(_tmpBonus);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final long _tmpActivated_time;
            _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
            _item.setActivated_time(_tmpActivated_time);
            final String _tmpProduct_id;
            _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
            _item.setProduct_id(_tmpProduct_id);
            final String _tmpWalletId;
            _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            _item.setWalletId(_tmpWalletId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the statement alive for repeated refreshes and frees it only at collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of the capped query without an upper time bound: rows of one ticket at or
   * after startTime whose capped is not NOT_ELIGIBLE, oldest first.
   */
  @Override
  public List<Loyalty> getAllCappedRideData(final long startTime, final int NOT_ELIGIBLE,
      final int ticketId) {
    // Having no upper bound, rows with any later activated_time are included, unlike the windowed
    // LiveData form.
    final String _sql = "SELECT * FROM LoyaltyProgram WHERE activated_time >= ? AND capped != ? AND ticket_id = ? ORDER BY activated_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, NOT_ELIGIBLE);
    _argIndex = 3;
    _statement.bindLong(_argIndex, ticketId);
    // Runs the query immediately on the calling thread and returns a snapshot that does not update
    // when the table changes.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
      final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
      final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTicketiId;
        _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
        _item.setTicketiId(_tmpTicketiId);
        final int _tmpCapped;
        _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
        _item.setCapped(_tmpCapped);
        final int _tmpBonus;
        _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
        _item.setBonus(_tmpBonus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpActivated_time;
        _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
        _item.setActivated_time(_tmpActivated_time);
        final String _tmpProduct_id;
        _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpWalletId;
        _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
        _item.setWalletId(_tmpWalletId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single run, unlike the LiveData queries, which hold their
      // statement until finalize.
      _statement.release();
    }
  }

  /**
   * Blocking version of the bonus query: rows with activated_time strictly after startFrom, the
   * given ticket and bonus equal to eligible, oldest first, with no upper time bound.
   */
  @Override
  public List<Loyalty> getAllBonusRideData(final long startFrom, final Integer ticketID,
      final int eligible) {
    final String _sql = "SELECT * FROM LoyaltyProgram WHERE activated_time > ? AND ticket_id = ? AND bonus = ? ORDER BY activated_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startFrom);
    _argIndex = 2;
    // As in getStartFromBonusRide, a null ticketID binds NULL, so the ticket_id test fails for
    // every row and the result is an empty list.
    if (ticketID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ticketID);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, eligible);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
      final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
      final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTicketiId;
        _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
        _item.setTicketiId(_tmpTicketiId);
        final int _tmpCapped;
        _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
        _item.setCapped(_tmpCapped);
        final int _tmpBonus;
        _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
        _item.setBonus(_tmpBonus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpActivated_time;
        _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
        _item.setActivated_time(_tmpActivated_time);
        final String _tmpProduct_id;
        _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpWalletId;
        _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
        _item.setWalletId(_tmpWalletId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool even if column lookup throws, because release sits in
      // finally.
      _statement.release();
    }
  }

  /**
   * Returns every LoyaltyProgram row once, as a plain list, with the same column mapping as
   * getLoyaltyData.
   */
  @Override
  public List<Loyalty> getLoyaltyList() {
    // No ORDER BY, so row order is whatever SQLite returns and callers should not rely on it.
    final String _sql = "SELECT * FROM LoyaltyProgram ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTicketiId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
      final int _cursorIndexOfCapped = CursorUtil.getColumnIndexOrThrow(_cursor, "capped");
      final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActivatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_time");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productid");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final List<Loyalty> _result = new ArrayList<Loyalty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loyalty _item;
        _item = new Loyalty();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTicketiId;
        _tmpTicketiId = _cursor.getString(_cursorIndexOfTicketiId);
        _item.setTicketiId(_tmpTicketiId);
        final int _tmpCapped;
        _tmpCapped = _cursor.getInt(_cursorIndexOfCapped);
        _item.setCapped(_tmpCapped);
        final int _tmpBonus;
        _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
        _item.setBonus(_tmpBonus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpActivated_time;
        _tmpActivated_time = _cursor.getLong(_cursorIndexOfActivatedTime);
        _item.setActivated_time(_tmpActivated_time);
        final String _tmpProduct_id;
        _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpWalletId;
        _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
        _item.setWalletId(_tmpWalletId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

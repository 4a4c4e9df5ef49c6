/*
 * Stores subscription Result records in subscriptionTable through Room's statement helpers and
 * reads them back. The constructor builds three reusable statements on one RoomDatabase: an
 * insert-or-replace adapter, a delete-by-subscriptionId adapter and a shared delete-all statement.
 * Each write method first asserts it is not inside a suspending transaction, then wraps its
 * statement in begin, setTransactionSuccessful and end, so a thrown exception leaves the table
 * unchanged. Both read methods acquire a pooled query, find columns by name and build the
 * 14-argument Result constructor, then close the cursor and release the query in finally. The Card
 * field is kept as text, converted by CardCoverter in both directions.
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

public final class SubscriptionDao_AppDatabase_Impl implements SubscriptionDao {
    /**
     * Every statement and query in this class runs on this database and inside its transactions.
     */
    private final RoomDatabase __db;
    /**
     * Matches rows by subscriptionId alone; no other field of the passed Result affects which row
     * is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<Result> __deletionAdapterOfResult;
    /**
     * Writes all 14 columns; with INSERT OR REPLACE, a row that collides with an existing unique
     * key replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter<Result> __insertionAdapterOfResult;
    /**
     * Acquired and released around each call of delete() so one compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public SubscriptionDao_AppDatabase_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfResult = new EntityInsertionAdapter<Result>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 14 used in bind(), so adding
                // or reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `subscriptionTable` (`card`,`dateReplenishExpires`,`isAccountBased`,`paymenttype`,`paymenttypeId`,`replenishPrice`,`replenishThreshold`,`replenishValue`,`status`,`statusId`,`subscriptionId`,`ticketId`,`walletContentsId`,`walletId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Result result) {
                // The Card is saved as the string CardCoverter produces; a null string is written
                // as SQL NULL instead of being passed to bindString.
                String from = CardCoverter.fromModel(result.getCard());
                if (from == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, from);
                }
                // Each nullable text field is checked first so that a null value becomes SQL NULL
                // in the row.
                if (result.getDateReplenishExpires() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, result.getDateReplenishExpires());
                }
                // SQLite has no boolean type, so the flag is saved as 1 or 0 and read back as true
                // for any nonzero value.
                supportSQLiteStatement.bindLong(3, result.isAccountBased() ? 1L : 0L);
                if (result.getPaymenttype() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, result.getPaymenttype());
                }
                // Primitive fields are bound directly, so these columns are never written as NULL.
                supportSQLiteStatement.bindLong(5, result.getPaymenttypeId());
                supportSQLiteStatement.bindDouble(6, result.getReplenishPrice());
                supportSQLiteStatement.bindDouble(7, result.getReplenishThreshold());
                supportSQLiteStatement.bindDouble(8, result.getReplenishValue());
                if (result.getStatus() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, result.getStatus());
                }
                supportSQLiteStatement.bindLong(10, result.getStatusId());
                supportSQLiteStatement.bindLong(11, result.getSubscriptionId());
                supportSQLiteStatement.bindLong(12, result.getTicketId());
                // walletContentsId is the only nullable number; Integer null becomes SQL NULL, and
                // such a row can never be found by getSubscriptionByWalletContentId because NULL
                // never equals the bound id.
                if (result.getWalletContentsId() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, result.getWalletContentsId().intValue());
                }
                supportSQLiteStatement.bindLong(14, result.getWalletId());
            }
        };
        this.__deletionAdapterOfResult = new EntityDeletionOrUpdateAdapter<Result>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the key is bound, at index 1; other values in the passed Result are not
                // read.
                return "DELETE FROM `subscriptionTable` WHERE `subscriptionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Result result) {
                supportSQLiteStatement.bindLong(1, result.getSubscriptionId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row in the table is removed.
                return "DELETE FROM subscriptionTable";
            }
        };
    }

    @Override
    public void addSubscription(final Result subscription) {
        // Checked before any work so a blocking call inside a suspending transaction fails at once
        // instead of running.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfResult.insert(subscription);
            // Without this call endTransaction rolls the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void addSubscriptions(final List<Result> subscription) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes in one transaction: either every element is stored or, if one
            // insert throws, none are.
            this.__insertionAdapterOfResult.insert(subscription);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Result obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() binds obj's subscriptionId and runs the delete; if no row has that id,
            // nothing changes and no error is raised.
            this.__deletionAdapterOfResult.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after it ends, so the
        // statement goes back to the pool even when the delete throws.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.__preparedStmtOfDelete.acquire();
        this.__db.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public List<Result> getSubscriptions() {
        // The query has no placeholders, so the argument count is 0.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM  subscriptionTable", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            // Looking columns up by name makes the order of SELECT * irrelevant; a column missing
            // from the table makes this throw before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "card");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "dateReplenishExpires");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isAccountBased");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "paymenttype");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "paymenttypeId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replenishPrice");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replenishThreshold");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replenishValue");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "statusId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "subscriptionId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ticketId");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "walletContentsId");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "walletId");
            // Sized from the row count; an empty table gives an empty list, not null.
            ArrayList<Result> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Arguments follow the Result constructor order; only walletContentsId is tested
                // with isNull, so a NULL there stays null, while the card text goes back through
                // CardCoverter.fromString.
                arrayList.add(new Result(CardCoverter.fromString(cursorQuery.getString(columnIndexOrThrow)), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getInt(columnIndexOrThrow3) != 0, cursorQuery.getString(columnIndexOrThrow4), cursorQuery.getInt(columnIndexOrThrow5), cursorQuery.getDouble(columnIndexOrThrow6), cursorQuery.getDouble(columnIndexOrThrow7), cursorQuery.getDouble(columnIndexOrThrow8), cursorQuery.getString(columnIndexOrThrow9), cursorQuery.getInt(columnIndexOrThrow10), cursorQuery.getInt(columnIndexOrThrow11), cursorQuery.getInt(columnIndexOrThrow12), cursorQuery.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow13)), cursorQuery.getInt(columnIndexOrThrow14)));
            }
            return arrayList;
        } finally {
            // Cursor and query are freed in finally, so they are released even when building a
            // Result throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public Result getSubscriptionByWalletContentId(final int id) {
        // The id fills the single placeholder at index 1; for example id 7 selects rows whose
        // walletContentsId is 7.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM  subscriptionTable WHERE walletContentsId =? ", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "card");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "dateReplenishExpires");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isAccountBased");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "paymenttype");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "paymenttypeId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "replenishPrice");
            // A second name for the same cursor; it is closed once, through cursorQuery, in
            // finally.
            Cursor cursor = cursorQuery;
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "replenishThreshold");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "replenishValue");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "statusId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "ticketId");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "walletContentsId");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
            // Stays null when no row matches, so callers get null rather than an exception for an
            // unknown id.
            Result result = null;
            Integer walletContentsId = null;
            // Only the first matching row is read; with no ORDER BY, which row comes first is not
            // fixed if several rows share this walletContentsId.
            if (cursor.moveToFirst()) {
                Card card = CardCoverter.fromString(cursor.getString(columnIndexOrThrow));
                String dateReplenishExpires = cursor.getString(columnIndexOrThrow2);
                boolean isAccountBased = cursor.getInt(columnIndexOrThrow3) != 0;
                String paymenttype = cursor.getString(columnIndexOrThrow4);
                int paymenttypeId = cursor.getInt(columnIndexOrThrow5);
                double replenishPrice = cursor.getDouble(columnIndexOrThrow6);
                double replenishThreshold = cursor.getDouble(columnIndexOrThrow7);
                double replenishValue = cursor.getDouble(columnIndexOrThrow8);
                String status = cursor.getString(columnIndexOrThrow9);
                int statusId = cursor.getInt(columnIndexOrThrow10);
                int subscriptionId = cursor.getInt(columnIndexOrThrow11);
                int ticketId = cursor.getInt(columnIndexOrThrow12);
                // A NULL column leaves walletContentsId null, matching how addSubscription wrote a
                // null Integer.
                if (!cursor.isNull(columnIndexOrThrow13)) {
                    walletContentsId = Integer.valueOf(cursor.getInt(columnIndexOrThrow13));
                }
                // The last argument, walletId, is read inline here; the order must match the
                // Result constructor and the order used in getSubscriptions.
                result = new Result(card, dateReplenishExpires, isAccountBased, paymenttype, paymenttypeId, replenishPrice, replenishThreshold, replenishValue, status, statusId, subscriptionId, ticketId, walletContentsId, cursor.getInt(columnIndexOrThrow14));
            }
            return result;
        } finally {
            // Closing the cursor before releasing the query mirrors getSubscriptions and runs on
            // both the found and not-found paths.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}

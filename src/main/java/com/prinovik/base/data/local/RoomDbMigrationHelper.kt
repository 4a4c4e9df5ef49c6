/*
 * Migrates a SupportSQLiteDatabase in place through doMigration1To8, doMigration4To8 and
 * doMigration7To8. For products, walletInfo, events, LoyaltyProgram and WalletActivitiesHistory, a
 * step builds a "_temp" table in the target schema, copies the old rows into it as ContentValues,
 * drops the old table and renames the copy. On failure a step drops the table and creates it again
 * with no rows. The entry points differ in which step variants and flags they use, and that
 * decides which old columns are read. Each one ends by calling tripsDbToZentalioDb, which creates
 * four tables and copies STORED_ADDRESS and RECENT_TRIPS from the database that
 * TripsDatabase.getDatabase returns.
 */
package com.prinovik.base.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomDbMigrationHelper {

    /**
     * Column and table names used by the copy code. Each value must equal the column name written
     * in the SQL schemas below, because ContentValues keys and getColumnIndex lookups use these
     * strings directly.
     */
    companion object {
        /**
         * Holds the same string as TABLE_NAME_PRODUCT. The products steps drop with this constant
         * and rename with the other one, so both must keep one value or the drop and the rename
         * will name different tables.
         */
        const val TABLE_NAME = "products"
        const val TABLE_NAME_ACTIVITIES = "WalletActivitiesHistory"
        const val TABLE_NAME_EVENTS = "events"
        const val TABLE_NAME_LOYALTY = "LoyaltyProgram"
        /**
         * The wallet steps also build walletInfo_temp from this constant. The index name
         * index_walletInfo_identifier and the query "SELECT * FROM walletInfo" are written out
         * literally, so changing this constant alone leaves those pointing at the old name.
         */
        const val TABLE_NAME_WALLET_CONTENT = "walletInfo"
        const val TABLE_NAME_PRODUCT = "products"

        const val PRODUCT_ID = "productId"
        const val TYPE = "type"
        const val PRODUCT_DESCRIPTION = "productDescription"
        const val DESIGNATOR = "designator"
        const val TICKET_TYPE_ID = "ticketTypeId"
        const val TICKET_SUB_TYPE_ID = "ticketSubTypeId"
        const val PRICE = "price"
        const val FARE_CODE = "fare_code"
        /**
         * This value is derived, not copied: the products steps write 1 here when the old keytype
         * is 3 and 0 for any other keytype.
         */
        const val IS_ACTIVATION_ONLY = "isActivationOnly"
        const val IS_BONUS_RIDE_ENABLED = "isBonusRideEnabled"
        const val IS_CAPPED_RIDE_ENABLED = "isCappedRideEnabled"
        /**
         * Holds the same string as BARCODE_TIMER; the copy code reads and writes barcodeTimer
         * through this one.
         */
        const val BARCODETIMER = "barcodeTimer"
        const val OFFERING_ID = "offeringId"
        const val SLOT = "slot"
        const val STATUS = "status"
        const val ATTRIBUTES = "attributes"
        const val AGENCY_ID = "agencyId"
        const val GROUP = "group_id"
        const val DESCRIPTION = "description"
        /**
         * Read with getFloat but written into walletInfo's balance column, which is declared TEXT.
         * SQLite's TEXT affinity stores the number as text, so 2.5 ends up as '2.5'.
         */
        const val BALANCE = "balance"
        const val ACTIVATION_DATE = "activation_date"
        const val TRACK = "track"
        const val LAST_ACTIVATION_TIME = "last_activation_time"
        const val LAST_ACTIVATION_TYPE = "last_activation_type"
        /**
         * Written into walletInfo's `timeout` column. SQLite matches column names without regard
         * to case, so the different capitals still reach that column. The from-4 wallet path also
         * reads this column as the source of barcodeTimer.
         */
        const val TIMEOUT = "timeOut"
        const val TICKET_EFFECTED_DATE = "ticketEffectiveDate"
        const val EXPIRATION_DATE = "expiration_date"
        const val TICKET_EXPIRY_DATE = "ticketExpiryDate"
        const val TICKET_IDENTIFIER = "ticketIdentifier"
        const val PURCHASE_DATE = "purchasedDate"
        const val FARE = "fare"
        const val VALUE_ORIGINAL = "valueOriginal"
        const val VALUE_REMAINING = "valueRemaining"
        const val TICKET_GROUP = "ticketGroup"
        const val MEMBER = "member"
        /**
         * Target of walletInfo's unique index. The wallet steps may append the track to it, and
         * two rows that end with the same identifier make the second insert throw.
         */
        const val IDENTIFIER = "identifier"
        /**
         * Column name in products only; walletInfo's flag is stored under IS_BRT_ENABLED_WALLET
         * instead.
         */
        const val IS_BRT_ENABLED = "is_brt_enabled"
        const val DISPLAYORDER = "displayOrder"
        const val IS_ADDED_IN_FAVORITE = "isAddedInFavorite"
        const val IS_BRT_ENABLED_WALLET = "isBRTEnabled"
        /**
         * Column name in the rebuilt products and walletInfo tables. The wallet path that runs
         * when isFrom4 is false takes its value from the old brtTimer column (BRT_TIMER_1).
         */
        const val BRT_TIMER = "brt_timer"
        const val BRT_TIMER_1 = "brtTimer"
        const val BARCODE_TIMER = "barcodeTimer"
        const val EXPIRATION_TYPE = "expirationType"
        const val EXPIRATION_TIME = "expirationTime"

        /**
         * Compared with == against the type string, so case and spacing must match exactly. A row
         * of this type or STORED_VALUE that has a non-zero last_activation_time gets its
         * identifier widened.
         */
        const val PAY_AS_YOU_GO_TYPE = "payAsYouGo"
        const val STORED_VALUE = "stored_value"
        const val STORED_RIDE = "stored_ride"
        const val PERIOD_PASS = "period_pass"

        const val VISIBLE_STATUS = "visible_status"
        const val INSTANCECOUNT = "instanceCount"
        const val IS_SUBSCRIBABLE = "isSubscribable"
        const val REPLENISH_THRESHOLD = "replenishThreshold"
        const val REPLENISH_MIN = "replenishValueMin"
        const val BRT_DATA = "brt_data"
        const val PASS_BACK_TIME = "passbackTime"

        const val FARE_SET_ID = "faresetId"
        /**
         * Holds the same string as TICKETID. The activities copy reads through this constant and
         * the products copy through TICKETID.
         */
        const val TICKET_ID = "ticketId"


        //LoyaltyProgram table

        const val KEY_ID = "_id"
        /**
         * The products steps read this column twice: once to copy it and once to derive
         * isActivationOnly.
         */
        const val KEY_TYPE = "keytype"
        const val KEY_BONUS = "bonus"
        const val KEY_CAPPED = "capped"
        const val KEY_WALLET_ID = "wallet_id"
        const val KEY_TICKET_ID = "ticket_id"
        /**
         * In the rebuilt LoyaltyProgram this column is the INTEGER PRIMARY KEY, so two old rows
         * with the same value cannot both be copied.
         */
        const val KEY_ACTIVATED_TIME = "activated_time"
        const val KEY_PRODUCT_ID = "productid"


        //events table
        const val CLICKED_TIME = "clicked_time"
        /**
         * Column name in events. WalletActivitiesHistory uses AMOUNTREMAINING, which is a
         * different name.
         */
        const val AMOUNT_REMAINING = "amt_remaining"
        const val STATION_ID = "stationId"
        const val STATION_NAME = "stationName"
        const val STATION_ADDRESS = "stationAddress"
        const val ROUTE = "route"
        const val DIRECTION = "direction"
        /**
         * Holds the same string as KEY_TICKET_ID. One names the ticket_id column of events, the
         * other the ticket_id column of LoyaltyProgram.
         */
        const val TICKET_ID_EVENTS = "ticket_id"
        const val ACTIVITY_TYPE = "activityType"
        /**
         * Column name in both events and WalletActivitiesHistory. walletInfo also declares
         * activationType, but neither wallet step puts a value into it, so it stays NULL there.
         */
        const val ACTIVATION_TYPE = "activationType"

        //activities table
        const val ACTIVITY_ID = "activityId"
        const val ACTIVITY_TYPE_ID = "activityTypeId"
        const val DATE = "date"
        const val EVENT = "event"
        const val AMOUNTCHARGED = "amountCharged"
        const val AMOUNTREMAINING = "amountRemaining"

        //walletContent

        const val TICKET_DESCRIPTION = "ticketDescription"
        const val TICKETID = "ticketId"
        const val TICKET_TYPE_DESCRIPTION = "ticketTypeDescription"
        const val TICKET_FARECODE = "ticketFarecode"
    }


    /**
     * Each step catches its own failures. An exception that still escapes, for example from a
     * fallback create inside a step's catch or from tripsDbToZentalioDb, is logged here. The steps
     * after it are skipped and the migration returns normally.
     */
    fun doMigration7To8(context: Context, database: SupportSQLiteDatabase) {
        // Logs the version and file path of the database passed in by the caller, before any table
        // is changed.
        Log.i("DATABASE VERSION", database.version.toString() + "")
        Log.i("DATABASE VERSION", database.path)
        try {
            // The six steps work on separate tables, and none of them reads another's output.
            // Their order therefore only decides which steps still run when an exception escapes
            // one of them.
            migrateProductTable(database)
            migrateWalletContentTable(database)
            migrateLoayaltyTable(database)
            migrateEventsTable(database)
            migrateActivitiesTable(database)
            tripsDbToZentalioDb(context, database)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uses the 1To8 variants for products and walletInfo, and passes true to migrateEventsTable so
     * that its station and activity columns stay NULL. No catch surrounds these calls. Unlike
     * doMigration7To8, an exception that escapes a step reaches the caller, and the later steps do
     * not run.
     */
    fun doMigration1To8(context: Context, database: SupportSQLiteDatabase) {
        migrateProductTable1To8(database)
        migrateWalletContentTable1To8(database)
        migrateEventsTable(database, true)
        migrateLoayaltyTable(database)
        migrateActivitiesTable(database)
        tripsDbToZentalioDb(context, database)
    }

    /**
     * Uses the same products step as doMigration1To8. It passes isFrom4 to the walletInfo and
     * activities steps, which then read fewer old columns, while events is copied in full. As in
     * doMigration1To8, an exception that escapes a step propagates to the caller.
     */
    fun doMigration4To8(context: Context, database: SupportSQLiteDatabase) {
        migrateProductTable1To8(database)
        migrateWalletContentTable1To8(database, true)
        migrateEventsTable(database)
        migrateLoayaltyTable(database)
        migrateActivitiesTable(database, true)
        tripsDbToZentalioDb(context, database)
    }

    /**
     * Rebuilds walletInfo for the 1To8 and 4To8 paths through walletInfo_temp. When isFrom4 is
     * true, it reads brt_timer and takes barcodeTimer from timeOut. When false, it reads the
     * ticket, price, expiration and brtTimer columns and replaces balance with valueRemaining. A
     * failed read is caught for that row only, and the row is still inserted with whatever was
     * put. Any failure outside that, including a rejected insert, ends in createWalletInfoTable,
     * which leaves walletInfo empty.
     */
    private fun migrateWalletContentTable1To8(database: SupportSQLiteDatabase, isFrom4: Boolean = false) {
        try {

            // Unlike the temp schema in migrateWalletContentTable, here instanceCount, slot,
            // agencyId, designator and group_id have DEFAULT 0. A row whose reads stopped early
            // still satisfies their NOT NULL rule.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_WALLET_CONTENT + "_temp" + "` (" +
                        "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`identifier` TEXT, " +
                        "`ticketIdentifier` TEXT, " +
                        "`type` TEXT, " +
                        "`description` TEXT, " +
                        "`balance` TEXT, " +
                        "`instanceCount` INTEGER NOT NULL DEFAULT 0, " +
                        "`slot` INTEGER NOT NULL DEFAULT 0, " +
                        "`status` TEXT, " +
                        "`attributes` TEXT, " +
                        "`agencyId` INTEGER NOT NULL  DEFAULT 0, " +
                        "`designator` INTEGER NOT NULL  DEFAULT 0, " +
                        "`group_id` INTEGER NOT NULL  DEFAULT 0, " +
                        "`purchasedDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`fare` REAL, " +
                        "`valueOriginal` REAL NOT NULL DEFAULT 0, " +
                        "`valueRemaining` REAL NOT NULL DEFAULT 0, " +
                        "`ticketFarecode` TEXT," +
                        " `barcodeTimer` INTEGER, " +
                        "`productDescription` TEXT, " +
                        "`ticketTypeId` INTEGER, " +
                        "`ticketSubTypeId` INTEGER, " +
                        "`isBRTEnabled` INTEGER NOT NULL DEFAULT 0, " +
                        "`expirationType` INTEGER NOT NULL DEFAULT 0, " +
                        "`expirationTime` INTEGER NOT NULL DEFAULT 0, " +
                        "`price` FLOAT NOT NULL DEFAULT 0, " +
                        "`brt_timer` INTEGER NOT NULL DEFAULT 0, " +
                        "`startDate` TEXT, " +
                        "`activation_date` TEXT, " +
                        "`expiration_date` TEXT, " +
                        "`activationType` TEXT, " +
                        "`ticketEffectiveDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`ticketExpiryDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`activationCount` INTEGER  DEFAULT 0, " +
                        "`last_activation_time` INTEGER NOT NULL DEFAULT 0, " +
                        "`isHistory` INTEGER DEFAULT 0, " +
                        "`timeout` INTEGER NOT NULL DEFAULT 0, " +
                        "`member` TEXT, " +
                        "`ticketGroup` TEXT, " +
                        "`track` TEXT, " +
                        "`visible_status` TEXT, " +
                        "`stationId` TEXT, " +
                        "`stationName` TEXT, " +
                        "`stationAddress` TEXT, " +
                        "`direction` TEXT, " +
                        "`route` TEXT, " +
                        "`last_activation_type` TEXT, " +
                        "`activityType` TEXT, " +
                        "`brt_data` TEXT, " +
                        "`isSubscribable` INTEGER NOT NULL DEFAULT 0, " +
                        "`replenishThreshold` TEXT, " +
                        "`replenishValueMin` TEXT)"
            )

            // SQLite keeps a table's indexes through RENAME, so an index created on
            // walletInfo_temp ends up on walletInfo. IF NOT EXISTS checks only the index name, and
            // index names are unique across the whole schema.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_walletInfo_identifier` ON `walletInfo_temp` (`identifier`)")

            // Reads the whole old table. For an empty table moveToFirst returns false and no row
            // is copied, but the drop and rename still run, leaving an empty walletInfo in the new
            // schema.
            database.query("SELECT * FROM walletInfo").use { cursor ->
                if (cursor.moveToFirst()) {
                    // The cursor advances only in the finally block. Every path through the row
                    // body, including a caught exception, therefore still moves to the next row,
                    // and the loop ends.
                    while (!cursor.isAfterLast) {
                        // A fresh ContentValues is used for each row. Keys that are never put are
                        // left out of the INSERT, so those columns take their DEFAULT or NULL.
                        val newValue = ContentValues()
                        try {
                            // Copies _id, so the rebuilt rows keep their old keys instead of
                            // getting new AUTOINCREMENT values.
                            newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(TICKET_IDENTIFIER, cursor.getString(cursor.getColumnIndex(TICKET_IDENTIFIER)))
                            newValue.put(TYPE, cursor.getString(cursor.getColumnIndex(TYPE)))
                            newValue.put(DESCRIPTION, cursor.getString(cursor.getColumnIndex(DESCRIPTION)))
                            newValue.put(SLOT, cursor.getLong(cursor.getColumnIndex(SLOT)))
                            newValue.put(STATUS, cursor.getString(cursor.getColumnIndex(STATUS)))
                            newValue.put(AGENCY_ID, cursor.getLong(cursor.getColumnIndex(AGENCY_ID)))
                            newValue.put(DESIGNATOR, cursor.getLong(cursor.getColumnIndex(DESIGNATOR)))
                            newValue.put(GROUP, cursor.getLong(cursor.getColumnIndex(GROUP)))
                            newValue.put(VISIBLE_STATUS, cursor.getString(cursor.getColumnIndex(VISIBLE_STATUS)))
                            newValue.put(INSTANCECOUNT, cursor.getInt(cursor.getColumnIndex(INSTANCECOUNT)))

                            // Puts balance on both paths. When isFrom4 is false, the else branch
                            // puts BALANCE again from valueRemaining, and ContentValues keeps only
                            // the last value given for a key.
                            newValue.put(BALANCE, cursor.getFloat(cursor.getColumnIndex(BALANCE)))

                            // True only when called from doMigration4To8. Both branches write
                            // brt_timer and barcodeTimer, but they read them from different old
                            // columns.
                            if (isFrom4) {
                                newValue.put(BRT_TIMER, cursor.getInt(cursor.getColumnIndex(BRT_TIMER)))
                                // The old timeOut value feeds barcodeTimer here. It is also copied
                                // unchanged into the timeout column further down, so on this path
                                // both columns start with the same number.
                                newValue.put(BARCODETIMER, cursor.getInt(cursor.getColumnIndex(TIMEOUT)))
                            } else {
                                newValue.put(TICKET_SUB_TYPE_ID, cursor.getInt(cursor.getColumnIndex(TICKET_SUB_TYPE_ID)))
                                // Fills brt_timer from the old brtTimer column, whereas the from-4
                                // branch reads a column already named brt_timer.
                                newValue.put(BRT_TIMER, cursor.getInt(cursor.getColumnIndex(BRT_TIMER_1)))
                                newValue.put(TICKET_FARECODE, cursor.getString(cursor.getColumnIndex(TICKET_FARECODE)))
                                newValue.put(TICKET_TYPE_ID, cursor.getInt(cursor.getColumnIndex(TICKET_TYPE_ID)))
                                newValue.put(PRODUCT_DESCRIPTION, cursor.getString(cursor.getColumnIndex(PRODUCT_DESCRIPTION)))
                                newValue.put(PRICE, cursor.getFloat(cursor.getColumnIndex(PRICE)))
                                newValue.put(EXPIRATION_TYPE, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TYPE)))
                                newValue.put(EXPIRATION_TIME, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TIME)))
                                newValue.put(BARCODETIMER, cursor.getInt(cursor.getColumnIndex(BARCODETIMER)))
                                newValue.put(IS_BRT_ENABLED_WALLET, cursor.getInt(cursor.getColumnIndex(IS_BRT_ENABLED_WALLET)))
                                // Replaces the balance put earlier. Example: an old row with
                                // balance 5.0 and valueRemaining 3.5 ends with balance '3.5',
                                // stored as text because the column is declared TEXT.
                                newValue.put(BALANCE, cursor.getFloat(cursor.getColumnIndex(VALUE_REMAINING)))
                            }
                            // The fields from here on are read on both paths. If one of these
                            // columns is absent, getColumnIndex gives -1 and the read throws. The
                            // row's catch logs it, and the row is inserted with only the keys put
                            // so far.
                            newValue.put(ACTIVATION_DATE, cursor.getString(cursor.getColumnIndex(ACTIVATION_DATE)))
                            newValue.put(TRACK, cursor.getString(cursor.getColumnIndex(TRACK)))
                            newValue.put(LAST_ACTIVATION_TIME, cursor.getLong(cursor.getColumnIndex(LAST_ACTIVATION_TIME)))
                            newValue.put(TIMEOUT, cursor.getLong(cursor.getColumnIndex(TIMEOUT)))
                            newValue.put(TICKET_EFFECTED_DATE, cursor.getLong(cursor.getColumnIndex(TICKET_EFFECTED_DATE)))
                            newValue.put(EXPIRATION_DATE, cursor.getString(cursor.getColumnIndex(EXPIRATION_DATE)))
                            newValue.put(TICKET_EXPIRY_DATE, cursor.getLong(cursor.getColumnIndex(TICKET_EXPIRY_DATE)))
                            newValue.put(PURCHASE_DATE, cursor.getLong(cursor.getColumnIndex(PURCHASE_DATE)))
                            newValue.put(FARE, cursor.getFloat(cursor.getColumnIndex(FARE)))
                            newValue.put(VALUE_ORIGINAL, cursor.getFloat(cursor.getColumnIndex(VALUE_ORIGINAL)))
                            newValue.put(VALUE_REMAINING, cursor.getFloat(cursor.getColumnIndex(VALUE_REMAINING)))
                            newValue.put(TICKET_GROUP, cursor.getString(cursor.getColumnIndex(TICKET_GROUP)))
                            newValue.put(MEMBER, cursor.getString(cursor.getColumnIndex(MEMBER)))
                            // Puts identifier as an Int, which the TEXT column stores as text, so
                            // 42 becomes '42'. The check below may replace it.
                            newValue.put(IDENTIFIER, cursor.getInt(cursor.getColumnIndex(IDENTIFIER)))

                            // Activated pay-as-you-go / stored value entries get the track appended to keep the identifier unique
                            if (
                                (cursor.getString(cursor.getColumnIndex(TYPE)) == PAY_AS_YOU_GO_TYPE ||
                                        cursor.getString(cursor.getColumnIndex(TYPE)) == STORED_VALUE) &&
                                cursor.getLong(cursor.getColumnIndex(LAST_ACTIVATION_TIME)) != 0L
                            ) {
                                // Example: identifier 42, track '7' and a non-zero
                                // last_activation_time give the identifier '427'. The number and
                                // the track are joined with no separator.
                                val track = cursor.getString(cursor.getColumnIndex(TRACK)).toString()
                                newValue.put(IDENTIFIER, cursor.getInt(cursor.getColumnIndex(IDENTIFIER)).toString() + track)

                            }
                        } catch (e: Exception) {
                            // This catch covers only the reads. The insert in finally runs outside
                            // it, so a rejected insert still escapes the loop.
                            e.printStackTrace()
                        } finally {
                            Log.i(TABLE_NAME_EVENTS + "_temp", newValue.toString())
                            // CONFLICT_NONE adds no conflict clause. A duplicate identifier under
                            // the unique index, or a NULL in a NOT NULL column without a default,
                            // makes this insert throw and ends the whole copy through the outer
                            // catch.
                            database.insert(TABLE_NAME_WALLET_CONTENT + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                            cursor.moveToNext()
                        }
                    }

                }
                Log.i("=========", "===========================================================")
                // The rename needs the name walletInfo to be free, so it must follow the drop.
                // Swapping the two makes the rename fail.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_WALLET_CONTENT)
                database.execSQL("ALTER TABLE " + TABLE_NAME_WALLET_CONTENT + "_temp" + " RENAME TO " + TABLE_NAME_WALLET_CONTENT)
            }

        } catch (e: SQLiteException) {
            // Both catches do the same thing. createWalletInfoTable drops walletInfo and creates
            // it empty, so none of the old wallet rows are kept.
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            createWalletInfoTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            createWalletInfoTable(database)
        }
    }

    /**
     * Rebuilds walletInfo for doMigration7To8 from an old table expected to hold every target
     * column, so each field is read from the column of the same name, with no flag. The row body
     * has no catch. The first failed read still inserts the partial row in finally, then the
     * exception leaves the loop, and the outer catch recreates walletInfo empty.
     */
    private fun migrateWalletContentTable(database: SupportSQLiteDatabase) {
        try {

            // Here instanceCount, slot, agencyId, designator and group_id are NOT NULL with no
            // DEFAULT, so a partial row that lacks any of them is rejected on insert.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_WALLET_CONTENT + "_temp" + "` (" +
                        "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`identifier` TEXT, " +
                        "`ticketIdentifier` TEXT, " +
                        "`type` TEXT, " +
                        "`description` TEXT, " +
                        "`balance` TEXT, " +
                        "`instanceCount` INTEGER NOT NULL, " +
                        "`slot` INTEGER NOT NULL, " +
                        "`status` TEXT, " +
                        "`attributes` TEXT, " +
                        "`agencyId` INTEGER NOT NULL, " +
                        "`designator` INTEGER NOT NULL, " +
                        "`group_id` INTEGER NOT NULL, " +
                        "`purchasedDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`fare` REAL, " +
                        "`valueOriginal` REAL NOT NULL DEFAULT 0, " +
                        "`valueRemaining` REAL NOT NULL DEFAULT 0, " +
                        "`ticketFarecode` TEXT," +
                        " `barcodeTimer` INTEGER, " +
                        "`productDescription` TEXT, " +
                        "`ticketTypeId` INTEGER, " +
                        "`ticketSubTypeId` INTEGER, " +
                        "`isBRTEnabled` INTEGER NOT NULL DEFAULT 0, " +
                        "`expirationType` INTEGER NOT NULL DEFAULT 0, " +
                        "`expirationTime` INTEGER NOT NULL DEFAULT 0, " +
                        "`price` FLOAT NOT NULL DEFAULT 0, " +
                        "`brt_timer` INTEGER NOT NULL DEFAULT 0, " +
                        "`startDate` TEXT, " +
                        "`activation_date` TEXT, " +
                        "`expiration_date` TEXT, " +
                        "`activationType` TEXT, " +
                        "`ticketEffectiveDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`ticketExpiryDate` INTEGER NOT NULL DEFAULT 0, " +
                        "`activationCount` INTEGER  DEFAULT 0, " +
                        "`last_activation_time` INTEGER NOT NULL DEFAULT 0, " +
                        "`isHistory` INTEGER DEFAULT 0, " +
                        "`timeout` INTEGER NOT NULL DEFAULT 0, " +
                        "`member` TEXT, " +
                        "`ticketGroup` TEXT, " +
                        "`track` TEXT, " +
                        "`visible_status` TEXT, " +
                        "`stationId` TEXT, " +
                        "`stationName` TEXT, " +
                        "`stationAddress` TEXT, " +
                        "`direction` TEXT, " +
                        "`route` TEXT, " +
                        "`last_activation_type` TEXT, " +
                        "`activityType` TEXT, " +
                        "`brt_data` TEXT, " +
                        "`isSubscribable` INTEGER NOT NULL DEFAULT 0, " +
                        "`replenishThreshold` TEXT, " +
                        "`replenishValueMin` TEXT)"
            )

            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_walletInfo_identifier` ON `walletInfo_temp` (`identifier`)")

            database.query("SELECT * FROM walletInfo").use { cursor ->
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        try {
                            newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(TICKET_IDENTIFIER, cursor.getString(cursor.getColumnIndex(TICKET_IDENTIFIER)))
                            newValue.put(TYPE, cursor.getString(cursor.getColumnIndex(TYPE)))
                            newValue.put(DESCRIPTION, cursor.getString(cursor.getColumnIndex(DESCRIPTION)))
                            newValue.put(SLOT, cursor.getLong(cursor.getColumnIndex(SLOT)))
                            newValue.put(STATUS, cursor.getString(cursor.getColumnIndex(STATUS)))
                            newValue.put(AGENCY_ID, cursor.getLong(cursor.getColumnIndex(AGENCY_ID)))
                            newValue.put(DESIGNATOR, cursor.getLong(cursor.getColumnIndex(DESIGNATOR)))
                            newValue.put(GROUP, cursor.getLong(cursor.getColumnIndex(GROUP)))
                            newValue.put(VISIBLE_STATUS, cursor.getString(cursor.getColumnIndex(VISIBLE_STATUS)))
                            newValue.put(INSTANCECOUNT, cursor.getInt(cursor.getColumnIndex(INSTANCECOUNT)))
                            // last_activation_type, brt_data, isSubscribable and the two replenish
                            // values are read only by this variant. The 1To8 variant leaves them
                            // NULL or 0.
                            newValue.put(LAST_ACTIVATION_TYPE, cursor.getString(cursor.getColumnIndex(LAST_ACTIVATION_TYPE)))
                            newValue.put(BRT_DATA, cursor.getString(cursor.getColumnIndex(BRT_DATA)))
                            newValue.put(BRT_TIMER, cursor.getInt(cursor.getColumnIndex(BRT_TIMER)))
                            newValue.put(IS_SUBSCRIBABLE, cursor.getInt(cursor.getColumnIndex(IS_SUBSCRIBABLE)))

                            newValue.put(REPLENISH_THRESHOLD, cursor.getString(cursor.getColumnIndex(REPLENISH_THRESHOLD)))
                            newValue.put(REPLENISH_MIN, cursor.getString(cursor.getColumnIndex(REPLENISH_MIN)))
                            newValue.put(BALANCE, cursor.getFloat(cursor.getColumnIndex(BALANCE)))
                            newValue.put(ACTIVATION_DATE, cursor.getString(cursor.getColumnIndex(ACTIVATION_DATE)))
                            newValue.put(TRACK, cursor.getString(cursor.getColumnIndex(TRACK)))
                            newValue.put(LAST_ACTIVATION_TIME, cursor.getLong(cursor.getColumnIndex(LAST_ACTIVATION_TIME)))
                            newValue.put(TIMEOUT, cursor.getLong(cursor.getColumnIndex(TIMEOUT)))
                            newValue.put(TICKET_EFFECTED_DATE, cursor.getLong(cursor.getColumnIndex(TICKET_EFFECTED_DATE)))
                            newValue.put(EXPIRATION_DATE, cursor.getString(cursor.getColumnIndex(EXPIRATION_DATE)))
                            newValue.put(TICKET_EXPIRY_DATE, cursor.getLong(cursor.getColumnIndex(TICKET_EXPIRY_DATE)))
                            newValue.put(PURCHASE_DATE, cursor.getLong(cursor.getColumnIndex(PURCHASE_DATE)))
                            newValue.put(FARE, cursor.getFloat(cursor.getColumnIndex(FARE)))
                            newValue.put(VALUE_ORIGINAL, cursor.getFloat(cursor.getColumnIndex(VALUE_ORIGINAL)))
                            newValue.put(VALUE_REMAINING, cursor.getFloat(cursor.getColumnIndex(VALUE_REMAINING)))
                            newValue.put(TICKET_GROUP, cursor.getString(cursor.getColumnIndex(TICKET_GROUP)))
                            newValue.put(MEMBER, cursor.getString(cursor.getColumnIndex(MEMBER)))
                            newValue.put(IS_BRT_ENABLED_WALLET, cursor.getInt(cursor.getColumnIndex(IS_BRT_ENABLED_WALLET)))
                            newValue.put(EXPIRATION_TYPE, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TYPE)))
                            newValue.put(EXPIRATION_TIME, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TIME)))
                            newValue.put(PRICE, cursor.getFloat(cursor.getColumnIndex(PRICE)))

                            newValue.put(TICKET_FARECODE, cursor.getString(cursor.getColumnIndex(TICKET_FARECODE)))
                            newValue.put(BARCODETIMER, cursor.getInt(cursor.getColumnIndex(BARCODETIMER)))
                            newValue.put(PRODUCT_DESCRIPTION, cursor.getString(cursor.getColumnIndex(PRODUCT_DESCRIPTION)))
                            newValue.put(TICKET_TYPE_ID, cursor.getInt(cursor.getColumnIndex(TICKET_TYPE_ID)))
                            newValue.put(TICKET_SUB_TYPE_ID, cursor.getInt(cursor.getColumnIndex(TICKET_SUB_TYPE_ID)))
                            // Puts identifier as an Int, which the TEXT column keeps as text. The
                            // check below may replace it with the track appended.
                            newValue.put(IDENTIFIER, cursor.getInt(cursor.getColumnIndex(IDENTIFIER)))

                            // Activated pay-as-you-go / stored value entries get the track appended to keep the identifier unique
                            if (
                                (cursor.getString(cursor.getColumnIndex(TYPE)) == PAY_AS_YOU_GO_TYPE ||
                                        cursor.getString(cursor.getColumnIndex(TYPE)) == STORED_VALUE) &&
                                cursor.getLong(cursor.getColumnIndex(LAST_ACTIVATION_TIME)) != 0L
                            ) {
                                val track = cursor.getString(cursor.getColumnIndex(TRACK)).toString()
                                newValue.put(IDENTIFIER, cursor.getInt(cursor.getColumnIndex(IDENTIFIER)).toString() + track)

                            }
                        } finally {
                            // Runs even after a read above threw, so the partial row is tried
                            // before the exception goes on to the outer catch. If this insert
                            // throws too, its exception replaces the first one.
                            database.insert(TABLE_NAME_WALLET_CONTENT + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)

                            Log.i(TABLE_NAME_EVENTS + "_temp", newValue.toString())
                            cursor.moveToNext()
                        }
                    }

                }
                Log.i("=========", "===========================================================")
                // Reached only when every row was inserted, because any exception in the loop
                // leaves this block first.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_WALLET_CONTENT)
                database.execSQL("ALTER TABLE " + TABLE_NAME_WALLET_CONTENT + "_temp" + " RENAME TO " + TABLE_NAME_WALLET_CONTENT)
            }

        } catch (e: SQLiteException) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            createWalletInfoTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            createWalletInfoTable(database)
        }
    }

    /**
     * Fallback for both wallet steps. It drops walletInfo whatever state it is in and creates it
     * empty, using the stricter schema of migrateWalletContentTable, where instanceCount, slot,
     * agencyId, designator and group_id have no DEFAULT.
     */
    private fun createWalletInfoTable(database: SupportSQLiteDatabase) {
        // Dropping first means CREATE TABLE IF NOT EXISTS always creates the table. The result
        // therefore has this schema even if an old walletInfo was still present.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_WALLET_CONTENT)
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_WALLET_CONTENT + "` (" +
                    "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`identifier` TEXT, " +
                    "`ticketIdentifier` TEXT, " +
                    "`type` TEXT, " +
                    "`description` TEXT, " +
                    "`balance` TEXT, " +
                    "`instanceCount` INTEGER NOT NULL, " +
                    "`slot` INTEGER NOT NULL, " +
                    "`status` TEXT, " +
                    "`attributes` TEXT, " +
                    "`agencyId` INTEGER NOT NULL, " +
                    "`designator` INTEGER NOT NULL, " +
                    "`group_id` INTEGER NOT NULL, " +
                    "`purchasedDate` INTEGER NOT NULL DEFAULT 0, " +
                    "`fare` REAL, " +
                    "`valueOriginal` REAL NOT NULL DEFAULT 0, " +
                    "`valueRemaining` REAL NOT NULL DEFAULT 0, " +
                    "`ticketFarecode` TEXT," +
                    " `barcodeTimer` INTEGER, " +
                    "`productDescription` TEXT, " +
                    "`ticketTypeId` INTEGER, " +
                    "`ticketSubTypeId` INTEGER, " +
                    "`isBRTEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`expirationType` INTEGER NOT NULL DEFAULT 0, " +
                    "`expirationTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`price` FLOAT NOT NULL DEFAULT 0, " +
                    "`brt_timer` INTEGER NOT NULL DEFAULT 0, " +
                    "`startDate` TEXT, " +
                    "`activation_date` TEXT, " +
                    "`expiration_date` TEXT, " +
                    "`activationType` TEXT, " +
                    "`ticketEffectiveDate` INTEGER NOT NULL DEFAULT 0, " +
                    "`ticketExpiryDate` INTEGER NOT NULL DEFAULT 0, " +
                    "`activationCount` INTEGER  DEFAULT 0, " +
                    "`last_activation_time` INTEGER NOT NULL DEFAULT 0, " +
                    "`isHistory` INTEGER DEFAULT 0, " +
                    "`timeout` INTEGER NOT NULL DEFAULT 0, " +
                    "`member` TEXT, " +
                    "`ticketGroup` TEXT, " +
                    "`track` TEXT, " +
                    "`visible_status` TEXT, " +
                    "`stationId` TEXT, " +
                    "`stationName` TEXT, " +
                    "`stationAddress` TEXT, " +
                    "`direction` TEXT, " +
                    "`route` TEXT, " +
                    "`last_activation_type` TEXT, " +
                    "`activityType` TEXT, " +
                    "`brt_data` TEXT, " +
                    "`isSubscribable` INTEGER NOT NULL DEFAULT 0, " +
                    "`replenishThreshold` TEXT, " +
                    "`replenishValueMin` TEXT)"
        )

        // Created directly on walletInfo here, since no temp table is renamed on this path.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_walletInfo_identifier` ON `walletInfo` (`identifier`)")


    }

    /**
     * Rebuilds events through events_temp. isFrom1 is true only from doMigration1To8; it skips the
     * seven activity and station columns, which then stay NULL. The row loop has no catch of its
     * own. Any failed read or insert ends the copy, and the outer catch drops events and creates
     * it empty.
     */
    private fun migrateEventsTable(database: SupportSQLiteDatabase, isFrom1: Boolean = false) {
        try {

            // clicked_time, amt_remaining and fare are NOT NULL without DEFAULT. The copy below
            // puts all three for every row before the insert.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_EVENTS + "_temp" + "` (" +
                    "`direction` TEXT, " +
                    "`route` TEXT, " +
                    "`stationAddress` TEXT, " +
                    "`stationName` TEXT, " +
                    "`stationId` TEXT, " +
                    "`activityType` TEXT, " +
                    "`activationType` TEXT, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`identifier` TEXT, " +
                    "`ticket_id` TEXT, " +
                    "`type` TEXT, " +
                    "`clicked_time` INTEGER NOT NULL, " +
                    "`amt_remaining` REAL NOT NULL, " +
                    "`fare` REAL NOT NULL)"
            )

            database.query("SELECT * FROM events").use { cursor ->
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        // Keeps the old _id. AUTOINCREMENT then makes any later generated id
                        // larger than every copied one.
                        newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                        newValue.put(TYPE, cursor.getString(cursor.getColumnIndex(TYPE)))
                        newValue.put(CLICKED_TIME, cursor.getLong(cursor.getColumnIndex(CLICKED_TIME)))
                        newValue.put(IDENTIFIER, cursor.getString(cursor.getColumnIndex(IDENTIFIER)))
                        newValue.put(TICKET_ID_EVENTS, cursor.getString(cursor.getColumnIndex(TICKET_ID_EVENTS)))
                        newValue.put(FARE, cursor.getFloat(cursor.getColumnIndex(FARE)))
                        newValue.put(AMOUNT_REMAINING, cursor.getFloat(cursor.getColumnIndex(AMOUNT_REMAINING)))
                        // False on the 4To8 and 7To8 paths, which read all seven columns.
                        if (!isFrom1) {
                            newValue.put(ACTIVITY_TYPE, cursor.getString(cursor.getColumnIndex(ACTIVITY_TYPE)))
                            newValue.put(ACTIVATION_TYPE, cursor.getString(cursor.getColumnIndex(ACTIVATION_TYPE)))
                            newValue.put(STATION_ADDRESS, cursor.getString(cursor.getColumnIndex(STATION_ADDRESS)))
                            newValue.put(STATION_ID, cursor.getString(cursor.getColumnIndex(STATION_ID)))
                            newValue.put(STATION_NAME, cursor.getString(cursor.getColumnIndex(STATION_NAME)))
                            newValue.put(ROUTE, cursor.getString(cursor.getColumnIndex(ROUTE)))
                            newValue.put(DIRECTION, cursor.getString(cursor.getColumnIndex(DIRECTION)))
                        }


                        // No catch surrounds the reads, so reaching this insert means every read
                        // in the row succeeded.
                        database.insert(TABLE_NAME_EVENTS + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                        Log.i(TABLE_NAME_EVENTS + "_temp", newValue.toString())
                        cursor.moveToNext()
                    }

                }
                Log.i("=========", "===========================================================")
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENTS)
                database.execSQL("ALTER TABLE " + TABLE_NAME_EVENTS + "_temp" + " RENAME TO " + TABLE_NAME_EVENTS)
            }

        } catch (e: SQLiteException) {
            e.printStackTrace()
            Log.e("Exception", Unit.toString())
            // Both catches end with an empty events table in the target schema; the copied rows
            // are not kept.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENTS)
            createEventsTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Exception", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENTS)
            createEventsTable(database)
        }
    }

    /**
     * Rebuilds LoyaltyProgram through LoyaltyProgram_temp, with the same per-row catch and finally
     * insert as the 1To8 wallet step. It takes no flag and is called the same way by all three
     * entry points, so an old table lacking any of the eight columns yields partial rows.
     */
    private fun migrateLoayaltyTable(database: SupportSQLiteDatabase) {
        try {

            // activated_time is the INTEGER PRIMARY KEY and so is the rowid. Two old rows sharing
            // an activated_time, say 1000, make the second insert throw. Control then goes to the
            // outer catch, which leaves LoyaltyProgram empty.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_LOYALTY + "_temp" + "` (" +
                    "`" + KEY_ID + "` INTEGER NOT NULL DEFAULT 0, " +
                    "`ticket_id` TEXT, " +
                    "`capped` INTEGER NOT NULL DEFAULT 0, " +
                    "`bonus` INTEGER NOT NULL DEFAULT 0, " +
                    "`status` INTEGER NOT NULL DEFAULT 0, " +
                    "`activated_time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`productid` TEXT, " +
                    "`wallet_id` TEXT)"
            )
            database.query("SELECT * FROM LoyaltyProgram").use { cursor ->
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        try {
                            // _id is an ordinary column here, not a key, so repeated _id values
                            // are copied as they are.
                            newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(KEY_BONUS, cursor.getInt(cursor.getColumnIndex(KEY_BONUS)))
                            newValue.put(KEY_CAPPED, cursor.getInt(cursor.getColumnIndex(KEY_CAPPED)))
                            newValue.put(KEY_WALLET_ID, cursor.getString(cursor.getColumnIndex(KEY_WALLET_ID)))
                            newValue.put(KEY_TICKET_ID, cursor.getString(cursor.getColumnIndex(KEY_TICKET_ID)))
                            newValue.put(KEY_ACTIVATED_TIME, cursor.getLong(cursor.getColumnIndex(KEY_ACTIVATED_TIME)))
                            newValue.put(STATUS, cursor.getInt(cursor.getColumnIndex(STATUS)))
                            newValue.put(KEY_PRODUCT_ID, cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Inserts even a partial row. Text columns left out become NULL, the
                            // integer ones take DEFAULT 0, and activated_time gets a generated
                            // rowid.
                            database.insert(TABLE_NAME_LOYALTY + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                            Log.i(TABLE_NAME_LOYALTY + "_temp", newValue.toString())
                            cursor.moveToNext()
                        }
                    }

                }
                Log.i("=========", "===========================================================")
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOYALTY)
                database.execSQL("ALTER TABLE " + TABLE_NAME_LOYALTY + "_temp" + " RENAME TO " + TABLE_NAME_LOYALTY)
            }

        } catch (e: SQLiteException) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            // Drops LoyaltyProgram, then createLoyaltyTable creates it again with the target
            // schema and no rows.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOYALTY)
            createLoyaltyTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOYALTY)
            createLoyaltyTable(database)
        }
    }


    /**
     * Rebuilds products through products_temp for doMigration7To8. It reads most target columns by
     * name and derives isActivationOnly and ticketTypeDescription. faresetId and passbackTime are
     * not read, so they take DEFAULT 0. Failed reads are caught per row and the row is still
     * inserted. A rejected insert or any other escaping failure drops products, and
     * createProductTable creates it empty.
     */
    private fun migrateProductTable(database: SupportSQLiteDatabase) {
        try {

            // price has no DEFAULT and ticketId's DEFAULT is null, so both must be put or the NOT
            // NULL rule rejects the row. The other NOT NULL columns default to 0, except
            // isAddedInFavorite, which the copy always puts.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PRODUCT + "_temp" + " (" +
                    "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`productId` TEXT, " +
                    "`keytype` INTEGER NOT NULL DEFAULT 0, " +
                    "`barcodeTimer` INTEGER NOT NULL DEFAULT 0, " +
                    "`designator` TEXT, " +
                    "`displayOrder` INTEGER  NOT NULL DEFAULT 0, " +
                    "`fare_code` TEXT, " +
                    "`isActivationOnly` INTEGER NOT NULL DEFAULT 0, " +
                    "`isBonusRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`isCappedRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`offeringId` INTEGER NOT NULL DEFAULT 0, " +
                    "`price` FLOAT NOT NULL, " +
                    "`productDescription` TEXT, " +
                    "`ticketId` INTEGER NOT NULL DEFAULT null, " +
                    "`ticketSubTypeId` TEXT, " +
                    "`ticketTypeDescription` TEXT, " +
                    "`ticketTypeId` TEXT, " +
                    "`isAddedInFavorite` INTEGER NOT NULL  DEFAULT null , " +
                    "`brt_timer` INTEGER NOT NULL DEFAULT 0, " +
                    "`is_brt_enabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`isSubscribable` INTEGER NOT NULL DEFAULT 0, " +
                    "`replenishThreshold` TEXT, " +
                    "`replenishValueMin` TEXT, " +
                    "`faresetId` INTEGER  DEFAULT 0, " +
                    "`passbackTime` INTEGER NOT NULL DEFAULT 0," +
                    "`expirationType` INTEGER , " +
                    "`expirationTime` INTEGER)"
        )
            database.query("SELECT * FROM products").use { cursor ->

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        try {
                            newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(PRODUCT_ID, cursor.getString(cursor.getColumnIndex(PRODUCT_ID)))
                            // ticketId is read with getInt into an INTEGER column. The type and
                            // subtype columns below are read as strings into TEXT columns.
                            newValue.put(TICKETID, cursor.getInt(cursor.getColumnIndex(TICKETID)))
                            newValue.put(PRODUCT_DESCRIPTION, cursor.getString(cursor.getColumnIndex(PRODUCT_DESCRIPTION)))
                            newValue.put(DESIGNATOR, cursor.getString(cursor.getColumnIndex(DESIGNATOR)))
                            newValue.put(TICKET_TYPE_ID, cursor.getString(cursor.getColumnIndex(TICKET_TYPE_ID)))
                            newValue.put(TICKET_SUB_TYPE_ID, cursor.getString(cursor.getColumnIndex(TICKET_SUB_TYPE_ID)))
                            newValue.put(PRICE, cursor.getFloat(cursor.getColumnIndex(PRICE)))
                            newValue.put(FARE_CODE, cursor.getString(cursor.getColumnIndex(FARE_CODE)))
                            newValue.put(KEY_TYPE, cursor.getInt(cursor.getColumnIndex(KEY_TYPE)))
                            try {
                                // Reads keytype again to derive the flag: keytype 3 gives
                                // isActivationOnly 1, and keytype 2 or any other value gives 0.
                                val isActivation = cursor.getInt(cursor.getColumnIndex(KEY_TYPE))
                                if (isActivation == 3) {
                                    newValue.put(IS_ACTIVATION_ONLY, 1)
                                } else {
                                    newValue.put(IS_ACTIVATION_ONLY, 0)
                                }
                            } catch (e: Exception) {
                                newValue.put(IS_ACTIVATION_ONLY, 0)
                            }
                            // Starts at 0 and changes only if the parse succeeds. For example, '1'
                            // gives 1, while 'true', an empty string or NULL leave 0.
                            var castedNumberAddedInFavorite = 0

                            // Unparsable favourite flags fall back to 0
                            try {
                                castedNumberAddedInFavorite = cursor.getString(cursor.getColumnIndex(IS_ADDED_IN_FAVORITE)).toInt()
                            } catch (e: Exception) {
                            }
                            newValue.put(IS_ADDED_IN_FAVORITE, castedNumberAddedInFavorite)
                            newValue.put(IS_BONUS_RIDE_ENABLED, cursor.getInt(cursor.getColumnIndex(IS_BONUS_RIDE_ENABLED)))
                            newValue.put(IS_CAPPED_RIDE_ENABLED, cursor.getInt(cursor.getColumnIndex(IS_CAPPED_RIDE_ENABLED)))
                            newValue.put(IS_BRT_ENABLED, cursor.getInt(cursor.getColumnIndex(IS_BRT_ENABLED)))
                            newValue.put(IS_SUBSCRIBABLE, cursor.getInt(cursor.getColumnIndex(IS_SUBSCRIBABLE)))
                            newValue.put(REPLENISH_MIN, cursor.getString(cursor.getColumnIndex(REPLENISH_MIN)))
                            newValue.put(REPLENISH_THRESHOLD, cursor.getString(cursor.getColumnIndex(REPLENISH_THRESHOLD)))
                            newValue.put(BRT_TIMER, cursor.getInt(cursor.getColumnIndex(BRT_TIMER)))
                            newValue.put(BARCODETIMER, cursor.getInt(cursor.getColumnIndex(BARCODETIMER)))
                            // ticketTypeDescription is filled from the old ticketSubTypeId column,
                            // so after the copy both columns hold the same text.
                            newValue.put(TICKET_TYPE_DESCRIPTION, cursor.getString(cursor.getColumnIndex(TICKET_SUB_TYPE_ID)))
                            newValue.put(DISPLAYORDER, cursor.getInt(cursor.getColumnIndex(DISPLAYORDER)))
                            newValue.put(EXPIRATION_TYPE, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TYPE)))
                            // Read with getLong into an INTEGER column. SQLite INTEGER holds
                            // 64-bit values, so the whole long is kept.
                            newValue.put(EXPIRATION_TIME, cursor.getLong(cursor.getColumnIndex(EXPIRATION_TIME)))
                            newValue.put(OFFERING_ID, cursor.getInt(cursor.getColumnIndex(OFFERING_ID)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Runs even after a caught read failure. Keys that were not put fall
                            // back to their DEFAULTs, except price and ticketId, which have no
                            // usable default.
                            database.insert(TABLE_NAME_PRODUCT + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                            Log.i(TABLE_NAME_PRODUCT + "_temp", newValue.toString())
                            cursor.moveToNext()
                        }
                    }
                }
            }
            // The drop and rename run after use has closed the cursor. In the wallet, events and
            // loyalty steps they run inside the use block instead.
            Log.i("=========", "===========================================================")
            // TABLE_NAME and TABLE_NAME_PRODUCT hold the same name. This removes the old products
            // table so that the rename below can take the name.
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            database.execSQL("ALTER TABLE " + TABLE_NAME_PRODUCT + "_temp" + " RENAME TO " + TABLE_NAME_PRODUCT)


        } catch (e: SQLiteException) {
            e.printStackTrace()

            Log.e("Error", Unit.toString())
            // Drops products and lets createProductTable create it empty. Its fallback schema is
            // stricter than products_temp, as noted on that method.
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            createProductTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            createProductTable(database)
        }
    }


    /**
     * Rebuilds products for doMigration1To8 and doMigration4To8, in the same way as
     * migrateProductTable but with fewer reads. isAddedInFavorite is set to 0 for every row.
     * brt_timer, is_brt_enabled and isSubscribable take DEFAULT 0, and the replenish values stay
     * NULL, because none of them is read.
     */
    private fun migrateProductTable1To8(database: SupportSQLiteDatabase) {
        try {

            // Same schema as in migrateProductTable, so every path that succeeds ends with one
            // products layout.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PRODUCT + "_temp" + " (" +
                    "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`productId` TEXT, " +
                    "`keytype` INTEGER NOT NULL DEFAULT 0, " +
                    "`barcodeTimer` INTEGER NOT NULL DEFAULT 0, " +
                    "`designator` TEXT, " +
                    "`displayOrder` INTEGER  NOT NULL DEFAULT 0, " +
                    "`fare_code` TEXT, " +
                    "`isActivationOnly` INTEGER NOT NULL DEFAULT 0, " +
                    "`isBonusRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`isCappedRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`offeringId` INTEGER NOT NULL DEFAULT 0, " +
                    "`price` FLOAT NOT NULL, " +
                    "`productDescription` TEXT, " +
                    "`ticketId` INTEGER NOT NULL DEFAULT null, " +
                    "`ticketSubTypeId` TEXT, " +
                    "`ticketTypeDescription` TEXT, " +
                    "`ticketTypeId` TEXT, " +
                    "`isAddedInFavorite` INTEGER NOT NULL  DEFAULT null , " +
                    "`brt_timer` INTEGER NOT NULL DEFAULT 0, " +
                    "`is_brt_enabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`isSubscribable` INTEGER NOT NULL DEFAULT 0, " +
                    "`replenishThreshold` TEXT, " +
                    "`replenishValueMin` TEXT, " +
                    "`faresetId` INTEGER  DEFAULT 0, " +
                    "`passbackTime` INTEGER NOT NULL DEFAULT 0," +
                    "`expirationType` INTEGER , " +
                    "`expirationTime` INTEGER)"
            )
            database.query("SELECT * FROM products").use { cursor ->

                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        try {
                            newValue.put(KEY_ID, cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(PRODUCT_ID, cursor.getString(cursor.getColumnIndex(PRODUCT_ID)))
                            newValue.put(TICKETID, cursor.getInt(cursor.getColumnIndex(TICKETID)))
                            newValue.put(PRODUCT_DESCRIPTION, cursor.getString(cursor.getColumnIndex(PRODUCT_DESCRIPTION)))
                            newValue.put(DESIGNATOR, cursor.getString(cursor.getColumnIndex(DESIGNATOR)))
                            newValue.put(TICKET_TYPE_ID, cursor.getString(cursor.getColumnIndex(TICKET_TYPE_ID)))
                            newValue.put(TICKET_SUB_TYPE_ID, cursor.getString(cursor.getColumnIndex(TICKET_SUB_TYPE_ID)))
                            newValue.put(PRICE, cursor.getFloat(cursor.getColumnIndex(PRICE)))
                            newValue.put(FARE_CODE, cursor.getString(cursor.getColumnIndex(FARE_CODE)))
                            newValue.put(KEY_TYPE, cursor.getInt(cursor.getColumnIndex(KEY_TYPE)))
                            try {
                                // As in migrateProductTable, keytype 3 gives isActivationOnly 1;
                                // for example, keytype 1 gives 0.
                                val isActivation = cursor.getInt(cursor.getColumnIndex(KEY_TYPE))
                                if (isActivation == 3) {
                                    newValue.put(IS_ACTIVATION_ONLY, 1)
                                } else {
                                    newValue.put(IS_ACTIVATION_ONLY, 0)
                                }
                            } catch (e: Exception) {
                                newValue.put(IS_ACTIVATION_ONLY, 0)
                            }

                            // Every row gets 0 here, whatever the old data held, since this path
                            // reads no favourite column.
                            newValue.put(IS_ADDED_IN_FAVORITE, 0)
                            newValue.put(IS_BONUS_RIDE_ENABLED, cursor.getInt(cursor.getColumnIndex(IS_BONUS_RIDE_ENABLED)))
                            newValue.put(IS_CAPPED_RIDE_ENABLED, cursor.getInt(cursor.getColumnIndex(IS_CAPPED_RIDE_ENABLED)))
                            newValue.put(BARCODETIMER, cursor.getInt(cursor.getColumnIndex(BARCODETIMER)))
                            // As in migrateProductTable, the type description is copied from
                            // ticketSubTypeId.
                            val ticketTypeDescription = cursor.getString(cursor.getColumnIndex(TICKET_SUB_TYPE_ID))
                            newValue.put(TICKET_TYPE_DESCRIPTION, ticketTypeDescription)
                            newValue.put(DISPLAYORDER, cursor.getInt(cursor.getColumnIndex(DISPLAYORDER)))
                            newValue.put(EXPIRATION_TYPE, cursor.getInt(cursor.getColumnIndex(EXPIRATION_TYPE)))
                            newValue.put(EXPIRATION_TIME, cursor.getLong(cursor.getColumnIndex(EXPIRATION_TIME)))
                            newValue.put(OFFERING_ID, cursor.getInt(cursor.getColumnIndex(OFFERING_ID)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            database.insert(TABLE_NAME_PRODUCT + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                            Log.i(TABLE_NAME_PRODUCT + "_temp", newValue.toString())
                            cursor.moveToNext()
                        }
                    }
                }
            }
            Log.i("=========", "===========================================================")

            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            database.execSQL("ALTER TABLE " + TABLE_NAME_PRODUCT + "_temp" + " RENAME TO " + TABLE_NAME_PRODUCT)


        } catch (e: SQLiteException) {
            e.printStackTrace()

            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            createProductTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            createProductTable(database)
        }
    }

    /**
     * Rebuilds WalletActivitiesHistory through its _temp table, with a catch for each row and the
     * insert in finally. isFrom4, true only from doMigration4To8, skips activationType, the three
     * station columns, route, direction and ticketDescription, which then stay NULL.
     */
    private fun migrateActivitiesTable(database: SupportSQLiteDatabase, isFrom4: Boolean = false) {
        try {

            // activityId is the primary key, so two old rows with the same activityId make the
            // second insert throw and the table falls back to empty. The other numeric columns are
            // NOT NULL with no DEFAULT, so a row whose reads stopped early is rejected.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_ACTIVITIES + "_temp" + "` (" +
                    "`_id` INTEGER NOT NULL, " +
                    "`activityId` INTEGER NOT NULL, " +
                    "`activityTypeId` INTEGER NOT NULL, " +
                    "`ticketId` INTEGER NOT NULL, " +
                    "`date` INTEGER NOT NULL, " +
                    "`event` TEXT, " +
                    "`amountCharged` REAL NOT NULL, " +
                    "`amountRemaining` REAL NOT NULL, " +
                    "`activationType` TEXT, " +
                    "`stationId` TEXT, " +
                    "`stationName` TEXT, " +
                    "`stationAddress` TEXT, " +
                    "`route` TEXT, " +
                    "`direction` TEXT, " +
                    "`ticketDescription` TEXT," +
                    " PRIMARY KEY(`activityId`))"
            )
            database.query("SELECT * FROM WalletActivitiesHistory").use { cursor ->
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        try {
                            newValue.put(KEY_ID, cursor.getLong(cursor.getColumnIndex(KEY_ID)))
                            newValue.put(ACTIVITY_ID, cursor.getInt(cursor.getColumnIndex(ACTIVITY_ID)))
                            newValue.put(ACTIVITY_TYPE_ID, cursor.getLong(cursor.getColumnIndex(ACTIVITY_TYPE_ID)))
                            newValue.put(TICKET_ID, cursor.getLong(cursor.getColumnIndex(TICKET_ID)))
                            newValue.put(DATE, cursor.getLong(cursor.getColumnIndex(DATE)))
                            newValue.put(EVENT, cursor.getString(cursor.getColumnIndex(EVENT)))
                            newValue.put(AMOUNTCHARGED, cursor.getFloat(cursor.getColumnIndex(AMOUNTCHARGED)))
                            newValue.put(AMOUNTREMAINING, cursor.getFloat(cursor.getColumnIndex(AMOUNTREMAINING)))
                            if (!isFrom4) {
                                newValue.put(ACTIVATION_TYPE, cursor.getString(cursor.getColumnIndex(ACTIVATION_TYPE)))
                                newValue.put(STATION_ID, cursor.getString(cursor.getColumnIndex(STATION_ID)))
                                newValue.put(STATION_NAME, cursor.getString(cursor.getColumnIndex(STATION_NAME)))
                                newValue.put(STATION_ADDRESS, cursor.getString(cursor.getColumnIndex(STATION_ADDRESS)))
                                newValue.put(ROUTE, cursor.getString(cursor.getColumnIndex(ROUTE)))
                                newValue.put(DIRECTION, cursor.getString(cursor.getColumnIndex(DIRECTION)))
                                newValue.put(TICKET_DESCRIPTION, cursor.getString(cursor.getColumnIndex(TICKET_DESCRIPTION)))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            database.insert(TABLE_NAME_ACTIVITIES + "_temp", SQLiteDatabase.CONFLICT_NONE, newValue)
                            Log.i(TABLE_NAME_ACTIVITIES + "_temp", newValue.toString())
                            cursor.moveToNext()
                        }
                    }
                }
            }
            Log.i("=========", "===========================================================")

            // Runs after use has closed the cursor, as in the products steps; the rename needs the
            // name freed by this drop.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_ACTIVITIES)
            database.execSQL("ALTER TABLE " + TABLE_NAME_ACTIVITIES + "_temp" + " RENAME TO " + TABLE_NAME_ACTIVITIES)

        } catch (e: SQLiteException) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            // Drop then create leaves an empty WalletActivitiesHistory with the target schema.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_ACTIVITIES)
            createWalletActivitiesHistoryTable(database)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_ACTIVITIES)
            createWalletActivitiesHistoryTable(database)
        }
    }

    /**
     * Same columns and key as WalletActivitiesHistory_temp, so the fallback and a successful
     * rebuild end with one layout. Both callers drop the table first, because IF NOT EXISTS would
     * otherwise keep an older table as it is.
     */
    private fun createWalletActivitiesHistoryTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_ACTIVITIES + "` (" +
                    "`_id` INTEGER NOT NULL, " +
                    "`activityId` INTEGER NOT NULL, " +
                    "`activityTypeId` INTEGER NOT NULL, " +
                    "`ticketId` INTEGER NOT NULL, " +
                    "`date` INTEGER NOT NULL, " +
                    "`event` TEXT, " +
                    "`amountCharged` REAL NOT NULL, " +
                    "`amountRemaining` REAL NOT NULL, " +
                    "`activationType` TEXT, " +
                    "`stationId` TEXT, " +
                    "`stationName` TEXT, " +
                    "`stationAddress` TEXT, " +
                    "`route` TEXT, " +
                    "`direction` TEXT, " +
                    "`ticketDescription` TEXT," +
                    " PRIMARY KEY(`activityId`))"
        )
    }

    /**
     * Matches events_temp column for column. Like the activities fallback, it relies on the
     * caller's drop, since IF NOT EXISTS keeps an existing table.
     */
    private fun createEventsTable(database: SupportSQLiteDatabase) {

        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_EVENTS + "` (" +
                "`direction` TEXT, " +
                "`route` TEXT, " +
                "`stationAddress` TEXT, " +
                "`stationName` TEXT, " +
                "`stationId` TEXT, " +
                "`activityType` TEXT, " +
                "`activationType` TEXT, " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`identifier` TEXT, " +
                "`ticket_id` TEXT, " +
                "`type` TEXT, " +
                "`clicked_time` INTEGER NOT NULL, " +
                "`amt_remaining` REAL NOT NULL, " +
                "`fare` REAL NOT NULL)"
        )

    }

    /**
     * Same schema as LoyaltyProgram_temp, with activated_time as the INTEGER PRIMARY KEY. Both
     * callers drop LoyaltyProgram before calling it.
     */
    private fun createLoyaltyTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME_LOYALTY + "` (" +
                    "`" + KEY_ID + "` INTEGER NOT NULL DEFAULT 0, " +
                    "`ticket_id` TEXT, " +
                    "`capped` INTEGER NOT NULL DEFAULT 0, " +
                    "`bonus` INTEGER NOT NULL DEFAULT 0, " +
                    "`status` INTEGER NOT NULL DEFAULT 0, " +
                    "`activated_time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`productid` TEXT, " +
                    "`wallet_id` TEXT)"
        )
    }


    /**
     * Fallback schema for products, stricter than products_temp. keytype, barcodeTimer,
     * offeringId, brt_timer, is_brt_enabled and isSubscribable are NOT NULL with no DEFAULT, so
     * later inserts into this empty table must supply each of them. Its callers drop products
     * first, since IF NOT EXISTS keeps an existing table.
     */
    private fun createProductTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    "`" + KEY_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`productId` TEXT, " +
                    "`keytype` INTEGER NOT NULL, " +
                    "`barcodeTimer` INTEGER NOT NULL, " +
                    "`designator` TEXT, " +
                    "`displayOrder` INTEGER  NOT NULL DEFAULT null, " +
                    "`fare_code` TEXT, " +
                    "`isActivationOnly` INTEGER NOT NULL DEFAULT 0, " +
                    "`isBonusRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`isCappedRideEnabled` INTEGER NOT NULL DEFAULT 0, " +
                    "`offeringId` INTEGER NOT NULL, " +
                    "`price` FLOAT NOT NULL, " +
                    "`productDescription` TEXT, " +
                    "`ticketId` INTEGER NOT NULL DEFAULT null, " +
                    "`ticketSubTypeId` TEXT, " +
                    "`ticketTypeDescription` TEXT, " +
                    "`ticketTypeId` TEXT, " +
                    "`isAddedInFavorite` INTEGER NOT NULL  DEFAULT null , " +
                    "`brt_timer` INTEGER NOT NULL, " +
                    "`is_brt_enabled` INTEGER NOT NULL, " +
                    "`isSubscribable` INTEGER NOT NULL, " +
                    "`replenishThreshold` TEXT, " +
                    "`replenishValueMin` TEXT, " +
                    "`faresetId` INTEGER  DEFAULT null, " +
                    "`passbackTime` INTEGER NOT NULL DEFAULT null," +
                    "`expirationType` INTEGER , " +
                    "`expirationTime` INTEGER)"
        )

    }

    /**
     * Last step of every entry point. It creates subscriptionTable, Captier, Fareset and Threshold
     * with no rows if they are absent, then copies STORED_ADDRESS and RECENT_TRIPS from the
     * database that TripsDatabase.getDatabase returns. The CREATE statements have no catch, so a
     * failure in them leaves this method before any copy runs.
     */
    private fun tripsDbToZentalioDb(context: Context, database: SupportSQLiteDatabase) {

        // Every column except walletContentsId is NOT NULL with no DEFAULT, so any later insert
        // must supply all of them; subscriptionId is the key.
        database.execSQL("CREATE TABLE IF NOT EXISTS subscriptionTable (" +
                "`card` TEXT NOT NULL, " +
                "`dateReplenishExpires` TEXT NOT NULL, " +
                "`isAccountBased` INTEGER NOT NULL, " +
                "`paymenttype` TEXT NOT NULL, " +
                "`paymenttypeId` INTEGER NOT NULL, " +
                "`replenishPrice` REAL NOT NULL, " +
                "`replenishThreshold` REAL NOT NULL, " +
                "`replenishValue` REAL NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`statusId` INTEGER NOT NULL, " +
                "`subscriptionId` INTEGER NOT NULL, " +
                "`ticketId` INTEGER NOT NULL, " +
                "`walletContentsId` INTEGER, " +
                "`walletId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`subscriptionId`)" +
                ")")


        // `order` is quoted because ORDER is an SQL keyword. captierId is the key, and
        // amountNeeded defaults to 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS Captier (`accuralEnd` INTEGER, `accuralStart` INTEGER, `accuredAmount` REAL, `captierId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `order` INTEGER, `amountNeeded` REAL DEFAULT 0, PRIMARY KEY(`captierId`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS Fareset (`faresetId` INTEGER NOT NULL, `name` TEXT, `order` INTEGER, PRIMARY KEY(`faresetId`))")
        // Keyed on the pair captierId and faresetId, so there is at most one row for each pairing.
        // No foreign key ties them to Captier or Fareset.
        database.execSQL("CREATE TABLE IF NOT EXISTS Threshold (`amountNeeded` REAL, `captierId` INTEGER NOT NULL, `faresetId` INTEGER NOT NULL, PRIMARY KEY(`captierId`, `faresetId`))")

        // Both copy methods take this value as TripsDatabase? and assert it with !!. A null would
        // throw NullPointerException inside their try, and the Exception catch turns that into an
        // empty table.
        val tripsDatabase = TripsDatabase.getDatabase(context)
        // STORED_ADDRESS is copied before RECENT_TRIPS. Each copy catches the failures of its own
        // copy, so a failed copy of one table does not stop the other.
        copyStoredAddress(database, tripsDatabase)
        copyRecentRips(database, tripsDatabase)


    }

    /**
     * Copies RECENT_TRIPS row by row from the trips database into the migrating one. The target is
     * dropped only after the source query returns, then created before the first insert, and an
     * empty source still yields the table. Any failure, such as a duplicate uniqValue or a NULL in
     * a NOT NULL column, drops the target and recreates it empty.
     */
    private fun copyRecentRips(database: SupportSQLiteDatabase, tripsDatabase: TripsDatabase?) {

        try {
            // If the source query throws, for example when that table is absent there, the drop
            // below is skipped. The catch then drops and recreates the target anyway.
            tripsDatabase!!.query("SELECT * FROM RECENT_TRIPS", null).use { cursor ->

                database.execSQL("DROP TABLE IF EXISTS " + "RECENT_TRIPS")

                if (cursor.moveToFirst()) {

                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        // fare is read as a string to match its TEXT column. The other values are
                        // read with getDouble, getInt or getLong to match their REAL and INTEGER
                        // columns.
                        newValue.put("uniqValue", cursor.getString(cursor.getColumnIndex("uniqValue")))
                        newValue.put("fare", cursor.getString(cursor.getColumnIndex("fare")))
                        newValue.put("walkDistance", cursor.getDouble(cursor.getColumnIndex("walkDistance")))
                        newValue.put("transitTime", cursor.getInt(cursor.getColumnIndex("transitTime")))
                        newValue.put("walkTime", cursor.getInt(cursor.getColumnIndex("walkTime")))
                        newValue.put("waitingTime", cursor.getInt(cursor.getColumnIndex("waitingTime")))
                        newValue.put("walkLimitExceeded", cursor.getInt(cursor.getColumnIndex("walkLimitExceeded")))
                        newValue.put("elevationGained", cursor.getInt(cursor.getColumnIndex("elevationGained")))
                        newValue.put("tooSloped", cursor.getInt(cursor.getColumnIndex("tooSloped")))
                        newValue.put("duration", cursor.getInt(cursor.getColumnIndex("duration")))
                        newValue.put("transfers", cursor.getInt(cursor.getColumnIndex("transfers")))
                        newValue.put("legslist", cursor.getString(cursor.getColumnIndex("legslist")))
                        newValue.put("elevationLost", cursor.getInt(cursor.getColumnIndex("elevationLost")))
                        newValue.put("startTime", cursor.getLong(cursor.getColumnIndex("startTime")))
                        newValue.put("endTime", cursor.getLong(cursor.getColumnIndex("endTime")))
                        newValue.put("startAddress", cursor.getString(cursor.getColumnIndex("startAddress")))
                        newValue.put("endingAddres", cursor.getString(cursor.getColumnIndex("endingAddres")))


                        // Runs on every row, but after the first row IF NOT EXISTS leaves the
                        // table as it is. It must come before the insert, because the drop above
                        // left no RECENT_TRIPS table.
                        database.execSQL(
                            "CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (" +
                                    "`uniqValue` TEXT NOT NULL DEFAULT 0, " +
                                    "`fare` TEXT NOT NULL DEFAULT '', " +
                                    "`walkDistance` REAL NOT NULL, " +
                                    "`transitTime` INTEGER NOT NULL, " +
                                    "`walkTime` INTEGER NOT NULL, " +
                                    "`waitingTime` INTEGER NOT NULL, " +
                                    "`walkLimitExceeded` INTEGER NOT NULL, " +
                                    "`elevationGained` INTEGER NOT NULL, " +
                                    "`tooSloped` INTEGER NOT NULL, " +
                                    "`duration` INTEGER NOT NULL, " +
                                    "`transfers` INTEGER NOT NULL, " +
                                    "`legslist` TEXT NOT NULL, " +
                                    "`elevationLost` INTEGER NOT NULL, " +
                                    "`startTime` INTEGER NOT NULL, " +
                                    "`endTime` INTEGER NOT NULL, " +
                                    "`startAddress` TEXT NOT NULL, " +
                                    "`endingAddres` TEXT NOT NULL," +
                                    " PRIMARY KEY(`uniqValue`))"
                        )


                        // With CONFLICT_NONE, a second row with the same uniqValue throws. That
                        // abandons the loop and sends control to the catch, which empties the
                        // table.
                        database.insert("RECENT_TRIPS", SQLiteDatabase.CONFLICT_NONE, newValue)
                        Log.i("RECENT_TRIPS", newValue.toString())
                        cursor.moveToNext()
                    }

                } else {
                    // The table was already dropped above, so this drop finds nothing to remove.
                    // The CREATE gives an empty source an empty target with the same schema.
                    database.execSQL("DROP TABLE IF EXISTS " + "RECENT_TRIPS")
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (" +
                                "`uniqValue` TEXT NOT NULL DEFAULT 0, " +
                                "`fare` TEXT NOT NULL DEFAULT '', " +
                                "`walkDistance` REAL NOT NULL, " +
                                "`transitTime` INTEGER NOT NULL, " +
                                "`walkTime` INTEGER NOT NULL, " +
                                "`waitingTime` INTEGER NOT NULL, " +
                                "`walkLimitExceeded` INTEGER NOT NULL, " +
                                "`elevationGained` INTEGER NOT NULL, " +
                                "`tooSloped` INTEGER NOT NULL, " +
                                "`duration` INTEGER NOT NULL, " +
                                "`transfers` INTEGER NOT NULL, " +
                                "`legslist` TEXT NOT NULL, " +
                                "`elevationLost` INTEGER NOT NULL, " +
                                "`startTime` INTEGER NOT NULL, " +
                                "`endTime` INTEGER NOT NULL, " +
                                "`startAddress` TEXT NOT NULL, " +
                                "`endingAddres` TEXT NOT NULL," +
                                " PRIMARY KEY(`uniqValue`))"
                    )

                }
                Log.i("=========", "===========================================================")


            }


        } catch (e1: SQLiteException) {
            // Both catches rebuild RECENT_TRIPS empty, so rows copied before the failure are lost
            // along with the dropped table.
            e1.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + "RECENT_TRIPS")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (" +
                        "`uniqValue` TEXT NOT NULL DEFAULT 0, " +
                        "`fare` TEXT NOT NULL DEFAULT '', " +
                        "`walkDistance` REAL NOT NULL, " +
                        "`transitTime` INTEGER NOT NULL, " +
                        "`walkTime` INTEGER NOT NULL, " +
                        "`waitingTime` INTEGER NOT NULL, " +
                        "`walkLimitExceeded` INTEGER NOT NULL, " +
                        "`elevationGained` INTEGER NOT NULL, " +
                        "`tooSloped` INTEGER NOT NULL, " +
                        "`duration` INTEGER NOT NULL, " +
                        "`transfers` INTEGER NOT NULL, " +
                        "`legslist` TEXT NOT NULL, " +
                        "`elevationLost` INTEGER NOT NULL, " +
                        "`startTime` INTEGER NOT NULL, " +
                        "`endTime` INTEGER NOT NULL, " +
                        "`startAddress` TEXT NOT NULL, " +
                        "`endingAddres` TEXT NOT NULL," +
                        " PRIMARY KEY(`uniqValue`))"
            )
        } catch (e2: Exception) {
            e2.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + "RECENT_TRIPS")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (" +
                        "`uniqValue` TEXT NOT NULL DEFAULT 0, " +
                        "`fare` TEXT NOT NULL DEFAULT '', " +
                        "`walkDistance` REAL NOT NULL, " +
                        "`transitTime` INTEGER NOT NULL, " +
                        "`walkTime` INTEGER NOT NULL, " +
                        "`waitingTime` INTEGER NOT NULL, " +
                        "`walkLimitExceeded` INTEGER NOT NULL, " +
                        "`elevationGained` INTEGER NOT NULL, " +
                        "`tooSloped` INTEGER NOT NULL, " +
                        "`duration` INTEGER NOT NULL, " +
                        "`transfers` INTEGER NOT NULL, " +
                        "`legslist` TEXT NOT NULL, " +
                        "`elevationLost` INTEGER NOT NULL, " +
                        "`startTime` INTEGER NOT NULL, " +
                        "`endTime` INTEGER NOT NULL, " +
                        "`startAddress` TEXT NOT NULL, " +
                        "`endingAddres` TEXT NOT NULL," +
                        " PRIMARY KEY(`uniqValue`))"
            )
        }

    }

    /**
     * Same copy pattern as copyRecentRips, for STORED_ADDRESS keyed on stopId. It drops the target
     * after a successful source query, creates it before the first insert or for an empty source,
     * inserts each row, and on any failure drops and recreates it empty. Two source rows with one
     * stopId make the second insert throw and leave the table empty.
     */
    private fun copyStoredAddress(database: SupportSQLiteDatabase, tripsDatabase: TripsDatabase?) {

        try {
            tripsDatabase!!.query("SELECT * FROM STORED_ADDRESS", null).use { cursor ->

                database.execSQL("DROP TABLE IF EXISTS " + "STORED_ADDRESS")
                if (cursor.moveToFirst()) {

                    while (!cursor.isAfterLast) {
                        val newValue = ContentValues()
                        // stopId, name and stopCode are NOT NULL in the target, so a NULL in any
                        // of them in the source makes the insert throw.
                        newValue.put("stopId", cursor.getString(cursor.getColumnIndex("stopId")))
                        newValue.put("name", cursor.getString(cursor.getColumnIndex("name")))
                        newValue.put("stopCode", cursor.getString(cursor.getColumnIndex("stopCode")))
                        newValue.put("lon", cursor.getDouble(cursor.getColumnIndex("lon")))
                        newValue.put("lat", cursor.getDouble(cursor.getColumnIndex("lat")))
                        newValue.put("arrival", cursor.getLong(cursor.getColumnIndex("arrival")))
                        newValue.put("departure", cursor.getLong(cursor.getColumnIndex("departure")))
                        newValue.put("stopIndex", cursor.getInt(cursor.getColumnIndex("stopIndex")))
                        newValue.put("stopSequence", cursor.getInt(cursor.getColumnIndex("stopSequence")))
                        newValue.put("vertexType", cursor.getInt(cursor.getColumnIndex("vertexType")))

                        // Created before the first insert, since the drop above removed the table;
                        // later rows find it already present.
                        database.execSQL(
                            "CREATE TABLE IF NOT EXISTS STORED_ADDRESS (" +
                                    "`stopId` TEXT NOT NULL, " +
                                    "`name` TEXT NOT NULL, " +
                                    "`stopCode` TEXT NOT NULL, " +
                                    "`lon` REAL NOT NULL, " +
                                    "`lat` REAL NOT NULL, " +
                                    "`arrival` INTEGER NOT NULL, " +
                                    "`departure` INTEGER NOT NULL, " +
                                    "`stopIndex` INTEGER NOT NULL, " +
                                    "`stopSequence` INTEGER NOT NULL, " +
                                    "`vertexType` INTEGER NOT NULL, " +
                                    "PRIMARY KEY(`stopId`))"
                        )

                        database.insert("STORED_ADDRESS", SQLiteDatabase.CONFLICT_NONE, newValue)
                        Log.i("STORED_ADDRESS", newValue.toString())
                        cursor.moveToNext()
                    }

                } else {
                    // Gives an empty source an empty target. No second drop is needed, because the
                    // drop above has already run on this path.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS STORED_ADDRESS (" +
                                "`stopId` TEXT NOT NULL, " +
                                "`name` TEXT NOT NULL, " +
                                "`stopCode` TEXT NOT NULL, " +
                                "`lon` REAL NOT NULL, " +
                                "`lat` REAL NOT NULL, " +
                                "`arrival` INTEGER NOT NULL, " +
                                "`departure` INTEGER NOT NULL, " +
                                "`stopIndex` INTEGER NOT NULL, " +
                                "`stopSequence` INTEGER NOT NULL, " +
                                "`vertexType` INTEGER NOT NULL, " +
                                "PRIMARY KEY(`stopId`))"
                    )
                }

                Log.i("=========", "===========================================================")


            }


        } catch (e1: SQLiteException) {
            e1.printStackTrace()
            Log.e("Error", Unit.toString())
            // A failure after some inserts discards them: the table is dropped and created again
            // with no rows.
            database.execSQL("DROP TABLE IF EXISTS " + "STORED_ADDRESS")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS STORED_ADDRESS (" +
                        "`stopId` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`stopCode` TEXT NOT NULL, " +
                        "`lon` REAL NOT NULL, " +
                        "`lat` REAL NOT NULL, " +
                        "`arrival` INTEGER NOT NULL, " +
                        "`departure` INTEGER NOT NULL, " +
                        "`stopIndex` INTEGER NOT NULL, " +
                        "`stopSequence` INTEGER NOT NULL, " +
                        "`vertexType` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`stopId`))"
            )
        } catch (e2: Exception) {
            e2.printStackTrace()
            Log.e("Error", Unit.toString())
            database.execSQL("DROP TABLE IF EXISTS " + "STORED_ADDRESS")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS STORED_ADDRESS (" +
                        "`stopId` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`stopCode` TEXT NOT NULL, " +
                        "`lon` REAL NOT NULL, " +
                        "`lat` REAL NOT NULL, " +
                        "`arrival` INTEGER NOT NULL, " +
                        "`departure` INTEGER NOT NULL, " +
                        "`stopIndex` INTEGER NOT NULL, " +
                        "`stopSequence` INTEGER NOT NULL, " +
                        "`vertexType` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`stopId`))"
            )
        }
    }

}

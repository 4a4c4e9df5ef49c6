/*
 * Checks that a database file at schema version 8, built by hand with raw SQL, is upgraded to
 * version 14 when AppDatabase opens it. It also checks that rows written before the upgrade are
 * read back through the DAOs. forgetOpenDatabases clears the singleton instances of AppDatabase
 * and TripsDatabase by reflection before and after each test, so getDatabase builds a new Room
 * database over the file just written. The raw connection is closed before Room opens the file,
 * and the file's user version tells Room where the migrations start.
 */
package com.prinovik.base.data.local

import android.database.sqlite.SQLiteDatabase

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.zalvino.iride.R

/**
 * The Robolectric runner supplies the application whose database path the test writes to.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun forgetOpenDatabases() {
        // The databases are process-wide singletons; each test starts from its own files.
        for (cls in listOf(AppDatabase::class.java, TripsDatabase::class.java)) {
            // getDeclaredField throws NoSuchFieldException when the class has no field named
            // instance; isAccessible lets the test read and write it whatever its visibility.
            val field = cls.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? androidx.room.RoomDatabase)?.close()
            // A null receiver addresses the static field, so the next getDatabase call builds a
            // new instance.
            field.set(null, null)
        }
    }

    /**
     * The non-null assertion fails the test at once if getDatabase returns null.
     */
    private fun db() = AppDatabase.getDatabase(app)!!

    @Test
    fun version8FileMigratesTo14AndKeepsItsRows() {
        // The test relies on getDatabase opening the file named by this resource. Otherwise Room
        // would start from a new file, and the row lookups below would fail.
        val file = app.getDatabasePath(app.getString(R.string.databaseName))
        // The databases directory may not exist yet, and SQLite cannot create the file without it.
        file.parentFile!!.mkdirs()
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            VERSION_8_SQL.forEach { old.execSQL(it) }
            // ticketId and isAddedInFavorite are NOT NULL with a default of null in this schema,
            // so the insert must give both, here 7 and 0. The price of 2.5 is read back below as a
            // float.
            old.execSQL("INSERT INTO products (productId, keytype, price, ticketId, isAddedInFavorite) VALUES ('7', 2, 2.5, 7, 0)")
            // instanceCount, slot, agencyId, designator and group_id are NOT NULL without
            // defaults, so each one gets a value. Identifier 101 must also be unique under the
            // index.
            old.execSQL("INSERT INTO walletInfo (identifier, ticketIdentifier, instanceCount, slot, agencyId, designator, group_id) VALUES ('101', '7', 1, 0, 0, 0, 0)")
            old.execSQL("INSERT INTO events (identifier, clicked_time, amt_remaining, fare) VALUES ('101', 1000, 0, 2.5)")
            // Setting version writes SQLite's user_version, which Room reads to run the migrations
            // from 8 up to 14.
            old.version = 8
        }

        val db = db()
        val product = db.productsDAO().getProductByProductId("7")!!
        assertEquals(2.5f, product.price)
        // The version 8 products table has no column for these two values, so after migrating they
        // must hold their defaults, null and false.
        assertNull(product.minCustomValue)
        assertEquals(false, product.isCustomValueEanbled)
        assertEquals("7", db.walletDAO().getWalletContent("101").ticketIdentifier)
        // clicked_time 1000 from the raw insert comes back as clickedTime 1000L through the
        // entity.
        assertEquals(1000L, db.eventsDAO().getEvent("101").clickedTime)
        assertEquals(14, db.openHelper.readableDatabase.version)
    }

    /**
     * The statements run in list order, so the unique index on walletInfo follows the table it
     * indexes. No table holds rows until the test inserts them.
     */
    companion object {
        /** A version 8 file: the tables as the 7-to-8 migration writes them. */
        private val VERSION_8_SQL = listOf(
            "CREATE TABLE products (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `productId` TEXT, `keytype` INTEGER NOT NULL DEFAULT 0, `barcodeTimer` INTEGER NOT NULL DEFAULT 0, `designator` TEXT, `displayOrder` INTEGER  NOT NULL DEFAULT 0, `fare_code` TEXT, `isActivationOnly` INTEGER NOT NULL DEFAULT 0, `isBonusRideEnabled` INTEGER NOT NULL DEFAULT 0, `isCappedRideEnabled` INTEGER NOT NULL DEFAULT 0, `offeringId` INTEGER NOT NULL DEFAULT 0, `price` FLOAT NOT NULL, `productDescription` TEXT, `ticketId` INTEGER NOT NULL DEFAULT null, `ticketSubTypeId` TEXT, `ticketTypeDescription` TEXT, `ticketTypeId` TEXT, `isAddedInFavorite` INTEGER NOT NULL  DEFAULT null , `brt_timer` INTEGER NOT NULL DEFAULT 0, `is_brt_enabled` INTEGER NOT NULL DEFAULT 0, `isSubscribable` INTEGER NOT NULL DEFAULT 0, `replenishThreshold` TEXT, `replenishValueMin` TEXT, `faresetId` INTEGER  DEFAULT 0, `passbackTime` INTEGER NOT NULL DEFAULT 0,`expirationType` INTEGER , `expirationTime` INTEGER)",
            "CREATE TABLE `walletInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `ticketIdentifier` TEXT, `type` TEXT, `description` TEXT, `balance` TEXT, `instanceCount` INTEGER NOT NULL, `slot` INTEGER NOT NULL, `status` TEXT, `attributes` TEXT, `agencyId` INTEGER NOT NULL, `designator` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `purchasedDate` INTEGER NOT NULL DEFAULT 0, `fare` REAL, `valueOriginal` REAL NOT NULL DEFAULT 0, `valueRemaining` REAL NOT NULL DEFAULT 0, `ticketFarecode` TEXT, `barcodeTimer` INTEGER, `productDescription` TEXT, `ticketTypeId` INTEGER, `ticketSubTypeId` INTEGER, `isBRTEnabled` INTEGER NOT NULL DEFAULT 0, `expirationType` INTEGER NOT NULL DEFAULT 0, `expirationTime` INTEGER NOT NULL DEFAULT 0, `price` FLOAT NOT NULL DEFAULT 0, `brt_timer` INTEGER NOT NULL DEFAULT 0, `startDate` TEXT, `activation_date` TEXT, `expiration_date` TEXT, `activationType` TEXT, `ticketEffectiveDate` INTEGER NOT NULL DEFAULT 0, `ticketExpiryDate` INTEGER NOT NULL DEFAULT 0, `activationCount` INTEGER  DEFAULT 0, `last_activation_time` INTEGER NOT NULL DEFAULT 0, `isHistory` INTEGER DEFAULT 0, `timeout` INTEGER NOT NULL DEFAULT 0, `member` TEXT, `ticketGroup` TEXT, `track` TEXT, `visible_status` TEXT, `stationId` TEXT, `stationName` TEXT, `stationAddress` TEXT, `direction` TEXT, `route` TEXT, `last_activation_type` TEXT, `activityType` TEXT, `brt_data` TEXT, `isSubscribable` INTEGER NOT NULL DEFAULT 0, `replenishThreshold` TEXT, `replenishValueMin` TEXT)",
            "CREATE UNIQUE INDEX `index_walletInfo_identifier` ON `walletInfo` (`identifier`)",
            "CREATE TABLE `LoyaltyProgram` (`_id` INTEGER NOT NULL DEFAULT 0, `ticket_id` TEXT, `capped` INTEGER NOT NULL DEFAULT 0, `bonus` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `activated_time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `productid` TEXT, `wallet_id` TEXT)",
            "CREATE TABLE `events` (`direction` TEXT, `route` TEXT, `stationAddress` TEXT, `stationName` TEXT, `stationId` TEXT, `activityType` TEXT, `activationType` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `ticket_id` TEXT, `type` TEXT, `clicked_time` INTEGER NOT NULL, `amt_remaining` REAL NOT NULL, `fare` REAL NOT NULL)",
            "CREATE TABLE `WalletActivitiesHistory` (`_id` INTEGER NOT NULL, `activityId` INTEGER NOT NULL, `activityTypeId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `event` TEXT, `amountCharged` REAL NOT NULL, `amountRemaining` REAL NOT NULL, `activationType` TEXT, `stationId` TEXT, `stationName` TEXT, `stationAddress` TEXT, `route` TEXT, `direction` TEXT, `ticketDescription` TEXT, PRIMARY KEY(`activityId`))",
            "CREATE TABLE subscriptionTable (`card` TEXT NOT NULL, `dateReplenishExpires` TEXT NOT NULL, `isAccountBased` INTEGER NOT NULL, `paymenttype` TEXT NOT NULL, `paymenttypeId` INTEGER NOT NULL, `replenishPrice` REAL NOT NULL, `replenishThreshold` REAL NOT NULL, `replenishValue` REAL NOT NULL, `status` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `walletContentsId` INTEGER, `walletId` INTEGER NOT NULL, PRIMARY KEY(`subscriptionId`))",
            "CREATE TABLE Captier (`accuralEnd` INTEGER, `accuralStart` INTEGER, `accuredAmount` REAL, `captierId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `order` INTEGER, `amountNeeded` REAL DEFAULT 0, PRIMARY KEY(`captierId`))",
            "CREATE TABLE Fareset (`faresetId` INTEGER NOT NULL, `name` TEXT, `order` INTEGER, PRIMARY KEY(`faresetId`))",
            "CREATE TABLE Threshold (`amountNeeded` REAL, `captierId` INTEGER NOT NULL, `faresetId` INTEGER NOT NULL, PRIMARY KEY(`captierId`, `faresetId`))",
            "CREATE TABLE STORED_ADDRESS (`stopId` TEXT NOT NULL, `name` TEXT NOT NULL, `stopCode` TEXT NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `arrival` INTEGER NOT NULL, `departure` INTEGER NOT NULL, `stopIndex` INTEGER NOT NULL, `stopSequence` INTEGER NOT NULL, `vertexType` INTEGER NOT NULL, PRIMARY KEY(`stopId`))",
            "CREATE TABLE `RECENT_TRIPS` (`uniqValue` TEXT NOT NULL DEFAULT 0, `fare` TEXT NOT NULL DEFAULT '', `walkDistance` REAL NOT NULL, `transitTime` INTEGER NOT NULL, `walkTime` INTEGER NOT NULL, `waitingTime` INTEGER NOT NULL, `walkLimitExceeded` INTEGER NOT NULL, `elevationGained` INTEGER NOT NULL, `tooSloped` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `transfers` INTEGER NOT NULL, `legslist` TEXT NOT NULL, `elevationLost` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startAddress` TEXT NOT NULL, `endingAddres` TEXT NOT NULL, PRIMARY KEY(`uniqValue`))"
        )
    }
}

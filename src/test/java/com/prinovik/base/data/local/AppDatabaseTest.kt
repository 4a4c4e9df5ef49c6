package com.prinovik.base.data.local

import android.database.sqlite.SQLiteDatabase

import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.Result
import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.purchase.models.Products
import com.prinovik.routes.model.Route
import com.prinovik.routes.model.Stop
import com.prinovik.ticketing.models.Attribute
import com.prinovik.ticketing.models.Attributes
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.tripplanning.models.RecentTripObject
import com.prinovik.tripplanning.models.StoredAddressObject

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.zalvino.iride.R

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun forgetOpenDatabases() {
        // The databases are process-wide singletons; each test starts from its own files.
        for (cls in listOf(AppDatabase::class.java, TripsDatabase::class.java)) {
            val field = cls.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? androidx.room.RoomDatabase)?.close()
            field.set(null, null)
        }
    }

    private fun db() = AppDatabase.getDatabase(app)!!

    @Test
    fun productsReadBackWhatWasWritten() {
        val dao = db().productsDAO()
        dao.addProductsList(listOf(Products().apply {
            productId = "7"; keytype = 2; price = 2.5f; ticketId = 7; ticketTypeDescription = "stored_value"
            minCustomValue = 1f; isCustomValueEanbled = true
        }))
        assertEquals(2.5f, dao.getProductByProductId("7").price)
        assertEquals(1f, dao.allProductsList.single().minCustomValue)
        assertEquals(1, dao.getProductsByTypeRxj(2).blockingGet().size)
        assertEquals(1, dao.getPayAsYouGoBalanceProduct("stored_value").size)
        dao.deleteProducts()
        assertTrue(dao.getAllProductsList().isEmpty())
    }

    @Test
    fun walletsEventsTransfersHistoryAndLoyaltyReadBack() {
        val db = db()
        db.walletDAO().addWalletContent(WalletContents().apply {
            identifier = "101"; ticketIdentifier = "7"; type = "period_pass"
            attributes = Attributes().apply { attribute = listOf(Attribute().apply { key = "Member"; value = "Adult" }) }
        })
        assertEquals("Adult", db.walletDAO().getWalletContent("101").attributes!!.attribute!![0].value)
        assertEquals(listOf("101"), db.walletDAO().allIdentifierList)

        db.eventsDAO().addEvent(Events().apply { identifier = "101$1"; ticketId = "7"; clickedTime = 1000; fare = 2.5f })
        assertEquals(1000L, db.eventsDAO().getEventStartWith("101").clickedTime)
        db.eventsDAO().deleteRow("101$1")
        assertTrue(db.eventsDAO().getEventsListData().isEmpty())

        db.transferSyncRequestDAO().addTransferSyncRequestItemEvent(arrayListOf(TransferSyncRequestItem().apply {
            purchasedDate = 5L; price = 1.5; ticketIdentifier = "7"
        }))
        assertEquals(1.5, db.transferSyncRequestDAO().transferItemRequestList.single().price!!, 0.0)
        db.transferSyncRequestDAO().deleteRow(5L)
        assertTrue(db.transferSyncRequestDAO().getTransferSyncRequestItemListData().isEmpty())

        db.ticketHistoryDAO().addWalletActivityList(listOf(WalletActivity().apply {
            activityId = 3; ticketId = 7; date = 100; amountCharged = 2f; event = "Charge"
        }))
        assertEquals(3L, db.ticketHistoryDAO().maxActivityId)
        assertEquals("Charge", db.ticketHistoryDAO().getCappedTicketsByID("7", 50).single().event)

        db.loyaltyDao().insertLoyalty(Loyalty().apply { id = 7; ticketiId = "7"; capped = 1; activated_time = 100 })
        assertEquals(1, db.loyaltyDao().getAllCappedRideData(0, 0, 7).size)
        assertEquals(100L, db.loyaltyDao().loyaltyList.single().activated_time)
    }

    @Test
    fun fareCapsAndSubscriptionsReadBack() {
        val db = db()
        db.faresetDao().addFaresets(listOf(FareCapResponse.Result.Fareset().apply { faresetId = 1; name = "Local" }))
        db.captiersDao().addCapTiers(listOf(FareCapResponse.Result.Captier(accuralEnd = 9L, accuredAmount = 1.0, captierId = 2, name = "Daily")))
        db.thresholdsDao().addThresholds(listOf(FareCapResponse.Result.Threshold(5.0, 2, 1)))
        assertEquals("Local", db.faresetDao().getFareset(1).name)
        assertEquals(1.0, db.captiersDao().getCapTier(2).accuredAmount!!, 0.0)
        assertEquals(5.0, db.thresholdsDao().getThreshold(1).single().amountNeeded!!, 0.0)
        assertEquals(1, db.thresholdsDao().getThresholds(2).size)

        db.subscriptionDao().addSubscriptions(listOf(Result(Card(lastFour = "4242"), "2030-01-01", true, "card", 1,
            10.0, 5.0, 20.0, "Active", 1, 9, 7, 101, 3)))
        assertEquals("4242", db.subscriptionDao().getSubscriptionByWalletContentId(101).card.lastFour)
        db.subscriptionDao().delete()
        assertTrue(db.subscriptionDao().getSubscriptions().isEmpty())
    }

    @Test
    fun tripsAddressesRoutesAndStopsReadBack() {
        val db = db()
        db.recentDAD().addRoute(RecentTripObject().apply { uniqValue = "1.02.03.04.0"; legslist = "[]"; startTime = 10 })
        assertEquals(10L, db.recentDAD().recentTrips.single().startTime)
        db.storedAddressDao().addAddress(StoredAddressObject().apply { stopId = "s1"; name = "Main St"; lat = 1.5 })
        assertEquals("Main St", db.storedAddressDao().storedAddress.single().name)

        db.routesDao().addRoute(Route(id = "r1", shortName = "12", agency = Route.Agency(name = "Metro"), isAddedInFavorite = true))
        val route = db.routesDao().getRoute("r1")
        assertEquals("Metro", route.agency!!.name)
        assertTrue(route.isAddedInFavorite)
        db.stopsDao().addStop(Stop(id = "s1", name = "Main St", code = "12", lat = 1.5))
        assertEquals("12 - Main St", db.stopsDao().getStop("s1", "Main St")!!.fullName)

        // The legacy trips file opens too; the migrations read it.
        assertTrue(TripsDatabase.getDatabase(app)!!.recentDAD().getRecentTrips().isEmpty())
    }

    @Test
    fun version13FileMigratesTo14AndKeepsItsRows() = migratesTo14From(13, VERSION_8_SQL + STEPS_8_TO_13)

    @Test
    fun version8FileMigratesTo14AndKeepsItsRows() = migratesTo14From(8, VERSION_8_SQL)

    private fun migratesTo14From(version: Int, schema: List<String>) {
        val file = app.getDatabasePath(app.getString(R.string.databaseName))
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            schema.forEach { old.execSQL(it) }
            old.execSQL("INSERT INTO products (productId, keytype, price, ticketId, isAddedInFavorite) VALUES ('7', 2, 2.5, 7, 0)")
            old.execSQL("INSERT INTO walletInfo (identifier, ticketIdentifier, instanceCount, slot, agencyId, designator, group_id) VALUES ('101', '7', 1, 0, 0, 0, 0)")
            old.execSQL("INSERT INTO events (identifier, clicked_time, amt_remaining, fare) VALUES ('101', 1000, 0, 2.5)")
            old.version = version
        }

        val db = db()
        val product = db.productsDAO().getProductByProductId("7")
        assertEquals(2.5f, product.price)
        assertNull(product.minCustomValue)
        assertEquals(false, product.isCustomValueEanbled)
        assertEquals("7", db.walletDAO().getWalletContent("101").ticketIdentifier)
        assertEquals(1000L, db.eventsDAO().getEvent("101").clickedTime)
        assertEquals(14, db.openHelper.readableDatabase.version)
    }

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

        /** The steps 8-to-9 through 12-to-13 of AppDatabase. */
        private val STEPS_8_TO_13 = listOf(
            "CREATE TABLE IF NOT EXISTS `StopTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `id` TEXT, `lat` REAL NOT NULL, `locationType` INTEGER NOT NULL, `lon` REAL NOT NULL, `name` TEXT, `vehicleType` INTEGER NOT NULL, `vehicleTypeSet` INTEGER NOT NULL, `wheelchairBoarding` INTEGER NOT NULL, `isAddedInFavorite` INTEGER  NOT NULL DEFAULT 0)",
            "ALTER TABLE products ADD COLUMN transferTicket TEXT DEFAULT null",
            "ALTER TABLE walletInfo ADD COLUMN transferTicket TEXT DEFAULT null",
            "CREATE TABLE IF NOT EXISTS `TransferSyncRequestItem` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `expirationDate` TEXT, `price` REAL, `purchasedDate` INTEGER, `startDate` TEXT, `ticketIdentifier` TEXT)",
            "CREATE TABLE IF NOT EXISTS `RouteTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `agency` TEXT, `bikesAllowed` INTEGER NOT NULL, `color` TEXT, `id` TEXT, `longName` TEXT, `routeBikesAllowed` INTEGER NOT NULL, `shortName` TEXT, `sortOrder` INTEGER NOT NULL, `sortOrderSet` INTEGER NOT NULL, `textColor` TEXT, `alertTopic` TEXT, `type` INTEGER NOT NULL, `isAddedInFavorite` INTEGER NOT NULL)",
            "ALTER TABLE events ADD COLUMN latitude TEXT DEFAULT ''",
            "ALTER TABLE events ADD COLUMN longitude TEXT DEFAULT ''",
            "ALTER TABLE TransferSyncRequestItem ADD COLUMN latitude TEXT DEFAULT ''",
            "ALTER TABLE TransferSyncRequestItem ADD COLUMN longitude TEXT DEFAULT ''",
            "ALTER TABLE products ADD COLUMN productImage TEXT DEFAULT null"
        )
    }
}

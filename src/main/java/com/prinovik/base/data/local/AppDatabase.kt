/*
 * Defines the app's main Room database. The annotation lists the fifteen entity tables, the schema
 * version and the field converters, and each abstract method exposes one DAO. The companion builds
 * one shared instance on the first getDatabase call and hands the same object to every later
 * caller. Before any DAO is used, the registered migrations bring a file at an older schema
 * version up to 14 one step at a time.
 */
package com.prinovik.base.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.prinovik.autobuy.model.CardCoverter
import com.prinovik.autobuy.repo.SubscriptionDao
import com.prinovik.fare_cap.dao.CaptiersDao
import com.prinovik.fare_cap.dao.FaresetDao
import com.prinovik.fare_cap.dao.ThresholdsDao
import com.prinovik.purchase.doa.ProductsDao
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.TransferTicketConverter
import com.prinovik.routes.model.Route.AgencyConverter
import com.prinovik.rta.repo.RoutesDao
import com.prinovik.rta.repo.StopsDao
import com.prinovik.ticketing.doa.EventsDAO
import com.prinovik.ticketing.doa.LoyaltyDao
import com.prinovik.ticketing.doa.TicketHistoryDao
import com.prinovik.ticketing.doa.TransferSyncRequestDAO
import com.prinovik.ticketing.doa.WalletsDAO
import com.prinovik.ticketing.models.AttributesConverter
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.tripplanning.dao.RecentDao
import com.prinovik.tripplanning.dao.StoredAddressDao

// The entity names below stand for the models the tables map to.
import com.prinovik.autobuy.model.Result as Subscription
import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier as Captiers
import com.prinovik.fare_cap.models.FareCapResponse.Result.Fareset as FaresetModel
import com.prinovik.fare_cap.models.FareCapResponse.Result.Threshold as ThresholdModel
import com.prinovik.routes.model.Route as Routes
import com.prinovik.routes.model.Stop as Stops
import com.prinovik.ticketing.models.Events as EventsModel
import com.prinovik.ticketing.models.WalletActivity as TicketHistory
import com.prinovik.ticketing.models.WalletContents as Wallets
import com.prinovik.tripplanning.models.RecentTripObject as GfRoute
import com.prinovik.tripplanning.models.RecentTripObject as GfTripplan
import com.prinovik.tripplanning.models.StoredAddressObject as GfAddress

import org.zalvino.iride.R

/**
 * Version 14 must equal the end of the last registered migration, 13→14. Raising it for a schema
 * change needs a matching Migration in addMigrations, or Room cannot open an older file. With
 * exportSchema false, no schema JSON is written at build time.
 */
@Database(
    entities = [Products::class, EventsModel::class, Routes::class, Stops::class, TicketHistory::class, TransferSyncRequestItem::class, GfTripplan::class, GfAddress::class, GfRoute::class, Wallets::class, Subscription::class, FaresetModel::class, Captiers::class, ThresholdModel::class, Loyalty::class],
    version = 14, exportSchema = false)
/**
 * The converters turn field types that SQLite cannot store directly into column values and back.
 */
@TypeConverters(TransferTicketConverter::class, AttributesConverter::class, AgencyConverter::class, CardCoverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productsDAO(): ProductsDao
    abstract fun eventsDAO(): EventsDAO
    abstract fun walletDAO(): WalletsDAO
    abstract fun ticketHistoryDAO(): TicketHistoryDao
    abstract fun routesDao(): RoutesDao
    abstract fun stopsDao(): StopsDao
    abstract fun transferSyncRequestDAO(): TransferSyncRequestDAO

    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun recentDAD(): RecentDao
    abstract fun storedAddressDao(): StoredAddressDao
    abstract fun faresetDao(): FaresetDao
    abstract fun captiersDao(): CaptiersDao
    abstract fun thresholdsDao(): ThresholdsDao

    abstract fun loyaltyDao(): LoyaltyDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        /**
         * Returns the shared database and builds it on the first call. The return type is
         * nullable, but after the builder has run the value is non-null. Only the application
         * context goes to Room, while the helper-based migrations keep the context passed here.
         */
        internal fun getDatabase(context: Context): AppDatabase? {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    // The three migrations ending at 8 jump from versions 1, 4 and 7 straight to
                    // 8, and RoomDbMigrationHelper does the work. Room prefers the largest steps,
                    // so a file at version 1 runs 1→8 and then each single step from 8 to 14.
                    val migration1To8 : Migration = object : Migration(1, 8) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            RoomDbMigrationHelper().doMigration1To8(context, database)
                        }
                    }
                    val migration4To8 : Migration = object : Migration(4, 8) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            RoomDbMigrationHelper().doMigration4To8(context, database)
                        }
                    }
                    val migration7To8 : Migration = object : Migration(7, 8) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            RoomDbMigrationHelper().doMigration7To8(context, database)
                        }
                    }
                    val migration8To9 : Migration = object : Migration(8, 9) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // IF NOT EXISTS turns this step into a no-op when StopTable is already
                            // present. The columns must match what Room expects for the Stops
                            // entity, or its schema check after migration fails.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `StopTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `id` TEXT, `lat` REAL NOT NULL, `locationType` INTEGER NOT NULL, `lon` REAL NOT NULL, `name` TEXT, `vehicleType` INTEGER NOT NULL, `vehicleTypeSet` INTEGER NOT NULL, `wheelchairBoarding` INTEGER NOT NULL, `isAddedInFavorite` INTEGER  NOT NULL DEFAULT 0)");
                        }
                    }
                    val migration9To10 : Migration = object : Migration(9, 10) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // The new columns default to NULL, so existing product and wallet rows
                            // read as having no transfer ticket. TransferSyncRequestItem is
                            // created with an autoincrement key.
                            database.execSQL("ALTER TABLE products ADD COLUMN transferTicket TEXT DEFAULT null");
                            database.execSQL("ALTER TABLE walletInfo ADD COLUMN transferTicket TEXT DEFAULT null");
                            database.execSQL("CREATE TABLE IF NOT EXISTS `TransferSyncRequestItem` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `expirationDate` TEXT, `price` REAL, `purchasedDate` INTEGER, `startDate` TEXT, `ticketIdentifier` TEXT)");
                        }
                    }
                    val migration10To11 : Migration = object : Migration(10, 11) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            database.execSQL("CREATE TABLE IF NOT EXISTS `RouteTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `agency` TEXT, `bikesAllowed` INTEGER NOT NULL, `color` TEXT, `id` TEXT, `longName` TEXT, `routeBikesAllowed` INTEGER NOT NULL, `shortName` TEXT, `sortOrder` INTEGER NOT NULL, `sortOrderSet` INTEGER NOT NULL, `textColor` TEXT, `alertTopic` TEXT, `type` INTEGER NOT NULL, `isAddedInFavorite` INTEGER NOT NULL)")
                        }
                    }
                    val migration11To12 : Migration = object : Migration(11, 12) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Rows stored before version 12 get an empty text value rather than
                            // NULL for the new coordinate columns.
                            database.execSQL("ALTER TABLE events ADD COLUMN latitude TEXT DEFAULT ''");
                            database.execSQL("ALTER TABLE events ADD COLUMN longitude TEXT DEFAULT ''");
                            database.execSQL("ALTER TABLE TransferSyncRequestItem ADD COLUMN latitude TEXT DEFAULT ''");
                            database.execSQL("ALTER TABLE TransferSyncRequestItem ADD COLUMN longitude TEXT DEFAULT ''");
                        }
                    }
                    val migration12To13 : Migration = object : Migration(12, 13) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            database.execSQL("ALTER TABLE products ADD COLUMN productImage TEXT DEFAULT null");
                        }
                    }
                    val migration13To14 : Migration = object : Migration(13, 14) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // The two custom-value limits default to NULL and the flag column
                            // defaults to 0. As a result, every product stored before version 14
                            // has the flag off.
                            database.execSQL("ALTER TABLE products ADD COLUMN minCustomValue REAL DEFAULT null");
                            database.execSQL("ALTER TABLE products ADD COLUMN maxCustomValue REAL DEFAULT null");
                            database.execSQL("ALTER TABLE products ADD COLUMN isCustomValueEanbled INTEGER DEFAULT 0");
                        }
                    }
                    // A thread that waited on the lock while another thread built the database
                    // must not build a second instance.
                    if (instance == null) {
                        instance = Room.databaseBuilder(context.applicationContext,
                            AppDatabase::class.java, context.getString(R.string.databaseName))
                            .addMigrations(migration1To8,migration4To8,migration7To8,migration8To9, migration9To10, migration10To11, migration11To12, migration12To13, migration13To14)
                            .allowMainThreadQueries().build()
                    }
                }
            }
            return instance
        }
    }
}

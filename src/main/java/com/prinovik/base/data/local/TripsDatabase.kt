/*
 * Defines a second Room database stored in the file RECENT_TRIPS, at schema version 5, with six
 * entities for fare caps, recent trips, stored addresses and subscriptions. getDatabase builds one
 * shared instance lazily under a class lock. It registers three single-step migrations that bring
 * a file at version 2, 3 or 4 up to 5. These migrations are companion fields created once, not
 * rebuilt inside the lock.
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
import com.prinovik.fare_cap.models.FareCapResponse.Result.Fareset
import com.prinovik.tripplanning.dao.RecentDao
import com.prinovik.tripplanning.dao.StoredAddressDao

// The entity names below stand for the models the tables map to.
import com.prinovik.autobuy.model.Result as SubscriptionModel
import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier as Captiers
import com.prinovik.fare_cap.models.FareCapResponse.Result.Threshold as ThresholdModel
import com.prinovik.tripplanning.models.RecentTripObject as GfTripplan
import com.prinovik.tripplanning.models.StoredAddressObject as GfAddress

/**
 * Version 5 equals the end of MIGRATION_4_5. Any schema change to these entities needs version 6
 * and a new migration added in getDatabase.
 */
@Database(entities = [Captiers::class, Fareset::class, ThresholdModel::class, GfTripplan::class, GfAddress::class, SubscriptionModel::class], version = 5, exportSchema = false)
@TypeConverters(CardCoverter::class)
abstract class TripsDatabase : RoomDatabase() {
    abstract fun recentDAD(): RecentDao
    abstract fun storedAddressDao(): StoredAddressDao
    abstract fun faresetDao(): FaresetDao
    abstract fun captiersDao(): CaptiersDao
    abstract fun thresholdsDao(): ThresholdsDao
    abstract fun subscriptionDao(): SubscriptionDao

    companion object {
        @Volatile
        private var instance: TripsDatabase? = null

        /**
         * Adds amountNeeded to Captier as a nullable REAL. A file coming from version 2 first gets
         * Captier from MIGRATION_3_4 without this column and then gains it here, because Room runs
         * 2→3, 3→4 and 4→5 in sequence.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4,5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val version = db.version
                db.execSQL("ALTER TABLE Captier ADD COLUMN amountNeeded REAL")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS subscriptionTable (`card` TEXT NOT NULL, `dateReplenishExpires` TEXT NOT NULL, `isAccountBased` INTEGER NOT NULL, `paymenttype` TEXT NOT NULL, `paymenttypeId` INTEGER NOT NULL, `replenishPrice` REAL NOT NULL, `replenishThreshold` REAL NOT NULL, `replenishValue` REAL NOT NULL, `status` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `walletContentsId` INTEGER, `walletId` INTEGER NOT NULL, PRIMARY KEY(`subscriptionId`))");
            }
        }
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // `order` is back-quoted because ORDER is an SQL keyword. Threshold's composite
                // key on captierId and faresetId allows one row per pair.
                database.execSQL("CREATE TABLE IF NOT EXISTS Captier (`accuralEnd` INTEGER, `accuralStart` INTEGER, `accuredAmount` REAL, `captierId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `order` INTEGER, PRIMARY KEY(`captierId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS Fareset (`faresetId` INTEGER NOT NULL, `name` TEXT, `order` INTEGER, PRIMARY KEY(`faresetId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS Threshold (`amountNeeded` REAL, `captierId` INTEGER NOT NULL, `faresetId` INTEGER NOT NULL, PRIMARY KEY(`captierId`, `faresetId`))");
            }
        }

        /**
         * Uses the same double-checked locking as AppDatabase. The volatile read skips the lock
         * once the database is built, and the inner check stops a waiting thread from creating a
         * second instance. Main-thread queries are allowed, so callers may read from the UI thread
         * synchronously.
         */
        internal fun getDatabase(context: Context): TripsDatabase? {
            if (instance == null) {
                synchronized(TripsDatabase::class.java) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(context.applicationContext,
                            TripsDatabase::class.java, "RECENT_TRIPS")
                            .addMigrations(MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5)

                            .allowMainThreadQueries().build()
                    }
                }
            }
            return instance
        }
    }

}

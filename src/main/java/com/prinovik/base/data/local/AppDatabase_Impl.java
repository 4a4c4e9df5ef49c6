/*
 * Room calls createOpenHelper when the database is built, and the returned helper carries the
 * version, identity hash and callbacks below. On a new file it runs createAllTables and then
 * onCreate. On an older file it runs the migrations and then onValidateSchema, and on every open
 * it checks the identity hash before onOpen records the connection and starts change tracking. The
 * create, drop, validation, tracker and clear code all name the same 14 tables. The DAO getters
 * build their implementations on first use, bind each to this database and cache it in a volatile
 * field.
 */
package com.prinovik.base.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prinovik.autobuy.repo.SubscriptionDao;
import com.prinovik.autobuy.repo.SubscriptionDao_AppDatabase_Impl;
import com.prinovik.fare_cap.dao.CaptiersDao;
import com.prinovik.fare_cap.dao.CaptiersDao_AppDatabase_Impl;
import com.prinovik.fare_cap.dao.FaresetDao;
import com.prinovik.fare_cap.dao.FaresetDao_AppDatabase_Impl;
import com.prinovik.fare_cap.dao.ThresholdsDao;
import com.prinovik.fare_cap.dao.ThresholdsDao_AppDatabase_Impl;
import com.prinovik.purchase.doa.ProductsDao;
import com.prinovik.purchase.doa.ProductsDao_Impl;
import com.prinovik.rta.repo.RoutesDao;
import com.prinovik.rta.repo.RoutesDao_Impl;
import com.prinovik.rta.repo.StopsDao;
import com.prinovik.rta.repo.StopsDao_Impl;
import com.prinovik.ticketing.doa.EventsDAO;
import com.prinovik.ticketing.doa.EventsDAO_Impl;
import com.prinovik.ticketing.doa.LoyaltyDao;
import com.prinovik.ticketing.doa.LoyaltyDao_Impl;
import com.prinovik.ticketing.doa.TicketHistoryDao;
import com.prinovik.ticketing.doa.TicketHistoryDao_Impl;
import com.prinovik.ticketing.doa.TransferSyncRequestDAO;
import com.prinovik.ticketing.doa.TransferSyncRequestDAO_Impl;
import com.prinovik.ticketing.doa.WalletsDAO;
import com.prinovik.ticketing.doa.WalletsDAO_Impl;
import com.prinovik.tripplanning.dao.RecentDao;
import com.prinovik.tripplanning.dao.RecentDao_TripsDatabase_Impl;
import com.prinovik.tripplanning.dao.StoredAddressDao;
import com.prinovik.tripplanning.dao.StoredAddressDao_AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * AppDatabase as Room builds it, written by hand in the style of the generated DAO classes. The
 * open helper creates the version 14 tables in the layout the migrations leave
 * (RoomDbMigrationHelper and the steps in AppDatabase), so a file migrated from version 8 to 13
 * passes the same check as a new one. Each DAO getter hands out one shared DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is written once, inside the synchronized block of its getter.
  // Because it is volatile, the unlocked first read in the getter sees either null or a fully
  // built DAO, never one still under construction.
  private volatile ProductsDao _productsDAO;

  private volatile EventsDAO _eventsDAO;

  private volatile WalletsDAO _walletDAO;

  private volatile TicketHistoryDao _ticketHistoryDAO;

  // Holds the shared RoutesDao that routesDao builds around this database on its first call.
  private volatile RoutesDao _routesDao;

  private volatile StopsDao _stopsDao;

  private volatile TransferSyncRequestDAO _transferSyncRequestDAO;

  // Holds the single SubscriptionDao handed to every caller. Its REPLACE inserts overwrite rows of
  // subscriptionTable by subscriptionId, the key declared in the create statement below.
  private volatile SubscriptionDao _subscriptionDao;

  // Holds the RecentDao that recentDAD builds from RecentDao_TripsDatabase_Impl, bound to this
  // AppDatabase.
  private volatile RecentDao _recentDAD;

  private volatile StoredAddressDao _storedAddressDao;

  private volatile FaresetDao _faresetDao;

  private volatile CaptiersDao _captiersDao;

  private volatile ThresholdsDao _thresholdsDao;

  private volatile LoyaltyDao _loyaltyDao;

  // Room calls this once while setting the database up. The helper it returns opens the file only
  // on first access, so none of the delegate methods below run until the first read or write.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 14 with the file's user_version. A file at 0 is new and gets
    // createAllTables, a lower version runs the migrations, and an equal one opens directly. The
    // hash passed after the delegate must equal the one createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs on a new file, and again after dropAllTables when Room falls back to a destructive
      // migration. With IF NOT EXISTS, a table already present in the file is left as it is and
      // not recreated.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // products autoincrements _id. Columns declared without NOT NULL (faresetId,
        // expirationType, expirationTime, transferTicket, productImage, the custom value pair and
        // isCustomValueEanbled) read back as nullable, which is what the products check expects,
        // whatever DEFAULT they carry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `productId` TEXT, `keytype` INTEGER NOT NULL DEFAULT 0, `barcodeTimer` INTEGER NOT NULL DEFAULT 0, `designator` TEXT, `displayOrder` INTEGER  NOT NULL DEFAULT 0, `fare_code` TEXT, `isActivationOnly` INTEGER NOT NULL DEFAULT 0, `isBonusRideEnabled` INTEGER NOT NULL DEFAULT 0, `isCappedRideEnabled` INTEGER NOT NULL DEFAULT 0, `offeringId` INTEGER NOT NULL DEFAULT 0, `price` FLOAT NOT NULL, `productDescription` TEXT, `ticketId` INTEGER NOT NULL DEFAULT null, `ticketSubTypeId` TEXT, `ticketTypeDescription` TEXT, `ticketTypeId` TEXT, `isAddedInFavorite` INTEGER NOT NULL  DEFAULT null , `brt_timer` INTEGER NOT NULL DEFAULT 0, `is_brt_enabled` INTEGER NOT NULL DEFAULT 0, `isSubscribable` INTEGER NOT NULL DEFAULT 0, `replenishThreshold` TEXT, `replenishValueMin` TEXT, `faresetId` INTEGER  DEFAULT 0, `passbackTime` INTEGER NOT NULL DEFAULT 0,`expirationType` INTEGER , `expirationTime` INTEGER, `transferTicket` TEXT DEFAULT null, `productImage` TEXT DEFAULT null, `minCustomValue` REAL DEFAULT null, `maxCustomValue` REAL DEFAULT null, `isCustomValueEanbled` INTEGER DEFAULT 0)");
        // For shared column names, walletInfo sets nullability differently from products. Here
        // expirationType and expirationTime are NOT NULL while barcodeTimer is nullable, the
        // reverse of products, and the walletInfo check mirrors each of these flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `walletInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `ticketIdentifier` TEXT, `type` TEXT, `description` TEXT, `balance` TEXT, `instanceCount` INTEGER NOT NULL, `slot` INTEGER NOT NULL, `status` TEXT, `attributes` TEXT, `agencyId` INTEGER NOT NULL, `designator` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `purchasedDate` INTEGER NOT NULL DEFAULT 0, `fare` REAL, `valueOriginal` REAL NOT NULL DEFAULT 0, `valueRemaining` REAL NOT NULL DEFAULT 0, `ticketFarecode` TEXT, `barcodeTimer` INTEGER, `productDescription` TEXT, `ticketTypeId` INTEGER, `ticketSubTypeId` INTEGER, `isBRTEnabled` INTEGER NOT NULL DEFAULT 0, `expirationType` INTEGER NOT NULL DEFAULT 0, `expirationTime` INTEGER NOT NULL DEFAULT 0, `price` FLOAT NOT NULL DEFAULT 0, `brt_timer` INTEGER NOT NULL DEFAULT 0, `startDate` TEXT, `activation_date` TEXT, `expiration_date` TEXT, `activationType` TEXT, `ticketEffectiveDate` INTEGER NOT NULL DEFAULT 0, `ticketExpiryDate` INTEGER NOT NULL DEFAULT 0, `activationCount` INTEGER  DEFAULT 0, `last_activation_time` INTEGER NOT NULL DEFAULT 0, `isHistory` INTEGER DEFAULT 0, `timeout` INTEGER NOT NULL DEFAULT 0, `member` TEXT, `ticketGroup` TEXT, `track` TEXT, `visible_status` TEXT, `stationId` TEXT, `stationName` TEXT, `stationAddress` TEXT, `direction` TEXT, `route` TEXT, `last_activation_type` TEXT, `activityType` TEXT, `brt_data` TEXT, `isSubscribable` INTEGER NOT NULL DEFAULT 0, `replenishThreshold` TEXT, `replenishValueMin` TEXT, `transferTicket` TEXT DEFAULT null)");
        // Makes identifier unique across wallet rows, so a second row with the same identifier
        // conflicts on insert. SQLite still allows several rows whose identifier is null. The
        // walletInfo check expects exactly this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_walletInfo_identifier` ON `walletInfo` (`identifier`)");
        // The key here is activated_time, which autoincrements when an insert gives no value. _id
        // is an ordinary NOT NULL column defaulting to 0, so many rows may share the same _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoyaltyProgram` (`_id` INTEGER NOT NULL DEFAULT 0, `ticket_id` TEXT, `capped` INTEGER NOT NULL DEFAULT 0, `bonus` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `activated_time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `productid` TEXT, `wallet_id` TEXT)");
        // events autoincrements _id. latitude and longitude fall back to an empty string when an
        // insert omits them, while clicked_time, amt_remaining and fare have no default and must
        // be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`direction` TEXT, `route` TEXT, `stationAddress` TEXT, `stationName` TEXT, `stationId` TEXT, `activityType` TEXT, `activationType` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `ticket_id` TEXT, `type` TEXT, `clicked_time` INTEGER NOT NULL, `amt_remaining` REAL NOT NULL, `fare` REAL NOT NULL, `latitude` TEXT DEFAULT '', `longitude` TEXT DEFAULT '')");
        // Keyed by activityId, not _id. Two rows may share an _id, but a second row with an
        // existing activityId conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WalletActivitiesHistory` (`_id` INTEGER NOT NULL, `activityId` INTEGER NOT NULL, `activityTypeId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `event` TEXT, `amountCharged` REAL NOT NULL, `amountRemaining` REAL NOT NULL, `activationType` TEXT, `stationId` TEXT, `stationName` TEXT, `stationAddress` TEXT, `route` TEXT, `direction` TEXT, `ticketDescription` TEXT, PRIMARY KEY(`activityId`))");
        // Every column except walletContentsId is NOT NULL, so a Result with any other field null
        // fails to insert. subscriptionId is the key SubscriptionDao's REPLACE inserts overwrite,
        // and walletContentsId is the column its lookup filters on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionTable` (`card` TEXT NOT NULL, `dateReplenishExpires` TEXT NOT NULL, `isAccountBased` INTEGER NOT NULL, `paymenttype` TEXT NOT NULL, `paymenttypeId` INTEGER NOT NULL, `replenishPrice` REAL NOT NULL, `replenishThreshold` REAL NOT NULL, `replenishValue` REAL NOT NULL, `status` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `walletContentsId` INTEGER, `walletId` INTEGER NOT NULL, PRIMARY KEY(`subscriptionId`))");
        // order is backquoted because ORDER is an SQL keyword. amountNeeded defaults to 0 but
        // stays nullable, and captierId is the only required column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Captier` (`accuralEnd` INTEGER, `accuralStart` INTEGER, `accuredAmount` REAL, `captierId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `order` INTEGER, `amountNeeded` REAL DEFAULT 0, PRIMARY KEY(`captierId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Fareset` (`faresetId` INTEGER NOT NULL, `name` TEXT, `order` INTEGER, PRIMARY KEY(`faresetId`))");
        // Composite key of captierId then faresetId, so each pair occurs at most once. The same
        // captierId may appear with many faresetIds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Threshold` (`amountNeeded` REAL, `captierId` INTEGER NOT NULL, `faresetId` INTEGER NOT NULL, PRIMARY KEY(`captierId`, `faresetId`))");
        // Every column is NOT NULL with no default, so each insert must supply all ten. stopId is
        // a TEXT key, and a new row with an existing stopId conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STORED_ADDRESS` (`stopId` TEXT NOT NULL, `name` TEXT NOT NULL, `stopCode` TEXT NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `arrival` INTEGER NOT NULL, `departure` INTEGER NOT NULL, `stopIndex` INTEGER NOT NULL, `stopSequence` INTEGER NOT NULL, `vertexType` INTEGER NOT NULL, PRIMARY KEY(`stopId`))");
        // uniqValue is a TEXT key defaulting to 0, so an insert that omits it stores that default.
        // A second such insert then collides on the key. Every other column is NOT NULL too, and
        // legslist is kept as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (`uniqValue` TEXT NOT NULL DEFAULT 0, `fare` TEXT NOT NULL DEFAULT '', `walkDistance` REAL NOT NULL, `transitTime` INTEGER NOT NULL, `walkTime` INTEGER NOT NULL, `waitingTime` INTEGER NOT NULL, `walkLimitExceeded` INTEGER NOT NULL, `elevationGained` INTEGER NOT NULL, `tooSloped` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `transfers` INTEGER NOT NULL, `legslist` TEXT NOT NULL, `elevationLost` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startAddress` TEXT NOT NULL, `endingAddres` TEXT NOT NULL, PRIMARY KEY(`uniqValue`))");
        // autoKey is a surrogate key, and id is nullable and not unique, so the same stop id can
        // appear in several rows. isAddedInFavorite defaults to 0 when an insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StopTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `id` TEXT, `lat` REAL NOT NULL, `locationType` INTEGER NOT NULL, `lon` REAL NOT NULL, `name` TEXT, `vehicleType` INTEGER NOT NULL, `vehicleTypeSet` INTEGER NOT NULL, `wheelchairBoarding` INTEGER NOT NULL, `isAddedInFavorite` INTEGER  NOT NULL DEFAULT 0)");
        // keyId is INTEGER PRIMARY KEY without NOT NULL. SQLite still fills it from the rowid when
        // null is inserted, but reports it as nullable, which is why the check expects notNull
        // false for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferSyncRequestItem` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT, `expirationDate` TEXT, `price` REAL, `purchasedDate` INTEGER, `startDate` TEXT, `ticketIdentifier` TEXT, `latitude` TEXT DEFAULT '', `longitude` TEXT DEFAULT '')");
        // Unlike StopTable, isAddedInFavorite here has no default, so every insert must supply it.
        // alertTopic and the other text columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RouteTable` (`autoKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `agency` TEXT, `bikesAllowed` INTEGER NOT NULL, `color` TEXT, `id` TEXT, `longName` TEXT, `routeBikesAllowed` INTEGER NOT NULL, `shortName` TEXT, `sortOrder` INTEGER NOT NULL, `sortOrderSet` INTEGER NOT NULL, `textColor` TEXT, `alertTopic` TEXT, `type` INTEGER NOT NULL, `isAddedInFavorite` INTEGER NOT NULL)");
        // Room's own table for the identity hash. It is missing from the drop, tracker and clear
        // lists, so its row survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under id 42, the row Room reads when it checks identity on
        // open. It must stay equal to the hash given to RoomOpenHelper, or the open fails with
        // Room's integrity error. INSERT OR REPLACE overwrites the row left by an earlier layout
        // after a destructive rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4d7603ea07f8699d9865775576fe91a')");
      }

      // Called when Room falls back to a destructive migration. It drops the 14 tables and leaves
      // room_master_table in place, and RoomOpenHelper then runs createAllTables to rebuild them
      // empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `walletInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LoyaltyProgram`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `WalletActivitiesHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriptionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `Captier`");
        _db.execSQL("DROP TABLE IF EXISTS `Fareset`");
        _db.execSQL("DROP TABLE IF EXISTS `Threshold`");
        _db.execSQL("DROP TABLE IF EXISTS `STORED_ADDRESS`");
        _db.execSQL("DROP TABLE IF EXISTS `RECENT_TRIPS`");
        _db.execSQL("DROP TABLE IF EXISTS `StopTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TransferSyncRequestItem`");
        _db.execSQL("DROP TABLE IF EXISTS `RouteTable`");
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added. The indexed loop runs them in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so every callback sees the full set of tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after the identity hash check and after any migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase before the tracker and callbacks run, so work
        // they start finds the database open.
        mDatabase = _db;
        // Starts change tracking for the tables listed in createInvalidationTracker, so observers
        // hear about later writes to them.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Empty. RoomOpenHelper calls it before the migration steps, and nothing is prepared then.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Empty. It is called once the migrations have run and onValidateSchema has passed, and no
      // follow-up work runs.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table with the layout the migrations leave, after a migration and when a
      // file without Room's identity table is opened. Column types are compared by affinity.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected products layout, keyed by column name, so the order of put calls is irrelevant.
        // Each Column gives name, declared type, notNull, key position (0 when outside the key)
        // and no default. A missing, extra or differing column fails, and the size hint 32 equals
        // the column count.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(32);
        // notNull with key position 1, matching the single-column autoincrement key in the create
        // statement.
        _columnsProducts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("keytype", new TableInfo.Column("keytype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("barcodeTimer", new TableInfo.Column("barcodeTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("designator", new TableInfo.Column("designator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("fare_code", new TableInfo.Column("fare_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isActivationOnly", new TableInfo.Column("isActivationOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isBonusRideEnabled", new TableInfo.Column("isBonusRideEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isCappedRideEnabled", new TableInfo.Column("isCappedRideEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("offeringId", new TableInfo.Column("offeringId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared FLOAT, which Room reduces to REAL affinity. A migrated products table whose
        // price was declared REAL therefore passes as well.
        _columnsProducts.put("price", new TableInfo.Column("price", "FLOAT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productDescription", new TableInfo.Column("productDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected NOT NULL as in the create statement, so a migrated table where ticketId allowed
        // null fails here.
        _columnsProducts.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ticketSubTypeId", new TableInfo.Column("ticketSubTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ticketTypeDescription", new TableInfo.Column("ticketTypeDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ticketTypeId", new TableInfo.Column("ticketTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isAddedInFavorite", new TableInfo.Column("isAddedInFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("brt_timer", new TableInfo.Column("brt_timer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_brt_enabled", new TableInfo.Column("is_brt_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isSubscribable", new TableInfo.Column("isSubscribable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("replenishThreshold", new TableInfo.Column("replenishThreshold", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("replenishValueMin", new TableInfo.Column("replenishValueMin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable because its create clause has DEFAULT 0 but no NOT NULL; a default alone does
        // not make a column required.
        _columnsProducts.put("faresetId", new TableInfo.Column("faresetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("passbackTime", new TableInfo.Column("passbackTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable in products. The walletInfo check below expects the same column name as
        // notNull, matching its own create statement.
        _columnsProducts.put("expirationType", new TableInfo.Column("expirationType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("transferTicket", new TableInfo.Column("transferTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productImage", new TableInfo.Column("productImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("minCustomValue", new TableInfo.Column("minCustomValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("maxCustomValue", new TableInfo.Column("maxCustomValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isCustomValueEanbled", new TableInfo.Column("isCustomValueEanbled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The sets are empty but not null, so they still take part in the comparison: an extra
        // index or foreign key on the file's products table fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        // The first table that differs ends the check, so only one mismatch is reported per
        // attempt and later tables go unexamined.
        if (!_infoProducts.equals(_existingProducts)) {
          // The message names the table and prints both layouts. RoomOpenHelper turns an invalid
          // result into an IllegalStateException, so the open or migration stops instead of using
          // a mismatched table.
          return new RoomOpenHelper.ValidationResult(false, "products.\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Expected walletInfo layout; the size hint 53 equals its column count.
        final HashMap<String, TableInfo.Column> _columnsWalletInfo = new HashMap<String, TableInfo.Column>(53);
        _columnsWalletInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketIdentifier", new TableInfo.Column("ticketIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("instanceCount", new TableInfo.Column("instanceCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("slot", new TableInfo.Column("slot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("agencyId", new TableInfo.Column("agencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("designator", new TableInfo.Column("designator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // purchasedDate is declared NOT NULL DEFAULT 0, so it is expected notNull. A file where it
        // allowed null fails even though the default matches.
        _columnsWalletInfo.put("purchasedDate", new TableInfo.Column("purchasedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("fare", new TableInfo.Column("fare", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("valueOriginal", new TableInfo.Column("valueOriginal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("valueRemaining", new TableInfo.Column("valueRemaining", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketFarecode", new TableInfo.Column("ticketFarecode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // barcodeTimer has no NOT NULL here, so it is expected nullable, unlike barcodeTimer in
        // products.
        _columnsWalletInfo.put("barcodeTimer", new TableInfo.Column("barcodeTimer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("productDescription", new TableInfo.Column("productDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketTypeId", new TableInfo.Column("ticketTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketSubTypeId", new TableInfo.Column("ticketSubTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("isBRTEnabled", new TableInfo.Column("isBRTEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL in walletInfo, in contrast to the nullable expirationType expected for
        // products.
        _columnsWalletInfo.put("expirationType", new TableInfo.Column("expirationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // FLOAT NOT NULL DEFAULT 0 is checked as notNull with REAL affinity; the default itself is
        // not compared.
        _columnsWalletInfo.put("price", new TableInfo.Column("price", "FLOAT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("brt_timer", new TableInfo.Column("brt_timer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("activation_date", new TableInfo.Column("activation_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("expiration_date", new TableInfo.Column("expiration_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("activationType", new TableInfo.Column("activationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketEffectiveDate", new TableInfo.Column("ticketEffectiveDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketExpiryDate", new TableInfo.Column("ticketExpiryDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // activationCount has DEFAULT 0 but no NOT NULL, so it is expected nullable, and the same
        // holds for isHistory.
        _columnsWalletInfo.put("activationCount", new TableInfo.Column("activationCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("last_activation_time", new TableInfo.Column("last_activation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("member", new TableInfo.Column("member", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("ticketGroup", new TableInfo.Column("ticketGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("track", new TableInfo.Column("track", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("visible_status", new TableInfo.Column("visible_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("stationAddress", new TableInfo.Column("stationAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("last_activation_type", new TableInfo.Column("last_activation_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("activityType", new TableInfo.Column("activityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("brt_data", new TableInfo.Column("brt_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("isSubscribable", new TableInfo.Column("isSubscribable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("replenishThreshold", new TableInfo.Column("replenishThreshold", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("replenishValueMin", new TableInfo.Column("replenishValueMin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInfo.put("transferTicket", new TableInfo.Column("transferTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletInfo = new HashSet<TableInfo.ForeignKey>(0);
        // walletInfo is the only table expecting an index, and the set is sized for that one.
        final HashSet<TableInfo.Index> _indicesWalletInfo = new HashSet<TableInfo.Index>(1);
        // Name, unique flag, column list and sort order must all match the index in the file. ASC
        // is what SQLite reports for an index column declared without an order.
        _indicesWalletInfo.add(new TableInfo.Index("index_walletInfo_identifier", true, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoWalletInfo = new TableInfo("walletInfo", _columnsWalletInfo, _foreignKeysWalletInfo, _indicesWalletInfo);
        final TableInfo _existingWalletInfo = TableInfo.read(_db, "walletInfo");
        if (!_infoWalletInfo.equals(_existingWalletInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "walletInfo.\n"
                  + " Expected:\n" + _infoWalletInfo + "\n"
                  + " Found:\n" + _existingWalletInfo);
        }
        // Expected LoyaltyProgram layout with 8 columns.
        final HashMap<String, TableInfo.Column> _columnsLoyaltyProgram = new HashMap<String, TableInfo.Column>(8);
        // _id is notNull but at key position 0, so it is not part of the key.
        _columnsLoyaltyProgram.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("capped", new TableInfo.Column("capped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("bonus", new TableInfo.Column("bonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // activated_time carries key position 1, matching the create statement that makes it the
        // autoincrement key.
        _columnsLoyaltyProgram.put("activated_time", new TableInfo.Column("activated_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("productid", new TableInfo.Column("productid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyaltyProgram.put("wallet_id", new TableInfo.Column("wallet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoyaltyProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoyaltyProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoyaltyProgram = new TableInfo("LoyaltyProgram", _columnsLoyaltyProgram, _foreignKeysLoyaltyProgram, _indicesLoyaltyProgram);
        final TableInfo _existingLoyaltyProgram = TableInfo.read(_db, "LoyaltyProgram");
        if (!_infoLoyaltyProgram.equals(_existingLoyaltyProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "LoyaltyProgram.\n"
                  + " Expected:\n" + _infoLoyaltyProgram + "\n"
                  + " Found:\n" + _existingLoyaltyProgram);
        }
        // Expected events layout. The puts follow the create statement's column order, though the
        // map ignores order.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(16);
        _columnsEvents.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("stationAddress", new TableInfo.Column("stationAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("activityType", new TableInfo.Column("activityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("activationType", new TableInfo.Column("activationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _id is the sole key, at position 1.
        _columnsEvents.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("clicked_time", new TableInfo.Column("clicked_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // amt_remaining is required, like clicked_time and fare; a migrated events table that
        // allowed null in any of them fails.
        _columnsEvents.put("amt_remaining", new TableInfo.Column("amt_remaining", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("fare", new TableInfo.Column("fare", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, and its empty-string default is not compared, so a file without that default
        // still passes.
        _columnsEvents.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events.\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Expected WalletActivitiesHistory layout with 15 columns.
        final HashMap<String, TableInfo.Column> _columnsWalletActivitiesHistory = new HashMap<String, TableInfo.Column>(15);
        // _id is notNull but outside the key; activityId below is the key.
        _columnsWalletActivitiesHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("activityTypeId", new TableInfo.Column("activityTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("amountCharged", new TableInfo.Column("amountCharged", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("amountRemaining", new TableInfo.Column("amountRemaining", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("activationType", new TableInfo.Column("activationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("stationAddress", new TableInfo.Column("stationAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletActivitiesHistory.put("ticketDescription", new TableInfo.Column("ticketDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletActivitiesHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletActivitiesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletActivitiesHistory = new TableInfo("WalletActivitiesHistory", _columnsWalletActivitiesHistory, _foreignKeysWalletActivitiesHistory, _indicesWalletActivitiesHistory);
        final TableInfo _existingWalletActivitiesHistory = TableInfo.read(_db, "WalletActivitiesHistory");
        if (!_infoWalletActivitiesHistory.equals(_existingWalletActivitiesHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletActivitiesHistory.\n"
                  + " Expected:\n" + _infoWalletActivitiesHistory + "\n"
                  + " Found:\n" + _existingWalletActivitiesHistory);
        }
        // Expected subscriptionTable layout, 14 columns, matching the rows SubscriptionDao reads
        // and writes.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionTable = new HashMap<String, TableInfo.Column>(14);
        _columnsSubscriptionTable.put("card", new TableInfo.Column("card", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("dateReplenishExpires", new TableInfo.Column("dateReplenishExpires", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("isAccountBased", new TableInfo.Column("isAccountBased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("paymenttype", new TableInfo.Column("paymenttype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("paymenttypeId", new TableInfo.Column("paymenttypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("replenishPrice", new TableInfo.Column("replenishPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("replenishThreshold", new TableInfo.Column("replenishThreshold", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("replenishValue", new TableInfo.Column("replenishValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // subscriptionId is the single key column, the one REPLACE inserts match on.
        _columnsSubscriptionTable.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only nullable column in subscriptionTable, so a subscription row need not be tied to
        // wallet contents.
        _columnsSubscriptionTable.put("walletContentsId", new TableInfo.Column("walletContentsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("walletId", new TableInfo.Column("walletId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionTable = new TableInfo("subscriptionTable", _columnsSubscriptionTable, _foreignKeysSubscriptionTable, _indicesSubscriptionTable);
        final TableInfo _existingSubscriptionTable = TableInfo.read(_db, "subscriptionTable");
        if (!_infoSubscriptionTable.equals(_existingSubscriptionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriptionTable.\n"
                  + " Expected:\n" + _infoSubscriptionTable + "\n"
                  + " Found:\n" + _existingSubscriptionTable);
        }
        // Expected Captier layout with 8 columns.
        final HashMap<String, TableInfo.Column> _columnsCaptier = new HashMap<String, TableInfo.Column>(8);
        _columnsCaptier.put("accuralEnd", new TableInfo.Column("accuralEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("accuralStart", new TableInfo.Column("accuralStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("accuredAmount", new TableInfo.Column("accuredAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("captierId", new TableInfo.Column("captierId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key is the bare column name; the backquotes exist only in the create SQL.
        _columnsCaptier.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // amountNeeded is nullable despite its DEFAULT 0, as in the create statement.
        _columnsCaptier.put("amountNeeded", new TableInfo.Column("amountNeeded", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaptier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCaptier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCaptier = new TableInfo("Captier", _columnsCaptier, _foreignKeysCaptier, _indicesCaptier);
        final TableInfo _existingCaptier = TableInfo.read(_db, "Captier");
        if (!_infoCaptier.equals(_existingCaptier)) {
          return new RoomOpenHelper.ValidationResult(false, "Captier.\n"
                  + " Expected:\n" + _infoCaptier + "\n"
                  + " Found:\n" + _existingCaptier);
        }
        // Expected Fareset layout: faresetId as key, name and order nullable.
        final HashMap<String, TableInfo.Column> _columnsFareset = new HashMap<String, TableInfo.Column>(3);
        _columnsFareset.put("faresetId", new TableInfo.Column("faresetId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareset.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFareset.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFareset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFareset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFareset = new TableInfo("Fareset", _columnsFareset, _foreignKeysFareset, _indicesFareset);
        final TableInfo _existingFareset = TableInfo.read(_db, "Fareset");
        if (!_infoFareset.equals(_existingFareset)) {
          return new RoomOpenHelper.ValidationResult(false, "Fareset.\n"
                  + " Expected:\n" + _infoFareset + "\n"
                  + " Found:\n" + _existingFareset);
        }
        // Expected Threshold layout with a two-column key.
        final HashMap<String, TableInfo.Column> _columnsThreshold = new HashMap<String, TableInfo.Column>(3);
        _columnsThreshold.put("amountNeeded", new TableInfo.Column("amountNeeded", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // captierId is first in PRIMARY KEY(captierId, faresetId), hence position 1; swapping the
        // order in the create statement would fail this check.
        _columnsThreshold.put("captierId", new TableInfo.Column("captierId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // faresetId is second in the key, hence position 2.
        _columnsThreshold.put("faresetId", new TableInfo.Column("faresetId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreshold = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreshold = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThreshold = new TableInfo("Threshold", _columnsThreshold, _foreignKeysThreshold, _indicesThreshold);
        final TableInfo _existingThreshold = TableInfo.read(_db, "Threshold");
        if (!_infoThreshold.equals(_existingThreshold)) {
          return new RoomOpenHelper.ValidationResult(false, "Threshold.\n"
                  + " Expected:\n" + _infoThreshold + "\n"
                  + " Found:\n" + _existingThreshold);
        }
        // Expected STORED_ADDRESS layout; all 10 columns are notNull.
        final HashMap<String, TableInfo.Column> _columnsSTOREDADDRESS = new HashMap<String, TableInfo.Column>(10);
        // stopId is a TEXT key at position 1.
        _columnsSTOREDADDRESS.put("stopId", new TableInfo.Column("stopId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("stopCode", new TableInfo.Column("stopCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("arrival", new TableInfo.Column("arrival", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("departure", new TableInfo.Column("departure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("stopIndex", new TableInfo.Column("stopIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("stopSequence", new TableInfo.Column("stopSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTOREDADDRESS.put("vertexType", new TableInfo.Column("vertexType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSTOREDADDRESS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSTOREDADDRESS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSTOREDADDRESS = new TableInfo("STORED_ADDRESS", _columnsSTOREDADDRESS, _foreignKeysSTOREDADDRESS, _indicesSTOREDADDRESS);
        final TableInfo _existingSTOREDADDRESS = TableInfo.read(_db, "STORED_ADDRESS");
        if (!_infoSTOREDADDRESS.equals(_existingSTOREDADDRESS)) {
          return new RoomOpenHelper.ValidationResult(false, "STORED_ADDRESS.\n"
                  + " Expected:\n" + _infoSTOREDADDRESS + "\n"
                  + " Found:\n" + _existingSTOREDADDRESS);
        }
        // Expected RECENT_TRIPS layout; all 17 columns are notNull.
        final HashMap<String, TableInfo.Column> _columnsRECENTTRIPS = new HashMap<String, TableInfo.Column>(17);
        // uniqValue is the TEXT key at position 1.
        _columnsRECENTTRIPS.put("uniqValue", new TableInfo.Column("uniqValue", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // fare is TEXT and notNull; its empty-string default is not compared.
        _columnsRECENTTRIPS.put("fare", new TableInfo.Column("fare", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("walkDistance", new TableInfo.Column("walkDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("transitTime", new TableInfo.Column("transitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("walkTime", new TableInfo.Column("walkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("waitingTime", new TableInfo.Column("waitingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("walkLimitExceeded", new TableInfo.Column("walkLimitExceeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("elevationGained", new TableInfo.Column("elevationGained", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("tooSloped", new TableInfo.Column("tooSloped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("transfers", new TableInfo.Column("transfers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("legslist", new TableInfo.Column("legslist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("elevationLost", new TableInfo.Column("elevationLost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("startAddress", new TableInfo.Column("startAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRECENTTRIPS.put("endingAddres", new TableInfo.Column("endingAddres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRECENTTRIPS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRECENTTRIPS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRECENTTRIPS = new TableInfo("RECENT_TRIPS", _columnsRECENTTRIPS, _foreignKeysRECENTTRIPS, _indicesRECENTTRIPS);
        final TableInfo _existingRECENTTRIPS = TableInfo.read(_db, "RECENT_TRIPS");
        if (!_infoRECENTTRIPS.equals(_existingRECENTTRIPS)) {
          return new RoomOpenHelper.ValidationResult(false, "RECENT_TRIPS.\n"
                  + " Expected:\n" + _infoRECENTTRIPS + "\n"
                  + " Found:\n" + _existingRECENTTRIPS);
        }
        // Expected StopTable layout with 11 columns.
        final HashMap<String, TableInfo.Column> _columnsStopTable = new HashMap<String, TableInfo.Column>(11);
        _columnsStopTable.put("autoKey", new TableInfo.Column("autoKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is nullable and outside the key; autoKey above is the key.
        _columnsStopTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("locationType", new TableInfo.Column("locationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("vehicleType", new TableInfo.Column("vehicleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("vehicleTypeSet", new TableInfo.Column("vehicleTypeSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTable.put("wheelchairBoarding", new TableInfo.Column("wheelchairBoarding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull, matching NOT NULL DEFAULT 0 in the create statement.
        _columnsStopTable.put("isAddedInFavorite", new TableInfo.Column("isAddedInFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopTable = new TableInfo("StopTable", _columnsStopTable, _foreignKeysStopTable, _indicesStopTable);
        final TableInfo _existingStopTable = TableInfo.read(_db, "StopTable");
        if (!_infoStopTable.equals(_existingStopTable)) {
          return new RoomOpenHelper.ValidationResult(false, "StopTable.\n"
                  + " Expected:\n" + _infoStopTable + "\n"
                  + " Found:\n" + _existingStopTable);
        }
        // Expected TransferSyncRequestItem layout; every column, the key included, is nullable.
        final HashMap<String, TableInfo.Column> _columnsTransferSyncRequestItem = new HashMap<String, TableInfo.Column>(8);
        // notNull false with key position 1, which is how SQLite reports an INTEGER PRIMARY KEY
        // declared without NOT NULL.
        _columnsTransferSyncRequestItem.put("keyId", new TableInfo.Column("keyId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("purchasedDate", new TableInfo.Column("purchasedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("ticketIdentifier", new TableInfo.Column("ticketIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferSyncRequestItem.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferSyncRequestItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferSyncRequestItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferSyncRequestItem = new TableInfo("TransferSyncRequestItem", _columnsTransferSyncRequestItem, _foreignKeysTransferSyncRequestItem, _indicesTransferSyncRequestItem);
        final TableInfo _existingTransferSyncRequestItem = TableInfo.read(_db, "TransferSyncRequestItem");
        if (!_infoTransferSyncRequestItem.equals(_existingTransferSyncRequestItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TransferSyncRequestItem.\n"
                  + " Expected:\n" + _infoTransferSyncRequestItem + "\n"
                  + " Found:\n" + _existingTransferSyncRequestItem);
        }
        // Expected RouteTable layout with 14 columns.
        final HashMap<String, TableInfo.Column> _columnsRouteTable = new HashMap<String, TableInfo.Column>(14);
        _columnsRouteTable.put("autoKey", new TableInfo.Column("autoKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("agency", new TableInfo.Column("agency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("bikesAllowed", new TableInfo.Column("bikesAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("longName", new TableInfo.Column("longName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("routeBikesAllowed", new TableInfo.Column("routeBikesAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("sortOrderSet", new TableInfo.Column("sortOrderSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // alertTopic is nullable text outside the key.
        _columnsRouteTable.put("alertTopic", new TableInfo.Column("alertTopic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull with no default in the create statement, so inserts must supply it.
        _columnsRouteTable.put("isAddedInFavorite", new TableInfo.Column("isAddedInFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteTable = new TableInfo("RouteTable", _columnsRouteTable, _foreignKeysRouteTable, _indicesRouteTable);
        final TableInfo _existingRouteTable = TableInfo.read(_db, "RouteTable");
        if (!_infoRouteTable.equals(_existingRouteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "RouteTable.\n"
                  + " Expected:\n" + _infoRouteTable + "\n"
                  + " Found:\n" + _existingRouteTable);
        }
        // Reached only when all 14 tables matched, which lets the open or migration complete.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4d7603ea07f8699d9865775576fe91a");
    // Builds the SQLite helper configuration from the context and file name in Room's
    // configuration and attaches the RoomOpenHelper as its callback. SQLite's create, upgrade and
    // open events thus reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder, and the helper it creates is the one Room uses
    // for every connection to this file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room calls this to learn which tables change notifications cover.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created tables. An observer can only follow tables listed here, and
    // writes to an unlisted table notify no one.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "products", "walletInfo", "LoyaltyProgram", "events", "WalletActivitiesHistory", "subscriptionTable", "Captier", "Fareset", "Threshold", "STORED_ADDRESS", "RECENT_TRIPS", "StopTable", "TransferSyncRequestItem", "RouteTable");
  }

  // Deletes every row of the 14 tables while keeping the tables and room_master_table, so the
  // identity hash and version survive.
  @Override
  public void clearAllTables() {
    // false tells performClear that no table has foreign keys to defer; it then deletes the listed
    // tables' rows inside one transaction.
    performClear(false, "products", "walletInfo", "LoyaltyProgram", "events", "WalletActivitiesHistory", "subscriptionTable", "Captier", "Fareset", "Threshold", "STORED_ADDRESS", "RECENT_TRIPS", "StopTable", "TransferSyncRequestItem", "RouteTable");
  }

  // Double-checked lazy creation, the same in every getter below. The unlocked read returns an
  // existing DAO without locking, and the second check inside the lock makes two racing first
  // callers get one shared instance.
  @Override
  public ProductsDao productsDAO() {
    // Fast path once the DAO exists; no lock is taken.
    if (_productsDAO != null) {
      return _productsDAO;
    } else {
      // Locks on the database itself, which every DAO getter here shares, so creations of
      // different DAOs also wait for each other.
      synchronized(this) {
        // Rechecks under the lock, because another thread may have built the DAO between the first
        // read and acquiring the lock.
        if(_productsDAO == null) {
          _productsDAO = new ProductsDao_Impl(this);
        }
        return _productsDAO;
      }
    }
  }

  // Same pattern as productsDAO, building EventsDAO_Impl around this database.
  @Override
  public EventsDAO eventsDAO() {
    if (_eventsDAO != null) {
      return _eventsDAO;
    } else {
      synchronized(this) {
        if(_eventsDAO == null) {
          _eventsDAO = new EventsDAO_Impl(this);
        }
        return _eventsDAO;
      }
    }
  }

  // Same pattern, building WalletsDAO_Impl, whose rows live in walletInfo.
  @Override
  public WalletsDAO walletDAO() {
    if (_walletDAO != null) {
      return _walletDAO;
    } else {
      synchronized(this) {
        if(_walletDAO == null) {
          _walletDAO = new WalletsDAO_Impl(this);
        }
        return _walletDAO;
      }
    }
  }

  // Same pattern, building TicketHistoryDao_Impl around this database.
  @Override
  public TicketHistoryDao ticketHistoryDAO() {
    if (_ticketHistoryDAO != null) {
      return _ticketHistoryDAO;
    } else {
      synchronized(this) {
        if(_ticketHistoryDAO == null) {
          _ticketHistoryDAO = new TicketHistoryDao_Impl(this);
        }
        return _ticketHistoryDAO;
      }
    }
  }

  // Same pattern, building RoutesDao_Impl around this database.
  @Override
  public RoutesDao routesDao() {
    if (_routesDao != null) {
      return _routesDao;
    } else {
      synchronized(this) {
        if(_routesDao == null) {
          _routesDao = new RoutesDao_Impl(this);
        }
        return _routesDao;
      }
    }
  }

  // Same pattern, building StopsDao_Impl around this database.
  @Override
  public StopsDao stopsDao() {
    if (_stopsDao != null) {
      return _stopsDao;
    } else {
      synchronized(this) {
        if(_stopsDao == null) {
          _stopsDao = new StopsDao_Impl(this);
        }
        return _stopsDao;
      }
    }
  }

  // Same pattern, building TransferSyncRequestDAO_Impl around this database.
  @Override
  public TransferSyncRequestDAO transferSyncRequestDAO() {
    if (_transferSyncRequestDAO != null) {
      return _transferSyncRequestDAO;
    } else {
      synchronized(this) {
        if(_transferSyncRequestDAO == null) {
          _transferSyncRequestDAO = new TransferSyncRequestDAO_Impl(this);
        }
        return _transferSyncRequestDAO;
      }
    }
  }

  // Same pattern, building SubscriptionDao_AppDatabase_Impl, the AppDatabase side of
  // SubscriptionDao.
  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_AppDatabase_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  // Same pattern, but the instance built is RecentDao_TripsDatabase_Impl, handed this AppDatabase
  // as its database.
  @Override
  public RecentDao recentDAD() {
    if (_recentDAD != null) {
      return _recentDAD;
    } else {
      synchronized(this) {
        if(_recentDAD == null) {
          _recentDAD = new RecentDao_TripsDatabase_Impl(this);
        }
        return _recentDAD;
      }
    }
  }

  // Same pattern, building StoredAddressDao_AppDatabase_Impl around this database.
  @Override
  public StoredAddressDao storedAddressDao() {
    if (_storedAddressDao != null) {
      return _storedAddressDao;
    } else {
      synchronized(this) {
        if(_storedAddressDao == null) {
          _storedAddressDao = new StoredAddressDao_AppDatabase_Impl(this);
        }
        return _storedAddressDao;
      }
    }
  }

  // Same pattern, building FaresetDao_AppDatabase_Impl around this database.
  @Override
  public FaresetDao faresetDao() {
    if (_faresetDao != null) {
      return _faresetDao;
    } else {
      synchronized(this) {
        if(_faresetDao == null) {
          _faresetDao = new FaresetDao_AppDatabase_Impl(this);
        }
        return _faresetDao;
      }
    }
  }

  // Same pattern, building CaptiersDao_AppDatabase_Impl around this database.
  @Override
  public CaptiersDao captiersDao() {
    if (_captiersDao != null) {
      return _captiersDao;
    } else {
      synchronized(this) {
        if(_captiersDao == null) {
          _captiersDao = new CaptiersDao_AppDatabase_Impl(this);
        }
        return _captiersDao;
      }
    }
  }

  // Same pattern, building ThresholdsDao_AppDatabase_Impl around this database.
  @Override
  public ThresholdsDao thresholdsDao() {
    if (_thresholdsDao != null) {
      return _thresholdsDao;
    } else {
      synchronized(this) {
        if(_thresholdsDao == null) {
          _thresholdsDao = new ThresholdsDao_AppDatabase_Impl(this);
        }
        return _thresholdsDao;
      }
    }
  }

  // Same pattern as the getters above, building LoyaltyDao_Impl around this database.
  @Override
  public LoyaltyDao loyaltyDao() {
    if (_loyaltyDao != null) {
      return _loyaltyDao;
    } else {
      synchronized(this) {
        if(_loyaltyDao == null) {
          // Built at most once, under the lock, and bound to this database for its lifetime.
          _loyaltyDao = new LoyaltyDao_Impl(this);
        }
        // Returned from inside the lock so a caller that lost the race still gets the instance the
        // winner stored.
        return _loyaltyDao;
      }
    }
  }
}


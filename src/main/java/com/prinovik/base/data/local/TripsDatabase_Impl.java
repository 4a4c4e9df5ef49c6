/*
 * Builds Room's open helper for a six-table schema at version 5. createAllTables lays the tables
 * down on a new file, and the migrations in the DatabaseConfiguration carry older files forward.
 * onValidateSchema then checks the result table by table. The same six table names are written out
 * in createAllTables, dropAllTables, the validation, the invalidation tracker and clearAllTables,
 * so a table that is added or renamed has to change in all five places. Each DAO getter builds its
 * implementation on the first call, passing this database, and caches it in a volatile field for
 * later calls.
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
import com.prinovik.autobuy.repo.SubscriptionDao_TripsDatabase_Impl;
import com.prinovik.fare_cap.dao.CaptiersDao;
import com.prinovik.fare_cap.dao.CaptiersDao_TripsDatabase_Impl;
import com.prinovik.fare_cap.dao.FaresetDao;
import com.prinovik.fare_cap.dao.FaresetDao_TripsDatabase_Impl;
import com.prinovik.fare_cap.dao.ThresholdsDao;
import com.prinovik.fare_cap.dao.ThresholdsDao_TripsDatabase_Impl;
import com.prinovik.tripplanning.dao.RecentDao;
import com.prinovik.tripplanning.dao.RecentDao_TripsDatabase_Impl;
import com.prinovik.tripplanning.dao.StoredAddressDao;
import com.prinovik.tripplanning.dao.StoredAddressDao_TripsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * TripsDatabase as Room builds it, written by hand in the style of the generated DAO classes. The
 * legacy "RECENT_TRIPS" file at version 5: the trip planner's tables plus what its steps 2 to 5
 * add. The app reads it only while migrating AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripsDatabase_Impl extends TripsDatabase {
  // Each DAO field starts null and is set at most once by its getter while holding the instance
  // lock. Volatile lets threads that read the field without the lock see the fully built DAO.
  private volatile RecentDao _recentDAD;

  private volatile StoredAddressDao _storedAddressDao;

  private volatile FaresetDao _faresetDao;

  private volatile CaptiersDao _captiersDao;

  private volatile ThresholdsDao _thresholdsDao;

  private volatile SubscriptionDao _subscriptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to the delegate is the version Room compares with the file's user_version, and
    // lower versions run through the configured migrations before validation. The hash passed
    // after the delegate must equal the one createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must agree with the expected layout built in
        // onValidateSchema. walletContentsId is the only column of this table without NOT NULL,
        // matching its notNull false there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionTable` (`card` TEXT NOT NULL, `dateReplenishExpires` TEXT NOT NULL, `isAccountBased` INTEGER NOT NULL, `paymenttype` TEXT NOT NULL, `paymenttypeId` INTEGER NOT NULL, `replenishPrice` REAL NOT NULL, `replenishThreshold` REAL NOT NULL, `replenishValue` REAL NOT NULL, `status` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `ticketId` INTEGER NOT NULL, `walletContentsId` INTEGER, `walletId` INTEGER NOT NULL, PRIMARY KEY(`subscriptionId`))");
        // Every column but the key captierId may hold null. The order column needs its backquotes
        // because ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Captier` (`accuralEnd` INTEGER, `accuralStart` INTEGER, `accuredAmount` REAL, `captierId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `order` INTEGER, `amountNeeded` REAL, PRIMARY KEY(`captierId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Fareset` (`faresetId` INTEGER NOT NULL, `name` TEXT, `order` INTEGER, PRIMARY KEY(`faresetId`))");
        // The key is the pair, not either id alone. For example, rows (captierId 3, faresetId 1)
        // and (3, 2) can coexist, but a second (3, 1) conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Threshold` (`amountNeeded` REAL, `captierId` INTEGER NOT NULL, `faresetId` INTEGER NOT NULL, PRIMARY KEY(`captierId`, `faresetId`))");
        // stopId is a TEXT key, so rows are told apart by that string and not by a rowid alias.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STORED_ADDRESS` (`stopId` TEXT NOT NULL, `name` TEXT NOT NULL, `stopCode` TEXT NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `arrival` INTEGER NOT NULL, `departure` INTEGER NOT NULL, `stopIndex` INTEGER NOT NULL, `stopSequence` INTEGER NOT NULL, `vertexType` INTEGER NOT NULL, PRIMARY KEY(`stopId`))");
        // All 17 columns are NOT NULL, and uniqValue is the TEXT key that tells trips apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RECENT_TRIPS` (`uniqValue` TEXT NOT NULL, `fare` TEXT NOT NULL, `walkDistance` REAL NOT NULL, `transitTime` INTEGER NOT NULL, `walkTime` INTEGER NOT NULL, `waitingTime` INTEGER NOT NULL, `walkLimitExceeded` INTEGER NOT NULL, `elevationGained` INTEGER NOT NULL, `tooSloped` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `transfers` INTEGER NOT NULL, `legslist` TEXT NOT NULL, `elevationLost` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startAddress` TEXT NOT NULL, `endingAddres` TEXT NOT NULL, PRIMARY KEY(`uniqValue`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the primary key, so INSERT OR REPLACE leaves a single row even when
        // createAllTables runs again after dropAllTables.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0229bcb1c292fe6fb39de6634be3a11')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six data tables are dropped. room_master_table stays, and the next
        // createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `subscriptionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `Captier`");
        _db.execSQL("DROP TABLE IF EXISTS `Fareset`");
        _db.execSQL("DROP TABLE IF EXISTS `Threshold`");
        _db.execSQL("DROP TABLE IF EXISTS `STORED_ADDRESS`");
        _db.execSQL("DROP TABLE IF EXISTS `RECENT_TRIPS`");
        // The list is null-checked before each callback is told about the destructive drop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Room calls this after createAllTables on a new file, so callbacks see every table
        // already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up on it before any user
        // callback runs, so a query made from a callback goes through a ready tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table with the layout the migrations leave, after a migration and when a
      // file without Room's identity table is opened. Column types are compared by affinity.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected layout is built as a TableInfo and compared with what
        // TableInfo.read finds in the file. The map capacities equal the column counts: 14, 8, 3,
        // 3, 10 and 17. A table missing from the file reads back with no columns and fails the
        // comparison.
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
        // A primary key position of 1 marks subscriptionId as the sole key column, and 0 marks
        // every other column as outside the key.
        _columnsSubscriptionTable.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false must match the missing NOT NULL in the CREATE statement, or this table
        // fails validation.
        _columnsSubscriptionTable.put("walletContentsId", new TableInfo.Column("walletContentsId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionTable.put("walletId", new TableInfo.Column("walletId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because no foreign keys or indices are expected, so an index that a
        // migration added to this table would make it unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionTable = new TableInfo("subscriptionTable", _columnsSubscriptionTable, _foreignKeysSubscriptionTable, _indicesSubscriptionTable);
        final TableInfo _existingSubscriptionTable = TableInfo.read(_db, "subscriptionTable");
        // Checks stop at the first table that differs, so a file with several mismatches reports
        // only the earliest in this order.
        if (!_infoSubscriptionTable.equals(_existingSubscriptionTable)) {
          // The message names the table and then shows both layouts, for example "Captier.", "
          // Expected:" with the built TableInfo, then " Found:" with the one read from the file.
          return new RoomOpenHelper.ValidationResult(false, "subscriptionTable.\n"
                  + " Expected:\n" + _infoSubscriptionTable + "\n"
                  + " Found:\n" + _existingSubscriptionTable);
        }
        // Of the eight Captier columns, only captierId is not null. The rest are nullable, as in
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCaptier = new HashMap<String, TableInfo.Column>(8);
        _columnsCaptier.put("accuralEnd", new TableInfo.Column("accuralEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("accuralStart", new TableInfo.Column("accuralStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("accuredAmount", new TableInfo.Column("accuredAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("captierId", new TableInfo.Column("captierId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaptier.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        // Fareset has three columns, and only faresetId is required.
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
        // Threshold's key spans two columns, so each gets its place in the key.
        final HashMap<String, TableInfo.Column> _columnsThreshold = new HashMap<String, TableInfo.Column>(3);
        _columnsThreshold.put("amountNeeded", new TableInfo.Column("amountNeeded", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 follow the order of PRIMARY KEY(`captierId`, `faresetId`) in
        // createAllTables. Listing the key the other way round in one place and not the other can
        // fail validation.
        _columnsThreshold.put("captierId", new TableInfo.Column("captierId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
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
        // The ten STORED_ADDRESS columns are all not null, with stopId in key position 1.
        final HashMap<String, TableInfo.Column> _columnsSTOREDADDRESS = new HashMap<String, TableInfo.Column>(10);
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
        // RECENT_TRIPS is checked last, with 17 not-null columns and uniqValue in key position 1.
        final HashMap<String, TableInfo.Column> _columnsRECENTTRIPS = new HashMap<String, TableInfo.Column>(17);
        _columnsRECENTTRIPS.put("uniqValue", new TableInfo.Column("uniqValue", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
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
        // This is reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0229bcb1c292fe6fb39de6634be3a11");
    // The file name comes from the Room configuration, and the RoomOpenHelper callback above is
    // what runs the create, migrate, validate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory held in the configuration, so the SQLite implementation is
    // chosen when the database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker knows these six names only. Observing or invalidating any other table name
    // cannot be matched to this schema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptionTable", "Captier", "Fareset", "Threshold", "STORED_ADDRESS", "RECENT_TRIPS");
  }

  @Override
  public void clearAllTables() {
    // The false flag says no table declares foreign keys. Rows are deleted from the six tables
    // while the tables themselves remain, and room_master_table is not listed, so the identity row
    // stays.
    performClear(false, "subscriptionTable", "Captier", "Fareset", "Threshold", "STORED_ADDRESS", "RECENT_TRIPS");
  }

  // Double-checked locking. The unlocked read serves every call after the first. The second check
  // inside the lock keeps two threads that both saw null from building two DAOs.
  @Override
  public RecentDao recentDAD() {
    if (_recentDAD != null) {
      return _recentDAD;
    } else {
      synchronized(this) {
        if(_recentDAD == null) {
          // The DAO gets this database, so its queries run on this file's connection and
          // invalidation tracker.
          _recentDAD = new RecentDao_TripsDatabase_Impl(this);
        }
        return _recentDAD;
      }
    }
  }

  // Follows the same lazy, single-instance pattern as recentDAD, caching in _storedAddressDao.
  @Override
  public StoredAddressDao storedAddressDao() {
    if (_storedAddressDao != null) {
      return _storedAddressDao;
    } else {
      synchronized(this) {
        if(_storedAddressDao == null) {
          _storedAddressDao = new StoredAddressDao_TripsDatabase_Impl(this);
        }
        return _storedAddressDao;
      }
    }
  }

  // Builds the FaresetDao implementation once, on the first call, and returns the cached one after
  // that.
  @Override
  public FaresetDao faresetDao() {
    if (_faresetDao != null) {
      return _faresetDao;
    } else {
      synchronized(this) {
        if(_faresetDao == null) {
          _faresetDao = new FaresetDao_TripsDatabase_Impl(this);
        }
        return _faresetDao;
      }
    }
  }

  // Uses the same locking pattern, so concurrent first calls still share one CaptiersDao instance.
  @Override
  public CaptiersDao captiersDao() {
    if (_captiersDao != null) {
      return _captiersDao;
    } else {
      synchronized(this) {
        if(_captiersDao == null) {
          _captiersDao = new CaptiersDao_TripsDatabase_Impl(this);
        }
        return _captiersDao;
      }
    }
  }

  // Creates the ThresholdsDao lazily with this database and keeps it for the lifetime of this
  // instance.
  @Override
  public ThresholdsDao thresholdsDao() {
    if (_thresholdsDao != null) {
      return _thresholdsDao;
    } else {
      synchronized(this) {
        if(_thresholdsDao == null) {
          _thresholdsDao = new ThresholdsDao_TripsDatabase_Impl(this);
        }
        return _thresholdsDao;
      }
    }
  }

  // Follows the same pattern. The SubscriptionDao built here comes from the autobuy package but is
  // bound to this database.
  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_TripsDatabase_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }
}


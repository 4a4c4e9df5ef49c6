/*
 * Stores, replaces, deletes and reads product rows in the products table of a Room database,
 * converting each row to and from a Products object column by column. The constructor builds two
 * reusable statements over the shared database handle: an INSERT OR REPLACE adapter whose bind
 * method fills 32 placeholders in the order of its column list, and a DELETE that empties the
 * table. The two insert methods and deleteProducts each run inside a transaction, so a write that
 * throws is rolled back. The reads come in three forms: blocking calls that return at once, RxJava
 * Singles that run their query on each subscription, and LiveData that reruns its query after the
 * products table changes. The readers that build whole objects look up column positions by name
 * once, then walk the cursor, turning stored integers back into booleans and NULL columns back
 * into null boxed values.
 */
package com.prinovik.purchase.doa;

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

import com.prinovik.purchase.models.Products;
import com.prinovik.purchase.models.TransferTicketConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProductsDao over one RoomDatabase. It keeps no row data of its own: each method reads
 * or writes the database when it runs, and each read builds new Products objects, so changing a
 * returned object has no effect on the table until it is passed back to addProduct or
 * addProductsList.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // Database that every statement and query below runs against. Its transaction calls wrap the
  // writes, and its invalidation tracker links those writes to the LiveData readers, which
  // recompute once the products table has changed.
  private final RoomDatabase __db;

  // Insert helper built once in the constructor and reused by addProduct and addProductsList. It
  // takes its SQL text from createQuery and fills the placeholders for each object through bind.
  private final EntityInsertionAdapter<Products> __insertionAdapterOfProducts;

  // One compiled DELETE statement shared across calls. A caller must acquire it before use and
  // release it afterwards, so that the same statement can be handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

  // Builds both statement helpers against the given database. Nothing is executed here: the SQL
  // text is only requested through createQuery when an insert or delete actually needs a
  // statement.
  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the column list in createQuery with the positional bindings in
    // bind. Placeholder N receives the value bound at index N, so adding, removing or moving a
    // column means changing both methods in step, or values end up in the wrong columns.
    this.__insertionAdapterOfProducts = new EntityInsertionAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique key, such as
        // the same _id, deletes the old row and writes the new one instead of failing. nullif(?,
        // 0) turns a key_id of 0 into NULL, so an object that still has key 0 is never written
        // under key 0. For example, key_id 0 is bound as NULL, while key_id 7 is bound as 7 and
        // replaces row 7 if that row exists.
        return "INSERT OR REPLACE INTO `products` (`_id`,`productId`,`keytype`,`barcodeTimer`,`designator`,`displayOrder`,`fare_code`,`isActivationOnly`,`isBonusRideEnabled`,`isCappedRideEnabled`,`offeringId`,`price`,`productDescription`,`ticketId`,`ticketSubTypeId`,`ticketTypeDescription`,`ticketTypeId`,`isAddedInFavorite`,`brt_timer`,`is_brt_enabled`,`isSubscribable`,`replenishThreshold`,`replenishValueMin`,`faresetId`,`passbackTime`,`expirationType`,`expirationTime`,`transferTicket`,`productImage`,`minCustomValue`,`maxCustomValue`,`isCustomValueEanbled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        // Bound exactly as given. The SQL wraps this first placeholder in nullif, which is where a
        // key of 0 becomes NULL.
        stmt.bindLong(1, value.getKey_id());
        // Each nullable string is checked first, so a product without a productId is stored as SQL
        // NULL. The readers get that NULL back as a null String.
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        // keytype and barcodeTimer come from primitive getters, so they are never bound as NULL.
        // The type filters further down compare against the keytype stored here.
        stmt.bindLong(3, value.getKeytype());
        stmt.bindLong(4, value.getBarcodeTimer());
        if (value.getDesignator() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesignator());
        }
        // displayOrder is stored as an integer. No query in this class sorts by it: rows come back
        // in whatever order SQLite returns them.
        stmt.bindLong(6, value.getDisplayOrder());
        // The Java property is fareCode, but the column is fare_code. The readers look up that
        // same column name, so the two spellings must stay paired.
        if (value.getFareCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFareCode());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true, and getEligibleListForDiscount selects isCappedRideEnabled
        // = 1, which this encoding satisfies for true.
        _tmp = value.isActivationOnly() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBonusRideEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCappedRideEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // offeringId and ticketId are bound from primitive getters and are read back with getInt.
        stmt.bindLong(11, value.getOfferingId());
        // The price is bound as a double but read back with getFloat, so a value that needs more
        // than float precision is rounded on the way out. A value such as 2.75 survives the round
        // trip unchanged.
        stmt.bindDouble(12, value.getPrice());
        if (value.getProductDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductDescription());
        }
        stmt.bindLong(14, value.getTicketId());
        // ticketSubTypeId, ticketTypeDescription and ticketTypeId are strings, each written as
        // NULL when missing. getPayAsYouGoBalanceProduct filters on ticketTypeDescription, so a
        // NULL there never matches it.
        if (value.getTicketSubTypeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTicketSubTypeId());
        }
        if (value.getTicketTypeDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTicketTypeDescription());
        }
        if (value.getTicketTypeId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTicketTypeId());
        }
        final int _tmp_3;
        // The getter spells the word favourite, while the column is isAddedInFavorite. A text
        // search for one spelling will miss the other.
        _tmp_3 = value.isAddedInFavourite() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        // brtTimer and the BRT flag map to the snake_case columns brt_timer and is_brt_enabled,
        // not to their Java names.
        stmt.bindLong(19, value.getBrtTimer());
        final int _tmp_4;
        _tmp_4 = value.isBRTEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSubscribable() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        // replenishThreshold and replenishValueMin are stored as text, whatever they contain, and
        // are read back with getString.
        if (value.getReplenishThreshold() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReplenishThreshold());
        }
        if (value.getReplenishValueMin() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReplenishValueMin());
        }
        // faresetId is a boxed Integer, so null is kept as NULL rather than being stored as 0. The
        // readers check isNull before getInt so that they can restore null.
        if (value.getFaresetId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getFaresetId());
        }
        // passbackTime is primitive, so it is stored even when it is 0. A NULL in this column
        // would read back as 0.
        stmt.bindLong(25, value.getPassbackTime());
        // expirationType is boxed like faresetId: null becomes NULL, and any other value is stored
        // as an integer.
        if (value.getExpirationType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getExpirationType());
        }
        // expirationTime is a boxed Long and is bound whole with bindLong, so no value is cut to
        // 32 bits. The readers use getLong for this column for the same reason.
        if (value.getExpirationTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getExpirationTime());
        }
        // The transfer ticket object is turned into text by TransferTicketConverter.fromModel, and
        // the readers hand the stored text to TransferTicketConverter.fromString. A product only
        // survives a round trip if those two conversions undo each other.
        final String _tmp_6 = TransferTicketConverter.fromModel(value.getTransferTicket());
        // A null result from the converter is written as NULL, because a null string cannot be
        // bound as text.
        if (_tmp_6 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_6);
        }
        // productImage is stored as text, or as NULL when missing.
        if (value.getProductImage() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getProductImage());
        }
        // minCustomValue and maxCustomValue are boxed floats. null stays NULL, and any other value
        // is widened to double for binding and read back with getFloat.
        if (value.getMinCustomValue() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.getMinCustomValue());
        }
        if (value.getMaxCustomValue() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getMaxCustomValue());
        }
        final Integer _tmp_7;
        // The custom-value flag is a nullable Boolean, so it has three stored states: null becomes
        // NULL, true becomes 1 and false becomes 0. Unboxing it without this check would throw
        // NullPointerException when it is null.
        if(value.isCustomValueEanbled() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isCustomValueEanbled() ? 1 : 0;
        }
        // Binds the three-state value worked out above, so a null flag ends up as SQL NULL rather
        // than 0.
        if (_tmp_7 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_7);
        }
      }
    };
    // Compiled once and shared. Running it removes every row of products, after which the LiveData
    // readers recompute to empty results.
    this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
  }

  @Override
  public void addProduct(final Products products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back. The write is committed only when both steps in the try block
    // finish.
    try {
      __insertionAdapterOfProducts.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addProductsList(final List<? extends Products> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the items one after another in list order, reusing one
      // statement for all of them.
      __insertionAdapterOfProducts.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProducts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, and this method discards it. The
      // method gives no sign of whether the table already was empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it is not handed to another caller
      // while this delete is still inside its transaction.
      __preparedStmtOfDeleteProducts.release(_stmt);
    }
  }

  @Override
  public Single<List<Products>> getAllProducts() {
    // No WHERE and no ORDER BY: all rows, in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM products ";
    // A pooled query with zero arguments. It is kept for the life of the Single and returned only
    // by the finalize method below, so each subscription reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs this Callable on each subscription and emits either the list it returns or
    // the exception it throws.
    return RxRoom.createSingle(new Callable<List<Products>>() {
      @Override
      public List<Products> call() throws Exception {
        // The false argument asks for the cursor as it is, without copying it. The null argument
        // passes no cancellation signal, so the query cannot be cancelled part way.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop, and reused for every row.
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
          // table without one of these columns fails the whole read instead of returning partly
          // filled objects.
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          // Looks up fare_code, the column name bind writes to, not the Java property name.
          final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
          final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
          final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
          final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
          final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          // Looks up the American spelling isAddedInFavorite, even though the variable uses the
          // British spelling.
          final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
          final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
          final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
          final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
          final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
          // getCount only sizes the list up front. An empty table gives an empty list, never null,
          // so the Single always emits a value.
          final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Products _item;
            // Each row gets a new object built with the no-argument constructor and filled through
            // its setters.
            _item = new Products();
            final int _tmpKey_id;
            // _id comes back as an int and is stored as key_id. Writing this object back through
            // addProduct binds the same nonzero key, so it takes the place of this row instead of
            // adding a new one.
            _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpProductId;
            // getString returns null for a NULL column, so a productId stored as NULL comes back
            // as null.
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpKeytype;
            // For primitive columns a NULL reads as 0, so a missing keytype cannot be told apart
            // from a stored 0.
            _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
            _item.setKeytype(_tmpKeytype);
            final int _tmpBarcodeTimer;
            _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpDesignator;
            _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _item.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpFareCode;
            _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
            _item.setFareCode(_tmpFareCode);
            final boolean _tmpIsActivationOnly;
            final int _tmp;
            // Any nonzero integer decodes to true. For example, 1 or 2 give true, 0 gives false,
            // and a NULL, which reads as 0, gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
            _tmpIsActivationOnly = _tmp != 0;
            _item.setActivationOnly(_tmpIsActivationOnly);
            final boolean _tmpIsBonusRideEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
            _tmpIsBonusRideEnabled = _tmp_1 != 0;
            _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
            final boolean _tmpIsCappedRideEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
            _tmpIsCappedRideEnabled = _tmp_2 != 0;
            _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
            final int _tmpOfferingId;
            _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
            _item.setOfferingId(_tmpOfferingId);
            final float _tmpPrice;
            // The price is read at float precision, whatever precision it was bound with.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _item.setTicketId(_tmpTicketId);
            final String _tmpTicketSubTypeId;
            _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final String _tmpTicketTypeDescription;
            _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
            _item.setTicketTypeDescription(_tmpTicketTypeDescription);
            final String _tmpTicketTypeId;
            _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
            _item.setTicketTypeId(_tmpTicketTypeId);
            final boolean _tmpIsAddedInFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
            _tmpIsAddedInFavourite = _tmp_3 != 0;
            _item.setAddedInFavourite(_tmpIsAddedInFavourite);
            final int _tmpBrtTimer;
            // brt_timer is read with getInt, which gives 0 for NULL, like the other primitive
            // columns.
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_4 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final boolean _tmpIsSubscribable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
            _tmpIsSubscribable = _tmp_5 != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            // The replenish values come back as the text that was stored. No parsing happens here.
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final Integer _tmpFaresetId;
            // isNull is checked before getInt because getInt would turn a NULL into 0. This keeps
            // faresetId null when it was stored as NULL.
            if (_cursor.isNull(_cursorIndexOfFaresetId)) {
              _tmpFaresetId = null;
            } else {
              _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
            }
            _item.setFaresetId(_tmpFaresetId);
            final int _tmpPassbackTime;
            // passbackTime has no NULL check, so a NULL here becomes 0 on the object.
            _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
            _item.setPassbackTime(_tmpPassbackTime);
            final Integer _tmpExpirationType;
            if (_cursor.isNull(_cursorIndexOfExpirationType)) {
              _tmpExpirationType = null;
            } else {
              _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            }
            _item.setExpirationType(_tmpExpirationType);
            final Long _tmpExpirationTime;
            // expirationTime is read with getLong so that 64-bit values survive. getInt would cut
            // them to 32 bits.
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            _item.setExpirationTime(_tmpExpirationTime);
            final String _tmp_6;
            // The stored text goes to TransferTicketConverter.fromString even when it is null.
            // What the object then holds for a NULL column is up to that converter.
            _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
            final String _tmpProductImage;
            _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
            _item.setProductImage(_tmpProductImage);
            // Each bound is checked for NULL separately, so a product can come back with a minimum
            // and no maximum, or the other way round.
            final Float _tmpMinCustomValue;
            if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
              _tmpMinCustomValue = null;
            } else {
              _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
            }
            _item.setMinCustomValue(_tmpMinCustomValue);
            final Float _tmpMaxCustomValue;
            if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
              _tmpMaxCustomValue = null;
            } else {
              _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
            }
            _item.setMaxCustomValue(_tmpMaxCustomValue);
            final Boolean _tmpCustomValueEanbled;
            final Integer _tmp_7;
            // The custom-value flag is restored in two steps: the column is read as a nullable
            // Integer, then mapped to null, true for nonzero or false for 0. For example, a stored
            // 1 gives true, a stored 0 gives false and a stored NULL gives null.
            if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
            }
            if(_tmp_7 == null) {
              _tmpCustomValueEanbled = null;
            } else {
              _tmpCustomValueEanbled = _tmp_7 != 0;
            }
            _item.setCustomValueEanbled(_tmpCustomValueEanbled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws. The statement is not released here,
          // because the Single may be subscribed again.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when this Callable is garbage-collected, so the
      // statement's lifetime follows the Single rather than any one run of it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Products> getProductsByProductId(final String productId) {
    final String _sql = "SELECT * FROM products WHERE productId LIKE ?";
    // One argument slot. The value bound into it stays fixed for this LiveData, and each
    // recomputation reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null productId is bound as NULL. productId LIKE NULL is never true, so the LiveData then
    // holds null.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // Naming products as the observed table makes writes to it, such as addProduct or
    // deleteProducts, trigger a recomputation. The false argument means the query is not wrapped
    // in a transaction. The query first runs once the LiveData has an active observer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<Products>() {
      @Override
      public Products call() throws Exception {
        // Runs on each recomputation with the productId bound when the LiveData was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
          final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
          final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
          final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
          final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
          final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
          final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
          final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
          final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
          // Holds one object or null, unlike the list readers above.
          final Products _result;
          // Only the first row is mapped when several rows match, for example through a wildcard.
          // With no ORDER BY, the SQL does not define which row comes first.
          if(_cursor.moveToFirst()) {
            _result = new Products();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
            // Carries the stored key so that an edited copy written back through addProduct
            // replaces this row.
            _result.setKey_id(_tmpKey_id);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final int _tmpKeytype;
            _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
            _result.setKeytype(_tmpKeytype);
            final int _tmpBarcodeTimer;
            _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            _result.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpDesignator;
            _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
            _result.setDesignator(_tmpDesignator);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _result.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpFareCode;
            _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
            _result.setFareCode(_tmpFareCode);
            final boolean _tmpIsActivationOnly;
            final int _tmp;
            // The same 0-is-false and nonzero-is-true rule as in the list readers, applied to this
            // single row.
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
            _tmpIsActivationOnly = _tmp != 0;
            _result.setActivationOnly(_tmpIsActivationOnly);
            final boolean _tmpIsBonusRideEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
            _tmpIsBonusRideEnabled = _tmp_1 != 0;
            _result.setBonusRideEnabled(_tmpIsBonusRideEnabled);
            final boolean _tmpIsCappedRideEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
            _tmpIsCappedRideEnabled = _tmp_2 != 0;
            _result.setCappedRideEnabled(_tmpIsCappedRideEnabled);
            final int _tmpOfferingId;
            _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
            _result.setOfferingId(_tmpOfferingId);
            final float _tmpPrice;
            // Read at float precision, so a price bound as a double may come back slightly
            // rounded.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _result.setProductDescription(_tmpProductDescription);
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _result.setTicketId(_tmpTicketId);
            final String _tmpTicketSubTypeId;
            _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
            _result.setTicketSubTypeId(_tmpTicketSubTypeId);
            final String _tmpTicketTypeDescription;
            _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
            _result.setTicketTypeDescription(_tmpTicketTypeDescription);
            final String _tmpTicketTypeId;
            _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
            _result.setTicketTypeId(_tmpTicketTypeId);
            final boolean _tmpIsAddedInFavourite;
            final int _tmp_3;
            // Reads isAddedInFavorite and hands it to setAddedInFavourite. The spelling differs
            // between column and setter.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
            _tmpIsAddedInFavourite = _tmp_3 != 0;
            _result.setAddedInFavourite(_tmpIsAddedInFavourite);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _result.setBrtTimer(_tmpBrtTimer);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_4 != 0;
            _result.setBRTEnabled(_tmpIsBRTEnabled);
            final boolean _tmpIsSubscribable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
            _tmpIsSubscribable = _tmp_5 != 0;
            _result.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _result.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _result.setReplenishValueMin(_tmpReplenishValueMin);
            final Integer _tmpFaresetId;
            // A NULL faresetId stays null on the result instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfFaresetId)) {
              _tmpFaresetId = null;
            } else {
              _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
            }
            _result.setFaresetId(_tmpFaresetId);
            final int _tmpPassbackTime;
            _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
            _result.setPassbackTime(_tmpPassbackTime);
            final Integer _tmpExpirationType;
            if (_cursor.isNull(_cursorIndexOfExpirationType)) {
              _tmpExpirationType = null;
            } else {
              _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            }
            _result.setExpirationType(_tmpExpirationType);
            final Long _tmpExpirationTime;
            // A NULL expirationTime stays null. A present value keeps its full 64 bits through
            // getLong.
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            _result.setExpirationTime(_tmpExpirationTime);
            final String _tmp_6;
            // The transfer ticket text is converted back to an object by the converter, the
            // inverse of fromModel in bind.
            _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
            _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
            final String _tmpProductImage;
            _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
            _result.setProductImage(_tmpProductImage);
            final Float _tmpMinCustomValue;
            if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
              _tmpMinCustomValue = null;
            } else {
              _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
            }
            _result.setMinCustomValue(_tmpMinCustomValue);
            final Float _tmpMaxCustomValue;
            if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
              _tmpMaxCustomValue = null;
            } else {
              _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
            }
            _result.setMaxCustomValue(_tmpMaxCustomValue);
            final Boolean _tmpCustomValueEanbled;
            final Integer _tmp_7;
            // Gives the same three-state result as in the list readers: NULL, 0 or nonzero become
            // null, false or true.
            if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
            }
            if(_tmp_7 == null) {
              _tmpCustomValueEanbled = null;
            } else {
              _tmpCustomValueEanbled = _tmp_7 != 0;
            }
            _result.setCustomValueEanbled(_tmpCustomValueEanbled);
          } else {
            // No matching row: the LiveData is given null, which observers must handle.
            _result = null;
          }
          return _result;
        } finally {
          // Each recomputation opens and closes its own cursor, while the bound statement stays
          // with the LiveData.
          _cursor.close();
        }
      }

      // Returns the query to Room's pool once the Callable, and so the LiveData using it, is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Products getProductByProductId(final String productId) {
    // Uses the same LIKE matching as the LiveData version: wildcards in productId widen the match,
    // and only the first row is used.
    final String _sql = "SELECT * FROM products WHERE productId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so the method returns null.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // Throws if called from inside a suspending transaction, before the query starts.
    __db.assertNotSuspendingTransaction();
    // The cursor opens at once on this thread, unlike the deferred readers, which open theirs when
    // subscribed or observed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name from the SELECT * result. A renamed column makes this
      // lookup throw instead of reading the wrong value.
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
      final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
      final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
      final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
      final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
      final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
      final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
      final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
      final Products _result;
      // moveToFirst returns false on an empty result, and that leads to the null return below.
      if(_cursor.moveToFirst()) {
        // A new object for the matched row, so the caller owns it and can change it freely.
        _result = new Products();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
        _result.setKey_id(_tmpKey_id);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final int _tmpKeytype;
        _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
        _result.setKeytype(_tmpKeytype);
        final int _tmpBarcodeTimer;
        _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        _result.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpDesignator;
        _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
        _result.setDesignator(_tmpDesignator);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _result.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpFareCode;
        _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
        _result.setFareCode(_tmpFareCode);
        final boolean _tmpIsActivationOnly;
        final int _tmp;
        // isActivationOnly decodes to true for any nonzero stored value.
        _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
        _tmpIsActivationOnly = _tmp != 0;
        _result.setActivationOnly(_tmpIsActivationOnly);
        final boolean _tmpIsBonusRideEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
        _tmpIsBonusRideEnabled = _tmp_1 != 0;
        _result.setBonusRideEnabled(_tmpIsBonusRideEnabled);
        final boolean _tmpIsCappedRideEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
        _tmpIsCappedRideEnabled = _tmp_2 != 0;
        _result.setCappedRideEnabled(_tmpIsCappedRideEnabled);
        final int _tmpOfferingId;
        _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
        _result.setOfferingId(_tmpOfferingId);
        final float _tmpPrice;
        // Float precision again. A comparison with a price from another source may need a
        // tolerance.
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProductDescription(_tmpProductDescription);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        _result.setTicketId(_tmpTicketId);
        final String _tmpTicketSubTypeId;
        _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
        _result.setTicketSubTypeId(_tmpTicketSubTypeId);
        final String _tmpTicketTypeDescription;
        _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
        _result.setTicketTypeDescription(_tmpTicketTypeDescription);
        final String _tmpTicketTypeId;
        _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
        _result.setTicketTypeId(_tmpTicketTypeId);
        final boolean _tmpIsAddedInFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
        _tmpIsAddedInFavourite = _tmp_3 != 0;
        _result.setAddedInFavourite(_tmpIsAddedInFavourite);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _result.setBrtTimer(_tmpBrtTimer);
        final boolean _tmpIsBRTEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
        _tmpIsBRTEnabled = _tmp_4 != 0;
        _result.setBRTEnabled(_tmpIsBRTEnabled);
        final boolean _tmpIsSubscribable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
        _tmpIsSubscribable = _tmp_5 != 0;
        _result.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _result.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _result.setReplenishValueMin(_tmpReplenishValueMin);
        final Integer _tmpFaresetId;
        // Checking for NULL first keeps faresetId null rather than 0.
        if (_cursor.isNull(_cursorIndexOfFaresetId)) {
          _tmpFaresetId = null;
        } else {
          _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        }
        _result.setFaresetId(_tmpFaresetId);
        final int _tmpPassbackTime;
        _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
        _result.setPassbackTime(_tmpPassbackTime);
        final Integer _tmpExpirationType;
        if (_cursor.isNull(_cursorIndexOfExpirationType)) {
          _tmpExpirationType = null;
        } else {
          _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        }
        _result.setExpirationType(_tmpExpirationType);
        final Long _tmpExpirationTime;
        // getLong keeps the full expirationTime, and a NULL stays null.
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _tmpExpirationTime = null;
        } else {
          _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        }
        _result.setExpirationTime(_tmpExpirationTime);
        final String _tmp_6;
        // The stored text goes through TransferTicketConverter.fromString, as in every whole-row
        // reader here.
        _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
        _result.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
        final String _tmpProductImage;
        _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        _result.setProductImage(_tmpProductImage);
        final Float _tmpMinCustomValue;
        if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
          _tmpMinCustomValue = null;
        } else {
          _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
        }
        _result.setMinCustomValue(_tmpMinCustomValue);
        final Float _tmpMaxCustomValue;
        if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
          _tmpMaxCustomValue = null;
        } else {
          _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
        }
        _result.setMaxCustomValue(_tmpMaxCustomValue);
        final Boolean _tmpCustomValueEanbled;
        final Integer _tmp_7;
        // A NULL flag column gives a null Boolean, not false.
        if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
        }
        if(_tmp_7 == null) {
          _tmpCustomValueEanbled = null;
        } else {
          _tmpCustomValueEanbled = _tmp_7 != 0;
        }
        _result.setCustomValueEanbled(_tmpCustomValueEanbled);
      } else {
        // The caller receives null when nothing matches, including when the argument was null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled statement released right after. Nothing keeps
      // the statement once this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Products>> getProductsByType(final int keyType) {
    // LIKE with a bound integer acts as a text equality test here, because the bound value can
    // contain no % or _.
    final String _sql = "SELECT * FROM products WHERE keytype LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once. Each recomputation filters by this same keyType.
    _statement.bindLong(_argIndex, keyType);
    // Recomputes when products changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<Products>>() {
      @Override
      public List<Products> call() throws Exception {
        // Runs the filter on each recomputation and maps the matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups happen on each recomputation, because each run opens a new cursor.
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
          final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
          final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
          final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
          final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
          final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
          final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
          final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
          final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
          // Sized from the match count. Zero matches give an empty, non-null list.
          final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits each matching row once,
          // including the first.
          while(_cursor.moveToNext()) {
            final Products _item;
            _item = new Products();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpKeytype;
            // Every returned item was selected by the keytype filter, so this value matches the
            // argument as text.
            _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
            _item.setKeytype(_tmpKeytype);
            final int _tmpBarcodeTimer;
            _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpDesignator;
            _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _item.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpFareCode;
            _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
            _item.setFareCode(_tmpFareCode);
            final boolean _tmpIsActivationOnly;
            final int _tmp;
            // Booleans are decoded with != 0, so a stored 2 would also read as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
            _tmpIsActivationOnly = _tmp != 0;
            _item.setActivationOnly(_tmpIsActivationOnly);
            final boolean _tmpIsBonusRideEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
            _tmpIsBonusRideEnabled = _tmp_1 != 0;
            _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
            final boolean _tmpIsCappedRideEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
            _tmpIsCappedRideEnabled = _tmp_2 != 0;
            _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
            final int _tmpOfferingId;
            _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
            _item.setOfferingId(_tmpOfferingId);
            final float _tmpPrice;
            // getFloat applies the float precision of the Products price field.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _item.setTicketId(_tmpTicketId);
            final String _tmpTicketSubTypeId;
            _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final String _tmpTicketTypeDescription;
            _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
            _item.setTicketTypeDescription(_tmpTicketTypeDescription);
            final String _tmpTicketTypeId;
            _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
            _item.setTicketTypeId(_tmpTicketTypeId);
            final boolean _tmpIsAddedInFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
            _tmpIsAddedInFavourite = _tmp_3 != 0;
            _item.setAddedInFavourite(_tmpIsAddedInFavourite);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_4 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final boolean _tmpIsSubscribable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
            _tmpIsSubscribable = _tmp_5 != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final Integer _tmpFaresetId;
            // Checking isNull keeps a missing faresetId as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfFaresetId)) {
              _tmpFaresetId = null;
            } else {
              _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
            }
            _item.setFaresetId(_tmpFaresetId);
            final int _tmpPassbackTime;
            _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
            _item.setPassbackTime(_tmpPassbackTime);
            final Integer _tmpExpirationType;
            if (_cursor.isNull(_cursorIndexOfExpirationType)) {
              _tmpExpirationType = null;
            } else {
              _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            }
            _item.setExpirationType(_tmpExpirationType);
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              // getLong keeps the full 64-bit expiration time.
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            _item.setExpirationTime(_tmpExpirationTime);
            final String _tmp_6;
            // A NULL transfer ticket column passes null into the converter.
            _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
            final String _tmpProductImage;
            _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
            _item.setProductImage(_tmpProductImage);
            final Float _tmpMinCustomValue;
            if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
              _tmpMinCustomValue = null;
            } else {
              _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
            }
            _item.setMinCustomValue(_tmpMinCustomValue);
            final Float _tmpMaxCustomValue;
            if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
              _tmpMaxCustomValue = null;
            } else {
              _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
            }
            _item.setMaxCustomValue(_tmpMaxCustomValue);
            final Boolean _tmpCustomValueEanbled;
            final Integer _tmp_7;
            // The nullable flag is read into an Integer first, so NULL can be told apart from 0.
            if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
            }
            if(_tmp_7 == null) {
              _tmpCustomValueEanbled = null;
            } else {
              _tmpCustomValueEanbled = _tmp_7 != 0;
            }
            _item.setCustomValueEanbled(_tmpCustomValueEanbled);
            // Rows are added in cursor order. There is no sort, so callers that need an order must
            // sort the list themselves.
            _result.add(_item);
          }
          // This list becomes the LiveData's new value, replacing the previous list as a whole.
          return _result;
        } finally {
          // The cursor is closed after each recomputation, even when a column lookup or mapping
          // throws.
          _cursor.close();
        }
      }

      // The statement bound with keyType is returned to Room once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Products>> getProductsByTypeRxj(final int keyType) {
    // Same text-based match as above: 3 selects keytype 3 but not 13 or 30.
    final String _sql = "SELECT * FROM products WHERE keytype LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when the Single is built. Each subscription reads with this keyType.
    _statement.bindLong(_argIndex, keyType);
    // The query runs inside the Callable, so building the Single touches no data and any error
    // reaches the subscriber's onError.
    return RxRoom.createSingle(new Callable<List<Products>>() {
      @Override
      public List<Products> call() throws Exception {
        // Opens a new cursor for each subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
          final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
          final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
          final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
          final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
          final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
          final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
          final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
          final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
          // An empty result still emits an empty list, because the Callable never returns null.
          final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Products _item;
            // A new object per row. Two subscriptions return separate objects for the same row.
            _item = new Products();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpKeytype;
            // keytype here matches keyType as text, so it compares equal as a number too.
            _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
            _item.setKeytype(_tmpKeytype);
            final int _tmpBarcodeTimer;
            _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpDesignator;
            _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _item.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpFareCode;
            _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
            _item.setFareCode(_tmpFareCode);
            final boolean _tmpIsActivationOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
            _tmpIsActivationOnly = _tmp != 0;
            _item.setActivationOnly(_tmpIsActivationOnly);
            final boolean _tmpIsBonusRideEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
            _tmpIsBonusRideEnabled = _tmp_1 != 0;
            _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
            final boolean _tmpIsCappedRideEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
            _tmpIsCappedRideEnabled = _tmp_2 != 0;
            _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
            final int _tmpOfferingId;
            // offeringId is read with getInt, so a NULL reads as 0.
            _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
            _item.setOfferingId(_tmpOfferingId);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _item.setTicketId(_tmpTicketId);
            final String _tmpTicketSubTypeId;
            _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final String _tmpTicketTypeDescription;
            _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
            _item.setTicketTypeDescription(_tmpTicketTypeDescription);
            final String _tmpTicketTypeId;
            _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
            _item.setTicketTypeId(_tmpTicketTypeId);
            final boolean _tmpIsAddedInFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
            _tmpIsAddedInFavourite = _tmp_3 != 0;
            _item.setAddedInFavourite(_tmpIsAddedInFavourite);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_4 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final boolean _tmpIsSubscribable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
            _tmpIsSubscribable = _tmp_5 != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final Integer _tmpFaresetId;
            // A missing faresetId stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfFaresetId)) {
              _tmpFaresetId = null;
            } else {
              _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
            }
            _item.setFaresetId(_tmpFaresetId);
            final int _tmpPassbackTime;
            _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
            _item.setPassbackTime(_tmpPassbackTime);
            final Integer _tmpExpirationType;
            if (_cursor.isNull(_cursorIndexOfExpirationType)) {
              _tmpExpirationType = null;
            } else {
              _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            }
            _item.setExpirationType(_tmpExpirationType);
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              // getLong preserves the full expirationTime value.
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            _item.setExpirationTime(_tmpExpirationTime);
            final String _tmp_6;
            // The transfer ticket text is handed to the converter before it is stored on the item.
            _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
            final String _tmpProductImage;
            _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
            _item.setProductImage(_tmpProductImage);
            final Float _tmpMinCustomValue;
            if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
              _tmpMinCustomValue = null;
            } else {
              _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
            }
            _item.setMinCustomValue(_tmpMinCustomValue);
            final Float _tmpMaxCustomValue;
            if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
              _tmpMaxCustomValue = null;
            } else {
              _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
            }
            _item.setMaxCustomValue(_tmpMaxCustomValue);
            final Boolean _tmpCustomValueEanbled;
            final Integer _tmp_7;
            // NULL, 0 and nonzero map to null, false and true on the custom-value flag.
            if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
            }
            if(_tmp_7 == null) {
              _tmpCustomValueEanbled = null;
            } else {
              _tmpCustomValueEanbled = _tmp_7 != 0;
            }
            _item.setCustomValueEanbled(_tmpCustomValueEanbled);
            _result.add(_item);
          }
          // Emitted as the Single's success value.
          return _result;
        } finally {
          // Closing the cursor here frees it even when mapping throws. The statement stays bound
          // for further subscriptions.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getBarcodeTime(final int ticketIdetifier) {
    // Selects one column only, which is why the result is read by position 0 rather than by name.
    final String _sql = "SELECT barcodeTimer FROM products WHERE productId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The identifier is bound as an integer. SQLite turns it into its text form for the LIKE
    // comparison with productId.
    _statement.bindLong(_argIndex, ticketIdetifier);
    // Throws if called from inside a suspending transaction. The query below then runs on the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    // Opened without copying and without a cancellation signal, like the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row counts. With no ORDER BY, which row that is among several matches is
      // not defined by the SQL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 when no row matches.
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released before returning, whatever the
      // outcome.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPYGCOUNT(final int keyType) {
    // COUNT(*) counts rows, not non-null values, so rows with NULL in other columns are counted
    // too.
    final String _sql = "SELECT COUNT(*) FROM products WHERE keytype LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The number is compared as text by LIKE, so 2 does not count rows with keytype 12 or 20.
    _statement.bindLong(_argIndex, keyType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns one row holding the count, 0 when no row matches, so
      // getInt(0) reads the count directly.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and statement are released after the count is read, whatever the outcome.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Products>> getProductsByTypePYG(final int keyType, final int keyType1) {
    // For example, with arguments 1 and 4, rows with keytype 1 or 4 are returned and a row with 14
    // is not.
    final String _sql = "SELECT * FROM products WHERE keytype = ? OR keytype = ?";
    // Two argument slots, filled at indexes 1 and 2 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first keyType fills the first placeholder.
    _statement.bindLong(_argIndex, keyType);
    _argIndex = 2;
    // The second keyType fills the second placeholder. Swapping the two arguments gives the same
    // rows.
    _statement.bindLong(_argIndex, keyType1);
    // Runs the two-type filter on each subscription.
    return RxRoom.createSingle(new Callable<List<Products>>() {
      @Override
      public List<Products> call() throws Exception {
        // Opens a fresh cursor for this subscription's read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
          final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
          final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
          final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
          final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
          final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
          final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
          final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
          final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
          final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
          final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
          final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
          final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
          final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
          final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
          final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
          final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
          final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
          final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
          final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
          final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
          final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
          final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
          // Sized to the number of rows matching either type. No match gives an empty list.
          final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Products _item;
            _item = new Products();
            final int _tmpKey_id;
            _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKey_id(_tmpKey_id);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpKeytype;
            // Each item's keytype equals one of the two arguments, so callers can split the list
            // by this value.
            _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
            _item.setKeytype(_tmpKeytype);
            final int _tmpBarcodeTimer;
            _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
            _item.setBarcodeTimer(_tmpBarcodeTimer);
            final String _tmpDesignator;
            _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
            _item.setDesignator(_tmpDesignator);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _item.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpFareCode;
            _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
            _item.setFareCode(_tmpFareCode);
            final boolean _tmpIsActivationOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
            // Nonzero decodes to true for isActivationOnly.
            _tmpIsActivationOnly = _tmp != 0;
            _item.setActivationOnly(_tmpIsActivationOnly);
            final boolean _tmpIsBonusRideEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
            _tmpIsBonusRideEnabled = _tmp_1 != 0;
            _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
            final boolean _tmpIsCappedRideEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
            _tmpIsCappedRideEnabled = _tmp_2 != 0;
            _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
            final int _tmpOfferingId;
            _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
            _item.setOfferingId(_tmpOfferingId);
            final float _tmpPrice;
            // Prices are read at float precision.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpProductDescription;
            _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
            _item.setProductDescription(_tmpProductDescription);
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _item.setTicketId(_tmpTicketId);
            final String _tmpTicketSubTypeId;
            _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
            _item.setTicketSubTypeId(_tmpTicketSubTypeId);
            final String _tmpTicketTypeDescription;
            _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
            _item.setTicketTypeDescription(_tmpTicketTypeDescription);
            final String _tmpTicketTypeId;
            _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
            _item.setTicketTypeId(_tmpTicketTypeId);
            final boolean _tmpIsAddedInFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
            _tmpIsAddedInFavourite = _tmp_3 != 0;
            _item.setAddedInFavourite(_tmpIsAddedInFavourite);
            final int _tmpBrtTimer;
            _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
            _item.setBrtTimer(_tmpBrtTimer);
            final boolean _tmpIsBRTEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
            _tmpIsBRTEnabled = _tmp_4 != 0;
            _item.setBRTEnabled(_tmpIsBRTEnabled);
            final boolean _tmpIsSubscribable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
            _tmpIsSubscribable = _tmp_5 != 0;
            _item.setSubscribable(_tmpIsSubscribable);
            final String _tmpReplenishThreshold;
            _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
            _item.setReplenishThreshold(_tmpReplenishThreshold);
            final String _tmpReplenishValueMin;
            _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
            _item.setReplenishValueMin(_tmpReplenishValueMin);
            final Integer _tmpFaresetId;
            // NULL is kept as null for faresetId.
            if (_cursor.isNull(_cursorIndexOfFaresetId)) {
              _tmpFaresetId = null;
            } else {
              _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
            }
            _item.setFaresetId(_tmpFaresetId);
            final int _tmpPassbackTime;
            _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
            _item.setPassbackTime(_tmpPassbackTime);
            final Integer _tmpExpirationType;
            if (_cursor.isNull(_cursorIndexOfExpirationType)) {
              _tmpExpirationType = null;
            } else {
              _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
            }
            _item.setExpirationType(_tmpExpirationType);
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              // The full 64-bit expiration time is read.
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            _item.setExpirationTime(_tmpExpirationTime);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
            // Stored text becomes a transfer ticket object through the converter.
            _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
            final String _tmpProductImage;
            _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
            _item.setProductImage(_tmpProductImage);
            final Float _tmpMinCustomValue;
            if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
              _tmpMinCustomValue = null;
            } else {
              _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
            }
            _item.setMinCustomValue(_tmpMinCustomValue);
            final Float _tmpMaxCustomValue;
            if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
              _tmpMaxCustomValue = null;
            } else {
              _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
            }
            _item.setMaxCustomValue(_tmpMaxCustomValue);
            final Boolean _tmpCustomValueEanbled;
            final Integer _tmp_7;
            // The nullable flag keeps its NULL state through the Integer read.
            if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
            }
            if(_tmp_7 == null) {
              _tmpCustomValueEanbled = null;
            } else {
              _tmpCustomValueEanbled = _tmp_7 != 0;
            }
            _item.setCustomValueEanbled(_tmpCustomValueEanbled);
            _result.add(_item);
          }
          // Emitted as the subscription's result. Rows of both types are mixed in cursor order,
          // not grouped by type.
          return _result;
        } finally {
          // The cursor is closed per subscription, even on error.
          _cursor.close();
        }
      }

      // Returns the two-argument statement to Room's pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Products> getEligibleListForDiscount() {
    // No arguments: the condition is fixed in the SQL text.
    final String _sql = "SELECT  *  FROM products WHERE isCappedRideEnabled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction. The read then blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // The cursor opens at once on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
      final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
      final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
      final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
      final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
      final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
      final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
      final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
      // No capped-ride products gives an empty list, not null.
      final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
      // Maps each selected row to a new object.
      while(_cursor.moveToNext()) {
        final Products _item;
        _item = new Products();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKey_id(_tmpKey_id);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final int _tmpKeytype;
        _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
        _item.setKeytype(_tmpKeytype);
        final int _tmpBarcodeTimer;
        _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        _item.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpDesignator;
        _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
        _item.setDesignator(_tmpDesignator);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpFareCode;
        _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
        _item.setFareCode(_tmpFareCode);
        final boolean _tmpIsActivationOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
        _tmpIsActivationOnly = _tmp != 0;
        _item.setActivationOnly(_tmpIsActivationOnly);
        final boolean _tmpIsBonusRideEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
        _tmpIsBonusRideEnabled = _tmp_1 != 0;
        _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
        final boolean _tmpIsCappedRideEnabled;
        final int _tmp_2;
        // Every row here was selected with the column equal to 1, so this decodes to true for each
        // item.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
        _tmpIsCappedRideEnabled = _tmp_2 != 0;
        _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
        final int _tmpOfferingId;
        _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
        _item.setOfferingId(_tmpOfferingId);
        final float _tmpPrice;
        // Prices are read at float precision, which matters if they are summed or compared for a
        // discount.
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.setProductDescription(_tmpProductDescription);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        _item.setTicketId(_tmpTicketId);
        final String _tmpTicketSubTypeId;
        _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
        _item.setTicketSubTypeId(_tmpTicketSubTypeId);
        final String _tmpTicketTypeDescription;
        _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
        _item.setTicketTypeDescription(_tmpTicketTypeDescription);
        final String _tmpTicketTypeId;
        _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
        _item.setTicketTypeId(_tmpTicketTypeId);
        final boolean _tmpIsAddedInFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
        _tmpIsAddedInFavourite = _tmp_3 != 0;
        _item.setAddedInFavourite(_tmpIsAddedInFavourite);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _item.setBrtTimer(_tmpBrtTimer);
        final boolean _tmpIsBRTEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
        _tmpIsBRTEnabled = _tmp_4 != 0;
        _item.setBRTEnabled(_tmpIsBRTEnabled);
        final boolean _tmpIsSubscribable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
        _tmpIsSubscribable = _tmp_5 != 0;
        _item.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _item.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _item.setReplenishValueMin(_tmpReplenishValueMin);
        final Integer _tmpFaresetId;
        // faresetId stays null when stored as NULL.
        if (_cursor.isNull(_cursorIndexOfFaresetId)) {
          _tmpFaresetId = null;
        } else {
          _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        }
        _item.setFaresetId(_tmpFaresetId);
        final int _tmpPassbackTime;
        _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
        _item.setPassbackTime(_tmpPassbackTime);
        final Integer _tmpExpirationType;
        if (_cursor.isNull(_cursorIndexOfExpirationType)) {
          _tmpExpirationType = null;
        } else {
          _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        }
        _item.setExpirationType(_tmpExpirationType);
        final Long _tmpExpirationTime;
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _tmpExpirationTime = null;
        } else {
          _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        }
        _item.setExpirationTime(_tmpExpirationTime);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
        // The transfer ticket text is converted back to an object.
        _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
        final String _tmpProductImage;
        _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        _item.setProductImage(_tmpProductImage);
        final Float _tmpMinCustomValue;
        if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
          _tmpMinCustomValue = null;
        } else {
          _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
        }
        _item.setMinCustomValue(_tmpMinCustomValue);
        final Float _tmpMaxCustomValue;
        if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
          _tmpMaxCustomValue = null;
        } else {
          _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
        }
        _item.setMaxCustomValue(_tmpMaxCustomValue);
        final Boolean _tmpCustomValueEanbled;
        final Integer _tmp_7;
        // The custom-value flag keeps its three states.
        if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
        }
        if(_tmp_7 == null) {
          _tmpCustomValueEanbled = null;
        } else {
          _tmpCustomValueEanbled = _tmp_7 != 0;
        }
        _item.setCustomValueEanbled(_tmpCustomValueEanbled);
        _result.add(_item);
      }
      // The filled list is returned directly to the caller.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even on error.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Products> getAllProductsList() {
    // The same unfiltered, unsorted SELECT as getAllProducts.
    final String _sql = "SELECT * FROM products ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs at once. A large table is read and mapped entirely before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
      final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
      final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
      final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
      final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
      final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
      final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
      final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
      // An empty table gives an empty list.
      final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Products _item;
        _item = new Products();
        final int _tmpKey_id;
        // The key is read back so that the objects can later replace their own rows through
        // addProduct.
        _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKey_id(_tmpKey_id);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final int _tmpKeytype;
        _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
        _item.setKeytype(_tmpKeytype);
        final int _tmpBarcodeTimer;
        _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        _item.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpDesignator;
        _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
        _item.setDesignator(_tmpDesignator);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpFareCode;
        _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
        _item.setFareCode(_tmpFareCode);
        final boolean _tmpIsActivationOnly;
        final int _tmp;
        // isActivationOnly is true for any nonzero stored value.
        _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
        _tmpIsActivationOnly = _tmp != 0;
        _item.setActivationOnly(_tmpIsActivationOnly);
        final boolean _tmpIsBonusRideEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
        _tmpIsBonusRideEnabled = _tmp_1 != 0;
        _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
        final boolean _tmpIsCappedRideEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
        _tmpIsCappedRideEnabled = _tmp_2 != 0;
        _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
        final int _tmpOfferingId;
        _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
        _item.setOfferingId(_tmpOfferingId);
        final float _tmpPrice;
        // Float-precision price.
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.setProductDescription(_tmpProductDescription);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        _item.setTicketId(_tmpTicketId);
        final String _tmpTicketSubTypeId;
        _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
        _item.setTicketSubTypeId(_tmpTicketSubTypeId);
        final String _tmpTicketTypeDescription;
        _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
        _item.setTicketTypeDescription(_tmpTicketTypeDescription);
        final String _tmpTicketTypeId;
        _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
        _item.setTicketTypeId(_tmpTicketTypeId);
        final boolean _tmpIsAddedInFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
        _tmpIsAddedInFavourite = _tmp_3 != 0;
        _item.setAddedInFavourite(_tmpIsAddedInFavourite);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _item.setBrtTimer(_tmpBrtTimer);
        final boolean _tmpIsBRTEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
        _tmpIsBRTEnabled = _tmp_4 != 0;
        _item.setBRTEnabled(_tmpIsBRTEnabled);
        final boolean _tmpIsSubscribable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
        _tmpIsSubscribable = _tmp_5 != 0;
        _item.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _item.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _item.setReplenishValueMin(_tmpReplenishValueMin);
        final Integer _tmpFaresetId;
        // NULL faresetId is kept as null.
        if (_cursor.isNull(_cursorIndexOfFaresetId)) {
          _tmpFaresetId = null;
        } else {
          _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        }
        _item.setFaresetId(_tmpFaresetId);
        final int _tmpPassbackTime;
        _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
        _item.setPassbackTime(_tmpPassbackTime);
        final Integer _tmpExpirationType;
        if (_cursor.isNull(_cursorIndexOfExpirationType)) {
          _tmpExpirationType = null;
        } else {
          _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        }
        _item.setExpirationType(_tmpExpirationType);
        final Long _tmpExpirationTime;
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _tmpExpirationTime = null;
        } else {
          // Full 64-bit expiration time through getLong.
          _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        }
        _item.setExpirationTime(_tmpExpirationTime);
        final String _tmp_6;
        // The stored transfer ticket text is read so the converter can rebuild the object.
        _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
        _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
        final String _tmpProductImage;
        _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        _item.setProductImage(_tmpProductImage);
        final Float _tmpMinCustomValue;
        if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
          _tmpMinCustomValue = null;
        } else {
          _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
        }
        _item.setMinCustomValue(_tmpMinCustomValue);
        final Float _tmpMaxCustomValue;
        if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
          _tmpMaxCustomValue = null;
        } else {
          _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
        }
        _item.setMaxCustomValue(_tmpMaxCustomValue);
        final Boolean _tmpCustomValueEanbled;
        final Integer _tmp_7;
        // NULL is kept distinct from 0 for the custom-value flag.
        if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
        }
        if(_tmp_7 == null) {
          _tmpCustomValueEanbled = null;
        } else {
          _tmpCustomValueEanbled = _tmp_7 != 0;
        }
        _item.setCustomValueEanbled(_tmpCustomValueEanbled);
        _result.add(_item);
      }
      // Returns all products mapped so far. Any exception before this point means no list is
      // returned at all.
      return _result;
    } finally {
      // The cursor and pooled statement are released after each call.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Products> getPayAsYouGoBalanceProduct(final String product_type) {
    // isActivationOnly=0 keeps only rows stored with false. Wildcards in product_type, such as
    // '%Go%', widen the description match.
    final String _sql = "SELECT  *  FROM products WHERE  ticketTypeDescription LIKE ? AND isActivationOnly=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the LIKE test never true, so no row is returned.
    if (product_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_type);
    }
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor opens at once on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfKeytype = CursorUtil.getColumnIndexOrThrow(_cursor, "keytype");
      final int _cursorIndexOfBarcodeTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTimer");
      final int _cursorIndexOfDesignator = CursorUtil.getColumnIndexOrThrow(_cursor, "designator");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfFareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_code");
      final int _cursorIndexOfIsActivationOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationOnly");
      final int _cursorIndexOfIsBonusRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBonusRideEnabled");
      final int _cursorIndexOfIsCappedRideEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCappedRideEnabled");
      final int _cursorIndexOfOfferingId = CursorUtil.getColumnIndexOrThrow(_cursor, "offeringId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productDescription");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfTicketSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSubTypeId");
      final int _cursorIndexOfTicketTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeDescription");
      final int _cursorIndexOfTicketTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketTypeId");
      final int _cursorIndexOfIsAddedInFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedInFavorite");
      final int _cursorIndexOfBrtTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "brt_timer");
      final int _cursorIndexOfIsBRTEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_brt_enabled");
      final int _cursorIndexOfIsSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribable");
      final int _cursorIndexOfReplenishThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishThreshold");
      final int _cursorIndexOfReplenishValueMin = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishValueMin");
      final int _cursorIndexOfFaresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "faresetId");
      final int _cursorIndexOfPassbackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passbackTime");
      final int _cursorIndexOfExpirationType = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationType");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfTransferTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "transferTicket");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productImage");
      final int _cursorIndexOfMinCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minCustomValue");
      final int _cursorIndexOfMaxCustomValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCustomValue");
      final int _cursorIndexOfCustomValueEanbled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomValueEanbled");
      // No match gives an empty list.
      final List<Products> _result = new ArrayList<Products>(_cursor.getCount());
      // Visits each row that passed both conditions.
      while(_cursor.moveToNext()) {
        final Products _item;
        _item = new Products();
        final int _tmpKey_id;
        _tmpKey_id = _cursor.getInt(_cursorIndexOfKeyId);
        _item.setKey_id(_tmpKey_id);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final int _tmpKeytype;
        _tmpKeytype = _cursor.getInt(_cursorIndexOfKeytype);
        _item.setKeytype(_tmpKeytype);
        final int _tmpBarcodeTimer;
        _tmpBarcodeTimer = _cursor.getInt(_cursorIndexOfBarcodeTimer);
        _item.setBarcodeTimer(_tmpBarcodeTimer);
        final String _tmpDesignator;
        _tmpDesignator = _cursor.getString(_cursorIndexOfDesignator);
        _item.setDesignator(_tmpDesignator);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpFareCode;
        _tmpFareCode = _cursor.getString(_cursorIndexOfFareCode);
        _item.setFareCode(_tmpFareCode);
        final boolean _tmpIsActivationOnly;
        final int _tmp;
        // Each selected row has 0 stored here, so this decodes to false for every item.
        _tmp = _cursor.getInt(_cursorIndexOfIsActivationOnly);
        _tmpIsActivationOnly = _tmp != 0;
        _item.setActivationOnly(_tmpIsActivationOnly);
        final boolean _tmpIsBonusRideEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBonusRideEnabled);
        _tmpIsBonusRideEnabled = _tmp_1 != 0;
        _item.setBonusRideEnabled(_tmpIsBonusRideEnabled);
        final boolean _tmpIsCappedRideEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCappedRideEnabled);
        _tmpIsCappedRideEnabled = _tmp_2 != 0;
        _item.setCappedRideEnabled(_tmpIsCappedRideEnabled);
        final int _tmpOfferingId;
        _tmpOfferingId = _cursor.getInt(_cursorIndexOfOfferingId);
        _item.setOfferingId(_tmpOfferingId);
        final float _tmpPrice;
        // Float-precision price.
        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpProductDescription;
        _tmpProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.setProductDescription(_tmpProductDescription);
        final int _tmpTicketId;
        _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
        _item.setTicketId(_tmpTicketId);
        final String _tmpTicketSubTypeId;
        _tmpTicketSubTypeId = _cursor.getString(_cursorIndexOfTicketSubTypeId);
        _item.setTicketSubTypeId(_tmpTicketSubTypeId);
        final String _tmpTicketTypeDescription;
        // The description that matched the LIKE pattern is returned exactly as stored, case
        // included.
        _tmpTicketTypeDescription = _cursor.getString(_cursorIndexOfTicketTypeDescription);
        _item.setTicketTypeDescription(_tmpTicketTypeDescription);
        final String _tmpTicketTypeId;
        _tmpTicketTypeId = _cursor.getString(_cursorIndexOfTicketTypeId);
        _item.setTicketTypeId(_tmpTicketTypeId);
        final boolean _tmpIsAddedInFavourite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedInFavourite);
        _tmpIsAddedInFavourite = _tmp_3 != 0;
        _item.setAddedInFavourite(_tmpIsAddedInFavourite);
        final int _tmpBrtTimer;
        _tmpBrtTimer = _cursor.getInt(_cursorIndexOfBrtTimer);
        _item.setBrtTimer(_tmpBrtTimer);
        final boolean _tmpIsBRTEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBRTEnabled);
        _tmpIsBRTEnabled = _tmp_4 != 0;
        _item.setBRTEnabled(_tmpIsBRTEnabled);
        final boolean _tmpIsSubscribable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubscribable);
        _tmpIsSubscribable = _tmp_5 != 0;
        _item.setSubscribable(_tmpIsSubscribable);
        final String _tmpReplenishThreshold;
        _tmpReplenishThreshold = _cursor.getString(_cursorIndexOfReplenishThreshold);
        _item.setReplenishThreshold(_tmpReplenishThreshold);
        final String _tmpReplenishValueMin;
        _tmpReplenishValueMin = _cursor.getString(_cursorIndexOfReplenishValueMin);
        _item.setReplenishValueMin(_tmpReplenishValueMin);
        final Integer _tmpFaresetId;
        // A NULL faresetId stays null.
        if (_cursor.isNull(_cursorIndexOfFaresetId)) {
          _tmpFaresetId = null;
        } else {
          _tmpFaresetId = _cursor.getInt(_cursorIndexOfFaresetId);
        }
        _item.setFaresetId(_tmpFaresetId);
        final int _tmpPassbackTime;
        _tmpPassbackTime = _cursor.getInt(_cursorIndexOfPassbackTime);
        _item.setPassbackTime(_tmpPassbackTime);
        final Integer _tmpExpirationType;
        if (_cursor.isNull(_cursorIndexOfExpirationType)) {
          _tmpExpirationType = null;
        } else {
          _tmpExpirationType = _cursor.getInt(_cursorIndexOfExpirationType);
        }
        _item.setExpirationType(_tmpExpirationType);
        final Long _tmpExpirationTime;
        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
          _tmpExpirationTime = null;
        } else {
          // The full expiration time is read with getLong.
          _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        }
        _item.setExpirationTime(_tmpExpirationTime);
        final String _tmp_6;
        // The transfer ticket text is read for the converter.
        _tmp_6 = _cursor.getString(_cursorIndexOfTransferTicket);
        _item.setTransferTicket(TransferTicketConverter.fromString(_tmp_6));
        final String _tmpProductImage;
        _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        _item.setProductImage(_tmpProductImage);
        final Float _tmpMinCustomValue;
        if (_cursor.isNull(_cursorIndexOfMinCustomValue)) {
          _tmpMinCustomValue = null;
        } else {
          _tmpMinCustomValue = _cursor.getFloat(_cursorIndexOfMinCustomValue);
        }
        _item.setMinCustomValue(_tmpMinCustomValue);
        final Float _tmpMaxCustomValue;
        if (_cursor.isNull(_cursorIndexOfMaxCustomValue)) {
          _tmpMaxCustomValue = null;
        } else {
          _tmpMaxCustomValue = _cursor.getFloat(_cursorIndexOfMaxCustomValue);
        }
        _item.setMaxCustomValue(_tmpMaxCustomValue);
        final Boolean _tmpCustomValueEanbled;
        final Integer _tmp_7;
        // The nullable flag is read so that NULL can be told apart from 0.
        if (_cursor.isNull(_cursorIndexOfCustomValueEanbled)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfCustomValueEanbled);
        }
        if(_tmp_7 == null) {
          _tmpCustomValueEanbled = null;
        } else {
          _tmpCustomValueEanbled = _tmp_7 != 0;
        }
        _item.setCustomValueEanbled(_tmpCustomValueEanbled);
        _result.add(_item);
      }
      // Returns the matching products in cursor order.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in the finally block frees both even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

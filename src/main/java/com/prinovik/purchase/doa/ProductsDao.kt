/*
 * Room access to the products table. The same kinds of lookup come as LiveData that follows
 * changes, as a one-shot RxJava Single, or as a plain blocking call. Inserts replace a product
 * whole by key, and lookups go by productId or keytype.
 */
package com.prinovik.purchase.doa

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.purchase.models.Products

import io.reactivex.Single

/**
 * Database access to the products table. ProductsDao_Impl is its implementation.
 */
@Dao
interface ProductsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addProduct(products: Products)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addProductsList(list: List<Products>)

    @Query("DELETE FROM products")
    fun deleteProducts()

    @get:Query("SELECT * FROM products ")
    val allProducts: Single<List<Products>>

    /**
     * LIKE with no wildcard matches the whole value, ignoring the case of ASCII letters.
     */
    @Query("SELECT * FROM products WHERE productId LIKE :productId")
    fun getProductsByProductId(productId: String): LiveData<Products>

    /**
     * Null when no product matches.
     */
    @Query("SELECT * FROM products WHERE productId LIKE :productId")
    fun getProductByProductId(productId: String): Products?

    @Query("SELECT * FROM products WHERE keytype LIKE :keyType")
    fun getProductsByType(keyType: Int): LiveData<List<Products>>

    @Query("SELECT * FROM products WHERE keytype LIKE :keyType")
    fun getProductsByTypeRxj(keyType: Int): Single<List<Products>>

    /**
     * Reads only the barcodeTimer column of the matching product.
     */
    @Query("SELECT barcodeTimer FROM products WHERE productId LIKE :ticketIdetifier")
    fun getBarcodeTime(ticketIdetifier: Int): Int

    @Query("SELECT COUNT(*) FROM products WHERE keytype LIKE :keyType")
    fun getPYGCOUNT(keyType: Int): Int

    /**
     * Products of either key type, in one list.
     */
    @Query("SELECT * FROM products WHERE keytype = :keyType OR keytype = :keyType1")
    fun getProductsByTypePYG(keyType: Int, keyType1: Int): Single<List<Products>>

    @get:Query("SELECT  *  FROM products WHERE isCappedRideEnabled = 1")
    val eligibleListForDiscount: List<Products>

    @get:Query("SELECT * FROM products ")
    val allProductsList: List<Products>

    /**
     * Returns only products not limited to activation whose description matches; a % in
     * product_type acts as a wildcard.
     */
    @Query("SELECT  *  FROM products WHERE  ticketTypeDescription LIKE :product_type AND isActivationOnly=0")
    fun getPayAsYouGoBalanceProduct(product_type: String): List<Products>

}

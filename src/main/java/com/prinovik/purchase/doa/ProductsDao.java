package com.prinovik.purchase.doa;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinovik.purchase.models.Products;

import io.reactivex.Single;

import java.util.List;

/**
 * Database access to the products table. ProductsDao_Impl is its implementation.
 */
@Dao
public interface ProductsDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addProduct(Products products);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void addProductsList(List<? extends Products> list);

  @Query("DELETE FROM products")
  void deleteProducts();

  @Query("SELECT * FROM products ")
  Single<List<Products>> getAllProducts();

  @Query("SELECT * FROM products WHERE productId LIKE :productId")
  LiveData<Products> getProductsByProductId(String productId);

  @Query("SELECT * FROM products WHERE productId LIKE :productId")
  Products getProductByProductId(String productId);

  @Query("SELECT * FROM products WHERE keytype LIKE :keyType")
  LiveData<List<Products>> getProductsByType(int keyType);

  @Query("SELECT * FROM products WHERE keytype LIKE :keyType")
  Single<List<Products>> getProductsByTypeRxj(int keyType);

  @Query("SELECT barcodeTimer FROM products WHERE productId LIKE :ticketIdetifier")
  int getBarcodeTime(int ticketIdetifier);

  @Query("SELECT COUNT(*) FROM products WHERE keytype LIKE :keyType")
  int getPYGCOUNT(int keyType);

  @Query("SELECT * FROM products WHERE keytype = :keyType OR keytype = :keyType1")
  Single<List<Products>> getProductsByTypePYG(int keyType, int keyType1);

  @Query("SELECT  *  FROM products WHERE isCappedRideEnabled = 1")
  List<Products> getEligibleListForDiscount();

  @Query("SELECT * FROM products ")
  List<Products> getAllProductsList();

  @Query("SELECT  *  FROM products WHERE  ticketTypeDescription LIKE :product_type AND isActivationOnly=0")
  List<Products> getPayAsYouGoBalanceProduct(String product_type);
}

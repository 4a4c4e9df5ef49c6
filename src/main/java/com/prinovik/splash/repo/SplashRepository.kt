/*
 * Supplies products and app config as RxJava observables. When connected, getProducts emits the
 * API result, which also rewrites the product table, and then the database stream; offline it
 * returns only the database stream. Each API product gets a keytype derived from its ticket type
 * and keeps the favourite flag of the stored product with the same ticketId. A map from ticket id
 * to description is handed to Utilities. getAppConfig wraps the config call for the tenant.
 */
package com.prinovik.splash.repo

import android.util.Log
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.purchase.models.Products
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import io.reactivex.Observable
import java.util.HashMap

class SplashRepository(
    private val api: GFAPIInterface, private val configApi: GFAPIInterface,
    private val appDatabase: AppDatabase,
    private val networkUtils: NetworkUtils,
    private val tenant: String
) : ISplash {

    override fun getProducts(walletId: String): Observable<List<Products>> {
        // Connectivity is checked once, when getProducts is called, not when the result is
        // subscribed.
        var isConnected = networkUtils.isConnectedToInternet()
        var networkObservable: Observable<List<Products>>? = null
        if (isConnected) {
            networkObservable = getProductsFromApi(walletId)
        }

        var cacheObservable = getProductsFromDb()
        var finalObserver: Observable<List<Products>> = if (isConnected)
            // concatArrayEager subscribes to both sources at once but emits every network item
            // before any cached item.
            Observable.concatArrayEager(networkObservable!!, cacheObservable)
        else
            cacheObservable

        return finalObserver
    }

    private fun getProductsFromApi(walletId: String): Observable<List<Products>> {


        return Observable.concatArrayEager(api.getProducts(tenant, walletId)
            .doOnNext {
                Log.d("API_RESPONSE* ", it.toString())
                if (!it.isEmpty()) {
                    // The old list is read before the delete so that favourite flags can be
                    // carried over to the new rows.
                    val oldProductList = appDatabase.productsDAO().allProductsList

                    // The delete and the re-adds run in one transaction. An exception partway
                    // keeps the stored products as they were, and the name map is not updated.
                    try {
                        val map = HashMap<Int, String>()
                        appDatabase.runInTransaction(Runnable {
                        appDatabase.productsDAO().deleteProducts()
                        for (products in it) {

                            // A ticketId that does not parse throws inside the transaction, which
                            // rolls it back and reaches the catch below.
                            var ticketId = Integer.parseInt(products.ticketId.toString())
                            products.productDescription?.let { map[ticketId] = it }
                            products.productId = products.ticketId.toString()
                            // Period Pass maps to 1, Stored Value activation-only maps to 2, and
                            // any other Stored Value maps to 3. Every other ticket type falls back
                            // to 1.
                            if (products.ticketTypeDescription.equals("Period Pass", ignoreCase = true)) {
                                products.keytype = 1
                            } else if (products.ticketTypeDescription.equals("Stored Value", ignoreCase = true) && products.isActivationOnly) {
                                products.keytype = 2
                            } else if (products.ticketTypeDescription.equals("Stored Value", ignoreCase = true) && !products.isActivationOnly) {
                                products.keytype = 3
                            } else {
                                products.keytype =  1
                            }
                            val product = checkProduct(products, oldProductList)
                            appDatabase.productsDAO().addProduct(product)
                        }
                        })
                        // The map is set only after the whole transaction has succeeded.
                        Utilities.setProductNameMap(map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } else {
                    // An empty API list clears the stored products outside any transaction.
                    appDatabase.productsDAO().deleteProducts()
                }
            }
        )
    }

    private fun checkProduct(products: Products, oldProductList: List<Products>): Products {

        for (oldProduct in oldProductList) {
            // The first stored product with the same ticketId supplies the favourite flag; a
            // product with no match keeps its own flag.
            if (oldProduct.ticketId == products.ticketId) {
                products.isAddedInFavourite = oldProduct.isAddedInFavourite
                MyLog.e("FAVORITE UPDATE CHECK " + products.ticketId, "" + products.isAddedInFavourite )
                break
            }
        }

        return products
    }

    private fun getProductsFromDb(): Observable<List<Products>> {
        return appDatabase.productsDAO().allProducts.toObservable()
            .doOnNext {
                Log.e("REPOSITORY DB *** ", it.size.toString())
            }
            .doOnError {
                System.out.print(it.localizedMessage)
            }
    }
    //Splash config API
    override fun getAppConfig(): Observable<AppConfigResponse> {

        // With a single source, concatArrayEager simply relays the config call's items.
        return Observable.concatArrayEager(configApi.getAppConfig(tenant))
    }
}

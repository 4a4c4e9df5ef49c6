/*
 * Serves purchase data by combining the server API with the local products table. When online,
 * product loading fetches from the guest or wallet endpoint, rewrites the table and the shared
 * product name map inside doOnNext, and emits the API list ahead of the database emissions. Order,
 * card, payment-option and Google Pay calls go straight to the API, choosing the guest endpoint
 * when Utilities reports a guest user, and only add logging. The remaining methods are synchronous
 * helpers over in-memory lists or direct DAO queries.
 */
package com.prinovik.purchase.repo

import android.util.Log
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.BaseResponse
import com.prinovik.purchase.models.CardListResponse
import com.prinovik.purchase.models.CreateOrderResponse
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.SelectedProduct
import com.prinovik.purchase.models.UpdateOrderRequest
import com.prinovik.purchase.models.UpdateOrderResponse
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.google.gson.JsonObject
import io.reactivex.Observable

open class PurchaseRepository(
    private val api: GFAPIInterface,
    private val appDatabase: AppDatabase,
    private val networkUtils: NetworkUtils,
    private val tenant: String
) : IPurchase {

    /**
     * Connectivity is read once, so the endpoint choice and the concat choice always agree;
     * apiObservable stays null only on the offline path, where it is never used.
     */
    override fun getProducts(walletId: String): Observable<List<Products>> {
        var apiObservable: Observable<List<Products>>? = null
        val isConnected = networkUtils.isConnectedToInternet()
        if (isConnected) {
            if (Utilities.isGuestUser()) {
                apiObservable = getProductsFromApiForGuestUser(tenant)
            } else {
                apiObservable = getProductsFromApi(walletId)
            }
        }
        val dbObservable = getProductsFromDb()
        return if (isConnected) {
            // concatArrayEager subscribes to both sources at once but holds back database
            // emissions until the API source completes, so subscribers see the server list first.
            Observable.concatArrayEager(apiObservable, dbObservable)
        } else {
            dbObservable
        }
    }

    /**
     * Wrapping a single source in concatArrayEager just relays it. The table rewrite runs in
     * doOnNext, before the list reaches the subscriber.
     */
    private fun getProductsFromApi(walletId: String): Observable<List<Products>> {
        return Observable.concatArrayEager(api.getProducts(tenant, walletId)
            .doOnNext { productsList ->
                Log.d("API_RESPONSE* ", productsList.toString())
                // An empty server list clears the table, so the database source then has no
                // products to emit.
                if (productsList.isNotEmpty()) {
                    // The snapshot must be taken before deleteProducts, or checkProduct would find
                    // no stored products to copy favourite flags from.
                    val previousProducts = appDatabase.productsDAO().allProductsList
                    appDatabase.productsDAO().deleteProducts()
                    try {
                        val nameMap = HashMap<Int, String>()
                        productsList.forEach {
                            // Keyed by ticketId parsed as an Int. A product with a non-numeric id
                            // or a null productDescription is left out of the map but is still
                            // stored.
                            val ticketNo = it.ticketId.toString().toIntOrNull()
                            val description = it.productDescription
                            if (ticketNo != null && description != null) nameMap[ticketNo] = description
                            it.productId = it.ticketId.toString()
                            // Ticket type is compared ignoring case: "Period Pass" gives 1,
                            // "Stored Value" gives 2 when isActivationOnly is true and 3 when
                            // false, and any other type falls back to 1.
                            if (it.ticketTypeDescription.equals("Period Pass",true)){
                                it.keytype = 1
                            } else if(it.ticketTypeDescription.equals("Stored Value",true) && it.isActivationOnly) {
                                it.keytype = 2
                            } else if (it.ticketTypeDescription.equals("Stored Value",true) && !it.isActivationOnly){
                                it.keytype = 3
                            } else
                                it.keytype = 1

                            appDatabase.productsDAO().addProduct(checkProduct(it, previousProducts))
                        }
                        Utilities.setProductNameMap(nameMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    appDatabase.productsDAO().deleteProducts()
                }
            })
    }

    /**
     * Same table rewrite as getProductsFromApi, but the request is made with the tenant only,
     * without a wallet id.
     */
    private fun getProductsFromApiForGuestUser(tenant: String): Observable<List<Products>> {
        return Observable.concatArrayEager(api.getProductsForGuestUser(tenant)
            .doOnNext { productsList ->
                Log.d("API_RESPONSE* ", productsList.toString())
                if (productsList.isNotEmpty()) {
                    val previousProducts = appDatabase.productsDAO().allProductsList
                    appDatabase.productsDAO().deleteProducts()
                    try {
                        val nameMap = HashMap<Int, String>()
                        productsList.forEach {
                            val ticketNo = it.ticketId.toString().toIntOrNull()
                            val description = it.productDescription
                            if (ticketNo != null && description != null) nameMap[ticketNo] = description
                            it.productId = it.ticketId.toString()
                            if (it.ticketTypeDescription.equals("Period Pass",true)){
                                it.keytype = 1
                            } else if(it.ticketTypeDescription.equals("Stored Value",true) && it.isActivationOnly) {
                                it.keytype = 2
                            } else if (it.ticketTypeDescription.equals("Stored Value",true) && !it.isActivationOnly){
                                it.keytype = 3
                            } else
                                it.keytype = 1
                            appDatabase.productsDAO().addProduct(checkProduct(it, previousProducts))
                        }
                        Utilities.setProductNameMap(nameMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    appDatabase.productsDAO().deleteProducts()
                }
            })
    }

    // Carries the favourite flag over from the first stored product with the same ticket id.
    private fun checkProduct(productItem: Products, oldProductList: List<Products>): Products {
        // A new product with no stored match keeps the favourite flag it arrived with from the
        // server.
        for (products in oldProductList) {
            if (products.ticketId == productItem.ticketId) {
                productItem.isAddedInFavourite = products.isAddedInFavourite
                MyLog.e("FAVORITE UPDATE CHECK ${productItem.ticketId}", "${productItem.isAddedInFavourite}")
                break
            }
        }
        return productItem
    }

    /**
     * Emits whatever the DAO query produces, logging only the row count.
     */
    private fun getProductsFromDb(): Observable<List<Products>> {
        return appDatabase.productsDAO().allProducts.toObservable()
            .doOnNext { productsList ->
                Log.e("REPOSITORY DB *** ", productsList.size.toString())
            }
    }

    /**
     * The guest or user endpoint is picked when the method is called, not when the Observable is
     * subscribed.
     */
    override fun createOrder(order: ArrayList<SelectedProduct>, walletId: String): Observable<CreateOrderResponse> {
        val apiObservable: Observable<CreateOrderResponse> = if (Utilities.isGuestUser()) {
            api.createOrderForGuest(order, walletId, tenant)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        } else {
            api.createOrder(order, walletId, tenant)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        }
        return Observable.concatArrayEager(apiObservable)
    }

    /**
     * Mirrors createOrder, adding the order id for both the guest and user endpoints.
     */
    fun updateOrder(
        updateOrderRequest: UpdateOrderRequest, walletId: String, orderId: String
    ): Observable<UpdateOrderResponse> {
        val apiObservable: Observable<UpdateOrderResponse> = if (Utilities.isGuestUser()) {
            api.updateOrderForGuest(updateOrderRequest, walletId, orderId, tenant)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        } else {
            api.updateOrder(updateOrderRequest, walletId, orderId, tenant)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        }
        return Observable.concatArrayEager(apiObservable)
    }

    /**
     * There is no guest branch; every user goes through the same endpoint.
     */
    override fun deleteCard(cardId: String): Observable<BaseResponse> {
        return Observable.concatArrayEager(api.deleteCard(cardId, tenant)
            .doOnNext { productsList ->
                Log.d("API_RESPONSE* ", productsList.toString())
            }
        )
    }

    /**
     * The constant "options" and true are passed unchanged to both card endpoints along with the
     * order id.
     */
    override fun getPaymentOptions(orderId: String): Observable<CardListResponse> {
        val apiObservable: Observable<CardListResponse> = if (Utilities.isGuestUser()) {
            api.getAllCardsForGuestUser("options", tenant, true, orderId)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        } else {
            api.getAllCards("options", tenant, true, orderId)
                .doOnNext { productsList ->
                    Log.d("API_RESPONSE* ", productsList.toString())
                }
        }
        return Observable.concatArrayEager(apiObservable)
    }

    /**
     * payValue goes straight to the DAO query with no mapping in this class.
     */
    override fun getProductsFromDbByType(payValue: Int): Observable<List<Products>> {
        return appDatabase.productsDAO().getProductsByTypeRxj(payValue).toObservable()
            .doOnNext { productsList ->
                Log.e("REPOSITORY DB *** ", productsList.size.toString())
            }
    }

    /**
     * Called directly, without an Observable wrapper.
     */
    fun addProduct(products: Products) {
        appDatabase.productsDAO().addProduct(products)
    }

    override fun getPeriodicProductsFromList(list: ArrayList<Products>): List<Products> {
        val type = "1"
        // The filter works on a shallow clone, so the caller's list is left unchanged; for type
        // ids "1", "2", "3" the result holds the "2" and "3" products.
        return (list.clone() as ArrayList<Products>).filter { it.ticketTypeId != type }
    }

    override fun getAllProductsToSum(list: ArrayList<Products>, productList: List<Products>)
            : List<Products> {
        // The Products objects themselves are changed: each appended one has totalSelections set
        // to 0. Products appended earlier in this loop count as present, so a ticket id repeated
        // in productList is appended once. Example: list [A], productList [A, B, B] gives [A, B].
        productList.forEach {
            if (!isInAddedList(it, list)) {
                it.totalSelections = 0
                list.add(it)
            }
        }
        return list
    }

    // A product counts as added when the list already holds one with the same ticket id.
    private fun isInAddedList(product: Products, list: List<Products>): Boolean =
        list.any { it.ticketId == product.ticketId }

    override fun isPayAsYouGoAdded(list: ArrayList<Products>): Boolean {
        list.forEach {
            // The match is case-sensitive, so "pay as you go" does not count, and a matching
            // product priced 0 also returns false.
            if (it.productDescription.equals("Pay as you go", false) &&
                it.price > 0.0f) {
                return true
            }
        }
        return false
    }

    /**
     * True when the DAO query for "Stored Value" returns at least one row.
     */
    fun isPayAsYouGoProductAvailable(): Boolean {
        return appDatabase.productsDAO()
            .getPayAsYouGoBalanceProduct("Stored Value").isNotEmpty()
    }

    fun doGooglePayPayment(requestPayload: JsonObject, orderId: String)
            : Observable<BaseResponse> {
        return Observable.concatArrayEager(api.payWithGooglePay(requestPayload, tenant, orderId)
            .doOnNext { response ->
                Log.d("API_RESPONSE* ", response.toString())
            }
        ).doOnError { error ->
            Log.d("API_ERROR* ", error.toString())
        }
    }
}

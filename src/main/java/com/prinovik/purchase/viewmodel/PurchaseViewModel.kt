/*
 * Runs the purchase flow through PurchaseRepository: it creates and updates orders, applies promo
 * codes, loads products and payment options, deletes saved cards and sends Google Pay payments.
 * Each request method stores a new DisposableObserver in a field and runs the repository stream on
 * a new thread, with callbacks delivered on the main thread. Results come back through LiveData:
 * loader is set when a request starts and cleared when it ends, error is set on failure, and each
 * call has its own response field for success. Payment-option results are also written into
 * DataPreference. Order updates read the orderId field, and onCleared disposes whatever observers
 * are still held.
 */
package com.prinovik.purchase.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.model.BaseResponse
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.purchase.models.CardListResponse
import com.prinovik.purchase.models.CardResult
import com.prinovik.purchase.models.CreateOrderResponse
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.SavedCards
import com.prinovik.purchase.models.SelectedProduct
import com.prinovik.purchase.models.UpdateOrderRequest
import com.prinovik.purchase.models.UpdateOrderResponse
import com.prinovik.purchase.repo.PurchaseRepository
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.zalvino.iride.R
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

open class PurchaseViewModel(application: Application, private val repo: PurchaseRepository) : BaseViewModel(application) {

    var selectedTickets: MutableLiveData<List<Products>> = MutableLiveData()
    var updateOrderRequest1: UpdateOrderRequest = UpdateOrderRequest()
    var purchaseStep = MutableLiveData<Int>()
    var totalPrice = MutableLiveData<Double>()
    var payableAmount = MutableLiveData<Double>()
    var payableAmountForOrder = 0.0
    var partialPaymentAmount = 0.0
    /**
     * Each of these is replaced every time its method runs, so only the most recently assigned
     * observer per field can be reached by disposeElements.
     */
    private lateinit var createOrderDisposableObserver: DisposableObserver<CreateOrderResponse>
    private lateinit var updateOrderDisposableObserver: DisposableObserver<UpdateOrderResponse>
    private lateinit var productDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var cardListDisposableObserver: DisposableObserver<CardListResponse>
    private lateinit var deleteCardDisposableObserver: DisposableObserver<BaseResponse>
    private lateinit var payAsYouGoProductsDisposableObserver: DisposableObserver<List<Products>>

    /**
     * Seeds both totals with 0.0 so their LiveData holds a non-null number from construction on.
     */
    init {
        totalPrice.value = 0.0
        payableAmount.value = 0.0
    }

    var orderId: String = ""
    var productsFromOne = MutableLiveData<List<Products>>()

    val applicationContext: Application = application
    var createOrderResponse: MutableLiveData<CreateOrderResponse> = MutableLiveData()
    var updateOrderResponse: MutableLiveData<UpdateOrderResponse> = MutableLiveData()
    var promoCodeOrderResponse: MutableLiveData<UpdateOrderResponse> = MutableLiveData()
    var deleteCardCardResponse: MutableLiveData<BaseResponse> = MutableLiveData()
    var productResponse: MutableLiveData<List<Products>> = MutableLiveData()
    var cardListResponse: MutableLiveData<CardResult> = MutableLiveData()
    var payAsYouGoProducts = MutableLiveData<List<Products>>()
    var periodicProducts = MutableLiveData<List<Products>>()

    var paymentResponse: MutableLiveData<BaseResponse> = MutableLiveData()
    private lateinit var paymentObserver: DisposableObserver<BaseResponse>

    /**
     * Reads the stored balance text and parses it with toFloat. Any exception, such as a missing
     * value or text like "abc", falls through to 0F. A stored "12.5" gives 12.5F.
     */
    val balanceFromPref: Float get() {
        try {
            return DataPreference.readData(applicationContext, "account_balance").toFloat()
        } catch (i: Exception) {
        }
        return 0F
    }

    fun createOrder(order: ArrayList<SelectedProduct>, walletId: String) {
        // The loader is raised before subscribing. onNext and onError both lower it, and
        // onComplete does nothing, so a stream that completes without emitting leaves it raised.
        loader.postValue(true)

        createOrderDisposableObserver = object : DisposableObserver<CreateOrderResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: CreateOrderResponse) {
                createOrderResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                // handleError is called here, but the posted error is the raw exception message.
                // updateOrder and deleteCard post whatever handleError returns instead.
                handleError(e)
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        // subscribeOn runs the repository call on a fresh thread, and observeOn moves the
        // callbacks to the main thread. debounce drops an item when another follows within 400 ms,
        // and it adds that delay before the item is forwarded.
        repo.createOrder(order, walletId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(createOrderDisposableObserver)

    }

    fun updateOrder(updateOrderRequest: UpdateOrderRequest, walletId: String) {
        loader.postValue(true)
        // This field is shared with applyPromoCodeOrder, so whichever of the two was called last
        // owns updateOrderDisposableObserver.
        updateOrderDisposableObserver = object : DisposableObserver<UpdateOrderResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: UpdateOrderResponse) {
                // This posts to updateOrderResponse, while the promo-code variant posts to
                // promoCodeOrderResponse. Both send the same request through requestUpdateOrder.
                updateOrderResponse?.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }
        }

        requestUpdateOrder(updateOrderRequest, walletId)
    }

    fun applyPromoCodeOrder(updateOrderRequest: UpdateOrderRequest, walletId: String) {
        loader.postValue(true)

        updateOrderDisposableObserver = object : DisposableObserver<UpdateOrderResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: UpdateOrderResponse) {
                promoCodeOrderResponse?.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }
        }

        requestUpdateOrder(updateOrderRequest, walletId)
    }

    /**
     * The order id comes from the orderId field, not from a parameter, so it must be assigned
     * before updateOrder or applyPromoCodeOrder is called.
     */
    private fun requestUpdateOrder(updateOrderRequest: UpdateOrderRequest, walletId: String) {

        // For a guest user, the walletId argument is ignored and the wallet id stored under
        // "walletId_guest" is used instead. Other users pass the argument through unchanged.
        if (Utilities.isGuestUser()) {
            DataPreference.readGuestWalletId(applicationContext, "walletId_guest").let {
                repo.updateOrder(updateOrderRequest, it, orderId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(400, TimeUnit.MILLISECONDS)
                        .subscribe(updateOrderDisposableObserver)
            }
        } else {
            repo.updateOrder(updateOrderRequest, walletId, orderId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .debounce(400, TimeUnit.MILLISECONDS)
                    .subscribe(updateOrderDisposableObserver)
        }


    }

    fun getProducts(walletId: String) {

        // The logged wallet id is read from preferences and can differ from the walletId argument
        // that is actually sent to the repository.
        Log.d("DATA", DataPreference.readData(getApplication(), "walletId"))
        Log.d("DATA", applicationContext.resources.getString(R.string.tenant))

        loader.postValue(true)
        productDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<Products>) {
                productResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                handleError(e)
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        repo.getProducts(walletId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(productDisposableObserver)

    }


    fun getPaymentOptions(orderId: String) {
        loader.postValue(true)
        cardListDisposableObserver = object : DisposableObserver<CardListResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: CardListResponse) {
                // getCardList can return null when the result is neither a JSON object nor an
                // array, and that null is then posted.
                cardListResponse.postValue(getCardList(response))
                loader.postValue(false)
            }

            // Unlike most other requests, this error path posts the raw message without calling
            // handleError.
            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        repo.getPaymentOptions(orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(cardListDisposableObserver)


    }

    /**
     * Picks how to parse the result from the JSON shape it has. The result is serialised with Gson
     * and read back with JSONTokener. An object gives a full CardResult and saves its gateway
     * settings to DataPreference. An array, for example [{…},{…}], gives a CardResult with only
     * savedcards filled. A primitive or null result falls to the else branch and yields null.
     */
    private fun getCardList(response: CardListResponse): CardResult? {
        // nextValue returns a JSONObject for text starting with a brace and a JSONArray for text
        // starting with a bracket, which selects the when branch below.
        val json = JSONTokener(Gson().toJson(response.result)).nextValue()
        return when (json) {

            is JSONObject -> {
                val cardResultType = object : TypeToken<CardResult>() {}.type
                // apply writes the preferences as a side effect and still returns the parsed
                // CardResult. If Gson returns null, the block is skipped and null is returned.
                Gson().fromJson<CardResult>(response.result, cardResultType)?.apply {

                    //Storing important fields in data preference
                    DataPreference.writeData(applicationContext, "googlepay_merchantid", this.googlepayMerchantid)

                    // The gateway name is lowercased with the root locale before it is stored.
                    DataPreference.writeData(applicationContext, "gateway", this.gateway?.lowercase(Locale.ROOT))

                    // When ds or the field is missing, the literal "No_Data_Assigned" is stored
                    // instead, so readers of these keys must treat that text as absent data.
                    DataPreference.writeData(applicationContext, "merchant_name", this.ds?.merchantName ?: "No_Data_Assigned")

                    DataPreference.writeData(applicationContext, "country_code", this.ds?.countryCode ?: "No_Data_Assigned")

                    DataPreference.writeData(applicationContext, "currency_code", this.ds?.currencyCode ?: "No_Data_Assigned")


                    // An empty supportedCards value is also replaced by the placeholder, not just
                    // a null one. The elvis on the else branch only guards the type, since the
                    // value is already known to be non-empty there.
                    if (this.ds?.supportedCards.isNullOrEmpty()) {
                        DataPreference.writeData(applicationContext, "supported_cards", "No_Data_Assigned")
                    } else {
                        DataPreference.writeData(applicationContext, "supported_cards", this.ds?.supportedCards ?: "No_Data_Assigned")
                    }

                    DataPreference.writeData(applicationContext, "testmode", this.ds?.testmode ?: "No_Data_Assigned")


                }

            }
            is JSONArray -> {
                // The array branch writes no preferences, so values saved by an earlier object
                // response stay in place.
                val types = object : TypeToken<List<SavedCards>>() {}.type
                var savedCards = Gson().fromJson<List<SavedCards>>(response.result, types)
                CardResult().apply {
                    savedcards = savedCards
                }
            }
            else -> null
        }

    }

    fun deleteCard(cardId: String) {
        loader.postValue(true)

        deleteCardDisposableObserver = object : DisposableObserver<BaseResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: BaseResponse) {
                deleteCardCardResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }
        }

        repo.deleteCard(cardId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(deleteCardDisposableObserver)
    }

    /**
     * Reads products of the given type through getProductsFromDbByType and posts them to
     * payAsYouGoProducts. It never raises the loader itself and only lowers it in its callbacks.
     */
    fun getProductsByPayAsGoValueType(type: Int) {
        payAsYouGoProductsDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<Products>) {
                payAsYouGoProducts.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

        }

        // Here debounce comes before observeOn, so the delay runs off the main thread and only the
        // forwarded item is switched to the main thread.
        repo.getProductsFromDbByType(type).subscribeOn(Schedulers.newThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payAsYouGoProductsDisposableObserver)
    }

    fun getPeriodicProducts(type: Int) {

        // This reuses the pay-as-you-go observer field, so a call here replaces any observer left
        // by getProductsByPayAsGoValueType. Results go to periodicProducts instead.
        payAsYouGoProductsDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<Products>) {
                periodicProducts.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

        }

        repo.getProductsFromDbByType(type).subscribeOn(Schedulers.newThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payAsYouGoProductsDisposableObserver)
    }

    /**
     * Every observer that has been assigned is disposed. If createOrder was never called, the lateinit
     * access throws and the catch ignores it.
     */
    fun disposeElements() {
        try {
            if (!createOrderDisposableObserver.isDisposed)
                createOrderDisposableObserver.dispose()
        } catch (i: Exception) {
        }
        // isInitialized guards each lateinit field, so observers that were never created are
        // skipped without an exception.
        if (::updateOrderDisposableObserver.isInitialized) updateOrderDisposableObserver.dispose()
        if (::productDisposableObserver.isInitialized) productDisposableObserver.dispose()
        if (::cardListDisposableObserver.isInitialized) cardListDisposableObserver.dispose()
        if (::deleteCardDisposableObserver.isInitialized) deleteCardDisposableObserver.dispose()
        if (::payAsYouGoProductsDisposableObserver.isInitialized) payAsYouGoProductsDisposableObserver.dispose()
        if (::paymentObserver.isInitialized) paymentObserver.dispose()
    }

    override fun onCleared() {
        // Observers are disposed before the base class clears, so no callback posts into LiveData
        // after the ViewModel is gone.
        disposeElements()
        super.onCleared()
    }

    fun updateProduct(products: Products) {
        repo.addProduct(products)
    }

    /**
     * These helpers only delegate to the repository and return synchronously on the caller's
     * thread, with no loader, error or LiveData updates.
     */
    fun getPeriodicProductsFromList(list: ArrayList<Products>): List<Products> {
        return repo.getPeriodicProductsFromList(list)
    }

    fun getAllProductsToSum(list: ArrayList<Products>, productList: List<Products>): List<Products> {
        return repo.getAllProductsToSum(list, productList)
    }

    fun isPayAsYouGoAdded(list: ArrayList<Products>): Boolean = repo.isPayAsYouGoAdded(list)

    fun doGooglePayPayment(requestPayload: JsonObject, orderId: String) {
        loader.postValue(true)
        paymentObserver = object : DisposableObserver<BaseResponse>() {
            override fun onComplete() {

            }

            override fun onNext(response: BaseResponse) {
                loader.postValue(false)
                // setValue is allowed here because observeOn delivers onNext on the main thread.
                // Observers get the response at once, not on a later main-loop pass as with
                // postValue.
                paymentResponse.value = response
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }
        }

        // debounce runs before observeOn here as well, so the 400 ms delay is spent off the main
        // thread.
        repo.doGooglePayPayment(requestPayload, orderId)
                .subscribeOn(Schedulers.newThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentObserver)

    }

}

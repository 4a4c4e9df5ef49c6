/*
 * Backs the passes, wallet and loyalty screens by running repository fetches as RxJava chains and
 * publishing each result to its own MutableLiveData field, while the loader and error fields from
 * BaseViewModel carry progress and failure. Each chain subscribes on a new thread, is debounced by
 * 400 ms, and is delivered on the main thread to an observer stored in a field, which is replaced
 * on every call. Online activity loading goes from the network call to the local database read,
 * and each database emission refreshes the loyalty configuration before history is published.
 * Loyalty decisions depend on shared state: isCappedApplied and isBonusApplied set the delay and
 * limit fields, and getAllCappedRide and getAllBonusRide fill the maps. Both steps must run before
 * addProductToLoyalty reads that state.
 */
package com.prinovik.ticketing.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prinovik.autobuy.model.Result
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.repo.PurchaseRepository
import com.prinovik.ticketing.models.AccountBalance
import com.prinovik.ticketing.models.ActivityResponse
import com.prinovik.ticketing.models.EncryptionKeyResponse
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.repo.LoyaltyRepo
import com.prinovik.ticketing.repo.TicketHistoryRepo
import com.prinovik.ticketing.repo.TicketsRepo
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.CreateWalletResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import org.zalvino.iride.R
import org.json.JSONException

/**
 * The repositories and database are held for the lifetime of the view model, and the methods below
 * delegate to them.
 */
class PassesViewModel(
    mContext: Application,
    private val ticketsRepo: TicketsRepo,
    private val purchaseRepository: PurchaseRepository,
    private val loyaltyRepo: LoyaltyRepo,
    private val ticketHistoryRepo: TicketHistoryRepo,
    private val db: AppDatabase
) : BaseViewModel(mContext) {

    /**
     * Assigned in init before anything reads it, and used for preferences, resources and logging.
     */
    var applicationContext: Application
    /**
     * Starts from the stored preference value and is later replaced by getAccountBalance when that
     * call succeeds online.
     */
    var currentBalance = MutableLiveData<Float>()
    /**
     * Milliseconds, set by isBonusApplied from the configured Delay in seconds; for example, a
     * Delay of 30 gives 30,000.
     */
    var bonusRideDelay = 0L
    /**
     * Milliseconds, set by isCappedApplied only when its JSON has a Delay key; otherwise the
     * previous value is kept.
     */
    var cappedDelay = 0L
    /**
     * Taken from the bonus Threshold; a value of 0 makes isBonusApplied return false.
     */
    var bonusMaxLimit = 0
    /**
     * Filled only by getAllBonusRide; reading it in addProductToLoyalty before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bonusRideData: Map<Int, List<Loyalty>>
    /**
     * Keeps its earlier value when the capped JSON lacks Threshold, and that earlier value then
     * decides isCappedApplied's result.
     */
    var cappedMaxLimit = 0
    /**
     * Keyed by product id as an Int, filled by getAllCappedRide, and read by addProductToLoyalty.
     */
    lateinit var cappedRideData: Map<Int, List<Loyalty>>
    var selectedMenu = MutableLiveData<String>()
    var walletContents: LiveData<List<WalletContents>>?
    var lWalletContents: LiveData<WalletContents>
    var payAsYouGoWallet: WalletContents = WalletContents()
    var payAsYouGoProductForAutobuy: Products = Products()
    val pygProducts = MutableLiveData<List<Products>>()

    private lateinit var activitiesDisposableObserver: DisposableObserver<ActivityResponse>
    private lateinit var historyDisposableObserver: DisposableObserver<List<WalletActivity>>
    private lateinit var pygProductDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var passesDisposableObserver: DisposableObserver<List<WalletContents>>
    private lateinit var encryptionKeyDisposableObserver: DisposableObserver<EncryptionKeyResponse>
    private lateinit var payAsYouGoProductsDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var payAsYouGoProductsToDisplayDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var productDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var accountBalanceDisposableObserver : DisposableObserver<AccountBalance>
    private lateinit var walletStatusDisposableObserver : DisposableObserver<CreateWalletResponse>
    internal val historyResponse = MutableLiveData<List<WalletActivity>>()
    var productResponse = MutableLiveData<List<Products>>()
    var walletContentsResponse = MutableLiveData<List<WalletContents>>()
    var walletStatusResponse = MutableLiveData<CreateWalletResponse>()
    var payAsYouGoProducts = MutableLiveData<List<Products>>()
    var payAsYouGoProductsToDisplay = MutableLiveData<List<Products>>()
    var payAsYouGoProductsToValue = MutableLiveData<List<Products>>()

    init {
        // This must come first because getBalanceFromPref reads applicationContext.
        applicationContext = mContext
        currentBalance.value = getBalanceFromPref()
        walletContents = ticketsRepo.allActivities
        lWalletContents = getPYGWallet("stored_value")
    }

    /**
     * Parses the stored "account_balance" string; for example, "12.5" becomes 12.5f. A missing or
     * unparsable value, or any other exception, gives 0f. It writes currentBalance with setValue,
     * so it must run on the main thread, and it returns the value it just set.
     */
    fun getBalanceFromPref(): Float? {
        try {
            currentBalance.value = DataPreference.readData(applicationContext, "account_balance").toFloat()
        }catch (e: Exception){
            currentBalance.value = 0f
        }
        return currentBalance.value
    }

    /**
     * Offline, it skips the network and reads activities straight from the database.
     */
    internal fun getWalletActivities() {
        if (utils.isConnectedToInternet()) {
            loader.postValue(true)
            activitiesDisposableObserver = object : DisposableObserver<ActivityResponse>() {
                override fun onComplete() {

                }

                override fun onNext(response: ActivityResponse) {
                    // The network response object is not read here; the published list comes from
                    // the database read this triggers.
                    getActivitiesFromDB()
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(e.message)
                    loader.postValue(false)
                }

            }

            ticketHistoryRepo.getAllWalletActivities()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(activitiesDisposableObserver)
        } else {
            getActivitiesFromDB()
        }
    }

    /**
     * Loads stored activities, runs initLoyalty, and then posts the list to historyResponse on
     * each emission, so loyalty settings are refreshed whenever history is delivered.
     */
    fun getActivitiesFromDB() {
        loader.postValue(true)
        historyDisposableObserver = object : DisposableObserver<List<WalletActivity>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<WalletActivity>) {
                initLoyalty()
                historyResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

        }

        ticketHistoryRepo.getActivitiesFromDB()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(historyDisposableObserver)

    }


    fun deleteListOfIdentifiers(identifierList: LinkedList<String>){
        ticketsRepo.deleteListOfIdentifiers(identifierList)
    }

    /**
     * Called from init with "stored_value" to provide lWalletContents.
     */
    internal fun getPYGWallet(type: String): LiveData<WalletContents> {
        return ticketsRepo.getPYGWallet(type)
    }

    private fun addLoyaltyData(loyaltyModel: Loyalty) {
        ticketsRepo.addLoyalty(loyaltyModel)
    }

    /**
     * The !! requires a non-null list; the result is cached in cappedRideData for
     * addProductToLoyalty.
     */
    fun getAllCappedRide(products: List<Products>?): Map<Int, List<Loyalty>> {
        cappedRideData = ticketsRepo.getAllCappedRide(products!!)
        return cappedRideData
    }

    /**
     * The !! requires a non-null list; the result is cached in bonusRideData for
     * addProductToLoyalty.
     */
    fun getAllBonusRide(products: List<Products>?): Map<Int, List<Loyalty>> {
        bonusRideData = ticketsRepo.getAllBonusRide(products!!)
        return bonusRideData
    }

    fun addWalletContent(walletContents: WalletContents) {
        ticketsRepo.insertWalletContent(walletContents)
    }

    /**
     * Decides two 0/1 flags for the product and records them. A flag is 1 only when its rule is
     * configured, the product enables it, and the rule's timing or limit conditions below pass.
     */
    fun addProductToLoyalty(products: Products) {
        var cappedState = 0
        var bonusState = 0
        // Calling isCappedApplied re-reads the JSON, so cappedDelay is current before the
        // comparison.
        if (isCappedApplied() && products.isCappedRideEnabled) {
            // A product with no map entry leaves cappedState at 0.
            val data = cappedRideData.get(products.productId!!.toInt())
            if (data != null) {
                // An empty list short-circuits before the last entry is indexed. For example, with
                // cappedDelay 3,600,000 and the last activation 4,000,000 ms ago, 3,600,000 <=
                // 4,000,000 sets the state to 1.
                if (data.isEmpty() || cappedDelay <= System.currentTimeMillis() - data[data.size - 1].activated_time) {
                    cappedState = 1
                }
            }
        }
        if (isBonusApplied() && products.isBonusRideEnabled) {
            // bonusRideData must hold an entry for every bonus-enabled product id, because the !!
            // throws when the entry is absent.
            val data = bonusRideData.get(products.productId!!.toInt())!!
            // Any one condition sets the flag. For example, with bonusMaxLimit 5 and six stored
            // records, the state is 1 whatever the elapsed time.
            if (data.isEmpty() || data.size > bonusMaxLimit || bonusRideDelay <= System.currentTimeMillis() - data[data.size - 1].activated_time) {
                bonusState = 1
            }
        }
        // A record is inserted whenever either feature is enabled, even when both states are 0,
        // and it is stamped with the current time.
        if (products.isBonusRideEnabled || products.isCappedRideEnabled) {
            insertLoyalty(products, bonusState, cappedState)
        }
    }

    /**
     * The id, product_id and ticketiId fields are all derived from ticketId, not productId.
     */
    fun insertLoyalty(products: Products, bonusState: Int, cappedState: Int) {
        val loyalty = Loyalty()
        loyalty.activated_time = System.currentTimeMillis()
        loyalty.bonus = bonusState
        loyalty.capped = cappedState
        loyalty.id = products.ticketId
        loyalty.product_id = products.ticketId.toString()
        loyalty.ticketiId = products.ticketId.toString()
        addLoyaltyData(loyalty)
    }

    /**
     * Reads the "capped_ride_json" config. TicketId and FareCode are required, and a missing one
     * throws a JSONException that is caught and yields false. Threshold and Delay are optional and
     * update their fields only when present. Each successful read also stores the ticket id and
     * fare code in preferences.
     */
    fun isCappedApplied(): Boolean {
        try {
            val loyaltyJson = Utilities.getLoyaltyJson(getApplication(), "capped_ride_json")
            if (loyaltyJson != null) {
                val ticketId = loyaltyJson.getString("TicketId")
                val fareCode = loyaltyJson.getString("FareCode")
                if(loyaltyJson.has("Threshold")) {
                    cappedMaxLimit = loyaltyJson.getInt("Threshold")
                }
                if(loyaltyJson.has("Delay")) {
                    // delay is configured in seconds
                    cappedDelay = loyaltyJson.getLong("Delay") * 1000
                }
                DataPreference.writeData(getApplication(), "capped_ticket_id", ticketId)
                DataPreference.writeData(getApplication(), "capped_farecode", fareCode)
                // A zero threshold, whether configured or carried over, means the capped rule is
                // off even though the preferences were written.
                if (cappedMaxLimit != 0)
                    return true
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return false
    }

    /**
     * All four keys are required. A JSONException stops at the missing key after earlier fields
     * were set; for example, with Threshold present and Delay missing, bonusMaxLimit is updated,
     * bonusRideDelay is kept, nothing is written to preferences, and the result is false.
     */
    fun isBonusApplied(): Boolean {
        var loyaltyJson = Utilities.getLoyaltyJson(getApplication(), "bonus_ride_json")
        if (loyaltyJson != null) {
            try {
                val ticketId = loyaltyJson.getString("TicketId")
                val fareCode = loyaltyJson.getString("FareCode")
                bonusMaxLimit = loyaltyJson.getInt("Threshold")
                bonusRideDelay = loyaltyJson.getLong("Delay") * 1000
                DataPreference.writeData(getApplication(), "bonus_ticket_id", ticketId)
                DataPreference.writeData(getApplication(), "bonus_farecode", fareCode)
                if (bonusMaxLimit != 0)
                    return true
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Results of the two checks are ignored; they run for their side effects on the limit and
     * delay fields and on preferences.
     */
    fun initLoyalty(){
        loyaltyRepo.initLoyaltyOnFirstLoad()
        isBonusApplied()
        isCappedApplied()
    }

    /**
     * Errors go only to handleError here; unlike getProducts, nothing is posted to error.
     */
    fun getWalletContents(){
        loader.postValue(true)
        passesDisposableObserver = object : DisposableObserver<List<WalletContents>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<WalletContents>) {
                walletContentsResponse.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                handleError(e)
                loader.postValue(false)
            }

        }

        ticketsRepo.getWalletContents()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(passesDisposableObserver)
    }

    /**
     * It does not raise the loader itself; it only lowers it on a result or an error.
     */
    fun getProductsByPayAsGoValueType() {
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

        ticketsRepo.getProductsFromDbByType()
            .subscribeOn(Schedulers.newThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(payAsYouGoProductsDisposableObserver)
    }

    /**
     * Like the method above, it lowers the loader without raising it, and publishes to
     * pygProducts.
     */
    fun getPYGProduct(){
        pygProductDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onComplete() {

            }
            override fun onNext(response: List<Products>) {
                pygProducts.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }
        ticketsRepo.getPYGProduct()
            .subscribeOn(Schedulers.newThread())
            .debounce(400,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pygProductDisposableObserver)
    }

    /**
     * The walletId stored in preferences is both logged and passed to the repository. Failures go
     * to handleError and also to error.
     */
    fun getProducts() {
        MyLog.d("DATA", DataPreference.readData(getApplication(), "walletId"))
        MyLog.d("DATA", applicationContext.resources.getString(R.string.tenant))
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
        purchaseRepository.getProducts(DataPreference.readData(getApplication(), "walletId"))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(productDisposableObserver)

    }

    /**
     * It requests products with type 2 from the database and publishes them to
     * payAsYouGoProductsToDisplay.
     */
    fun getPayAsYouGoProducts(){
        MyLog.d("DATA", DataPreference.readData(getApplication(), "walletId"))
        MyLog.d("DATA", applicationContext.resources.getString(R.string.tenant))
        loader.postValue(true)

        payAsYouGoProductsToDisplayDisposableObserver =
            object : DisposableObserver<List<Products>>() {
                override fun onComplete() {

                }

                override fun onNext(response: List<Products>) {
                    payAsYouGoProductsToDisplay.postValue(response)
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(e.message)
                    loader.postValue(false)
                }

            }

        purchaseRepository.getProductsFromDbByType(2)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(payAsYouGoProductsToDisplayDisposableObserver)

    }

    /**
     * Runs only when connected; offline, currentBalance keeps whatever value it already had.
     */
    fun getAccountBalance(){
        if(utils.isConnectedToInternet()){
            loader.postValue(true)
            accountBalanceDisposableObserver = object : DisposableObserver<AccountBalance>(){
                override fun onComplete() {
                }

                override fun onNext(response: AccountBalance) {
                    val balance = response.balance
                    // A null balance posts null, which observers of currentBalance receive as a
                    // value.
                    currentBalance.postValue(balance?.toFloat())
                    loader.postValue(false)

                }

                override fun onError(e: Throwable) {
                    handleError(e)
                    error.postValue(e.message)
                    loader.postValue(false)

                }
            }

            ticketsRepo.getAccountBalance().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(accountBalanceDisposableObserver)
        }
    }

    /**
     * Always starts a request, with no connectivity check, and publishes the response to
     * walletStatusResponse.
     */
    fun getWalletStatus() {
        loader.postValue(true)
        walletStatusDisposableObserver = object : DisposableObserver<CreateWalletResponse>() {
                override fun onComplete() {

                }
                override fun onNext(response: CreateWalletResponse) {
                    walletStatusResponse.postValue(response)
                    loader.postValue(false)
                }
                override fun onError(e: Throwable) {
                    handleError(e)
                    error.postValue(e.message)
                    loader.postValue(false)

                }
        }
        ticketsRepo.getWalletStatus().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(walletStatusDisposableObserver)

    }

    fun convertData(list: List<WalletContents>): List<WalletContents>  {
        return ticketsRepo.convertData(list)
    }

    /**
     * Any exception from the repository read gives 0L.
     */
    fun getMaxInActivityId(): Long{

        return try{
            ticketHistoryRepo.getMaxActivityId()
        }catch (e:Exception){
            0L
        }
    }

    /**
     * The response is not used here; only failures are reported, and the loader is never changed.
     */
    fun getEncryptionKey() {
        encryptionKeyDisposableObserver = object : DisposableObserver<EncryptionKeyResponse>() {
            override fun onComplete() {}
            override fun onNext(response: EncryptionKeyResponse) {

            }

            override fun onError(e: Throwable) {
                handleError(e)
                error.postValue(e.message)
            }

        }
        ticketsRepo.getEncryptionKey()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(encryptionKeyDisposableObserver)
    }

    // Returns the first content whose barcode timer is still running after a BRT scan or normal activation
    fun getSelectedWalletContent(productId: String): WalletContents {
        // The repository's order decides which match is returned first.
        val list = ticketsRepo.getSelectedWalletContent(productId)
        val dataList = ArrayList<WalletContents>()
        for (data in list) {
            // The comparison ignores case. An expired BRT scan falls through to the next check,
            // which accepts only NORMAL, so it is dropped.
            if ("BRT Scan".equals(data.lastActivationType,true)) {
                // brtTimer is in seconds. For example, activated at T with a timer of 90, the
                // content counts as active until T + 90,000 ms.
                if (data.lastActivationTime + (data.brtTimer * 1000) > System.currentTimeMillis()) {
                    dataList.add(data)
                    continue
                }
            }
            // Kotlin's infix and does not short-circuit, so barcodeTimer!! is evaluated even for
            // non-NORMAL types and throws if the timer is null. With a timer of 60, a NORMAL
            // activation at T stays active until T + 60,000 ms.
            if ((data.lastActivationTime + (data.barcodeTimer!! * 1000) > System.currentTimeMillis()) and "NORMAL".equals(data.lastActivationType,true)) {
                dataList.add(data)
            }
        }
        // The caller must ensure at least one content is active; an empty result throws
        // IndexOutOfBoundsException.
        return dataList[0]
    }

    /**
     * Each access queries the DAO again on the calling thread, and nothing is cached.
     */
    val subscriptions: List<Result> get() {
       return db.subscriptionDao().getSubscriptions()
    }

    fun getPayAsYouGoValueProducts() {
        loader.postValue(true)

        // This shares the field with getPayAsYouGoProducts(), but its results go to
        // payAsYouGoProductsToValue.
        payAsYouGoProductsToDisplayDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onComplete() {

            }

            override fun onNext(response: List<Products>) {
                payAsYouGoProductsToValue.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }

        }

        // Requests products with type 3.
        purchaseRepository.getProductsFromDbByType(3)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(payAsYouGoProductsToDisplayDisposableObserver)

    }
    /**
     * Delegates to the repository on the calling thread, with no Rx chain.
     */
    fun  isPayAsYouGoProductAvailable(): Boolean = purchaseRepository.isPayAsYouGoProductAvailable()

}

/*
 * Supplies the card details screen with data. At construction it copies stored account fields into
 * LiveData, reads the capped and bonus loyalty JSON, and derives the cap limit.
 * loadPayAsYouGoProducts and releaseWallet subscribe to repository Observables on a new thread and
 * report results through LiveData, using the shared loader and error values from BaseViewModel.
 * Loyalty grouping and limit checks are delegated to TicketsRepo, and their results are cached in
 * fields. onCleared disposes whichever observers have been created.
 */
package com.prinovik.carddetails

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.repo.TicketsRepo
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.AssignWalletResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.zalvino.iride.R
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class CardDetailsViewModel(
        application: Application,
        private val mRepository: TicketsRepo
) : BaseViewModel(application) {
    /**
     * These are lateinit and are created only on the first load or release, so every dispose is
     * guarded by isInitialized.
     */
    private lateinit var payAsYouGoProductsDisposableObserver: DisposableObserver<List<Products>>
    private lateinit var releaseWalletResponseDisposableObserver:DisposableObserver<AssignWalletResponse>
    var email = MutableLiveData<String>()
    var walletId = MutableLiveData<String>()
    var cardName = MutableLiveData<String>()
    var cardType = MutableLiveData<String>()
    var riderClassification = MutableLiveData<String>()
    var orgName = MutableLiveData<String>()
    private val retrieveWalletListFree = MutableLiveData<List<RetrieveWalletIdResponse.Result>>()
    private var isReleaseClicked = MutableLiveData<Boolean>()
    var payAsYouGoProducts = MutableLiveData<List<Products>>()
    val releaseWalletResponse = MutableLiveData<AssignWalletResponse>()
    /**
     * These are set only by getAllCappedRide and getAllBonusRide, and reading them before those
     * calls throws UninitializedPropertyAccessException.
     */
    lateinit var cappedRideData: Map<Int, List<Loyalty>>
    lateinit var bonusRideData: Map<Int, List<Loyalty>>
    var cappedObject: JSONObject? = null
    var bonusObject: JSONObject? = null
    /**
     * isCappedApplied in init sets cappedMaxLimit, but bonusMaxLimit stays 0 until isBonusApplied
     * is called.
     */
    var cappedMaxLimit: Int = 0
    var bonusMaxLimit: Int = 0

    init {
     email.value= DataPreference.readData(application,"email")
        walletId.value= DataPreference.readData(application,"printed_Id")
        cardName.value = cardName(application)
        cardType.value = cardType(application)
        riderClassification.value = DataPreference.readData(application,"customer_fare_code")
        orgName.value = DataPreference.readData(application,"org_name")
        isReleaseClicked.value = false
        retrieveWalletListFree.value = Utilities.getRetrieveWalletListfree()
        // cappedObject must be read before isCappedApplied runs below so that the limit comes from
        // the stored JSON; the Boolean result is ignored.
        cappedObject = Utilities.getLoyaltyJson(application,"capped_ride_json")
        bonusObject = Utilities.getLoyaltyJson(application,"bonus_ride_json")
        isCappedApplied(cappedObject)
    }

    private fun cardName(app: Application): String {
        // For example, a card_name of "Blue" and a wallet_status of "Active" give "Blue - Active".
        return DataPreference.readData(app, "card_name") + " - " + DataPreference.readData(app, "wallet_status")

    }


    private fun cardType(app: Application): String {
        val accountType: String
        // Matching ignores case, so "card-based" also selects card_based, and any other value,
        // including a missing one, selects account_based.
        accountType = if (DataPreference.readData(app, "account_Type").equals("Card-Based", ignoreCase = true)) {
            app.getString(R.string.card_based)
        } else {
            app.getString(R.string.account_based)
        }
        // For example, a card_Type of "Adult" gives "Adult ( " plus the resolved string plus " )".
        return DataPreference.readData(app, "card_Type") + " ( " + accountType + " )"


    }
    fun loadPayAsYouGoProducts() {
        Log.d("DATA", DataPreference.readData(getApplication(), "walletId"))
        loader.postValue(true)
        // Disposing the earlier subscription keeps a previous request from posting an older list
        // after a new load starts.
        if (::payAsYouGoProductsDisposableObserver.isInitialized) payAsYouGoProductsDisposableObserver.dispose()
        payAsYouGoProductsDisposableObserver= object : DisposableObserver<List<Products>>() {

            override fun onNext(response: List<Products>) {
                payAsYouGoProducts.postValue(response)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)

            }

            override fun onComplete() {
            }

        }
        // Product type 2 is pay-as-you-go
        val observable=mRepository.getProductsFromDbByType(2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400L, TimeUnit.MILLISECONDS)
        // debounce delivers a list only after 400 ms with no newer emission, so a burst of
        // database updates results in a single onNext.
        observable.subscribe(payAsYouGoProductsDisposableObserver)
    }
     fun  getAllCappedRide(products: List<Products>?): Map<Int, List<Loyalty>>{
       // A null list throws NullPointerException here before the repository is called, and the
       // result is cached in cappedRideData.
       cappedRideData =  mRepository.getAllCappedRide(products!!)
        return cappedRideData
    }

    fun  getAllBonusRide(products: List<Products>?): Map<Int, List<Loyalty>>{
        bonusRideData =  mRepository.getAllBonusRide(products!!)
        return bonusRideData
    }

    // Stores the cap limit; a limit of zero means no cap applies
    fun isCappedApplied(cappedObject: JSONObject?):Boolean{
        // The repository's limit also decides the result: 3 gives true and 0 gives false.
        cappedMaxLimit = mRepository.isCappedApplied(cappedObject)

        return cappedMaxLimit != 0
    }
    fun isBonusApplied(bonusObject: JSONObject?):Boolean{
        // bonusMaxLimit is set only here, so it reflects whatever object was passed most recently.
        bonusMaxLimit = mRepository.isBonusApplied(bonusObject)

        return bonusMaxLimit != 0
    }

    fun releaseWallet(walletId: String) {
        // Each call replaces the field, so onCleared disposes only the most recent release
        // subscription.
        releaseWalletResponseDisposableObserver = object : DisposableObserver<AssignWalletResponse>() {
            override fun onNext(response: AssignWalletResponse) {
                loader.postValue(false)
                releaseWalletResponse.value=response
            }

            override fun onError(e: Throwable) {
                // Errors go through handleError before reaching error, whereas
                // loadPayAsYouGoProducts posts the raw exception message.
                error.postValue(handleError(e))
                loader.postValue(false)

            }

            override fun onComplete() {
            }

        }
        val observable: Observable<AssignWalletResponse> =
                mRepository.releaseWallet(walletId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(400L, TimeUnit.MILLISECONDS)

        observable.subscribe(releaseWalletResponseDisposableObserver)


    }

    /**
     * Disposing both observers stops pending callbacks from posting into LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        if (::payAsYouGoProductsDisposableObserver.isInitialized) payAsYouGoProductsDisposableObserver.dispose()
        if (::releaseWalletResponseDisposableObserver.isInitialized) releaseWalletResponseDisposableObserver.dispose()
        super.onCleared()
    }
    fun isCappedConfigured(): Boolean {
        return try {
           // The JSON is read fresh from storage rather than taken from cappedObject, so later
           // changes are picked up.
           val jsonObject = Utilities.getLoyaltyJson(getApplication(), "capped_ride_json")

            // All four keys must be present: an object that lacks only Delay gives false, and a
            // null object also gives false.
            jsonObject?.has("TicketId") == true && jsonObject?.has("FareCode") == true &&
                    jsonObject?.has("Threshold") == true && jsonObject?.has("Delay") == true
        } catch (ex: JSONException) {
            ex.printStackTrace()
            false
        }
    }

    fun isBonusConfigured(): Boolean {

        return try {
            // This is the same check as isCappedConfigured, but applied to the stored bonus JSON.
            val jsonObject = Utilities.getLoyaltyJson(getApplication(), "bonus_ride_json")

            jsonObject?.has("TicketId") == true && jsonObject?.has("FareCode") == true &&
                    jsonObject?.has("Threshold") == true && jsonObject?.has("Delay") == true
        } catch (ex: JSONException) {
            ex.printStackTrace()
            false
        }
    }

}

/*
 * Runs the wallet setup flow for this device. It asks WalletRepository for fare codes and for
 * creating, looking up, assigning and releasing wallets, and asks PurchaseRepository for products.
 * Each outcome is exposed through its own MutableLiveData. Every request follows the same pattern:
 * a DisposableObserver is built, and the repository Observable is subscribed on a new thread,
 * observed on the main thread and debounced by 400 ms. The observer then switches the inherited
 * loader and error values. Successful wallet results are written key by key into DataPreference
 * before the matching LiveData is set, so observers can read the stored wallet data as soon as
 * they are notified. retrieveWallet uses the returned list to decide whether this device already
 * owns a wallet.
 */
package com.prinovik.walletinstructions.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.repo.PurchaseRepository
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletRequest
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.model.CreateWalletResponse
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.prinovik.walletinstructions.repo.WalletRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.zalvino.iride.R

/**
 * context is passed to BaseViewModel and also kept below as applicationContext. It is used for the
 * device id, the preference writes and resource lookups.
 */
class WalletInstructionViewModel(
    context: Application,
    private val walletRepository: WalletRepository,
    private val purchaseRepository: PurchaseRepository
) : BaseViewModel(context) {

    var selectedWallet: RetrieveWalletIdResponse.Result? = null
    /**
     * Set to false in init, and only createWalletClicked() changes it, to true. Nothing in this
     * class sets it back, so observers keep seeing true after the first click.
     */
    var createWalletClicked = MutableLiveData<Boolean>()

    /**
     * Property initialisers and init blocks run in source order. This block therefore runs before
     * applicationContext and the response LiveData fields declared further down exist, and it may
     * only touch properties declared above it.
     */
    init {
        createWalletClicked.value = false

    }

    fun createWalletClicked() {
        createWalletClicked.value = true
    }

    /**
     * Requests the next fare code for this device's id. A response with success false and any
     * error both post null to nextFareCode, so observers must read null as no code rather than as
     * not loaded yet.
     */
    fun getNextFareCode() {
        loader.postValue(true)
        val disposableObserver: DisposableObserver<NextFareCodeResponse> = object : DisposableObserver<NextFareCodeResponse>() {
            override fun onNext(response: NextFareCodeResponse) {
                if (response.success) {
                    nextFareCode.postValue(response.result)
                } else {
                    nextFareCode.postValue(null)
                }
            }

            // onComplete is not called after an error, so the loader has to be cleared here as
            // well.
            override fun onError(e: Throwable) {
                nextFareCode.postValue(null)
                loader.postValue(false)
            }

            override fun onComplete() {
                loader.postValue(false)
            }
        }

        val observable: Observable<NextFareCodeResponse> = walletRepository.getNextWalletFareCode(
            deviceId = Utilities.getDeviceId(applicationContext))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(disposableObserver)
    }

    /**
     * Sends request to createWalletV2 and handles the result the same way as createWallet. The
     * difference is that its observer stays a local and is not stored in
     * createWalletResponseDisposableObserver.
     */
    fun releaseCurrentAndCreateWallet(request: CreateWalletRequest) {
        loader.value = true
        val disposableObserver: DisposableObserver<CreateWalletResponse> =
            object : DisposableObserver<CreateWalletResponse>() {
                override fun onNext(response: CreateWalletResponse) {
                    // isWalletCreated writes the wallet fields to DataPreference and then returns
                    // true. This check therefore passes for every response, and
                    // createWalletResponse is set only after storage is done.
                    if (isWalletCreated(response.result)) {
                        createWalletResponse.value = response
                    }
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                // Left empty because onNext and onError already clear the loader.
                override fun onComplete() {

                }
            }
        val observable: Observable<CreateWalletResponse> = walletRepository.createWalletV2(request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(disposableObserver)
    }


    /**
     * Releases the given wallet from this device by sending its walletId and this device's id. The
     * raw response goes to releaseWalletResponse and nothing is written to DataPreference, so the
     * stored wallet keys remain until another call overwrites them.
     */
    fun releaseWallet(retrieveWalletIdResponse: RetrieveWalletIdResponse.Result) {
        val disposableObserver: DisposableObserver<AssignWalletResponse> =
            object : DisposableObserver<AssignWalletResponse>() {
                override fun onNext(t: AssignWalletResponse) {
                    releaseWalletResponse.value = t
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }
            }
        val observable: Observable<AssignWalletResponse> = walletRepository.releaseWallet(deviceId = Utilities.getDeviceId(applicationContext), currentWalletId = retrieveWalletIdResponse.walletId, application =  applicationContext)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(disposableObserver)

    }

    /**
     * Keeps its observer in createWalletResponseDisposableObserver, a field createWalletForGuest
     * also uses. Starting one while the other is running replaces the reference, but both
     * subscriptions still deliver to createWalletResponse.
     */
    fun createWallet(request: CreateWalletRequest) {
        loader.value = true
        createWalletResponseDisposableObserver =
            object : DisposableObserver<CreateWalletResponse>() {
                override fun onNext(response: CreateWalletResponse) {
                    if (isWalletCreated(response.result)) {
                        createWalletResponse.value = response
                    }
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }
            }
        val observable: Observable<CreateWalletResponse> = walletRepository.createWallet(request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(createWalletResponseDisposableObserver)
    }


    /**
     * Unlike createWallet, this does not switch the loader on before the call, yet onNext and
     * onError still post false to it.
     */
    fun createWalletForGuest(request: CreateWalletRequestForGuest) {

        createWalletResponseDisposableObserver =
            object : DisposableObserver<CreateWalletResponse>() {
                override fun onNext(response: CreateWalletResponse) {
                    if (isWalletCreated(response.result)) {
                        createWalletResponse.value = response
                    }
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }
            }
        val observable: Observable<CreateWalletResponse> = walletRepository.createWalletForGuest(request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(createWalletResponseDisposableObserver)
    }


    /**
     * Loads every wallet linked to email. processRetrieveWalletResponse runs before the loader is
     * cleared, so by the time loader turns false, DataPreference and walletResponse already
     * reflect the lookup.
     */
    fun retrieveWallet(email: String) {
        loader.postValue(true)
        retrieveWalletResponseDisposableObserver =
            object : DisposableObserver<RetrieveWalletIdResponse>() {
                override fun onNext(response: RetrieveWalletIdResponse) {

                    processRetrieveWalletResponse(response)

                    loader.postValue(false)

                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }
            }
        val observable: Observable<RetrieveWalletIdResponse> =
            walletRepository.getAllWallets(email = email)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(
                    400L,
                    TimeUnit.MILLISECONDS
                )
        observable.subscribe(retrieveWalletResponseDisposableObserver)
    }

    /**
     * Each field holds only the most recent observer of its kind. Because they are lateinit,
     * reading one before its method has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var assignWalletResponseDisposableObserver: DisposableObserver<AssignWalletResponse>;
    private lateinit var createWalletResponseDisposableObserver: DisposableObserver<CreateWalletResponse>;
    private lateinit var retrieveWalletResponseDisposableObserver: DisposableObserver<RetrieveWalletIdResponse>;
    private lateinit var productDisposableObserver: DisposableObserver<List<Products>>
    /**
     * Follows the same flow as assignWallet but calls the repository's reassignWallet and keeps
     * its observer local. Both paths publish through assignWalletResponse, so observers of that
     * LiveData cannot tell an assign from a reassign.
     */
    private fun reassignWallet(wallet: RetrieveWalletIdResponse.Result, deviceId: String) {
        loader.postValue(true)
        val disposableObserver: DisposableObserver<AssignWalletResponse> =
            object : DisposableObserver<AssignWalletResponse>() {
                override fun onNext(t: AssignWalletResponse) {
                    // The wallet fields come from the wallet argument, not from the
                    // AssignWalletResponse. They are saved before the LiveData is set, so
                    // observers find them already stored.
                    handleAssignWalletToDeviceResponse(wallet)
                    loader.postValue(false);
                    assignWalletResponse.value = t
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }

            }
        val observable: Observable<AssignWalletResponse> = walletRepository
            .reassignWallet(
                wallet.walletId.toString(),
                deviceId
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(disposableObserver)
    }

    /**
     * Links walletResponse to deviceId on the server, sending walletId as its toString() text. The
     * server response is only forwarded to assignWalletResponse; the stored data is taken from
     * walletResponse itself.
     */
    fun assignWallet(walletResponse: RetrieveWalletIdResponse.Result, deviceId: String) {


        assignWalletResponseDisposableObserver =
            object : DisposableObserver<AssignWalletResponse>() {
                override fun onNext(t: AssignWalletResponse) {
                    handleAssignWalletToDeviceResponse(walletResponse)
                    loader.postValue(false);
                    assignWalletResponse.value = t
                }

                override fun onError(e: Throwable) {
                    error.postValue(handleError(e))
                    loader.postValue(false)
                }

                override fun onComplete() {

                }

            }
        val observable: Observable<AssignWalletResponse> = walletRepository
            .assignWallet(walletResponse.walletId.toString(), deviceId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(
                400L,
                TimeUnit.MILLISECONDS
            )
        observable.subscribe(assignWalletResponseDisposableObserver)

    }

    /**
     * The two Log.d calls only print the stored walletId and the tenant string. The product
     * request uses the walletId argument, which can differ from the stored value.
     */
    fun getProducts(walletId: String) {

        Log.d(
            "DATA",
            DataPreference.readData(context = getApplication(), "walletId")
        )
        Log.d("DATA", applicationContext.resources.getString(R.string.tenant))
        loader.postValue(true)
        productDisposableObserver = object : DisposableObserver<List<Products>>() {
            override fun onNext(response: List<Products>) {
                productResponse.postValue(response)
                loader.postValue(false)
            }

            // The result of handleError is discarded here. error receives the raw exception
            // message instead, which can be null, while the other methods post handleError(e).
            override fun onError(e: Throwable) {

                handleError(e)
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {

            }
        }
        val observable: Observable<List<Products>> =
            purchaseRepository.getProducts(walletId = walletId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(
                    400L,
                    TimeUnit.MILLISECONDS
                )
        observable.subscribe(productDisposableObserver)

    }


    /**
     * Never returns false: it normalises the response, stores it, and then returns true.
     */
    private fun isWalletCreated(result: CreateWalletResponse.WalletResponse): Boolean {

        // The default is written into the response object itself. For example, a null
        // fareCodeExpiry becomes "0", so the stored "farecode_expiry" is "0", and the same object
        // set on createWalletResponse also carries "0".
        if (result.fareCodeExpiry == null) {
            result.fareCodeExpiry = "0"
        }
        // "walletUuId" holds the server's deviceUUID. It is separate from "confirm_device_id",
        // which only the retrieval path writes.
        DataPreference.writeData(
            applicationContext,
            "walletUuId",
            result.deviceUUID
        )
        // The key depends on Utilities.isGuestUser(), not on which create method was called. A
        // guest wallet goes under "walletId_guest" in the guest store and leaves "walletId" untouched.
        if (Utilities.isGuestUser()) {
            DataPreference.writeGuestWalletId(
                applicationContext,
                "walletId_guest",
                result.id.toString()
            )

        } else {
            DataPreference.writeData(
                applicationContext,
                "walletId",
                result.id.toString()
            )
        }
        // The keys written from here on match those in saveWalletToDevice and
        // handleAssignWalletToDeviceResponse, so a created wallet replaces any previously
        // retrieved or assigned one.
        DataPreference.writeData(applicationContext, "card_name", result.nickname)
        DataPreference.writeData(
            applicationContext,
            "card_Type",
            result.cardType
        )
        DataPreference.writeData(
            applicationContext,
            "account_Type",
            result.accountType
        )
        DataPreference.writeData(
            applicationContext,
            "ticket_group_id",
            result.accTicketGroupId
        )
        DataPreference.writeData(
            applicationContext,
            "member_id",
            result.accMemberId
        )

        DataPreference.writeData(applicationContext, "printed_Id", result.printedId)
        DataPreference.writeData(applicationContext, "wallet_status", result.status)
        DataPreference.writeData(
            applicationContext,
            "wallet_statusid",
            result.statusId.toString()
        )
        if (result.fareCodeExpiry != null) {
            DataPreference.writeData(
                applicationContext,
                "farecode_expiry",
                result.fareCodeExpiry
            )
        } else {
            DataPreference.writeData(applicationContext, "farecode_expiry", "0")
        }
        return true;

    }

    /**
     * Has three outcomes. An empty list gives NO_CARD. A list with no wallet for this device gives
     * NO_CARD plus a retrievable list. A match is saved as this device's wallet. For example, with
     * two wallets where only the second has this device's id, the second is stored and
     * "confirm_device_id" becomes its device id.
     */
    private fun processRetrieveWalletResponse(response: RetrieveWalletIdResponse) {
        // For an empty list, the MVVMUtilities lists are not touched, so they keep whatever an
        // earlier call set.
        if (response.result.isEmpty()) {

            DataPreference.writeData(
                applicationContext,
                "confirm_device_id",
                "NO_CARD"
            )


        } else {
            MVVMUtilities.setRetrieveWalletList(response.result)
            val matchedWallet = getMatchedWallet(response.result)

            if (matchedWallet == null) {

                DataPreference.writeData(
                    applicationContext,
                    "confirm_device_id",
                    "NO_CARD"
                )

                // No wallet is tied to this device, so the full list is offered for retrieval.
                MVVMUtilities.setRetrievableWalletList(getRetrievableWalletsList(response.result))
            } else {
                saveWalletToDevice(matchedWallet)
            }
        }
        // Published last for every outcome, including the empty list, so observers read
        // preferences that are already updated.
        walletResponse.value = response

    }

    /**
     * Returns the first match in list order; any later wallet with the same device id is ignored.
     * A wallet whose deviceId is null does not match a non-null device id.
     */
    private fun getMatchedWallet(userWalletsList: List<RetrieveWalletIdResponse.Result>): RetrieveWalletIdResponse.Result? {
        for (wallet: RetrieveWalletIdResponse.Result in userWalletsList) {
            // trims spaces and control characters before comparing with this device's id
            if (wallet.deviceId?.trim { it <= ' ' }.equals(Utilities.getDeviceId(applicationContext))) {
                // For example, a stored deviceId of " A1B2 " trims to "A1B2" and matches a device
                // id of "A1B2".
                return wallet
            }
        }
        return null
    }

    /**
     * Copies every wallet, unfiltered, into a new ArrayList, so later changes to the returned list
     * leave response.result unchanged.
     */
    private fun getRetrievableWalletsList(userWalletsList: List<RetrieveWalletIdResponse.Result>): java.util.ArrayList<RetrieveWalletIdResponse.Result> {
        val retrievableWalletList = java.util.ArrayList<RetrieveWalletIdResponse.Result>()
        retrievableWalletList.addAll(userWalletsList)
        return retrievableWalletList
    }

    /**
     * Writes the matched wallet to the same keys handleAssignWalletToDeviceResponse uses, always
     * under "walletId" even for guest users. It also records the wallet's deviceId under
     * "confirm_device_id", replacing any earlier NO_CARD.
     */
    private fun saveWalletToDevice(matchedWallet: RetrieveWalletIdResponse.Result) {
        // String concatenation turns a walletId of 42 into "42", and a null walletId into "null".
        val walletId = "" + matchedWallet.walletId

        if (matchedWallet.farecodeExpiry == null) {
            matchedWallet.farecodeExpiry = "0"
        }
        DataPreference.writeData(applicationContext, "walletId", walletId)
        DataPreference.writeData(applicationContext, "card_name", matchedWallet.nickname)
        DataPreference.writeData(applicationContext, "card_Type", matchedWallet.cardType)
        DataPreference.writeData(
            applicationContext,
            "account_Type",
            matchedWallet.accountType
        )

        DataPreference.writeData(applicationContext, "printed_Id", matchedWallet.printedId)
        DataPreference.writeData(applicationContext, "ticket_group_id", matchedWallet.accTicketGroupId)
        DataPreference.writeData(applicationContext, "member_id", matchedWallet.accMemberId)
        DataPreference.writeData(applicationContext, "wallet_status", matchedWallet.status)
        DataPreference.writeData(
            applicationContext,
            "wallet_statusid",
            matchedWallet.statusId.toString()
        )



        if (matchedWallet.farecodeExpiry != null) {
            DataPreference.writeData(
                applicationContext,
                "farecode_expiry",
                matchedWallet.farecodeExpiry
            )
        } else {
            DataPreference.writeData(applicationContext, "farecode_expiry", "0")
        }
        var walletDeviceId: String? = ""
        try {
            walletDeviceId = matchedWallet.deviceId
        } catch (ignored: Exception) {

        }
        DataPreference.writeData(
            applicationContext,
            "confirm_device_id",
            walletDeviceId
        )
        DataPreference.writeData(
            applicationContext,
            "confirm_device_id",
            walletDeviceId
        )
    }

    /**
     * Supplies this device's id, so callers of the public assign entry point never pass a device
     * id themselves.
     */
    fun assignWalletToDevice(current_wallet: RetrieveWalletIdResponse.Result) {
        assignWallet(current_wallet, Utilities.getDeviceId(applicationContext))
    }

    /**
     * Does the same for reassignWallet, which is private and reachable only through this method.
     */
    fun reassignToDevice(wallet: RetrieveWalletIdResponse.Result) {
        reassignWallet(wallet, Utilities.getDeviceId(applicationContext))
    }


    val walletResponse = MutableLiveData<RetrieveWalletIdResponse>()
    val createWalletResponse = MutableLiveData<CreateWalletResponse>()
    val assignWalletResponse = MutableLiveData<AssignWalletResponse>()
    val releaseWalletResponse = MutableLiveData<AssignWalletResponse>()
    val nextFareCode = MutableLiveData<NextFareCodeResponse.Result>()

    var productResponse = MutableLiveData<List<Products>>()

    /**
     * Declared after init, so it is still unset while init runs. The network methods read it only
     * after construction has finished.
     */
    private val applicationContext = context

    /**
     * Called from the assign and reassign success paths before assignWalletResponse is set.
     * card_name is written as "" + nickname, so a null nickname is stored as the text "null",
     * whereas saveWalletToDevice passes nickname as it is. Unlike saveWalletToDevice, it does not
     * write "confirm_device_id".
     */
    fun handleAssignWalletToDeviceResponse(current_wallet: RetrieveWalletIdResponse.Result) {
        if (current_wallet.farecodeExpiry == null) {
            current_wallet.farecodeExpiry = "0"
        }

        DataPreference.writeData(
            applicationContext,
            "walletId",
            "" + current_wallet.walletId
        )
        DataPreference.writeData(
            applicationContext,
            "card_name",
            "" + current_wallet.nickname
        )
        DataPreference.writeData(
            applicationContext,
            "account_Type",
            current_wallet.accountType
        )
        DataPreference.writeData(applicationContext, "card_Type", current_wallet.cardType)
        DataPreference.writeData(applicationContext, "ticket_group_id", current_wallet.accTicketGroupId)
        DataPreference.writeData(applicationContext, "member_id", current_wallet.accMemberId)
        DataPreference.writeData(applicationContext, "printed_Id", current_wallet.printedId)
        DataPreference.writeData(applicationContext, "wallet_status", current_wallet.status)
        DataPreference.writeData(
            applicationContext,
            "wallet_statusid",
            current_wallet.statusId.toString()
        )



        // The null default above has already run, so this stores either the wallet's expiry or
        // "0".
        if (current_wallet.farecodeExpiry != null) {
            DataPreference.writeData(
                applicationContext,
                "farecode_expiry",
                current_wallet.farecodeExpiry
            )
        } else {
            DataPreference.writeData(applicationContext, "farecode_expiry", "0")
        }


    }


}

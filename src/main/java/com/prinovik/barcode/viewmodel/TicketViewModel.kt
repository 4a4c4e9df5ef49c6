/*
 * Backs the ticket screen. It holds the selected wallet content and tap time, builds the encrypted
 * QR barcode, charges ticket use and records transfers paid from the stored balance. Network calls
 * run as RxJava streams on a new thread, and results arrive on the main thread. Progress goes
 * through the inherited loader LiveData and failures through error. Both clickedTimeStamp and
 * currentWalletContent must be set before generateBarcode or doEventCharge, because both read
 * them.
 */
package com.prinovik.barcode.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.barcode.model.TransferResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.repo.TicketsRepo
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.EncryptionSet
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TicketViewModel(
    val context: Application,
    private val mRepository: TicketsRepo
) : BaseViewModel(context) {

    var countDownTimer: CountDownTimer? = null

    /**
     * It is read with !! in doEventCharge's error path, so it must be non-null whenever a charge
     * can fail.
     */
    var currentWalletContent: WalletContents? = null
    var doNeedToPurchaseTransfer = false

    var barcodeData: MutableLiveData<Bitmap> = MutableLiveData()
    var syncServiceResponse: MutableLiveData<BaseResponse> = MutableLiveData()
    /**
     * It is declared read-only but created as MutableLiveData, so walletDataForTicketInfo can set
     * it through a cast.
     */
    var walletLiveData: LiveData<WalletContents> = MutableLiveData()
    private lateinit var syncServiceDisposableObserver: DisposableObserver<BaseResponse>
    private lateinit var transferDisposableObserver: DisposableObserver<TransferResponse>
    private var isImageCompleted = false
    /**
     * This is the tap time. It goes into the barcode string and into the fallback event saved when
     * a charge fails.
     */
    var clickedTimeStamp: Long = 0
    val backgroundActive: BitmapDrawable? = null

    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun walletDataForTicketInfo(walletValue: WalletContents) {
        (walletLiveData as? MutableLiveData<WalletContents>)?.value = walletValue
    }

    fun addWalletContent(walletContents: WalletContents) {
        mRepository.insertWalletContent(walletContents)
    }

    /**
     * Stamps the event with the last known location from preferences before storing it, replacing
     * any location it already carried.
     */
    fun addEvent(events: Events) {

        events.latitude = AppPreferences.readData(context, "LAST_KNOWN_LATITUDE")
        events.longitude = AppPreferences.readData(context, "LAST_KNOWN_LONGITUDE")
        mRepository.addEvent(events)

    }


    /**
     * On success the reply goes to syncServiceResponse. On error the tap is saved as a local event
     * built from currentWalletContent, flagged when its type is stored_ride or period_pass in any
     * letter case. The debounce holds each reply for 400 ms and drops it if another arrives
     * sooner.
     */
    fun doEventCharge(
        array: ArrayList<EventSyncRequest>,
        identifier: String
    ) {
        loader.postValue(true)
        syncServiceDisposableObserver =
            object : DisposableObserver<BaseResponse>() {
                override fun onComplete() {

                }

                override fun onNext(t: BaseResponse) {
                    syncServiceResponse.postValue(t)
                    loader.postValue(false)
                }

                override fun onError(e: Throwable) {
                    val isStoredRideOrPeriodPass =
                        "stored_ride".equals(
                            currentWalletContent?.type,
                            true
                        ) || "period_pass".equals(currentWalletContent?.type, true)
                    val event = Utilities.convertWalletContentToEvents(
                        currentWalletContent!!,
                        isStoredRideOrPeriodPass,
                        clickedTimeStamp
                    )
                    addEvent(event)
                    error.postValue(e.message)
                    loader.postValue(false)

                }
            }

        mRepository.doEventCharge(array, identifier)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400L, TimeUnit.MILLISECONDS)
            .subscribe(syncServiceDisposableObserver)

    }


    /**
     * Builds the barcode in four steps. The repository turns the ticket and clickedTimeStamp into
     * a barcode string and wraps it with passCodeString. That string is encrypted with the org and
     * key ids plus the algorithm, key and vector stored in preferences. The result is rendered as
     * a 250 dp square QR code.
     */
    fun generateBarcode(ticket: WalletContents): Bitmap? {

        val orgId = mRepository.getOrgId()
        val keyId = mRepository.getKeyId()
        val encryptionSet = EncryptionSet()
        encryptionSet.algorithm = DataPreference.readData(context, "algorithm")
        encryptionSet.secretKey = DataPreference.readData(context, "secretKey")
        encryptionSet.initializationVector =
            DataPreference.readData(context, "initializationVector")
        val encData = getEncryptionData(
            orgId,
            keyId,
            encryptionSet,
            passCodeString(
                getBarcodeSting(
                    ticket,
                    clickedTimeStamp
                )
            )
        )
        isImageCompleted = true
        return createQrCode(encData, Utilities.dpToPx(250, context), Utilities.dpToPx(250, context))

    }

    fun getEncryptionData(
        orgID: String,
        keyID: String,
        currentEncryptionSet: EncryptionSet,
        passData: String
    ): String {
        return mRepository.getEncryptionData(orgID, keyID, currentEncryptionSet, passData)
    }

    fun getBarcodeSting(ticket: WalletContents, timeStamp: Long): String {
        return mRepository.getBarcodeSting(ticket, timeStamp)
    }

    fun passCodeString(barcodeData: String): String {
        return mRepository.passCodeString(barcodeData)
    }

    private fun createQrCode(codeData: String, codeHeight: Int, codeWidth: Int): Bitmap? {
        return mRepository.createQrCode(codeData, codeHeight, codeWidth)
    }

    fun createRequest(
        obj: WalletContents,
        isPayAsYouGo: Boolean = false
    ):
            ArrayList<EventSyncRequest> {
        return mRepository.createRequest(obj, isPayAsYouGo)
    }

    /**
     * Runs generateBarcode off the main thread. The bitmap is set in onPostExecute, which runs on
     * the main thread, so assigning value directly is allowed. A null wallet content yields a null
     * bitmap.
     */
    inner class BarCodeSetUp(val walletContents: WalletContents?) :
        AsyncTask<Void, Void, Bitmap>() {
        override fun doInBackground(vararg params: Void?): Bitmap? {
            return walletContents?.let {
                generateBarcode(it)

            }
        }

        override fun onPostExecute(result: Bitmap?) {
            barcodeData.value = result
        }
    }

    /**
     * Falls back to 0.0 when the stored balance is missing or not a number; for example, "12.50"
     * gives 12.5.
     */
    fun getCurrentBalance(): Float {
        var balance = 0.0f
        try {
            balance = DataPreference.readData(context, "account_balance")!!.toFloat()
        } catch (e: Exception) {
        }
        return balance

    }

    /**
     * Deducts the fare from the stored balance and saves the result both in preferences and on the
     * transfer: a balance of 10.0 and a fare of 2.5 leave 7.5. Fare must be non-null. When the
     * account is not account-based, the stored_value wallet row gets the same remaining value
     * before the transfer is sent.
     */
    fun addTransferWalletContent(obj: WalletContents) {
        obj.valueRemaining = getCurrentBalance()
        var balance =  getCurrentBalance() - obj.fare!!
        DataPreference.writeData(context, "account_balance",getStringValue(balance))
        obj.valueRemaining = balance
        if(!Utilities.isAccountBased(context)){
            var pygWallet = getPYGWalletValue()
            pygWallet?.let {
                it.valueRemaining = balance
                addWalletContent(it)
            }

        }
        sendTransferToServer(obj)

    }

    /**
     * Wraps the transfer as a one-item request, and expirationDate must be numeric text for the
     * UTC conversion. The wallet content is saved locally whatever the outcome. On success it
     * carries the first server identifier, and on failure it has none, while the request list is
     * handed to the repository.
     */
    private fun sendTransferToServer(obj: WalletContents) {
        val requestItem = TransferSyncRequestItem()

        requestItem.expirationDate =
            DateUtil.getTimeInUTC(obj.expirationDate!!.toLong())
        requestItem.price = obj.price.toDouble()
        requestItem.purchasedDate = obj.purchasedDate
        requestItem.startDate = obj.startDate
        requestItem.ticketIdentifier =
            obj.ticketIdentifier
        requestItem.keyId = null
        requestItem.latitude = AppPreferences.readData(context, "LAST_KNOWN_LATITUDE")
        requestItem.longitude = AppPreferences.readData(context, "LAST_KNOWN_LONGITUDE")
        val requestList = ArrayList<TransferSyncRequestItem>()
        requestList.add(requestItem)

        loader.postValue(true)

        transferDisposableObserver =
            object : DisposableObserver<TransferResponse>() {
                override fun onComplete() {

                }

                override fun onNext(response: TransferResponse) {
                    loader.postValue(false)
                    obj.identifier = response.result?.get(0)
                    addWalletContent(obj)
                }

                override fun onError(e: Throwable) {
                    // Keep the transfer for a later sync when sending fails
                    mRepository.addTransferSyncRequestItem(requestList)
                    addWalletContent(obj)
                    loader.postValue(false)
                }
            }
        // The wallet id is read from preferences at send time, and the same list is used for the
        // request and for the failure path.
        val walletId = DataPreference.readData(context, "walletId")
        mRepository.sendTransferToServer(requestList, walletId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400L, TimeUnit.MILLISECONDS)
            .subscribe(transferDisposableObserver)
    }

    fun getPYGWalletValue(): WalletContents? {
        return mRepository.getPYGWalletValue("stored_value")
    }


}

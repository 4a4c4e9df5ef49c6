/*
 * Loads a user's wallets from WalletRepository on a background thread, writes the wallet bound to
 * this device into DataPreference and publishes the list through allWallets. updateInfoBannerState
 * reads the stored customer fare code and card type, then picks either an expiry warning or a
 * create/switch-wallet prompt and publishes it to bannerState. The card type it reads is written
 * by saveWalletToDevice, so the banner reflects whatever getAllWallets last stored. The loader
 * LiveData is raised before each request and lowered when the request completes or fails.
 */
package com.prinovik.wallets.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.prinovik.walletinstructions.repo.WalletRepository
import com.prinovik.wallets.BannerState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.zalvino.iride.R

class WalletsViewModel(private val walletRepository: WalletRepository, private val application: Application) : BaseViewModel(application) {

    /**
     * Receives the raw result list of the last response, which may be null or empty.
     */
    val allWallets = MutableLiveData<List<RetrieveWalletIdResponse.Result>>()
    /**
     * Reset to null at the start of every updateInfoBannerState call, and assigned again only when
     * the fare code differs from the card type.
     */
    var matchingWallet: RetrieveWalletIdResponse.Result? = null
    /**
     * The only assignment here sets it to false, in the switch-wallet branch.
     */
    var isMatchingWalletOfOtherDevice = false
    /**
     * The third and fourth constructor arguments carry the banner title and the button title, as
     * the calls in updateInfoBannerState show.
     */
    val bannerState: MutableLiveData<BannerState> = MutableLiveData(
        BannerState(false, true, "", "")
    )
    /**
     * Cleared in onCleared, so pending requests stop delivering once the ViewModel is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun getAllWallets(email: String) {
        loader.postValue(true)
        // The debounce drops any response followed by another within 400 ms, so only the last of a
        // burst reaches processRetrieveWalletResponse.
        disposables.add(walletRepository.getAllWallets(email)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribeWith(object : DisposableObserver<RetrieveWalletIdResponse>() {
                override fun onNext(retrieveWalletIdResponse: RetrieveWalletIdResponse) {
                    processRetrieveWalletResponse(retrieveWalletIdResponse)
                }

                // A failure only hides the loader; allWallets and the stored preferences keep
                // their previous values.
                override fun onError(e: Throwable) {
                    loader.postValue(false)
                }

                override fun onComplete() {
                    loader.postValue(false)
                }
            }))
    }

    /**
     * Formats the gap from the first timestamp to the second with whole-unit integer division, for
     * example 104,400,000 ms gives 1 day (day text), 5 hours gives 0 days and 5 hours (today
     * text), and 30 minutes or any past time gives the expired text.
     */
    private fun calculateTimeDifference(name: String?, cardType: String?, timestampInMillis1: Long, timestampInMillis2: Long): String {
        val date1: Date = Date(timestampInMillis1)
        val date2: Date = Date(timestampInMillis2)
        val timeDifferenceMillis: Long = date2.time - date1.time
        val toDays = timeDifferenceMillis / (24 * 60 * 60 * 1000)
        // Division truncates toward zero, so a gap of minus 2 hours gives 0 days and minus 2
        // hours, which falls through to the expired branch.
        val toHours = timeDifferenceMillis / (60 * 60 * 1000) % 24
        val toMinutes = timeDifferenceMillis / (60 * 1000) % 60

        if (toDays > 0) {
            return if (toDays == 1L) {
                application.getString(R.string.info_banner_expire_day, name, cardType, toDays.toString())
            } else {
                application.getString(R.string.info_banner_expire_days, name, cardType, toDays.toString())
            }
        } else if (toHours > 0) {

            return application.getString(R.string.info_banner_expire_today, name, cardType)
        } else {
            return application.getString(R.string.info_banner_expired, name)
        }
    }

    /**
     * Each exit either publishes a state or returns early, and each branch builds a fresh
     * BannerState rather than editing the previous one.
     */
    fun updateInfoBannerState(wallets: List<RetrieveWalletIdResponse.Result>, nextFareCodeResponse: NextFareCodeResponse.Result, isMyPassesScreen: Boolean) {
        var infoBannerState = BannerState(false, false, "", "")
        var cardExpiryOnDeviceDateMillis = 0.toLong()
        matchingWallet = null

        var fareCode: String? = DataPreference.readData(application, "customer_fare_code")
        val cardType: String? = DataPreference.readData(application, "card_Type")
        // When the stored fare code equals the card type, only an expiry warning can appear, and
        // only for a wallet of that type whose statusId is 2.
        if (fareCode == cardType) {
            infoBannerState = BannerState(false, false, "", "")
            val expiredWallet = wallets.find { it.cardType == fareCode && it.statusId == 2 }
            var farecodeExpiry: String? = expiredWallet?.farecodeExpiry

            cardExpiryOnDeviceDateMillis = 0.toLong()
            if (expiredWallet == null) {
                bannerState.value = infoBannerState
                return
            } else {
                if (farecodeExpiry != null) {
                    // An expiry that is not a number becomes 0, which the next check treats as
                    // having no expiry, leaving the banner hidden.
                    cardExpiryOnDeviceDateMillis = farecodeExpiry.toLongOrNull() ?: 0
                }
                farecodeExpiry = cardExpiryOnDeviceDateMillis.toString()
                if ((farecodeExpiry == null) || (farecodeExpiry == "0")) {
                } else {
                    val infoBannerDays: Int? = application.resources?.getInteger(R.integer.wallet_expiry_notification_days)
                    val deviceDateMillis: Long = Calendar.getInstance().getTimeInMillis()
                    // Truncated whole days, so an expiry 3.5 days ahead gives 3, and an expiry
                    // already past gives a negative value that always passes the threshold check.
                    val daysDiff = TimeUnit.MILLISECONDS.toDays(cardExpiryOnDeviceDateMillis - deviceDateMillis)
                    val diffReadableDate = calculateTimeDifference(
                        expiredWallet.nickname,
                        expiredWallet.cardType,
                        Calendar.getInstance().getTimeInMillis(),
                        cardExpiryOnDeviceDateMillis
                    )
                    // The threshold comes from an integer resource, and a wallet within that many
                    // days shows the formatted text from calculateTimeDifference.
                    if (daysDiff <= infoBannerDays!!) {
                        infoBannerState = BannerState(true, false, diffReadableDate, "")
                    }
                }
            }
        } else if (cardType != "No_Data_Assigned") {
            infoBannerState = BannerState(true, isMyPassesScreen, "", "")
            val wallet = wallets.find { it.cardType == fareCode && it.statusId == 2 }
            matchingWallet = wallet
            if (matchingWallet == null) {
                if (MVVMUtilities.canCreateWallets(application)) {
                    // With no matching wallet, a fareCodeId other than 1 offers to create one, and
                    // a fareCodeId of 1 hides the banner.
                    infoBannerState = if (nextFareCodeResponse.fareCodeId != 1) {
                        if (fareCode!!.isNotEmpty()) {
                            // Upper-cases only the first character, so "student" becomes
                            // "Student".
                            fareCode = fareCode.substring(0, 1).uppercase(Locale.ROOT) + fareCode.substring(1)
                        }
                        val bannerTitle = application.getString(R.string.info_banner_text_doesnt_has_reduced_wallet, fareCode)
                        val buttonTitle = application.getString(R.string.create_wallet)
                        BannerState(true, isMyPassesScreen, bannerTitle, buttonTitle)
                    } else {
                        BannerState(false, isMyPassesScreen, "", "")
                    }
                } else {
                    infoBannerState = BannerState(false, isMyPassesScreen, "", "")
                }
            } else {
                // A matching wallet with no deviceId is not bound to a device, so the user is
                // offered a switch; a wallet bound to any device hides the banner.
                if (wallet?.deviceId == null) {
                    if (fareCode!!.isNotEmpty()) {
                        fareCode = fareCode.substring(0, 1).uppercase(Locale.ROOT) + fareCode.substring(1)
                    }
                    isMatchingWalletOfOtherDevice = false
                    // The My Passes screen uses a different message from the selection screen;
                    // both are given the fare code twice.
                    val text = if(isMyPassesScreen) R.string.info_banner_text_has_reduced_wallet else R.string.info_banner_text_has_reduced_wallet_select
                    val bannerTitle = application.getString(text, fareCode, fareCode)
                    val buttonTitle = application.getString(R.string.switch_wallet)
                    infoBannerState = BannerState(true, isMyPassesScreen, bannerTitle, buttonTitle)
                } else {
                    infoBannerState = BannerState(false, isMyPassesScreen, "", "")
                }
            }
        } else {
            return
        }
        // LiveData.setValue must run on the main thread, so this method has to be called from
        // there.
        bannerState.value = infoBannerState
    }

    /**
     * Stores the full list, then either binds the wallet whose trimmed deviceId equals this
     * device's id or records that none matches.
     */
    private fun processRetrieveWalletResponse(retrieveWalletIdResponse: RetrieveWalletIdResponse) {
        val walletsSaved = retrieveWalletIdResponse.result
        if (!walletsSaved.isNullOrEmpty()) {
            MVVMUtilities.setRetrieveWalletList(walletsSaved)
            val correctWalletSavedToDevice = walletsSaved.find { it.deviceId?.trim() == Utilities.getDeviceId(application) }
            if (correctWalletSavedToDevice == null) {
                // "NO_CARD" marks that no wallet belongs to this device, and the whole list is
                // kept as retrievable.
                DataPreference.writeData(application, "confirm_device_id", "NO_CARD")
                MVVMUtilities.setRetrievableWalletList(walletsSaved)
            } else {
                saveWalletToDevice(correctWalletSavedToDevice)
            }
        } else {
            DataPreference.writeData(application, "confirm_device_id", "NO_CARD")
        }
        // Published even when the result is null or empty, so observers also see an empty state.
        allWallets.value = retrieveWalletIdResponse.result
    }

    /**
     * Copies the matched wallet's fields into preferences, where the "card_Type" entry is later
     * read by updateInfoBannerState.
     */
    private fun saveWalletToDevice(matchedWallet: RetrieveWalletIdResponse.Result) {
        val walletId = "${matchedWallet.walletId}"
        // Changes the response object itself, so anyone holding this wallet afterwards sees "0"
        // rather than null.
        if (null == matchedWallet.farecodeExpiry) {
            matchedWallet.farecodeExpiry = "0"
        }
        DataPreference.writeData(application, "walletId", walletId)
        DataPreference.writeData(application, "card_name", matchedWallet.nickname)
        DataPreference.writeData(application, "card_Type", matchedWallet.cardType)
        DataPreference.writeData(application, "account_Type", matchedWallet.accountType)
        DataPreference.writeData(application, "printed_Id", matchedWallet.printedId)
        DataPreference.writeData(application, "ticket_group_id", matchedWallet.accTicketGroupId)
        DataPreference.writeData(application, "member_id", matchedWallet.accMemberId)
        DataPreference.writeData(application, "wallet_status", matchedWallet.status)
        DataPreference.writeData(application, "wallet_statusid", "${matchedWallet.statusId}")
        if (null != matchedWallet.farecodeExpiry)
            DataPreference.writeData(application, "farecode_expiry", matchedWallet.farecodeExpiry)
        else
            DataPreference.writeData(application, "farecode_expiry", "0")

        var deviceId: String? = ""
        try {
            deviceId = matchedWallet.deviceId
        } catch (exception: Exception) {

        }
        // Replaces any earlier "NO_CARD" marker with the device id of the matched wallet.
        DataPreference.writeData(application, "confirm_device_id", deviceId)
        DataPreference.writeData(application, "confirm_device_id", deviceId)
    }

}

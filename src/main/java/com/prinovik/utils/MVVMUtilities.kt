package com.prinovik.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.prinovik.ticketing.models.Events
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse

/**
 * Process-wide state shared between the wallet, login and history screens, and the wallet rules
 * they have in common.
 */
object MVVMUtilities {

    /**
     * The last activity id already fetched; the history call asks for activity after it.
     */
    var afterNumber: Long = 0

    private var retrieveWalletList: List<RetrieveWalletIdResponse.Result>? = null
    private var retrievableWalletList: List<RetrieveWalletIdResponse.Result> = emptyList()
    private var nextFareCode: NextFareCodeResponse.Result? = null

    /**
     * Every wallet of the user, as last fetched.
     */
    fun getRetrieveWalletList(): List<RetrieveWalletIdResponse.Result>? = retrieveWalletList

    fun setRetrieveWalletList(list: List<RetrieveWalletIdResponse.Result>?) {
        retrieveWalletList = list
    }

    /**
     * The user's wallets that may be assigned to this device, when none is bound to it.
     */
    fun getRetrievableWalletList(): List<RetrieveWalletIdResponse.Result> = retrievableWalletList

    fun setRetrievableWalletList(list: List<RetrieveWalletIdResponse.Result>?) {
        retrievableWalletList = list ?: emptyList()
    }

    fun getNextFareCode(): NextFareCodeResponse.Result? = nextFareCode

    fun setNextFareCode(result: NextFareCodeResponse.Result?) {
        nextFareCode = result
    }

    /**
     * Whether the logged-in account may create another wallet, as the login reply said.
     */
    fun canCreateWallets(context: Context): Boolean {
        return DataPreference.readDataBoolean(context, DataPreference.CAN_CREATE_MORE_WALLETS)
    }

    /**
     * Whether one of the user's wallets is bound to this device: the wallet matching saves its
     * device id under "confirm_device_id", and "NO_CARD" when none matches.
     */
    fun isMatchedWalletAvailable(context: Context): Boolean {
        val confirmedDeviceId = DataPreference.readData(context, DataPreference.CONFIRM_DEVICE_ID)
        return confirmedDeviceId != DataPreference.NO_DATA && confirmedDeviceId != "NO_CARD" &&
                confirmedDeviceId.trim() == Utilities.getDeviceId(context)
    }

    fun navigateToCreateWalletScreen(activity: FragmentActivity) {
        val intent = Intent(activity, WalletInstructionsActivity::class.java)
        intent.putExtra("create_type", "1")
        activity.startActivity(intent)
    }

    /**
     * Groups the pending events by the wallet content they charge, keeping their order. Each group
     * is sent to that content's charge URL in one request.
     */
    fun convertListToMap(events: MutableList<Events>, context: Context): Map<String, List<Events>> {
        val map = LinkedHashMap<String, MutableList<Events>>()
        for (event in events) {
            map.getOrPut(event.identifier.toString()) { ArrayList() }.add(event)
        }
        return map
    }
}

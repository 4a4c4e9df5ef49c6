/*
 * Seeds the local loyalty table from ticket history on first load, and only when the table is
 * empty and recorded events exist. For each product the products DAO lists as eligible for
 * discount, it reads that product's capped tickets from the start of the day. It sorts them by
 * date and keeps only events spaced more than the configured capped delay apart. Each kept event
 * becomes a Loyalty row flagged as capped, and the rows are inserted through the loyalty DAO.
 */
package com.prinovik.ticketing.repo

import android.app.Application
import android.util.Log
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

class LoyaltyRepo(private val mContext: Application) {
    /**
     * Assigned in the init block, so every method may assume a non-null database.
     */
    private val appDatabase: AppDatabase

    fun initLoyaltyOnFirstLoad(){
        // Both checks must pass: an already populated table or an empty event history skips
        // seeding entirely.
        if (!isLoyaltyDataExist() && isEventsDataExist()) {
            val productIDs = appDatabase.productsDAO().eligibleListForDiscount
            if (productIDs.isNotEmpty()) {
                for (productID in productIDs) {
                    val list: List<Loyalty> =  getCappedTicketsByID(productID.productId.toString())
                    addListInLoyalty(list)
                }
            }
        }
    }

    private fun getCappedTicketsByID(productID: String): List<Loyalty> {
        // Falls back to 0 when the JSON is missing or unreadable, which keeps every event that is
        // later than the previous kept one.
        val delayTime = cappedDelay
        val startTime = Utilities.getStartTimeOfDate(mContext)
        return getFilteredList(
            appDatabase.ticketHistoryDAO().getCappedTicketsByID(
                productID,
                startTime
            ), delayTime, CAPPED
        )
    }

    private fun addListInLoyalty(modelList: List<Loyalty>) {
        appDatabase.loyaltyDao().addCBRides(modelList)
    }

    private fun isLoyaltyDataExist(): Boolean {
        return (appDatabase.loyaltyDao().loyaltyList.isNotEmpty())
    }

    private fun isEventsDataExist(): Boolean {
        return try {
            appDatabase.ticketHistoryDAO().getEventsExistsList(0f).isNotEmpty()
        } catch (e: Exception) {
            Log.d("LoyaltyRepo", e.toString())
            false
        }
    }

    /**
     * Example with delay 5000 and dates 10000, 12000 and 16000: 10000 is kept, 12000 is dropped
     * because 15000 < 12000 fails, and 16000 is kept.
     */
    private fun getFilteredList(
        productsList: List<WalletActivity>,
        delay: Int,
        type: String
    ): LinkedList<Loyalty> {
        val sortedEventsList: List<WalletActivity> =
            productsList.sortedWith(compareBy { it.date }).toList()

        val modelData = LinkedList<Loyalty>()
        var lastEventTime: Long = 0
        for (i in sortedEventsList.indices) {
            // The comparison is strict, so an event exactly delay after the last kept one is
            // dropped; because lastEventTime starts at 0, the first event is kept only if its date
            // exceeds delay.
            if (lastEventTime + delay < sortedEventsList[i].date) {
                modelData.add(convertToLoyaltyModel(sortedEventsList[i], type))
                lastEventTime = sortedEventsList[i].date
            }
        }
        return modelData
    }

    private fun convertToLoyaltyModel(walletActivity: WalletActivity, type: String):Loyalty{
        val loyalty = Loyalty()
        loyalty.ticketiId = walletActivity.ticketId.toString() + ""
        loyalty.activated_time = walletActivity.date
        loyalty.product_id = walletActivity.ticketId.toString() + ""
        // The wallet id comes from stored preferences, not from the activity itself.
        loyalty.walletId = DataPreference.readData(mContext, "walletId")

        // Any type other than CAPPED or BONUS leaves the capped and bonus fields at the Loyalty
        // defaults.
        if (CAPPED == type) {
            loyalty.capped = 1
            loyalty.bonus = 0
        }
        if (BONUS == type) {
            loyalty.capped = 0
            loyalty.bonus = 1
        }
        return loyalty
    }

    private val cappedDelay: Int
        private get() {
            val json: JSONObject? =
                Utilities.getLoyaltyJson(mContext, "capped_ride_json")
            try {
                // The JSON "Delay" value is multiplied by 1000 before it is compared against
                // activity dates; a missing key throws JSONException and ends in the 0 fallback.
                if (null != json) return json.getInt("Delay") * 1000
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return 0
        }

    companion object {
        const val CAPPED = "capped"
        const val BONUS = "bonus"
    }

    init {
        appDatabase = AppDatabase.getDatabase(mContext)!!
    }
}

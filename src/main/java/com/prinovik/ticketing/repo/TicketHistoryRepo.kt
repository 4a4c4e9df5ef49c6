/*
 * Loads wallet activity from the remote API and mirrors each response into the local ticket
 * history table. It picks the guest wallet id or the regular wallet id depending on the user type
 * and passes MVVMUtilities.afterNumber and the tenant to the API. Each response with results is
 * stored in the database, and the latest activation time among those results is saved through
 * Utilities. The response is also logged as JSON. Separate methods expose the stored activities as
 * an Observable and read the highest stored activity id.
 */
package com.prinovik.ticketing.repo

import android.app.Application
import android.util.Log
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.ticketing.models.ActivityResponse
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import io.reactivex.Observable

class TicketHistoryRepo(
    private val apiInterface: GFAPIInterface,
    val application: Application,
    private val tenant: String
) {
    val database: AppDatabase = AppDatabase.getDatabase(application)!!

    fun getAllWalletActivities(): Observable<ActivityResponse> {
        return if (Utilities.isOnline(application)) {
            getActivitiesFromAPI() //get Activities from API
        } else {
            getActivitiesFromAPI() //get Activities from API
        }
    }

    private fun getActivitiesFromAPI(): Observable<ActivityResponse> {
        // Both ids are read before the branch, but each branch uses only one of them.
        val walletId = DataPreference.readData(application, "walletId")
        val walletIdGuest = DataPreference.readGuestWalletId(application, "walletId_guest")
        return if (Utilities.isGuestUser()) {
            // With a single source, concatArrayEager emits that API observable's responses
            // unchanged.
            Observable.concatArrayEager(
                apiInterface.getWalletActivitiesForGuest(
                    walletIdGuest,
                    MVVMUtilities.afterNumber.toString() + "",
                    tenant
                ).doOnNext { response ->
                    if (response != null) {
                        // An empty result writes nothing to the database and leaves the saved
                        // activation time unchanged, but the response is still logged.
                        if (response.result.isNotEmpty()) {
                            database.ticketHistoryDAO().addWalletActivityList(response.result)
                            saveLastPayAsYouGoProductActivationTime(response.result)
                        }
                        val data = Gson().toJson(response)
                        MyLog.d("Activities", data)
                    }
                }
            )
        } else Observable.concatArrayEager(
            apiInterface.getWalletActivities(
                walletId,
                MVVMUtilities.afterNumber.toString() + "",
                tenant
            ).doOnNext { response ->
                if (response != null) {
                    if (response.result.isNotEmpty()) {
                        database.ticketHistoryDAO().addWalletActivityList(response.result)
                        saveLastPayAsYouGoProductActivationTime(response.result)
                    }
                    val data = Gson().toJson(response)
                    MyLog.d("Activities", data)
                }
            })
    }

    /**
     * Emits the current contents of the activity table, logging its size with each emission.
     */
    fun getActivitiesFromDB(): Observable<List<WalletActivity>> {
        return database.ticketHistoryDAO().getAllWalletActivities().toObservable()
            .doOnNext {
                Log.e("REPOSITORY DB *** ", it.size.toString())
            }
    }

    /**
     * Any exception from the DAO reaches the caller.
     */
    @Throws(Exception::class)
    fun getMaxActivityId(): Long {
        return database.ticketHistoryDAO().getMaxActivityId()
    }

    /**
     * find last pay as you go product activationTime from activities and saves it
     */
    private fun saveLastPayAsYouGoProductActivationTime(walletActivities: MutableList<WalletActivity>) {
        // Failures are only printed, so a problem while saving never interrupts the database write
        // that came before it.
        try {
            if (walletActivities.isNotEmpty()) {
                // Sorts the caller's list in place, newest first; dates 5, 9 and 7 become 9, 7, 5,
                // so element 0 holds date 9.
                walletActivities.sortWith(Comparator { o1: WalletActivity, o2: WalletActivity -> o2.date.compareTo(o1.date) })
                Utilities.setLastStoreValueProductActivationTime(application, walletActivities[0])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val BONUS = "bonus"
        const val CAPPED = "capped"
    }
}

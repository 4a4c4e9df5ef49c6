/*
 * Uploads locally stored ride events to the wallet charge endpoint as a WorkManager worker, and
 * asks for logout once no events are left. The constructor loads every event, groups them with
 * convertListToMap and keeps one group in eventsList, which getUri, createRequest and
 * processResponse all read, so each run handles exactly that batch. getUri takes the charge path
 * from the batch's first event, and createRequest turns the whole batch into a JSON array.
 * processResponse deletes the batch on success, then either enqueues another run of this class or
 * sends the logout broadcast. The re-enqueue also depends on the shared
 * HttpClients.IS_AUTH_FAILLED flag.
 */
package com.prinovik.barcode.services

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.prinovik.base.data.local.AppDatabase
import com.prinovik.ticketing.models.Events
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.getStringValue
import com.prinovik.utils.Utilities

import org.json.JSONArray
import org.json.JSONObject

class EventSyncServiceForSafeLogout(val context: Context, workerParameters: WorkerParameters) :
    BaseService(context, workerParameters) {

    /**
     * Holds the batch chosen in init; the path, the body and the deletions all come from this same
     * list.
     */
    var eventsList: List<Events>? = null
    var mapList: Map<String, List<Events>>? = null
    var eventForTypeCheck: Events? = null

    init {
        val db = AppDatabase.getDatabase(context)!!
        val eventsListData = db.eventsDAO().getEventsListData()
        mapList = MVVMUtilities.convertListToMap(eventsListData, applicationContext)
        // Only the first group of events is synced per run; the rest are picked up by a re-enqueued run
        eventsList = mapList?.entries?.first()?.value
    }

    override fun getHost(): String {
        return Utilities.getApiHost(applicationContext)
    }

    override fun getUri(): String {
        var uri = ""

        // The first event picks the path for the whole batch; e.g. a first event of type
        // "CappedRide" (matched ignoring case) puts its ticketId in the path, while any other type
        // puts its identifier there.
        eventForTypeCheck = eventsList?.get(0)

        if (eventForTypeCheck != null) {
            if (eventForTypeCheck!!.type.equals(
                    "payAsYouGo",
                    true
                ) || eventForTypeCheck!!.type.equals("bonusRide", true)
                || eventForTypeCheck!!.type.equals("cappedRide", true)
            ) {
                // pay-as-you-go, bonus and capped rides are charged by ticket id
                Utilities.splitIdentifier(eventForTypeCheck!!.identifier!!)
                val walletId = DataPreference.readData(context, "walletId")
                uri =
                    "/services/data-api/mobile/wallets/$walletId/contents/${eventForTypeCheck!!.ticketId}/charge?" + Utilities.getQueryParam(
                        this.context
                    )
            } else {
                // The wallet id comes from preferences in both branches, so only the content
                // segment of the path differs.
                val walletId = DataPreference.readData(context, "walletId")
                uri =
                    "/services/data-api/mobile/wallets/$walletId/contents/${eventForTypeCheck!!.identifier}/charge?" + Utilities.getQueryParam(
                        this.context
                    )
            }
        }
        // Stays empty when the first element of eventsList is null.
        return uri
    }

    override fun getHeaders(): MutableMap<String, String> {
        return Utilities.getHeaders(
            applicationContext,
            DataPreference.readData(applicationContext, "access_token")
        )
    }

    override fun createRequest(string: String?): String {
        val jsonArray = JSONArray()
        try {
            // Each event becomes one object in the array, in list order.
            for (events in eventsList!!) {
                val jsonObject = JSONObject()

                jsonObject.put("route", events.route)
                jsonObject.put("stationAddress", events.stationAddress)
                jsonObject.put("stationId", events.stationId)
                jsonObject.put("stationName", events.stationName)
                jsonObject.put("activationType", events.activationType)
                jsonObject.put("activityType", events.activityType)
                // Only these three ride types carry charge fields; a fare string "2.50" is sent as
                // amountCharged 2.5.
                if (events.type.equals("payAsYouGo", true) || events.type.equals(
                        "bonusRide", true
                    ) || events.type.equals("cappedRide", true)
                ) {
                    jsonObject.put("ticketIdentifier", events.identifier)
                    jsonObject.put("amountCharged", events.fare.getStringValue().toDouble())
                    jsonObject.put(
                        "amountRemaining",
                        events.amountRemaining.getStringValue().toDouble()
                    )
                }
                jsonObject.put("latitude", events.latitude)
                jsonObject.put("longitude", events.longitude)

                jsonObject.put("chargeDate", events.clickedTime)
                jsonArray.put(jsonObject)
            }
        } catch (e: Exception) {
            // If a fare or remaining amount is not a number, the loop stops there and the array
            // holds only the events before the failing one.
            e.printStackTrace()
        }
        return jsonArray.toString()
    }

    override fun processResponse(serverResult: String): Boolean {

        val db = AppDatabase.getDatabase(context)
        // Ends true only when the response was OK and the batch had at least one event, meaning
        // rows were removed.
        var deleted = false
        if (isResponseOk(serverResult)) {
            // On an OK response every event in the batch is deleted by its identifier, whatever
            // its type.
            for (events in eventsList!!) {
                deleted = true
                if (!events.type.equals("payAsYouGo", true)
                    && !events.type.equals("bonusRide", true)
                    && !events.type.equals("cappedRide", true)
                ) {
                    db!!.eventsDAO().deleteRow(events.identifier!!)
                } else
                    db!!.eventsDAO().deleteRow(events.identifier!!)
            }
        }

        // The table is read again after the deletions, so events from other groups keep the chain
        // of runs going.
        if (db!!.eventsDAO().getEventsListData().isNotEmpty()) {
            // A refused batch is sent again only once a new token may let it through.
            if ((deleted || HttpClients.IS_AUTH_FAILLED) && Utilities.isConnected(context)) {
                WorkManager.getInstance(context)
                    .enqueue(OneTimeWorkRequest.Builder(EventSyncServiceForSafeLogout::class.java).build())
            }
        } else {
            // No events remain, so the logout broadcast is sent.
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("com.genfarelib.services.logout"))
        }
        // The result depends only on the response, not on whether anything was deleted or
        // enqueued.
        return isResponseOk(serverResult)
    }

    override fun getHttps(): String {
        return "https"
    }

    override fun getMethod(): String {
        return "POST"
    }
}

/*
 * Worker that uploads a batch of stored events to a wallet-content charge endpoint and deletes
 * them locally once the server accepts them. The batch arrives as a JSON list in the request input
 * and is parsed in init. getUri builds the path from the first event's identifier and the guest or
 * signed-in wallet id. createRequest turns each event into one object of the posted JSON array.
 * processResponse depends on getUri having run first, since it reads the eventForTypeCheck field
 * that getUri sets; BaseService calls them in that order.
 */
package com.prinovik.barcode.services

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.ticketing.models.Events
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

class EventSyncService(val context: Context, workerParameters: WorkerParameters) :
    BaseService(context, workerParameters) {
    /**
     * Parsed once from the request input; it is null when the input has no request string.
     */
    private var eventsList: List<Events>? =null
    /**
     * Set by getUri to the batch's first event and null until then.
     */
    private var eventForTypeCheck: Events? =null
    init {
        val inputData: Data = inputData
        eventsList = Gson().fromJson(inputData.getString("request"), object : TypeToken<List<Events>>() {}.type)
    }

    override fun getHost(): String {
        return Utilities.getApiHost(applicationContext)
    }

    override fun getUri(): String {
        if (Utilities.isGuestUser()) {
            // An empty list makes [0] throw IndexOutOfBoundsException, which doWork turns into a
            // failure.
            eventForTypeCheck =if ( eventsList!=null) eventsList!![0] else null

            return if (eventForTypeCheck != null) {
                // Guest users are charged through the anonymous wallet path with the guest wallet
                // id.
                val walletID = DataPreference.readGuestWalletId(context, "walletId_guest")
                "/services/data-api/mobile/wallets/anonymous/" + walletID + "/contents/" +
                        eventForTypeCheck!!.identifier + "/charge?" + Utilities.getQueryParam(context)
            } else {
                ""
            }

        } else {
            // With no events the URI is an empty string.
            eventForTypeCheck =if ( eventsList!=null) eventsList!![0] else null
            return if (eventForTypeCheck != null) {
                val walletID = DataPreference.readData(context, "walletId")
                if (eventForTypeCheck!!.type.equals("payAsYouGo", true) || eventForTypeCheck!!.type.equals("bonusRide", true) || eventForTypeCheck!!.type.equals("cappedRide", true)) {
                    //Pay as you go
                    "/services/data-api/mobile/wallets/" + walletID + "/contents/" +
                            eventForTypeCheck!!.identifier + "/charge?" + Utilities.getQueryParam(context)
                } else {
                    "/services/data-api/mobile/wallets/" + walletID + "/contents/" +
                            eventForTypeCheck!!.identifier + "/charge?" + Utilities.getQueryParam(context)
                }
            } else {
                ""
            }


        }
    }

    override fun getHeaders(): Map<String, String> {
        return Utilities.getHeaders(
            applicationContext,
            DataPreference.readData(applicationContext, "access_token")
        )
    }

    override fun createRequest(request: String?): String {

        val requestPaylod = JSONArray()

        try {
            for (events in eventsList!!) {
                 val objectTypes= JSONObject()
                    if (events.type.equals("payAsYouGo",true) || events.type.equals("bonusRide",true)
                        || events.type.equals("cappedRide",true)) {
                        objectTypes.put("ticketIdentifier", events.ticketId)
                        objectTypes.put("amountCharged", getStringValue(events.fare).toDouble())
                        objectTypes.put("amountRemaining", getStringValue(events.amountRemaining).toDouble())
                    }

                // put all details of event object
                objectTypes.put("route", events.route)
                objectTypes.put("stationAddress", events.stationAddress)
                objectTypes.put("stationId", events.stationId)
                objectTypes.put("stationName", events.stationName)
                objectTypes.put("activationType", events.activationType)
                objectTypes.put("activityType", events.activityType)
                // Deactivate entries report amountCharged 0.0, replacing any amount put above,
                // since put overwrites the key.
                if (events.activityType == "Deactivate" || events.activityType == "BRT Deactivate") {
                    objectTypes.put("amountCharged", 0.0)
                }
                objectTypes.put("chargeDate", events.clickedTime)
                objectTypes.put("latitude", events.latitude)
                objectTypes.put("longitude", events.longitude)

                requestPaylod.put(objectTypes)

            }
        }catch (e:Exception){
            // If an event fails part-way, the array keeps only the events added before it, and
            // that partial array is still sent.
            e.printStackTrace()
        }

        return requestPaylod.toString()
    }

    override fun processResponse(serverResult: String): Boolean {

        val db = AppDatabase.getDatabase(context)
        // Rows are removed only when the reply passes isResponseOk, so a rejected batch stays in
        // the database.
        if (isResponseOk(serverResult)) {
           // The first event's type decides for the whole batch. Either way every event is deleted
           // by its identifier, the key the batch was grouped by.
           if (eventForTypeCheck?.type.equals("payAsYouGo",true) || eventForTypeCheck?.type.equals("bonusRide",true)
               || eventForTypeCheck?.type.equals("cappedRide",true)){
               for(events in eventsList!!){
                   db!!.eventsDAO().deleteRow(events.identifier!!)


               }
           }else {
               for (events in eventsList!!) db!!.eventsDAO().deleteRow(events.identifier!!)
           }

        }

        // The reply is checked a second time here, and the same answer decides the worker outcome
        // in BaseService.
        return isResponseOk(serverResult)
    }

    override fun getHttps(): String {
        return "https"
    }

    override fun getMethod(): String {
        return "POST"
    }
}

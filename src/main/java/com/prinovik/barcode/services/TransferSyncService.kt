/*
 * Supplies the host, path, headers and method for a POST of queued ticket transfers to the
 * wallet's transfer endpoint, then updates local rows from the reply. The constructor parses the
 * "request" input into requestItemList. createRequest builds the body from that list, and
 * processResponse walks the same list by index against the reply's result array. Item i is matched
 * to result i, so the list's order must not change between the two steps.
 */
package com.prinovik.barcode.services

import android.content.Context
import androidx.work.WorkerParameters
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.models.TransferSyncResponse
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

class TransferSyncService(val context: Context, workerParameters: WorkerParameters) :
    BaseService(context, workerParameters) {

    private var request = ""
    private var requestItemList: List<TransferSyncRequestItem>? = null

    init {
        request = inputData.getString("request").toString()
        val listType = object : TypeToken<List<TransferSyncRequestItem>>() {}.type

        requestItemList = Gson().fromJson<List<TransferSyncRequestItem>>(request, listType)

    }

    override fun getHost(): String {
        return Utilities.getApiHost(applicationContext)
    }

    override fun getUri(): String {
        // The wallet id is read from preferences at call time, so it must already be stored when
        // the work runs.
        return "services/data-api/mobile/wallets/${DataPreference.readData(context,"walletId")}/contents/transfer?${Utilities.getQueryParam(context)}"
    }


    override fun getHeaders(): MutableMap<String, String> {
        return Utilities.getHeaders(
            applicationContext,
            DataPreference.readData(applicationContext, "access_token")
        )
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getHttps(): String {
        return "https"
    }

    /**
     * The argument is ignored and the body is built from requestItemList. Any exception is caught,
     * and the items added up to that point are still returned. Price is sent as text: 2.5 becomes
     * "2.5", and a null price becomes the text "null".
     */
    override fun createRequest(requestJsonObject: String?): String {

        var jsonArray: JSONArray = JSONArray()
        try {

            for (data in requestItemList!!) {
                val jsonObject = JSONObject()
                jsonObject.put("expirationDate", data.expirationDate)
                jsonObject.put("purchasedDate", data.purchasedDate)
                jsonObject.put("startDate", data.startDate)
                jsonObject.put("ticketIdentifier", data.ticketIdentifier)
                jsonObject.put("price", data.price?.toFloat().toString())
                jsonObject.put("latitude", data.latitude)
                jsonObject.put("longitude", data.longitude)
                jsonArray.put(jsonObject)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonArray.toString()
    }

    /**
     * It only acts when isResponseOk accepts the reply and success is non-null. The return value
     * repeats that check, so database updates never change the result.
     */
    override fun processResponse(jsonObject: String): Boolean {

        val db = AppDatabase.getDatabase(context)
        System.out.print(jsonObject)
        if (isResponseOk(jsonObject)) {
            val response = Gson().fromJson(jsonObject, TransferSyncResponse::class.java)
            response.success?.let {
                requestItemList?.let { requestList ->
                    for (i in requestList.indices) {
                        val requestObj = requestList[i]
                        // The wallet row is found by ticket identifier plus start date and gets
                        // the server identifier at this item's index.
                        val rowObject: WalletContents? = db?.walletDAO()?.getWalletContent(
                            requestObj.ticketIdentifier,
                            requestObj.startDate
                        )

                        rowObject?.let {
                            it.identifier =
                                response.result?.get(i).toString()
                            db?.walletDAO()?.addWalletContent(it)
                        }
                        // Numeric start-date text is used as is. A formatted date is parsed, and
                        // its milliseconds are divided by 1000, so both forms give seconds for the
                        // event key.
                        var startDate = try {
                            requestObj.startDate!!.toLong()
                        } catch (e: NumberFormatException) {
                            DateUtil.provideDateFormat().parse(requestObj.startDate).time / 1000
                        }

                        // Events are keyed by "ticketIdentifier#startSeconds"
                        val primaryKey =
                            requestObj.ticketIdentifier + "#" + startDate
                        val event = db?.eventsDAO()?.getEventStartWith(primaryKey)
                        event?.let {
                            it.identifier = response.result?.get(i).toString()
                            db?.eventsDAO()?.addEvent(it)
                        }

                        // The queued item is removed by purchase date even when no wallet or event
                        // row matched.
                        db?.transferSyncRequestDAO()?.deleteRow(requestObj.purchasedDate)


                    }
                }

            }


        }

        return isResponseOk(jsonObject)

    }
}

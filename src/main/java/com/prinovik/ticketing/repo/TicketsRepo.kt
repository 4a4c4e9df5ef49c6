package com.prinovik.ticketing.repo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.barcode.model.TransferResponse
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.BaseResponse
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.doa.LoyaltyDao
import com.prinovik.ticketing.models.AccountBalance
import com.prinovik.ticketing.models.Attribute
import com.prinovik.ticketing.models.Attributes
import com.prinovik.ticketing.models.EncryptionKeyResponse
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.CryptoUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.EncryptionSet
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletResponse
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import io.reactivex.Observable
import java.util.Hashtable
import java.util.LinkedList
import org.zalvino.iride.R
import org.json.JSONException
import org.json.JSONObject

class TicketsRepo(
    private val apiInterface: GFAPIInterface, val application: Application,
    private val tenant: String
) :
    ITicketsRepo {
    private var appDatabase: AppDatabase = AppDatabase.getDatabase(application)!!


    companion object {
        const val TAG = "TicketsRepo"
        const val NOT_ELIGIBLE = 0
        const val ELIGIBLE = 1
        const val FREE = 2
    }

    private val walletContentsList = MutableLiveData<List<WalletContents>>()
    val allActivities: LiveData<List<WalletContents>>
        get() = this.walletContentsList

    override fun addEvent(events: Events) {
        appDatabase.eventsDAO().addEvent(events)
    }

    fun deleteListOfIdentifiers(identifierList: LinkedList<String>) {
        for (i in identifierList) {
            appDatabase.walletDAO().deleteIdentifier(i);
        }
    }

    fun getPYGWallet(productId: String): LiveData<WalletContents> {
        return appDatabase.walletDAO().getPYGWallet(productId)
    }

    fun getPYGWalletValue(productId: String): WalletContents {
        return appDatabase.walletDAO().getPYGWalletValue(productId)
    }


    fun addLoyalty(loyaltyModel: Loyalty) {
        AddLoyalty(appDatabase.loyaltyDao()).execute(loyaltyModel)
    }

    fun insertWalletContent(walletContents: WalletContents) {
        if (walletContents.attributes == null) {
            val attributes = Attributes()
            val attributeList: MutableList<Attribute> = ArrayList()
            val attribute = Attribute()
            attribute.key = "TicketGroup"
            attribute.value = walletContents.ticketGroup
            attributeList.add(attribute)
            val attribute1 = Attribute()
            attribute1.key = "Member"
            attribute1.value = walletContents.member
            attributeList.add(attribute1)
            attributes.attribute = attributeList
            walletContents.attributes = attributes
        }

        appDatabase.walletDAO().addWalletContent(walletContents)
    }

    override fun getAllCappedRide(productsList: List<Products>): MutableMap<Int, List<Loyalty>> {

        val cappedRides: MutableMap<Int, List<Loyalty>> = mutableMapOf()

        for (products in productsList) {
            val cappedRideStartData: List<Loyalty> =
                appDatabase.loyaltyDao()
                    .getAllCappedRideData(Utilities.getStartTimeOfDate(application), NOT_ELIGIBLE, products.ticketId)
            cappedRides[products.ticketId] = cappedRideStartData
        }

        return cappedRides;
    }

    override fun getAllBonusRide(productsList: List<Products>): MutableMap<Int, List<Loyalty>> {

        val bonusRides: MutableMap<Int, List<Loyalty>> = mutableMapOf()

        for (products in productsList) {
            var bonusRideStartTime = appDatabase.loyaltyDao().getStartFromBonusRide(FREE, products.ticketId)
            val bonusRideStartData: List<Loyalty> = appDatabase.loyaltyDao()
                .getAllBonusRideData(
                    bonusRideStartTime,
                    products.ticketId,
                    ELIGIBLE
                )
            bonusRides[products.ticketId] = bonusRideStartData
        }

        return bonusRides;
    }

    override fun getWalletContents(): Observable<List<WalletContents>> {
        var walletId = ""
        if (Utilities.isGuestUser()) {
            walletId = DataPreference.readGuestWalletId(application, "walletId_guest")
        } else {
            walletId = DataPreference.readData(application, "walletId")
        }

        val isOnline = Utilities.isOnline(application)
        var apiObservable: Observable<List<WalletContents>>? = null
        if (isOnline) {
            apiObservable = getWalletContentsFromAPI(walletId)
        }

        val dbObservable = getWalletFromDb()
        return if (isOnline)
            Observable.concatArrayEager(apiObservable!!, dbObservable)
        else dbObservable
    }

    private fun getWalletContentsFromAPI(walletId: String): Observable<List<WalletContents>> {
        var list: Observable<List<WalletContents>>
        if (Utilities.isGuestUser()) {
            list = apiInterface.getWalletContentsForGuest(walletId, tenant)
                .doOnNext { result -> setWalletContentData(result) }
        } else {
            list = apiInterface.getWalletContents(walletId, tenant)
                .doOnNext { result -> setWalletContentData(result) }
        }
        return list
    }

    private fun setWalletContentData(walletContents: List<WalletContents>?) {
        try {
            var identifierList: MutableList<String> = ArrayList()
            identifierList.addAll(appDatabase.walletDAO().allIdentifierList)
            if (walletContents != null) {
                for (content in walletContents) {
                    val walletContent = appDatabase.walletDAO().getWalletContent(content.identifier!!)
                    content.lastActivationTime = 0L
                    content.lastActivationType = ""
                    content.brtData = ""
                    if (walletContent != null) {
                        var lastActivationTime = walletContent.lastActivationTime
                        content.lastActivationTime = walletContent.lastActivationTime
                        if (walletContent.lastActivationType != null)
                            content.lastActivationType = walletContent.lastActivationType
                        if (walletContent.brtData != null)
                            content.brtData = walletContent.brtData
                    }


                    try {
                        if (content.status.equals("active") && content.activationDate == null) {
                            content.activationDate = content.startDate
                        }

                        if (content.attributes != null) {
                            run {
                                var i = 0
                                while (i < content.attributes!!.attribute!!.size) {
                                    if (content.attributes!!.attribute!!.get(i)?.key.equals("TicketGroup")) {
                                        content.ticketGroup = content.attributes!!.attribute!!.get(i)?.value
                                    } else if (content.attributes!!.attribute!!.get(i)?.key.equals("Member")) {
                                        content.member = content.attributes!!.attribute!!.get(i)?.value
                                    }
                                    i++
                                }
                            }
                        }
                        if (content.expirationDate != null)
                            content.expirationDate = Utilities.getTimeInMillis(content.expirationDate!!)
                        if (content.activationDate != null)
                            content.activationDate = Utilities.getTimeInMillis(content.activationDate!!)
                        if (content.startDate != null)
                            content.startDate = Utilities.getTimeInMillis(content.startDate!!)
                        identifierList.remove(content.identifier!!);

                        MyLog.d(TAG, "Updated Wallet :\n$content")
                        insertWalletContent(content)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

            }
            deleteExpireWalletContents(identifierList)

        } catch (e: JSONException) {
            MyLog.e(TAG, "JSONException: $e")
        } catch (e: Exception) {
            MyLog.e(TAG, "JSONException: $e")
        }

    }

    private fun deleteExpireWalletContents(mutableList: MutableList<String>) {
        for (i in mutableList) {

            val identifierWalletContent = appDatabase.walletDAO().getIdentifierWalletContent(i)

            var isDeleteable = true
            if (identifierWalletContent != null && (identifierWalletContent.type.equals(
                    "stored_ride"
                ) || identifierWalletContent.type.equals("transfer"))
            ) {
                if ("NORMAL".equals(identifierWalletContent.lastActivationType, ignoreCase = true)) {
                    if ((identifierWalletContent.lastActivationTime + identifierWalletContent.barcodeTimer!! * 1000) > System.currentTimeMillis()) {
                        isDeleteable = false
                    }
                }

                if ("BRT Scan".equals(identifierWalletContent.lastActivationType, ignoreCase = true)) {
                    if (identifierWalletContent.lastActivationTime + identifierWalletContent.brtTimer * 1000 > System.currentTimeMillis()) {
                        isDeleteable = false
                    }
                }
                if (isDeleteable) {
                    appDatabase.walletDAO().deleteIdentifier(i)
                }
            } else {
                if (!i.contains("$") && !i.contains("#"))
                    appDatabase.walletDAO().deleteIdentifier(i)
            }

        }
    }


    private fun getWalletFromDb(): Observable<List<WalletContents>> {
        return appDatabase.walletDAO()
            .allWallets
            .toObservable()
            .doOnNext { walletResultFromDB -> Log.e("REPOSITORY DB *** ", walletResultFromDB.size.toString()) }
            .doOnError { t -> t.printStackTrace() }
    }

    override fun getProductsFromDbByType(type: Int): Observable<List<Products>> {
        return appDatabase.productsDAO()
            .getProductsByTypeRxj(type)
            .toObservable()
            .doOnNext { productResultFromDB -> Log.e("REPOSITORY DB *** ", productResultFromDB.size.toString()) }
            .doOnError { t -> t.printStackTrace() }
    }

    override fun getProductsFromDbByType(): Observable<List<Products>> {
        return appDatabase.productsDAO()
            .getProductsByTypePYG(3, 2)
            .toObservable()
            .doOnNext { productResultFromDB -> Log.e("REPOSITORY DB *** ", productResultFromDB.size.toString()) }
            .doOnError { t -> t.printStackTrace() }
    }


    fun getPYGProduct(): Observable<List<Products>> {
        return appDatabase.productsDAO()
            .getProductsByTypeRxj(3)
            .toObservable()
            .doOnNext { productResultFromDB -> Log.e("REPOSITORY DB *** ", productResultFromDB.size.toString()) }
            .doOnError { t -> t.printStackTrace() }
    }

    override fun getAccountBalance(): Observable<AccountBalance> {
        return Observable.concatArrayEager(
            apiInterface.getAccountBalance(tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.d("API_RESPONSE* ", result.toString())
                        DataPreference.writeData(application, "account_balance", result.balance)
                    }
                }
        )
    }


    fun convertData(contentsList: List<WalletContents>): List<WalletContents> {

        val convertedContent = ArrayList<WalletContents>()

        for (index in contentsList.indices) {

            if (contentsList[index].ticketIdentifier.equals(DataPreference.readData(application, "payAsYouGO_ID"), true)) {
                continue
            }
            //Active tickets are shown once, plus one pending copy per instance
            if (contentsList[index].status.equals("active", true)) {
                contentsList[index].visibleStatus = "Active"
                if (contentsList[index].type.equals("stored_ride", true)) {

                    try {
                        if (contentsList[index].valueRemaining == 0.0f) {
                            //Used up stored rides stay only while their barcode or BRT timer runs
                            if ((contentsList[index].lastActivationTime + (contentsList[index].barcodeTimer!! * 1000) > System.currentTimeMillis())
                                && contentsList[index].lastActivationType!!.equals("NORMAL", true)
                            ) {
                                convertedContent.add(contentsList[index])
                            } else if ((contentsList[index].lastActivationTime + (contentsList[index].brtTimer * 1000) > System.currentTimeMillis())
                                && contentsList[index].lastActivationType!!.equals("BRT Scan", true)
                            ) {
                                convertedContent.add(contentsList[index])
                            }
                        } else {
                            convertedContent.add(contentsList[index])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        convertedContent.add(contentsList[index])
                    }
                } else {
                    convertedContent.add(contentsList[index])
                }

                val quantity = contentsList[index].instanceCount
                for (i in 0 until quantity) {
                    val contentObj = WalletContents()
                    contentObj.purchasedDate = contentsList[index].purchasedDate
                    contentObj.type = contentsList[index].type
                    contentObj.fare = contentsList[index].fare
                    contentObj.instanceCount = -1
                    contentObj.description = contentsList[index].description
                    contentObj.visibleStatus = "Pending"
                    contentObj.status = "SignedPending"
                    contentObj.ticketIdentifier = contentsList[index].ticketIdentifier
                    contentObj.valueRemaining = contentsList[index].valueRemaining
                    contentObj.valueOriginal = contentsList[index].valueOriginal
                    contentObj.barcodeTimer = contentsList[index].barcodeTimer
                    contentObj.isBRTEnabled = contentsList[index].isBRTEnabled
                    contentObj.brtTimer = contentsList[index].brtTimer
                    contentObj.brtData = contentsList[index].brtData
                    contentObj.expirationType = contentsList[index].expirationType
                    contentObj.expirationTime = contentsList[index].expirationTime
                    contentObj.ticketFarecode = contentsList[index].ticketFarecode
                    contentObj.agencyId = contentsList[index].agencyId
                    contentObj.designator = contentsList[index].designator
                    contentObj.attributes = contentsList[index].attributes
                    contentObj.balance = contentsList[index].balance
                    contentObj.slot = contentsList[index].slot
                    contentObj.group = contentsList[index].group
                    contentObj.productDescription = contentsList[index].productDescription
                    contentObj.ticketTypeId = contentsList[index].ticketTypeId
                    contentObj.ticketSubTypeId = contentsList[index].ticketSubTypeId
                    contentObj.isSubscribable = false
                    contentObj.replenishValueMin = contentsList[index].replenishValueMin
                    contentObj.replenishThreshold = contentsList[index].replenishThreshold
                    contentObj.expirationDate = contentsList[index].expirationDate
                    contentObj.transferTicket = contentsList[index].transferTicket
                    convertedContent.add(contentObj)
                }

            } else if (!contentsList[index].status.equals("Expired", true)) {
                //For other statuses (pending activation and activating) app shows instanceCount+1
                //Example: instance count = 1 then it displays twice
                val quantity = contentsList[index].instanceCount + 1
                for (i in 0 until quantity) {
                    val contentObj = WalletContents()
                    contentObj.purchasedDate = contentsList[index].purchasedDate
                    contentObj.type = contentsList[index].type
                    contentObj.identifier = contentsList[index].identifier
                    contentObj.ticketGroup = contentsList[index].ticketGroup
                    contentObj.description = contentsList[index].description
                    contentObj.barcodeTimer = contentsList[index].barcodeTimer
                    contentObj.member = contentsList[index].member
                    contentObj.ticketExpiryDate = contentsList[index].ticketExpiryDate
                    contentObj.ticketEffectiveDate = contentsList[index].ticketEffectiveDate
                    contentObj.ticketIdentifier = contentsList[index].ticketIdentifier
                    contentObj.instanceCount = contentsList[index].instanceCount
                    contentObj.fare = contentsList[index].fare
                    contentObj.track = ""
                    contentObj.visibleStatus = "Pending"
                    contentObj.status = "pending_activation"
                    contentObj.valueRemaining = contentsList[index].valueRemaining
                    contentObj.valueOriginal = contentsList[index].valueOriginal
                    contentObj.isBRTEnabled = contentsList[index].isBRTEnabled
                    contentObj.brtTimer = contentsList[index].brtTimer
                    contentObj.brtData = contentsList[index].brtData
                    contentObj.expirationType = contentsList[index].expirationType
                    contentObj.expirationTime = contentsList[index].expirationTime
                    contentObj.ticketFarecode = contentsList[index].ticketFarecode
                    contentObj.agencyId = contentsList[index].agencyId
                    contentObj.designator = contentsList[index].designator
                    contentObj.attributes = contentsList[index].attributes
                    contentObj.balance = contentsList[index].balance
                    contentObj.slot = contentsList[index].slot
                    contentObj.group = contentsList[index].group
                    contentObj.productDescription = contentsList[index].productDescription
                    contentObj.ticketTypeId = contentsList[index].ticketTypeId
                    contentObj.ticketSubTypeId = contentsList[index].ticketSubTypeId
                    contentObj.isSubscribable = false
                    contentObj.replenishValueMin = contentsList[index].replenishValueMin
                    contentObj.replenishThreshold = contentsList[index].replenishThreshold
                    contentObj.expirationDate = contentsList[index].expirationDate
                    contentObj.transferTicket = contentsList[index].transferTicket
                    convertedContent.add(contentObj)
                }
            }
        }
        return convertedContent
    }

    override fun getWalletStatus(): Observable<CreateWalletResponse> {
        val walletId = DataPreference.readData(application, "walletId")
        return Observable.concatArrayEager(
            apiInterface.getWalletStatus(walletId, tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.d("API_RESPONSE* ", Gson().toJson(result))
                        if (result.result.fareCodeExpiry == null) {
                            result.result.fareCodeExpiry = "0"
                        }
                        DataPreference.writeData(application, "walletId", walletId)
                        DataPreference.writeData(application, "card_name", result.result.nickname)
                        DataPreference.writeData(application, "card_Type", result.result.cardType)
                        DataPreference.writeData(application, "account_Type", result.result.accountType)
                        DataPreference.writeData(application, "printed_Id", result.result.printedId)
                        DataPreference.writeData(application, "ticket_group_id", result.result.accTicketGroupId)
                        DataPreference.writeData(application, "member_id", result.result.accMemberId)
                        DataPreference.writeData(application, "wallet_status", result.result.status)
                        DataPreference.writeData(application, "wallet_statusid", result.result.statusId.toString())
                        if (result.result.fareCodeExpiry != null) {
                            DataPreference.writeData(application, "farecode_expiry", result.result.fareCodeExpiry)
                        } else {
                            DataPreference.writeData(application, "farecode_expiry", "0")
                        }
                    }
                }
        )
    }

    override fun doEventCharge(arrayList: ArrayList<EventSyncRequest>, identifier: String): Observable<BaseResponse> {

        val walletId = DataPreference.readData(application, "walletId")

        return Observable.concatArrayEager(

            apiInterface.doEventCharge(arrayList, walletId, identifier, tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.e("REPOSITORY API *** ", result.toString())
                    }
                }
        )
    }

    override fun getEncryptionKey(): Observable<EncryptionKeyResponse> {

        if (Utilities.isGuestUser()) {
            return apiInterface.getEncryptionKeyForGuest(tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.d("API_RESPONSE* ", "Encryption key received, keyId: ${result.result.keyId}")

                        addEncryptionDataToPreference(result)
                    }
                }
        } else {
            return apiInterface.getEncryptionKey(tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.d("API_RESPONSE* ", "Encryption key received, keyId: ${result.result.keyId}")

                        addEncryptionDataToPreference(result)
                    }
                }
        }

    }

    private fun addEncryptionDataToPreference(result: EncryptionKeyResponse) {
        DataPreference.writeData(application, "secretKey", result.result.secretKey)
        DataPreference.writeData(application, "algorithm", result.result.algorithm)
        DataPreference.writeData(application, "initializationVector", result.result.initializationVector)
        DataPreference.writeData(application, "key_Id", result.result.keyId)
    }

    override fun releaseWallet(currentWallet: String): Observable<AssignWalletResponse> {
        return apiInterface.releaseWallet(currentWallet, tenant)
            .doOnNext { result ->
                Log.e("REPOSITORY API * ", result.toString())
            }
    }

    override fun isCappedApplied(cappedObject: JSONObject?): Int {
        var capped = 0 // Default is Not Eligible
        if (cappedObject != null) {
            //Capped
            try {
                val ticket_id = if (cappedObject.has("TicketId")) cappedObject.getString("TicketId") else ""
                val farecode = if (cappedObject.has("FareCode")) cappedObject.getString("FareCode") else ""
                DataPreference.writeData(application, "capped_ticket_id", ticket_id)
                DataPreference.writeData(application, "capped_farecode", farecode)
                if (cappedObject.has("Threshold")) {
                    capped = cappedObject.getInt("Threshold")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return capped
    }

    override fun isBonusApplied(objectBonus: JSONObject?): Int {
        var bonus = 0
        if (objectBonus != null) {
            //Bonus
            try {
                val ticket_id = if (objectBonus.has("TicketId")) objectBonus.getString("TicketId") else ""
                val farecode = if (objectBonus.has("FareCode")) objectBonus.getString("FareCode") else ""
                DataPreference.writeData(application, "bonus_ticket_id", ticket_id)
                DataPreference.writeData(application, "bonus_farecode", farecode)
                if (objectBonus.has("Threshold")) {
                    bonus = objectBonus.getInt("Threshold")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return bonus
    }

    fun createRequest(obj: WalletContents, isPayAsYouGo: Boolean): java.util.ArrayList<EventSyncRequest> {
        val requestArrayList = java.util.ArrayList<EventSyncRequest>()
        val eventSyncRequest = EventSyncRequest()

        try {
            eventSyncRequest.chargeDate = System.currentTimeMillis()
            eventSyncRequest.activationType = obj.activationType
            eventSyncRequest.activityType = obj.activityType
            eventSyncRequest.stationId = obj.stationId
            eventSyncRequest.stationName = obj.stationName
            eventSyncRequest.stationAddress = obj.stationAddress
            eventSyncRequest.route = obj.route
            eventSyncRequest.direction = obj.direction
            eventSyncRequest.ticketIdentifier = obj.identifier
            eventSyncRequest.amountRemaining = obj.valueRemaining.toDouble()
            if (isPayAsYouGo) {
                //A three-part identifier carries the ticket identifier in its last part
                var ticketIdentify = obj.ticketIdentifier
                if (Utilities.splitIdentifierArray(obj.identifier!!).size == 3) {
                    ticketIdentify = Utilities.splitIdentifierArray(obj.identifier!!)[2]
                }
                eventSyncRequest.ticketIdentifier = ticketIdentify
                eventSyncRequest.amountCharged = java.lang.Double.valueOf(getStringValue(obj.price))
                eventSyncRequest.amountRemaining = java.lang.Double.valueOf(getStringValue(obj.valueRemaining))

            } else {
                eventSyncRequest.ticketIdentifier = null
            }

            requestArrayList.add(eventSyncRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return requestArrayList

    }


    fun createQrCode(codeData: String, codeHeight: Int, codeWidth: Int): Bitmap? {
        try {

            val hintMap = Hashtable<EncodeHintType, ErrorCorrectionLevel>()
            hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            val qrCodeWriter = QRCodeWriter()
            val bitMatrix = qrCodeWriter.encode(codeData, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hintMap)
            val scaledBitmap =
                Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
            MyLog.d("BITMAP_SIZE", "" + scaledBitmap.byteCount)
            for (i in 0 until bitMatrix.width) {
                for (j in 0 until bitMatrix.height) {
                    scaledBitmap.setPixel(i, j, if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE)
                }
            }
            return scaledBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getSelectedWalletContent(productId: String): List<WalletContents> {
        return appDatabase.walletDAO().getPayAsYouGoActivatedWalletContents(productId)
    }


    override fun getBarcodeSting(ticket: WalletContents, timeStamp: Long): String {

        var offSet = 0
        try {
            offSet = DataPreference.readData(application, "barcodeActivationOffsetInMins").toInt()
        } catch (e: NumberFormatException) {
        }

        var extraOffset: Long = (offSet * 60).toLong()
        val barcodeData = StringBuilder()
        //Fixed-width fields, each padded with '$', in barcode order
        barcodeData.append(fillString(Utilities.getTransitId(application),6))
        barcodeData.append(fillString(ticket.ticketGroup,10))
        barcodeData.append(fillString(ticket.member,2))
        barcodeData.append(fillString(Utilities.getDeviceId(application),8))
        var plainTextCode:String = ticket.ticketFarecode.toString().uppercase()
        barcodeData.append(fillString(plainTextCode,5))
        barcodeData.append(fillString(getStringValue(ticket.fare),8))
        barcodeData.append(fillString(convertToBase36(0),1))
        barcodeData.append(fillString(application.resources.getString(R.string.seller_id),4))

        barcodeData.append(fillString(convertToBase36(0),4))
        barcodeData.append(fillString(convertToBase36(0),4))
        barcodeData.append(fillString(application.resources.getString(R.string.zone_id),4))
        barcodeData.append(fillString(convertToBase36(0),1))
        barcodeData.append(fillString((ticket.purchasedDate/1000).toString(),10))
        if(ticket.lastActivationTime<=0){
            barcodeData.append(fillString((extraOffset+(timeStamp/1000)).toString(),10))
            barcodeData.append(fillString(((extraOffset+(timeStamp/1000)).toString()),10))
            MyLog.d("LOGDATA  activation",""+timeStamp.toString())
        }else{
            barcodeData.append(fillString((extraOffset+ticket.lastActivationTime/1000).toString(),10))
            MyLog.d("LOGDATA  lastactivation",""+(extraOffset+ticket.lastActivationTime/1000).toString())

            barcodeData.append(fillString((extraOffset+(System.currentTimeMillis()/1000)).toString(),10))
            MyLog.d("LOGDATA  activation",""+System.currentTimeMillis().toString())
        }
        barcodeData.append(fillString(DataPreference.readData(application,"user_id"),6))
        barcodeData.append(fillString(convertToBase36(1),2))
        barcodeData.append(fillString(convertToBase36(1),2))
        barcodeData.append(fillString(convertToBase36(0),2))
        barcodeData.append(fillString(convertToBase36(0),2))
        barcodeData.append(fillString(convertToBase36(0),2))
        MyLog.d("BARCODE  barcodeData",barcodeData.toString())
        MyLog.d("LOGDATA  ",ticket.ticketFarecode.toString())
        MyLog.d("LOGDATA  ",barcodeData.toString())
        return barcodeData.toString()
    }

    override fun passCodeString(barcodeData: String): String {
        val passCodeData = StringBuilder()
        passCodeData.append(padString(barcodeData,128))
        MyLog.d("BARCODE  passCodeString",passCodeData.toString())
        return passCodeData.toString()
    }

    override fun getEncryptionData(orgID: String,keyID:String,currentEncryptionSet:EncryptionSet, passCodeString: String) : String{

        val encryptedData = StringBuilder()
        encryptedData.append("CC356")
        encryptedData.append(orgID)
        encryptedData.append(keyID)
        encryptedData.append(CryptoUtils.encryptAES128BytesToBase64(Base64.decode(currentEncryptionSet.secretKey, Base64.DEFAULT),Base64.decode(currentEncryptionSet.initializationVector, Base64.DEFAULT),passCodeString.toByteArray()))
        MyLog.d("BARCODE  encryptedData",encryptedData.toString())
        return encryptedData.toString()
    }


    private fun fillString(data: String?,requiredLength:Int): CharArray {
        return padData(data!!,requiredLength, '$')
    }

    private fun padString(data: String,requiredLength:Int):CharArray{
        return padData(data,requiredLength, '#')

    }

    private fun padData(data:String,requiredLength:Int,padString:Char):CharArray {
        var char: CharArray
        try {
            char = CharArray(requiredLength)
            val dataChar: CharArray = data.toCharArray()
            var length = dataChar.size
            for (index in 0 until requiredLength){
                if(length>index){
                    char[index] = dataChar[index]
                }else{
                    char[index] = padString
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            char = data.toCharArray()
        }

            return char

    }

    private fun convertToBase36(numberIn: Long): String {
        if (numberIn == 0L) {
            return "0"
        }
        val digitsAndLetters = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F',
            'G',
            'H',
            'I',
            'J',
            'K',
            'L',
            'M',
            'N',
            'O',
            'P',
            'Q',
            'R',
            'S',
            'T',
            'U',
            'V',
            'W',
            'X',
            'Y',
            'Z'
        )
        val base = 36
        var num = numberIn
        var result = ""
        while (num > 0) {
            result = digitsAndLetters[(num % base).toInt()] + result
            num /= base
        }
        return result
    }

    fun getOrgId(): String {
        return String(fillString(Utilities.getTransitId(application),6)!!)
    }

    fun getKeyId(): String {
        return String(fillString(convertToBase36(DataPreference.readData(application, "key_Id").toInt(radix = 36).toLong()),5)!!)
    }

    fun sendTransferToServer(
        requestItem: java.util.ArrayList<TransferSyncRequestItem>,
        walletId: String
    ): Observable<TransferResponse> {
       return Observable.concatArrayEager(

           apiInterface.sendTransfer(requestItem, walletId, tenant)
                .doOnNext { result ->
                    if (result != null) {
                        Log.d("API_RESPONSE* ", result.toString())
                    }
                }
        )
    }

    fun addTransferSyncRequestItem(transferSyncRequestItem: java.util.ArrayList<TransferSyncRequestItem>) {
        appDatabase.transferSyncRequestDAO().addTransferSyncRequestItemEvent(transferSyncRequestItem)

    }


    private class AddLoyalty(val loyaltyDao: LoyaltyDao) : AsyncTask<Loyalty, Void, Void>() {

        override fun doInBackground(vararg loyalty: Loyalty): Void? {
            insertLoyalty(loyalty[0])

            return null
        }

        private fun insertLoyalty(loyaltyModel: Loyalty) {
            loyaltyDao.insertLoyalty(loyaltyModel)
        }


    }


}

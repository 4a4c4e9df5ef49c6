/*
 * Declares the ticketing repository. It covers local storage of taps and loyalty rides, account,
 * wallet and key calls returned as Observables, and string-building steps for a ticket's barcode.
 */
package com.prinovik.ticketing.repo

import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.base.model.BaseResponse
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.AccountBalance
import com.prinovik.ticketing.models.EncryptionKeyResponse
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.EncryptionSet
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletResponse
import io.reactivex.Observable
import org.json.JSONObject

/**
 * addEvent, the two loyalty maps, the two applied checks and the three string builders return
 * plain values at once. Every other method returns an Observable.
 */
interface ITicketsRepo {

    fun addEvent(events: Events)

    /**
     * Takes the whole product list in one call and returns the rides grouped into lists under Int
     * keys.
     */
    fun getAllCappedRide(productsList: List<Products>): MutableMap<Int, List<Loyalty>>

    fun getAllBonusRide(productsList: List<Products>): MutableMap<Int, List<Loyalty>>

    fun getWalletContents(): Observable<List<WalletContents>>

    fun getProductsFromDbByType(type: Int): Observable<List<Products>>

    /**
     * This no-argument overload sits beside the one that filters by an Int type.
     */
    fun getProductsFromDbByType(): Observable<List<Products>>

    fun getAccountBalance(): Observable<AccountBalance>

    fun getWalletStatus(): Observable<CreateWalletResponse>

    /**
     * Sends the list of event requests together with an identifier, and answers with the server's
     * BaseResponse.
     */
    fun doEventCharge(arrayList: ArrayList<EventSyncRequest>, identifier: String): Observable<BaseResponse>

    fun getEncryptionKey(): Observable<EncryptionKeyResponse>

    fun releaseWallet(currentWallet: String): Observable<AssignWalletResponse>

    /**
     * Returns 0 when not eligible, 1 when eligible and 2 when the ride is free.
     */
    fun isCappedApplied(cappedObject: JSONObject?): Int

    /**
     * Takes a JSONObject that may be null and returns an Int result.
     */
    fun isBonusApplied(objectBonus: JSONObject?): Int

    fun getBarcodeSting(ticket: WalletContents, timeStamp: Long): String

    fun passCodeString(barcodeData: String): String

    /**
     * Takes the organisation and key ids, the current encryption set and the pass code string, and
     * returns one String.
     */
    fun getEncryptionData(orgID: String, keyID: String, currentEncryptionSet: EncryptionSet, passCodeString: String): String
}

/*
 * Declares the wallet operations the app runs against the remote service, each returning an RxJava
 * Observable of the server's response. WalletRepository implements it by forwarding every call to
 * the API together with its tenant and logging each emitted response.
 */
package com.prinovik.walletinstructions.repo

import android.app.Application

import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletRequest
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.model.CreateWalletResponse
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse

import io.reactivex.Observable

interface IWalletRepo {
    fun getAllWallets(email:String) : Observable<RetrieveWalletIdResponse>
    fun createWallet(createWalletRequest: CreateWalletRequest): Observable<CreateWalletResponse>
    fun createWalletV2(createWalletRequest: CreateWalletRequest): Observable<CreateWalletResponse>
    fun getNextWalletFareCode(deviceId: String) : Observable<NextFareCodeResponse>
    fun createWalletForGuest(createWalletRequest: CreateWalletRequestForGuest): Observable<CreateWalletResponse>
    fun assignWallet(walletId: String, deviceId: String): Observable<AssignWalletResponse>
    fun reassignWallet(walletId: String, deviceId: String): Observable<AssignWalletResponse>
    /**
     * Takes an Application because the implementation builds a new client whose headers are set up
     * from deviceId, rather than using the shared API service.
     */
    fun releaseWallet(deviceId: String, currentWalletId: Int, application: Application): Observable<AssignWalletResponse>
}

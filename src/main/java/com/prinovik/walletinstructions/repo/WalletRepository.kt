package com.prinovik.walletinstructions.repo

import android.app.Application
import android.util.Log

import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletRequest
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.model.CreateWalletResponse
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse

import io.reactivex.Observable

/**
 * Repository for wallet operations
 */
class WalletRepository(private val apiService: GFAPIInterface, private val tenant:String) : IWalletRepo {

    /**
     * Retrieves all wallets for the tenant
     * @param email - user's email (not sent with the request)
     *
     * @return Observable with RetrieveWalletIdResponse result
     */
    override fun getAllWallets(email: String): Observable<RetrieveWalletIdResponse> {
        // Each response is logged at error level with its full toString. doOnNext passes the item
        // on unchanged and does not alter errors.
        return apiService.getAllWallets(tenant)
            .doOnNext {
                Log.e("REPOSITORY API * ", it.toString())

            }
    }


    /**
     * Creates a wallet
     * @param createWalletRequest - request body for wallet creation
     *
     * @return Observable with CreateWalletResponse result
     */
    override fun createWallet(createWalletRequest: CreateWalletRequest): Observable<CreateWalletResponse> {
        return apiService.createWallet(createWalletRequest, tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }

    /**
     * Creates a wallet through the V2 endpoint
     *
     * @param createWalletRequest - request body for wallet creation
     *
     * @return Observable with CreateWalletResponse result
     */
    override fun createWalletV2(createWalletRequest: CreateWalletRequest): Observable<CreateWalletResponse> {
        return apiService.createWalletV2(createWalletRequest, tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }

    /**
     * Retrieves next fare code
     * @param deviceId - device to get the fare code for
     *
     * @return Observable with NextFareCodeResponse result
     */
    override fun getNextWalletFareCode(deviceId: String): Observable<NextFareCodeResponse> {
        return apiService.getNextWalletFareCode(deviceId,tenant)
            .doOnNext { response -> Log.e("REPOSITORY API * ", response.toString()) }
    }

    /**
     * Creates wallet for guest user
     * @param createWalletRequest request body for new wallet
     *
     * @return Observable with CreateWalletResponse result
     */
    override fun createWalletForGuest(createWalletRequest: CreateWalletRequestForGuest): Observable<CreateWalletResponse> {
        return apiService.createWalletForGuest(createWalletRequest, tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }

    /**
     * Assigns given wallet to given device
     * @param walletId wallet to assign
     * @param deviceId device to assign wallet to
     *
     * @return Observable with AssignWalletResponse result
     */
    override fun assignWallet(walletId: String, deviceId: String): Observable<AssignWalletResponse> {
        return apiService.assignWallet(walletId, deviceId, tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }

    /**
     * Reassigns wallet to another device
     * @param walletId wallet to reassign
     * @param deviceId device id of device wallet is being assigned to
     *
     * @return Observable with AssignWalletResponse result
     */
    override fun reassignWallet(walletId: String, deviceId: String): Observable<AssignWalletResponse> {
        return apiService.reassignWallet(walletId, deviceId, tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }

    /**
     * Releases wallet from device
     * @param deviceId device that holds the wallet
     * @param currentWalletId wallet id being released
     *
     * @return Observable with AssignWalletResponse result
     */
    override fun releaseWallet(deviceId: String, currentWalletId: Int, application: Application): Observable<AssignWalletResponse> {
        // This does not use apiService. A new client is built on each call, and the device id goes
        // in through initHeaderRetrofit instead of as a request argument.
        val retrofit = RetrofitClient(application)
        // Runs before headerRetrofit is read so that the client returned next has been set up with this
        // deviceId.
        retrofit.initHeaderRetrofit(deviceId)
        // The wallet id is sent as a string, and the tenant is still passed explicitly.
        return retrofit.headerRetrofit
            .create(GFAPIInterface::class.java).releaseWallet(currentWalletId.toString(), tenant)
            .doOnNext { response ->
                Log.e("REPOSITORY API * ", response.toString())
            }
    }
}

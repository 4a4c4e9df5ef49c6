/*
 * Gives UI code access to the fare-cap repository. Cap tier data, chargeable prices and accrual
 * updates pass straight through as synchronous calls, while the server fetch runs on a new thread
 * and reports back through LiveData. A fetch sets loader to true, then posts either the response
 * or the error message and sets loader to false. disposeElements is meant to follow a fetch;
 * called before one, the unset lateinit observer throws, and the exception is caught and printed.
 */
package com.prinovik.fare_cap.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinovik.fare_cap.models.FareCapData
import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.fare_cap.repo.FareSetRepository
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.WalletContents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FareSetViewModel(application: Application, private val repo: FareSetRepository) : ViewModel() {

    var usedCardsResponse: MutableLiveData<FareCapResponse> = MutableLiveData()

    var error: MutableLiveData<String> = MutableLiveData()

    val lastUsedCardError: MutableLiveData<String> = MutableLiveData()

    var loader: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Reassigned on every fetch, so disposeElements only disposes the latest subscription.
     */
    private lateinit var disposableUsedCardResponseObserver: DisposableObserver<FareCapResponse>

    fun getFareCapData(): ArrayList<FareCapData> {
        // The repository query runs twice here, once for the logged size and once for the returned
        // list.
        Log.d("DATA", repo.getFareCapData().size.toString())
        return repo.getFareCapData()
    }

    // calls repository fun(getFaresetData) to get fareSet data from server and store it to database
    fun getFaresetDataFromServer(walletId: String, tenant: String) {
        loader.postValue(true)
        disposableUsedCardResponseObserver = object : DisposableObserver<FareCapResponse>() {
            override fun onComplete() {
            }

            override fun onNext(listResponse: FareCapResponse) {
                // observeOn puts onNext on the main thread, so the value can be set directly
                // instead of posted.
                usedCardsResponse.value = listResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                lastUsedCardError.postValue(e.message)
                loader.postValue(false)
            }
        }
        // debounce holds each response for 400 ms and emits it only if no newer one arrives first
        // or the stream ends; errors pass through without delay.
        repo.getFaresetData(walletId, tenant)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(disposableUsedCardResponseObserver)
    }

    fun getChargeableAmount(obj: Products): Float {
        return repo.getChargeableAmount(obj)
    }

    fun updateAccruedAmount(walletContents: WalletContents, product: Products?){
        repo.updateAccruedAmount(walletContents,product)
    }

    fun disposeElements() {
        try {
            if (!disposableUsedCardResponseObserver.isDisposed) disposableUsedCardResponseObserver.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

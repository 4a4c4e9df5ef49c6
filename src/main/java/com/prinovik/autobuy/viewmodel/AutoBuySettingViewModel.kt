/*
 * Drives the auto-buy settings screen: each fetch method posts true to the loader, subscribes a
 * fresh observer to a repository call on a new thread, and sets the reply on a LiveData on the
 * main thread before posting false. Errors go to the inherited error LiveData, except
 * last-used-card failures, which go to lastUsedCardError. A fetched subscription list is also
 * written to the local database. disposeElements, run from onCleared, disposes whichever observers
 * the fields hold at that moment.
 */
package com.prinovik.autobuy.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.CreateSubscriptionRequest
import com.prinovik.autobuy.model.Result
import com.prinovik.autobuy.model.SubscriptionListResponse
import com.prinovik.autobuy.model.SubscriptionResponse
import com.prinovik.autobuy.repo.AutoBuyRepository
import com.prinovik.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutoBuySettingViewModel(application: Application, private val repo: AutoBuyRepository) :
    BaseViewModel(
        application
    ) {

    var subscriptionList: MutableLiveData<List<Result>> = MutableLiveData()
    /**
     * Filled by a type-1 fetch in getOrDeleteSubscription and also by create and edit replies, so
     * all three arrive through this one LiveData.
     */
    var subscriptionResponse: MutableLiveData<SubscriptionResponse> = MutableLiveData()
    /**
     * Receives replies from getOrDeleteSubscription calls with any type other than 1.
     */
    var deleteSubscriptionResponse: MutableLiveData<SubscriptionResponse> = MutableLiveData()
    var usedCardsResponse: MutableLiveData<Card> = MutableLiveData()
    var addOrChangePaymentSelected: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each field holds the observer from the most recent call of its method; calling the method
     * again reassigns it.
     */
    private lateinit var disposableListObserver: DisposableObserver<SubscriptionListResponse>
    private lateinit var disposableResponseObserver: DisposableObserver<SubscriptionResponse>
    private lateinit var disposableCreateEditResponseObserver: DisposableObserver<SubscriptionResponse>
    private lateinit var disposableUsedCardResponseObserver: DisposableObserver<Card>


    /**
     * Accessing the lateinit observer before getSubscriptionList has run throws
     * UninitializedPropertyAccessException, which the catch absorbs. The other observers are
     * disposed once they have been initialized.
     */
    fun disposeElements() {
        try {
            if (!disposableListObserver.isDisposed) disposableListObserver.dispose()
        } catch (e: java.lang.Exception) {
        }
        if (::disposableResponseObserver.isInitialized) disposableResponseObserver.dispose()
        if (::disposableCreateEditResponseObserver.isInitialized) disposableCreateEditResponseObserver.dispose()
        if (::disposableUsedCardResponseObserver.isInitialized) disposableUsedCardResponseObserver.dispose()
    }

    override fun onCleared() {
        // Disposing first means no further onNext or onError reaches the LiveData fields after the
        // view model is cleared.
        disposeElements()
        super.onCleared()
    }

    fun getSubscriptionList(tenant: String) {
        // postValue is used here because the caller's thread is not fixed; onNext and onError each
        // post false to hide the loader.
        loader.postValue(true)
        disposableListObserver = object : DisposableObserver<SubscriptionListResponse>() {
            override fun onComplete() {
            }

            override fun onNext(listResponse: SubscriptionListResponse) {
                subscriptionList.value = listResponse.result
                // The list is published first and then handed to the repository, which replaces
                // all stored rows with it.
                addSubscriptionsToDatBase(listResponse.result)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                // Only the message is forwarded; a Throwable without a message posts null.
                error.postValue(e.message)
                loader.postValue(false)
            }
        }
        // debounce passes an item on only after 400 ms without a newer one; if the source
        // completes first, the pending item is emitted at once, and of two items within 400 ms
        // only the later survives.
        repo.getSubscriptionList(tenant)
            ?.subscribeOn(Schedulers.newThread())
            ?.debounce(400, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(disposableListObserver)

    }

    /**
     * Runs the repository's delete-then-insert on the calling thread, which here is the main
     * thread inside onNext.
     */
    private fun addSubscriptionsToDatBase(list: List<Result>) =
        repo.addSubscriptionsToDatBase(list)


    /**
     * type 1 fetches the subscription into subscriptionResponse; any other value, say 2, deletes
     * it and reports the reply to deleteSubscriptionResponse. Both paths share
     * disposableResponseObserver.
     */
    fun getOrDeleteSubscription(subscriptionId: String, tenant: String, type: Int) {
        loader.postValue(true)
        disposableResponseObserver = object : DisposableObserver<SubscriptionResponse>() {
            override fun onComplete() {
            }

            override fun onNext(listResponse: SubscriptionResponse) {
                if (type == 1)
                    subscriptionResponse.value = listResponse
                else
                    deleteSubscriptionResponse.value = listResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        if(type == 1)
            repo.getSubscription(subscriptionId, tenant)
                ?.subscribeOn(Schedulers.newThread())
                ?.debounce(400, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(disposableResponseObserver)
        else
            repo.deleteSubscription(subscriptionId,tenant)
                ?.subscribeOn(Schedulers.newThread())
                ?.debounce(400, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(disposableResponseObserver)

    }


    /**
     * Calling without subscriptionId takes the create branch; with an id it edits. Either way the
     * reply is set on subscriptionResponse and errors go to error.
     */
    fun editOrCreateSubscription(
        createSubscriptionRequest: CreateSubscriptionRequest,
        tenant: String,
        subscriptionId: String = "-5"
    ) {
        loader.postValue(true)
        disposableCreateEditResponseObserver = object : DisposableObserver<SubscriptionResponse>() {
            override fun onComplete() {
            }

            override fun onNext(listResponse: SubscriptionResponse) {
                subscriptionResponse.value = listResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(e.message)
                loader.postValue(false)
            }
        }

        // "-5" marks a new subscription; any other id edits an existing one
        if(subscriptionId == "-5")
            repo.createSubscription(createSubscriptionRequest,tenant)
                ?.subscribeOn(Schedulers.newThread())
                ?.debounce(400, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(disposableCreateEditResponseObserver)
        else
            repo.editSubscription(createSubscriptionRequest, subscriptionId, tenant)
                ?.subscribeOn(Schedulers.newThread())
                ?.debounce(400, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(disposableCreateEditResponseObserver)

    }

    /**
     * Failures of getLastUserCard are posted here rather than to the inherited error LiveData.
     */
    val lastUsedCardError: MutableLiveData<String> = MutableLiveData()

    fun getLastUserCard(tenant: String) {
        loader.postValue(true)
        disposableUsedCardResponseObserver = object : DisposableObserver<Card>() {
            override fun onComplete() {
            }

            override fun onNext(listResponse: Card) {
                usedCardsResponse.value = listResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                lastUsedCardError.postValue(e.message)
                loader.postValue(false)
            }
        }
        repo.getLastUsedCard(tenant)
            ?.subscribeOn(Schedulers.newThread())
            ?.debounce(400, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(disposableUsedCardResponseObserver)
    }

}

/*
 * Builds the paged rows of a stops list, where favorite stops come first and every row matches an
 * optional search text. Each new value of currentQuery starts a fresh paging stream whose loader
 * calls getStops. When the loader asks for page 1, getStops reads all stops from the API, caches
 * them once in originalAllStops, reads favorites from the database and rebuilds contentList. Later
 * pages only slice that same contentList, so they rely on page 1 having been built for the current
 * query. The Rx sources are turned into suspend calls that resume on their first emitted list.
 */
package com.prinovik.rta.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Stop
import com.prinovik.rta.model.HeaderComponent
import com.prinovik.rta.pagination.StopsDataSourceFactory
import com.prinovik.rta.repo.RtaRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.zalvino.iride.R
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RtaStopsViewModel(private val application: Application, private val repo: RtaRepository) :
    BaseViewModel(application) {

    /**
     * Each getRtaStops call replaces this observer, so it holds only the latest API subscription,
     * which is the one disposeElements disposes.
     */
    private var disposableObserver: DisposableObserver<List<Stop>>? = null
    private lateinit var favoriteStopsDisposableObserver: DisposableObserver<List<Stop>>

    /**
     * Mixed rows of HeaderComponent and Stop, shared between the page-1 build and the slicing of
     * later pages.
     */
    private val contentList: MutableList<Any> = mutableListOf()

    val allStopsLiveData = MutableLiveData<List<Stop>>()

    private val currentQuery = MutableLiveData(DEFAULT_QUERY)
    /**
     * Setting a new query makes switchMap drop the previous stream; cachedIn keeps the loaded
     * pages alive for as long as viewModelScope lasts.
     */
    val content: LiveData<PagingData<Any>> = currentQuery.switchMap { newQuery ->
        val pagingSourceFactory = StopsDataSourceFactory()
        return@switchMap pagingSourceFactory.getStops({ page, loadSize, query ->
            getStops(page, loadSize, query)
        }, newQuery).cachedIn(viewModelScope)

    }

    fun search(query: String) {
        currentQuery.value = query
    }

    /**
     * Filled only while empty, so a failed or empty API result is fetched again on the next page-1
     * load.
     */
    private val originalAllStops: MutableList<Stop> = mutableListOf()

    private suspend fun getStops(currentPage: Int,
                                 currentDisplay: Int,queryString: String): List<Any> {

        var allStops: List<Stop> = mutableListOf()
        var favoriteStops: List<Stop> = mutableListOf()
        if (currentPage == 1) {

            allStops = if (originalAllStops.isEmpty()){
                try {
                    getRtaStops().also {
                        originalAllStops.clear()
                        originalAllStops.addAll(it)
                    }

                }catch (e: Exception){
                    // The list goes on with no stops, and the favorites step below then deletes
                    // nothing because of its isNotEmpty guard.
                    error.postValue(e.message)
                    emptyList()
                }
            }else{
                originalAllStops
            }

            favoriteStops = try {
                getFavoriteStops()
            }catch (e: Exception){
                loader.postValue(false)
                error.postValue(e.message)
                emptyList()
            }

        } else {
            // Example: page 3 with loadSize 20 gives from 40 and returns rows 40 to 59, headers
            // included; a start past the end returns an empty list.
            val from = (currentPage - 1) * currentDisplay
            if (from >= contentList.size)
                return emptyList()
            return contentList.drop(from).take(currentDisplay)

        }

        var mFavoriteStops = favoriteStops.filter {
            it.isAddedInFavorite
        }

        // Favorites still present in all stops, in reverse order; stale ones are deleted
        mFavoriteStops = mutableListOf<Stop>().apply {
            mFavoriteStops.forEach { me ->
                allStops.find { it.id == me.id }.run {
                    if (this!=null){
                        add(this)
                    }else if (allStops.isNotEmpty()){
                        deleteFavoriteStopFromDb(me)
                    }
                }
            }

        }.reversed()

        // The favorites are removed here so that no stop shows under both headers.
        val modifiableAllStops =
            allStops.filter { stop -> mFavoriteStops.find { it.id == stop.id } == null }

        // Cleared before the rebuild so that later pages slice only the rows built for this query.
        contentList.clear()

        if (queryString.isBlank()) {

            // The favorites header appears only when a favorite is left, while the all-stops
            // header is always added, even above an empty list.
            if (mFavoriteStops.isNotEmpty()) {
                contentList.add(HeaderComponent(application.getString(
                    R.string.favorite_stops
                )))
                contentList.addAll(mFavoriteStops)
                contentList.add(HeaderComponent(application.getString(
                    R.string.all_stops
                )))
                contentList.addAll(sort(modifiableAllStops))
            } else {
                contentList.add(HeaderComponent(application.getString(
                    R.string.all_stops
                )))
                contentList.addAll(sort(modifiableAllStops))
            }

            // Headers count toward loadSize. Example: with 3 favorites and a size of 20, the page
            // holds a header, the 3 favorites, a header and 15 stops.
            return contentList.take(currentDisplay)

        } else {

            // The match is a case-insensitive substring test on name or code; a null name or code
            // does not match.
            val mQueriedFavoriteStop =
                mFavoriteStops.filter {
                    it.name?.contains(queryString, true) == true || it.code?.contains(
                        queryString, true
                    ) == true
                }

            val stopsToAddInList =
                modifiableAllStops.filter {
                    it.name?.contains(
                        queryString,
                        true
                    ) == true || it.code?.contains(queryString, true) == true
                }

            if (mQueriedFavoriteStop.isNotEmpty()) {

                contentList.add(HeaderComponent(application.getString(
                    R.string.favorite_stops
                )))
                contentList.addAll(mQueriedFavoriteStop)
                contentList.add(HeaderComponent(application.getString(
                    R.string.all_stops
                )))
                contentList.addAll(sort(stopsToAddInList))
            } else {

                contentList.add(HeaderComponent(application.getString(
                    R.string.all_stops
                )))
                contentList.addAll(sort(stopsToAddInList))
            }

            return contentList.take(currentDisplay)

        }


    }


    /**
     * The primary key is the number formed by leading digits, or Int.MAX_VALUE when the name
     * starts with a letter, or else all its digits joined. Examples: "12A" gives 12, "B5" gives
     * MAX and "#3x4" gives 34. A null fullName gives a null key, which compareBy sorts first. Ties
     * are ordered by the name's letters alone.
     */
    private fun sort(list: List<Stop>): List<Stop> {
        return list.sortedWith(compareBy({ stop ->
            stop.fullName?.let { fullName ->
                when {
                    fullName.firstOrNull()?.isLetter() == true -> Int.MAX_VALUE // Letters get the highest value
                    fullName.firstOrNull()?.isDigit() == true -> fullName.takeWhile { it.isDigit() }.toInt() // Digits get their numeric value
                    else -> fullName.filter { it.isDigit() }
                        .toIntOrNull()
                        ?: Int.MAX_VALUE // If no digits, default to highest value
                }
            }

        }, { stop ->
            stop.fullName?.filter { it.isLetter() }
                ?: "" // Sort alphabetically within the same numeric value or letters
        }))

    }

    /**
     * Only the latest API subscription is disposed here, and the favorites subscription is left as
     * it is.
     */
    fun disposeElements() {
        try {
            if (disposableObserver?.isDisposed == true) {
                /** already disposed, nothing to do **/
            } else {
                /** dispose the stops request subscription **/
                disposableObserver?.dispose()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the full API list without touching originalAllStops or the paging content.
     */
    fun loadRtaStops() {

        viewModelScope.launch {

            allStopsLiveData.postValue(try {
                getRtaStops()
            }catch (e: Exception){
                error.postValue(e.message)
                emptyList()
            })
        }
    }

    /**
     * Resumes with the first list passed to onNext and rethrows errors to the caller. debounce
     * holds each item until 400 ms pass with no newer item.
     */
    private suspend fun getRtaStops(): List<Stop> = suspendCoroutine { cont ->
        disposableObserver = object : DisposableObserver<List<Stop>>() {
            override fun onNext(list: List<Stop>) {
                cont.resume(list)
            }

            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
            }

            override fun onComplete() {
            }

        }
        repo.getRtaStopsFromApi().subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()
        ).debounce(
            400L, TimeUnit.MILLISECONDS
        ).subscribe(disposableObserver!!)
    }


    private fun deleteFavoriteStopFromDb(stop: Stop) {
        repo.deleteStop(stop)
    }

    /**
     * Follows the same bridge as getRtaStops, but reads the database source and replaces
     * favoriteStopsDisposableObserver on each call.
     */
    private suspend fun getFavoriteStops(): List<Stop> = suspendCoroutine { cont ->
        favoriteStopsDisposableObserver = object : DisposableObserver<List<Stop>>() {
            override fun onNext(list: List<Stop>) {
                cont.resume(list)
            }

            override fun onError(e: Throwable) {
                cont.resumeWithException(e)
            }

            override fun onComplete() {
            }

        }

        repo.getRtaStopsFromDb().subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()
        ).debounce(
            400L, TimeUnit.MILLISECONDS
        ).subscribe(favoriteStopsDisposableObserver)
    }


    companion object {
        /**
         * An empty starting query means the first load uses the blank-query layout.
         */
        private const val DEFAULT_QUERY = ""
    }


}

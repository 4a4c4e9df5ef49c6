/*
 * Fetches routes from the repository, splits out those the repository marks as favorites, and
 * publishes a filtered, sorted route list and a filtered favorite list through two LiveData.
 * loadRoute subscribes an observer whose onNext rebuilds both lists under the routes lock and then
 * re-runs searchRoutes with the last query. searchRoutes filters both lists in a coroutine on the
 * IO dispatcher under that same lock. The inherited loader and error LiveData report progress and
 * failures.
 */
package com.prinovik.routes.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.routes.model.Route
import com.prinovik.routes.repo.RoutesRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoutesViewModel(application: Application, private val repo: RoutesRepository) : BaseViewModel(application) {

    lateinit var disposableObserver: DisposableObserver<List<Route>>
    val routes = mutableListOf<Route>()

    var routesLiveData = MutableLiveData<List<Route>>()
    val favoriteRoutes = mutableListOf<Route>()
    var favoriteRoutesList = MutableLiveData<List<Route>>()

    /**
     * Kept so that loadRoute can re-apply the last search to freshly loaded data.
     */
    var previousQuery = ""

    fun disposeElements() {
        // The field is lateinit, so calling this before loadRoute throws
        // UninitializedPropertyAccessException, which the catch swallows.
        try {
            if (!disposableObserver.isDisposed) disposableObserver.dispose()
        } catch (_: Exception) {}
    }

    fun searchRoutes(query: String) {
        previousQuery = query

        viewModelScope.launch(Dispatchers.IO) {
            // This is the same monitor onNext holds while it replaces both lists, so a search
            // never reads a half-rebuilt list.
            synchronized(routes) {
                // A blank query, whether empty or whitespace, keeps every non-favorite route.
                val searchList = if (query.isBlank()) {
                    filterFavorites(routes).sortRoutes()
                } else {
                    filterFavorites(routes.filter {
                        // A null id or name yields null, and "== true" counts that as no match.
                        it.id?.contains(query, ignoreCase = true) == true ||
                                it.longName?.contains(query, ignoreCase = true) == true ||
                                it.shortName?.contains(query, ignoreCase = true) == true
                    }).sortRoutes()
                }

                // Favorites are matched on the same three fields but are neither sorted nor passed
                // through filterFavorites.
                val favoritesQueriedRoutes = if (query.isBlank()) {
                    favoriteRoutes.toList()
                } else {
                    favoriteRoutes.filter {
                        it.id?.contains(query, ignoreCase = true) == true ||
                                it.longName?.contains(query, ignoreCase = true) == true ||
                                it.shortName?.contains(query, ignoreCase = true) == true
                    }
                }

                favoriteRoutesList.postValue(favoritesQueriedRoutes)
                routesLiveData.postValue(searchList)
            }
        }
    }

    fun loadRoute() {
        loader.postValue(true)
        disposableObserver = object : DisposableObserver<List<Route>>() {
            override fun onNext(list: List<Route>) {
                synchronized(routes) {
                    // Favorites are rebuilt from scratch on each emission and keep the order of
                    // the incoming list.
                    favoriteRoutes.clear()

                    list.forEach { route ->
                        if (repo.isAddedInFavoriteRoutes(route)) {
                            favoriteRoutes.add(route)
                        }
                    }

                    favoriteRoutesList.postValue(favoriteRoutes.toList())

                    routes.clear()
                    routes.addAll(list)
                }
                // This re-applies the last query to the new data. The search itself runs later in
                // its own coroutine.
                searchRoutes(previousQuery)
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                // The message may be null. After onError the stream ends and nothing resubscribes.
                error.postValue(e.message)
                loader.postValue(false)
            }

            override fun onComplete() {}
        }

        // debounce delivers an item only after 400 ms pass with no newer one. It emits on RxJava's
        // computation scheduler by default, so onNext runs there, which is why every update uses
        // postValue.
        repo.getRoutes()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)
    }

    // Names starting with a digit sort by their leading number, other non-letter names by all
    // their digits, names starting with a letter come last; ties are broken by the letters.
    private fun List<Route>.sortRoutes(): List<Route> =
        this.sortedWith(compareBy<Route> { route ->
            val fullName = route.fullName
            // An empty fullName gives null here, falls to the else branch, has no digits, and
            // sorts with the letter names.
            val firstChar = fullName.firstOrNull()

            when {
                firstChar?.isLetter() == true -> Int.MAX_VALUE
                firstChar?.isDigit() == true -> {
                    val digits = fullName.takeWhile { it.isDigit() }
                    // For example, "12A" yields "12" and sorts under key 12.
                    digits.toInt()
                }
                else -> {
                    val number = fullName.filter { it.isDigit() }.toIntOrNull()
                    // For example, "#7B" yields key 7, while a name with no digits gets null and
                    // sorts last.
                    number ?: Int.MAX_VALUE
                }
            }
        }.thenBy {
            // For example, "12A" and "12B" share key 12 and are ordered by "A" < "B".
            it.fullName.filter { c -> c.isLetter() }
        })


    // Leaves out routes that are already among the favorites.
    private fun filterFavorites(routes: List<Route>): List<Route> {
        val filteredRoutes = mutableListOf<Route>()

        routes.forEach { route ->
            if (favoriteRoutes.none { it.id == route.id })
                filteredRoutes.add(route)
        }

        return filteredRoutes
    }
}

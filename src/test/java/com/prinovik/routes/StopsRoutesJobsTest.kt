/*
 * Tests the real-time stops list, stop details and favourites, routes with their patterns and
 * pattern stops, the stops paging source, and fare caps. `home` switches the server to its daytime
 * zone and turns on the real-time arrivals and routes preferences before building the home
 * activity. The JVM's default time zone is restored after each test. `rows` binds every adapter
 * position to a new view holder, so checks see all rows, not just the laid-out ones. The fare-cap
 * tests write and read the Room DAOs directly and ask `FareSetViewModel` for the chargeable
 * amount.
 */
package com.prinovik.routes

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.fare_cap.models.FareCapResponse.Result.Captier
import com.prinovik.fare_cap.models.FareCapResponse.Result.Threshold
import com.prinovik.fare_cap.viewModel.FareSetViewModel
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.routes.fragment.RoutePatternsFragment
import com.prinovik.routes.fragment.RoutesFragment
import com.prinovik.routes.fragment.StopDetailsFragment
import com.prinovik.routes.fragment.StopsFragment
import com.prinovik.routes.model.Stop
import com.prinovik.rta.RtaStopsFragment
import com.prinovik.rta.pagination.StopsPagingSource
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.useDaytimeZone
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.zalvino.iride.R
import java.util.TimeZone

/** Jobs T9-T13: real-time stops list, stop details and favourites, routes, route patterns, pattern stops; T15 fare-cap sync and capped fare. */
class StopsRoutesJobsTest : BackendTest() {

    /**
     * Captured when the test instance is created; JUnit creates one per test, so this is the zone
     * before each test ran.
     */
    private val hostZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(hostZone)

    private fun home(): GFHomeActivity {
        server.useDaytimeZone()
        // Both flags are written before the activity is built, so the stops and routes screens can
        // be opened from it.
        AppPreferences.writeData(app, "enableRealTimeArrivals", true)
        AppPreferences.writeData(app, "enableRoutes", true)
        return Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().also { idle(1) }
    }

    private fun GFHomeActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.content_frame)!!

    /** Every row of the list, bound as the list would bind it. */
    @Suppress("UNCHECKED_CAST")
    private fun Fragment.rows(list: Int = R.id.recyclerView, within: Int = 0): List<View> {
        // `within` of 0 searches the whole fragment view; otherwise the list is looked up inside
        // that container.
        val parent = if (within == 0) requireView() else requireView().findViewById(within)
        val rv = parent.findViewById<RecyclerView>(list)
        // The unchecked cast lets `createViewHolder` and `bindViewHolder` take the adapter's own
        // holder type.
        val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Uses each position's view type, so header rows and item rows get their own layouts.
        return (0 until a.itemCount).map { i -> a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    /**
     * Gives "" when the row has no such view, so a header row and an item row can be joined
     * without null checks.
     */
    private fun View.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

    /**
     * Each row gives the header text from `titleTextView` or the stop text from `stop_name`; the
     * other part is empty.
     */
    private fun stopRows(f: Fragment) = f.rows().map { it.text(R.id.titleTextView) + it.text(R.id.stop_name) }

    private fun search(f: Fragment, query: String) {
        // Sets the query without submitting, so filtering must follow the text change.
        f.requireView().findViewById<SearchView>(R.id.search_view).setQuery(query, false)
        idle(2)
    }

    @Test
    fun t9_t10_stopsListByCodeFavouriteFirstAndSearch() {
        val activity = home()
        activity.onMenuSelected(R.drawable.ic_rta)
        idle(3)
        var stops = activity.shown() as RtaStopsFragment
        val all = app.getString(R.string.all_stops)
        // Sorted by the number leading "code - name": 101 .. 113 under the all-stops header.
        assertEquals(listOf(all) + (101..113).map { "$it" }, stopRows(stops).map { if (it == all) it else it.take(3) })
        // Museum becomes a favourite from its details screen; the star twice more leaves one stored row.
        stops.rows().first { it.text(R.id.stop_name) == "108 - Museum" }.findViewById<View>(R.id.layout_item).performClick()
        idle(3)
        val details = activity.shown() as StopDetailsFragment
        // The details screen lists four rows for the Museum stop.
        assertEquals(4, details.rows().size)
        // The taps turn the favourite on, off and on again, so one row with code 108 is stored.
        repeat(3) { details.requireView().findViewById<View>(R.id.favoriteIv).performClick() }
        assertEquals(listOf("108"), AppDatabase.getDatabase(app)!!.stopsDao().getStop().map { it.code })
        // After popping back, the shown fragment is read again instead of reusing the earlier
        // reference.
        activity.supportFragmentManager.popBackStackImmediate()
        idle(3)
        stops = activity.shown() as RtaStopsFragment
        assertEquals(listOf(app.getString(R.string.favorite_stops), "108 - Museum", all), stopRows(stops).take(3))
        search(stops, "gate")
        // Only 109 matches "gate". The favourites header and its row are gone while searching.
        assertEquals(listOf(all, "109 - East Gate"), stopRows(stops))
        // Taking the favourite off again removes its row.
        stops.requireView().findViewById<SearchView>(R.id.search_view).setQuery("", false)
        idle(2)
        // With the query cleared, index 1 is the favourite Museum row under the favourites header.
        stops.rows()[1].findViewById<View>(R.id.layout_item).performClick()
        idle(3)
        (activity.shown() as StopDetailsFragment).requireView().findViewById<View>(R.id.favoriteIv).performClick()
        assertEquals(0, AppDatabase.getDatabase(app)!!.stopsDao().getStop().size)
    }

    @Test
    fun aFailedStopsFetchKeepsTheFavouriteStops() {
        val activity = home()
        // A favourite is stored and the server stopped before the stops screen opens, so its fetch
        // fails.
        AppDatabase.getDatabase(app)!!.stopsDao().addStop(Stop(code = "108", id = "1:S08", name = "Museum", isAddedInFavorite = true))
        server.stop()
        activity.onMenuSelected(R.drawable.ic_rta)
        idle(3)
        assertEquals(listOf("108"), AppDatabase.getDatabase(app)!!.stopsDao().getStop().map { it.code })
    }

    @Test
    fun t11_t12_t13_routesPatternsAndPatternStops() {
        val activity = home()
        activity.onMenuSelected(R.drawable.routes_menu_solid_white)
        idle(3)
        val routes = activity.shown() as RoutesFragment
        val names = routes.rows(within = R.id.allStopsLayout).map { it.text(R.id.route_name) }
        // Route 1 is compared by its full name; routes 2 and 3 only by their first character.
        assertEquals(listOf("1 - South Mall - North Park", "2", "3"), names.map { if (it.startsWith("1 ")) it else it.take(1) })
        // The empty-results message inside `allStopsLayout`, shown only when the search matches no
        // route.
        val noRoutes = routes.requireView().findViewById<View>(R.id.allStopsLayout).findViewById<View>(R.id.descriptionTextView)
        search(routes, "zzz")
        assertEquals(View.VISIBLE, noRoutes.visibility)
        search(routes, "stadium")
        assertEquals(View.GONE, noRoutes.visibility)
        assertEquals(1, routes.rows(within = R.id.allStopsLayout).size)
        search(routes, "")
        // With the search cleared, the first row is route 1.
        routes.rows(within = R.id.allStopsLayout)[0].findViewById<View>(R.id.layout_item).performClick()
        idle(3)
        val patterns = activity.shown() as RoutePatternsFragment
        val patternRows = patterns.rows()
        assertEquals(2, patternRows.size)
        patternRows.first { it.text(R.id.route_name).contains("North Park") }.findViewById<View>(R.id.layout_item).performClick()
        idle(3)
        val stops = activity.shown() as StopsFragment
        // The pattern's stops come in travel order, not by code: 111 and 112 come before 101.
        assertEquals(listOf("111 - South Mall", "112 - Library", "101 - Central Station", "102 - Market Square",
            "103 - University", "104 - Hospital", "105 - North Park"), stops.rows().map { it.text(R.id.route_name) })
        // Index 2 is 101 - Central Station, whose details screen must open.
        stops.rows()[2].findViewById<View>(R.id.layout_item).performClick()
        idle(3)
        assertEquals("101 - Central Station", (activity.shown() as StopDetailsFragment).requireView().findViewById<TextView>(R.id.route_name).text.toString())
    }

    @Test
    fun stopsPagingKeysStepOnePageBackAndForth() = runBlocking {
        // Three full pages of 50 items followed by an empty fourth page.
        val pages = (1..3).map { p -> List(50) { "$p-$it" as Any } } + listOf(emptyList())
        // The loader receives the 1-based page and ignores its other two arguments.
        val source = StopsPagingSource({ page, _, _ -> pages[page - 1] }, "")
        // A refresh with no key loads page 1: no previous key, next key 2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        assertEquals(null to 2, first.prevKey to first.nextKey)
        // A full page 3 points back to 2 and on to 4.
        val third = source.load(PagingSource.LoadParams.Append(3, 50, false)) as PagingSource.LoadResult.Page
        assertEquals(2 to 4, third.prevKey to third.nextKey)
        // The empty page 4 ends the list with a null next key while still pointing back to 3.
        val last = source.load(PagingSource.LoadParams.Append(4, 50, false)) as PagingSource.LoadResult.Page
        assertEquals(3 to null, last.prevKey to last.nextKey)
    }

    @Test
    fun t15_passesScreenSyncsTheServersFareCapsAndTheCappedFareFollows() {
        loginWithWallet()
        val activity = home()
        activity.showMyPasses()
        // A ride of 4.50 goes to the server, which adds it to the wallet's caps; opening the passes again syncs them.
        AppDatabase.getDatabase(app)!!.eventsDAO().addEvent(Events().apply {
            identifier = "payg"; ticketId = "101"; type = "payAsYouGo"; fare = 4.5f; amountRemaining = 5.5f
            clickedTime = System.currentTimeMillis(); activityType = "Charge"; activationType = "NORMAL"
        })
        // Sends the stored ride event to the server; the long idle lets the request and its reply
        // finish.
        activity.syncEventData(false, false)
        idle(6)
        activity.showMyPasses()
        val db = AppDatabase.getDatabase(app)!!
        assertEquals(listOf("Local bus"), db.faresetDao().faresets.map { it.name })
        assertEquals(listOf("Daily cap" to 4.5, "Weekly cap" to 4.5), db.captiersDao().getCapTiers().map { it.name to it.accuredAmount })
        // Fareset 1's thresholds are 6.00 and 25.00, the amounts the capped fare is measured
        // against.
        assertEquals(listOf(6.0, 25.0), db.thresholdsDao().getThreshold(1).map { it.amountNeeded })
        // A 2.00 single ride costs what is left of the daily cap: 6.00 - 4.50.
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[FareSetViewModel::class.java]
        // The daily threshold of 6.00 less the 4.50 accrued leaves 1.50, which is below the 2.00
        // price, so 1.50 is charged.
        assertEquals(1.5f, viewModel.getChargeableAmount(Products().apply { faresetId = 1; price = 2f }), 0.001f)
    }

    @Test
    fun cappedFareIsWhatRemainsOfTheNearestCapNeverBelowZero() {
        val activity = home()
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[FareSetViewModel::class.java]
        val db = AppDatabase.getDatabase(app)!!
        // Tiers 1 and 2 end a day from now; tier 3 ended a day ago.
        val end = System.currentTimeMillis() + 86_400_000
        db.captiersDao().addCaptiers(Captier(accuralEnd = end, accuredAmount = 4.0, captierId = 1, name = "Daily"))
        db.captiersDao().addCaptiers(Captier(accuralEnd = end, accuredAmount = 2.0, captierId = 2, name = "Weekly"))
        db.captiersDao().addCaptiers(Captier(accuralEnd = end - 2 * 86_400_000, accuredAmount = 0.0, captierId = 3, name = "Past"))
        db.thresholdsDao().addThresholds(listOf(Threshold(5.0, 1, 7), Threshold(20.0, 2, 7), Threshold(1.0, 3, 7)))
        val ride = Products().apply { faresetId = 7; price = 1.5f }
        // 5.00 - 4.00 accrued leaves 1.00 to pay of the 1.50 fare; the expired tier plays no part.
        assertEquals(1.0f, viewModel.getChargeableAmount(ride), 0.001f)
        // Adds the 1.50 fare to the accrued amounts: the weekly tier goes from 2.00 to 3.50 and
        // the daily from 4.00 to 5.50.
        viewModel.updateAccruedAmount(WalletContents().apply { fare = 1.5f }, ride)
        assertEquals(3.5, db.captiersDao().getCapTier(2)!!.accuredAmount!!, 0.001)
        // The daily cap is passed (5.50 of 5.00): the ride is free, not negative.
        assertEquals(0f, viewModel.getChargeableAmount(ride), 0.001f)
        // Fareset 8 has no thresholds, so the full price of 1.50 is charged.
        assertEquals(1.5f, viewModel.getChargeableAmount(Products().apply { faresetId = 8; price = 1.5f }), 0.001f)
    }
}

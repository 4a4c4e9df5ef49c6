package com.prinovik.tripplanning

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.AppUtils
import com.prinovik.routes.fragment.StopDetailsFragment
import com.prinovik.stubs.BackendServer
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.map.GFMapRouteFragment
import com.prinovik.tripplanning.map.model.VehicleLocation
import com.prinovik.tripplanning.steps.StepsFragment
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.GFNavigateTimingsFragments
import com.prinovik.tripplanning.ui.GFNavigationFragment
import com.prinovik.tripplanning.ui.GFRecentListFragment
import com.prinovik.tripplanning.ui.PlacesActivity
import com.prinovik.utils.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/**
 * Puts the device and the agency (whose zone the planner reads the app's local date and HH:mm in) where it is
 * 10:30 now, so buses run (05:30-23:30) and the trip options are the same whenever the tests do.
 */
fun BackendServer.useDaytimeZone() {
    val now = ZonedDateTime.now(ZoneOffset.UTC)
    val offset = ZoneOffset.ofTotalSeconds(((630 - now.hour * 60 - now.minute + 2160) % 1440 - 720) * 60)
    setAgencyZone(offset.id)
    TimeZone.setDefault(TimeZone.getTimeZone(offset))
}

/** Jobs T1-T8: home map, trip planning, recent trips, trip options, route map, buy a pass, steps, saved places. */
class TripJobsTest : BackendTest() {

    private val hostZone: TimeZone = TimeZone.getDefault()
    private lateinit var home: ActivityController<GFHomeActivity>

    @After
    fun restoreZone() = TimeZone.setDefault(hostZone)

    /** Each test is a fresh start of the app: a device where buses run, no trip ends chosen yet. */
    @Before
    fun freshStart() {
        server.useDaytimeZone()
        AppUtils.sourceStops = null
        AppUtils.destinationStop = null
        AppUtils.default = null
    }

    /** The home screen with the device at [lat],[lon] (Central Station unless told). */
    private fun home(lat: Double = 45.07, lon: Double = 7.68): GFHomeActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        home = Robolectric.buildActivity(GFHomeActivity::class.java).setup()
        return home.get().also { idle(3) }
    }

    private fun GFHomeActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.content_frame)!!

    private fun mapOf(fragment: Fragment, id: Int): GoogleMap {
        var map: GoogleMap? = null
        (fragment.childFragmentManager.findFragmentById(id) as SupportMapFragment).getMapAsync { map = it }
        idle(1)
        return map!!
    }

    private fun GoogleMap.titles() = markers.map { it.title }.sorted()

    /** Types [text] into [field] and picks the first place the search list offers. */
    private fun pickPlace(screen: View, field: Int, text: String) {
        screen.findViewById<AutoCompleteTextView>(field).apply { performClick(); setText(text) }
        idle(1)
        val list = screen.findViewById<ListView>(R.id.searchList)
        list.adapter.getView(0, null, list).performClick()
        idle(2)
    }

    @Test
    fun t1_homeMapShowsStopsWithinHalfMileAndOpensStopDetails() {
        val activity = home()
        val map = mapOf(activity.shown(), R.id.map)
        // Half a mile (804.7 m) around Central Station: University (864 m) and South Mall (818 m) stay out.
        assertEquals(listOf("Central Station", "City Hall", "Library", "Market Square", "Museum", "Old Bridge", "Riverside"), map.titles())
        // Panning to North Park draws the stops around it.
        map.performGesture(CameraUpdateFactory.newLatLngZoom(LatLng(45.0836, 7.6921), 15f))
        idle(1)
        assertTrue(map.titles().containsAll(listOf("Hospital", "North Park")))
        // The tapped stop keeps its info window after the camera centres on it and the stops are redrawn.
        val hospital = map.markers.first { it.title == "Hospital" }
        map.clickMarker(hospital)
        idle(1)
        map.clickInfoWindow(hospital)
        idle(3)
        val details = activity.shown() as StopDetailsFragment
        assertEquals("104 - Hospital", details.requireView().findViewById<TextView>(R.id.route_name).text.toString())
        assertEquals(2, details.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** From the home screen's search bar: Riverside to University, the options screen. */
    private fun plan(activity: GFHomeActivity): GFNavigateTimingsFragments {
        activity.shown().requireView().findViewById<View>(R.id.content_frame).performClick()
        idle(1)
        val screen = (activity.shown() as GFNavigationFragment).requireView()
        pickPlace(screen, R.id.source_address, "Riverside")
        pickPlace(screen, R.id.dest_address, "University")
        screen.findViewById<AutoCompleteTextView>(R.id.dest_address).onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(4)
        return activity.shown() as GFNavigateTimingsFragments
    }

    /** Opens the first trip option (or the first whose bus leaves in [minutes]) on the map. */
    private fun openFirstTrip(activity: GFHomeActivity, timings: GFNavigateTimingsFragments, minutes: IntRange? = null): GFMapRouteFragment {
        val rows = timings.requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val row = (0 until rows.adapter!!.itemCount).asSequence().map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { minutes == null || it.findViewById<TextView>(R.id.time_in_min).text.toString().toInt() in minutes }
        row.findViewById<View>(R.id.route_layout).performClick()
        idle(2)
        return activity.shown() as GFMapRouteFragment
    }

    @Test
    fun t2_planningNeedsPickedPlaces() {
        val activity = home()
        activity.shown().requireView().findViewById<View>(R.id.content_frame).performClick()
        idle(1)
        val screen = (activity.shown() as GFNavigationFragment).requireView()
        pickPlace(screen, R.id.source_address, "Riverside")
        assertTrue(screen.findViewById<AutoCompleteTextView>(R.id.source_address).text.contains("Riverside"))
        // A destination typed but never picked is refused: the field is cleared and the user is told.
        screen.findViewById<AutoCompleteTextView>(R.id.dest_address).apply { setText("Nowhere"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        idle(1)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("", screen.findViewById<AutoCompleteTextView>(R.id.dest_address).text.toString())
        assertTrue(activity.shown() is GFNavigationFragment)
    }

    @Test
    fun t4_t7_tripOptionsSortAndSteps() {
        val activity = home()
        val timings = plan(activity)
        val rows = timings.requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)
        val count = rows.adapter!!.itemCount
        assertTrue(count >= 2)
        // Every option keeps all the trips.
        for (option in listOf(R.id.cheapest_option, R.id.transfers_option, R.id.minwalk_option, R.id.fast_option)) {
            timings.requireView().findViewById<View>(option).performClick()
            assertEquals(count, rows.adapter!!.itemCount)
        }
        timings.requireView().findViewById<View>(R.id.transfers_option).performClick()
        @Suppress("UNCHECKED_CAST") val a = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        fun legViews(pos: Int, holder: RecyclerView.ViewHolder = a.createViewHolder(rows, 0)) =
            holder.also { a.bindViewHolder(it, pos) }.itemView.findViewById<ViewGroup>(R.id.dynamic_ui).childCount
        val legs = (0 until count).map { legViews(it) }
        // Fewest transfers first: the top trip has the fewest legs. A row bound again shows only its own legs.
        assertEquals(legs.min(), legs[0])
        val reused = a.createViewHolder(rows, 0)
        assertEquals(legs, (0 until count).map { legViews(it, reused) })
        openFirstTrip(activity, timings).requireView().findViewById<View>(R.id.steps_button).performClick()
        idle(1)
        val steps = activity.shown() as StepsFragment
        assertTrue(steps.requireView().findViewById<RecyclerView>(R.id.steps_litview).adapter!!.itemCount >= 2)
    }

    @Test
    fun t5_routeMapCountsDownAndShowsTheDueBusAgainAfterResume() {
        val activity = home()
        val timings = plan(activity)
        val opened = System.currentTimeMillis()
        val route = openFirstTrip(activity, timings, 2..14)
        val map = mapOf(route, R.id.maps)
        val itinerary = AppUtils.itinerariesItem!!
        assertEquals(itinerary.legs.size, map.polylines.size)
        assertTrue(map.titles().containsAll(listOf(app.getString(R.string.source), app.getString(R.string.destination))))
        // The camera is fitted to the trip: its centre lies between the trip's two ends.
        val ends = map.markers.filter { it.title == app.getString(R.string.source) || it.title == app.getString(R.string.destination) }
        val centre = map.cameraPosition.target
        assertTrue(centre.latitude in ends.minOf { it.position.latitude }..ends.maxOf { it.position.latitude })
        assertTrue(centre.longitude in ends.minOf { it.position.longitude }..ends.maxOf { it.position.longitude })
        val card = route.requireView().findViewById<View>(R.id.selected_route)
        val bus = itinerary.legs.first { it.mode == "BUS" }
        fun minutesLeft(at: Long) = ((bus.startTime - at) / 60_000).toInt()
        fun shown() = card.findViewById<TextView>(R.id.time_in_min).text.toString().toInt()
        assertTrue(shown() in minutesLeft(System.currentTimeMillis())..minutesLeft(opened))
        // The bus is due (at most 15 minutes away): the vehicle on the leg's trip is on the map.
        idle(3)
        assertEquals("${bus.route} ${bus.headsign}", route.marker!!.title)
        // Of several reports the newest for the leg's trip places the bus.
        fun report(lat: Double, time: Int, trip: String = bus.tripId!!) = VehicleLocation(lat, 7.0, "", time, trip, "v", "")
        route.viewModel.liveLocation.value = listOf(report(45.1, 100), report(45.2, 300), report(45.3, 200), report(45.4, 400, "other"))
        idle(4)
        assertEquals(45.2, route.marker!!.position.latitude, 1e-6)
        // After a pause the card keeps its legs, and the countdown and tracking run again.
        val legs = card.findViewById<ViewGroup>(R.id.dynamic_ui).childCount
        home.pause(); home.resume()
        idle(3)
        assertEquals(legs, card.findViewById<ViewGroup>(R.id.dynamic_ui).childCount)
        val before = shown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        idle(3)
        assertEquals(before - 1, shown())
        assertEquals(bus.tripId, route.viewModel.liveLocation.value!!.single().trip)
    }

    @Test
    fun departureCountdownTextUnits() {
        assertEquals("1" to DateUtil.TimePrefix.MIN, DateUtil.timeConversionToMinutes(119))
        assertEquals("9" to DateUtil.TimePrefix.MINS, DateUtil.timeConversionToMinutes(540))
        assertEquals("90" to DateUtil.TimePrefix.MINS, DateUtil.timeConversionToMinutes(5400))
        assertEquals("1:33" to DateUtil.TimePrefix.HOUR, DateUtil.timeConversionToMinutes(5580))
    }

    @Test
    fun t6_t3_buyingAPassKeepsTheTripAmongRecents() {
        val activity = home()
        val route = openFirstTrip(activity, plan(activity))
        route.requireView().findViewById<View>(R.id.purchase_pass_button).performClick()
        // Signed out, buying starts with the login screen.
        assertEquals(GLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        idle(1)
        activity.shown().requireView().findViewById<View>(R.id.recents).performClick()
        idle(1)
        val recents = activity.shown() as GFRecentListFragment
        val list = recents.requireView().findViewById<ListView>(R.id.recent_list)
        assertEquals(1, list.adapter.count)
        list.adapter.getView(0, null, list).performClick()
        idle(4)
        val timings = activity.shown() as GFNavigateTimingsFragments
        assertTrue(timings.requireView().findViewById<TextView>(R.id.trip_destination_addres).text.contains("University"))
        assertTrue(timings.requireView().findViewById<RecyclerView>(R.id.trip_planner_listview).adapter!!.itemCount >= 2)
    }

    @Test
    fun t8_savedHomeAddressFromSettings() {
        val activity = home()
        activity.onMenuSelected(R.drawable.settings_solid_white)
        idle(2)
        activity.shown().requireView().findViewById<View>(R.id.text_address_home).performClick()
        val places = Robolectric.buildActivity(PlacesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val field = places.findViewById<AutoCompleteTextView>(R.id.store_address)
        field.setText("Market")
        idle(1)
        val list = places.findViewById<ListView>(R.id.searchList)
        list.adapter.getView(0, null, list).performClick()
        idle(2)
        // Clearing the field drops the picked place: Save then stores nothing.
        places.findViewById<View>(R.id.x_remove_address).performClick()
        places.findViewById<View>(R.id.save_button).performClick()
        val db = AppDatabase.getDatabase(app)!!
        assertEquals(0, db.storedAddressDao().storedAddress.size)
        field.setText("Market")
        idle(1)
        list.adapter.getView(0, null, list).performClick()
        idle(2)
        places.findViewById<View>(R.id.save_button).performClick()
        val saved = db.storedAddressDao().storedAddress.single()
        assertEquals("1", saved.stopId)
        assertEquals(45.0734, saved.lat, 0.0001)
    }
}

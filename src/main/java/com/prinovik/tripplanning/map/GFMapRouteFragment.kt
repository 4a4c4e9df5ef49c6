/*
 * Shows one selected trip itinerary on a Google map and in a summary card, counts down to the
 * first bus departure and, when departure is near, polls for the live bus position. The flow runs
 * in this order: onCreate gets the MapViewModel, onViewCreated wires the buttons and asks for the
 * map, and onMapReady calls setUpMap. setUpMap fills the card and sets the departure seconds in
 * departsTimeLiveData, then startMinuetCounter begins a one-minute countdown and draws the route
 * once. Minute ticks rewrite departsTimeLiveData, which the card observes; once departTimeInt is
 * 15 or less, trackVehicle polls every 15 seconds and moves or fades a bus marker from
 * liveLocation updates. onPause cancels both timers and onResume runs setUpMap again, reading the
 * itinerary from AppUtils.itinerariesItem each time.
 */
package com.prinovik.tripplanning.map

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider

import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.customviews.ImageWithBadge
import com.prinovik.helpers.AppUtils
import com.prinovik.helpers.LocationUtil
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.map.helper.LatLngInterpolator
import com.prinovik.tripplanning.map.helper.MarkerAnimation
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.map.model.TripPlane.Plan.Itinerary
import com.prinovik.tripplanning.map.model.TripPlane.Plan.Itinerary.Leg
import com.prinovik.tripplanning.map.model.VehicleLocation
import com.prinovik.tripplanning.map.viewmodel.MapViewModel
import com.prinovik.tripplanning.steps.StepsFragment
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.Constants
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

class GFMapRouteFragment : TaggedFragment(), OnMapReadyCallback {

    /**
     * Alpha of the live bus marker. Each empty location result lowers it one step, from 1.0 to
     * 0.75, 0.6, 0.4 and then 0.0. It is reset to 1.0 when the marker is removed.
     */
    private var visibilityLevel = 1.0f
    lateinit var map: GoogleMap
    lateinit var viewModel: MapViewModel

    /**
     * Seconds until departure as last seen by the observer, clamped to 0 or more.
     */
    private var departTimeSec: Int = 0
    /**
     * Whole minutes until departure from DateUtil. The minute timer reads it to decide when to
     * start vehicle tracking.
     */
    private var departTimeInt: Int = 0
    /**
     * Card view looked up in initView. It must be set before setUpSelectedRoute runs, and that
     * holds because initView runs in onViewCreated before getMapAsync is called.
     */
    private lateinit var selectedCard: View
    /**
     * Legs drawn on the map. showRouteOnMap reads its legs from this field by index, not from its
     * own parameter.
     */
    private var routeMap: ArrayList<TripPlane.Plan.Itinerary.Leg> = ArrayList()
    private var itinerary: Itinerary? = null
    /**
     * 15-second polling timer. When it is non-null, tracking is running, and the minute tick
     * checks this so it does not start a second poller.
     */
    private var timer: CountDownTimer? = null
    /**
     * Live vehicle marker. It stays null until the first location arrives and goes back to null
     * after it fades out.
     */
    var marker: Marker? = null
    private var tripStartLocation: LatLng? = null
    /**
     * onPause sets this to null, and onResume uses that null to decide that setup must run again.
     */
    private var minuteTimer: CountDownTimer? = null
    /**
     * Guards against drawing the route polylines and endpoint markers twice. It is reset only in
     * onMapReady, so a resume does not redraw the route.
     */
    private var routeShown = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trip_plan_map, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity must be a BaseActivity, because its viewModelFactory builds the
        // fragment-scoped MapViewModel.
        val activity = getActivity() as BaseActivity
        viewModel = ViewModelProvider(this, activity.viewModelFactory)[MapViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // The map is a child fragment with id maps in the inflated layout. getMapAsync calls
        // onMapReady later, once the map is available.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.maps) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initView(view: View) {
        // Uses requireView() rather than the parameter. This works because onViewCreated runs
        // after the fragment's view is set.
        selectedCard = requireView().findViewById(R.id.selected_route)
        val purchasePassButton = requireView().findViewById<LinearLayout>(R.id.purchase_pass_button)
        // Enlarges the touch targets of both buttons for accessibility.
        AdaSupportHelper.expandTouchArea(purchasePassButton)
        val stepsButton = requireView().findViewById<LinearLayout>(R.id.steps_button)
        AdaSupportHelper.expandTouchArea(stepsButton)

        // Purchase flow. It first saves the route to recents, then picks a destination: with no
        // stored email it goes to login, with an email but no wallet it goes to wallet retrieval,
        // and with both it goes to tickets. A stored value equal to "No_Data_Assigned" counts as
        // missing.
        requireView().findViewById<LinearLayout>(R.id.purchase_pass_button).setOnClickListener {
            // AppUtils.itinerariesItem must be set here, because the !! throws when it is null.
            val itinerariesItem: Itinerary = AppUtils.itinerariesItem!!
            val recentDao = AppUtils.getRecentObjectFromRoute(
                itinerariesItem, AppUtils.sourceStops, AppUtils.destinationStop
            )
            if (activity != null) {
                val appDatabase = AppDatabase.getDatabase(
                    requireActivity()
                )!!
                // The route is written to recents before the login check, so it is recorded even
                // when the user ends up on the login screen.
                appDatabase.recentDAD().addRoute(recentDao)
                val emailId = DataPreference.readData(activity, "email")
                if (emailId != "No_Data_Assigned") {
                    if (DataPreference.readData(activity, "walletId") != "No_Data_Assigned") {
                        moveToTicketsFragment()
                    } else {
                        moveToWalletRetrieve()
                    }
                } else {
                    moveToLogin()
                }
            }
        }

        // Replaces content_frame with the steps screen and adds it to the back stack, so Back
        // returns to this map.
        requireView().findViewById<LinearLayout>(R.id.steps_button).setOnClickListener {
            if (activity != null) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame,
                        StepsFragment()
                    ).addToBackStack(null).commit()

            }
        }
    }

    private fun moveToWalletRetrieve() {
        // If there are retrievable wallets, it opens the wallet list. Otherwise it opens wallet
        // creation when allowed, or shows an error alert when not.
        if (MVVMUtilities.getRetrievableWalletList()!!.isNotEmpty()) {
            startActivity(
                Intent(
                    activity,
                    RetrieveWalletListActivity::class.java
                )
            )
        } else {
            if (MVVMUtilities.canCreateWallets(requireActivity())) {
                MVVMUtilities.navigateToCreateWalletScreen(requireActivity())
            } else {
                showWalletCreationErrorAlert()
            }
        }
    }

    private fun showWalletCreationErrorAlert() {
        // Looks up the help text under "error_retrieve_wallet" in the activity's help response.
        // The string resource is used when that text is null or empty.
        val helpText =
            (getActivity() as BaseActivity?)!!.helpTextResponse?.getHelpTextName("error_retrieve_wallet")
        val message = if (helpText.isNullOrEmpty()) getString(R.string.assigned_to_other_device_message) else helpText


        AlertDialog.Builder(requireContext())
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(getResources().getString(R.string.close)) { dialog, which ->
                dialog.dismiss()
            }.setCancelable(false)
            .create().show()
    }

    private fun moveToLogin() {
        val loginIntent = Intent(activity, GLoginActivity::class.java)
        // The "args" extra tells the login screen which flow it was opened from.
        loginIntent.putExtra("args", "login_from_trip")
        startActivity(loginIntent)
    }

    private fun moveToTicketsFragment() {
        requireActivity().supportFragmentManager.beginTransaction().replace(
            R.id.content_frame, AccountTicketsMainFragment()
        ).addToBackStack(null).commit()
    }

    /**
     * Turns off the built-in map controls and draws the itinerary. It then installs three camera
     * listeners that share the local variables below, so pan and zoom gestures can be logged to
     * analytics.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        routeShown = false
        setUpMap()
        var cameraPositionBefore: CameraPosition = map.cameraPosition
        // Starts with a value other than the gesture reason (1), so idle events before any user
        // gesture log nothing.
        var cameraChangeReason = 3
        var zoomLogged = false

        //Needed to distinguish between gestures
        map.setOnCameraIdleListener {
            // Reason 1 is the Maps SDK gesture reason. A pan is counted only when the bearing
            // and zoom stayed the same and the target moved, so two-finger rotations and zooms
            // are not logged as pans.
            if (cameraChangeReason == 1) {
                if (map.cameraPosition.bearing == cameraPositionBefore.bearing && map.cameraPosition.zoom == cameraPositionBefore.zoom && map.cameraPosition.target != cameraPositionBefore.target) {
                    Analytics.trackEvent("TripPlanStepsMapPan")
                }
                // After a gesture settles, the current position becomes the new baseline. The
                // reason is set back to 3 so later programmatic camera moves are ignored.
                cameraPositionBefore = map.cameraPosition
                cameraChangeReason = 3
            }
        }
        // Records why the camera started moving. For a gesture it saves the starting position and
        // re-arms the zoom event.
        map.setOnCameraMoveStartedListener { reason ->
            cameraChangeReason = reason
            if (reason == 1) {
                cameraPositionBefore = map.cameraPosition
                zoomLogged = false
            }
        }
        // Logs the zoom event at most once per gesture, on the first move frame whose zoom differs
        // from the gesture's starting zoom.
        map.setOnCameraMoveListener {
            if (cameraChangeReason == 1 && !zoomLogged && map.cameraPosition.zoom != cameraPositionBefore.zoom) {
                zoomLogged = true
                Analytics.trackEvent("TripPlanningItineraryDetailsZoom")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The screen-view event is logged on every resume, not only the first one.
        Analytics.trackEvent("TripPlanningItineraryDetails")
        // onPause nulls both timers, so once the map is ready a return restarts countdown and tracking.
        if (::map.isInitialized && minuteTimer == null) {
            setUpMap()
        }
    }

    private fun setUpMap() {
        if (activity != null) {
            // The itinerary is read again from shared state on each call, so a resume picks up any
            // change to AppUtils.itinerariesItem.
            val currentItinerary = AppUtils.itinerariesItem
            itinerary = currentItinerary
            // Throws if AppUtils.itinerariesItem is null.
            setUpSelectedRoute(itinerary!!)
        }
    }

    private fun startMinuetCounter() {
        // i is seconds until departure, defaulting to 20*1000 when no value has been set. The
        // timer length is i*1000 ms, so 900 seconds gives a 900000 ms countdown that ticks every
        // 60000 ms.
        val i = (viewModel.departsTimeLiveData.value ?: (20 * 1000)) * 1
        // Ticks at once and then once a minute, setting the shared departure time to what is left
        // of the countdown. For example, 900 s becomes 840 s after the first minute, and the
        // observer redraws the card.
        minuteTimer = object : CountDownTimer((i * 1000).toLong(), 60000) {
            override fun onTick(millisUntilFinished: Long) {
                // Updates only while at least 60 seconds remain, so below one minute the shown
                // value stops changing. Tracking starts when departTimeInt is 15 minutes or less
                // and no poller exists yet.
                if (viewModel.departsTimeLiveData.value != null) {
                    if (viewModel.departsTimeLiveData.value!! >= 60) {
                        viewModel.departsTimeLiveData.value = (millisUntilFinished / 1000).toInt()
                        if (departTimeInt <= 15) {
                            if (timer == null) {
                                trackVehicle()
                            }
                        }
                    }
            }
            }

            // At the end of the countdown it cancels the polling timer without setting it to null.
            override fun onFinish() {
                if (timer != null) {
                    timer!!.cancel()
                }
            }
        }.start()
        // The route is drawn on the first counter start after onMapReady. Later starts skip it
        // because routeShown stays true.
        if (!routeShown) itinerary?.let {
            routeShown = true
            // The cast requires itinerary.legs to actually be an ArrayList.
            routeMap = it.legs as kotlin.collections.ArrayList<Leg>
            showRouteOnMap(routeMap)
        }
    }

    /**
     * Draws one polyline per leg. It puts a source marker at the first point of leg 0 and a
     * destination marker at the last point of the final leg. With 3 legs, only the start of leg 0
     * and the end of leg 2 go into the camera bounds.
     */
    private fun showRouteOnMap(itinerary: List<Leg>) {
        val builder = LatLngBounds.Builder()
        for (i in itinerary.indices) {
            val leg: Leg = routeMap[i]
            val list = LocationUtil.decodePoly(leg.legGeometry.points)
            // When a leg decodes to no points, it adds no markers or bounds for that leg, though
            // its polyline call still runs.
            if (list.isNotEmpty()) {
                if (i == 0) {
                    placeMarkerOnMap(
                        LatLng(list[0].latitude, list[0].longitude),
                        0,
                        getString(R.string.source)
                    )
                    builder.include(
                        LatLng(
                            list[0]
                                .latitude, list[0].longitude
                        )
                    )
                }
                if (i == itinerary.size - 1) {
                    builder.include(
                        LatLng(
                            list[list.size - 1]
                                .latitude, list[list.size - 1].longitude
                        )
                    )
                    placeMarkerOnMap(
                        LatLng(
                            list[list.size - 1].latitude, list[list.size - 1]
                                .longitude
                        ),
                        0,
                        getString(R.string.destination)
                    )
                }
            }
            addPolyLineToMap(list, leg.mode)
        }
        // The camera moves only when AppUtils.default is non-null. LatLngBounds.Builder.build
        // needs at least one included point.
        if (AppUtils.default != null && activity != null) {
            val build: LatLngBounds = builder.build()
            val cu =
                CameraUpdateFactory.newLatLngBounds(build, 650, 650, 0)
            map.animateCamera(cu)
        }
    }

    private fun trackVehicle() {
        val itinerariesItem = AppUtils.itinerariesItem
        // Legs are sorted by startTime, so getTripData picks the earliest BUS leg.
        val item = itinerariesItem?.legs?.sortedBy { it.startTime }
        MyLog.d("OkHttp: Trip", "$itinerariesItem")
        // With no BUS leg, tripData is null and both ids are null. Polling then starts, but each
        // tick requests nothing.
        val tripData: HashMap<String, String>? = getTripData(item)
        val tripId = tripData?.get("TRIP_ID")
        val routeId = tripData?.get("ROUTE_ID")


        val i = (viewModel.departsTimeLiveData.value ?: (20 * 1000)) * 1
        // Polls every 15 seconds for the remaining countdown. CountDownTimer fires its first
        // onTick as soon as it starts.
        timer = object : CountDownTimer((i * 1000).toLong(), 15000) {
            override fun onTick(millisUntilFinished: Long) {
                trackVehicleLocation(tripId, routeId)
            }

            // When the countdown ends, the bus marker is taken off the map.
            override fun onFinish() {
                    if (marker != null) {
                        marker!!.remove()
                    }
            }
        }
        timer!!.start()

        // Removes earlier observers first, so calling trackVehicle again after a resume does not
        // stack duplicate marker updates.
        viewModel.liveLocation.removeObservers(this)
        viewModel.liveLocation.observe(this) {
            val sortedBy = it?.sortedByDescending { it.timestamp }
            // For a non-empty result with a trip id, an existing marker is animated to the new
            // position along a spherical path; otherwise a new marker is created.
            if(sortedBy!!.isNotEmpty()) {
                if(tripId != null) {
                    val location = getLocation(sortedBy, tripId)
                        if (marker != null) {
                            MarkerAnimation.animateMarkerToICS(
                                marker!!, LatLng(location.latitude, location.longitude),
                                LatLngInterpolator.Spherical()
                            )
                        } else {
                            addMarker(location)
                        }

                }

            } else {
                // An empty result fades the marker one step. After four empty results in a row it
                // reaches 0.0, is removed, and the alpha is reset for the next marker.
                if (marker != null) {
                    visibilityLevel = when{
                        visibilityLevel == 1.0f -> 0.75f
                        visibilityLevel == 0.75f -> 0.6f
                        visibilityLevel == 0.6f -> 0.4f
                        visibilityLevel == 0.4f -> 0.0f
                        else -> visibilityLevel
                    }
                    marker!!.alpha = visibilityLevel
                    if (visibilityLevel == 0.0f) {
                        marker!!.remove()
                        marker = null
                        visibilityLevel = 1.0f
                    }
                }
            }
        }



    }

    /**
     * Returns the newest report for tripId. When no report matches, it falls back to the newest
     * report overall, so the list must be non-empty, which the caller checks.
     */
    private fun getLocation(
        it: List<VehicleLocation>,
        tripId: String
    ): VehicleLocation {
        var tripLocation: VehicleLocation?  = null
        // The list is newest first, so the first matching entry (the newest report) wins.
        for (i in it){
            if(i.trip == tripId){
                tripLocation = i
                break
            }
        }
        if(tripLocation == null){
            tripLocation = it[0]
        }
        return tripLocation

    }

    /**
     * Sends a request only when both ids are present. The result comes back through
     * viewModel.liveLocation.
     */
    private fun trackVehicleLocation(tripId: String?, routeId: String?) {
        if(routeId != null && tripId != null)
            viewModel.getVehicleLocation(routeId, tripId)
    }

    /**
     * Builds the map from the first BUS leg only, and its tripId and routeId must be non-null
     * because of the !!. Every leg's tripId is logged.
     */
    private fun getTripData(item: List<Leg>?): HashMap<String, String>? {
        var tripDataMap: HashMap<String, String>? = null
        if (item != null) {
            for (i in item) {
                if(i.mode == "BUS"){
                    if(tripDataMap == null){
                        tripDataMap = HashMap<String, String>()
                        tripDataMap["TRIP_ID"] = i.tripId!!
                        tripDataMap["ROUTE_ID"] = i.routeId!!
                        tripStartLocation = LatLng(i.from.lat,i.from.lon)
                    }
                }
                i.tripId?.let { MyLog.d("OkHttp URL: ", it) }
            }
        }
        return tripDataMap
    }

    private fun addMarker(vehicleLocation: VehicleLocation) {
        val tripOptions = MarkerOptions().position(
            LatLng(
                vehicleLocation.latitude,
                vehicleLocation.longitude
            )
        )
        // The bus drawable must be a BitmapDrawable for the cast and the bitmap conversion to
        // work.
        val b = (ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.bus_solid_blue
        ) as BitmapDrawable?)!!
        tripOptions.icon(BitmapDescriptorFactory.fromBitmap(b.bitmap))
        marker = map.addMarker(tripOptions)
        // The marker title is the vehicle label, and its info window opens at once.
        marker?.title = vehicleLocation.vehicleLabel
        marker?.showInfoWindow()
    }

    /**
     * Nulling both timers lets onResume rerun setup and lets the minute tick start a new poller.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null

        minuteTimer?.cancel()
        minuteTimer = null
    }

    //place a marker on the map
    private fun placeMarkerOnMap(location: LatLng, icon: Int?, s: String) {
        // An icon of 0 keeps the default marker pin. Any other value must be a drawable resource
        // that is a bitmap.
        val markerOptions = MarkerOptions().position(location)
        if (icon != 0) {
            val b =
                (ContextCompat.getDrawable(requireActivity(), icon!!) as BitmapDrawable?)!!
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(b.bitmap))
        }
        map.addMarker(markerOptions)!!.title = s
    }

    //add the polyline to the map
    private fun addPolyLineToMap(
        list: List<LatLng>,
        mode: String?
    ) {
        // Every leg gets width 10 and one default color. WALK legs become dotted, and AVL legs get
        // another color plus the dotted pattern.
        val polylineOptions = PolylineOptions()
        polylineOptions.addAll(list)
        polylineOptions.color(-65536)
        polylineOptions.width(10f)
        if ("WALK" == mode) {
            polylineOptions.width(10f)
            polylineOptions.pattern(Constants.PATTERN_POLYLINE_DOTTED)
        }
        if ("AVL" == mode) {
            polylineOptions.color(-16776961)
            polylineOptions.width(10f)
            polylineOptions.pattern(Constants.PATTERN_POLYLINE_DOTTED)
        }
        // Geodesic lines follow the earth's curvature between points.
        polylineOptions.geodesic(true)
        map.addPolyline(polylineOptions)
    }

    //set up buscardview
    private fun setUpSelectedRoute(itinerary: Itinerary) {
        // Fills the card. The departure time comes from the first BUS leg; when there is none,
        // departsTimeLiveData keeps whatever value it held before.
        val view = selectedCard
        val t_busno = view.findViewById<TextView>(R.id.bus_number)
        val t_time = view.findViewById<TextView>(R.id.time_in_min)
        val t_total_duration = view.findViewById<TextView>(R.id.total_duration)
        val busLayout = view.findViewById<LinearLayout>(R.id.dynamic_ui)

        // The pair holds the number text and a unit prefix, and both are joined into the
        // travel-time label.
        val span = DateUtil.timeConversionToMinutes(itinerary.duration)
        t_total_duration.text = getString(R.string.travel_time) + " " + span.first + " " +span.second.value
        val legs = itinerary.legs

        if (legs.isNotEmpty()) {
            val first =
                legs.firstOrNull { it.mode == "BUS" }
            if (first != null) {
                t_busno.text = "Bus "+first.route
                // The observer and both timers treat this value as seconds until the bus leg
                // starts.
                viewModel.departsTimeLiveData.value =
                    AppUtils.getTimeOffsetDifference(first.startTime)
            }
        }
        // Clears earlier observers, so each run of setUpMap leaves exactly one observer on the
        // card.
        viewModel.departsTimeLiveData.removeObservers(this)
        viewModel.departsTimeLiveData.observe(this,
            { time ->
                time?.let { departtimesec ->
                    departTimeSec = departtimesec
                    // A departure already in the past shows as 0.
                    if(departTimeSec < 0){
                        departTimeSec = 0
                    }
                    val time = DateUtil.timeConversionToMinutes(departTimeSec)
                    t_time.text = time.first
                    departTimeInt = DateUtil.timeConversionToMinutesOnly(departTimeSec)
                    if (getView() != null) {
                        // The unit label is shown unless the prefix is the HOUR value.
                        if(time.second.value  != DateUtil.TimePrefix.HOUR.value){
                            view.findViewById<TextView>(R.id.mints).text = time.second.value
                            view.findViewById<TextView>(R.id.mints).visibility = View.VISIBLE
                        } else {
                            view.findViewById<TextView>(R.id.mints).visibility = View.GONE
                        }
                        // Uses the unclamped seconds: under 10 minutes, the time and unit text
                        // turn red.
                        if (departtimesec < 10 * 60){
                            view.findViewById<TextView>(R.id.mints)
                                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.amaranth_red))
                            t_time.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.amaranth_red
                                ))
                        }
                    }
                }
            })

        // setUpMap runs again on resume: the card shows the legs once.
        busLayout.removeAllViews()
        // Adds one icon per leg: a badge with the route for BUS and a tinted walk icon otherwise.
        // With fewer than 4 legs, each icon gets weight 1 and 30 px margins, so 3 legs share the
        // row equally.
        for (i in legs.indices) {
            val leg = legs[i]
            var layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(20, 0, 20, 0)
            if (legs.size < 4) {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                layoutParams.setMargins(30, 0, 30, 0)

            }
            layoutParams.gravity = Gravity.CENTER
            if (leg.mode == "BUS") {
                val busWrapperLayout = LinearLayout(requireActivity())
                busWrapperLayout.layoutParams = layoutParams
                val busImageWithBadge = ImageWithBadge(requireActivity())
                busImageWithBadge.setImage(
                    R.drawable.bus_solid_blue
                )
                busImageWithBadge.setBadgeText(leg.route)
                busImageWithBadge.contentDescription =
                    getString(R.string.bus_number_and_travel_time, leg.routeShortName, AdaSupportHelper.getMinutes(leg.duration).toString())
                busImageWithBadge.layoutParams = layoutParams
                busLayout.addView(busImageWithBadge)
            } else {
                val imageView = ImageView(requireActivity())
                imageView.setImageResource(
                    R.drawable.walk_solid_blue
                )
                imageView.contentDescription =
                    getString(R.string.walk_for, AdaSupportHelper.getMinutes(leg.duration).toString())
                ImageViewCompat.setImageTintList(
                    imageView, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.login_bg_color
                        )
                    )
                )
                imageView.layoutParams = layoutParams
                busLayout.addView(imageView)
            }


            // A TextView is added after every leg. Only legs before the last one get the ">" text,
            // spoken as "then", and their own layout params.
            val textView = TextView(requireActivity())
            if (i < legs.size - 1) {
                textView.text = ">"
                textView.accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(getString(R.string.then))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(20, 0, 20, 0)
                layoutParams.gravity = Gravity.CENTER
                textView.layoutParams = layoutParams
            }
            busLayout.addView(textView)
        }
        // The counter starts only after the card and its observer exist, so its first tick updates
        // a visible card.
        startMinuetCounter()
    }
}

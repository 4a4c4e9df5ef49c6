/*
 * Shows the trip-planning home map, centred on the device's last known location, with markers for
 * transit stops near the map centre and entry points to navigation and recent trips. onViewCreated
 * wires the click handlers and starts async map loading. onMapReady then stores the map, jumps to
 * the device location and starts stop loading, whose LiveData emissions are filtered into markers.
 * Every time the camera settles, the centre is reverse-geocoded into AppUtils.sourceStops and the
 * cached stop list is filtered again around it. The map field, the cached stop list and the marker
 * list are shared between these callbacks, so anything that touches the map must run after
 * onMapReady.
 */
package com.prinovik.tripplanning.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.helpers.AppUtils
import com.prinovik.routes.fragment.StopDetailsFragment
import com.prinovik.routes.model.Stop
import com.prinovik.rta.viewmodel.RtaStopsViewModel
import com.prinovik.tripplanning.models.Stops
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.Utilities
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.microsoft.appcenter.analytics.Analytics
import java.util.Locale
import org.zalvino.iride.R

class GFHomeFragment : TaggedFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Assigned only in onMapReady; moveCamera and showNearBusStops read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    lateinit var viewModel: RtaStopsViewModel
    /**
     * Last list emitted by the view model; while it is null, the camera-idle handler skips stop
     * filtering.
     */
    private var allStopList: List<Stop>? = null
    /**
     * Markers currently shown for nearby stops, each tagged with its Stop so later passes can
     * match and reuse them.
     */
    private val stopMarkers = mutableListOf<Marker?>()

    /**
     * Half a mile: 0.5 × 1609.344 = 804.672 m, compared directly against Location.distanceTo,
     * which returns meters.
     */
    private val PROXIMITYRADIUS = .5 * 1609.344 //in meters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields such as allStopList survive
        // a rotation.
        retainInstance = true
        (this.requireActivity() as GFHomeActivity).dismissProgressDialog()
        // The view model is scoped to this fragment and built with the factory from the host,
        // which must also be a BaseActivity.
        viewModel = ViewModelProvider(this, (getActivity() as BaseActivity).viewModelFactory)[RtaStopsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar gets an empty title and the gftoolbar_bg background, but only when that
        // drawable resolves.
        activity?.apply {
            if (this != null) {
                val drawable =  this.getDrawable(R.drawable.gftoolbar_bg)
                if (drawable != null) {
                    (getActivity() as GFHomeActivity).setToolBarTitleHome("", drawable)
                }
            }
        }
        // This only logs and calls initMap, so map loading starts here without any permission
        // request.
        getLocationPermission()
        AdaSupportHelper.expandTapArea(requireView().findViewById(R.id.parentLayout), requireView().findViewById(R.id.content_frame), 200)
        AdaSupportHelper.expandTapArea(requireView().findViewById(R.id.parentLayout), requireView().findViewById(R.id.pointer), 200)

        // When online, the navigation screen replaces this one in content_frame and goes on the
        // back stack, so Back returns here; offline, a dialog is shown instead.
        requireView().findViewById<FrameLayout>(R.id.content_frame).setOnClickListener {
            if (Utilities.isOnline(requireContext()))
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, GFNavigationFragment())
                    .addToBackStack(null)
                    .commit()
            else {
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
                alertDialogBuilder.setTitle(resources.getString(R.string.base_service_error_title))
                alertDialogBuilder.setMessage(resources.getString(R.string.internet_connection_message))
                // The only button just closes the dialog; nothing is retried.
                alertDialogBuilder.setNegativeButton(R.string.close) { dialog, id -> dialog.dismiss() }
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        }
        // Recentres on the last known location, which also re-registers stop loading around that
        // point.
        requireView().findViewById<ImageView>(R.id.pointer).setOnClickListener {
            getDeviceLocation()
        }
        requireView().findViewById<View>(R.id.recents).setOnClickListener {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, GFRecentListFragment())
                .addToBackStack(null)
                .commit()
        }
        (activity as HideShowIconInterface?)?.showHamburgerIcon()

        // The recents row is a reused layout, so its title, colour, content description and icon
        // are filled in here.
        requireView().findViewById<View>(R.id.recents).findViewById<TextView>(R.id.title).setText(
            getString(
            R.string.recent_trips))
        requireView().findViewById<View>(R.id.recents).findViewById<TextView>(R.id.title).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.black))
        requireView().findViewById<View>(R.id.recents).contentDescription = getString(
            R.string.recent_trips)
        requireView().findViewById<View>(R.id.recents).findViewById<ImageView>(R.id.image).setImageResource(
            R.drawable.ic_recent_trips)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // These locals are captured by the three camera listeners below, so their values carry
        // over between callbacks for this map.
        var previousCameraPosition: CameraPosition
        // Starts as a developer move so that an idle before any gesture is not taken for a user
        // pan.
        var reason = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
        val cameraMovedFlag = false
        val updatePosition = false
        var zoomTracked = false
        map = googleMap
        // A freshly delivered map has none of the old markers, so stale references are dropped.
        stopMarkers.clear()
        previousCameraPosition = map.cameraPosition
        Log.d(TAG, "onMapReady: map is ready")
        getDeviceLocation()
        // The my-location layer throws SecurityException without permission, so it is enabled only
        // when both fine and coarse location are granted; its built-in button is hidden, and the
        // pointer view handles recentering.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMyLocationButtonEnabled = false
        }
        // Runs after every settle, from gestures and code moves alike, so the source address and
        // nearby markers follow the map centre.
        map.setOnCameraIdleListener {
             setStartingAddress(map)

            // A Location is built from the camera target only so that distanceTo can be used; the
            // provider string is just a label.
            val currentLocation = Location("gps")
            currentLocation.latitude = map.cameraPosition.target.latitude
            currentLocation.longitude = map.cameraPosition.target.longitude
            allStopList?.let {
                showNearBusStops(currentLocation, allStopList = it)
            }

            // A pan is logged only when the move began with a gesture, the bearing and zoom did not
            // change (which leaves out rotations and pinches) and the target moved. The reason is
            // then reset so a later programmatic move's idle is not counted.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                if (map.cameraPosition.bearing == previousCameraPosition.bearing && map.cameraPosition.zoom == previousCameraPosition.zoom) {
                    if (map.cameraPosition.target != previousCameraPosition.target && !(cameraMovedFlag || updatePosition))
                        Analytics.trackEvent("TripPlanHomeMapPan")
                }
                previousCameraPosition = map.cameraPosition
                reason = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
            }
        }
        map.setOnCameraMoveStartedListener{
            reason = it
            // The camera is captured at gesture start so the idle handler compares against the
            // position before the drag.
            zoomTracked = false
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                previousCameraPosition = map.cameraPosition
            }
        }
        // Zoom is logged at most once per gesture: the flag is reset at each move start and set on
        // the first frame whose zoom differs from the captured position.
        this.map!!.setOnCameraMoveListener {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && !zoomTracked &&
                map.cameraPosition.zoom != previousCameraPosition.zoom) {
                zoomTracked = true
                Analytics.trackEvent("TripPlanningHomeZoom")
            }
        }
    }

    private fun getLocationPermission() {
        Log.d(TAG, "getLocationPermission: getting location permissions")
        initMap()
    }

    private fun initMap() {
        Log.d(TAG, "initMap: initializing map")
        // The SupportMapFragment must be a child with id map in fragment_map, or the !! throws;
        // getMapAsync later calls onMapReady.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    private fun getDeviceLocation() {
        Log.d(TAG, "getDeviceLocation: getting the devices current location")
        // A new client is fetched on every call and stored in the field.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        try {
            // lastLocation returns the cached fix and can yield null when none exists, in which
            // case the camera does not move and no stops load.
            mFusedLocationProviderClient!!.lastLocation.addOnCompleteListener(object : OnCompleteListener<Location?> {
                override fun onComplete(task: Task<Location?>) {
                    if (task.isSuccessful) {
                        Log.d(TAG, "onComplete: found location!")
                        val currentLocation: Location? = task.result
                        if (currentLocation != null) {
                            // Zoom 15 with the my_location title, so moveCamera adds no marker for
                            // the device position.
                            context?.getString(R.string.my_location)?.let {
                                moveCamera(15f,
                                    LatLng(
                                        currentLocation.latitude,
                                        currentLocation.longitude
                                    ), it
                                )
                            }
                            //Show Near by bus stops
                            getNearByStops(currentLocation)
                        }
                    } else {
                        Log.d(TAG, "onComplete: current location is null")
                    }
                }
            })
        } catch (e: SecurityException) {
            Log.e(TAG, "getDeviceLocation: SecurityException: " + e.message)
        }
    }

    /**
     * Jumps without animation; a marker is added only when the title differs from the my_location
     * string, e.g. a place name.
     */
    private fun moveCamera(zoom: Float, latLng: LatLng, title: String) {
        Log.d(
            TAG, "moveCamera: moving the camera to: lat: "
                    + latLng.latitude + ", lng: " + latLng.longitude
        )
        map!!.moveCamera(
            CameraUpdateFactory
                .newLatLngZoom(
                    latLng,
                    zoom
                )
        )
        if (title != getString(R.string.my_location)) {
            val options = MarkerOptions()
                .position(latLng)
                .title(title)
            map!!.addMarker(options)
        }
    }

    private fun setStartingAddress(mMap: GoogleMap) {
        if (activity != null) {
            val lat = mMap.cameraPosition.target.latitude
            val lang = mMap.cameraPosition.target.longitude
            Log.d(TAG + "LAT_LONG", lat.toString() + lang)
            getAddress(lat, lang)
        }
    }

    private fun getAddress(lat: Double, lng: Double) {
        // Uses the device's default locale for address text.
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        try {
            // API 33+ uses the listener overload. Older levels call the blocking overload on a
            // background thread. Geocoder failures such as IOException are caught and only logged,
            // leaving the source stop unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Asks for at most one result.
                geocoder.getFromLocation(lat, lng, 1
                ) { addresses ->
                    processAddresses(lng, lat, addresses)
                }
            } else {
                // Below API 33 the blocking lookup runs on a plain thread, so processAddresses and
                // the AppUtils write happen off the main thread.
                Thread {
                    try {
                        val addresses = geocoder.getFromLocation(lat, lng, 1)
                        processAddresses(lng, lat, addresses)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes longitude before latitude, matching the order passed to Stops; a null or empty list
     * leaves the source stop unchanged.
     */
    private fun processAddresses(lng: Double, lat: Double, addresses: MutableList<Address>?) {
        if (addresses == null)
            return

        if (!addresses.isEmpty()) {
            // The first result's first address line becomes the source stop's label; featureName
            // is only logged.
            val textAddress = addresses[0].getAddressLine(0)
            val featureName = addresses[0].featureName

            // Overwrites the shared source stop on every successful lookup, so it tracks the most
            // recent camera centre.
            AppUtils.sourceStops = Stops(
                textAddress, "1", "1", lng, lat,
                0, 1, 1, 1, 1)

            Log.d("${TAG}Pointer Address", "$textAddress,$featureName,$lat,$lng")
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEvent("TripPlanningHome")
        // The settings prompt is considered only after the host records a location click and fine
        // location is still not granted.
        if ((getActivity() as GFHomeActivity ).isLocationFragmentClicked) {
            val responseCode =
                ActivityCompat.checkSelfPermission(getActivity() as GFHomeActivity , Manifest.permission.ACCESS_FINE_LOCATION)
            if (responseCode != PackageManager.PERMISSION_GRANTED) {
                displayAlertForMakeSettings()
            }
        }
    }

    private fun displayAlertForMakeSettings() {
        // The prompt appears only when the "denied" preference reads "1"; otherwise nothing is
        // shown.
        if (AppPreferences.readData(requireActivity(), "denied") == "1") {
            val context: Context = (getActivity() as GFHomeActivity )

            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.location_service_title))
            builder.setMessage(getString(R.string.location_service_message))
            builder.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which -> //Action to take if user's choice is "NO"
                dialog.dismiss()
            })
            builder.setPositiveButton(getString(R.string.settings), DialogInterface.OnClickListener { dialog, which -> //Action to take if user's choice is "Yes"
                dialog.dismiss()
                goToSettings()
            })
            builder.show()
        }
    }

    private fun goToSettings() {
        if (getActivity() != null) {
            // Opens this app's details page in system settings, where the user can grant the
            // permission.
            val myAppSettings = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + (getActivity() as GFHomeActivity).packageName)
            )
            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT)
            myAppSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(myAppSettings)
        }
    }

    override fun onMarkerClick(p0: Marker): Boolean {
        return false
    }

    companion object{
        /**
         * The fully qualified class name, used as the log tag and as a prefix for other tags.
         */
        val TAG = GFHomeFragment::class.java.name
    }

    private fun getNearByStops(currentLocation: Location) {
        // Starts the load, then filters every emission around the location given here, not the
        // current camera centre; the list is also cached for later camera-idle filtering.
        viewModel.loadRtaStops()
        try {
            // Bound to the view lifecycle, so the observer stops when the view is destroyed.
            viewModel.allStopsLiveData.observe(getViewLifecycleOwner(), Observer { stopList ->
                Log.d("DATA", stopList.toString())

                allStopList = stopList
                showNearBusStops(currentLocation,stopList)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A linear scan over all stops. For example, a stop 500 m from the centre is kept, while one
     * 900 m away is dropped, since the limit is 804.672 m.
     */
    private fun showNearBusStops(currentLocation: Location, allStopList: List<Stop>?) {
        val nearByStops = ArrayList<Stop>()
        for (stop in allStopList!!) {
            val stopLocation = Location("gps")
            stopLocation.latitude = stop.lat
            stopLocation.longitude = stop.lon

            if (currentLocation.distanceTo(stopLocation) <= PROXIMITYRADIUS) {
                //Show near by bus stops
                nearByStops.add(stop)
            }
        }
        addStopMarkers(map, nearByStops)
    }

    private fun addStopMarkers(googleMap: GoogleMap, nearByStops: ArrayList<Stop>?) {
        // A stop that stays near keeps its marker, so a tapped stop keeps its info window.
        val kept = stopMarkers.filter { marker -> nearByStops.orEmpty().any { it == marker?.tag } }
        // Markers whose stop is no longer near are removed from the map before being dropped from
        // the list.
        stopMarkers.minus(kept).forEach { it?.remove() }
        stopMarkers.retainAll(kept)
        // An alias of stopMarkers, not a copy, so new markers go straight into the field.
        var markers = stopMarkers
        nearByStops?.let {
            for (i in 0 until nearByStops.size) {
                // Skips stops that already have a marker; since each new marker joins the list at
                // once, a stop listed twice still gets only one marker.
                if (markers.any { it?.tag == nearByStops[i] }) continue
                val marker = googleMap.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            nearByStops[i].lat,
                            nearByStops[i].lon
                        )
                    )
                        .title(nearByStops[i].name)
                        .snippet(nearByStops[i].code)
                )

                // Set again for each new marker; every call installs a new
                // CustomInfoWindowForGoogleMap built on the host activity.
                googleMap.setInfoWindowAdapter(CustomInfoWindowForGoogleMap(requireActivity()))
                marker?.tag = nearByStops[i]
                markers.add(marker)
            }
        }

        // Tapping an info window opens that stop's details, passing the tagged Stop as the
        // parcelable "INTENT_DATA"; when offline the tap does nothing.
        googleMap.setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener { marker ->
            var busStop = marker.tag as Stop

            val bundle = Bundle()
            bundle.putParcelable("INTENT_DATA", busStop)

            val stopDetailsFragment: Fragment = StopDetailsFragment()
            stopDetailsFragment.setArguments(bundle)
            if (Utilities.isOnline(requireContext()))
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, stopDetailsFragment)
                    .addToBackStack(null)
                    .commit()
        })
    }
}

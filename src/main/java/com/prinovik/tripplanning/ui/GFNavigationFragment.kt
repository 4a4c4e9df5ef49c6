/*
 * Lets the user choose a trip's starting point and destination, then opens
 * GFNavigateTimingsFragments. A choice can come from typing into one of two autocomplete fields
 * backed by Google Places predictions, from tapping a recent trip, or from tapping the saved home,
 * work or school address. Each choice is posted to one of two LiveData holders, whose observers
 * copy it into AppUtils.sourceStops or AppUtils.destinationStop and, when updateNeeded is set,
 * into the matching text field. addersType records which field was touched or edited last and
 * decides which side a saved-address tap fills. A chosen prediction is first stored with zero
 * coordinates, then replaced by fetchPlace's result, or given Geocoder coordinates if that fetch
 * fails.
 */
package com.prinovik.tripplanning.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.AppUtils
import com.prinovik.listeners.ItemSelectedListener
import com.prinovik.tripplanning.dataadapters.OnPlaceSelection
import com.prinovik.tripplanning.dataadapters.PlacesAdapter
import com.prinovik.tripplanning.dataadapters.RecentListsAdapter
import com.prinovik.tripplanning.models.Stops
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.EMOJI_FILTER
import com.prinovik.utils.MyLog
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.microsoft.appcenter.analytics.Analytics
import org.zalvino.iride.R
import java.io.IOException
import java.util.Locale

class GFNavigationFragment : TaggedFragment(), ItemSelectedListener, OnPlaceSelection {

    /**
     * Holds the currently chosen starting stop; the observer in onViewCreated copies each non-null
     * value into AppUtils.sourceStops and, when updateNeeded is set, into the source field.
     */
    private val sourceStopsLiveData: MutableLiveData<Stops> = MutableLiveData()
    /**
     * Holds the chosen destination stop and feeds AppUtils.destinationStop and the destination
     * field the same way as sourceStopsLiveData.
     */
    private val destinationStopsLiveData: MutableLiveData<Stops> = MutableLiveData()

    /**
     * Either AppUtils.SOURCE or AppUtils.DESTINATION, set by taps, touches, edits and clear
     * buttons on the two fields; the home, work and school buttons read it to decide which side
     * they fill.
     */
    private var addersType = 0
    /**
     * homeStop, workStop and schoolStop are filled by updateAddress from the stored addresses and
     * stay null when no matching row exists, which makes their buttons show the no-saved-address
     * dialog.
     */
    private var homeStop: Stops? = null
    private var workStop: Stops? = null
    private var schoolStop: Stops? = null
    /**
     * Replaced by each prediction response and reset to an empty list after a selection or a
     * failed query, so the adapter built from it shows nothing.
     */
    private lateinit var searchResultList: List<AutocompletePrediction>
    private lateinit var placesAdapter: PlacesAdapter
    private var placesClient: PlacesClient? = null
    /**
     * Created lazily on the first non-empty keystroke, shared by every prediction request and by
     * the following fetchPlace, then cleared after that fetch succeeds or fails, so the next
     * search starts a new Places session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Stays null until getDeviceLocation's task yields a location; until then prediction requests
     * are built with this null value as their location restriction.
     */
    private var locationBound: RectangularBounds? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and with it the saved stops, the token and the bounds,
        // across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the layout is inflated, so it only loads saved addresses and seeds the
        // source LiveData; the value is delivered later, when the observer from onViewCreated
        // becomes active.
        updateAddress()
        return inflater.inflate(R.layout.fragment_recents, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as HideShowIconInterface?)?.showBackIcon()
        // Must be assigned before getDeviceLocation on the next line, since the field is lateinit.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        getDeviceLocation()
        handleSwitchSourceDestination()
        // The text watchers attached here send queries through placesClient, which stays null
        // until initPlacesSDK runs a few lines below; any edit before then sends no request.
        initAutoCompleteTextViewCalls()
        getRecentAddress()
        addKeyboardEvent()
        addSourceAndDestinationListener()
        addSavedAddressListener()
        initPlacesSDK()
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(getString(R.string.form_address))
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(getString(R.string.to_address))
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).filters = arrayOf(EMOJI_FILTER)
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).filters = arrayOf(EMOJI_FILTER)
        // LiveData hands the current value to a newly active observer, so a source stop posted
        // earlier by updateAddress or during a previous view reaches the field here.
        sourceStopsLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) setSourceAddress(it)
        })
        destinationStopsLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) setDestinationAddress(it)
        })

    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEvent("TripPlanningAddress")
    }

    private fun getRecentAddress() {
        if (activity != null) {
            val db = AppDatabase.getDatabase(requireActivity())
            if (db != null) {
                // Copies the DAO result into a mutable list so it can be reversed before display,
                // which puts the last stored trip first.
                var recentList = ArrayList(db.recentDAD().recentTrips)
                Log.d(TAG + "RECENT_LIST", recentList.size.toString())
                if (requireView().findViewById<ListView>(R.id.recent_list) != null) {
                    recentList.reverse()
                    var recentListsAdapter = RecentListsAdapter(recentList, requireActivity())
                    // This fragment receives the adapter's two-argument onClick(source,
                    // destination, position) when a recent trip is tapped.
                    recentListsAdapter.setOnItemClickListener(this)
                    requireView().findViewById<ListView>(R.id.recent_list).adapter = recentListsAdapter
                    // The list is made visible only when the database and the list view are
                    // present; otherwise it keeps the layout's visibility.
                    requireView().findViewById<ListView>(R.id.recent_list).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun addKeyboardEvent() {
        // Sets the keyboard action label on the source field, with IME_ACTION_NEXT as the id
        // reported to the editor-action listener.
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setImeActionLabel("GfRoute", EditorInfo.IME_ACTION_NEXT)
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).imeOptions = KeyEvent.KEYCODE_TAB
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setImeActionLabel("GfRoute", EditorInfo.IME_ACTION_DONE)
        // The last assignment wins, so the destination field ends with IME_ACTION_DONE, which is
        // the action its editor-action listener checks for.
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).imeOptions = EditorInfo.IME_ACTION_DONE
    }

    private fun addSavedAddressListener() {
        requireView().findViewById<View>(R.id.home_image).findViewById<TextView>(R.id.title).text = getString(R.string.home_title)
        requireView().findViewById<View>(R.id.school_image).findViewById<TextView>(R.id.title).text = getString(R.string.school_title)
        requireView().findViewById<View>(R.id.work_image).findViewById<TextView>(R.id.title).text = getString(R.string.work_title)
        requireView().findViewById<View>(R.id.home_image).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_home)
        requireView().findViewById<View>(R.id.school_image).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_school)
        requireView().findViewById<View>(R.id.work_image).findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_work)

        requireView().findViewById<View>(R.id.home_image).contentDescription = getString(R.string.home)
        requireView().findViewById<View>(R.id.school_image).contentDescription = getString(R.string.school)
        requireView().findViewById<View>(R.id.work_image).contentDescription = getString(R.string.work)

        // The inner if-else picks the side from addersType; the outer else runs only when no home
        // address was stored. Posting to the LiveData runs the matching observer, which stores the
        // stop globally and fills the field.
        requireView().findViewById<View>(R.id.home_image).setOnClickListener {
            if (homeStop != null) if (addersType == AppUtils.SOURCE) sourceStopsLiveData.value = homeStop
            else destinationStopsLiveData.value = homeStop
            else showNoSavedAddressDialog()
        }
        requireView().findViewById<View>(R.id.work_image).setOnClickListener {
            if (workStop != null) if (addersType == AppUtils.SOURCE) sourceStopsLiveData.value = workStop
            else destinationStopsLiveData.value = workStop
            else showNoSavedAddressDialog()
        }
        requireView().findViewById<View>(R.id.school_image).setOnClickListener {
            if (schoolStop != null) if (addersType == AppUtils.SOURCE) sourceStopsLiveData.value = schoolStop
            else destinationStopsLiveData.value = schoolStop
            else showNoSavedAddressDialog()
        }

        // Tapping anywhere in a field's surrounding layout moves focus into that field.
        requireView().findViewById<RelativeLayout>(R.id.src_layoout).setOnClickListener { requireView().findViewById<AutoCompleteTextView>(R.id.source_address).requestFocus() }
        requireView().findViewById<RelativeLayout>(R.id.dst_layout).setOnClickListener { requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).requestFocus() }
    }

    /**
     * Always updates the global destination. The visible text is rewritten only when updateNeeded
     * is set, so a stop posted while the user is typing does not overwrite their text.
     */
    private fun setDestinationAddress(stops: Stops) {
        AppUtils.destinationStop = stops
        if (stops.updateNeeded) {
            val destinationAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.dest_address)
            // setText fires the field's TextWatcher, so filling the field this way also starts a
            // prediction query for the new text.
            if (destinationAutoCompleteTextView != null) destinationAutoCompleteTextView.setText(stops.name)
        }
    }

    private fun setSourceAddress(stops: Stops) {
        AppUtils.sourceStops = stops
        if (stops.updateNeeded) {
            val sourceAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.source_address)
            if (sourceAutoCompleteTextView != null) sourceAutoCompleteTextView.setText(stops.name)
        }
    }

    private fun showNoSavedAddressDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle("Alert")
            .setMessage(resources.getString(R.string.no_saved_address_found))
            .setCancelable(false)
            .setNegativeButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }.create().show()
    }

    /**
     * Clicks and touches on a field both set addersType, so a saved-address button fills whichever
     * field was used last.
     */
    private fun addSourceAndDestinationListener() {
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setOnClickListener { addersType = AppUtils.SOURCE }
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setOnClickListener { addersType = AppUtils.DESTINATION }

        // Returning false leaves the touch unconsumed, so focus, cursor placement and the click
        // listener still run.
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setOnTouchListener { _, _ ->
            addersType = AppUtils.SOURCE
            false
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setOnTouchListener { _, _ ->
            addersType = AppUtils.DESTINATION
            false
        }
        AdaSupportHelper.increaseTouchArea(requireView().findViewById(R.id.x_remove_text), 100, 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById(R.id.d_remove_text), 100, 0, 0, 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById(R.id.search_switch_address), 100, 0, 0, 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById(R.id.source_address), 100, 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById(R.id.dest_address), 100, 0, 0, 100)

        // Clearing the source also clears AppUtils.sourceStops, so gotoTripPlannerFragment asks
        // for a new selection; the emptied text makes the watcher show the recent list again.
        requireView().findViewById<TextView>(R.id.x_remove_text).setOnClickListener {
            requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setText("")
            addersType = AppUtils.SOURCE
            AppUtils.sourceStops = null
        }
        requireView().findViewById<TextView>(R.id.d_remove_text).setOnClickListener {
            requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setText("")
            addersType = AppUtils.DESTINATION
            AppUtils.destinationStop = null
        }

        // onViewCreated calls this after initAutoCompleteTextViewCalls, and a view keeps a single
        // editor-action listener, so this one replaces the destination listener set there.
        // Returning true on DONE consumes the action.
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setOnEditorActionListener { _, actionId, _ ->
            if ((actionId == EditorInfo.IME_ACTION_DONE)) {
                gotoTripPlannerFragment()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Does nothing unless both fields hold text. It then requires both global stops to exist and
     * each field's text to equal its LiveData stop's name, ignoring case. The first check that
     * fails clears that field and shows the error alert. For example, a field edited to "Main St"
     * after "Main Street" was chosen fails the name check. Any exception is logged and the screen
     * stays put.
     */
    private fun gotoTripPlannerFragment() {
        try {
            if (requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.isNotEmpty()
                && requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.isNotEmpty()) {
                if (AppUtils.sourceStops == null) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setText("")
                    showAlert()
                    return
                }
                if (AppUtils.destinationStop == null) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setText("")
                    showAlert()
                    return
                }
                if (!requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.toString().equals(sourceStopsLiveData.value?.name, ignoreCase = true)) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setText("")
                    showAlert()
                    return
                }
                if (!requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.toString().equals(destinationStopsLiveData.value?.name, ignoreCase = true)) {
                    requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setText("")
                    showAlert()
                    return
                }
                // The timings screen replaces this one on the back stack, so Back returns here; it
                // reads the chosen stops from AppUtils.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, GFNavigateTimingsFragments())
                    .addToBackStack(null)
                    .commit()
                hideSoftKeyboard()
            }
        } catch (e: java.lang.Exception) {
            MyLog.d("GFNavigationFragment", e.toString())
        }
    }

    /**
     * Called when a recent trip is tapped; both arguments are cast to Stops, and a value of any
     * other type throws here.
     */
    override fun onClick(source: Any, destination: Any, position: Int) {
        AppUtils.sourceStops = source as Stops
        AppUtils.destinationStop = destination as Stops
        // Posting both values runs both observers, which rewrite the fields when each stop's
        // updateNeeded is set.
        sourceStopsLiveData.value = AppUtils.sourceStops
        destinationStopsLiveData.value = AppUtils.destinationStop
    }

    private fun initAutoCompleteTextViewCalls() {

        searchResultList = ArrayList()

        // One builder is shared by both fields, so the token, bounds and query set on it carry
        // over between builds; each build takes the latest query.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry("")
        val sourceAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.source_address)
        sourceAutoCompleteTextView.onChange { s ->
            addersType = AppUtils.SOURCE
            requireView().findViewById<ListView>(R.id.recent_list).visibility = View.GONE
            requireView().findViewById<ListView>(R.id.searchList).visibility = View.VISIBLE
            // A query is sent on every change that leaves text in the field, including changes
            // made through setText. The search list stays visible while text is present and the
            // recent list returns once the field is empty.
            if (s.isNotEmpty()) {
                if (sessionToken == null) sessionToken = AutocompleteSessionToken.newInstance()
                // Both fields use the same session token, so predictions typed into either field
                // and the fetchPlace that follows a selection share one Places session.
                request.setSessionToken(sessionToken)
                request.setLocationRestriction(locationBound)
                val result = request.setQuery(s).build()
                findAutocompletePredictions(result, AppUtils.SOURCE)
            }
            if (requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.isEmpty()) {
                requireView().findViewById<ListView>(R.id.recent_list).visibility = View.VISIBLE
                requireView().findViewById<ListView>(R.id.searchList).visibility = View.GONE
            }
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).onChange { s ->
            addersType = AppUtils.DESTINATION
            requireView().findViewById<ListView>(R.id.recent_list).visibility = View.GONE
            requireView().findViewById<ListView>(R.id.searchList).visibility = View.VISIBLE
            if (s.isNotEmpty()) {
                // Unlike the source branch, the token is put on the builder only when a new one is
                // created; otherwise the builder keeps the token it was last given.
                if (sessionToken == null) {
                    sessionToken = AutocompleteSessionToken.newInstance()
                    request.setSessionToken(sessionToken)
                }
                request.setLocationRestriction(locationBound)
                val result = request.setQuery(s).build()
                findAutocompletePredictions(result, AppUtils.DESTINATION)
            }

            if (requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.isEmpty()) {
                requireView().findViewById<ListView>(R.id.recent_list).visibility = View.VISIBLE
                requireView().findViewById<ListView>(R.id.searchList).visibility = View.GONE
            }
        }
        // Sets the starting visibility: the recent list shows unless both fields already hold
        // text.
        if (requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.isEmpty()
            || requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.isEmpty()) {
            requireView().findViewById<ListView>(R.id.recent_list).visibility = View.VISIBLE
            requireView().findViewById<ListView>(R.id.searchList).visibility = View.GONE
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.source_address).setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                addersType = AppUtils.SOURCE
            }
            false
        })
        requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                addersType = AppUtils.DESTINATION
            }
            false
        })
    }

    /**
     * Forwards only afterTextChanged, passing the field's full current text rather than the
     * changed range.
     */
    private fun AutoCompleteTextView.onChange(cb: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                cb(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun hideSoftKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<AutoCompleteTextView>(R.id.source_address).windowToken, 0)
        imm.hideSoftInputFromWindow(requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).windowToken, 0)
    }

    /**
     * Reads the chosen field's text and asks Geocoder for at most one match. On API 33 and newer
     * the asynchronous listener form is used; older releases run the blocking call on a new
     * thread. Either way the result is posted to the UI thread and handled by processAddresses.
     */
    private fun geoLocate(type: Int) {
        val address = if (type == AppUtils.SOURCE) {
            requireView().findViewById<AutoCompleteTextView>(R.id.source_address)?.text.toString()
        } else {
            requireView().findViewById<AutoCompleteTextView>(R.id.dest_address)?.text.toString()
        }
        if (activity != null) {
            val geocoder = Geocoder(requireActivity(), Locale.getDefault())
            var list: MutableList<Address>? = null
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocationName(address, 1) { found -> activity?.runOnUiThread { processAddresses(type, this, found) } }
                } else {
                    Thread {
                        try {
                            @Suppress("DEPRECATION") list = geocoder.getFromLocationName(address, 1)
                            activity?.runOnUiThread { processAddresses(type, this, list) }
                        } catch (e: IOException) {
                            // I/O failures on the background thread are caught here, since they
                            // cannot reach the outer catch block.
                            Log.e(TAG, "geoLocate: IOException: " + e.message)
                        }
                    }.start()
                }
            } catch (e: IOException) {
                Log.e(TAG, "geoLocate: IOException: " + e.message)
            }
        }

        (requireActivity() as BaseActivity).dismissProgressDialog()
    }

    /**
     * Uses only the first address and updates only the coordinates of the stop already in AppUtils
     * for that side; a null or empty list, or no stored stop, changes nothing. Reposting the same
     * object runs the observer again, which stores it back in AppUtils.
     */
    private fun processAddresses(type: Int, fragment: GFNavigationFragment, list: MutableList<Address>?) {
        if (list != null && list.isNotEmpty()) {
            val address: Address = list[0]
            if (type == AppUtils.SOURCE) {
                var stops = AppUtils.sourceStops
                if (stops != null){
                    stops.lat = address.latitude
                    stops.lon = address.longitude
                    fragment.sourceStopsLiveData.value = stops
                }
            } else {
                var stops = AppUtils.destinationStop
                if(stops != null) {
                    stops.lat = address.latitude
                    stops.lon = address.longitude
                    fragment.destinationStopsLiveData.value = stops
                }
            }
            Log.d(TAG, "geoLocate: found a location: $address")
        }
    }

    /**
     * The swap happens only when both fields hold text, both global stops exist and each field's
     * text matches its stop's name. If the text check fails nothing happens; if any of the first
     * checks fail, a dialog asks for both points.
     */
    private fun handleSwitchSourceDestination() {
        requireView().findViewById<ImageView>(R.id.search_switch_address).setOnClickListener {

            if (!requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.isNullOrEmpty()
                && !requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.isNullOrEmpty()
                && AppUtils.sourceStops != null && AppUtils.destinationStop != null
            ) {
                if (requireView().findViewById<AutoCompleteTextView>(R.id.source_address).text.toString().equals(sourceStopsLiveData.value?.name, ignoreCase = true)
                    && requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).text.toString().equals(destinationStopsLiveData.value?.name, ignoreCase = true)
                ) {
                    // Setting updateNeeded first makes both observers rewrite their fields with
                    // the swapped names.
                    sourceStopsLiveData.value?.updateNeeded = true
                    destinationStopsLiveData.value?.updateNeeded = true
                    var tempStops = sourceStopsLiveData.value
                    // setValue notifies active observers at once, so AppUtils.sourceStops already
                    // holds the old destination before the second assignment; tempStops keeps the
                    // old source for it.
                    sourceStopsLiveData.value = destinationStopsLiveData.value
                    destinationStopsLiveData.value = tempStops
                    requireView().findViewById<AutoCompleteTextView>(R.id.dest_address).isFocusable = true
                    openKeyboard()
                }
            } else {
                AlertDialog.Builder(activity)
                    .setTitle("Alert")
                    .setMessage("Please fill starting point and destination before swapping.")
                    .setNegativeButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }.create().show()
            }
        }
    }

    private fun updateAddress() {
        if (activity != null) {
            val db = AppDatabase.getDatabase(requireActivity())
            // The !! throws when getDatabase returns null, which aborts view creation.
            val storedAddresses = db!!.storedAddressDao().storedAddress
            val size = storedAddresses.size
            for (i in 0 until size) {
                val storedAddress = storedAddresses[i]
                // Stored stopId "1" becomes homeStop, "2" workStop and "3" schoolStop; rows with
                // any other id are skipped, and a later row with the same id replaces an earlier
                // one.
                when (storedAddresses[i].stopId) {
                    "1" -> {
                        homeStop = Stops(
                            storedAddress.name,
                            storedAddress.stopId,
                            storedAddress.stopCode,
                            storedAddress.lon,
                            storedAddress.lat,
                            storedAddress.arrival,
                            storedAddress.departure,
                            storedAddress.stopIndex,
                            storedAddress.stopSequence,
                            storedAddress.vertexType
                        )
                    }
                    "2" -> {
                        workStop = Stops(
                            storedAddress.name,
                            storedAddress.stopId,
                            storedAddress.stopCode,
                            storedAddress.lon,
                            storedAddress.lat,
                            storedAddress.arrival,
                            storedAddress.departure,
                            storedAddress.stopIndex,
                            storedAddress.stopSequence,
                            storedAddress.vertexType
                        )
                    }
                    "3" -> {
                        schoolStop = Stops(
                            storedAddress.name,
                            storedAddress.stopId,
                            storedAddress.stopCode,
                            storedAddress.lon,
                            storedAddress.lat,
                            storedAddress.arrival,
                            storedAddress.departure,
                            storedAddress.stopIndex,
                            storedAddress.stopSequence,
                            storedAddress.vertexType
                        )
                    }
                }
            }
            // Seeds the source LiveData with the global starting stop, which may be null; the
            // observer ignores null, so the source field then keeps its text.
            sourceStopsLiveData.value = AppUtils.sourceStops
        }
    }

    private fun initPlacesSDK() {
        searchResultList = ArrayList()
        placesAdapter = PlacesAdapter(requireActivity(), searchResultList, this)
        var apiKey = getString(R.string.googlemaps_key)
        // Uses the key saved in preferences unless it holds the "No_Data_Assigned" marker. A
        // missing context turns the read into the text "null", which the next check replaces with
        // the bundled key.
        if (context?.let { AppPreferences.readData(it, "GOOGLE_API_KEY") } != "No_Data_Assigned") {
            apiKey = context?.let { AppPreferences.readData(it, "GOOGLE_API_KEY") }.toString()
        }
        if (apiKey.isEmpty() || apiKey == "null") {
            apiKey = getString(R.string.googlemaps_key)
        }
        // Places may be initialized only once per process, so later fragments reuse the first key
        // and only create a new client.
        if (!Places.isInitialized()) {
            Places.initialize(requireActivity(), apiKey)
        }
        placesClient = Places.createClient(requireActivity())
    }

    /**
     * Results arrive asynchronously, so the isAdded checks prevent requireActivity and requireView
     * from throwing once the fragment has been removed. A fresh adapter is built with the side
     * type, so a tapped prediction is reported back to onPlaceSelected with the right field.
     */
    private fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest, type: Int) {
        MyLog.e("REQ", request.toString())
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            searchResultList = response.autocompletePredictions
            if (isAdded) {
                placesAdapter = PlacesAdapter(requireActivity(), searchResultList, this, type)
                requireView().findViewById<ListView>(R.id.searchList)?.adapter = placesAdapter
                placesAdapter.notifyDataSetChanged()
            }

        }?.addOnFailureListener { exception: Exception? ->
            if (exception is ApiException) {
                Log.e("exception", "Place not found: ${exception.statusCode}")
                searchResultList = ArrayList()
                if (isAdded) {
                    placesAdapter = PlacesAdapter(requireActivity(), searchResultList, this, type)
                    requireView().findViewById<ListView>(R.id.searchList)?.adapter = placesAdapter
                }
            }
        }
    }

    override fun onPlaceSelected(item: AutocompletePrediction, type: Int) {
        // Writing the prediction's full text into the field fires its TextWatcher, so another
        // prediction query is sent for that text.
        requireView().findViewById<AutoCompleteTextView>(if (type == AppUtils.SOURCE) R.id.source_address else R.id.dest_address).setText(item.getFullText(null))
        (activity as BaseActivity).showProgressDialog()
        if (type == AppUtils.SOURCE) {
            // A placeholder stop with the prediction's full text as its name and zero coordinates;
            // it lets the name check in gotoTripPlannerFragment pass right away and is the object
            // geoLocate fills if the fetch fails.
            sourceStopsLiveData.value = Stops(item.getFullText(null).toString(),
                item.placeId, "", 0.0, 0.0, 0L, 0L, 1, 1, 1)
        } else {
            destinationStopsLiveData.value = Stops(item.getFullText(null).toString(),
                item.placeId, "", 0.0, 0.0, 0L, 0L, 1, 1, 1)
        }
        // Empties the suggestion list so the picked prediction disappears from view.
        searchResultList = ArrayList()
        placesAdapter = PlacesAdapter(requireActivity(), searchResultList, this, type)
        requireView().findViewById<ListView>(R.id.searchList)?.adapter = placesAdapter
        fetchPlace(item, type)
    }

    /**
     * Asks for the place's id, name, address and coordinates using the current session token. On
     * success the side's stop is replaced with one named by the prediction's full text, which
     * keeps it equal to the field text. Missing values become an empty id or 0.0 coordinates.
     * Constructor order follows updateAddress: longitude comes before latitude.
     */
    private fun fetchPlace(item: AutocompletePrediction, type: Int) {
        val placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        // Construct a request object, passing the place ID and fields array.
        val fetchPlaceRequest: FetchPlaceRequest = FetchPlaceRequest.builder(item.placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()
        MyLog.e("REQ", fetchPlaceRequest.toString())
        placesClient?.fetchPlace(fetchPlaceRequest)?.addOnSuccessListener { response ->
            val place = response.place
            if (type == AppUtils.SOURCE) {
                sourceStopsLiveData.value = Stops(item.getFullText(null).toString(),
                    place.id ?: "", "", place.latLng?.longitude ?: 0.0,
                    place.latLng?.latitude ?: 0.0, 0, 0, 1, 1, 1, false)
            } else {
                destinationStopsLiveData.value = Stops(item.getFullText(null).toString(),
                    place.id ?: "", "", place.latLng?.longitude ?: 0.0,
                    place.latLng?.latitude ?: 0.0, 0L, 0L, 1, 1, 1, false)
            }
            (activity as? BaseActivity)?.dismissProgressDialog()
            sessionToken = null
        }?.addOnFailureListener {
            // On failure, coordinates come from Geocoder instead, but only while the fragment is
            // still attached, because geoLocate needs its view and activity.
            if (isAdded) geoLocate(type)
            // The token is cleared on both outcomes, so the next keystroke starts a new session.
            sessionToken = null
        }
    }

    private fun openKeyboard() {
        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED asks the input method to show even without an explicit user request; any
            // failure is printed and ignored.
            imm.showSoftInput(requireView().findViewById(R.id.dest_address), InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * show alert
     */
    private fun showAlert() {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity()).setTitle(getString(R.string.error))
            .setMessage(resources.getString(R.string.select_source_and_destination))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * No permission check is made here; a SecurityException from the location client is caught and
     * logged below.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceLocation() {
        Log.d(GFHomeFragment.TAG, "getDeviceLocation: getting the devices current location")

        try {
            // lastLocation can succeed with a null result when no recent fix exists, which leaves
            // locationBound null.
            val location = fusedLocationClient.lastLocation
            location.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(GFHomeFragment.TAG, "onComplete: found location!")
                    if (task.result != null) {
                        val tempLocation = task.result as Location
                        // 50000 metres gives a box reaching 50 km north, south, east and west of
                        // the device.
                        locationBound = setBounds(tempLocation, 50000)
                    }
                } else {
                    Log.d(GFHomeFragment.TAG, "onComplete: current location is null")
                }
            }
        } catch (e: SecurityException) {
            Log.e(GFHomeFragment.TAG, "getDeviceLocation: SecurityException: " + e.message)
        }
    }

    /**
     * Turns a distance into degree offsets using a fixed length of about 110.57 km per degree of
     * latitude, and the same scaled by cos(latitude) for longitude. At 60° latitude, cos is 0.5,
     * so a longitude degree is about 55.29 km. For 50000 m the offsets come to about 0.452° of
     * latitude and about 0.904° of longitude, each added to and subtracted from the centre.
     */
    private fun setBounds(userLatLng: Location, mDistanceInMeters: Int): RectangularBounds {

        val latRadian = Math.toRadians(userLatLng.latitude)
        val degLatKm = 110.574235
        val degLongKm = 110.572833 * kotlin.math.cos(latRadian)
        val deltaLat = mDistanceInMeters / 1000.0 / degLatKm
        val deltaLong = mDistanceInMeters / 1000.0 / degLongKm
        val minLat: Double = userLatLng.latitude - deltaLat
        val minLong: Double = userLatLng.longitude - deltaLong
        val maxLat: Double = userLatLng.latitude + deltaLat
        val maxLong: Double = userLatLng.longitude + deltaLong

        Log.d(TAG, "Min: $minLat,$minLong")
        Log.d(TAG, "Max: $maxLat,$maxLong")
        return RectangularBounds.newInstance(LatLng(minLat, minLong), LatLng(maxLat, maxLong))
    }

    override fun onClick(data: Any, position: Int) {
    }

    companion object {
        var TAG = GFNavigationFragment::class.java.simpleName
    }
}

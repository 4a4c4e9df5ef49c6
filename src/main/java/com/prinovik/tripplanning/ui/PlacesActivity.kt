/*
 * Lets the user pick an address for the slot given by the ADDRESS_ID extra and stores it as a
 * StoredAddressObject. Typed text drives Places autocomplete predictions, which are shown in a
 * separate list. Choosing a prediction fetches the place details, and when that fetch fails the
 * typed text is geocoded instead. The current-location button reverse-geocodes the device's last
 * known position. Each path ends by setting lStop, the pending stop, which the save button copies
 * into the database before closing the screen.
 */
package com.prinovik.tripplanning.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.AppUtils
import com.prinovik.tripplanning.dataadapters.OnPlaceSelection
import com.prinovik.tripplanning.dataadapters.PlacesAdapter
import com.prinovik.tripplanning.models.Stops
import com.prinovik.tripplanning.models.StoredAddressObject
import com.prinovik.utils.AppPreferences
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import org.zalvino.iride.R
import java.io.IOException
import java.util.Locale

/**
 * Receives prediction taps from PlacesAdapter, which gets this activity as its OnPlaceSelection
 * listener.
 */
class PlacesActivity : BaseActivity(), OnPlaceSelection {
    private val TAG = javaClass.simpleName
    /**
     * Created lazily on the first non-empty keystroke and shared by every prediction request and
     * the following fetchPlace call. fetchPlace clears it on success or failure, so the next
     * typing opens a new session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    private lateinit var searchResultList: List<AutocompletePrediction>
    private lateinit var placesClient: PlacesClient
     private lateinit var autoCompleteTextView: AutoCompleteTextView
    /**
     * setText fires the text watcher installed in initAutoCompleteTextView, so a prediction
     * request for the full text is also sent.
     */
    override fun onPlaceSelected(item: AutocompletePrediction, type: Int) {
        autoCompleteTextView.setText(item.getFullText(null))
        // The dialog is dismissed in fetchPlace's success listener or at the end of getLatLon on
        // failure.
        showProgressDialog()
        fetchPlace(item)
    }

    private fun fetchPlace(item: AutocompletePrediction) {
        // Only these four fields are requested, and the success handler reads nothing else from
        // the Place.
        val placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val fetchPlaceRequest: FetchPlaceRequest =
            FetchPlaceRequest.builder(item.placeId, placeFields).setSessionToken(sessionToken).build()
        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                val place: Place = response.place
                sessionToken = null
                // Missing values fall back to "" or 0.0, so a place returned without coordinates
                // is kept at 0.0/0.0.
                lStop = Stops(
                    place.address ?: "",
                    place.id ?: "",
                    "",
                    place.latLng?.longitude ?: 0.0,
                    place.latLng?.latitude ?: 0.0,
                    0L,
                    0L,
                    1,
                    1,
                    1)
                dismissProgressDialog()
            }.addOnFailureListener {
                // The fallback stop takes its name and id from the prediction and starts at
                // 0.0/0.0. getLatLon then replaces the coordinates by geocoding the text placed in
                // the field by onPlaceSelected.
                lStop = Stops(item.getFullText(null).toString(), item.placeId, "", 0.0, 0.0, 0L, 0L, 1, 1, 1)
                getLatLon()
                sessionToken = null
            }
    }

    private lateinit var placesAdapter: PlacesAdapter
    /**
     * Pending stop awaiting save. Null means nothing to save. It is set by fetchPlace or
     * processLocationAddresses and cleared by the remove button.
     */
    private var lStop : Stops? = null

    /**
     * Forward-geocodes the field's text, taking at most one result, and hands it to
     * processAddresses on the UI thread. The progress dialog is dismissed as soon as the lookup
     * starts, so lStop can still hold 0.0 coordinates until processAddresses runs.
     */
    private fun getLatLon() {
        val geocoder = Geocoder(this, Locale.getDefault())
        try {
            // From API 33 the geocoder result arrives in a callback, so processAddresses may run
            // after this method returns. Below 33 the blocking lookup runs on a background thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocationName(autoCompleteTextView.text.toString(), 1) { addresses -> runOnUiThread { processAddresses(addresses) } }
            } else {
                // The text is read on the UI thread before the worker starts, because views are
                // touched only from the UI thread.
                val name = autoCompleteTextView.text.toString()
                Thread {
                    try {
                        val addresses = geocoder.getFromLocationName(name, 1)
                        runOnUiThread { processAddresses(addresses) }
                    } catch (e: IOException) {
                        Log.e(TAG, "geoLocate: IOException: " + e.message )
                    }
                }.start()
            }
        } catch (e: IOException) {
            Log.e(TAG, "geoLocate: IOException: " + e.message )
        }
        dismissProgressDialog()
    }


    /**
     * Only the first result is used. A null or empty list leaves the earlier coordinates in place.
     * The safe calls skip the update if the remove button cleared lStop in the meantime.
     */
    private fun processAddresses(list: List<Address>?) {
        if (!list.isNullOrEmpty()) {
            val address = list[0]
            this.lStop?.lon = address.longitude
            this.lStop?.let {
                it.lat = address.latitude
            }
            Log.d(TAG, "geoLocate: found a location: $address")
        }
    }

    private var addressType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gfedit_address)
        // A missing extra gives 0. A value that matches none of the AppUtils constants leaves the
        // layout's own hint and title.
        addressType = intent.getIntExtra("ADDRESS_ID", 0)
        setHints(addressType)
        addOnClickListeners()
        initPlacesSDK()

    }

    override fun logActivityName(): String {
        return this::class.java.simpleName
    }

    override fun onCreatePane(): TaggedFragment? {
        return null
    }

    private fun initPlacesSDK() {
        searchResultList = arrayListOf()
        placesAdapter = PlacesAdapter(this, searchResultList, this)
        // A stored key takes precedence over the bundled one
        var grouteApi = getString(R.string.googlemaps_key)
        if (AppPreferences.readData(this, "GOOGLE_API_KEY") != "No_Data_Assigned") {
            grouteApi = AppPreferences.readData(this, "GOOGLE_API_KEY")
        }
        // An empty stored key, or the literal text "null", falls back to the bundled key.
        if (grouteApi.isEmpty() || grouteApi == "null") {
            grouteApi = getString(R.string.googlemaps_key)
        }
        // Initialization happens once per process. If Places is already initialized, the key
        // chosen above is not applied.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, grouteApi)
        }
        // placesClient must exist before the text watcher is added, because the watcher's callback
        // calls it.
        placesClient = Places.createClient(this)
        initAutoCompleteTextView()
    }

    private fun initAutoCompleteTextView() {
        autoCompleteTextView = findViewById(R.id.store_address)
        autoCompleteTextView.threshold = 1
        // One builder is reused for every keystroke. Each build takes the current query and
        // session token.
        val builder = FindAutocompletePredictionsRequest.builder()
            .setCountry("")
        autoCompleteTextView.onChange { str: String ->
            if (str.isNotEmpty()) {
                if (sessionToken == null) {
                    sessionToken = AutocompleteSessionToken.newInstance()
                }
                builder.setSessionToken(sessionToken)
                val request = builder.setQuery(str).build()
                findAutocompletePredictions(request)
            }
        }
    }

    /**
     * Reports the complete text after every edit, including programmatic setText calls.
     */
    private fun AutoCompleteTextView.onChange(cb: (str: String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                cb(s.toString())
            }
        })
    }

    private fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest) {
        placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            for (prediction in response.autocompletePredictions) {
                Log.i("RESPONSE", prediction.placeId)
                Log.i("RESPONSE", prediction.getPrimaryText(null).toString())
            }
            // Each response replaces the list and builds a new adapter, which is attached to
            // searchList.
            searchResultList = response.autocompletePredictions
            placesAdapter = PlacesAdapter(this, searchResultList, this)
            val listView: ListView = findViewById(R.id.searchList)
            listView.adapter = placesAdapter
            placesAdapter.notifyDataSetChanged()
        }.addOnFailureListener { exception: Exception? ->
            if (exception is ApiException) {
                Log.e("exception", "Place not found: " + exception.statusCode)
                searchResultList = arrayListOf()
                placesAdapter = PlacesAdapter(this, searchResultList, this)
                findViewById<ListView>(R.id.searchList).adapter = placesAdapter
                placesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Sets the field hint and page title to match the address slot chosen by the caller.
     */
    private fun setHints(i: Int) {
        when (i) {
            AppUtils.HOME_ADDRESS -> {
                findViewById<AutoCompleteTextView>(R.id.store_address).hint = getString(R.string.enter_home_address)
                findViewById<TextView>(R.id.tittle_page).text = getString(R.string.home_address)
            }
            AppUtils.WORK_ADDRESS -> {
                findViewById<AutoCompleteTextView>(R.id.store_address).hint = getString(R.string.enter_work_address)
                findViewById<TextView>(R.id.tittle_page).text = getString(R.string.work_address)
            }
            AppUtils.SCHOOL_ADDRESS -> {
                findViewById<AutoCompleteTextView>(R.id.store_address).hint = getString(R.string.enter_school_address)
                findViewById<TextView>(R.id.tittle_page).text = getString(R.string.school_address)
            }
        }
    }

    /**
     * Copies the stop into a StoredAddressObject whose stopId is the address type as text, for
     * example "2" for type 2. Null coordinates become 0.0. The !! throws if getDatabase returns
     * null. The activity closes after the insert call returns.
     */
    private fun saveAddress(stops : Stops, i: Int) {
        val mStopObject = StoredAddressObject()
        mStopObject.stopId = i.toString()
        mStopObject.arrival = stops.arrival
        mStopObject.departure = stops.departure
        mStopObject.lat = stops.lat ?: 0.0
        mStopObject.lon = stops.lon ?: 0.0
        mStopObject.name = stops.name.toString()
        mStopObject.stopCode = stops.stopCode
        mStopObject.stopIndex = stops.stopIndex
        mStopObject.stopSequence = stops.stopSequence
        mStopObject.vertexType = stops.vertexType
        val mDatabase = AppDatabase.getDatabase(this)!!
        mDatabase.storedAddressDao().addAddress(mStopObject)
        finish()
    }

    private fun addOnClickListeners() {
        findViewById<TextView>(R.id.save_button).setOnClickListener { v ->
            if (lStop != null) {
                saveAddress(lStop!!, addressType)
            } else {
                Toast.makeText(this, getString(R.string.no_address_found), Toast.LENGTH_LONG).show()
            }
        }
        findViewById<TextView>(R.id.cancel_button).setOnClickListener { v ->
            finish()
        }
        // Only ACCESS_FINE_LOCATION is checked. No runtime permission request is made here; the
        // user is sent to the app settings instead.
        findViewById<RelativeLayout>(R.id.use_curentl_loc__layout).setOnClickListener { v ->
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission not granted, offer to open the app settings
                displayAlertForMakeSettings()
            } else {
                getDeviceLocation()
            }
        }
        findViewById<TextView>(R.id.x_remove_address).setOnClickListener { v ->
            findViewById<AutoCompleteTextView>(R.id.store_address).setText("")
            // Clearing the text fires the watcher with an empty string, which sends no request.
            lStop = null
        }
    }

    private fun displayAlertForMakeSettings() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.location_service_title))
            .setMessage(getString(R.string.location_service_message))
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, which -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.settings)) { dialog, which ->
                dialog.dismiss()
                goToSettings()
            }
            .show()
    }

    private fun goToSettings() {
        // Opens the system details page for this app's own package, where permissions can be
        // granted.
        val myIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        )
        myIntent.addCategory(Intent.CATEGORY_DEFAULT)
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(myIntent)
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Asks the fused provider for the last known location and reverse-geocodes it. The lookup is
     * asynchronous, so lStop is set later in processLocationAddresses.
     */
    private fun getDeviceLocation() {
        Log.d(GFHomeFragment.TAG, "getDeviceLocation: getting the devices current location")
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        try {
            val task : Task<Location> = fusedLocationClient.lastLocation
            task.addOnCompleteListener { task1 ->
                if (task1.isSuccessful) {
                    Log.d(GFHomeFragment.TAG, "onComplete: found location!")
                    // lastLocation can succeed with a null result when no fix is cached. In that
                    // case nothing is logged and lStop stays unchanged.
                    if (task1.result != null) {
                        val location: Location? = task1.result
                        getAddress(location!!.latitude, location.longitude)
                    }
                } else {
                    Log.d(TAG, "onComplete: current location is null")
                }
            }
        } catch (e: SecurityException) {
            // Raised if the location permission is missing when lastLocation is requested.
            Log.e(TAG, "getDeviceLocation: SecurityException: " + e.message)
        }
    }

    /**
     * Takes latitude first, while processLocationAddresses takes longitude first. The arguments
     * are swapped on purpose at both call sites below.
     */
    private fun getAddress(lat: Double, lon: Double) {
        val geocoder = Geocoder(this, Locale.getDefault())
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(lat, lon, 1) { addresses -> runOnUiThread { processLocationAddresses(lon, lat, addresses) } }
            } else {
                Thread {
                    try {
                        val list = geocoder.getFromLocation(lat, lon, 1)
                        runOnUiThread { processLocationAddresses(lon, lat,list) }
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
     * lon is the longitude and lat the latitude. They go into the same constructor positions that
     * fetchPlace uses for longitude and latitude.
     */
    private  fun processLocationAddresses( lon: Double, lat: Double, list: List<Address>?) {
        if (!list.isNullOrEmpty()) {
            // The first address line becomes the stop name. featureName is only logged.
            val puckerAddress = list[0].getAddressLine(0)
            val city: String? = list[0].featureName
            // With lat 45.0 and lon 9.0, this builds Stops(line, "1", "1", 9.0, 45.0, 0L, 1L, 1,
            // 1, 1). Unlike fetchPlace, it passes "1" in both text slots and 1L instead of 0L.
            this.lStop = Stops(puckerAddress, "1", "1", lon, lat , 0L, 1L, 1, 1, 1)
            // lStop is set before setText. setText then fires the watcher, but lStop keeps this
            // location-based stop unless a prediction is later picked.
            findViewById<AutoCompleteTextView>(R.id.store_address).setText(this.lStop!!.name)
            Log.d("Pointer Address", "$puckerAddress,$city,$lat,$lon")
        }
    }
}

/*
 * Shows a list of transit itineraries between the source and destination stops held in AppUtils,
 * fetched from a trip-planning service through Retrofit. onViewCreated reads both stops, labels
 * and enlarges the controls, requests plans through callTripPlanner, and wires up the option
 * buttons and the swap icon. A response goes to displayTripList, which keeps only itineraries that
 * have not started yet, stores them in tripList and shows them sorted by arrival. The option
 * buttons re-sort tripList through filterData, and a swap writes the reversed stops back to
 * AppUtils before requesting again. Both display paths end in displayCostAndEstTime, which fills
 * the summary from the first row.
 */
package com.prinovik.tripplanning.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.helpers.AppUtils
import com.prinovik.tripplanning.dataadapters.TripPlannerRecyclerAdapter
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.map.model.TripPlane.Plan.Itinerary
import com.prinovik.tripplanning.models.Default
import com.prinovik.tripplanning.models.Stops
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DateUtil
import com.prinovik.utils.MyLog
import com.microsoft.appcenter.analytics.Analytics
import org.zalvino.iride.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most methods call requireView, so they are only reached while the fragment's view exists; the
 * source and dest fields are this screen's copy of the stops shared through AppUtils.
 */
class GFNavigateTimingsFragments : TaggedFragment() {
    var source: Stops? = null
    private var dest: Stops? = null
    /**
     * Unsorted future itineraries from the latest usable response; filterData re-sorts this list
     * and does nothing while it is empty.
     */
    private var tripList = ArrayList<Itinerary>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_trip_planner_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        source = AppUtils.sourceStops
        dest = AppUtils.destinationStop
        // A null stop yields "null,null", because toString on a null receiver gives "null"; a stop
        // at lat 45.07, lon 7.68 yields "45.07,7.68".
        val fromPlace: String = source?.lat.toString() + "," + source?.lon
        val toPlace: String = dest?.lat.toString() + "," + dest?.lon

        requireView().findViewById<TextView>(R.id.trip_source_address)?.setText(source?.name)
        requireView().findViewById<TextView>(R.id.trip_destination_addres)?.setText(dest?.name)

        val estimatedArrival = getString(R.string.estimated_arrival)
        // The delegate makes accessibility services read the resource string instead of the
        // label's own text.
        requireView().findViewById<TextView>(R.id.estimateArrivalText)
                .accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(estimatedArrival)

        val estimatedCost = getString(R.string.estimated_cost)
        requireView().findViewById<TextView>(R.id.estimatedCostText)
                .accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(estimatedCost)

        val transitMode = getString(R.string.transit_mode_options)
        requireView().findViewById<TextView>(R.id.transit_mode)
                .accessibilityDelegate = AdaSupportHelper.setCustomContentDescription(transitMode)

        // Passes 100 as the extra top and bottom to each small control so it is easier to tap.
        AdaSupportHelper.increaseTouchArea(requireView().findViewById<ImageView>(R.id.switch_address), top = 100, bottom = 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById<Button>(R.id.fast_option), top = 100, bottom = 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById<Button>(R.id.cheapest_option), top = 100, bottom = 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById<Button>(R.id.transfers_option), top = 100, bottom = 100)
        AdaSupportHelper.increaseTouchArea(requireView().findViewById<Button>(R.id.minwalk_option), top = 100, bottom = 100)


        // The request is sent before the listeners are attached, so a button tapped before the
        // reply only changes styling, because tripList is still empty.
        hideSoftKeyboard()
        callTripPlanner(fromPlace, toPlace)
        addOptionsClickListener()
        handleSwitchSourceDestination()

        // Starting to drag the result list closes any open keyboard.
        requireView().findViewById<RecyclerView>(R.id.trip_planner_listview).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AppUtils.hideKeyboard(activity)
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Records an analytics event on every resume, not only on first display.
        Analytics.trackEvent("TripPlanningTrips")
    }

    private fun handleSwitchSourceDestination() {
        requireView().findViewById<ImageView>(R.id.switch_address).setOnClickListener {
            // With either stop missing the tap does nothing, so the pair is never half-swapped.
            if (source != null && dest != null) {
                val temp: Stops? = source
                source = dest
                dest = temp
                // Writing back to AppUtils keeps the shared stops in step with this screen after
                // the swap.
                AppUtils.sourceStops = source
                AppUtils.destinationStop = dest

                val fromPlace = source?.lat.toString() + "," + source?.lon
                val toPlace = dest?.lat.toString() + "," + dest?.lon
                requireView().findViewById<TextView>(R.id.trip_source_address).text = source?.name
                requireView().findViewById<TextView>(R.id.trip_destination_addres).text = dest?.name

                callTripPlanner(fromPlace, toPlace)
                // Marks the fast option as selected, because the new results are shown sorted by
                // endTime, the same order that option gives.
                handleOptionClicks(requireView().findViewById<Button>(R.id.fast_option),
                        requireView().findViewById<Button>(R.id.cheapest_option),
                        requireView().findViewById<Button>(R.id.transfers_option),
                        requireView().findViewById<Button>(R.id.minwalk_option))
            }
        }
    }

    /**
     * Keeps the soft keyboard hidden for the host window while this list is shown.
     */
    private fun hideSoftKeyboard() {
        if (activity != null) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /**
     * Each listener passes its own button first, which handleOptionClicks styles as selected, and
     * then re-sorts by that button's criterion.
     */
    private fun addOptionsClickListener() {
        requireView().findViewById<Button>(R.id.fast_option).setOnClickListener {
            handleOptionClicks(requireView().findViewById<Button>(R.id.fast_option), requireView().findViewById<Button>(R.id.cheapest_option), requireView().findViewById<Button>(R.id.transfers_option), requireView().findViewById<Button>(R.id.minwalk_option))
            filterData(requireView().findViewById<Button>(R.id.fast_option))
        }

        requireView().findViewById<Button>(R.id.cheapest_option).setOnClickListener {
            handleOptionClicks(requireView().findViewById<Button>(R.id.cheapest_option), requireView().findViewById<Button>(R.id.fast_option), requireView().findViewById<Button>(R.id.transfers_option), requireView().findViewById<Button>(R.id.minwalk_option))
            filterData(requireView().findViewById<Button>(R.id.cheapest_option))
        }

        requireView().findViewById<Button>(R.id.transfers_option).setOnClickListener {
            handleOptionClicks(requireView().findViewById<Button>(R.id.transfers_option), requireView().findViewById<Button>(R.id.cheapest_option), requireView().findViewById<Button>(R.id.fast_option), requireView().findViewById<Button>(R.id.minwalk_option))
            filterData(requireView().findViewById<Button>(R.id.transfers_option))
        }

        requireView().findViewById<Button>(R.id.minwalk_option).setOnClickListener {
            handleOptionClicks(requireView().findViewById<Button>(R.id.minwalk_option), requireView().findViewById<Button>(R.id.cheapest_option), requireView().findViewById<Button>(R.id.transfers_option), requireView().findViewById<Button>(R.id.fast_option))
            filterData(requireView().findViewById<Button>(R.id.minwalk_option))
        }
    }

    /**
     * The option is matched by comparing it with freshly looked-up buttons. compareBy places null
     * keys first, so walk distances 800, null and 300 sort as null, 300, 800. A button that
     * matches none leaves the unsorted order.
     */
    private fun filterData(option: TextView) {
        if (tripList.size > 0) {
            var sortedList: List<Itinerary> = tripList
            when (option) {
                requireView().findViewById<Button>(R.id.minwalk_option) ->
                    sortedList = tripList.sortedWith(compareBy { it.walkDistance?.toDouble() })
                requireView().findViewById<Button>(R.id.transfers_option) ->
                    sortedList = tripList.sortedWith(compareBy { it.transfers?.toDouble() })
                requireView().findViewById<Button>(R.id.fast_option) ->
                    sortedList = tripList.sortedBy { it.endTime }
                requireView().findViewById<Button>(R.id.cheapest_option) ->
                    sortedList = tripList.sortedWith(compareBy { it.cost })
            }

            if (activity != null) {
                // A new adapter and layout manager are created on every sort rather than updating
                // the old adapter.
                val adapter = TripPlannerRecyclerAdapter(ArrayList(sortedList), requireActivity())
                requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)?.layoutManager = LinearLayoutManager(activity!!)
                requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)?.adapter = adapter
                displayCostAndEstTime(ArrayList(sortedList))
            }
        }
    }

    /**
     * Shows the progress dialog, then sends two independent asynchronous requests; only the
     * trip-plan reply dismisses the dialog. The cast to BaseActivity throws if the host is a
     * different activity type.
     */
    private fun callTripPlanner(from: String, to: String) {
        if (activity != null) {
            (activity as BaseActivity).showProgressDialog()
            val client = RetrofitClient(requireActivity().application)
            client.initOTPHost()
            val tripPlanningsApi: GFAPIInterface = client.tripPlannerApi
            // The route map fits its camera once the router's default area is known.
            tripPlanningsApi.getDefault().enqueue(object : Callback<Default> {
                override fun onResponse(call: Call<Default>, response: Response<Default>?) {
                    // Stores whatever body arrives, so a reply without a body sets
                    // AppUtils.default to null; failures leave it unchanged.
                    AppUtils.default = response?.body()
                }

                override fun onFailure(call: Call<Default>, t: Throwable) {
                }
            })

            // The plan is requested for the current date and time from the device, with the
            // remaining query settings read from AppUtils.
            val call: Call<TripPlane> = tripPlanningsApi.getTripPlanners(getString(R.string.tenant),
                    AppUtils.format, DateUtil.getPresentDate(), AppUtils.viewbox, AppUtils.bounded, AppUtils.optimize,
                    AppUtils.showIntermediateStops, from, to, AppUtils.maxWalkDistance, DateUtil.getPresentTime(), 6)

            // Logs the full request URL for debugging.
            MyLog.d("Server Calls", call.request().url.toString())

            call.enqueue(object : Callback<TripPlane> {
                override fun onResponse(call: Call<TripPlane>, response: Response<TripPlane>?) {
                    var tripResponse: TripPlane?
                    if (response != null && response.body() != null) {
                        tripResponse = response.body() as TripPlane
                        MyLog.d("Server Calls", response.body().toString())

                        // The alert needs both the word "error" in the body's text and a non-null
                        // error field; the plan is still handled afterwards, so the alert and a
                        // list can both appear.
                        if (response.body().toString().contains("error") && tripResponse.error != null) {
                            displayNoRoutesAlert()
                        }
                        if (tripResponse.plan != null) {
                            MyLog.d("Server Calls", tripResponse.plan!!.itineraries.toString())
                            displayTripList(tripResponse)
                        }
                    }
                    // The dialog is dismissed whatever the reply held, but only while the fragment
                    // is still attached.
                    if (activity != null) {
                        (activity as BaseActivity).dismissProgressDialog()
                    }
                }

                // A network failure only closes the dialog, and the previous list stays on screen.
                override fun onFailure(call: Call<TripPlane>, t: Throwable) {
                    if (activity != null) {
                        (activity as BaseActivity).dismissProgressDialog()
                    }
                }
            })
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press Ok, which also leaves this screen.
     */
    private fun displayNoRoutesAlert() {
        if (activity != null) {
            val alertDialog = AlertDialog.Builder(requireActivity())
                    .setTitle("Alert")
                    .setMessage(resources.getString(R.string.unable_to_fetch_location))
                    .setCancelable(false)
                    .setNegativeButton("Ok") { dialog, _ ->
                        dialog.dismiss()
                        activity?.onBackPressed()
                    }.create()
            alertDialog.show()
        }
    }

    /**
     * Keeps itineraries whose startTime is later than now; at 10:00, trips starting at 09:55 and
     * 10:10 leave only the second. Each kept trip gets its regular fare cents copied into cost,
     * which the cheapest option sorts on.
     */
    private fun displayTripList(list: TripPlane) {
        val iterate: List<Itinerary>? = list.plan?.itineraries
        var adapter: TripPlannerRecyclerAdapter?
        val displayList = ArrayList<Itinerary>()

        iterate?.forEach {
            if (System.currentTimeMillis() < it.startTime) {
                it.cost = it.fare?.fare?.regular?.cents
                displayList.add(it)
            }
        }
        // tripList is replaced only when at least one trip remains and the view exists; otherwise
        // it keeps its earlier contents.
        if (displayList.size != 0 && activity != null && view != null) {
            tripList = ArrayList(displayList)
            val sortedList = displayList.sortedBy { it.endTime }
            adapter = TripPlannerRecyclerAdapter(ArrayList(sortedList), (requireActivity()))
            requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)?.layoutManager = LinearLayoutManager(requireActivity())
            requireView().findViewById<RecyclerView>(R.id.trip_planner_listview)?.adapter = adapter
            displayCostAndEstTime(ArrayList(sortedList))
        }
        // A null plan list, an empty one or one with only departed trips all end in the no-routes
        // alert.
        if (displayList.size == 0) {
            displayNoRoutesAlert()
        }
    }

    /**
     * All four buttons get the same text colour; only the first one gets the white background, so
     * callers pass the selected button first.
     */
    private fun handleOptionClicks(one: TextView, two: TextView, three: TextView, four: TextView) {
        if (activity != null) {
            one.setTextColor(ContextCompat.getColor(requireActivity(), R.color.reference_button))
            two.setTextColor(ContextCompat.getColor(requireActivity(), R.color.reference_button))
            three.setTextColor(ContextCompat.getColor(requireActivity(), R.color.reference_button))
            four.setTextColor(ContextCompat.getColor(requireActivity(), R.color.reference_button))

            one.setBackgroundResource(R.drawable.text_white_bg)
            two.setBackgroundResource(R.drawable.trip_planner_accent_background)
            three.setBackgroundResource(R.drawable.trip_planner_accent_background)
            four.setBackgroundResource(R.drawable.trip_planner_accent_background)
        }
    }

    /**
     * Reads list[0], so callers must pass a non-empty list; both callers check this first.
     */
    @SuppressLint("SetTextI18n")
    private fun displayCostAndEstTime(list: ArrayList<Itinerary>) {
        // The first row's end time is shown as the arrival, in upper case.
        val lastDestTime: String = DateUtil.getLongToTimeAmPm(list[0].endTime)
        requireView().findViewById<TextView>(R.id.est_time)?.text = lastDestTime.uppercase()

        if (list[0].legs.isNotEmpty()) {
            for (item in list[0].legs) {
                // Cost is shown only if some leg is a BUS leg; the fare comes from the whole
                // itinerary, so the loop stops after the first such leg.
                if (item.mode == "BUS") {
                    try {
                        val UNIT = 100f
                        // 250 cents divided by 100 gives 2.5; with the symbol "$" and 2 fraction
                        // digits the text becomes "$2.50". Null cents leave the old text
                        // untouched.
                        val decimalCents: Float? = list[0].fare?.fare?.regular?.cents?.div(UNIT)
                        decimalCents?.let {
                            requireView().findViewById<TextView>(R.id.cost_route)?.let { it ->
                                it.text = list[0].fare!!.fare!!.regular!!.currency.symbol + String.format("%." + list[0].fare!!.fare!!.regular!!.currency.defaultFractionDigits + "f", decimalCents)
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // Any failure while reading or formatting the fare shows a placeholder
                        // instead of a price.
                        requireView().findViewById<TextView>(R.id.cost_route)?.let {
                            it.text = "$--.--"
                        }
                    }
                    break
                }
            }
        }
    }
}

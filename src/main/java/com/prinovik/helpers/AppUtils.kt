/*
 * Holds shared mutable trip-planning state (chosen itinerary, its legs, source and destination
 * stops) and fixed settings in one companion object, plus small helpers callers use directly.
 * createMenuList turns stored preference flags and URLs into the side-menu entries, and
 * getRecentObjectFromRoute flattens a chosen itinerary into a RecentTripObject of JSON strings
 * with Gson. The remaining helpers give seconds until a departure, hide the keyboard and store the
 * device id. The state fields are plain vars with no locking, so readers see whatever value was
 * assigned last.
 */
package com.prinovik.helpers

import android.app.Activity
import android.content.Context
import android.location.Address
import android.view.inputmethod.InputMethodManager
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.models.Default
import com.prinovik.tripplanning.models.MenuObj
import com.prinovik.tripplanning.models.RecentTripObject
import com.prinovik.tripplanning.models.Stops
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import java.util.ArrayList
import java.util.UUID
import kotlin.math.roundToInt
import org.zalvino.iride.R

open class AppUtils {
    companion object {
        /**
         * These fields start null and nothing here sets or clears them; getRecentObjectFromRoute
         * takes same-named parameters and does not read them.
         */
        var mGoogleApiClient: GoogleApiClient? = null
        var itinerariesItem: TripPlane.Plan.Itinerary? = null
        var routemap: ArrayList<TripPlane.Plan.Itinerary.Leg>? = null
        var sourceStops: Stops? = null
        var destinationStop: Stops? = null
        var default: Default? = null
        const val DB_NAME = "zentalio"
        const val TABLE_NAME = "RECENT_TRIPS"
        const val TABLE_NAME_STORED_ADDRESS = "STORED_ADDRESS"
        internal const val TAG = "OTP"
        internal const val URL_ENCODING = "UTF-8"
        internal const val WALK = "WALK"
        internal const val BUS = "BUS"
        internal const val AVL = "AVL"
        const val CREATE_TYPE = "create_type"
        const val SPLASH_SCREEN = "splash_screen"
        const val ACTIVE_RIDE = "Active Ride"
        const val ACTIVE = "Active"
        const val HTTP_SOCKET_TIMEOUT = 15000
        const val HTTP_CONNECTION_TIMEOUT = 15000
        /**
         * Request options are kept as strings; format joins the WALK and BUS mode names with a
         * comma.
         */
        var format: String = "WALK,BUS"
        var viewbox: String = "false"
        var bounded: String = "false"
        var optimize: String = "QUICK"
        var showIntermediateStops: String = "true"
        var oAuthKEY: String = "YOUR_OAUTH_KEY"
        var maxWalkDistance = "1600"
        var stops: ArrayList<Stops> = ArrayList()
        const val ADDRESS_MAX_LINES_TO_SHOW = 5
        var address: Address? = null
        var SOURCE = 1
        var DESTINATION = 2
        const val HOME_ADDRESS = 1
        const val WORK_ADDRESS = 2
        const val SCHOOL_ADDRESS = 3
        const val LOGIN_ARGS = "args"
        const val LOGIN_FROM_TRIP = "login_from_trip"

        /**
         * Entries come out in a fixed order, and the list always has 4 to 9 of them: My passes,
         * Settings, Contact us and exactly one of Log in or Log out are always added. Each
         * optional feature entry appears when its enable flag is true or its URL preference holds
         * a real value. For example, enableRoutes false with androidRoutesUrl set still adds
         * Routes.
         */
        fun createMenuList(lContext: Context): ArrayList<MenuObj> {
            val MENU_OBJ = ArrayList<MenuObj>()

            val enableTripPlanning = AppPreferences.readDataBoolean(lContext, "enableTripPlanning")
            val androidTripPlanningUrL = AppPreferences.readData(lContext, "androidTripPlanningUrL")
            // Both the "No_Data_Assigned" sentinel and an empty string count as no URL.
            val isTripPlanningUrl = androidTripPlanningUrL != "No_Data_Assigned" && androidTripPlanningUrL.length > 0

            if (enableTripPlanning || isTripPlanningUrl) {
                MENU_OBJ.add(MenuObj(R.drawable.ic_trip_planning, lContext.getString(R.string.plan_trip)))
            }

            MENU_OBJ.add(MenuObj(R.drawable.pass_solid_white, lContext.getString(R.string.my_passes)))

            // Wallets needs a stored email, which also forces Log out at the end.
            if (DataPreference.readData(lContext, "email") != "No_Data_Assigned") {
                MENU_OBJ.add(MenuObj(R.drawable.ic_wallet, lContext.getString(R.string.wallets)))
            }

            val androidRealTimeAlertsUrl = AppPreferences.readData(lContext, "androidRealTimeAlertsUrl")
            val isRTAlert = AppPreferences.readDataBoolean(lContext, "enableRealTimeAlerts")
            val isRTAUrl= androidRealTimeAlertsUrl != "No_Data_Assigned" && androidRealTimeAlertsUrl.length > 0

            if (isRTAlert ||isRTAUrl) {
                MENU_OBJ.add(MenuObj(R.drawable.alert_white_solid, lContext.getString(R.string.alerts)))
            }
            val androidRoutesUrl= AppPreferences.readData(lContext, "androidRoutesUrl")
            val isRoutesEnabled = AppPreferences.readDataBoolean(lContext, "enableRoutes")
            val isRoutesUrl= androidRoutesUrl != "No_Data_Assigned" && androidRoutesUrl.length > 0
            if (isRoutesEnabled || isRoutesUrl) {
                MENU_OBJ.add(MenuObj(R.drawable.routes_menu_solid_white, lContext.getString(R.string.routes)))
            }
            val androidRealTimeArrivalsUrl= AppPreferences.readData(lContext, "androidRealTimeArrivalsUrl")
            val isRTA= Utilities.isRTAEnabled(lContext)
            val isRTAUrL = androidRealTimeArrivalsUrl != "No_Data_Assigned" && androidRealTimeArrivalsUrl.length > 0

            if (isRTA||isRTAUrL) {
                MENU_OBJ.add(MenuObj(R.drawable.ic_rta, lContext.getString(R.string.real_time_arrival)))
            }

            MENU_OBJ.add(MenuObj(R.drawable.settings_solid_white, lContext.getString(R.string.settings)))
            MENU_OBJ.add(MenuObj(R.drawable.phone_solid_white_menu, lContext.getString(R.string.contact_us)))

            // A stored walletId alone is enough to count as logged in.
            if (DataPreference.readData(lContext, "walletId") != "No_Data_Assigned" ||
                    DataPreference.readData(lContext, "email") != "No_Data_Assigned") {
                MENU_OBJ.add(MenuObj(R.drawable.logout_white_solid, lContext.getString(R.string.log_out)))
            } else {
                MENU_OBJ.add(MenuObj(R.drawable.login_menu_solid_white, lContext.getString(R.string.log_in)))
            }

            return MENU_OBJ
        }

        /**
         * Seconds from now until an epoch-millisecond time, negative once it has passed; the
         * division truncates toward zero, so 90,500 ms ahead gives 90 and 1,500 ms ago gives -1.
         */
        fun getTimeOffsetDifference(timeForDeparture: Long): Int {
            return ((timeForDeparture - System.currentTimeMillis()) / 1000).toInt()
        }


        /**
         * Needs non-null legs, sourceStops and destinationStop, or !! throws NullPointerException
         * partway through; the half-filled object is then discarded. Stops and fare are stored as
         * pretty-printed JSON text.
         */
        fun getRecentObjectFromRoute(itinerariesItem: TripPlane.Plan.Itinerary, sourceStops: Stops?, destinationStop: Stops?): RecentTripObject {
            val caheObject = RecentTripObject()
            val gson = GsonBuilder().setPrettyPrinting().create()
            caheObject.startAddress = gson.toJson(sourceStops).toString()
            caheObject.endingAddres = gson.toJson(destinationStop).toString()
            caheObject.fare = gson.toJson(itinerariesItem.fare).toString()


            val list = itinerariesItem.legs
            val jsonArray = JsonArray()
            // Each leg is first turned into a JSON string and then added, so legslist is a JSON
            // array of escaped strings, not of nested objects.
            for (i in list!!.indices)
                jsonArray.add(gson.toJson(list[i]))
            caheObject.legslist = (jsonArray.toString())
            caheObject.duration = (itinerariesItem.duration)
            // roundToInt rounds to the nearest Int and throws IllegalArgumentException if
            // elevationGained is NaN.
            caheObject.elevationGained = (itinerariesItem.elevationGained.roundToInt())
            caheObject.startTime = (itinerariesItem.startTime)
            caheObject.endTime = (itinerariesItem.endTime)
            caheObject.transitTime = (itinerariesItem.transitTime)
            // The key depends only on the two endpoints, concatenated with no separator, so
            // coordinates printed as 1.5, 2.25, 3.0 and 4.0 give "1.52.253.04.0", and different
            // routes between the same stops share a key.
            caheObject.uniqValue =("" + sourceStops!!.lat + sourceStops.lon + destinationStop!!.lat + destinationStop.lon)

            return caheObject
        }

        /**
         * Hides the soft keyboard from the activity's focused view, if any.
         */
        fun hideKeyboard(activity: Activity?) {
            // Returns early when the activity is null or no view has focus.
            val view = activity?.currentFocus ?: return
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Stores this device's id (the one wallets are bound to, from Utilities.getDeviceId) under
         * "deviceId" and returns it. apply() writes the value asynchronously.
         */
        fun getDeviceId(context: Context): String {
            // The stored copy is not read back here; every call overwrites it, and the return
            // value comes straight from Utilities.
            val sharedPref = context.getSharedPreferences("CooCoo", Context.MODE_PRIVATE)
            val deviceId = Utilities.getDeviceId(context)
            sharedPref.edit().putString("deviceId", deviceId).apply()
            MyLog.d("DeviceID ", ": $deviceId")
            return deviceId
        }
    }

}

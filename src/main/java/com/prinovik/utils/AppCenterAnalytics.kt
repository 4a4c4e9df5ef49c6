/*
 * Names the analytics events the app logs and maps a screen name to its event name. Callers use
 * the public constants as they stand, while every private one is only returned by
 * getAnalyticsEvent. That method returns a caller's explicit key unchanged. Otherwise it looks up
 * logActivityName in a fixed table of screen names and yields an empty string for a name it does
 * not know. Since the lookup compares plain strings, a name that differs from an entry by even one
 * character gets the empty string.
 */
package com.prinovik.utils

/**
 * App Center Analytics event names
 */
object AppCenterAnalytics {

    //Trip Planning
    const val TRIP_PLANNING_HOME = "TripPlanningHome"
    /**
     * Reached only when getAnalyticsEvent receives "GFRecentListFragment"; the other trip planning
     * names next to it are public.
     */
    private const val TRIP_PLANNING_RECENT_TRIPS = "TripPlanningRecentTrips"
    const val TRIP_PLANNING_ADDRESS = "TripPlanningAddress"
    const val TRIP_PLANNING_TRIPS = "TripPlanningTrips"
    const val TRIP_PLANNING_ITINERARY_STEPS = "TripPlanningItinerarySteps"
    const val TRIP_PLANNING_ITINERARY_DETAILS = "TripPlanningItineraryDetails"
    //Slide Menu
    const val SLIDE_MENU_LOGIN = "MenuLogin"
    //Alerts
    private const val ALERTS_LIST = "AlertsList"
    /**
     * Both alert events are private and are returned for "AlertInfoFragment" and "AlertsFragment".
     */
    private const val ALERTS_DETAILS = "AlertsDetails"
    //Routes G2
    private const val ROUTES_LIST = "RoutesList"
    /**
     * The four route events map one to one from RoutesFragment, RoutePatternsFragment,
     * StopsFragment and StopDetailsFragment.
     */
    private const val ROUTES_PATTERN = "RoutesPattern"
    private const val ROUTES_STOP_LIST = "RoutesStopList"
    private const val ROUTES_STOP_DETAILS = "RoutesStopDetails"

    //Real Time Arrivals
    private const val REAL_TIME_ARRIVAL = "RealTimeArrival"
    //Trip Planning
    const val TRIP_PLANNING_TRIPS_SCROLL = "TripPlanningTripsScroll"
    /**
     * Scroll, zoom and pan events have no entry in getAnalyticsEvent, so they can only be logged
     * by naming them directly or by passing them as its key.
     */
    const val TRIP_PLANNING_ITINERARY_STEPS_SCROLL = "TripPlanningItineraryStepsScroll"
    const val TRIP_PLANNING_HOME_ZOOM = "TripPlanningHomeZoom"
    const val TRIP_PLANNING_ITINERARY_DETAILS_ZOOM = "TripPlanningItineraryDetailsZoom"
    //Trip Planning Pan
    const val TRIP_PLANNING_ITINERARY_DETAILS_PAN = "TripPlanStepsMapPan"
    /**
     * The value need not echo the constant name: this one sends "TripPlanHomeMapPan".
     */
    const val TRIP_PLANNING_HOME_PAN = "TripPlanHomeMapPan"
    //Real Time Arrivals
    const val REAL_TIME_ARRIVAL_SCROLL = "RealTimeArrivalScroll"
    //Routes G2 Scroll
    const val ROUTES_LIST_SCROLL = "RoutesListScroll"
    const val ROUTES_PATTERN_SCROLL = "RoutesPatternScroll"
    const val ROUTES_STOP_LIST_SCROLL = "RoutesStopListScroll"
    const val ROUTES_STOP_DETAILS_SCROLL = "RoutesStopDetailsScroll"
    //Cortex Passes
    private const val SETTINGS = "Settings"
    /**
     * Registration and login settings events are public and unmapped, unlike SETTINGS just above,
     * which is returned for "SettingsFragment".
     */
    const val SETTINGS_REGISTRATION = "SettingsRegistration"
    const val SETTINGS_LOGIN = "SettingsLogin"
    private const val PASSES_ACCOUNT_MANAGEMENT = "PassesAccountManagement"
    private const val PASSES_ACTIVITY_HISTORY = "PassesActivityHistory"
    private const val PASSES_REPLENISHMENT = "PassesReplenishment"
    /**
     * Public yet also mapped from "OtpVerificationActivity", so direct use and the lookup give the
     * same value.
     */
    const val OTP_VERIFICATION = "OtpVerification"
    private const val ACCOUNT_MY_PASSES = "AccountTicketMyPasses"
    private const val CONTACT = "Contact"
    private const val CONTACT_PRIVACY = "ContactPrivacy"
    private const val CONTACT_TERMS = "ContactTerms"
    //PASS LIST
    const val PASSES_LOGIN = "PassesLogin"
    const val PASSES_REGISTRATION = "PassesRegistration"
    private const val PASSES_PERIOD_PASSES = "PassesPeriodPasses"
    private const val PASSES_PAY_AS_YOU_GO = "PassesPayAsYouGo"
    const val PASSES_AUTO_BUY_SETUP = "PassesAutoBuySetup"
    const val PASSES_AUTO_BUY_EDIT = "PassesAutoBuyEdit"
    private const val PASSES_WALLET_RETRIEVE = "PassesWalletRetrieve"
    /**
     * Wallet release has no screen entry, while wallet create and retrieve map from
     * WalletInstructionsFragment and RetrieveWalletListActivity.
     */
    const val PASSES_WALLET_RELEASE = "PassesWalletRelease"
    private const val PASSES_WALLET_CREATE = "PassesWalletCreate"
    const val PASSES_ADVANCED_CAP = "PassesAdvancedCap"
    //PASS DETAILS
    private const val PASSES_DETAIL_INFORMATION = "PassesDetailInformation"
    //BARCODE USER ID CARD
    private const val SETTINGS_USER_ID_CARD = "SettingsUserIDCard"
    private const val PASSES_DETAIL_ID_CARD = "PassesDetailIDCard"
    private const val PASSES_PURCHASE_CART = "PassesPurchaseCart"
    private const val PASSES_PURCHASE_PAYMENT = "PassesPurchasePayment"
    /**
     * Public and unmapped; "PurchaseDoneFragment" is looked up to PASSES_PURCHASE_CREDIT_CARD, not
     * to this event.
     */
    const val PASSES_PURCHASE_COMPLETE = "PassesPurchaseComplete"
    private const val PASSES_BRT_ACTIVATION = "PassesBRTActivation"
    private const val PASSES_PURCHASE_CREDIT_CARD = "PassesPurchaseCreditCard"
    private const val PASSES_PURCHASE_PASS_LIST = "PassesPurchasePassList"
    /**
     * Purchase scroll, and the my-passes and alerts scroll events below, are public with no lookup
     * entry.
     */
    const val PURCHASE_PASSES_LIST_SCROLL = "PurchasePassListScroll"
    //MY PASSES PASS DETAILS BARCODE
    private const val PASSES_DETAIL_BARCODE = "PassesDetailBarcode"
    //MY PASSES
    const val MY_PASSES_SCROLL = "AccountTicketMyPassesScroll"
    //ALERTS SCROLL
    const val ALERTS_LIST_SCROLL = "AlertsListScroll"
    //REGISTRATION
    const val SETTINGS_WORK_ADDRESS = "SettingsWorkAddress"
    /**
     * The three address events are public; no screen name maps to them.
     */
    const val SETTINGS_HOME_ADDRESS = "SettingsHomeAddress"
    const val SETTINGS_SCHOOL_ADDRESS = "SettingsSchoolAddress"
    //STOP DETAILS
    const val STOP_DETAILS_NEXT_BUSES = "StopDetailsNextBuses"
    //LOGIN INTO ANOTHER ACCOUNT
    const val LOGIN_INTO_ANOTHER_ACCOUNT = "LoginIntoAnotherAccount"

    /**
     * Returned for "ChangeEmailFragment" and "ChangePasswordFragment" respectively.
     */
    private const val SETTINGS_CHANGE_EMAIL = "SettingsChangeEmail"
    private const val SETTINGS_CHANGE_PASSWORD = "SettingsChangePassword"

    /**
     * Resolves the event name for a screen: getAnalyticsEvent("AlertsFragment") gives
     * "AlertsList", getAnalyticsEvent("AlertsFragment", "X") gives "X", and
     * getAnalyticsEvent("MapFragment") gives "" because no branch matches.
     */
    fun getAnalyticsEvent(logActivityName: String, key: String? = null) : String {
        // The when has no else branch, so this empty default is what unknown names return.
        var analyticsEvent = ""

        // Any non-null key wins, even an empty one: getAnalyticsEvent("HelpFragment", "") returns
        // "" rather than "Contact".
        if(key != null)  analyticsEvent = key
        else
            when(logActivityName){
                //Cortex Passes
                "SettingsFragment" -> analyticsEvent = SETTINGS
                "OtpVerificationActivity" -> analyticsEvent = OTP_VERIFICATION
                //PASSES
                "CardDetailsFragment" -> analyticsEvent = PASSES_ACCOUNT_MANAGEMENT
                "GfTicketHistoryFragment" -> analyticsEvent = PASSES_ACTIVITY_HISTORY
                "ReplenishmentBarcodeActivity" -> analyticsEvent = PASSES_REPLENISHMENT
                "AccountTicketsMainFragment" -> analyticsEvent = ACCOUNT_MY_PASSES
                "HelpFragment" -> analyticsEvent = CONTACT
                "PrivacyPolicyFragment" -> analyticsEvent = CONTACT_PRIVACY
                "TermsOfUseFragment" -> analyticsEvent = CONTACT_TERMS
                //PASS LIST
                "GFPassesFragment" -> analyticsEvent = PASSES_PERIOD_PASSES
                "GfPayAsYouGoFragment" -> analyticsEvent = PASSES_PAY_AS_YOU_GO
                "TicketInformationFragment" -> analyticsEvent = PASSES_DETAIL_INFORMATION
                "TicketBRTPassActivity" -> analyticsEvent = PASSES_BRT_ACTIVATION
                "PurchaseStepOneFragment" -> analyticsEvent = PASSES_PURCHASE_PASS_LIST
                "PurchaseStepTwoFragment" -> analyticsEvent = PASSES_PURCHASE_CART
                "PurchaseStepThreeFragment" -> analyticsEvent = PASSES_PURCHASE_PAYMENT
                "PurchaseDoneFragment" -> analyticsEvent = PASSES_PURCHASE_CREDIT_CARD
                "WalletInstructionsFragment" -> analyticsEvent = PASSES_WALLET_CREATE
                "RetrieveWalletListActivity" -> analyticsEvent = PASSES_WALLET_RETRIEVE
                //PASSES DETAILS
                "TicketBarcodeFragment" -> analyticsEvent = PASSES_DETAIL_BARCODE
                "UserIdCardActivity" -> analyticsEvent = SETTINGS_USER_ID_CARD
                "UserIdCardBarcodeFragment" -> analyticsEvent = PASSES_DETAIL_ID_CARD
                //Alerts
                "AlertInfoFragment" -> analyticsEvent = ALERTS_DETAILS
                "AlertsFragment" -> analyticsEvent = ALERTS_LIST
                //Route G2
                "RoutesFragment" -> analyticsEvent = ROUTES_LIST
                "RoutePatternsFragment" -> analyticsEvent = ROUTES_PATTERN
                "StopsFragment" -> analyticsEvent = ROUTES_STOP_LIST
                "StopDetailsFragment" -> analyticsEvent = ROUTES_STOP_DETAILS
                //Real Time Arrivals
                "RtaStopsFragment" -> analyticsEvent = REAL_TIME_ARRIVAL
                //RECENT LIST
                "GFRecentListFragment" -> analyticsEvent = TRIP_PLANNING_RECENT_TRIPS
                "ChangeEmailFragment" -> analyticsEvent = SETTINGS_CHANGE_EMAIL
                "ChangePasswordFragment" -> analyticsEvent = SETTINGS_CHANGE_PASSWORD
            }

        // Callers receive an empty string, never null, when nothing matched.
        return analyticsEvent
    }
}

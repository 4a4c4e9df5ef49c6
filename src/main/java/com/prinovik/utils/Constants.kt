/*
 * Holds shared constant values in a single Kotlin object, so callers read them as Constants.NAME
 * without creating an instance. The values fall into groups: map polyline styling, string keys,
 * integer widths ending in _LENGTH, intent and bundle keys, URL pieces, database table names,
 * placeholder tokens, notification channel keys, HTTP status codes and alpha levels. All but the
 * dotted pattern list are const val, so the compiler inlines them at each use. The list is built
 * once, when the object is first accessed. Nothing is reassigned after that, so the order in which
 * callers read the values does not matter.
 */
package com.prinovik.utils

import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.PatternItem

object Constants {

    /**
     * Google Maps repeats this pattern along a polyline: a gap of PATTERN_GAP_LENGTH_PX pixels,
     * then a dot. The gap constant is declared below this line, but as a const val it is inlined
     * at compile time, so the Gap receives 20f rather than an uninitialized zero.
     */
    val PATTERN_POLYLINE_DOTTED: List<PatternItem> =
        listOf(Gap(PATTERN_GAP_LENGTH_PX), Dot())
    private const val PATTERN_GAP_LENGTH_PX = 20f
    const val MAX_ROUTES = 6
    const val TENANT_PAY_AS_YOU_GO_NOTE = "tenant_PAYG_Note"
    const val MAX_PAYABLE_VIA_ACCOUNT_BALANCE_ERROR = "max_payable_via_account_balance_error"
    const val USE_MAXIMUM_ACCOUNT_BALANCE_HINT = "use_maximum_account_balance_hint"
    const val MIN_PAYABLE_VIA_CC_HINT = "min_payable_via_cc_hint"
    const val MIN_PAYABLE_VIA_CC_ERROR = "min_payable_via_cc_error"
    const val USE_ACCOUNT_BALANCE_HINT = "use_account_balance_hint"

    const val CRC_LENGTH = 4
    const val signature = "GEN"
    const val SIGNATURE_LENGTH = 3
    const val GROUP_LENGTH = 1
    const val MEMBER_ID_LENGTH = 2
    const val THOUSAND_MS = 1000
    /**
     * Kept as a ten-character string, the same width as ACTIVATION_TIMESTAMP_LENGTH and the other
     * two timestamp widths of 10. A replacement value of a different length would no longer match
     * those widths.
     */
    const val DEFAULT_ACTIVATION_TIME = "946684800"
    const val GENERATION_TIMESTAMP_LENGTH = 10
    const val PURCHASE_TIMESTAMP_LENGTH = 10
    const val ACTIVATION_TIMESTAMP_LENGTH = 10
    const val RFU_LENGTH = 6
    const val FILE_VERSION_LENGTH = 1
    const val SELLER_TYPE_LENGTH = 1
    const val SELLER_ID_LENGTH = 4
    const val ARRIVAL_ID_LENGTH = 4
    const val ZONE_ID_LENGTH = 4
    const val AGENCY_ID_LENGTH = 4
    const val DEPARTURE_ID_LENGTH = 4
    const val ACTIVATION_TYPE_LENGTH = 1
    const val FARE_AMOUNT_LENGTH = 8
    const val FARE_CODE_LENGTH = 5
    const val ACTIVATION_TYPE = 0
    /**
     * Both values begin with "&", so each is meant to follow an earlier query parameter. URL_DATA
     * already ends with "?", which opens the query.
     */
    const val WALLET_ID_PARAM = "&walletId="
    const val WALLET_CONTENT_ID_PARAM = "&walletcontentId="
    const val CURRENT_TRANSFER_COUNT_LENGTH = 2
    const val CURRENT_ACTIVATION_COUNT_LENGTH = 2
    const val WALLET_FULL_FARE_CODE = 1
    const val CURRENCY_ID_LENGTH = 2
    const val LANGUAGE_ID_LENGTH = 2
    const val DESIGNATOR_LENGTH = 1
    const val PASSENGER_COUNT_LENGTH = 2
    const val TICKET_GROUP_ID_LENGTH = 10
    const val ACCOUNT_ID_LENGTH = 6
    const val TRANSIT_ID_LENGTH = 6
    const val KEY_ID_LENGTH = 5
    const val WALLET_ID_LENGTH = 51
    const val DELIVERY_ID_LENGTH = 8
    const val MONEY = "MONEY"
    const val PERIOD_PASS = "Period Pass"
    const val STORED_VALUE = "Stored Value"
    const val TRANSFER = "Transfer"
    const val STORED_RIDE = "Stored Ride"
    const val BUNDLE_KEY = "optionsKey"
    const val CARD_BASED = "Card-Based"
    const val TRIP_ID = "TRIP_ID"
    const val ROUTE_ID = "ROUTE_ID"
    const val ORDER_ID = "ORDER_ID"
    const val ROUTE_BASE_URL = "https://routes.service.example/"
    const val BARER = "bearer"
    const val AUTO_BUY = "autobuy"
    const val URL_DATA = "/services/data-api/mobile/payment/autobuy?"
    const val FIRST_DATA = "firstdata"
    const val BARCODE_PREFIX = "CC356"
    const val ACTIVE_WALLET_STATUS_ID = 2
    const val NOT_ELIGIBLE = 0
    const val ELIGIBLE = 1
    const val FREE = 2
    const val SHARED_PREFS_NAME = "CooCoo"
    const val PAGE_SIZE = 100
    const val PENDING_ACTIVATION = "Pending Activation"
    const val DELAY = "Delay"
    const val CAPPED_TYPE = "cappedRide"
    const val BONUS_TYPE = "bonusRide"

    // Preferences
    const val FIRST_OAUTH_TOKEN = "FIRST_OAUTH_TOKEN"
    const val SECOND_OAUTH_TOKEN = "SECOND_OAUTH_TOKEN"

    // Purchase Transfer Constants
    const val PURCHASE_TRANSFER = "PURCHASE_TRANSFER"
    const val LOGIN = "LOGIN"
    const val INTENT_DATA = "INTENT_DATA"
    const val PRODUCTS_DATA = "PRODUCTS_DATA"
    const val RIDER_TYPE_DATA = "RIDER_TYPE_DATA"
    const val SELECT_MENU = "SELECT_MENU"
    const val MENU_SETTING = "MENU_SETTING"
    const val MENU_PASSES = "MENU_PASSES"
    const val MENU_LOGIN = "MENU_LOGIN"
    const val ACCOUNT_BALANCE = "ACCOUNT_BALANCE"
    const val IS_ACCOUNT_BALANCE_APPLIED = "isAccountBalanceApplied"

    const val DISCOUNT_AMOUNT = "DiscountAmount"

    // Fare Payment Constants
    const val PAY_AS_YOU_GO_TICKET_TYPE_ID = "1"

    // asset Constants
    const val LOYALTY_TABLE_NAME = "LoyaltyProgram"
    const val EVENT_TABLE_NAME = "events"
    const val WALLET_TABLE_NAME = "walletInfo"
    // The names the DAO queries use (WalletsDAO, EventsDAO).
    const val TABLE_NAME = WALLET_TABLE_NAME
    const val TABLE_NAME_EVENTS = EVENT_TABLE_NAME
    const val BALANCE_TABLE_NAME = "balance"
    const val TRANSFER_SYNC_EVENT_TABLE_NAME = "TransferSyncRequestItem"
    const val NORMAL_SERVICE = "2"

    // webview Constants
    const val WEB_VIEW_URL = "webviewUrl"
    const val API_HOST = "api.service.example"
    const val PREFIX_HTTP = "http://"
    const val ACCOUNT_TICKET_MAIN_FRAGMENT_TAG = "AccountTicketsMainFragment"
    const val NATIVE_COMMAND = "coocoo://"
    const val NATIVE_ALERT = "alert"
    const val TYPE = "type"
    const val URL = "url"
    const val HEADER_TOKEN = "HEADER"
    const val BODY = "body"
    const val TITLE = "title"
    const val ID = "id"
    const val FARE_CODE = "FareCode"
    const val PROMO_CODE = "PromoCode"
    const val PROMO_CODE_DATA = "PromoCodeData"
    const val NATIVE_TICKETS_HOME = "ticketshome"

    const val IS_BONUS_ACTIVATED = "IS_BONUS_ACTIVATED"
    const val IS_CAPPED_ACTIVATED = "IS_CAPPED_ACTIVATED"
    const val ACTIVE = "Active"
    const val TICKET_ID = "TicketId"
    const val PROGRESS_DIALOG = "progressDialog"
    const val BLANK_PAGE = "about:blank"
    const val CUSTOM_CLASS_NAME = "customClassName"
    const val LOGOUT = "com.genfarelib.services.logout"
    const val ALERT_TITLE = "title"
    const val ALERT_MESSAGE = "alertMessage"
    const val ALERT_HEADER = "alertHeader"
    const val MAIL_TO = "mailto:"
    const val TEL = "tel:"
    /**
     * The backslash keeps the dollar sign literal. Without it, Kotlin would read $accountBalance
     * as a string template, and no such name is in scope here. This placeholder and the ones below
     * therefore each hold a "$" followed by the name.
     */
    const val PLACEHOLDER_ACCOUNT_BALANCE = "\$accountBalance"
    const val PLACEHOLDER_MAX_USABLE_BALANCE = "\$maxUsableBalance"

    const val PLACEHOLDER_CURRENT_REMAINING_AMOUNT = "\$currentRemainingAmount"
    const val PLACEHOLDER_MIN_BALANCE_TO_MAINTAIN = "\$minBalanceToMaintain"
    const val USER_STATUS_ERROR_MESSAGE = "user_status_error_message"
    const val PLACEHOLDER_MIN_CREDIT_CARD_DEBIT_AMOUNT = "\$minCreditCardDebitAmount"
    /**
     * Multiplying a distance in meters by this factor gives miles. For example, 1609 m ×
     * 0.000621371 ≈ 0.9998 miles. Dividing a distance in miles by the factor converts it back to
     * meters.
     */
    const val METER_TO_MILE = 0.000621371
    const val THRESHOLD = "Threshold"
    const val CREDIT = "CREDIT"

    const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
    const val GOOGLE_PAY = "GooglePay"
    const val BUS = "BUS"
    /**
     * This is a Char literal, so the dollar sign needs no escape, unlike the placeholder strings
     * above.
     */
    const val FILLING_CHAR = '$'

    const val ANALYTICS_KEY = "ANALYTICS_KEY"

    // notification Constants
    const val CHANNEL_NAME = "channel_name"
    const val CHANNEL_DESC = "channel_description"
    const val CHANNEL_ID = "channel_id"
    const val IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION"
    const val ROUTE_COLOR_KEY = "ROUTE_COLOR"
    const val ROUTE_TEXT_COLOR_KEY = "ROUTE__TEXT_COLOR"

    const val AUTH_FAILURE_CODE = 420
    /**
     * 401 is the standard HTTP Unauthorized status code.
     */
    const val UNAUTHORIZED_STATUS_CODE = 401
    const val ERROR_RETRIEVE_WALLET = "error_retrieve_wallet"
    const val ERROR_WALLET_RELEASE = "error_wallet_release"
    const val ERROR_WALLET_STATUS_EXPIRY = "error_wallet_status_expire"
    const val PICTURE_URL = "picture_url"

    const val DEVICE_ID = "deviceId"
    const val CHANGE_PAYMENT_REQUEST_CODE = 411

    // Alpha values
    const val VISIBILITY_0 = 0f
    const val VISIBILITY_40 = 0.4f
    const val VISIBILITY_60 = 0.6f
    const val VISIBILITY_75 = 0.75f
    const val VISIBILITY_100 = 1f
}

package com.prinovik.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.prinovik.authentication.model.UserAccount
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import org.json.JSONObject
import org.zalvino.iride.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * The app's shared helpers: session and token state, hosts and headers, config flags read from
 * the stored app config, the wallet content being activated and its events, and date formats.
 */
object Utilities {

    private const val BEARER = Constants.BARER
    private const val NO_DATA = DataPreference.NO_DATA
    private const val IDENTIFIER_SEPARATOR = "$"

    // ---------------------------------------------------------------- session state

    private var guestUser = false
    private var currentWalletContents: WalletContents? = null
    private var payAsYouGoListSize = 0
    private var productNameMap: HashMap<Int, String> = HashMap()

    /**
     * True while the login screens were opened from the settings menu, so they return there.
     */
    var isSettingMenuSelect = false

    /**
     * Set when a barcode is activated; the ticket screen then asks for a review on leaving.
     */
    var barcodeActivated = false

    /**
     * True while a pay-as-you-go ride is being activated.
     */
    private var payAsYouGo = false

    fun isGuestUser(): Boolean = guestUser

    fun setGuestUser(isGuest: Boolean) {
        guestUser = isGuest
    }

    fun getCurrentWalletContents(): WalletContents? = currentWalletContents

    fun setCurrentWalletContents(walletContents: WalletContents?) {
        currentWalletContents = walletContents
    }

    fun setPayAsYouGo(isPayAsYouGo: Boolean) {
        payAsYouGo = isPayAsYouGo
    }

    fun getPayAsYouGoListSize(): Int = payAsYouGoListSize

    fun setPayAsYouGoListSize(size: Int) {
        payAsYouGoListSize = size
    }

    /**
     * Product names by ticket id, as last fetched.
     */
    fun setProductNameMap(map: HashMap<Int, String>) {
        productNameMap = map
    }

    // ---------------------------------------------------------------- device and network

    fun isOnline(context: Context): Boolean = NetworkUtils(context).isConnectedToInternet()

    fun isConnected(context: Context): Boolean = NetworkUtils(context).isConnectedToInternet()

    /**
     * This device's id: the platform's ANDROID_ID, or a random id made once and kept when the
     * platform gives none. It must stay the same, since wallets are bound to it.
     */
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank()) {
            return androidId
        }
        val saved = AppPreferences.readData(context, "DEVICE_UUID")
        if (saved != NO_DATA) {
            return saved
        }
        val created = UUID.randomUUID().toString().replace("-", "")
        AppPreferences.writeData(context, "DEVICE_UUID", created)
        return created
    }

    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The store package name without a build-type suffix such as ".debug".
     */
    fun getBasePackageName(packageName: String): String {
        for (suffix in listOf(".debug", ".qa", ".staging", ".dev")) {
            if (packageName.endsWith(suffix)) {
                return packageName.removeSuffix(suffix)
            }
        }
        return packageName
    }

    // ---------------------------------------------------------------- hosts, tenant, headers

    /**
     * The data API host, host[:port] without scheme.
     */
    fun getApiHost(context: Context): String = context.getString(R.string.api_host)

    /**
     * The trip planner base URL saved from the config ("OTPIHOST"); the API host until a config
     * has been stored.
     */
    fun getOTPHost(context: Context): String {
        val host = AppPreferences.readData(context, "OTPIHOST")
        if (host == NO_DATA || host.isBlank()) {
            return "https://" + getApiHost(context) + "/"
        }
        return if (host.endsWith("/")) host else "$host/"
    }

    fun getQueryParam(context: Context): String = "tenant=" + context.getString(R.string.tenant)

    fun getTransitId(context: Context): String? {
        val transitId = DataPreference.readData(context, DataPreference.TRANSIT_ID)
        return if (transitId == NO_DATA) null else transitId
    }

    /**
     * The app token (client credentials, or the guest token), when one is stored.
     */
    fun getFirstAuthToken(context: Context): String? {
        val token = DataPreference.readData(context, DataPreference.FIRST_AUTH_TOKEN)
        return if (token == NO_DATA || token.isBlank()) null else token
    }

    /**
     * The token data calls carry: the user's access token once logged in, else the app token.
     */
    fun getRequestToken(context: Context): String? {
        if (!isGuestUser()) {
            val accessToken = DataPreference.readData(context, DataPreference.ACCESS_TOKEN)
            if (accessToken != NO_DATA && accessToken.isNotBlank()) {
                return accessToken
            }
        }
        // An app token past its saved expiry would only be refused, so none is sent then
        val expiry = DataPreference.readData(context, DataPreference.FIRST_AUTH_TOKEN_EXPIRY).toLongOrNull()
        if (expiry != null && expiry <= System.currentTimeMillis()) {
            return null
        }
        return getFirstAuthToken(context)
    }

    /**
     * Headers of the background workers' calls. Data calls pass the stored user token: their body
     * is JSON and the token goes as bearer (a guest, who has none, sends the app token). Token
     * requests pass none: their body is a form and no token is sent.
     */
    fun getHeaders(context: Context, token: String? = null): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        if (token != null) {
            headers["Content-Type"] = "application/json"
            val bearer = if (token != NO_DATA && token.isNotBlank()) token else getRequestToken(context)
            bearer?.let { headers["Authorization"] = "$BEARER $it" }
        } else {
            headers["Content-Type"] = "application/x-www-form-urlencoded"
        }
        return headers
    }

    /**
     * The authorization header for the payment web pages.
     */
    fun getAccessTokenHeadersForWeb(context: Context): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        getRequestToken(context)?.let { headers["Authorization"] = "$BEARER $it" }
        return headers
    }

    /**
     * Saves the app token with its expiry time in epoch milliseconds.
     */
    fun saveFirstAuthToken(context: Context, response: FirstAuthResponse) {
        DataPreference.writeData(context, DataPreference.FIRST_AUTH_TOKEN, response.access_token)
        DataPreference.writeData(
            context,
            DataPreference.FIRST_AUTH_TOKEN_EXPIRY,
            "" + (System.currentTimeMillis() + response.expires_in * 1000L)
        )
    }

    /**
     * True when no app token is stored or its expiry has passed.
     */
    fun isFirstAuthExpired(context: Context): Boolean {
        if (getFirstAuthToken(context) == null) {
            return true
        }
        val expiry = DataPreference.readData(context, DataPreference.FIRST_AUTH_TOKEN_EXPIRY).toLongOrNull() ?: 0L
        return expiry <= System.currentTimeMillis()
    }

    /**
     * True when a user is logged in and the user token's expiry ("session_auth_time") has passed.
     * Without a stored login there is nothing to renew.
     */
    fun isSecondAuthExpired(context: Context): Boolean {
        if (isGuestUser() || DataPreference.readData(context, DataPreference.EMAIL_ID) == NO_DATA) {
            return false
        }
        val expiry = DataPreference.readData(context, DataPreference.SESSION_AUTH_TIME).toLongOrNull() ?: 0L
        return expiry <= System.currentTimeMillis()
    }

    // ---------------------------------------------------------------- stored config and account

    fun getUserAccount(context: Context): UserAccount? {
        val json = DataPreference.readData(context, DataPreference.USER_DATA)
        if (json == NO_DATA) {
            return null
        }
        return try {
            Gson().fromJson(json, UserAccount::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun isAccountBased(context: Context): Boolean {
        return DataPreference.readData(context, DataPreference.ACCOUNT_TYPE).equals("Account-Based", true) ||
                DataPreference.readData(context, DataPreference.PROFILE_TYPE).equals("ACCOUNT_BASED", true)
    }

    fun isRTAEnabled(context: Context): Boolean = AppPreferences.readDataBoolean(context, "enableRealTimeArrivals")

    fun isPhoneNumberPrimary(context: Context): Boolean = AppPreferences.readDataBoolean(context, "isPhoneNumberPrimary")

    fun isSMSVerificationEnabled(context: Context): Boolean =
        AppPreferences.readDataBoolean(context, "isSmsVerificationEnabled")

    fun isEmailVerificationEnabled(context: Context): Boolean =
        AppPreferences.readDataBoolean(context, "isEMailVerificationEnabled")

    /**
     * Google Pay runs against production only when the payment options said testmode "false".
     */
    fun isProductionEnvironment(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        return DataPreference.readData(activity, DataPreference.TEST_MODE).equals("false", true)
    }

    fun getCountryCode(context: Context): String = DataPreference.readData(context, DataPreference.COUNTY_CODE)

    fun getCurrencyCode(context: Context): String = DataPreference.readData(context, DataPreference.CURRENCY_CODE)

    fun getMerchantName(context: Context): String = DataPreference.readData(context, DataPreference.MERCHANT_NAME)

    /**
     * The config's loyalty rule ("capped_ride_json" or "bonus_ride_json"); null when not configured.
     */
    fun getLoyaltyJson(context: Context, key: String): JSONObject? {
        val json = DataPreference.readData(context, key)
        if (json == NO_DATA || json.isBlank()) {
            return null
        }
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The smallest amount one order may hold, from the config's order limits for guests,
     * organisation users or registered users; 0 when not configured.
     */
    fun getMinPurchaseValue(context: Context): Float {
        val key = when {
            isGuestUser() -> DataPreference.GUEST_MINIMUM_PURCHASE_LIMIT
            isOrgUser(context) -> DataPreference.ORG_MINIMUM_PURCHASE_LIMIT
            else -> DataPreference.MINIMUM_PURCHASE_LIMIT
        }
        return readLimit(context, key, 0f)
    }

    /**
     * The largest amount one order may hold, as [getMinPurchaseValue]; 1000 when not configured.
     */
    fun getMaxPurchaseValue(context: Context): Float {
        val key = when {
            isGuestUser() -> DataPreference.GUEST_MAXIMUM_PURCHASE_LIMIT
            isOrgUser(context) -> DataPreference.ORG_MAXIMUM_PURCHASE_LIMIT
            else -> DataPreference.MAXIMUM_PURCHASE_LIMIT
        }
        return readLimit(context, key, 1000f)
    }

    private fun isOrgUser(context: Context): Boolean {
        val orgName = DataPreference.readData(context, DataPreference.ORG_NAME)
        return orgName != NO_DATA && orgName.isNotBlank() && orgName != "null"
    }

    private fun readLimit(context: Context, key: String, default: Float): Float {
        val value = DataPreference.readData(context, key).toFloatOrNull()
        return if (value == null || value.isNaN()) default else value
    }

    /**
     * The text of the SMS that confirms this device to the agency: the device id, which the
     * status check then asks about.
     */
    fun getSmsContent(context: Context): String = getDeviceId(context)

    /**
     * The page that completes an order left with nothing to pay by card (a zero total or one paid
     * in full otherwise); it ends on the tickets home link.
     */
    fun getCompleteOrderUrl(context: Context, orderId: String): String? {
        return "https://" + getApiHost(context) + "/services/data-api/mobile/payment/complete?" +
                getQueryParam(context) + "&orderId=" + orderId
    }

    /**
     * A link from the help text as a loadable URL: a scheme is added when it has none.
     */
    fun getWebUrl(url: String?): String? {
        if (url.isNullOrBlank()) {
            return url
        }
        val trimmed = url.trim()
        return if (trimmed.contains("://") || trimmed.startsWith(Constants.MAIL_TO) || trimmed.startsWith(Constants.TEL)) {
            trimmed
        } else {
            Constants.PREFIX_HTTP + trimmed
        }
    }

    /**
     * The help text as a page for the help web view, in the app's text colour and font size.
     */
    fun getHtmlData(helpText: String, activity: Activity): String {
        val textColor = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(activity, R.color.black))
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>body{color:$textColor;font-size:16px;font-family:sans-serif;margin:16px;}" +
                "a{color:$textColor;}</style></head><body>" + helpText + "</body></html>"
    }

    // ---------------------------------------------------------------- wallets and activation

    fun isNullOrEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()

    /**
     * The part of a local identifier before the first "$": the wallet content the charge goes to.
     * Pay-as-you-go identifiers are "<content>$<ticket>[$<bonus or capped ticket>]", and activated
     * stored rides "<content>$<time>".
     */
    fun splitIdentifier(identifier: String): String = identifier.split(IDENTIFIER_SEPARATOR)[0]

    fun splitIdentifierArray(identifier: String): Array<String> =
        identifier.split(IDENTIFIER_SEPARATOR).toTypedArray()

    /**
     * The value padded on the left with [c] to [requiredLength]; a longer value keeps its last
     * [requiredLength] characters.
     */
    fun padDataLeft(value: String, requiredLength: Int, c: Char): CharArray {
        val text = if (value.length > requiredLength) value.substring(value.length - requiredLength) else value
        return text.padStart(requiredLength, c).toCharArray()
    }

    /**
     * A pay-as-you-go ride of [product] paid from the stored value content [payAsYouGoContent].
     */
    fun getPayAsYouGoObject(payAsYouGoContent: WalletContents, product: Products): WalletContents {
        val walletContents = buildPayAsYouGoObject(payAsYouGoContent.identifier.toString(), product)
        walletContents.valueRemaining = payAsYouGoContent.valueRemaining
        walletContents.balance = payAsYouGoContent.balance
        walletContents.ticketGroup = payAsYouGoContent.ticketGroup ?: walletContents.ticketGroup
        walletContents.member = payAsYouGoContent.member ?: walletContents.member
        walletContents.agencyId = payAsYouGoContent.agencyId
        walletContents.group = payAsYouGoContent.group
        walletContents.attributes = payAsYouGoContent.attributes
        return walletContents
    }

    /**
     * A pay-as-you-go ride of [product] paid from the account balance (account-based wallets).
     */
    fun getAccountPayAsYouGoObject(context: Context, product: Products): WalletContents {
        val walletContents = buildPayAsYouGoObject(DataPreference.readData(context, DataPreference.WALLET_ID), product)
        fillFromStoredWallet(context, walletContents)
        return walletContents
    }

    /**
     * A free pay-as-you-go ride of [product] on a card-based wallet without stored value.
     */
    fun getCardPayAsYouGoObject(context: Context, product: Products): WalletContents {
        val walletContents = buildPayAsYouGoObject(product.ticketId.toString(), product)
        fillFromStoredWallet(context, walletContents)
        return walletContents
    }

    private fun fillFromStoredWallet(context: Context, walletContents: WalletContents) {
        val balance = DataPreference.readData(context, DataPreference.ACCOUNT_BALANCE).toFloatOrNull() ?: 0f
        walletContents.valueRemaining = balance
        walletContents.balance = getStringValue(balance)
        walletContents.ticketGroup = DataPreference.readData(context, DataPreference.ACCOUNT_TYPE_TICKET_GROUP_ID)
        walletContents.member = DataPreference.readData(context, DataPreference.ACCOUNT_TYPE_MEMBER_ID)
    }

    private fun buildPayAsYouGoObject(baseIdentifier: String, product: Products): WalletContents {
        val walletContents = WalletContents()
        walletContents.identifier = baseIdentifier + IDENTIFIER_SEPARATOR + product.ticketId
        walletContents.ticketIdentifier = product.ticketId.toString()
        walletContents.type = WalletContents.PAY_AS_YOU_GO_TYPE
        walletContents.description = product.productDescription
        walletContents.productDescription = product.productDescription
        walletContents.ticketFarecode = product.fareCode
        walletContents.fare = product.price
        walletContents.price = product.price
        walletContents.barcodeTimer = product.barcodeTimer
        walletContents.brtTimer = product.brtTimer
        walletContents.isBRTEnabled = product.isBRTEnabled
        walletContents.expirationType = product.expirationType ?: 0
        walletContents.expirationTime = (product.expirationTime ?: 0L).toInt()
        walletContents.ticketTypeId = product.ticketTypeId?.toIntOrNull()
        walletContents.designator = product.designator?.toLongOrNull() ?: 0L
        walletContents.transferTicket = product.transferTicket
        walletContents.isSubscribable = product.isSubscribable
        walletContents.purchasedDate = System.currentTimeMillis()
        walletContents.status = WalletContents.ACTIVE_STATUS
        walletContents.visibleStatus = WalletContents.ACTIVE_STATUS
        walletContents.lastActivationType = WalletContents.NORMAL
        return walletContents
    }

    /**
     * The transfer bought with [walletContents] as a wallet content of its own: valid from now
     * (startDate in `yyyy-MM-dd'T'HH:mm:ss` UTC, as the backend sends it) for the transfer's
     * expiry time in minutes.
     */
    fun getTransferWalletContent(context: Any? = null, walletContents: WalletContents?): WalletContents? {
        val transferTicket = walletContents?.transferTicket ?: return null
        val now = System.currentTimeMillis()
        val transfer = WalletContents()
        transfer.type = WalletContents.TRANSFER
        transfer.ticketIdentifier = transferTicket.ticketId?.toString()
        // Until the transfer sync returns its identifier, the content and its events are keyed
        // "<ticketIdentifier>#<start seconds>", as TransferSyncService looks them up.
        transfer.identifier = transfer.ticketIdentifier + "#" + now / 1000
        transfer.description = transferTicket.productDescription
        transfer.productDescription = transferTicket.descriptionLong ?: transferTicket.productDescription
        transfer.ticketFarecode = transferTicket.fareCode ?: walletContents.ticketFarecode
        transfer.fare = transferTicket.price
        transfer.price = transferTicket.price
        transfer.valueOriginal = transferTicket.value.toFloat()
        transfer.valueRemaining = transferTicket.value.toFloat()
        transfer.barcodeTimer = transferTicket.barcodeTimer ?: walletContents.barcodeTimer
        transfer.brtTimer = transferTicket.brtTimer ?: 0
        transfer.isBRTEnabled = transferTicket.isBRTEnabled
        transfer.ticketGroup = transferTicket.ticketGroupId ?: walletContents.ticketGroup
        transfer.member = transferTicket.memberId ?: walletContents.member
        transfer.purchasedDate = now
        transfer.startDate = DateUtil.getTimeInUTC(now)
        transfer.expirationTime = transferTicket.expiryTime
        transfer.expirationDate = "" + (now + transferTicket.expiryTime * 60L * 1000L)
        transfer.status = WalletContents.PENDING_ACTIVATION
        transfer.visibleStatus = WalletContents.PENDING_STATUS
        return transfer
    }

    /**
     * The ride to sync later when the charge cannot be sent now. Passes (period passes, stored
     * rides, transfers) are recorded by their content; value rides ([isPass] false) also carry
     * the charged ticket (the third identifier part for a bonus or capped ride), the fare and
     * the balance left.
     */
    fun convertWalletContentToEvents(walletContents: WalletContents, isPass: Boolean, clickedTime: Long): Events {
        val events = Events()
        events.identifier = walletContents.identifier
        events.clickedTime = clickedTime
        events.type = walletContents.type
        events.route = walletContents.route ?: ""
        events.direction = walletContents.direction ?: ""
        events.stationId = walletContents.stationId ?: ""
        events.stationName = walletContents.stationName ?: ""
        events.stationAddress = walletContents.stationAddress ?: ""
        events.activityType = walletContents.activityType.takeUnless { it.isNullOrEmpty() } ?: WalletContents.ACTIVITY_TYPE_CHARGE
        events.activationType = walletContents.activationType.takeUnless { it.isNullOrEmpty() } ?: WalletContents.ACTIVITY_TYPE_CHARGE
        events.amountRemaining = walletContents.valueRemaining
        if (isPass) {
            events.ticketId = walletContents.ticketIdentifier
            events.fare = 0f
        } else {
            val parts = splitIdentifierArray(walletContents.identifier.toString())
            events.ticketId = if (parts.size == 3) parts[2] else walletContents.ticketIdentifier
            events.fare = walletContents.fare ?: 0f
        }
        return events
    }

    /**
     * True when the pending offline rides reached the config's limit
     * ("maxAllowedUnSyncedOfflineActivations", 2 when not set).
     */
    fun isMaxOfflineActivation(context: Context): Boolean {
        val maxAllowed = DataPreference.readData(context, DataPreference.MAX_ALLOWED_OFFLINE_ACTIVATIONS).toIntOrNull() ?: 2
        val pending = try {
            AppDatabase.getDatabase(context)?.eventsDAO()?.getEventsListData()?.size ?: 0
        } catch (e: Exception) {
            MyLog.e("Utilities", "Pending events: ${e.message}")
            0
        }
        return pending >= maxAllowed
    }

    fun showMaxActivationDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.alert)
            .setMessage(R.string.max_offline_activation_message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * True when the product's fare set has cap thresholds, so its fare may be capped.
     */
    fun isEligibleForCapTier(context: Context, product: Products): Boolean {
        val faresetId = product.faresetId ?: return false
        return try {
            AppDatabase.getDatabase(context)?.thresholdsDao()?.getThreshold(faresetId)?.isNotEmpty() == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A product priced 0 charges nothing: the ride being activated carries no fare.
     */
    fun handleZeroDollarProduct(activity: FragmentActivity?, product: Products) {
        if (product.price == 0f) {
            currentWalletContents?.let {
                it.fare = 0f
                it.price = 0f
            }
        }
    }

    /**
     * Whether everything the barcode is built from is stored: the transit id, the encryption key
     * and the ticket's group and member.
     */
    fun isAllMandatoryDataAvailable(context: Context, walletContents: WalletContents?): Boolean {
        if (walletContents == null || walletContents.ticketGroup == null || walletContents.member == null) {
            return false
        }
        val keys = listOf(DataPreference.KEY_ID, DataPreference.SECRET_KEY, DataPreference.VECTOR)
        if (keys.any { DataPreference.readData(context, it) == NO_DATA }) {
            return false
        }
        return getTransitId(context) != null
    }

    /**
     * Wallets of the user not bound to any device.
     */
    fun getRetrieveWalletListfree(): List<RetrieveWalletIdResponse.Result>? {
        return MVVMUtilities.getRetrieveWalletList()?.filter { it.deviceId.isNullOrBlank() }
    }

    /**
     * The image of the product a wallet content was bought as (the transfer's own image for
     * transfers); empty when none.
     */
    fun getProductImage(context: Context, walletContents: WalletContents?, products: ArrayList<Products>): String {
        val ticketId = walletContents?.ticketIdentifier?.let { splitIdentifier(it).toIntOrNull() } ?: return ""
        if (WalletContents.TRANSFER.equals(walletContents.type, true)) {
            products.firstOrNull { it.transferTicket?.ticketId == ticketId }?.transferTicket?.productImage
                ?.let { return it }
        }
        return products.firstOrNull { it.ticketId == ticketId }?.productImage ?: ""
    }

    /**
     * Keeps the time of the latest stored value ride, from the wallet activity.
     */
    fun setLastStoreValueProductActivationTime(context: Context, walletActivity: WalletActivity) {
        DataPreference.writeData(context, DataPreference.LAST_PAY_AS_YOU_GO_ACTIVATION_TIME, "" + walletActivity.date)
    }

    // ---------------------------------------------------------------- dates and times

    /**
     * "MM/dd/yyyy hh:mm a" in local time, from epoch milliseconds or a `yyyy-MM-dd'T'HH:mm:ss`
     * UTC date; the input itself when it is neither.
     */
    fun getDateAndTime(date: String): String {
        val millis = toMillis(date) ?: return date
        return SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(millis)
    }

    /**
     * "hh:mm a" in local time from epoch milliseconds.
     */
    fun getTimeFromMillis(millis: String): String {
        val time = toMillis(millis) ?: return millis
        return SimpleDateFormat("hh:mm a", Locale.US).format(time)
    }

    fun getMillisecondsInDate(millis: String): String = DateUtil.getMillisecondsInDate(millis)

    fun getHistoryTimeWithA(millis: Long): String = DateUtil.getHistoryTimeWithA(millis)

    /**
     * The fare cap accrual start as "MM/dd/yyyy".
     */
    fun getTimeFromMillisForAdvancedFareCap(millis: String): CharSequence {
        val time = toMillis(millis) ?: return millis
        return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(time)
    }

    /**
     * A backend date (`yyyy-MM-dd'T'HH:mm:ss` UTC) as epoch milliseconds text; numbers pass as
     * they are, anything else gives null.
     */
    fun getTimeInMillis(date: String): String? = toMillis(date)?.toString()

    private fun toMillis(date: String): Long? {
        val trimmed = date.trim()
        trimmed.toLongOrNull()?.let { return it }
        return try {
            DateUtil.provideDateFormat().parse(trimmed)?.time
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * When the current transit day began: midnight plus the config's end of transit day
     * ("EndOfTransitDay", seconds), a day earlier while that time has not come yet today.
     */
    fun getStartTimeOfDate(context: Context): Long {
        val now = System.currentTimeMillis()
        val start = transitDayStart(context, now)
        return start
    }

    private fun transitDayStart(context: Context, time: Long): Long = transitDayStartPlusDays(context, time, 0)

    /**
     * The start of the transit day holding [time], moved on by [days] calendar days.
     */
    private fun transitDayStartPlusDays(context: Context, time: Long, days: Int): Long {
        val offsetSeconds = DataPreference.readData(context, DataPreference.END_OF_TRANSIT_DAY).toIntOrNull() ?: 0
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val start = DateUtil.getBeginningOfDay(calendar)
        start.add(Calendar.SECOND, offsetSeconds)
        if (time < start.timeInMillis) {
            start.add(Calendar.DAY_OF_MONTH, -1)
        }
        start.add(Calendar.DAY_OF_MONTH, days)
        return start.timeInMillis
    }

    fun convertSecToMin(seconds: Int): String = DateUtil.convertSecToMin(seconds)

    /**
     * Whole minutes of a barcode timer given in seconds.
     */
    fun convertSecondsToMinuets(seconds: Int): String = (seconds / DateUtil.SECONDS_IN_A_MINUTE).toString()

    /**
     * How a pass's validity is counted from its activation, as the backend's expirationType
     * codes it; the count is the pass's expirationTime (a period pass carries it as its value).
     */
    enum class ExperationType(val type: Int) {
        MINUTES(1),
        HOURS(2),
        DAYS(3),
        END_OF_TRANSIT_DAY(4);

        companion object {
            /**
             * The type for a code; null for 0 or an unknown code (no expiry).
             */
            @JvmStatic fun getValueOfType(type: Int): ExperationType? = values().firstOrNull { it.type == type }
        }
    }

    /**
     * When a pass activated at [activationTime] expires, as epoch milliseconds text: minutes and
     * hours count from the activation; days count whole transit days (at least one) from the
     * start of the activation's transit day; END_OF_TRANSIT_DAY ends with the activation's transit
     * day. "0" (no expiry) without a known type.
     */
    fun calculateExpiryDate(
        context: Context,
        expiryValue: Int,
        activationTime: Long,
        expiryType: ExperationType?,
        walletContents: WalletContents
    ): String {
        val expiry = when (expiryType) {
            ExperationType.MINUTES -> activationTime + expiryValue * 60L * 1000L
            ExperationType.HOURS -> activationTime + expiryValue * 60L * 60L * 1000L
            ExperationType.DAYS -> transitDayStartPlusDays(context, activationTime, maxOf(1, expiryValue))
            ExperationType.END_OF_TRANSIT_DAY -> transitDayStartPlusDays(context, activationTime, 1)
            null -> 0L
        }
        return "" + expiry
    }

    // ---------------------------------------------------------------- views and images

    /**
     * A colour given as hex, with or without "#".
     */
    fun getColor(color: String): Int = ColorUtils.getColorFromString(color)

    fun getColorList(color: String): ColorStateList = ColorStateList.valueOf(getColor(color))

    fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Outlines a ticket card in the given colour resource, keeping its fill and corners.
     */
    fun setStroke(context: Context, cardView: CardView, colorRes: Int) {
        val drawable = GradientDrawable()
        drawable.setColor(cardView.cardBackgroundColor)
        drawable.cornerRadius = cardView.radius
        drawable.setStroke(dpToPx(2, context), ContextCompat.getColor(context, colorRes))
        cardView.background = drawable
    }

    /**
     * The icon of a saved card's payment type.
     */
    fun getCreditCardImage(paymentTypeId: Int): Int = R.drawable.credit_card_solid_black
}

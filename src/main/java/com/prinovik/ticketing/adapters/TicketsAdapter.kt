/*
 * Fills RecyclerView rows from a list of WalletContents and turns a tap on a row into a chain of
 * dialogs that ends on a barcode, scan or BRT pass screen. For each row, onBindViewHolder picks
 * the border colour, status text, days or rides left, and an auto-buy link from the entry's status
 * and type. A tap runs date checks and transfer-purchase prompts, then passActivationFlow, then
 * showActivationPopup or showTransferTicketBalAlert, then gotoNormalOrBRTpass. passActivationFlow
 * stores the entry with Utilities.setCurrentWalletContents, and navigateToScanActivity reads it
 * back, so that store must happen first. The account balance is read from DataPreference each time
 * it is needed.
 */
package com.prinovik.ticketing.adapters

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prinovik.autobuy.GFAutoBuySettingActivity
import com.prinovik.autobuy.model.Result
import com.prinovik.barcode.TicketPagerActivity
import com.prinovik.brt.ScanActivity
import com.prinovik.brt.TicketBRTPassActivity
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.ColorUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.getStringValue
import com.prinovik.utils.Utilities

import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt

import org.zalvino.iride.R

/**
 * This class will help to set the wallet items into single view.
 */
class TicketsAdapter(
    internal val context: Context,
    private val ticketsList: List<WalletContents>,
    private val subscriptionList: List<Result>?
) : RecyclerView.Adapter<TicketsAdapter.MyViewHolder>() {
    /**
     * Read once when the adapter is built. onBindViewHolder compares it with "2" to decide whether
     * the auto-buy link may appear, so a later change is seen only by a new adapter.
     */
    val walletStatus = ColorUtils.getWalletStatus(context)

    /**
     * Holds the views of one row_pass_item row. The card view gets the status background colour,
     * and the ticket_card view gets the type-specific border stroke.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var date: TextView = itemView.findViewById<TextView>(R.id.ticket_expires)
        var ticketType: TextView = itemView.findViewById<TextView>(R.id.ticket_type)
        var days: TextView = itemView.findViewById<TextView>(R.id.days_left)
        var status: TextView = itemView.findViewById<TextView>(R.id.ticket_status)
        var linearLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ticket_list)
        var cardView: androidx.cardview.widget.CardView = itemView.findViewById<View>(R.id.card) as androidx.cardview.widget.CardView
        var ticketCardView: androidx.cardview.widget.CardView = itemView.findViewById<View>(R.id.ticket_card) as androidx.cardview.widget.CardView
        var autobuyText: TextView = itemView.findViewById<TextView>(R.id.autoBuy_text)
        var ticketStatusHead: TextView = itemView.findViewById<TextView>(R.id.ticket_status_head)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_pass_item, parent, false)
        )
    }

    /**
     * Shows an OK-only dialog that cannot be cancelled, with the ticket description put into the
     * inactive-ticket message. A row tap reaches it only for entries whose status is neither
     * Active nor pending_activation.
     */
    internal fun displayPendingActivationDialog(context: Context, description: String) {

        val errorMsg = R.string.ticket_inactive_state_message
        val message = context.getString(errorMsg, description)
        val pendingTitle = context.getString(R.string.inactive_ticket_message)
        // with() returns its last expression, so dialog is the AlertDialog built by the chained
        // setCancelable/setNegativeButton/create calls.
        val dialog = with(AlertDialog.Builder(context))
        {
            setTitle(pendingTitle)
            setMessage(message)
            setCancelable(false)
                .setNegativeButton(context.getString(R.string.ok),
                    null).create()
        }
        dialog.show()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = ticketsList[position]
        var isPendingState = false
        // The branches below set only some views (for example, date is made INVISIBLE but never
        // made VISIBLE again). Keeping holders out of reuse stops one row's leftover state from
        // showing on another row.
        holder.setIsRecyclable(false)
        val name = obj.description
        holder.ticketType.text = name
        holder.ticketStatusHead.visibility = View.GONE
        // Gives every period_pass the period-pass border whatever its status. The Active branch
        // sets the same stroke again.
        if (obj.type != null && obj.type.equals("period_pass", true)) {
            Utilities.setStroke(
                context,
                holder.ticketCardView,
                R.color.period_pass_border_color
            )
        }
        // Status is matched ignoring case, in three branches: Active, pending_activation, and
        // everything else. Only the last one makes a tap show the pending dialog.
        if (obj.status.equals("Active", true)) {
            /*For time based fixed pass*/
            if (obj.type.equals("period_pass", true)) {
                Utilities.setStroke(
                    context,
                    holder.ticketCardView,
                    R.color.period_pass_border_color
                )
                if (obj.expirationDate != null) {
                    // One second (1000 ms) is taken off before formatting, so an expiry falling
                    // exactly on a boundary such as midnight shows as the last second before it.
                    val date = obj.expirationDate!!.toLong() - 1000
                    val expiryDate: String = date.toString()
                    holder.date.text = context.getString(
                        R.string.expires,
                        Utilities.getDateAndTime(expiryDate).uppercase(Locale.ROOT)
                    )
                }
                // The timers are in seconds and are scaled to milliseconds. With brtTimer 5400, a
                // BRT Scan activation at time T counts as an active ride until T + 5,400,000 ms.
                // Otherwise the barcodeTimer window for a NORMAL activation is checked.
                if (obj.lastActivationTime + obj.brtTimer * 1000 > System.currentTimeMillis() && "BRT Scan".equals(
                        obj.lastActivationType,
                        true
                    )
                ) {
                    holder.status.text = "Active Ride"
                } else if (obj.lastActivationTime + obj.barcodeTimer!!.toInt() * 1000 > System.currentTimeMillis() && "NORMAL" == obj.lastActivationType) {
                    holder.status.text = "Active Ride"
                } else {
                    holder.status.text = "Active"
                }
                try {
                    // An expiry of "0" or null hides the date. A non-numeric expiry throws inside
                    // toLong, the catch below handles it, and the days view is left as inflated.
                    if (!obj.expirationDate.equals("0") && obj.expirationDate != null) {
                        val millis =
                            obj.expirationDate!!.toLong() - Calendar.getInstance().timeInMillis
                        if (millis > 0) {
                            // Integer division truncates. 129,600,000 ms (1.5 days) gives 1 and
                            // the singular string, while anything under 24 hours gives 0 and the
                            // plural string. When millis is 0 or less, the days view is not
                            // touched.
                            val days = millis / (24 * 60 * 60 * 1000)
                            holder.days.visibility = View.VISIBLE
                            if (days.toString() == "1") {
                                holder.days.text =
                                    context.getString(
                                        R.string.day,
                                        days.toString()
                                    )
                            } else {
                                holder.days.text =
                                    context.getString(
                                        R.string.days,
                                        days.toString()
                                    )
                            }
                        }
                    } else {
                        holder.date.visibility = View.INVISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (obj.type.equals("stored_ride", true)) {
                Utilities.setStroke(
                    context,
                    holder.ticketCardView,
                    R.color.stored_ride_border_color
                )
                holder.days.visibility = View.VISIBLE
                // The balance is a String, so only the exact text "1" chooses the singular ride
                // string. "1.0" would use the plural.
                if (obj.balance == "1") {
                    holder.days.text =
                        context.getString(R.string.ride, obj.balance)
                } else {
                    holder.days.text =
                        context.getString(R.string.rides, obj.balance)
                }
                holder.date.visibility = View.INVISIBLE
                // For stored rides, the barcodeTimer window decides "Active Ride" whatever the
                // last activation type was.
                if (obj.lastActivationTime + obj.barcodeTimer!!.toInt() * 1000 > System.currentTimeMillis()) {
                    holder.status.text = "Active Ride"
                } else {
                    holder.status.text = "Active"
                }
            } else if (obj.type.equals("payAsYouGo", true)) {
                Utilities.setStroke(
                    context,
                    holder.ticketCardView,
                    R.color.stored_value_border_color
                )
                holder.days.visibility = View.GONE
                holder.date.visibility = View.INVISIBLE
                // Pay-as-you-go rows always show "Active Ride", with no timer check.
                holder.status.text = "Active Ride"
            } else if (obj.type.equals("transfer", true)) {
                Utilities.setStroke(
                    context,
                    holder.ticketCardView,
                    R.color.transfer_border_color
                )
                // More than 10 remaining gives empty text and leaves visibility as inflated. 10 or
                // less shows the rounded count, so 2.6 becomes "3".
                holder.days.text = if (obj.valueRemaining > 10f) {
                    ""
                } else {
                    holder.days.visibility = View.VISIBLE
                    context.getString(
                        R.string.rides,
                        obj.valueRemaining.roundToInt().toString()
                    )
                }

                if (obj.expirationDate != null) {
                    // Unlike period_pass, the transfer expiry is formatted as stored, without the
                    // one-second adjustment.
                    holder.date.text = context.getString(
                        R.string.expires,
                        Utilities.getDateAndTime(obj.expirationDate!!).uppercase(Locale.ROOT)
                    )
                }
                if (obj.lastActivationTime + obj.brtTimer * 1000 > System.currentTimeMillis() && "BRT Scan".equals(
                        obj.lastActivationType,
                        true
                    )
                ) {
                    holder.status.text = "Active Ride"
                } else if (obj.lastActivationTime + obj.barcodeTimer!!.toInt() * 1000 > System.currentTimeMillis() && "NORMAL" == obj.lastActivationType) {
                    holder.status.text = "Active Ride"
                } else {
                    holder.status.text = "Active"
                }
            } else {
                // Any other type shows plain "Active" and hides the days count.
                holder.status.text = "Active"
                holder.days.visibility = View.INVISIBLE
            }
            // All three status branches set the same green card background, so status is told
            // apart only by the text.
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.green
                )
            )
            isPendingState = false

        } else if (obj.status.equals("pending_activation", true)) {
            // pending_activation shows the "activate now" text but leaves isPendingState false, so
            // a tap goes through the normal activation path, not the pending dialog.
            holder.status.text = context.getString(R.string.ticket_activate_now)
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.green
                )
            )
            holder.days.visibility = View.INVISIBLE
            holder.date.visibility = View.INVISIBLE
            isPendingState = false
        } else {
            holder.ticketType.text = obj.description
            holder.status.text = context.getString(R.string.ticket_activate_now)
            holder.days.visibility = View.INVISIBLE
            holder.date.visibility = View.INVISIBLE
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.green
                )
            )
            // Only this fallback branch marks the row as pending, which sends a later tap to
            // displayPendingActivationDialog.
            isPendingState = true
        }
        // The auto-buy link needs all three: a subscribable entry, wallet status "2", and a
        // non-guest user. identifier is then assumed non-null. The link reads "edit" when a
        // matching active subscription exists and "setup" otherwise.
        if (obj.isSubscribable && walletStatus == "2" && !Utilities.isGuestUser()) {

            if (isSubscriptionAvailable(
                    subscriptionList,
                    obj.identifier!!
                )
            ) holder.autobuyText.text = context.getString(R.string.edit_auto_buy) else holder.autobuyText.text =
                context.getString(R.string.setup_auto_buy)
            holder.autobuyText.visibility = View.VISIBLE
        } else {
            holder.autobuyText.visibility = View.GONE
        }
        // Identifiers containing "$" hide the auto-buy link and the days count, overriding the
        // choice made above.
        if (obj.identifier.toString().contains("$")) {
            holder.autobuyText.visibility = View.GONE
            holder.days.visibility = View.GONE
        }

        // Registered again on every bind. When offline it shows the offline popup instead of
        // opening the settings screen.
        holder.autobuyText.setOnClickListener {
            if (Utilities.isOnline(context)) {
                // The analytics key is chosen by comparing the link's current text with the setup
                // string: setup gives PassesAutoBuySetup and anything else gives
                // PassesAutoBuyEdit.
                var ANALYTICS_KEY = "PassesAutoBuySetup"
                if (holder.autobuyText.text == context.getString(R.string.setup_auto_buy))
                    ANALYTICS_KEY = "PassesAutoBuySetup"
                else ANALYTICS_KEY = "PassesAutoBuyEdit"
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // Activity. The entry is passed as a Parcelable extra, which needs WalletContents
                // to be Parcelable.
                context.startActivity(
                    Intent(
                        context,
                        GFAutoBuySettingActivity::class.java
                    )
                        .putExtra(
                            "INTENT_DATA",
                            obj as Parcelable
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("ANALYTICS_KEY", ANALYTICS_KEY)
                )
            } else {
                showOfflinePopup()
            }
        }
        // Checks run in this order: a period_pass whose activation date is in the future, then one
        // before its effective date, then one past its expiry, then pending state, then transfer
        // handling. The first match wins.
        holder.linearLayout.setOnClickListener {
            //For time based fixed pass
            if (obj.type.equals("period_pass", true) && isActivatedInFuture(obj)) {
                displayFaultAlert(
                    obj
                )
            } else if (obj.type.equals("period_pass", true) && System.currentTimeMillis() < obj.ticketEffectiveDate) {
                //For fixed period pass with effectiveDate
                displayEffectiveDateFaultAlert(
                    obj
                )
            } else if (obj.type.equals(
                    "period_pass",
                    true
                ) && isPassExpired(obj)
            ) {
                //For fixed period pass with expiration
                displayEffectiveDateFaultAlert(
                    obj
                )
            } else if (!isPendingState) {
                if (obj.transferTicket != null) {
                    // Time since the last activation. It is compared below with the full timer
                    // length of whichever activation type is still inside its window.
                    val passDuration: Long = System.currentTimeMillis() - obj.lastActivationTime
                    /* Event time duration for Normal Activation*/
                    var normalDuration: Long = 0

                    /* Event time duration for brt Activation*/
                    var brtDuration: Long = 0
                    // If the last NORMAL activation is still running, normalDuration becomes the
                    // whole barcode timer. With barcodeTimer "120" and an activation 30 s ago,
                    // normalDuration is 120000.
                    if ("NORMAL".equals(obj.lastActivationType, true)) {
                        val normalActivationTime: Long =
                            System.currentTimeMillis() - obj.lastActivationTime
                        if (normalActivationTime < obj.barcodeTimer!!.toInt() * 1000 && System.currentTimeMillis() - obj.lastActivationTime > 0) {
                            normalDuration = obj.barcodeTimer!!.toInt().toLong() * 1000
                        } else {
                            normalDuration = 0
                        }
                    }
                    // The same check for a BRT Scan activation, using brtTimer.
                    if ("BRT Scan".equals(obj.lastActivationType, true)) {
                        val brtActivationDuration: Long =
                            System.currentTimeMillis() - obj.lastActivationTime
                        if (brtActivationDuration < obj.brtTimer * 1000 && System.currentTimeMillis() - obj.lastActivationTime > 0) {
                            brtDuration = obj.brtTimer.toLong() * 1000
                        } else {
                            brtDuration = 0
                        }
                    }
                    // A ride still in progress skips the purchase prompts. In the example above,
                    // passDuration 30000 lies in 0..120000. With both durations at 0, only a
                    // passDuration of exactly 0 matches.
                    if ((passDuration in 0..normalDuration) || (passDuration in 0..brtDuration)) {
                        passActivationFlow(
                            obj,
                            false
                        )
                    } else {
                        // The expiry the pass would get if activated now. calculateExpiryDate
                        // receives the current time as a string.
                        val expiryDate = DateUtil.calculateExpiryDate(
                            context,
                            obj,
                            System.currentTimeMillis().toString() + ""
                        )
                        var expiration: String
                        // The earlier of the two dates is shown, and a ticketExpiryDate of 0
                        // counts as unset. With ticketExpiryDate 5000 and a computed value of
                        // 9000, 5000 is shown.
                        if (obj.ticketExpiryDate != 0L && obj.ticketExpiryDate < expiryDate.toLong()) {
                            expiration = obj.ticketExpiryDate.toString()
                            expiration = Utilities.getDateAndTime(expiration)
                                .uppercase(Locale.ROOT)
                        } else {
                            expiration = Utilities.getDateAndTime(expiryDate)
                                .uppercase(Locale.ROOT)
                        }

                        // The second format argument is empty, because no transfer price line is
                        // added at this step.
                        val message = context.resources.getString(
                            R.string.period_pass_first_activation_popup_text,
                            expiration,
                            ""
                        )
                        // A period_pass that has never been activated first asks the user to
                        // confirm its expiry through expiryPassAlert. Otherwise guests activate
                        // directly and other users are offered the transfer purchase.
                        if (obj.type.equals(
                                "period_pass",
                                true
                            ) && obj.activationDate == null
                        ) {
                            expiryPassAlert(
                                message,
                                obj
                            )
                        } else {
                            if (Utilities.isGuestUser()) {
                                passActivationFlow(
                                    obj,
                                    false
                                )
                            } else {
                                /** Transfer purchase: show the transfer price **/
                                val message: String =
                                    if (obj.transferTicket!!.price > 0.0) {
                                        // A positive price uses the priced wording, and a price of
                                        // 0 or less uses the zero-amount wording.
                                        context.resources.getString(
                                            R.string.transfer_message,
                                            obj.transferTicket?.price.getStringValue()
                                        )
                                    } else {
                                        context.resources.getString(
                                            R.string.transfer_message_zero_amount,
                                            obj.transferTicket?.price.getStringValue()
                                        )

                                    }
                                transferTicketAlert(
                                    message,
                                    obj
                                )
                            }
                        }
                    }
                } else {
                    // An entry with no transfer ticket activates directly, without a purchase.
                    passActivationFlow(obj, false)
                }
            } else {
                // The description is assumed non-null here and is inserted into the pending
                // message.
                displayPendingActivationDialog(
                    context,
                    obj.description!!
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return ticketsList.size
    }

    /**
     * Returns true only when activationDate parses to a time later than now. A null or non-numeric
     * activationDate throws, is logged, and gives false, so the tap moves on to the next check.
     */
    internal fun isActivatedInFuture(obj: WalletContents): Boolean {
        var isActive = false
        try {
            val currentTime = System.currentTimeMillis()
            val checkActivationTime = currentTime - obj.activationDate!!.toLong()
            if (checkActivationTime < 0) {
                isActive = true
            }
        } catch (e: Exception) {
            MyLog.d(
                "WalletContentDbAdapter",
                e.toString()
            )
        }
        return isActive

    }

    /**
     * An expiry of 0 or less is treated as no expiry, so the pass is never expired. Otherwise the
     * pass is expired once now passes the earlier of the two expiry fields.
     */
    internal fun isPassExpired(obj: WalletContents): Boolean {
        return getExpiryDate(obj) > 0 && System.currentTimeMillis() > getExpiryDate(
            obj
        )
    }

    /**
     * Stores obj as the current wallet contents for the navigation steps that follow. A
     * period_pass that is already activated (activationDate not null, "0" or empty) goes straight
     * to showTransferTicketBalAlert. On a first activation with no transfer ticket, an expiry
     * confirmation popup is shown. All other entries go to showTransferTicketBalAlert.
     */
    internal fun passActivationFlow(
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        try {
            Utilities.setCurrentWalletContents(obj)
            if ("period_pass".equals(obj.type, true)) {
                if (obj.activationDate != null && !obj.activationDate.equals(
                        "0"
                    ) && obj.activationDate != ""
                ) {
                    showTransferTicketBalAlert(
                        obj,
                        purchaseTransfer
                    )
                } else {
                    var message = ""
                    val expiryDate = DateUtil.calculateExpiryDate(
                        context,
                        obj,
                        System.currentTimeMillis().toString() + ""
                    )
                    var expiration: String
                    if (obj.ticketExpiryDate != 0L && obj.ticketExpiryDate < expiryDate.toLong()) {
                        expiration = obj.ticketExpiryDate.toString()
                        expiration = Utilities.getDateAndTime(expiration).uppercase(Locale.ROOT)
                    } else {
                        expiration = Utilities.getDateAndTime(expiryDate).uppercase(Locale.ROOT)
                    }
                    /** Transfer purchase: show the transfer price and the remaining account balance **/
                    if (purchaseTransfer) {
                        // The balance left after the purchase. A balance of 10.0 and a price of
                        // 2.5 show 7.5.
                        val totalVal =
                            getBalance() - (obj.transferTicket?.price ?: 0f)
                        message = context.getString(
                            R.string.transfer_price_message,
                            obj.transferTicket!!.price.getStringValue(),
                            totalVal.getStringValue()
                        )
                    }
                    val popMessage = context.resources.getString(
                        R.string.period_pass_first_activation_popup_text,
                        expiration,
                        message
                    )
                    if (obj.transferTicket == null) {
                        showActivationPopup(
                            popMessage,
                            obj,
                            purchaseTransfer
                        )
                    } else if (obj.transferTicket != null) {
                        showTransferTicketBalAlert(
                            obj,
                            purchaseTransfer
                        )
                    }

                }
            } else {

                showTransferTicketBalAlert(
                    obj,
                    purchaseTransfer
                )
            }
        } catch (e: Exception) {
            // Any failure is only printed, so the tap then shows nothing.
            e.printStackTrace()
        }
    }

    /**
     * Reads "account_balance" from preferences on every call. If reading or float parsing throws,
     * it returns 0.0, so a purchase check against a positive price then fails.
     */
    fun getBalance(): Float {
        var balance = 0.0f
        try {
            balance = DataPreference.readData(
                context,
                "account_balance"
            ).toFloat()
        } catch (e: Exception) {
        }
        return balance
    }

    /**
     * Reached when the pass's activation date is still in the future. It shows the activation and
     * expiration times as "date - time" strings. Both fields are assumed non-null and numeric.
     */
    private fun displayFaultAlert(obj: WalletContents) {

        var message: String
        var expiryDate: String
        var effectiveDate: String
        effectiveDate = DateUtil.getMillisecondsInDate(
            obj.activationDate!!
        ) + " - " + DateUtil.getHistoryTimeWithA(obj.activationDate!!.toLong())
            .uppercase(
                Locale.ROOT
            )
        expiryDate = DateUtil.getMillisecondsInDate(
            obj.expirationDate!!
        ) + " - " + DateUtil.getHistoryTimeWithA(obj.expirationDate!!.toLong())
            .uppercase(
                Locale.ROOT
            )
        message = context.getString(
            R.string.fixed_period_pass_message,
            effectiveDate,
            expiryDate
        )
        val errorMessage = context.getString(R.string.invalid_activation_time)
        val dialog = with(AlertDialog.Builder(context))
        {
            setTitle(errorMessage)
            setMessage(message)
            setCancelable(false)
                .setNegativeButton(context.getString(R.string.ok),
                    null).create()
        }
        dialog.show()
    }


    /**
     * The local names are crossed: expiryDate holds the formatted ticketEffectiveDate and
     * effectiveDate holds the formatted expiry. The message depends on which of the two dates are
     * non-zero, and is empty when both are 0.
     */
    internal fun displayEffectiveDateFaultAlert(obj: WalletContents) {

        var message: String
        var effectiveDate: String
        var expiryDate: String

        val expDate = getExpiryDate(obj)
        expiryDate = Utilities.getMillisecondsInDate(obj.ticketEffectiveDate.toString()) + " - " + Utilities.getTimeFromMillis(
            obj.ticketEffectiveDate.toString() + ""
        ).uppercase(
            Locale.ROOT
        )
        effectiveDate = Utilities.getMillisecondsInDate(expDate.toString()) + " - " + Utilities.getTimeFromMillis(
            expDate.toString() + ""
        ).uppercase(
            Locale.ROOT
        )
        /*Effective date & expiry date available*/
        message = if (obj.ticketEffectiveDate != 0L && expDate != 0L) {
            context.getString(
                R.string.ticket_activation_from_and_to,
                expiryDate,
                effectiveDate
            )
        } else if (obj.ticketEffectiveDate != 0L) {
            context.getString(
                R.string.ticket_activation_starting_from,
                expiryDate
            )
        } else if (expDate != 0L) {
            context.getString(
                R.string.ticket_activation_until_to,
                effectiveDate
            )
        } else {
            ""

        }
        val errorMessage = context.getString(R.string.invalid_activation_time)
        val dialog = with(AlertDialog.Builder(context))
        {
            setTitle(errorMessage)
            setMessage(message)
            setCancelable(false)
                .setNegativeButton("Ok",
                    null).create()
        }
        dialog.show()
    }

    /**
     * Yes sends guests straight to activation and offers other users the transfer purchase. No
     * only closes the dialog. It is reached only when transferTicket is non-null.
     */
    private fun expiryPassAlert(
        message: String,
        obj: WalletContents
    ) {
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.alert))
            .setMessage(message)
            .setPositiveButton(
                R.string.yes
            ) { dialog, which ->
                if (Utilities.isGuestUser()) {
                    passActivationFlow(
                        obj,
                        false
                    )
                } else {
                    val transferMessage: String =
                        if (obj.transferTicket!!.price > 0.0) {
                            context.resources.getString(
                                R.string.transfer_message,
                                obj.transferTicket?.price.getStringValue()
                            )
                        } else {
                            context.resources.getString(
                                R.string.transfer_message_zero_amount,
                                obj.transferTicket?.price.getStringValue()
                            )
                        }
                    transferTicketAlert(
                        transferMessage,
                        obj
                    )
                }
            }.setNegativeButton(
                R.string.no
            ) { dialog, which -> dialog.dismiss() }.show()
    }

    /*To used for purchasing transfer */
    private fun transferTicketAlert(
        alertMessage: String,
        obj: WalletContents
    ) {
        // Purchase goes ahead only when the price is at most the balance: price 2.0 with balance
        // 1.5 shows the not-enough-value alert. No still activates the ticket, just without buying
        // the transfer.
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.activate_transfer_title))
            .setMessage(alertMessage)
            .setPositiveButton(
                R.string.purchase
            ) { dialog, which ->
                if (obj.transferTicket!!.price <= getBalance()) {
                    passActivationFlow(
                        obj,
                        true /*purchaseTransfer*/
                    )
                } else {
                    notEnoughValueAlert()
                }

            }.setNegativeButton(
                R.string.no
            ) { dialog, which ->
                dialog.dismiss()

                passActivationFlow(
                    obj,
                    false
                )

            }.show()
    }

    //activationType Alert Start
    private fun activationTypeAlert(
        context: Context,
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {

        // Yes means a BRT ride. It shows the BRT image popup when enabled. Otherwise, if offline
        // with the offline-activation limit reached, it shows the limit dialog; if neither, it
        // opens the scan screen. No leads to the normal popup or the barcode screen.
        val message =
            "Are you riding " + context.resources.getString(R.string.brt_rout_name) + "?"
        val builder = AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert)).setMessage(message)
            .setPositiveButton(context.getString(R.string.yes)
            ) { dialog, which ->
                /*Image popup*/
                if (context.resources.getBoolean(R.bool.show_brt_image_popup)) displayImagePopup(
                    "BRT",
                    obj,
                    purchaseTransfer
                )
                else if (!NetworkUtils(context).isConnectedToInternet() && Utilities.isMaxOfflineActivation(
                        context
                    )
                ) Utilities.showMaxActivationDialog(context)
                else navigateToScanActivity(
                    context,
                    obj,
                    purchaseTransfer
                )
                dialog.dismiss()
            }
            .setNegativeButton(context.getString(R.string.no)) { dialog, which ->
                if (context.resources.getBoolean(R.bool.show_normal_image_popup)) displayImagePopup(
                    "NORMAL",
                    obj,
                    purchaseTransfer
                )
                else navigateToBarcodeScreen(
                    obj,
                    purchaseTransfer
                )
                dialog.dismiss()
            }

        builder.create().show()
    }

    /**
     * Shows the activation popup with the image for a normal or BRT ride
     */
    private fun displayImagePopup(
        type: String,
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {

        // The image popup needs the adapter to be built with a GFHomeActivity as its context. Any
        // other context makes this cast throw ClassCastException.
        val activity = context as GFHomeActivity
        val inflater = activity.layoutInflater
        val dialogView =
            inflater.inflate(R.layout.ticket_activation_popup_layout, null)
        val alertTittle =
            dialogView.findViewById(R.id.alert_tittle) as TextView
        val popupImage =
            dialogView.findViewById(R.id.popup_image) as ImageView
        /* Set title and an image based on normal and BRT*/if ("NORMAL".equals(
                type,
                true
            )
        ) {
            alertTittle.text = activity.getString(R.string.normal_popup_tittle)
            popupImage.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.standard)
            )
        } else {
            alertTittle.text = activity.getString(R.string.brt_popup_tittle)
            popupImage.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.pulse)
            )
        }
        val builder = AlertDialog.Builder(activity)
        // Continue repeats the offline-limit check for BRT before opening the scan screen. NORMAL
        // goes straight to the barcode screen.
        builder.setCancelable(false).setView(dialogView)
            .setPositiveButton(activity.getString(R.string.continue_text)
            ) { dialog, which ->
                if ("NORMAL".equals(
                        type,
                        true
                    )
                ) navigateToBarcodeScreen(
                    obj,
                    purchaseTransfer
                ) else if (!NetworkUtils(context).isConnectedToInternet() && Utilities.isMaxOfflineActivation(
                        context
                    )
                ) Utilities.showMaxActivationDialog(context) else navigateToScanActivity(
                    context,
                    obj,
                    purchaseTransfer
                )
            }
            .setNegativeButton(activity.getString(R.string.cancel)
            ) { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    /*For NORMAL*/
    private fun navigateToBarcodeScreen(
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        // Stores obj again and passes the stored copy, along with the purchaseTransfer flag, to
        // the barcode pager.
        Utilities.setCurrentWalletContents(obj)
        context.startActivity(
            Intent(context, TicketPagerActivity::class.java)
                .putExtra(
                    "INTENT_DATA",
                    Utilities.getCurrentWalletContents() as Parcelable
                )
                .putExtra("PURCHASE_TRANSFER", purchaseTransfer)
        )
    }

    /*For BRT*/
    private fun navigateToScanActivity(
        context: Context,
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        // This does not store obj. It sends whatever passActivationFlow last stored, which is the
        // same entry on every path that leads here.
        context.startActivity(
            Intent(context, ScanActivity::class.java)
                .putExtra(
                    "INTENT_DATA",
                    Utilities.getCurrentWalletContents() as Parcelable
                ).putExtra("PURCHASE_TRANSFER", purchaseTransfer)
        )
    }

    /**
     * Returns the earlier of expirationDate and ticketExpiryDate; a ticketExpiryDate of 0 (not set)
     * yields expirationDate. A null or non-numeric expirationDate falls back to ticketExpiryDate.
     */
    private fun getExpiryDate(obj: WalletContents): Long {
        try {
            val expirationDate = obj.expirationDate?.toLong()
            // With expirationDate 9000 and ticketExpiryDate 5000 this returns 5000. With
            // ticketExpiryDate 0 it returns 9000.
            return if (expirationDate!! < obj.ticketExpiryDate || obj.ticketExpiryDate == 0L) {
                expirationDate
            } else {
                obj.ticketExpiryDate
            } as Long
        } catch (e: Exception) {
        }
        return obj.ticketExpiryDate
    }

    /**
     * Returns true on the first subscription with status "Active" whose walletContentsId equals
     * identifier parsed as an Int. A non-numeric identifier throws for every item, each one is
     * logged, and the result is false. A null list also gives false.
     */
    private fun isSubscriptionAvailable(
        subscriptionList: List<Result>?,
        identifier: String
    ): Boolean {
        if (subscriptionList != null) {
            for (subscription in subscriptionList) {
                try {

                    if (subscription.status == "Active" && subscription.walletContentsId == identifier.toInt())
                        return true
                } catch (e: Exception) {
                    MyLog.e(
                        "SubscriptionAvailable",
                        e.message
                    )
                }
            }
        }
        return false
    }

    /**
     * When buying a transfer, the price and the remaining balance are confirmed first, and Cancel
     * stops the flow. Without a purchase, it goes straight on to choosing the pass screen.
     */
    private fun showTransferTicketBalAlert(
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        if (purchaseTransfer) {
            var message: String? = null
            /** Transfer purchase: show the transfer price and the remaining account balance **/
            val total =
                getBalance() - (obj.transferTicket?.price ?: 0.0f)
            message = context.getString(
                R.string.transfer_price_message,
                obj.transferTicket!!.price.getStringValue(),
                total.getStringValue()
            )
            AlertDialog.Builder(context)
                .setTitle(context.resources.getString(R.string.activate_ticket_title))
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    gotoNormalOrBRTpass(
                        obj,
                        purchaseTransfer
                    )
                    dialog.dismiss()
                }.setNegativeButton(R.string.cancel, null).show()
        } else {
            gotoNormalOrBRTpass(
                obj,
                purchaseTransfer
            )
        }
    }

    /**
     * Yes continues to pass-screen selection and No just closes. This is the expiry confirmation
     * for a first period_pass activation.
     */
    private fun showActivationPopup(
        message: String,
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.pass_activation_popup_tittle))
            .setMessage(
                message
            )
            .setPositiveButton(R.string.yes) { dialog, which ->
                dialog.dismiss()
                gotoNormalOrBRTpass(
                    obj,
                    purchaseTransfer
                )
            }.setNegativeButton(
                R.string.no
            ) { dialog, which -> dialog.dismiss() }.show()
    }

    /**
     * A non-BRT entry always opens the barcode screen. For a BRT-enabled entry, it reopens the BRT
     * pass while a BRT Scan window is open and the barcode screen while a NORMAL window is open,
     * and otherwise asks the user which kind of ride it is.
     */
    private fun gotoNormalOrBRTpass(
        obj: WalletContents,
        purchaseTransfer: Boolean
    ) {
        if (obj.isBRTEnabled) {
            MyLog.d(
                "ISACTIVE",
                ((obj.lastActivationTime + obj.brtTimer * 1000) > System.currentTimeMillis()).toString() + ""
            )
            // The NORMAL check is nested inside this condition, so a NORMAL activation resumes
            // directly only while the BRT window also covers the current time.
            if (obj.lastActivationTime + (obj.brtTimer * 1000) > System.currentTimeMillis()) {
                if (obj.lastActivationType != null && "BRT Scan".equals(
                        obj.lastActivationType,
                        true
                    )
                ) {
                    MyLog.d(
                        "ISACTIVE",
                        obj.lastActivationType + ""
                    )
                    Utilities.setCurrentWalletContents(obj)
                    context.startActivity(
                        Intent(context, TicketBRTPassActivity::class.java)
                            .putExtra(
                                "INTENT_DATA",
                                Utilities.getCurrentWalletContents() as Parcelable
                            )
                    )
                } else if (obj.lastActivationTime + obj.barcodeTimer!!
                        .toInt() * 1000 > System.currentTimeMillis() && "NORMAL".equals(
                        obj.lastActivationType,
                        true
                    )
                ) {
                    navigateToBarcodeScreen(
                        obj,
                        purchaseTransfer
                    )
                } else {
                    activationTypeAlert(
                        context,
                        obj,
                        purchaseTransfer
                    )
                }
            } else {
                activationTypeAlert(
                    context,
                    obj,
                    purchaseTransfer
                )
            }
        } else {
            navigateToBarcodeScreen(
                obj,
                purchaseTransfer
            )
        }
    }

    /**
     * Shown when the transfer price is higher than the stored account balance.
     */
    private fun notEnoughValueAlert() {
        val builder = AlertDialog.Builder(context)
            .setMessage(
                context.resources.getString(R.string.activate_ticket_message)
            )
        builder.setTitle(context.resources.getString(R.string.not_enough_value))
        builder.setNegativeButton(context.getString(R.string.ok)) { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showOfflinePopup() {

        // Shown when the auto-buy link is tapped while the device is offline.
        AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.error))
            .setMessage(context.resources.getString(R.string.page_unavailable))
            .setNegativeButton(context.resources.getString(R.string.close)
            ) { dialog, which -> dialog.dismiss() }.show()
    }
}

/*
 * Lists pay-as-you-go products and takes the rider through activating one, either charging the
 * stored balance or granting a free capped or bonus ride. onCreate gets PassesViewModel from the
 * activity scope and FareSetViewModel from the fragment scope. onResume requests products, and the
 * observer in onViewCreated sorts them and installs a new ProductsArrayAdapter. Each row computes
 * its loyalty text and free-ride flags as it is drawn. A tap checks wallet status, connectivity
 * and balance, then passes through the transfer, confirmation and BRT dialogs, and ends in
 * goToNormalFlow or ScanActivity. The balance is shared through viewModel.currentBalance, and the
 * last dialog is kept in the dialog field so onPause can close it.
 */
package com.prinovik.ticketing.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.prinovik.barcode.TicketPagerActivity
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.brt.ScanActivity
import com.prinovik.brt.TicketBRTPassActivity
import com.prinovik.fare_cap.viewModel.FareSetViewModel
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.ColorUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue

import java.util.Arrays
import java.util.Collections

import org.zalvino.iride.R

class GfPayAsYouGoFragment : TaggedFragment() {
    /**
     * Set in onAttach and never cleared here; most dialog code checks it and shows nothing when it
     * is null.
     */
    private var mContext: Context? = null
    private lateinit var viewModel: PassesViewModel
    /**
     * Holds the most recent dialog assigned by the fragment or the adapter, so onPause dismisses
     * only that one. The transfer prompt and the second not-enough-value helper are not stored
     * here, so onPause leaves them open.
     */
    var dialog: AlertDialog? = null
    /**
     * Filled by the lWalletContents observer only when the account type is not "Account-Based". It
     * is the base for non-account-based activations, and deductMoney updates and saves its
     * remaining value.
     */
    private var pygWalletContent: WalletContents? = null
    private lateinit var fareSetViewModel: FareSetViewModel
    /**
     * Set by goToNormalFlow to 0 for a charged ride, 1 for a bonus ride and 2 for a capped ride,
     * then sent as RIDER_TYPE_DATA. gotoScanActivity sends whatever value is current without
     * setting it first.
     */
    private var riderType = 0

    /**
     * One row per product. Two flag arrays, indexed by list position, record whether the next ride
     * on that row is free.
     */
    private inner class ProductsArrayAdapter(context: Context, products: List<Products>) :
        ArrayAdapter<Products>(context, R.layout.row_pay_as_you_go, products) {

        private var cappedMessage: TextView? = null
        /**
         * True at a position when the capped rule makes the next ride free. Only
         * cappedRidePossibility writes it, and the click listener reads it to skip the balance
         * check and zero the fare.
         */
        private var cappedRideActivated: BooleanArray? = null
        /**
         * True at a position when the bonus rule makes the next ride free. getLoyalty and
         * cappedRidePossibility set it, and the click listener reads it.
         */
        private var bonusRideActivated: BooleanArray? = null
        /**
         * Stays null for an empty list. getView is then never called, because ArrayAdapter reports
         * a count of zero for the empty list passed to super.
         */
        var productData: List<Products>? = null

        init {
            // Both arrays start all false. A new adapter is built on each product emission, so the
            // flags never carry over between emissions.
            if (products.isNotEmpty()) {
                cappedRideActivated = BooleanArray(products.size)
                bonusRideActivated = BooleanArray(products.size)
                Arrays.fill(cappedRideActivated!!, false)
                Arrays.fill(bonusRideActivated!!, false)
                productData = products
            }
        }

        /**
         * Fills price, description and styling, then recomputes loyalty text and flags for this
         * position. The click listener captures position and currentTicket, so a tap acts on the
         * flags as they were last computed for this row.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = convertView ?: LayoutInflater.from(
                requireActivity()
            ).inflate(R.layout.row_pay_as_you_go, null)
            val currentTicket = productData!![position]
            val listItem = v.findViewById<LinearLayout>(R.id.ticket_list)
            val expirationView = v.findViewById<View>(R.id.ticket_status_head) as TextView
            expirationView.visibility = View.GONE
            val textView = v.findViewById<TextView>(R.id.ticket_expires)
            textView.text =
                this@GfPayAsYouGoFragment.getString(R.string.fare, currentTicket.price.getStringValue())
            val descriptionTextView = v.findViewById<TextView>(R.id.ticket_type)
            descriptionTextView.text = currentTicket.productDescription
            val view = v.findViewById<View>(R.id.ticket_card) as CardView
            mContext?.let {
                Utilities.setStroke(it, view, R.color.stored_value_border_color)
            }
            // The field is pointed at this row's days_left view just before getLoyalty writes to
            // it, so the loyalty text lands on the row being drawn.
            cappedMessage = v.findViewById(R.id.days_left)
            cappedMessage!!.typeface = Typeface.DEFAULT
            cappedMessage!!.textSize = 15f
            val ticketExpirationBusImg = v.findViewById<ImageView>(R.id.tkt_bus_image)
            ticketExpirationBusImg.setImageDrawable(
                if (mContext == null) null else ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.pass_solid_black
                )
            )
            // Only an exact 0f price counts as free. Free rows skip the loyalty calculation, so
            // their flags stay false and their message view keeps whatever text it had.
            val isProductFree = currentTicket.price == 0.toFloat()
            if (!isProductFree) {
                if (currentTicket.isBonusRideEnabled || currentTicket.isCappedRideEnabled) {
                    getLoyalty(currentTicket, position)
                }
            }
            v.setOnClickListener {
                // Any status other than "2" shows the expired-status alert and stops. A null
                // mContext also gives null here, which is not "2", so it takes the alert branch
                // too.
                if (mContext?.let { ColorUtils.getWalletStatus(it) } != "2") {
                    val message = (activity as BaseActivity).helpTextResponse?.getHelpTextName(
                        "error_wallet_status_expire"
                    )
                    (activity as BaseActivity).showAlertDialog(
                        getString(R.string.alert),
                        if (message.isNullOrEmpty()) getString(R.string.user_status_error_message) else message
                    )
                } else {

                    val networkUtils = NetworkUtils(context)

                    // Offline taps are allowed until Utilities.isMaxOfflineActivation reports that
                    // the offline limit is reached; online taps skip that check.
                    val hasNetworkConnection = networkUtils.isConnectedToInternet()
                    if (!hasNetworkConnection) {
                        if (Utilities.isMaxOfflineActivation(requireActivity())) {
                            Utilities.showMaxActivationDialog(requireActivity())
                            return@setOnClickListener
                        }
                    }
                    // Kept as a fresh object when the rider is not account-based and no wallet
                    // entry has arrived from the observer yet.
                    var walletContent = WalletContents()
                    if (isAccountBased) {
                        // For account-based riders, the fare is replaced with FareSetViewModel's
                        // chargeable amount only when the product has a fareset id and
                        // Utilities.isEligibleForCapTier accepts it.
                        walletContent = context?.let { Utilities.getAccountPayAsYouGoObject(it, currentTicket) }!!
                        val faresetId = currentTicket.faresetId
                        if (faresetId != null) {
                            val fareSetId = faresetId.toInt()
                            if (Utilities.isEligibleForCapTier(context, currentTicket)) {
                                walletContent.fare = fareSetViewModel.getChargeableAmount(currentTicket)
                            }
                        }
                    } else if (pygWalletContent != null) {
                        walletContent =
                            Utilities.getPayAsYouGoObject(pygWalletContent!!, currentTicket)
                    }
                    // The balance check runs only when neither free flag is set. Example: balance
                    // 2.00 and fare 2.50 gives 2.00 - 2.50 < 0, so the alert shows. A zero balance
                    // with a fare of 0 passes both tests.
                    if (!bonusRideActivated!![position] && !cappedRideActivated!![position])
                        if (viewModel.currentBalance.value == 0f && walletContent.fare != 0f) {
                            notEnoughValueAlert()
                            return@setOnClickListener
                        } else if (viewModel.currentBalance.value!! - walletContent.fare!! < 0) {
                            notEnoughValueAlert()
                            return@setOnClickListener
                        }
                    // The content is stored before the zero-dollar handling, so Utilities works on
                    // this activation's content.
                    Utilities.setCurrentWalletContents(walletContent)
                    // Zero Dollar Product
                    Utilities.handleZeroDollarProduct(activity, currentTicket)
                    // Check For Zero Dollar and last activation type
                    if (currentTicket.price == 0f) {
                        try {
                            val selectedPassContent =
                                viewModel.getSelectedWalletContent(currentTicket.productId!!)
                            if (selectedPassContent != null) {
                                Utilities.setCurrentWalletContents(selectedPassContent)
                                val scanData = selectedPassContent
                                if ("BRT Scan".equals(
                                        scanData.lastActivationType,
                                        true
                                    )
                                ) {
                                    startActivity(
                                        Intent(context, TicketBRTPassActivity::class.java)
                                            .putExtra("INTENT_DATA", Utilities.getCurrentWalletContents())
                                    )
                                    return@setOnClickListener
                                } else if ("NORMAL".equals(
                                        scanData.lastActivationType,
                                        true
                                    )
                                ) {
                                    navigateToBarcodeScreen(selectedPassContent, currentTicket, false, false, false)
                                    return@setOnClickListener
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Both fare and price are zeroed after the balance check, so the confirmation
                    // text and goToNormalFlow treat the ride as free.
                    if (bonusRideActivated!![position]) {
                        walletContent.fare = 0f
                        walletContent.price = 0f
                    } else if (cappedRideActivated!![position]) {
                        walletContent.fare = 0f
                        walletContent.price = 0f
                    }
                    // When a transfer ticket exists, the rider may buy it with the ride. Purchase
                    // needs the balance to cover transfer plus fare, e.g. 0.50 + 1.75 = 2.25 needs
                    // at least 2.25. No continues without the transfer.
                    if (walletContent.transferTicket != null) {
                        // If transfer Ticket Available Show for Price
                        val message = if (walletContent.transferTicket!!.price > 0)
                            getString(R.string.transfer_message, walletContent.transferTicket?.price.getStringValue())
                        else
                            getString(R.string.transfer_message_zero_amount, walletContent.transferTicket?.price.getStringValue())
                        AlertDialog.Builder(requireContext())
                            .setTitle(resources.getString(R.string.activate_transfer_title))
                            .setMessage(message)
                            .setPositiveButton(R.string.purchase) { dialog, which ->
                                val transferFare =
                                    walletContent.transferTicket!!.price + walletContent.fare!!
                                if (transferFare <= viewModel.currentBalance.value!!) {
                                    displayAlertDialog(
                                        walletContent, cappedRideActivated!![position],
                                        bonusRideActivated!![position], currentTicket, true
                                    )
                                } else
                                    notEnoughValueAlert()
                            }
                            .setNegativeButton(R.string.no) { dialog, which ->
                                dialog.dismiss()
                                displayAlertDialog(
                                    walletContent, cappedRideActivated!![position],
                                    bonusRideActivated!![position], currentTicket
                                )
                            }
                            .show()
                    } else {
                        displayAlertDialog(
                            walletContent, cappedRideActivated!![position],
                            bonusRideActivated!![position], currentTicket
                        )
                    }
                }
            }
            return v
        }

        /**
         * The dialog is stored in the shared field so onPause can close it. Nothing is shown when
         * mContext is null.
         */
        private fun notEnoughValueAlert() {
            mContext?.let {
                dialog = AlertDialog.Builder(it)
                    .setMessage(resources.getString(R.string.activate_ticket_message))
                    .setTitle(resources.getString(R.string.not_enough_value))
                    .setNegativeButton("Ok") { dialog, which -> dialog.dismiss() }.show()
            }
        }

        /**
         * Builds the confirmation from a charge line and a remaining-balance line, and Yes starts
         * the activation. Content with a null identifier gets the not-enough-value alert instead.
         */
        private fun displayAlertDialog(
            walletContent: WalletContents, isCappedActivated: Boolean,
            isBonusActivated: Boolean, product: Products, purchaseTransfer: Boolean = false,
        ) {
            var message1 = ""

            if (walletContent.identifier != null) {
                // These comparisons use the exact amounts. Example: fare 1.75 and price 1.50 are
                // different, so they take the "different" message. A fare and price that are both
                // 0 leave message1 empty.
                if (walletContent.fare!! > 0f
                    && walletContent.fare!! == walletContent.price
                ) {
                    message1 =
                        getString(R.string.amount_charged_message_1, walletContent.fare.getStringValue())
                } else if (walletContent.fare!! > 0f
                    && walletContent.fare!! != walletContent.price
                ) {
                    message1 = getString(
                        R.string.amount_charged_message_2, walletContent.fare.getStringValue(),
                        walletContent.fare.getStringValue()
                    )
                } else if (walletContent.fare!! == 0f && walletContent.price != 0f) {
                    // Here the fare is 0 while the price is not. Capped and bonus rides zero both
                    // values, so they never reach this branch.
                    message1 =
                        getString(R.string.amount_charged_message_3, walletContent.fare.getStringValue())
                }
                var message2 = ""
                if (purchaseTransfer) {
                    // Example: balance 5.00, fare 1.75 and transfer 0.50 give 5.00 - 2.25 = 2.75
                    // as the balance shown after activation.
                    val result = (viewModel.currentBalance.value!! - (walletContent.fare!! +
                            walletContent.transferTicket!!.price)).getStringValue()
                    message2 = getString(
                        R.string.remaining_after_with_transfer,
                        walletContent.transferTicket!!.price.getStringValue(),
                        result
                    )
                } else {
                    // Example: balance 5.00 and fare 1.75 show 3.25 remaining. The value is only
                    // displayed here; deductMoney changes the balance later.
                    val result = (viewModel.currentBalance.value!! - walletContent.fare!!).getStringValue()
                    message2 = getString(R.string.remaining_after_without_transfer, result)
                }
                mContext?.let {
                    // Yes hands the same flags and content to startActivationFlow. No closes the
                    // dialog and changes nothing.
                    dialog = AlertDialog.Builder(it).setTitle("Activate Pass")
                        .setMessage(
                            message1 + message2 + "Are you sure you want to activate the pass now?\n\nThis action cannot be undone."
                        ).setPositiveButton("Yes") { _, _ ->
                            startActivationFlow(
                                walletContent, product, isBonusActivated,
                                isCappedActivated, purchaseTransfer
                            )
                        }.setNegativeButton("No") { _, _ -> }.show()
                }
            } else {
                notEnoughValueAlert()
            }
        }

        /**
         * BRT-enabled products first ask which kind of ride it is; other products go straight to
         * goToNormalFlow. If mContext is null for a BRT product, nothing happens.
         */
        private fun startActivationFlow(
            walletContent: WalletContents,
            product: Products, isBonusActivated: Boolean, isCappedActivated: Boolean,
            purchaseTransfer: Boolean
        ) {
            if (product.isBRTEnabled) {
                mContext?.let {
                    activationTypeAlert(
                        it,
                        product,
                        walletContent,
                        isBonusActivated,
                        isCappedActivated,
                        purchaseTransfer
                    )
                }
            } else {
                goToNormalFlow(
                    walletContent, product, isBonusActivated,
                    isCappedActivated, purchaseTransfer
                )
            }
        }

        /**
         * Looks up this product's capped and bonus history by its productId as an Int, picks which
         * rule applies, and writes the row text and flags. Any exception is printed, leaving the
         * text and flags as they were.
         */
        private fun getLoyalty(product: Products, position: Int) {
            try {
                val cappedData =
                    viewModel.cappedRideData[product.productId!!.toInt()]
                val bonusData =
                    viewModel.bonusRideData[product.productId!!.toInt()]
                // This branch runs unless both rules are applied and the product enables both. It
                // then uses capped if that applies, else bonus, else clears the text.
                if (!viewModel.isCappedApplied() || !viewModel.isBonusApplied() || !product.isBonusRideEnabled
                    || !product.isCappedRideEnabled
                ) {
                    if (viewModel.isCappedApplied() && product.isCappedRideEnabled) {
                        if (cappedData != null)
                            cappedRidePossibility(cappedData, position, bonusData!!, product)
                    } else if (viewModel.isBonusApplied() && bonusData != null
                        && product.isBonusRideEnabled
                    ) {
                        bonusRideActivated!![position] = false
                        // With bonus history empty, the full limit is shown. At or above
                        // bonusMaxLimit, the next ride is marked free.
                        if (bonusData.isEmpty()) {

                            cappedMessage!!.text =
                                getString(
                                    R.string.remaining_more_rise_for_free,
                                    viewModel.bonusMaxLimit.toString()
                                )
                        } else if (bonusData.size >= viewModel.bonusMaxLimit) {
                            bonusRideActivated!![position] = true
                            cappedMessage!!.text =
                                getString(R.string.free_rides_notification_for_bonus)

                        } else {
                            // Once bonusRideDelay has passed since the last bonus activation, the
                            // rides still needed are shown. Example: limit 5 with 3 recorded shows
                            // 2, and exactly 1 uses the single-ride text.
                            if (viewModel.bonusRideDelay < (System.currentTimeMillis() -
                                        bonusData[bonusData.size - 1].activated_time!!)
                            ) {

                                val remainRides =
                                    viewModel.bonusMaxLimit - bonusData.size
                                if (remainRides == 1) {

                                    cappedMessage!!.text =
                                        getString(R.string.get_free_ride_after_one_activation)

                                } else {

                                    cappedMessage!!.text =
                                        getString(
                                            R.string.get_free_ride_after_multiple_activation,
                                            remainRides.toString()
                                        )

                                }

                            } else if ((bonusData[bonusData.size - 1].activated_time!!
                                        + viewModel.bonusRideDelay) > System.currentTimeMillis()
                            ) {
                                // While the delay is still running, the wait is shown in whole
                                // minutes. Example: delay 600000 ms with the last ride 420000 ms
                                // ago leaves 180000, which shows 3. Values of 60000 or less show
                                // the one-minute text.
                                val remainTime =
                                    viewModel.bonusRideDelay - ((System.currentTimeMillis()
                                            - bonusData[bonusData.size - 1].activated_time!!))
                                if (remainTime > 60000) {
                                    val minutes = remainTime / 1000 / 60
                                    cappedMessage!!.text =
                                        getString(
                                            R.string.minutes_until_free_ride,
                                            minutes.toString()
                                        )
                                } else {
                                    cappedMessage!!.text =
                                        getString(R.string.one_minute_until_free_ride)
                                }
                            }
                        }

                    } else {
                        // When neither rule applies, the text is cleared so a reused row view does
                        // not keep another product's message.
                        cappedMessage!!.text = ""

                    }
                } else {
                    // With both rules applied and enabled, a capped history at its limit goes
                    // first. A bonus history at its limit comes next, and otherwise capped
                    // progress is shown.
                    if (cappedData != null && cappedData.size >= viewModel.cappedMaxLimit
                        && product.isCappedRideEnabled
                    ) {
                        cappedRidePossibility(cappedData, position, bonusData!!, product)
                        return
                    }
                    if (bonusData != null && bonusData.size >= viewModel.bonusMaxLimit
                        && product.isBonusRideEnabled
                    ) {
                        bonusRideActivated!![position] = true
                        cappedMessage!!.text =
                            getString(R.string.free_rides_notification_for_bonus)
                        return
                    }
                    if (product.isCappedRideEnabled) {
                        cappedRidePossibility(cappedData!!, position, bonusData!!, product)
                    }
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }

        }

        /**
         * Resets both flags for the position, then sets the row text and at most one flag from the
         * capped history. A bonus ride can take over only while the capped wait is still running.
         * Exceptions are printed and leave the flags reset.
         */
        private fun cappedRidePossibility(
            cappedData: List<Loyalty>, position: Int,
            bonusData: List<Loyalty>, product: Products
        ) {
            try {

                cappedRideActivated!![position] = false
                bonusRideActivated!![position] = false

                // With capped history empty, the full cappedMaxLimit is shown as rides remaining.
                if (cappedData.isEmpty()) {
                    cappedMessage!!.text = getString(
                        R.string.remaining_more_rise_for_free,
                        viewModel.cappedMaxLimit.toString()
                    )

                } else if (cappedData.size >= viewModel.cappedMaxLimit) {
                    // The limit is reached but cappedDelay has not yet passed since the last
                    // capped activation. A bonus ride at its limit whose own delay has passed is
                    // granted at once; otherwise the capped wait time is shown.
                    if (viewModel.cappedDelay > System.currentTimeMillis() -
                        cappedData[cappedData.size - 1].activated_time!!
                    ) {
                        if (viewModel.isBonusApplied() && product.isBonusRideEnabled &&
                            bonusData.size >= viewModel.bonusMaxLimit && bonusData.isNotEmpty()
                        ) {
                            if (viewModel.bonusRideDelay < System.currentTimeMillis() -
                                bonusData[bonusData.size - 1].activated_time!!
                            ) {
                                bonusRideActivated!![position] = true
                                cappedMessage!!.text =
                                    getString(R.string.free_rides_notification_for_bonus)
                                return
                            }
                        }
                        val remainTime =
                            viewModel.cappedDelay - ((System.currentTimeMillis()
                                    - cappedData[cappedData.size - 1].activated_time!!))
                        // Integer division truncates. Example: 150000 ms remaining shows 2
                        // minutes.
                        if (remainTime > 60000) {
                            val minutes = remainTime / 1000 / 60
                            cappedMessage!!.text =
                                getString(
                                    R.string.minutes_until_free_ride,
                                    minutes.toString()
                                )

                        } else if (remainTime > 0)
                            cappedMessage!!.text =
                                getString(R.string.one_minute_until_free_ride)
                        else {
                            cappedRideActivated!![position] = true
                            cappedMessage!!.text =
                                getString(R.string.free_rides_notification)
                        }

                    } else {
                        // The limit is reached and cappedDelay has passed, so the next ride is
                        // free under the capped rule.
                        cappedRideActivated!![position] = true
                        cappedMessage!!.text = getString(R.string.free_rides_notification)
                    }

                } else {
                    // Below the limit, once the delay has passed, the remaining count is shown;
                    // e.g. limit 10 with 7 recorded shows 3. While the delay runs, the wait is
                    // shown. An elapsed time exactly equal to the delay matches neither test and
                    // leaves the text as is.
                    if (viewModel.cappedDelay < System.currentTimeMillis() -
                        cappedData[cappedData.size - 1].activated_time!!
                    ) {
                        val remainCapped = viewModel.cappedMaxLimit - cappedData.size
                        cappedMessage!!.text =
                            getString(R.string.remaining_more_rise_for_free, remainCapped.toString())
                    } else if ((cappedData[cappedData.size - 1].activated_time!! + viewModel.cappedDelay)
                        > System.currentTimeMillis()
                    ) {
                        val remainTime =
                            viewModel.cappedDelay - ((System.currentTimeMillis()
                                    - cappedData[cappedData.size - 1].activated_time!!))
                        if (remainTime > 60000) {
                            val minutes = remainTime / 1000 / 60
                            cappedMessage!!.text =
                                getString(R.string.minutes_until_free_ride, minutes.toString())
                        } else {
                            cappedMessage!!.text = getString(R.string.one_minute_until_free_ride)
                        }
                    }

                }

            } catch (e: Exception) {

                e.printStackTrace()
            }
        }

    }

    /**
     * PassesViewModel is scoped to the activity, so its balance and product data are shared with
     * other fragments of that activity. FareSetViewModel is scoped to this fragment.
     */
    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        isViewPager = true
        viewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory)
            .get(PassesViewModel::class.java)
        fareSetViewModel =
            ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)
                .get(FareSetViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_account_payas_you_go, container, false)
    }

    /**
     * initLoyalty is called before the observers are registered, so loyalty state is prepared
     * before products arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = requireView().findViewById<ListView>(R.id.tickets_list)
        list.emptyView = requireView().findViewById(R.id.no_products)
        viewModel.initLoyalty()
        // A null or empty emission is ignored, so the list keeps its previous adapter.
        viewModel.payAsYouGoProductsToDisplay.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty())
                return@observe
            // Sorts the emitted list in place by ascending displayOrder using a subtraction
            // comparator. Example: orders 3 and 1 give 2, so the item with order 1 comes first.
            Collections.sort(it) { item1, item2 -> item1.displayOrder - item2.displayOrder }
            for (product in it) {
                viewModel.getAllCappedRide(it)
                viewModel.getAllBonusRide(it)
            }
            // The adapter is built only while the fragment is attached, since it inflates rows
            // with requireActivity.
            if (activity != null) {
                val adapter = ProductsArrayAdapter(requireActivity(), it)
                requireView().findViewById<ListView>(R.id.tickets_list)?.adapter = adapter
            }
        }

        // Emissions are ignored when the stored account type equals "Account-Based", ignoring
        // case, so those riders never have pygWalletContent set.
        viewModel.lWalletContents.observe(viewLifecycleOwner) {
            if (it == null || activity == null || "Account-Based".equals(
                    DataPreference.readData(
                        requireActivity(), "account_Type"), true)) {
                return@observe
            }

            pygWalletContent = it
            // Seeds the shared balance that the tap checks, the confirmation text and deductMoney
            // all read.
            viewModel.currentBalance.value = pygWalletContent!!.valueRemaining

        }

    }

    /**
     * Requests products on every resume; the observer rebuilds the adapter and loyalty state when
     * they arrive.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getPayAsYouGoProducts()

    }

    private fun ProductsArrayAdapter.notEnoughValueAlert() {
        val builder = AlertDialog.Builder(context)
            .setMessage(resources.getString(R.string.activate_ticket_message))
        builder.setTitle(resources.getString(R.string.not_enough_value))
        builder.setNegativeButton("Ok") { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    fun onPageSelected() {}

    /**
     * Completes a non-BRT activation. Free rides rewrite the identifier and fare code and record
     * loyalty as free. Charged rides deduct the fare and add to loyalty history. Every path is
     * marked "Charge" and opens the barcode screen.
     */
    private fun goToNormalFlow(
        walletContent: WalletContents,
        product: Products,
        isBonusActivated: Boolean, isCappedActivated: Boolean, purchaseTransfer: Boolean
    ) {
        if (isBonusActivated || isCappedActivated) {
            val cappedCode =
                DataPreference.readData(
                    context,
                    "capped_ticket_id"
                )
            val bonusCode =
                DataPreference.readData(
                    context,
                    "bonus_ticket_id"
                )
            walletContent.fare = 0f
            walletContent.price = 0f
            // For free rides the identifier becomes identifier + "$" + stored ticket id. Example:
            // "A1" with capped id "7" gives "A1$7". A stored value of "No_Data_Assigned", in any
            // case, gives "A1$".
            var ticketFareCode = walletContent.identifier
            if (isCappedActivated) {
                walletContent.ticketFarecode = DataPreference.readData(
                    mContext,
                    "capped_farecode"
                )
                val separate = "$"
                ticketFareCode = if ("No_Data_Assigned".equals(
                        "" + cappedCode,
                        true
                    )
                )
                    "$ticketFareCode$separate"
                else
                    "$ticketFareCode$separate$cappedCode"
            } else {
                walletContent.ticketFarecode = DataPreference.readData(
                    mContext,
                    "bonus_farecode"
                )

                val separate = "$"
                ticketFareCode = if ("No_Data_Assigned".equals(
                        "" + bonusCode,
                        true
                    )
                )
                    "$ticketFareCode$separate"
                else
                    "$ticketFareCode$separate$bonusCode"
            }
            walletContent.identifier = ticketFareCode
            Utilities.setCurrentWalletContents(walletContent)
        }
        riderType = 0
        // A fare of 0 with neither flag set, as for a zero-dollar product, records no loyalty,
        // deducts nothing and keeps riderType at 0.
        if (walletContent.fare == 0f) {
            if (isBonusActivated) {
                riderType = 1
                viewModel.insertLoyalty(product, FREE, NOT_ELIGIBLE)
            } else if (isCappedActivated) {
                riderType = 2
                viewModel.insertLoyalty(product, NOT_ELIGIBLE, FREE)
            }
        } else {
            // Charged rides are added to loyalty history, so they count toward later capped and
            // bonus limits.
            deductMoney(walletContent, product)
            viewModel.addProductToLoyalty(product)
        }
        walletContent.activityType = "Charge"
        walletContent.activationType = "Charge"
        Utilities.setCurrentWalletContents(walletContent)
        navigateToBarcodeScreen(
            walletContent, product, isBonusActivated,
            isCappedActivated, purchaseTransfer
        )
    }

    /**
     * Opens the barcode pager with the product, the wallet content, riderType, both flags and the
     * transfer choice. The receiving screen reads these extra keys, so they must stay in step with
     * it.
     */
    fun navigateToBarcodeScreen(
        walletContent: WalletContents, product: Products,
        isBonusActivated: Boolean, isCappedActivated: Boolean, purchaseTransfer: Boolean
    ) {
        val intent = Intent(context, TicketPagerActivity::class.java)
            .putExtra("PRODUCTS_DATA", product)
            .putExtra("INTENT_DATA", walletContent)
            .putExtra("RIDER_TYPE_DATA", riderType)
            .putExtra("IS_BONUS_ACTIVATED", isBonusActivated)
            .putExtra("IS_CAPPED_ACTIVATED", isCappedActivated)
            .putExtra("PURCHASE_TRANSFER", purchaseTransfer)
        startActivity(intent)
    }

    /**
     * Asks whether the ride is on the BRT route. Yes leads to the BRT image popup or straight to
     * scanning, and No leads to the normal popup or straight to goToNormalFlow. Two boolean
     * resources decide whether each popup is shown.
     */
    private fun activationTypeAlert(
        mContext: Context, product: Products, walletContent: WalletContents,
        isBonusActivated: Boolean, isCappedActivated: Boolean, purchaseTransfer: Boolean
    ) {
        val brtMessage = getString(R.string.are_you_riding, mContext.resources.getString(R.string.brt_rout_name))
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(mContext.getString(R.string.alert))
            .setMessage(brtMessage)
            .setPositiveButton(
                mContext.getString(R.string.yes)
            ) { dialog, which ->
                if (mContext.resources.getBoolean(R.bool.show_brt_image_popup)) {
                    displayImagePopup(
                        mContext, "BRT", product, walletContent,
                        isBonusActivated, isCappedActivated, purchaseTransfer
                    )
                } else {
                    gotoScanActivity(
                        walletContent, product, isBonusActivated, isCappedActivated,
                        purchaseTransfer
                    )
                }
                dialog.dismiss()
            }
            .setNegativeButton(
                mContext.getString(
                    R.string.no
                )
            ) { dialog, which ->
                if (mContext.resources.getBoolean(R.bool.show_normal_image_popup)) {
                    displayImagePopup(
                        mContext, "NORMAL", product, walletContent,
                        isBonusActivated, isCappedActivated, purchaseTransfer
                    )
                } else {
                    goToNormalFlow(walletContent, product, isBonusActivated, isCappedActivated, purchaseTransfer)
                }
                dialog.dismiss()
            }
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Example: balance 10.00 and fare 2.50 leave 7.50 in both the shared balance and the wallet
     * content. Non-account riders also get 7.50 written to pygWalletContent, which is saved.
     * Account-based riders instead update the accrued amount. Only the final save catches
     * exceptions.
     */
    private fun deductMoney(walletContent: WalletContents, product: Products) {
        // Deducting Money
        walletContent.valueRemaining = viewModel.currentBalance.value!!
        viewModel.currentBalance.value =
            viewModel.currentBalance.value!! - walletContent.fare!!
        walletContent.valueRemaining = viewModel.currentBalance.value!!
        if (!isAccountBased) {
            pygWalletContent!!.valueRemaining = viewModel.currentBalance.value!!
            viewModel.addWalletContent(pygWalletContent!!)
        } else {
            fareSetViewModel.updateAccruedAmount(walletContent, product)
        }
        try {
            viewModel.addWalletContent(walletContent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Casts the context to GFHomeActivity, so any other host throws ClassCastException. The popup
     * cannot be cancelled by tapping outside. Continue routes by type to the normal flow or to
     * scanning, and Cancel abandons the activation.
     */
    private fun displayImagePopup(
        mContext: Context, type: String, product: Products,
        walletContent: WalletContents, isBonusActivated: Boolean,
        isCappedActivated: Boolean, purchaseTransfer: Boolean
    ) {
        val alertDialog = (mContext as GFHomeActivity).layoutInflater
        val view = alertDialog.inflate(R.layout.ticket_activation_popup_layout, null)
        val header = view.findViewById<View>(R.id.alert_tittle) as TextView
        val imageView = view.findViewById<View>(R.id.popup_image) as ImageView
        if ("NORMAL".equals(type, true)) {
            header.text = mContext.getString(R.string.normal_popup_tittle)
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.standard))
        } else {
            header.text = mContext.getString(R.string.brt_popup_tittle)
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pulse))
        }
        dialog =
            AlertDialog.Builder(mContext).setCancelable(false).setView(view).setPositiveButton(
                getString(
                    R.string.continue_text
                )
            ) { dialog, which ->
                if ("NORMAL".equals(type, true)) {
                    goToNormalFlow(walletContent, product, isBonusActivated, isCappedActivated, purchaseTransfer)
                } else {
                    gotoScanActivity(walletContent, product, isBonusActivated, isCappedActivated, purchaseTransfer)
                }
            }
                .setNegativeButton(
                    getString(
                        R.string.cancel
                    )
                ) { dialog, which -> dialog.dismiss() }.show()
    }

    /**
     * Sends the same extras as the barcode screen but does not set riderType first. Nothing
     * happens when mContext is null.
     */
    private fun gotoScanActivity(
        walletContent: WalletContents, product: Products,
        isBonusActivated: Boolean, isCappedActivated: Boolean, purchaseTransfer: Boolean
    ) {
        if (mContext != null) {
            val intent = Intent(mContext, ScanActivity::class.java)
                .putExtra("PRODUCTS_DATA", product)
                .putExtra("INTENT_DATA", walletContent)
                .putExtra("RIDER_TYPE_DATA", riderType)
                .putExtra("IS_BONUS_ACTIVATED", isBonusActivated)
                .putExtra("IS_CAPPED_ACTIVATED", isCappedActivated)
                .putExtra("PURCHASE_TRANSFER", purchaseTransfer)
            startActivity(intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Closes only the dialog held in the dialog field. Other open dialogs stay open.
     */
    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }


    /**
     * NOT_ELIGIBLE and FREE are the values goToNormalFlow passes to insertLoyalty. FREE is the
     * first argument for a bonus ride and the second for a capped ride.
     */
    companion object {
        const val NOT_ELIGIBLE = 0
        const val FREE = 2
        const val ID_SEPARATOR = "$"
    }
}

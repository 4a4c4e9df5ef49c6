/*
 * Shows one wallet ticket as a scannable barcode with a countdown, and lets the user activate or
 * deactivate it. onCreate gets a TicketViewModel shared with the host activity and a
 * PassesViewModel owned by this fragment. onViewCreated fills the ticket card from
 * viewModel.currentWalletContent, then callBarcodeForPayAsYouGo decides whether to activate,
 * regenerate or give up. Barcode generation is asynchronous: generateBarcode starts
 * viewModel.BarCodeSetUp, and the bitmap returns through the barcodeData observer into
 * barcodeResponse, which stamps activation times, saves the content and starts the CountDownTimer
 * kept in the view model. NFC reader mode is enabled while the fragment is resumed and turned off
 * on pause.
 */
package com.prinovik.barcode.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.FontManager
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.utils.setTextColorDynamically

import java.util.Locale

import org.zalvino.iride.R

/**
 * The host activity is cast to BaseActivity for its view model factory, progress dialog, fragment
 * manager, connectivity check and event sync, so the fragment must be hosted by one or those casts
 * throw.
 */
class TicketBarcodeFragment : TaggedFragment() {

    /**
     * Scoped to the activity, so currentWalletContent, clickedTimeStamp and countDownTimer are the
     * same instance other fragments of that activity see, and they outlive this fragment. It is
     * set in onCreate, and any earlier access throws.
     */
    lateinit var viewModel: TicketViewModel
    /**
     * Owned by this fragment and used only to fetch the product list whose images feed
     * updateProductImage.
     */
    private lateinit var passesViewModel: PassesViewModel

    /**
     * Loaded in onViewCreated and dereferenced with !! in changeBackground, so it must be set
     * before that call.
     */
    private var animation: Animation? = null
    private lateinit var idCardButton: Button
    private lateinit var ticketInfoButton: Button
    lateinit var productImage: ImageView
    /**
     * Holds the zero-balance copy that activatePass makes for a stored ride with rides left. In
     * every other case it is null.
     */
    private var dummyWalletContent: WalletContents? = null
    /**
     * Filled either from the network response or from the local database. It is only used to look
     * up the product image.
     */
    private var products = arrayListOf<Products>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewPager = true
        // Passing requireActivity() as the owner returns the activity-wide TicketViewModel
        // instance, not a fresh one per fragment.
        viewModel = ViewModelProvider(
            requireActivity(),
            (activity as BaseActivity).viewModelFactory
        ).get(TicketViewModel::class.java)
        passesViewModel =
            ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)
                .get(PassesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_ticket_barcode, container, false)
        idCardButton = rootView.findViewById(R.id.id_card_button)
        ticketInfoButton = rootView.findViewById(R.id.ticket_info_button)
        productImage = rootView.findViewById(R.id.product_image)
        // enableReaderMode reads activity with !!, which holds here because onCreateView only runs
        // while attached. onResume enables reader mode again after every pause.
        enableReaderMode()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This timestamp is the "now" that callBarcodeForPayAsYouGo, barcodeResponse and
        // setTimerCountDown compare against lastActivationTime to tell whether the barcode window
        // is still open.
        viewModel.clickedTimeStamp = System.currentTimeMillis()
        val typeface = FontManager.getTypeface(requireActivity(), "fonts/OpenSans-Regular_0.ttf")
        FontManager.markAsIconContainer(
            requireView().findViewById(R.id.timer_text),
            typeface
        )

        // The same Animation instance is reused later. changeBackground attaches animationListener
        // to it, and barcodeResponse restarts it once a barcode arrives.
        animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left)
        requireView().findViewById<RelativeLayout>(R.id.relative).startAnimation(animation)

        // Null bitmaps are ignored. The LiveData belongs to the activity-scoped view model, so a
        // bitmap it already holds is delivered once this view starts, not only bitmaps from this
        // screen's own generation.
        viewModel.barcodeData.observe(viewLifecycleOwner) { bitmap ->
            bitmap?.let {
                barcodeResponse(it)
            }
        }

        // When online the product list is fetched and the image is updated when the response
        // arrives. Offline, the list cached in the local database is read directly and used at
        // once.
        if (Utilities.isConnected(requireContext())) {
            passesViewModel.getProducts()
            passesViewModel.productResponse.observe(viewLifecycleOwner) { result ->
                products = result as ArrayList<Products>
                updateProductImage(products)
            }
        } else {
            products = AppDatabase.getDatabase(requireContext())?.productsDAO()?.allProductsList as ArrayList<Products>
            updateProductImage(products)
        }
        // Runs immediately, without waiting for products, because the ticket card and the
        // activation decision depend only on the current wallet content.
        changeBackground()


        // Confirming shows the progress dialog and calls deActivateTicket. That call finishes the
        // activity, so nothing here dismisses the dialog. Declining only closes the alert.
        requireView().findViewById<Button>(R.id.deactivate_button).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.deactivate_pass_alert_head))
                .setMessage(getString(R.string.deactivation_pass_alert_message))
                .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss() // do nothing
                }.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    (activity as BaseActivity).showProgressDialog()
                    dialog.dismiss()
                    deActivateTicket()
                }.create().show()
        }

        // Guest users get no ID card button.
        if (Utilities.isGuestUser()) idCardButton.visibility = View.GONE else idCardButton.visibility =
            View.VISIBLE
        // Both buttons replace the activity's fragment_content container and add the change to the
        // back stack, so Back returns to this ticket.
        idCardButton.setOnClickListener {
            (activity as BaseActivity).supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content,
                    UserIdCardBarcodeFragment()
                ).addToBackStack(null).commit()
        }

        ticketInfoButton.setOnClickListener {
            (activity as BaseActivity).supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content,
                    TicketInformationFragment()
                ).addToBackStack(null).commit()
        }
    }

    /**
     * The URL comes from Utilities.getProductImage for the current wallet content. The stored
     * "modified" value becomes the Glide signature, which changes the cache key whenever that
     * value changes, so an image at an unchanged URL is reloaded. With an empty URL nothing is
     * loaded and the layout's own image stays.
     */
    private fun updateProductImage(productsData: ArrayList<Products>) {
        val productImageUrl =
            Utilities.getProductImage(requireContext(), viewModel.currentWalletContent, productsData)
        val productImageUrlModified =
            DataPreference.readData(activity, "barcode_product_image_modified")
        checkIfFragmentAttached { _ ->
            if (productImageUrl.isNotEmpty()) {
                Glide.with(this.requireContext()).load(productImageUrl)
                    .signature(ObjectKey(productImageUrlModified)).into(productImage)
            }
        }
    }

    /**
     * Runs the operation only while the fragment is added and has a context, because
     * requireContext() would throw otherwise.
     */
    private fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

    /**
     * Fills the not-yet-active ticket card: the labels, a hidden expiry line, the activate button
     * and the server-provided images. It then hands off to callBarcodeForPayAsYouGo. Everything
     * sits in one try block, so a null wallet content, type or barcodeTimer hit by !! prints the
     * stack trace and skips the rest of the setup, including barcode generation.
     */
    private fun changeBackground() {
        try {

            val walletContents = viewModel.currentWalletContent!!
            // Maps type codes to display labels, ignoring case: "PERIOD_PASS" becomes "Period
            // Pass". An unrecognised type is shown as its raw code.
            val ticketType = when {
                walletContents.type!!.equals("payAsYouGo", ignoreCase = true) -> "Stored Value"
                walletContents.type.equals("period_pass", ignoreCase = true) -> "Period Pass"
                walletContents.type.equals("stored_ride", ignoreCase = true) -> "Stored Ride"
                walletContents.type.equals("transfer", ignoreCase = true) -> "Transfer"
                else -> walletContents.type
            }
            var ticketName = ticketType
            if (walletContents.type!!.contentEquals("period_pass") || walletContents.type!!.contentEquals("stored_ride"))
                ticketName = ticketType
            // The accessibility description and the visible text use the same total_fare format
            // with fare, description and label.
            requireView().findViewById<TextView>(R.id.ticket_details).contentDescription =
                (getString(
                    R.string.total_fare,
                    getStringValue(walletContents.fare),
                    walletContents.description,
                    ticketType
                ))
            val ticketTextColor = AppPreferences.getColorFromHelpText(
                requireContext(),
                "barcode_ticket_text_color"
            )
            if (ticketTextColor != null) {
                requireView().findViewById<TextView>(R.id.ticket_details)
                    .setTextColorDynamically(ticketTextColor)
            }
            requireView().findViewById<TextView>(R.id.ticket_details).text = (getString(
                R.string.total_fare,
                getStringValue(walletContents.fare),
                walletContents.description,
                ticketName
            ))

            requireView().findViewById<TextView>(R.id.qr_pass_head).contentDescription =
                walletContents.description

            requireView().findViewById<TextView>(R.id.qr_pass_head).text =
                walletContents.description

            // Expiry is purchasedDate plus barcodeTimer seconds converted to milliseconds, so a
            // 300 s timer adds 300,000 ms. The time part is upper-cased with Locale.ROOT, so the
            // result does not depend on the device locale.
            requireView().findViewById<TextView>(R.id.qr_exp_date).contentDescription = getString(
                R.string.barcode_expires,
                Utilities.getMillisecondsInDate(walletContents.purchasedDate.toString()),
                (Utilities.getHistoryTimeWithA(walletContents.purchasedDate + (walletContents.barcodeTimer!! * 1000))).uppercase(
                    Locale.ROOT
                )
            )

            requireView().findViewById<TextView>(R.id.qr_exp_date).text = getString(
                R.string.barcode_expires,
                Utilities.getMillisecondsInDate(walletContents.purchasedDate.toString()),
                (Utilities.getHistoryTimeWithA(walletContents.purchasedDate + (walletContents.barcodeTimer!! * 1000))).uppercase(
                    Locale.ROOT
                )
            )

            // Kept hidden until barcodeResponse shows it once a barcode exists.
            requireView().findViewById<TextView>(R.id.qr_exp_date).visibility = View.GONE
            // From this point each end of the slide animation restarts it through
            // animationListener.
            animation!!.setAnimationListener(animationListener)
            // Shown so the user can activate. generateBarcode hides it again when a barcode is
            // requested.
            requireView().findViewById<Button>(R.id.click_to_active).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.click_to_active).setOnClickListener {
                handleActivation(walletContents)
            }


            // Image URLs and their "modified" markers are read from stored preferences. Each
            // marker is used as a Glide signature, the same way as in updateProductImage.
            val barcode_bg_url =
                DataPreference.readData(activity, "barcode_image_response")
            val barcode_logo_url =
                DataPreference.readData(activity, "barcode_logo_response")
            val barcode_modify =
                DataPreference.readData(activity, "barcode_image_modified")
            val barcode_logo_modify =
                DataPreference.readData(activity, "barcode_logo_modified")

            Glide.with(requireActivity()).load(barcode_bg_url)
                .signature(ObjectKey(barcode_modify)).into(requireView().findViewById(R.id.barcode_background))
            Glide.with(requireActivity()).load(barcode_logo_url)
                .placeholder(R.drawable.default_timer_logo)
                .signature(ObjectKey(barcode_logo_modify)).into(requireView().findViewById(R.id.barcode_timer_logo))

            // Called last because it may start barcode generation at once, and barcodeResponse
            // expects the views above to be set up.
            callBarcodeForPayAsYouGo(walletContents)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Refuses activation with a dialog when the offline activation limit is reached and there is
     * no connection. Otherwise it picks a confirmation message by type. Types without a branch,
     * such as payAsYouGo, keep the default text.
     */
    private fun handleActivation(walletContents: WalletContents) {
        if (Utilities.isMaxOfflineActivation(requireActivity()) && !(activity as BaseActivity).isConnected()) {
            Utilities.showMaxActivationDialog(requireActivity())
        } else {
            var message = getResources().getString(R.string.pass_activation_popup_text_default)
            // The stored-ride and no-rides strings take the minutes twice plus a trailing empty
            // argument. The period-pass and transfer strings take them once.
            val timeInMinute = Utilities.convertSecondsToMinuets(walletContents.barcodeTimer!!)
            if ("stored_ride".equals(walletContents.type, true)) {
                // This is the number of rides left after this activation, floored at 0. With
                // valueRemaining 3.0 it is 2, giving "2 rides". With 1.0 it is 0, and the no_rides
                // message replaces the text. The float is truncated, so 2.5 gives 1.
                var rideCount: Int = (walletContents.valueRemaining - 1).toInt()
                if (rideCount < 0) rideCount = 0
                // getQuantityString chooses the plural form from rideCount and also substitutes it
                // into the text.
                val rideString: String = getResources().getQuantityString(
                    R.plurals.rides,
                    rideCount,
                    rideCount
                )
                message = getResources().getString(
                        R.string.stored_ride_activation_popup_text,
                        rideString,
                        timeInMinute, timeInMinute, ""
                    )
                if (rideCount == 0) message = getResources().getString(
                            R.string.no_rides,
                            timeInMinute, timeInMinute, ""
                        )
            } else if ("period_pass".equals(walletContents.type, true)) {
                message = getResources().getString(
                        R.string.period_pass_activation_popup_text,
                        timeInMinute, ""
                    )
            } else if ("transfer".equals(walletContents.type, true)) {
                message = getResources().getString(
                        R.string.transfer_pass_activation_popup_text,
                        timeInMinute, ""
                    )
            }
            showActivationPopup(message, walletContents)
        }
    }

    /**
     * Yes queues a transfer wallet content when needed, then activates the pass. No only closes
     * the dialog.
     */
    private fun showActivationPopup(message: String, walletContents: WalletContents) {
        AlertDialog.Builder(requireContext()).setTitle(
            getResources().getString(
                R.string.activate_ticket_title
            )
        ).setMessage(message).setPositiveButton(
            R.string.yes
        ) { _, _ ->
            if (viewModel.doNeedToPurchaseTransfer == true && walletContents.transferTicket != null) {
                val transferContent = Utilities.getTransferWalletContent(null, walletContents)
                if (transferContent != null) {
                    viewModel.addTransferWalletContent(transferContent)
                }

            }
            activatePass(walletContents)
        }.setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }.show()
    }

    /**
     * Turns the given content, in place, into a "Charge" activation and uses up one unit for
     * stored rides and transfers. It records and syncs the event, decides which content becomes
     * current, then requests the barcode.
     */
    private fun activatePass(walletContents: WalletContents) {
        viewModel.clickedTimeStamp = System.currentTimeMillis()
        viewModel.currentWalletContent!!.lastActivationTime = System.currentTimeMillis()
        // Uses clickedTimeStamp rather than a fresh clock read, so barcodeResponse later finds
        // lastActivationTime equal to clickedTimeStamp and treats this as a first-time activation.
        walletContents.lastActivationTime = viewModel.clickedTimeStamp
        walletContents.lastActivationType = "NORMAL"
        walletContents.activationType = "Charge"
        walletContents.stationName = ""
        walletContents.stationAddress = ""
        walletContents.stationId = ""
        walletContents.activityType = "Charge"

        // Both counters drop by one. balance must hold an integer string: "3" becomes "2", and a
        // non-integer string throws NumberFormatException.
        if ("stored_ride".equals(walletContents.type, true)) {
            walletContents.valueRemaining = walletContents.valueRemaining - 1
            walletContents.balance = (walletContents.balance!!.toInt() - 1).toString()
        }
        if ("transfer".equals(walletContents.type, true)) {
            walletContents.valueRemaining = walletContents.valueRemaining - 1
        }
        Utilities.setPayAsYouGo(false)
        // Built after the decrement, so the event carries the new remaining value.
        val event = Utilities.convertWalletContentToEvents(
            walletContents,
            true,
            viewModel.clickedTimeStamp
        )
        viewModel.addEvent(event)
        (activity as BaseActivity).syncEventData()
        // A stored ride with balance left is split in two. A clone becomes the displayed, in-use
        // ride with zero balance, key_id 0 and identifiers suffixed "$" plus the current millis,
        // so "T1" becomes "T1$<millis>". The original keeps the remaining rides and gets
        // lastActivationTime 0 so it reads as not active. If the identifier already contains "$",
        // the clone is used unchanged.
        if ("stored_ride".equals(walletContents.type!!, true) && walletContents.balance != "0") {
            dummyWalletContent = walletContents.clone()
            if (!dummyWalletContent!!.identifier!!.contains("$")) {
                dummyWalletContent!!.identifier =
                    dummyWalletContent!!.identifier + "$" + System.currentTimeMillis()
                dummyWalletContent!!.ticketIdentifier =
                    dummyWalletContent!!.ticketIdentifier + "$" + System.currentTimeMillis()
                dummyWalletContent!!.key_id = 0

                dummyWalletContent!!.valueRemaining = 0f
                dummyWalletContent!!.balance = "0"
                walletContents.lastActivationTime = 0
            }
        } else {
            dummyWalletContent = null
        }
        // The clone, when there is one, becomes the current content and is saved. In both cases
        // the original is saved afterwards.
        if (dummyWalletContent != null) {
            viewModel.currentWalletContent = dummyWalletContent!!
            Utilities.setCurrentWalletContents(dummyWalletContent!!)
            viewModel.addWalletContent(dummyWalletContent!!)
        } else {
            viewModel.currentWalletContent = walletContents
            Utilities.setCurrentWalletContents(walletContents)
        }
        // add current wallet Contents
        viewModel.addWalletContent(walletContents)
        // The barcode is for whichever content is now current. The deactivate button appears only
        // for BRT-enabled content.
        generateBarcode(viewModel.currentWalletContent)
        if (viewModel.currentWalletContent!!.isBRTEnabled) {
            requireView().findViewById<Button>(R.id.deactivate_button).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.deactivate_button).visibility =
                View.GONE
        }
    }

    /**
     * Decides on entering the screen whether a barcode is produced. payAsYouGo that was never
     * activated is activated now. One inside its window is regenerated. One outside its window is
     * marked "expire", saved, reported with a toast and left with Back. Period, stored-ride and
     * transfer passes are regenerated only inside the window, so otherwise the activate button
     * stays. For example, a 300 s timer gives a 300,000 ms range, and activation 120,000 ms ago is
     * inside it.
     */
    private fun callBarcodeForPayAsYouGo(walletContents: WalletContents) {
        viewModel.clickedTimeStamp = System.currentTimeMillis()
        walletContents.lastActivationType = "NORMAL"
        walletContents.activationType = ""
        walletContents.activityType = "Charge"
        val diff: Long = viewModel.clickedTimeStamp - walletContents.lastActivationTime
        val timerRange: Long = walletContents.barcodeTimer!! * 1000L
        if (walletContents.type!!.contentEquals("payAsYouGo")) {
            // A negative diff, meaning lastActivationTime is later than now, counts as outside the
            // window.
            if (walletContents.lastActivationTime == 0L || (0 <= diff && diff <= timerRange)) {
                if (walletContents.lastActivationTime == 0L) {
                    if (viewModel.doNeedToPurchaseTransfer == true && walletContents.transferTicket != null) {
                        val transferContent =
                            Utilities.getTransferWalletContent(null, walletContents)
                        if (transferContent != null) {
                            viewModel.addTransferWalletContent(transferContent)
                        }

                    }
                    activatePayAsYouGoPass(walletContents)
                } else {
                    generateBarcode(viewModel.currentWalletContent)
                }
            } else {
                walletContents.status = "expire"
                viewModel.addWalletContent(walletContents)
                Toast.makeText(
                    activity,
                    "Your Pay As You Go ticket was Expired",
                    Toast.LENGTH_SHORT
                ).show()
                activity!!.onBackPressed()
            }
        } else if (walletContents.type!!.contentEquals("period_pass") || walletContents.type!!.contentEquals(
                "stored_ride"
            ) || walletContents.type!!.contentEquals("transfer")
        ) {
            if (0 <= diff && diff <= timerRange) {
                generateBarcode(viewModel.currentWalletContent)
            }
        }
    }

    /**
     * Records a charge event built with the flag set to false, syncs it and generates the barcode
     * for this content directly.
     */
    private fun activatePayAsYouGoPass(walletContents: WalletContents) {
        val eventForCharge = Utilities.convertWalletContentToEvents(
            walletContents,
            false,
            viewModel.clickedTimeStamp
        )
        viewModel.addEvent(eventForCharge)
        (activity as BaseActivity).syncEventData()
        generateBarcode(walletContents)

    }

    /**
     * The progress dialog shown here is dismissed only in barcodeResponse, so it stays up until
     * barcodeData emits. BarCodeSetUp(...).execute() starts generation and returns before the
     * bitmap exists.
     */
    private fun generateBarcode(currentWalletContent: WalletContents?) {
        (activity as BaseActivity).showProgressDialog()
        viewModel.BarCodeSetUp(currentWalletContent).execute()
        requireView().findViewById<Button>(R.id.click_to_active).visibility =
            View.GONE
        Utilities.barcodeActivated = true

    }

    /**
     * Sets the activity's help text to the entry named after this class's simple name, or to an
     * empty string when there is no response or entry. It is public, and onResume calls it too.
     */
    fun onPageSelected() {
        if (activity != null) {
            (activity as BaseActivity).helpText = 
                (activity as BaseActivity).helpTextResponse
                    ?.getHelpTextName(this.javaClass.simpleName) ?: ""
            
        }
    }

    /**
     * Handles each bitmap from barcodeData. It dismisses the dialog, starts the countdown, shows
     * the barcode views and makes a tap on the barcode open an enlarged copy in a dialog. It then
     * finalises the activation state of the current content and saves it.
     */
    private fun barcodeResponse(b: Bitmap) {
        dismissLoadingDialog()
        // Runs before lastActivationTime is updated below, so the countdown sees the activation
        // time as it was when the bitmap arrived.
        setTimerCountDown()
        requireView().findViewById<ImageView>(R.id.image_barcode)
            .setImageBitmap(b)
        requireView().findViewById<TextView>(R.id.qr_exp_date).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.timer_frame).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.timer_frame).contentDescription =
            "Count down timer"
        (requireView().findViewById<LinearLayout>(R.id.background)).apply {
            background = viewModel.backgroundActive ?: background // nothing sets backgroundActive: keep the layout's own
        }
        (requireView().findViewById<RelativeLayout>(R.id.relative)).startAnimation(
            animation
        )
        requireView().findViewById<CardView>(R.id.bar_layout).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.image_barcode).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.image_barcode)
            .setOnClickListener {
                val builder = AlertDialog.Builder(requireContext())

                val viewInflated: View = LayoutInflater.from(activity)
                    .inflate(R.layout.alert_barcode, null)

                val imageView = viewInflated.findViewById(R.id.barcode_image) as ImageView
                imageView.setImageBitmap(b)
                builder.setView(viewInflated)
                builder.setNeutralButton("close") { dialog, _ -> dialog.dismiss() }
                builder.show()
            }
        val walletContents = viewModel.currentWalletContent!!
        walletContents.visibleStatus = "Active"
        // firstTime is true when the window has lapsed, when the content was never activated, or
        // when activatePass has just stamped it with clickedTimeStamp. With a 300 s timer, an
        // activation 400,000 ms earlier starts a new activation, while one 120,000 ms earlier
        // keeps its times and the countdown simply continues.
        val timeNeeded: Long =
            viewModel.clickedTimeStamp - walletContents.lastActivationTime
        val timerRange: Long = (walletContents.barcodeTimer!! * 1000).toLong()
        val firstTime: Boolean =
            (timeNeeded > timerRange) || walletContents.lastActivationTime == 0L ||
                    walletContents.lastActivationTime == viewModel.clickedTimeStamp
        if (firstTime) {
            // A new activation starts at clickedTimeStamp. activationDate is filled only when it
            // is null or equals the fixed string checked here. Each activation time is appended to
            // track after a "$".
            walletContents.lastActivationTime = viewModel.clickedTimeStamp
            if (walletContents.activationDate == null || "946684800" == walletContents.activationDate) {
                walletContents.activationDate = "" + walletContents.lastActivationTime
            }
            walletContents.track =
                walletContents.track + "$" + viewModel.clickedTimeStamp
            // For types other than stored ride and period pass, a missing or zero expiry becomes
            // activation plus the timer in milliseconds: 1,000,000 + 300 * 1000 = 1,300,000.
            if (!("stored_ride" == walletContents.type) && !("period_pass" == walletContents.type)) {
                if (walletContents.expirationDate == null || walletContents.expirationDate!!.toLong() == 0L) {
                    walletContents.expirationDate =
                        "" + (walletContents.lastActivationTime + walletContents.barcodeTimer!! * 1000)
                }
            }
            // A period pass keeps a set, non-"0" expiry. Otherwise DateUtil computes one from the
            // content.
            if ("period_pass".equals(walletContents.type, true)) {
                if (viewModel.currentWalletContent?.expirationDate != null && viewModel.currentWalletContent!!.expirationDate != "0") {
                    walletContents.expirationDate = viewModel.currentWalletContent?.expirationDate
                } else {
                    walletContents.expirationDate = DateUtil.calculateExpiryDate(requireActivity(), walletContents, null)
                }
            }
        }
        // timeout holds barcodeTimer in seconds. The content is marked Active, saved, kept as
        // current and passed to the view model for the ticket information screen.
        walletContents.timeout = walletContents.barcodeTimer!!.toLong()
        walletContents.status = "Active"
        viewModel.addWalletContent(walletContents)
        viewModel.currentWalletContent = walletContents
        viewModel.walletDataForTicketInfo(walletContents)
        requireView().findViewById<TextView>(R.id.ticket_head).text =
            "This is your pass \n-ACTIVE-"
        // For period passes and stored rides the expiry line is rewritten from the activation time
        // plus the timer, upper-cased with the default locale.
        if (walletContents.type!!.contentEquals("period_pass") || walletContents.type!!.contentEquals(
                "stored_ride"
            )
        ) {

            requireView().findViewById<TextView>(R.id.qr_exp_date).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.qr_exp_date).text = "Barcode Expires ${
                Utilities.getMillisecondsInDate(
                    walletContents.lastActivationTime.toString()
                )
            } ${(Utilities.getHistoryTimeWithA(walletContents.lastActivationTime + (walletContents.barcodeTimer!! * 1000))).uppercase(Locale.getDefault())}"
        }
        if (walletContents.isBRTEnabled) {
            requireView().findViewById<Button>(R.id.deactivate_button).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.deactivate_button).visibility =
                View.GONE
        }
    }

    /**
     * Refreshes the help text and turns reader mode back on, pairing with disableReaderMode in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        onPageSelected()
        enableReaderMode()
    }

    /**
     * The timer lives in the activity-scoped view model, so it is cancelled here. Otherwise it
     * could keep ticking and call onBackPressed after this fragment is gone.
     */
    override fun onDestroy() {
        if (viewModel.countDownTimer != null) viewModel.countDownTimer!!.cancel()
        super.onDestroy()
    }

    // Restarts the slide animation on the ticket each time it ends
    private val animationListener: Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<RelativeLayout>(R.id.relative)
                    .startAnimation(animation)
            }

            override fun onAnimationStart(p0: Animation?) {}
            override fun onAnimationRepeat(p0: Animation?) {}
        }

    @Synchronized
    private fun dismissLoadingDialog() {
        (activity as BaseActivity).dismissProgressDialog()
    }

    /**
     * Works out the milliseconds left. If activated and inside the window, the remainder is range
     * minus elapsed time. Otherwise it is the full range. With a 300 s timer and activation
     * 120,000 ms before clickedTimeStamp, 180,000 ms remain. Any earlier timer is cancelled before
     * a new one starts, so only one ticks.
     */
    private fun setTimerCountDown() {
        val totalTime = viewModel.currentWalletContent?.barcodeTimer
        val time = totalTime!!
        var timeToLeft: Long = 0
        val lastActivationTime =
            viewModel.currentWalletContent!!.lastActivationTime
        if (lastActivationTime != 0L) {
            val diff: Long = viewModel.clickedTimeStamp - lastActivationTime
            val timerRange: Long = time.toLong() * 1000
            if (diff <= timerRange) {
                if (viewModel.clickedTimeStamp - lastActivationTime <= timerRange) {
                    timeToLeft =
                        (timerRange) - viewModel.clickedTimeStamp + lastActivationTime
                } else if (viewModel.clickedTimeStamp >= lastActivationTime + time * 1000L) {
                    if (viewModel.currentWalletContent!!.type!!
                            .contentEquals("payAsYouGo")
                    ) {
                        Toast.makeText(
                            activity,
                            "Your Pay As You Go ticket was Expired",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            } else {
                timeToLeft = (time.toLong() * 1000)
            }
        } else {
            timeToLeft = (time.toLong() * 1000)
        }
        // Caps the remainder at the full range. This happens when lastActivationTime is after
        // clickedTimeStamp: 10,000 ms later gives 310,000, which is cut to 300,000.
        if (timeToLeft > viewModel.currentWalletContent!!.barcodeTimer!! * 1000) {
            timeToLeft = (viewModel.currentWalletContent!!.barcodeTimer!!
                .toLong() * 1000)
        }
        viewModel.countDownTimer?.cancel()
        viewModel.countDownTimer = 
            object : CountDownTimer(timeToLeft, 1000L
            ) {
                // Shows the whole seconds left through DateUtil.convertSecToMin and colours them
                // by the share of the full timer left. With a 300 s timer, 250 s shows
                // ticket_timer_3, 100 s shows ticket_timer_2 and 40 s shows ticket_timer_1.
                // Exceptions are swallowed, so a tick after the view is gone does not crash.
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        requireView().findViewById<TextView>(R.id.timer_text).text =
                            DateUtil.convertSecToMin((millisUntilFinished / 1000).toInt())
                        if (activity != null) {
                            if ((millisUntilFinished / 1000).toDouble() > time * 0.8) {
                                (requireView().findViewById<View>(R.id.timer_text) as TextView)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.ticket_timer_3
                                        )
                                    )
                            } else if ((millisUntilFinished / 1000).toInt() > time * 0.6) {
                                (requireView().findViewById<View>(R.id.timer_text) as TextView)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.ticket_timer_3
                                        )
                                    )
                            } else if ((millisUntilFinished / 1000).toInt() > time * 0.2) {
                                (requireView().findViewById<View>(R.id.timer_text) as TextView)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.ticket_timer_2
                                        )
                                    )
                            } else {
                                (requireView().findViewById<View>(R.id.timer_text) as TextView)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.ticket_timer_1
                                        )
                                    )
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                // When the window runs out the screen is left through Back.
                override fun onFinish() {
                    if (activity != null) (activity as BaseActivity).onBackPressed()
                }
            }
        

        viewModel.countDownTimer!!.start()
    }

    /**
     * Clears the activation fields and fare, then reports a "Deactivate". For payAsYouGo it sends
     * a request built with the flag set to true and the identifier passed through splitIdentifier
     * when online, or queues an event with the flag set to false when offline. Other types send a
     * request from a clone when online, or queue an event with the flag set to true from the
     * content itself when offline. The content is then saved and the activity finished.
     */
    private fun deActivateTicket() {
        val getCurrentWalletContent = viewModel.currentWalletContent!!
        getCurrentWalletContent.activityType = "Deactivate"
        getCurrentWalletContent.activationType = "Deactivate"
        getCurrentWalletContent.lastActivationTime = 0
        getCurrentWalletContent.fare = 0.0f
        getCurrentWalletContent.lastActivationType = "NORMAL"
        if (getCurrentWalletContent.type == "payAsYouGo") {
            if ((activity as BaseActivity).isConnected()) {
                val eventRequest: ArrayList<EventSyncRequest> =
                    viewModel.createRequest(getCurrentWalletContent, true)
                viewModel.doEventCharge(
                    eventRequest,
                    Utilities.splitIdentifier(getCurrentWalletContent.identifier!!)
                )
            } else {
                val event: Events = Utilities.convertWalletContentToEvents(
                    getCurrentWalletContent, false, System.currentTimeMillis()
                )
                viewModel.addEvent(event)
            }
        } else {
            if ((activity as BaseActivity).isConnected()) {
                val modelWalletContent: WalletContents = getCurrentWalletContent.clone()
                // Strips the "$<millis>" suffix that activatePass gives a stored-ride copy, so
                // "T1$123" is sent as "T1". Only the clone is changed, and the saved content keeps
                // its suffix.
                if (modelWalletContent.type == "stored_ride" && modelWalletContent.identifier.toString()
                        .contains("$")
                ) {
                    val splitIdentifier: List<String> =
                        modelWalletContent.identifier.toString().split("$")
                    val splitTicketIdentifier: List<String> =
                        modelWalletContent.ticketIdentifier.toString().split("$")
                    modelWalletContent.identifier = splitIdentifier.get(0)
                    modelWalletContent.ticketIdentifier = splitTicketIdentifier.get(0)
                }
                val eventRequest: ArrayList<EventSyncRequest> =
                    viewModel.createRequest(modelWalletContent, false)
                viewModel.doEventCharge(eventRequest, modelWalletContent.identifier!!)
            } else {
                val event: Events = Utilities.convertWalletContentToEvents(
                    getCurrentWalletContent, true, System.currentTimeMillis()
                )
                viewModel.addEvent(event)
            }
        }
        viewModel.addWalletContent(getCurrentWalletContent)
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        disableReaderMode()
    }

    /**
     * NfcAdapter.getDefaultAdapter returns null on devices without NFC, and ?. then skips the
     * call. While reader mode is on, NFC-A tags go to the empty callback and are ignored, with the
     * NDEF check skipped. An unattached fragment throws at activity!!.
     */
    private fun enableReaderMode() {
        val activity: Activity? = activity
        val adapter = NfcAdapter.getDefaultAdapter(activity!!)
        adapter?.enableReaderMode(
            activity,
            { }, //dummy Reader callback
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    /**
     * Reader mode only applies while the activity is in the foreground, so it is turned off on
     * pause and enabled again in onResume.
     */
    private fun disableReaderMode() {
        val activity: Activity? = activity
        val adapter = NfcAdapter.getDefaultAdapter(activity!!)
        adapter?.disableReaderMode(activity)
    }
}

/*
 * Shows the rider's tickets screen: the balance, pay-as-you-go products with free-ride hints,
 * active rides, transfer passes, stored passes, the latest wallet activities and a banner about
 * wallet assignment. View models are fetched in onCreate, server and local data are requested
 * again on each onResume, and onViewCreated registers the LiveData observers that rebuild each
 * section when its data arrives. A tap on a product row runs a chain of steps.
 * ProductsArrayAdapter checks eligibility and balance, may offer a transfer, then asks for
 * confirmation and may ask about the BRT route. goToNormalFlow then deducts the fare or records a
 * free loyalty ride and opens the barcode or scan screen. riderType, dialog, pygWalletContent and
 * the per-row free-ride flags are state shared across those steps.
 */
package com.prinovik.ticketing.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.autobuy.GFAutoBuySettingActivity
import com.prinovik.autobuy.viewmodel.AutoBuySettingViewModel
import com.prinovik.barcode.TicketPagerActivity
import com.prinovik.base.BaseActivity
import com.prinovik.base.ZentalioApp
import com.prinovik.base.TaggedFragment
import com.prinovik.base.model.HelpTextResponse
import com.prinovik.brt.ScanActivity
import com.prinovik.brt.TicketBRTPassActivity
import com.prinovik.fare_cap.viewModel.FareSetViewModel
import com.prinovik.listeners.TicketExpiryListener
import com.prinovik.purchase.PurchaseStepsActivity
import com.prinovik.purchase.models.Products
import com.prinovik.replenish.ReplenishmentBarcodeActivity
import com.prinovik.ticketing.adapters.TicketsAdapter
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.ColorUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.viewmodel.WalletsViewModel
import com.google.android.material.card.MaterialCardView
import com.microsoft.appcenter.analytics.Analytics

import java.util.Arrays
import java.util.Collections
import java.util.LinkedList

import kotlin.comparisons.nullsLast
import kotlin.jvm.internal.Ref

import org.zalvino.iride.R

/**
 * Its TicketExpiryListener side is refreshData, which only asks the view model to reload the
 * balance from preferences.
 */
class AccountTicketsMainFragment : TaggedFragment(), TicketExpiryListener {

    private lateinit var viewModel: PassesViewModel
    private lateinit var autoBuySettingViewModel: AutoBuySettingViewModel
    private lateinit var fareSetViewModel: FareSetViewModel
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var walletsViewModel: WalletsViewModel
    private lateinit var walletInstructionsViewModel: WalletInstructionViewModel
    private lateinit var payAsYouGoLisView: RecyclerView
    private lateinit var activitiesLisView: RecyclerView
    private lateinit var viewAll: Button
    /**
     * Set by goToNormalFlow: 0 for a charged ride, 1 for a free bonus ride, 2 for a free capped
     * ride. It is sent to the barcode and scan screens as RIDER_TYPE_DATA.
     */
    private var riderType: Int = 0
    // The stored-value wallet watched since the last resume; each resume replaces it.
    private var pygWallet: LiveData<WalletContents>? = null
    /**
     * Saved in onAttach and read by the adapters and dialogs. It is only ever assigned there,
     * never cleared.
     */
    private var mContext: Context? = null
    /**
     * Stored-value contents of a card-based wallet, taken from lWalletContents. The row click
     * builds rides from it, and deductMoney writes the new balance into it.
     */
    private var pygWalletContent: WalletContents? = null
    /**
     * Count of activation-only products seen last. The starting value of -1 cannot equal any list
     * size, so the first emission always rebuilds the list.
     */
    private var oldCount: Int = -1
    private lateinit var passesScrollView: NestedScrollView
    /**
     * The latest dialog of the activation flow, kept so onPause can dismiss it. Each new dialog
     * overwrites it.
     */
    var dialog: AlertDialog? = null
    private var isWalletContentRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PassesViewModel and AutoBuySettingViewModel are keyed to the host activity, so any other
        // fragment of that host that asks for them gets the same instances and data. The four
        // models below are keyed to this fragment and are cleared with it. The host must be a
        // BaseActivity, because its viewModelFactory is read through a cast.
        viewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory)[PassesViewModel::class.java]
        autoBuySettingViewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory)[AutoBuySettingViewModel::class.java]
        fareSetViewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[FareSetViewModel::class.java]
        loginViewModel =
            ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[LoginViewModel::class.java]
        walletsViewModel =
            ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[WalletsViewModel::class.java]
        walletInstructionsViewModel = ViewModelProvider(
            this,
            (requireActivity() as BaseActivity).viewModelFactory
        )[WalletInstructionViewModel::class.java]
    }

    /**
     * Runs on every return to the screen. The first resume comes after onViewCreated, which is why
     * viewLifecycleOwner and requireView() are usable here. Server requests are made only when
     * connected; the local loads further down run either way.
     */
    override fun onResume() {
        super.onResume()
        (activity as HideShowIconInterface?)?.showHamburgerIcon()
        (activity as BaseActivity).resumePreviousState = false

        val isConnected = (activity as BaseActivity).isConnected()
        if (isConnected) {
            autoBuySettingViewModel.getSubscriptionList(getString(R.string.tenant))
            viewModel.getWalletStatus()
            // Logs in again with the stored email, password and device id whenever the email read
            // is not "No_Data_Assigned". The response reaches handleUserStatus through
            // loginViewModel.mutableLiveData, whose observer is already registered by then.
            if (DataPreference.readData(requireContext(), "email") !=
                "No_Data_Assigned") loginViewModel.doLogin(
                LoginObject(
                    DataPreference.readData(requireContext(), "email"),
                    DataPreference.readData(requireContext(), "password"),
                    DataPreference.readData(requireContext(), "confirm_device_id")))

            // Account-based wallets also fetch their balance and fare set from the server. The
            // fare set is what fareSetViewModel.getChargeableAmount uses later for capped-tier
            // fares in the row click.
            if ("Account-Based".equals(DataPreference.readData(requireActivity(), "account_Type"), true)) {
                viewModel.getAccountBalance()
                fareSetViewModel.getFaresetDataFromServer(
                    DataPreference.readData(activity, "walletId"),
                    getString(R.string.tenant)
                )
            }
        }

        // The previous observer is removed first because the view lifecycle owner stays alive
        // across pause and resume. Without this, each resume would add one more observer on the
        // stored-value wallet.
        pygWallet?.removeObservers(viewLifecycleOwner)
        pygWallet = viewModel.getPYGWallet("stored_value")
        // Only signed-in riders with non-null contents are handled. Card-based wallets take their
        // balance and auto-buy button from these contents. Account-based wallets rebuild the
        // auto-buy button from products instead.
        pygWallet!!.observe(viewLifecycleOwner) { walletContents ->
            if (walletContents != null && !Utilities.isGuestUser()) {
                if (!"Account-Based".equals(
                        DataPreference.readData(requireActivity(), "account_Type"),
                        true
                    )
                ) {
                    // valueRemaining is turned into text and back into a Float so it fits the
                    // balance LiveData. Setting it also triggers the balance observer, which
                    // writes account_balance.
                    viewModel.currentBalance.value = walletContents.valueRemaining.toString().toFloat()
                    viewModel.payAsYouGoWallet = walletContents
                    setAutoBuyVisibilityForCardBased(walletContents)
                } else {
                    setAutoBuyVisibility()
                }

            }


        }

        // Guests get no product or balance loading. Their add-value button is relabelled for
        // buying tickets, which goToPurchasePasses handles through its email branch.
        if (!Utilities.isGuestUser()) {
            viewModel.getProductsByPayAsGoValueType()
            viewModel.getBalanceFromPref()
            if ("Account-Based".equals(DataPreference.readData(requireActivity(), "account_Type"), true)) {
                setAutoBuyVisibility()

            }
        } else {
            requireView().findViewById<Button>(R.id.add_value)
                .setText(requireActivity().resources.getString(R.string.purchase_tickets))
        }

        // The loads from here down feed the observers registered in onViewCreated: the balance,
        // pay-as-you-go products, wallet activities and wallet contents.
        refreshData()

        viewModel.getPayAsYouGoProducts()
        viewModel.getWalletActivities()
        viewModel.getWalletContents()

        // The info banner needs both the wallet list and the next fare code. The observers in
        // onViewCreated pair whichever arrives second with the latest value of the other.
        walletsViewModel.getAllWallets(DataPreference.readData(requireContext(), "email"))
        walletInstructionsViewModel.getNextFareCode()

        // The progress dialog follows the app-wide sync flag as it stands at this resume.
        if (ZentalioApp.IS_SYNC_PROGRESS) {
            (activity as BaseActivity).showProgressDialog()
        } else {
            (activity as BaseActivity).dismissProgressDialog()
        }

        // Publishes the my_passes title through the activity-scoped view model.
        viewModel.selectedMenu.value = resources.getString(R.string.my_passes)
    }

    override fun refreshData() {
        Log.d("STATE", "Ticket Fragment refreshData  State 6 ")
        viewModel.getBalanceFromPref()
    }

    /**
     * A non-empty product list shows the balance, and hides the pay-as-you-go list when none of
     * the products is activation-only. An empty list hides both the balance and the auto-buy
     * button. setOnClickListener replaces any earlier listener, so reattaching the click listeners
     * at the end does not stack handlers.
     */
    private fun handleDynamicView(payAsYouGoProductList: List<Products>) {
        if (payAsYouGoProductList.isNotEmpty()) {
            val passTicketsList = payAsYouGoProductList.filter { product -> product.isActivationOnly }
            requireView().findViewById<TextView>(R.id.current_balance)?.visibility = View.VISIBLE
            if (passTicketsList.isEmpty())
                requireView().findViewById<RecyclerView>(R.id.PYG_tickets_list)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.current_balance)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.auto_buy_button)?.visibility = View.GONE
        }
        addOnClickListeners()
    }

    /**
     * Both handlers read the wallet status and connectivity at click time, so the state at the tap
     * decides the outcome.
     */
    private fun addOnClickListeners() {
        requireView().findViewById<Button>(R.id.add_value)?.setOnClickListener { goToPurchasePasses() }
        requireView().findViewById<Button>(R.id.auto_buy_button)?.setOnClickListener {
            val context = requireContext()
            if (NetworkUtils(context).isConnectedToInternet()) {


                // Only status "2" opens the auto-buy settings. The screen gets the stored-value
                // wallet and the product chosen in setAutoBuyVisibility. Status "7" shows the
                // expiry dialog, and any other status does nothing.
                if (ColorUtils.getWalletStatus(context) == "2") {

                    // The second argument comes from the button's current label: the
                    // setup_auto_buy text gives "PassesAutoBuySetup", and any other label gives
                    // "PassesAutoBuyEdit".
                    startActivity(Intent(context, GFAutoBuySettingActivity::class.java)
                        .putExtra("INTENT_DATA", viewModel.payAsYouGoWallet)
                        .putExtra(
                            "PRODUCTS_DATA",
                            viewModel.payAsYouGoProductForAutobuy
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        if (requireView().findViewById<Button>(R.id.auto_buy_button).text == getString(
                                R.string.setup_auto_buy)
                        ) "PassesAutoBuySetup" else "PassesAutoBuyEdit")
                } else if (ColorUtils.getWalletStatus(context) == "7") {

                    showExpiryDialog()
                }
            } else {

                showOfflinePopup()
            }
        }
    }

    /**
     * Decides where Add value leads. With status "2" and a connection, account-based wallets get
     * the payment-type dialog and card-based wallets go straight to purchase. Status "7" shows the
     * expiry dialog. Otherwise, if the stored email reads "No_Data_Assigned", purchase opens when
     * online. A stored email with any status other than "2" or "7" leaves the tap without effect.
     */
    private fun goToPurchasePasses() {
        val context = requireContext()

        if (ColorUtils.getWalletStatus(context) == "2") {
            if (NetworkUtils(requireContext()).isConnectedToInternet()) {
                if (DataPreference.readData(activity, "account_Type").
                        equals("Account-Based", true)
                ) {
                    showAlertDialog()
                } else {
                    startActivity(
                        Intent(
                            activity,
                            PurchaseStepsActivity::class.java
                        )
                    )
                }
            } else {
                showOfflinePopup()
            }
        } else if (ColorUtils.getWalletStatus(context) == "7") {

            showExpiryDialog()
        } else if (DataPreference.readData(requireContext(), "email") == "No_Data_Assigned") {


            if (NetworkUtils(requireContext()).isConnectedToInternet()) {
                startActivity(
                    Intent(
                        activity,
                        PurchaseStepsActivity::class.java
                    )
                )
            } else {
                showOfflinePopup()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the views kept as fields are looked up here. Every other view is found through
        // requireView() each time it is used.
        val view = inflater.inflate(R.layout.fragment_tickets_main, container, false)
        activitiesLisView = view.findViewById(R.id.history_list)
        viewAll = view.findViewById(R.id.view_all)
        payAsYouGoLisView = view.findViewById(R.id.PYG_tickets_list)
        passesScrollView = view.findViewById(R.id.passes_scroll_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be a GFHomeActivity. The toolbar gets an empty title and
        // the gftoolbar_bg drawable.
        activity?.getDrawable(R.drawable.gftoolbar_bg)?.let { drawable ->
            (activity as GFHomeActivity).setToolBarTitleHome("", drawable)
        }

        AdaSupportHelper.expandTouchArea(requireView().findViewById(R.id.add_value))

        AdaSupportHelper.expandTouchArea(requireView().findViewById(R.id.auto_buy_button))

        AdaSupportHelper.expandTouchArea(viewAll)
        // View all adds GfTicketHistoryFragment into content_frame and puts the transaction on the
        // back stack. This fragment stays underneath, and Back returns to it. mContext must be a
        // GFHomeActivity.
        viewAll.setOnClickListener {
            (mContext as GFHomeActivity).supportFragmentManager.beginTransaction().add(
                R.id.content_frame,
                GfTicketHistoryFragment()
            ).addToBackStack(null).commit()
        }
        addOnClickListeners()
        // The login observers are registered here, before onResume calls doLogin, so the login
        // result has an observer when it arrives.
        handleUserStatus()

        isWalletContentRunning = true

        // A change in wallet status only restyles the two buttons. The status itself is read from
        // ColorUtils inside changeViewBasedOnStatus.
        viewModel.walletStatusResponse.observe(viewLifecycleOwner, Observer {
            updateUI()
        })

        // Each product response refreshes the value-type products for signed-in riders. The
        // emitted products themselves are not used here.
        viewModel.productResponse.observe(viewLifecycleOwner, { products ->
            if (!Utilities.isGuestUser()) {
                viewModel.getProductsByPayAsGoValueType()
            }
        })

        viewModel.getPYGProduct()
        // Only the first product is used. Its offering id, ticket id and designator are written to
        // preferences. showAlertDialog later requires the "Designator" entry before it offers the
        // payment-type dialog.
        viewModel.pygProducts
            .observe(viewLifecycleOwner) { listOfProduct: List<Products>? ->
            if (listOfProduct != null && listOfProduct.isNotEmpty()) {
                val productData = listOfProduct[0]

                DataPreference.writeData(
                    requireActivity(),
                    "payAsYouGO_ID_purchase",
                    productData.offeringId.toString()
                )
                DataPreference.writeData(
                    requireActivity(),
                    DataPreference.PAY_AS_YOU_GO_ID,
                    productData.ticketId.toString()
                )
                DataPreference.writeData(
                    requireActivity(),
                    "Designator",
                    productData.designator.toString()
                )
            }
        }
        // handleDynamicView and updateUI run on every emission, but the pay-as-you-go list is
        // rebuilt only when the number of activation-only products changes. Example: on the first
        // emission with 0 such products, -1 differs from 0, so the layout is hidden and oldCount
        // becomes 0. A later emission with 3 shows the layout and runs setUpPayAsYouGo. Another
        // emission with 3 then skips the rebuild.
        viewModel.payAsYouGoProducts.observe(viewLifecycleOwner, { listOfProduct: List<Products>? ->
            if (listOfProduct != null) {
                val activationOnlyProducts = listOfProduct.filter { product -> product.isActivationOnly }
                handleDynamicView(listOfProduct)
                updateUI()

                if (oldCount != activationOnlyProducts.size) {

                    Utilities.setPayAsYouGoListSize(activationOnlyProducts.size)

                    if(activationOnlyProducts.isNotEmpty()){
                        (requireView().findViewById<LinearLayout>(
                            R.id.pay_as_you_go_layout)?.setVisibility(View.VISIBLE))
                        setUpPayAsYouGo()
                    }else{
                        (requireView().findViewById<LinearLayout>(
                            R.id.pay_as_you_go_layout)?.setVisibility(View.GONE))
                    }
                    oldCount = activationOnlyProducts.size
                }
            }
        })

        // The encryption key and the full product list are requested only when connected. The
        // product response then triggers the observer above.
        if ((activity as BaseActivity).isConnected()) {
            viewModel.getEncryptionKey()
            viewModel.getProducts()
        }

        // Every balance change, including the one made by deductMoney, is written to the
        // "account_balance" preference and shown with a dollar sign.
        viewModel.currentBalance.observe(viewLifecycleOwner, { aFloat: Float? ->
            DataPreference.writeData(requireActivity(), "account_balance", aFloat.getStringValue())
            requireView().findViewById<TextView>(R.id.current_balance)?.text="$"+aFloat.getStringValue()
        })

        if (activity != null) {
            getTicketHistory()
        }

        // The history list is rebuilt on each non-null emission.
        viewModel.historyResponse.observe(viewLifecycleOwner, { list: List<WalletActivity>? ->
            list?.let { displayHistoryList(it) }
        })
        // Wallet contents are requested here and again in onResume. The observer below handles
        // both responses.
        viewModel.getWalletContents()

        // A non-empty list feeds two sections. getActivePasses picks out rides still inside their
        // activation window and the transfer passes. displayPassesList shows stored rides and
        // period passes. An empty list hides the active and passes layouts, and the transfer
        // layout keeps whatever visibility it had.
        viewModel.walletContentsResponse.observe(viewLifecycleOwner, Observer { it ->
            it?.let {
                if (it.isNotEmpty()) {
                    getActivePasses(it)
                    displayPassesList(it)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.active_pass_layout)?.setVisibility(View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.passes_layout)?.setVisibility(View.GONE)
                }

            }
        })


        // The analytics event is sent on every scroll callback, so one fling can log many events.
        passesScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            Analytics.trackEvent("AccountTicketMyPassesScroll")
        })
        // Values cached in MVVMUtilities on an earlier visit let the banner be computed before
        // fresh data arrives. The update is skipped when either cached value is missing.
        val walletList = MVVMUtilities.getRetrieveWalletList()
        val nextFareCode = MVVMUtilities.getNextFareCode()
        if (!walletList.isNullOrEmpty() && nextFareCode != null)
            walletsViewModel.updateInfoBannerState(
                walletList,
                nextFareCode,
                true
            )
        // Each of the two observers below caches its new value together with the latest value of
        // the other source. The banner is updated once both are present, whichever arrives second.
        // A null fare code or a null wallet list skips the update.
        walletsViewModel.allWallets.observe(viewLifecycleOwner, { result ->
            val nextFareCode = walletInstructionsViewModel.nextFareCode.value
            MVVMUtilities.setRetrieveWalletList(result)
            MVVMUtilities.setNextFareCode(nextFareCode)

            nextFareCode?.let {
                walletsViewModel.updateInfoBannerState(
                    result,
                    nextFareCode,
                    true
                )
            }

        })
        walletInstructionsViewModel.nextFareCode.observe(viewLifecycleOwner, { result ->
            val walletList = walletsViewModel.allWallets.value
            MVVMUtilities.setRetrieveWalletList(walletList)
            MVVMUtilities.setNextFareCode(result)

            if (walletList != null && result != null) {
                walletsViewModel.updateInfoBannerState(
                    walletList,
                    result,
                    true
                )
            }
        })

        // Any emission leads to loadHome; the result value is not inspected.
        walletInstructionsViewModel.assignWalletResponse.observe(viewLifecycleOwner, { result ->

            loadHome()
        })



        // The banner state sets the card's visibility, the action text's visibility and label, and
        // the warning text. The click handler below picks its action by comparing that label with
        // string resources.
        walletsViewModel.bannerState.observe(viewLifecycleOwner, { state ->
            requireView().findViewById<TextView>(R.id.autoBuy_text).visibility =
                if (state.isActionButtonVisible) View.VISIBLE else View.GONE
            requireView().findViewById<MaterialCardView>(R.id.infoCard).visibility =
                if (state.isBannerVisible) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.autoBuy_text).text = state.actionButtonText

            requireView().findViewById<TextView>(R.id.warning).text = state.message

        })
        // The action depends on the exact label. create_wallet opens the wallet instructions.
        // switch_wallet reassigns the matching wallet, after a confirmation if that wallet is in
        // use on another device. Any other label does nothing, and a null matchingWallet skips the
        // reassignment.
        requireView().findViewById<TextView>(R.id.autoBuy_text).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.autoBuy_text).text == getString(R.string.create_wallet)) {
                startActivity(Intent(requireContext(), WalletInstructionsActivity::class.java))
            } else if (requireView().findViewById<TextView>(R.id.autoBuy_text).text == getString(R.string.switch_wallet)) {
                if (walletsViewModel.isMatchingWalletOfOtherDevice) {

                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.retrieve_wallet)
                        setMessage(R.string.wallet_in_use_by_other_device_will_unlink)
                        setPositiveButton(R.string.yes) { dialog, _ ->
                            walletsViewModel.matchingWallet?.let { matchingWallet ->
                                walletInstructionsViewModel.reassignToDevice(matchingWallet)
                            }
                        }
                    }.create().show()
                } else {
                    walletsViewModel.matchingWallet?.let { matchingWallet ->
                        walletInstructionsViewModel.reassignToDevice(matchingWallet)
                    }

                }
            }
        }
    }


    /**
     * Restarts GFHomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the current activity.
     * Without a stored walletId this happens at once. Otherwise the products for that wallet are
     * fetched first. The restart comes 1500 ms after the product response, and the progress dialog
     * stays up in the meantime.
     */
    private fun loadHome() {

        (activity as BaseActivity).showProgressDialog()
        var intent = Intent(requireContext(), GFHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


        if (DataPreference.readData(requireContext(), "walletId").equals(
                "No_Data_Assigned",
                true
            )
        ) {
            startActivity(Intent(intent))
            requireActivity().finish()
        } else {
            walletInstructionsViewModel.getProducts(
                DataPreference.readData(
                    requireContext(),
                    "walletId"
                )
            )
            walletInstructionsViewModel.productResponse
                .observe(viewLifecycleOwner, { products: List<Products>? ->
                    Handler().postDelayed(
                        {
                            // The delayed task can outlive the fragment. The isAdded check stops
                            // requireActivity from throwing after the fragment is detached.
                            if (!isAdded) return@postDelayed
                            (activity as BaseActivity).dismissProgressDialog()
                            startActivity(intent)
                            requireActivity().finish()
                        },
                        1500
                    )

                })
        }
    }

    /**
     * Sorts wallet contents into active rides, transfer passes and identifiers to delete. Timers
     * are in seconds and times in milliseconds, hence the factor 1000. Example: a ride activated
     * at time T with barcodeTimer 90 stays active until T + 90000. Inactive period passes and
     * stored rides are simply left out. Only the ID_SEPARATOR pay-as-you-go entries and the
     * transfer entries that fail both tests are queued for deletion.
     */
    private fun getActivePasses(it: List<WalletContents>) {
        val toDelete = LinkedList<String>()
        val activeRides: ArrayList<WalletContents> = arrayListOf()
        val transferPasses: ArrayList<WalletContents> = arrayListOf()

        for (obj in it) {
            // A period pass uses the BRT timer after a "BRT Scan" activation, compared ignoring
            // case. It uses the barcode timer after a "NORMAL" activation, compared exactly. Any
            // other activation type is never active.
            if (obj.type.equals("period_pass", true)) {

                if (obj.lastActivationTime + obj.brtTimer * 1000 > System.currentTimeMillis() && "BRT Scan".equals(
                        obj.lastActivationType,
                        true
                    )
                ) {
                    activeRides.add(obj)
                } else if (obj.lastActivationTime + obj.barcodeTimer!! * 1000 > System.currentTimeMillis() && "NORMAL" == obj.lastActivationType) {
                    activeRides.add(obj)
                }
            } else if (obj.type.equals("stored_ride", true)) {

                // Stored rides use only the barcode timer, whatever the activation type.
                if (obj.lastActivationTime + obj.barcodeTimer!! * 1000 > System.currentTimeMillis()) {
                    activeRides.add(obj)
                }
            } else if (obj.identifier!!.contains(ID_SEPARATOR) && (obj.type == "payAsYouGo" || obj.type == "stored_value")) {
                if (obj.lastActivationType.equals(
                        "NORMAL",
                        true
                    ) && System.currentTimeMillis() - obj.lastActivationTime < obj.barcodeTimer!! * 1000
                    && System.currentTimeMillis() - obj.lastActivationTime > 0 ||
                    obj.lastActivationType.equals("BRT Scan", true) && System.currentTimeMillis() - obj.lastActivationTime < obj.brtTimer * 1000 &&
                    System.currentTimeMillis() - obj.lastActivationTime > 0
                ) {
                    activeRides.add(obj)
                } else {
                    toDelete.add(obj.identifier!!)
                }
            } else if (obj.type.equals("transfer", true)) {
                try {
                    if (obj.expirationDate?.toLong()!! > System.currentTimeMillis() &&
                        obj.valueRemaining > 0.00
                    ) {
                        transferPasses.add(obj)
                    } else
                        if (obj.lastActivationType.equals(
                                "NORMAL",
                                true
                            ) && System.currentTimeMillis() - obj.lastActivationTime < obj.barcodeTimer!! * 1000
                            && System.currentTimeMillis() - obj.lastActivationTime > 0 ||
                            obj.lastActivationType.equals(
                                "BRT Scan",
                                true
                            ) && System.currentTimeMillis() - obj.lastActivationTime < obj.brtTimer * 1000 &&
                            System.currentTimeMillis() - obj.lastActivationTime > 0
                        ) {
                            activeRides.add(obj)
                        } else {
                            toDelete.add(obj.identifier!!)
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Deletion is requested even for an empty list, before the sections are redrawn.
        viewModel.deleteListOfIdentifiers(toDelete)
        if (activeRides.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.active_pass_layout)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.active_ride_count)?.text =
                "" + activeRides.size
            displayActivePasses(activeRides)
        } else {
            requireView().findViewById<LinearLayout>(R.id.active_pass_layout)?.setVisibility(View.GONE)
        }
        displayTransferPassesList(transferPasses)
    }

    /**
     * A new layout manager and adapter are built on each call. An empty list hides the transfer
     * section.
     */
    private fun displayTransferPassesList(transferPasses: java.util.ArrayList<WalletContents>) {
        if (transferPasses.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.transfer_layout)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.transfer_count)?.text =
                "" + transferPasses.size
            requireView().findViewById<RecyclerView>(R.id.active_transfer_list)
                ?.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
            val adapter: TicketsAdapter = TicketsAdapter(
                requireActivity(),
                transferPasses,
                viewModel.subscriptions
            )
            requireView().findViewById<RecyclerView>(R.id.active_transfer_list)?.setAdapter(adapter)
        } else {
            requireView().findViewById<LinearLayout>(R.id.transfer_layout)?.setVisibility(View.GONE)
        }

    }


    /**
     * Called from the product observer when the count of activation-only products changes.
     * initLoyalty runs first. Then rows are built from payAsYouGoProductsToDisplay, and the
     * stored-value contents are taken from lWalletContents.
     */
    private fun setUpPayAsYouGo() {
        viewModel.initLoyalty()
        if (activity != null) {
            viewModel.payAsYouGoProductsToDisplay.observe(viewLifecycleOwner, { listOfPayAsYouGoProducts: List<Products>? ->
                listOfPayAsYouGoProducts?.let { payAsYouGoProducts ->
                    if (payAsYouGoProducts.isNotEmpty()) {
                        // Sorts the emitted list in place, ascending by displayOrder: orders 3, 1,
                        // 2 become 1, 2, 3. Subtracting the second order from the first is
                        // negative when the first is smaller.
                        Collections.sort(payAsYouGoProducts) { first, second -> first.displayOrder - second.displayOrder }
                        for (item in payAsYouGoProducts) {
                            viewModel.getAllCappedRide(payAsYouGoProducts)
                            viewModel.getAllBonusRide(payAsYouGoProducts)
                        }
                        if (activity != null) {
                            payAsYouGoLisView.setLayoutManager(
                                LinearLayoutManager(
                                    requireActivity(),
                                    RecyclerView.VERTICAL,
                                    false
                                )
                            )

                            // A new adapter per emission also means new free-ride flag arrays.
                            // getLoyalty fills them again as the rows bind.
                            val aAdapter = ProductsArrayAdapter(requireActivity(), payAsYouGoProducts)

                            payAsYouGoLisView.setAdapter(aAdapter)
                        }
                    }
                }
            })
            // For card-based wallets, the contents are kept in pygWalletContent for the row click
            // and deductMoney, and their value goes into the balance. Account-based wallets keep
            // the balance fetched from the server.
            viewModel.lWalletContents.observe(viewLifecycleOwner, { walletContents: WalletContents? ->
                if (walletContents != null && activity != null) {
                    if (!"Account-Based".equals(
                            DataPreference.readData(requireActivity(), "account_Type"),
                            true
                        )
                    ) {
                        pygWalletContent = walletContents
                        viewModel.currentBalance.value = walletContents.valueRemaining
                    }
                }
            })
        }
    }

    /**
     * A SUCCESS login whose user status is neither "Active" nor "Pending" shows the
     * "user_status_error_message" help text, or the built-in fallback when it is empty, and then
     * clears the user's data. Login errors go to showErrorMessage, which clears the data when its
     * dialog is closed.
     */
    private fun handleUserStatus() {
        loginViewModel.mutableLiveData.observe(viewLifecycleOwner) { response: LoginResponse? ->
            if (response!!.status == "SUCCESS") {
                MyLog.d(
                    "GLoginActivity",
                    "Login status: " + response.result.status
                )
                if (response.result.status != "Active" && response.result.status != "Pending") {
                    val helpTextResponse: HelpTextResponse? =
                        AppPreferences.getHelpTextResponse(requireContext())
                    val helpText =
                        helpTextResponse?.getHelpTextName("user_status_error_message")
                    val description =
                        if (!helpText.isNullOrEmpty()) helpText
                        else getString(
                            R.string.user_status_error_message
                        )
                    (requireActivity() as GFHomeActivity).showAlertDialog(
                        resources.getString(
                            R.string.generic_error_title
                        ),
                        description
                    )
                    (requireActivity() as GFHomeActivity).clearDataOfUser()
                }
            }
        }
        loginViewModel.error.observe(viewLifecycleOwner) { error: String? ->
            if (error != null) {
                showErrorMessage(error)
            }
        }
    }


    /**
     * Shown for wallet status "7" from the add-value and auto-buy paths. The activity check means
     * no dialog is built while detached.
     */
    private fun showExpiryDialog() {
        if (activity != null) {
            AlertDialog.Builder(activity)
                .setTitle(getString(R.string.alert))
                .setMessage(requireActivity().resources.getString(R.string.non_active_wallet_message))
                .setNegativeButton(
                    R.string.close
                ) { dialog, which -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * The sort is stable, so entries of the same type keep the order displayList gave them. A null
     * type sorts as an empty string, ahead of every non-empty type.
     */
    private fun getFilterData(list: List<WalletContents>): List<WalletContents> {
        val newPassesList = list.sortedWith(object : Comparator<WalletContents> {
            override fun compare(first: WalletContents, second: WalletContents): Int {
                // Period passes ahead of stored rides
                return (first.type ?: "").compareTo(second.type ?: "")
            }
        })
        return newPassesList
    }


    /**
     * Restyles the buttons only while attached to an activity.
     */
    private fun updateUI() {

        if (activity != null)
            changeViewBasedOnStatus()
    }

    /**
     * Add value for account-based wallets. If any of printed_Id, Designator, key12 or agency_id
     * reads "No_Data_Assigned", purchase opens directly. Otherwise a dialog offers credit or cash.
     * paymentType starts as CREDIT. Each option's click swaps the backgrounds, icons and text
     * colours of both options, so only the chosen one looks selected.
     */
    private fun showAlertDialog() {


        if (DataPreference.readData(activity, "printed_Id").equals("No_Data_Assigned", true) ||
            DataPreference.readData(activity, "Designator").equals(
                "No_Data_Assigned",
                true
            ) ||
            DataPreference.readData(activity, "key12").equals(
                "No_Data_Assigned",
                true
            ) ||
            DataPreference.readData(activity, "agency_id").equals(
                "No_Data_Assigned",
                true
            )
        ) {
            startActivity(
                Intent(
                    activity,
                    PurchaseStepsActivity::class.java
                )
            )

        } else {
            var paymentType = "CREDIT"
            val dialogBuilder = AlertDialog.Builder(getContext())
            val inflater =
                this.layoutInflater
            val dialogView: View = inflater.inflate(R.layout.add_funds_layout, null)
            val selectedCredit: LinearLayout = dialogView.findViewById(R.id.credit_layout)
            val selectedCreditImage: ImageView =
                selectedCredit.findViewById(R.id.payment_credit_card_image)
            val selectedCreditText: TextView = selectedCredit.findViewById(R.id.credit_textview)
            val selectedCash: LinearLayout = dialogView.findViewById(R.id.money_layout)
            val selectedCashImage: ImageView = selectedCash.findViewById(R.id.money_image)
            val selectedCashText: TextView = selectedCash.findViewById(R.id.money_textview)
            val cancelDailog: TextView = dialogView.findViewById(R.id.alert_cancel)
            val yesDailog: TextView = dialogView.findViewById(R.id.alert_continue)

            selectedCredit.setOnClickListener {

                paymentType = "CREDIT"
                selectedCredit.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.text_btn_bg
                    )
                )
                selectedCreditImage.setImageResource(R.drawable.credit_card_solid_white)
                selectedCreditText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.reference_button
                    )
                )
                selectedCash.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.payment_type_unselect
                    )
                )
                selectedCashImage.setImageResource(R.drawable.money_checkout_solid_black)
                selectedCashText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.cod_gray
                    )
                )
            }
            selectedCash.setOnClickListener {

                paymentType = "MONEY"
                selectedCash.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.text_btn_bg
                    )
                )
                selectedCashImage.setImageResource(R.drawable.money_checkout_solid_white)
                selectedCashText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.reference_button
                    )
                )
                selectedCredit.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.payment_type_unselect
                    )
                )
                selectedCreditImage.setImageResource(R.drawable.credit_card_solid_black)
                selectedCreditText.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.cod_gray
                    )
                )
            }
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()
            // Continue reads paymentType at click time. CREDIT opens the purchase steps, and MONEY
            // opens the replenishment barcode screen.
            yesDailog.setOnClickListener {
                alertDialog.dismiss()
                if (paymentType == "CREDIT") {
                    startActivity(
                        Intent(
                            activity,
                            PurchaseStepsActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            activity,
                            ReplenishmentBarcodeActivity::class.java
                        )
                    )
                }
            }
            cancelDailog.setOnClickListener { alertDialog.dismiss() }
            // The transparent window background lets the inflated layout's own background set the
            // dialog's look.
            val dialogWind = alertDialog.window
            dialogWind?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            alertDialog.show()
        }
    }

    /**
     * The add-value background comes from the wallet status, or is null when there is no status.
     * The auto-buy drawable is asked for with the status as is, null included.
     */
    private fun changeViewBasedOnStatus() {
        activity?.let { activity ->
            val walletStatus = ColorUtils.getWalletStatus(requireContext())

            var drawable: Drawable? = walletStatus?.let { ColorUtils.getBGDrawable(requireActivity(), it) }
            requireView().findViewById<Button>(R.id.add_value)?.setBackground(drawable)
            drawable = ColorUtils.getAutoBuyGDrawable(requireActivity(), walletStatus)
            requireView().findViewById<Button>(R.id.auto_buy_button)?.setBackground(drawable)

        }
    }

    /**
     * Auto-buy button for account-based wallets. It is called from onResume and from each
     * stored-value emission, so earlier observers are removed before a new one is added. Only the
     * first product counts. If it is subscribable, it is kept for the auto-buy screen, and the
     * button reads edit or set up according to isSubscriptionAvailable. If it is not, or if there
     * are no products, the button is hidden.
     */
    private fun setAutoBuyVisibility() {
        viewModel.getPayAsYouGoValueProducts()
        viewModel.payAsYouGoProductsToValue.removeObservers(viewLifecycleOwner)
        viewModel.payAsYouGoProductsToValue.observe(viewLifecycleOwner, { listOfProduct: List<Products>? ->
            if (listOfProduct != null && listOfProduct.isNotEmpty()) {
                if (listOfProduct[0].isSubscribable) {
                    viewModel.payAsYouGoProductForAutobuy = listOfProduct[0]
                    if (requireView().findViewById<Button>(R.id.auto_buy_button) != null) {
                        requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.VISIBLE)
                        if (isSubscriptionAvailable()) {
                            requireView().findViewById<Button>(R.id.auto_buy_button)
                                ?.setText(getString(R.string.edit_auto_buy))
                        } else {
                            requireView().findViewById<Button>(R.id.auto_buy_button)
                                ?.setText(getString(R.string.setup_auto_buy))
                        }
                    }
                } else {
                    if (requireView().findViewById<Button>(R.id.auto_buy_button) != null) {
                        requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.GONE)
                    }
                }
            } else {
                if (requireView().findViewById<Button>(R.id.auto_buy_button) != null) {
                    requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * True when any subscription is account-based, "Active" and not tied to a wallet content. A
     * null list, no match or an exception gives false.
     */
    private fun isSubscriptionAvailable(): Boolean {
        try {
            viewModel.subscriptions?.let {
                for (subscription in it) {
                    if (subscription.isAccountBased && subscription.status == "Active" && subscription.walletContentsId == null) {
                        return true
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e("Exception", "Subscription:$exception")
        }

        return false
    }

    /**
     * Auto-buy button for card-based wallets. It is shown only when the stored-value wallet is
     * subscribable and a pay-as-you-go product exists. It reads edit when that wallet already has
     * an active subscription, and set up otherwise.
     */
    private fun setAutoBuyVisibilityForCardBased(lWalletContents: WalletContents) {
        if (lWalletContents.isSubscribable) {
            if (requireView().findViewById<Button>(R.id.auto_buy_button) != null) {
                if (viewModel.isPayAsYouGoProductAvailable()) {
                    requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.VISIBLE)
                    if (isWalletContentHaveSubscription(lWalletContents)) {
                        requireView().findViewById<Button>(R.id.auto_buy_button)
                            ?.setText(getString(R.string.edit_auto_buy))
                    } else {
                        requireView().findViewById<Button>(R.id.auto_buy_button)
                            ?.setText(getString(R.string.setup_auto_buy))
                    }
                } else {
                    requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.GONE)
                }
            }

        } else {
            if (requireView().findViewById<Button>(R.id.auto_buy_button) != null) {
                requireView().findViewById<Button>(R.id.auto_buy_button)?.setVisibility(View.GONE)

            }
        }
    }

    /**
     * Compares each active subscription's walletContentsId with the identifier converted to Int. A
     * non-numeric identifier such as "123$45" makes toInt throw NumberFormatException, which is
     * caught, so the result is false. A null identifier matches only a subscription whose
     * walletContentsId is null.
     */
    private fun isWalletContentHaveSubscription(lWalletContents: WalletContents): Boolean {
        try {


            viewModel.subscriptions?.let {

                for (subscription in it) {
                    if (subscription.status == "Active" && subscription.walletContentsId == lWalletContents.identifier?.toInt()) {
                        return true
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e("Exception", "Wallet Subscription: $exception")
        }
        return false
    }

    /**
     * Shown whenever an action that needs a connection finds none.
     */
    private fun showOfflinePopup() {
        AlertDialog.Builder(getContext())
            .setTitle(resources.getString(R.string.error))
            .setMessage(resources.getString(R.string.page_unavailable))
            .setNegativeButton(
                resources.getString(R.string.close)
            ) { dialog, which -> dialog.dismiss() }
            .show()
    }

    /**
     * The dialog cannot be cancelled, so the user has to press close. Close clears the user's data
     * while the fragment is still attached.
     */
    private fun showErrorMessage(errorMessage: String) {
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.error))
            .setMessage(errorMessage)
            .setPositiveButton(
                resources.getString(R.string.close)
            ) { dialog, which ->
                if (activity != null) (requireActivity() as GFHomeActivity).clearDataOfUser()
            }
            .setCancelable(false).show()
    }

    /**
     * A new layout manager and adapter are built on each call. Subscriptions are passed to the
     * adapter as in the other pass lists.
     */
    private fun displayActivePasses(activeRides: java.util.ArrayList<WalletContents>) {
        if (activity != null) {
            requireView().findViewById<RecyclerView>(R.id.active_rides_list).setLayoutManager(
                LinearLayoutManager(
                    requireActivity(),
                    RecyclerView.VERTICAL,
                    false
                )
            )
            val adapter: TicketsAdapter = TicketsAdapter(
                requireActivity(),
                activeRides,
                viewModel.subscriptions
            )
            requireView().findViewById<RecyclerView>(R.id.active_rides_list).setAdapter(adapter)
        }
    }

    /**
     * Keeps stored rides with value left. Keeps period passes that are pending activation, or that
     * still have an instance count of zero or more after manageInstanceCountExits. Every other
     * type is dropped. The result goes through convertData before displayList shows it.
     */
    private fun displayPassesList(list: List<WalletContents>) {
        val passesList: ArrayList<WalletContents> = arrayListOf()
        for (obj in list) {
            if (obj.type!!.contentEquals("stored_ride")) {
                if (obj.valueRemaining > 0) passesList.add(obj)
            } else if (obj.type!!.contentEquals("period_pass")) {
                if ("pending_activation" == obj.status) passesList.add(obj) else {
                    val pass = manageInstanceCountExits(obj)
                    if (pass.instanceCount >= 0) passesList.add(pass)
                }
            }

        }
        viewModel.convertData(passesList).let {
            displayList(it)
        }
    }

    /**
     * Sets afterNumber to the highest activity id the view model holds, then requests wallet
     * activities. The response arrives through historyResponse.
     */
    private fun getTicketHistory() {

        MVVMUtilities.afterNumber = viewModel.getMaxInActivityId()
        viewModel.getWalletActivities()
    }

    /**
     * Shows the activities through ActivitiesListAdapter, which caps them at five rows. The
     * section is hidden when the list is empty.
     */
    private fun displayHistoryList(list: List<WalletActivity>) {
        if (activity != null) {
            if (list.isNotEmpty()) {
                activitiesLisView.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.activity_history_layout).setVisibility(View.VISIBLE)
                activitiesLisView.setLayoutManager(LinearLayoutManager(requireActivity()))
                val adapter = ActivitiesListAdapter(
                    requireActivity(),
                    list
                )
                activitiesLisView.setAdapter(adapter)
            } else {
                activitiesLisView.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.activity_history_layout).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Rolls an expired period pass over to its next instance. A zero expirationDate skips the
     * check, and a null or unparsable date is caught; both leave expiryDateDiff at -1, so nothing
     * changes. Example: instanceCount 3 and an expiry one hour ago give a diff of 3600000. The
     * count becomes 2, dates and lastActivationTime reset to zero, the status becomes
     * pending_activation, and the change is stored. The same object is changed and returned.
     */
    private fun manageInstanceCountExits(walletContents: WalletContents): WalletContents {
        var expiryDateDiff = -1L
        try {
            if (walletContents.expirationDate!!.toLong() != 0L) {
                expiryDateDiff =
                    System.currentTimeMillis() - walletContents.expirationDate!!.toLong()
                MyLog.d("ExpirationDate", "" + walletContents.expirationDate!!.toLong())
            }
        } catch (exception: Exception) {
            Log.e("Exception", "message: $exception")
        }

        if (walletContents.instanceCount > 0 && expiryDateDiff > 0) {
            walletContents.instanceCount -= 1
            walletContents.expirationDate = "0"
            walletContents.activationDate = "0"
            walletContents.lastActivationTime = 0
            walletContents.status = "pending_activation"
            viewModel.addWalletContent(walletContents)
        }

        return walletContents
    }

    /**
     * Successive stable sorts leave the last key as the main one. The order is lastActivationTime
     * descending, then expirationDate descending (compared as text, nulls after), then identifier,
     * then valueRemaining. getFilterData then groups by type on top of this order. Window touches
     * are blocked while the adapter is set and unblocked again within the same call. The count
     * shows the size of the sorted list.
     */
    private fun displayList(walletContents: List<WalletContents>) {
        if(walletContents.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.passes_layout).setVisibility(View.VISIBLE)
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val listTemp = walletContents.sortedBy { it.valueRemaining }
                .sortedBy { it.identifier }
                .sortedWith(nullsLast(compareByDescending<WalletContents> { it.expirationDate }))
                .sortedByDescending { it.lastActivationTime }
            val listOfTickets = getFilterData(listTemp)
            val listSubscriptions = viewModel.subscriptions
            val adapter: TicketsAdapter = TicketsAdapter(
                requireActivity(),
                listOfTickets,
                listSubscriptions
            )
            requireView().findViewById<RecyclerView>(R.id.pass_tickets_list)!!
                .setLayoutManager(LinearLayoutManager(activity))
            requireView().findViewById<RecyclerView>(R.id.pass_tickets_list)!!
                .setAdapter(adapter)
            requireView().findViewById<RecyclerView>(R.id.pass_tickets_list)!!
                .setVisibility(View.VISIBLE)
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            requireView().findViewById<TextView>(R.id.passes_count)!!.text =
                "" + listTemp.size
        }
        else{
            requireView().findViewById<RecyclerView>(R.id.pass_tickets_list)!!.setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.passes_layout)!!.setVisibility(View.GONE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Asks whether the ride is on the BRT route. Yes takes the BRT path and No the normal path.
     * Each path first shows an image popup when its bool resource is true. The dialog is kept in
     * the dialog field so onPause can dismiss it.
     */
    private fun activationTypeAlert(
        mContext: Context, product: Products,
        obj: WalletContents,
        bonusRideActivated: Boolean, cappedRideActivated: Boolean, purchaseTransfer: Boolean
    ) {
        val brtMessage = getString(
            R.string.are_you_riding,
            mContext.resources.getString(R.string.brt_rout_name)
        )
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle(mContext.getString(R.string.alert))
            .setMessage(brtMessage)
            .setPositiveButton(mContext.getString(R.string.yes)) { dialog, id ->
                if (mContext.resources.getBoolean(R.bool.show_brt_image_popup)) {
                    displayImagePopup(
                        mContext,
                        "BRT",
                        product,
                        obj,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                } else {
                    gotoScanActivity(
                        obj,
                        product,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                }
                dialog.dismiss()

            }
            .setNegativeButton(mContext.getString(R.string.no)) { dialog, id ->
                if (mContext.resources.getBoolean(R.bool.show_normal_image_popup)) {
                    displayImagePopup(
                        mContext,
                        "NORMAL",
                        product,
                        obj,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                } else {
                    goToNormalFlow(
                        obj,
                        product,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                }
                dialog.dismiss()
            }
        dialog = alertDialog.create()
        dialog?.show()
    }

    /**
     * Last step of a normal activation. For a bonus or capped ride, the fare and price become
     * zero, the fare code is read from preferences, and the identifier becomes the old one plus
     * ID_SEPARATOR plus the tiered ticket id. Example: "123" with capped ticket id "45" gives
     * "123$45", and "123$" when that id reads "No_Data_Assigned". Capped is checked first when
     * both flags are set.
     */
    private fun goToNormalFlow(
        obj: WalletContents,
        product: Products,
        bonusRideActivated: Boolean,
        cappedRideActivated: Boolean,
        purchaseTransfer: Boolean
    ) {
        if (bonusRideActivated || cappedRideActivated) {
            val tieredCappTicketID =
                DataPreference.readData(context, "capped_ticket_id")
            val tieredBonusTicketID =
                DataPreference.readData(context, "bonus_ticket_id")
            obj.fare = 0.0f
            obj.price = 0.0f
            val identifier: String? = obj.identifier
            val newIdentifier: String
            if (cappedRideActivated) {
                obj.ticketFarecode =
                    DataPreference.readData(mContext, "capped_farecode")
                newIdentifier =
                    if (!"No_Data_Assigned".equals("" + tieredCappTicketID, true)) identifier + ID_SEPARATOR + tieredCappTicketID else identifier + ID_SEPARATOR
            } else {
                obj.ticketFarecode =
                    DataPreference.readData(mContext, "bonus_farecode")
                newIdentifier =
                    if (!"No_Data_Assigned".equals("" + tieredBonusTicketID, true)) identifier + ID_SEPARATOR + tieredBonusTicketID else identifier + ID_SEPARATOR
            }
            obj.identifier = newIdentifier
            // The rewritten ride is published before the charge below; it is published again once
            // the activity type is set.
            Utilities.setCurrentWalletContents(obj)
        }

        // riderType is reset to 0. It becomes 1 for a free bonus ride or 2 for a free capped ride;
        // here bonus is checked first, unlike the identifier above. A non-zero fare is deducted
        // and the product is added to loyalty. gotoScanActivity passes this field without setting
        // it, so the BRT path carries the value left by the last normal flow.
        riderType = 0
        if (obj.fare != 0f) {
            deductMoney(obj, product)
            viewModel.addProductToLoyalty(product)
        } else if (bonusRideActivated) {
            riderType = 1
            // FREE goes in the bonus position for a bonus ride, and in the capped position below
            // for a capped ride. NOT_ELIGIBLE fills the other position.
            viewModel.insertLoyalty(product, FREE, NOT_ELIGIBLE)
        } else if (cappedRideActivated) {
            riderType = 2
            viewModel.insertLoyalty(product, NOT_ELIGIBLE, FREE)
        }
        obj.activityType = "Charge"
        obj.activationType = "Charge"
        Utilities.setCurrentWalletContents(obj)

        navigateToBarcodeScreen(
            obj,
            product,
            bonusRideActivated,
            cappedRideActivated,
            purchaseTransfer
        );
    }

    /**
     * Takes the fare off the shared balance and records the result on the ride. Example: balance
     * 10.00 and fare 2.50 leave 7.50 in both currentBalance and obj.valueRemaining, and the
     * balance observer writes that to account_balance. Card-based wallets copy the new balance
     * into pygWalletContent and store it. Account-based wallets update the accrued amount in the
     * fare set instead. The ride is stored last, and a failure there is only printed.
     */
    private fun deductMoney(obj: WalletContents, product: Products?) {
        obj.valueRemaining = viewModel.currentBalance.value!!
        viewModel.currentBalance.value = viewModel.currentBalance.value!! - obj.fare!!
        obj.valueRemaining = viewModel.currentBalance.value!!
        if (!isAccountBased) {
            pygWalletContent!!.valueRemaining = viewModel.currentBalance.value!!
            viewModel.addWalletContent(pygWalletContent!!)
        } else {
            fareSetViewModel.updateAccruedAmount(obj, product)
        }
        try {

            viewModel.addWalletContent(obj)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows the instruction image for the chosen path: standard for NORMAL, pulse otherwise. Back
     * and outside touches cannot close it. Continue runs the same path the plain dialog would, and
     * Cancel stops the activation.
     */
    private fun displayImagePopup(
        mContext: Context,
        type: String,
        product: Products,
        obj: WalletContents,
        bonusRideActivated: Boolean,
        cappedRideActivated: Boolean,
        purchaseTransfer: Boolean
    ) {
        val inflater = (mContext as GFHomeActivity).getLayoutInflater()
        val alertLayout = inflater.inflate(R.layout.ticket_activation_popup_layout, null)
        val titleTextView = alertLayout.findViewById<TextView>(R.id.alert_tittle)
        val imageView = alertLayout.findViewById<ImageView>(R.id.popup_image)
        if ("NORMAL".equals(type, true)) {
            titleTextView.text = mContext.getString(R.string.normal_popup_tittle)
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.standard))
        } else {
            titleTextView.text = mContext.getString(R.string.brt_popup_tittle)
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pulse))
        }
        dialog = AlertDialog.Builder(mContext)
            .setCancelable(false)
            .setView(alertLayout)
            .setPositiveButton(
                getString(R.string.continue_text)
            ) { dialog, id ->
                if ("NORMAL".equals(type, true)) {
                    goToNormalFlow(
                        obj,
                        product,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                } else {
                    gotoScanActivity(
                        obj,
                        product,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                }
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, id ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Opens the BRT scanner with the same extras as the barcode screen. Nothing happens when
     * mContext is null.
     */
    private fun gotoScanActivity(
        obj: WalletContents,
        product: Products,
        bonusRideActivated: Boolean,
        cappedRideActivated: Boolean, purchaseTransfer: Boolean
    ) {
        if (mContext != null) {
            val intent = Intent(mContext, ScanActivity::class.java)
                .putExtra("PRODUCTS_DATA", product)
                .putExtra("INTENT_DATA", obj)
                .putExtra("RIDER_TYPE_DATA", riderType)
                .putExtra("IS_BONUS_ACTIVATED", bonusRideActivated)
                .putExtra("IS_CAPPED_ACTIVATED", cappedRideActivated)
                .putExtra("PURCHASE_TRANSFER", purchaseTransfer)
            startActivity(intent)
        }
    }

    /**
     * Uses the same extra keys as gotoScanActivity. Zero-price rides being reopened pass false for
     * all three flags.
     */
    fun navigateToBarcodeScreen(
        obj: WalletContents, product: Products,
        bonusRideActivated: Boolean,
        cappedRideActivated: Boolean,
        purchaseTransfer: Boolean
    ) {

        val intent = Intent(context, TicketPagerActivity::class.java)
            .putExtra("PRODUCTS_DATA", product)
            .putExtra("INTENT_DATA", obj)
            .putExtra("RIDER_TYPE_DATA", riderType)
            .putExtra("IS_BONUS_ACTIVATED", bonusRideActivated)
            .putExtra("IS_CAPPED_ACTIVATED", cappedRideActivated)
            .putExtra("PURCHASE_TRANSFER", purchaseTransfer)
        startActivity(intent)
    }


    /**
     * Dismisses whichever dialog was last stored in the dialog field, so it does not stay over the
     * paused screen.
     */
    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    /**
     * Calls disposeElements on the login and fare-set view models, the two fragment-scoped models
     * whose data this screen requests.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.disposeElements()
        fareSetViewModel.disposeElements()
    }

    /**
     * Rows for pay-as-you-go products. Each row's free-ride flags sit in two BooleanArrays indexed
     * by position. getLoyalty sets them while binding, and the click handler reads them, so a tap
     * uses the eligibility computed when the row was last bound.
     */
    private inner class ProductsArrayAdapter(
        val context: Context,
        private val products: List<Products>?
    ) : RecyclerView.Adapter<ProductsViewHolder>() {
        private var cappedRideActivated: BooleanArray? = null
        private var bonusRideActivated: BooleanArray? = null

        var productData: List<Products>? = null

        /**
         * The flag arrays and productData are set only for a non-empty list; otherwise they stay
         * null.
         */
        init {
            if (products != null && products.isNotEmpty()) {
                cappedRideActivated = BooleanArray(products.size)
                bonusRideActivated = BooleanArray(products.size)
                Arrays.fill(cappedRideActivated!!, false)
                Arrays.fill(bonusRideActivated!!, false)
                productData = products
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_pay_as_you_go, parent, false)

            return ProductsViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return products!!.size
        }

        /**
         * Binds the fare, description, border and icon. The free-ride hint is computed only for
         * priced products that have bonus or capped rides enabled. Other rows keep false flags.
         */
        override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
            val data = productData!![position]
            holder.ticketStatusHead.visibility = View.GONE
            holder.date.text = mContext?.getString(R.string.fare, data.price.getStringValue())
            holder.ticketType.text = data.productDescription
            mContext?.let { Utilities.setStroke(it, holder.cardView, R.color.stored_value_border_color) }
            holder.cappedMessage.typeface = Typeface.DEFAULT
            holder.cappedMessage.setTextSize(15f)
            holder.image.setImageDrawable(mContext?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.pass_solid_black
                )
            })
            if (data.price != 0f && (data.isBonusRideEnabled || data.isCappedRideEnabled)) {
                getLoyalty(data, position, holder)
            }
            // The tap goes through guards before activation. The wallet status must be "2", and
            // offline use must be under the offline activation limit. The fare must also fit the
            // balance, unless a free ride applies.
            holder.itemRow.setOnClickListener {
                if (mContext?.let { ColorUtils.getWalletStatus(it) } != "2") {
                    var message = (activity as BaseActivity).helpTextResponse?.getHelpTextName(
                        "error_wallet_status_expire"
                    )

                    if (message.isNullOrEmpty())
                        message = getString(R.string.user_status_error_message)

                    (activity as BaseActivity).showAlertDialog(
                        getString(R.string.alert),
                        message
                    )
                    return@setOnClickListener
                }
                if (!NetworkUtils(context).isConnectedToInternet() && Utilities.isMaxOfflineActivation(
                        requireActivity()
                    )
                ) {
                    Utilities.showMaxActivationDialog(requireActivity())
                    return@setOnClickListener
                }
                // The ride object depends on the wallet. Account-based wallets build it from the
                // product, with a capped-tier fare when the product has a fare set and is
                // eligible. Card-based wallets derive it from pygWalletContent. With neither, only
                // a zero-price product gets a card object; any other product keeps an empty
                // WalletContents.
                var walletContents = WalletContents()
                if (isAccountBased) {
                    walletContents = Utilities.getAccountPayAsYouGoObject(context, data)
                    data.faresetId?.toInt()?.let {
                        if (Utilities.isEligibleForCapTier(context, data)) {
                            walletContents.fare = fareSetViewModel.getChargeableAmount(data)
                        }
                    }
                } else if (pygWalletContent != null) {
                    walletContents = Utilities.getPayAsYouGoObject(
                        pygWalletContent!!,
                        data
                    )
                } else if (data.price == 0f) {
                    walletContents =
                        Utilities.getCardPayAsYouGoObject(context, data)
                }


                // Example: with balance 2.50 and fare 2.75 the difference is -0.25, so the
                // not-enough-value alert shows and the tap ends. A zero balance fails for any
                // non-zero fare.
                if (bonusRideActivated!![position] || cappedRideActivated!![position]
                ) { // A free ride skips the balance check
                } else if ((viewModel.currentBalance.value == 0f) && walletContents.fare != 0f
                    || viewModel.currentBalance.value!! - walletContents.fare!! < 0
                ) {
                    notEnoughValueAlert()
                    return@setOnClickListener
                }
                Utilities.setCurrentWalletContents(walletContents)
                Utilities.handleZeroDollarProduct(
                    activity,
                    data
                )
                // A zero-price product that already has wallet contents reopens its last screen. A
                // "BRT Scan" activation opens the BRT pass, and a "NORMAL" one opens the barcode.
                // Other activation types, no stored contents or an exception fall through to the
                // normal activation below.
                if (data.price == 0f) {
                    try {
                        val walletContentsOFProduct =
                            viewModel.getSelectedWalletContent(data.productId!!)
                        if (walletContentsOFProduct != null) {
                            Utilities.setCurrentWalletContents(walletContentsOFProduct)
                            if ("BRT Scan".equals(
                                    walletContentsOFProduct.lastActivationType,
                                    true
                                )
                            ) {
                                val intent =
                                    Intent(
                                        context,
                                        TicketBRTPassActivity::class.java
                                    ).putExtra(
                                        "INTENT_DATA",
                                        Utilities.getCurrentWalletContents()
                                    )
                                startActivity(intent)
                                return@setOnClickListener
                            } else if ("NORMAL".equals(
                                    walletContentsOFProduct.lastActivationType,
                                    true
                                )
                            ) {
                                navigateToBarcodeScreen(
                                    walletContentsOFProduct,
                                    data,
                                    false,
                                    false,
                                    false
                                )
                                return@setOnClickListener
                            }
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                // Free rides are charged nothing. The flags are read again from the arrays filled
                // at bind time.
                if (bonusRideActivated!![position]) {
                    walletContents.fare = 0f
                    walletContents.price = 0f
                } else if (cappedRideActivated!![position]) {
                    walletContents.fare = 0f
                    walletContents.price = 0f
                }
                // With a transfer ticket, the rider first chooses whether to buy it. Buying needs
                // the transfer price plus the fare within the balance. Example: fare 2.00 and
                // transfer 0.50 need 2.50, so a balance of 2.40 gets the not-enough-value alert.
                // Declining continues without the transfer.
                if (walletContents.transferTicket != null) {
                    var message: String? = null

                    if (walletContents.transferTicket!!.price > 0) {

                        message = getString(
                            R.string.transfer_message,
                            walletContents.transferTicket?.price.getStringValue()
                        )
                    } else {
                        message = getString(
                            R.string.transfer_message_zero_amount,
                            walletContents.transferTicket?.price.getStringValue()
                        )
                    }
                    androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle(resources.getString(R.string.activate_transfer_title))
                        .setMessage(message)
                        .setPositiveButton(R.string.purchase) { dialog, _ ->
                            if (walletContents.transferTicket!!.price + walletContents.fare!! <= viewModel.currentBalance.value!!) {
                                displayAlertDialog(
                                    walletContents,
                                    cappedRideActivated!![position],
                                    bonusRideActivated!![position],
                                    data,
                                    true
                                )
                            } else {
                                notEnoughValueAlert()
                            }
                        }
                        .setNegativeButton(R.string.no) { dialog, _ ->
                            dialog.dismiss()
                            displayAlertDialog(
                                walletContents,
                                cappedRideActivated!![position],
                                bonusRideActivated!![position],
                                data,
                                false
                            )

                        }
                        .show()

                } else {
                    displayAlertDialog(
                        walletContents,
                        cappedRideActivated!![position],
                        bonusRideActivated!![position],
                        data,
                        false
                    )
                }
            }
        }

        /**
         * Kept in dialog so onPause can dismiss it. Nothing is shown when mContext is null.
         */
        private fun notEnoughValueAlert() {
            mContext?.let { context ->

                dialog = AlertDialog.Builder(context)
                    .setMessage(resources.getString(R.string.activate_ticket_message))
                    .setTitle(resources.getString(R.string.not_enough_value))
                    .setNegativeButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }
                    .show()
            }
        }

        /**
         * Builds the confirmation text from three parts. The charge line depends on fare and
         * price: a fare equal to the price, a positive fare that differs, and a zero fare on a
         * priced product each pick a different string. A zero fare on a free product adds no line.
         * The remaining line subtracts the fare, plus the transfer price when it is bought:
         * balance 10.00, fare 2.50 and transfer 0.50 show 7.00. A null identifier shows the
         * not-enough-value alert instead.
         */
        private fun displayAlertDialog(
            obj: WalletContents,
            cappedRideActivated: Boolean,
            bonusRideActivated: Boolean,
            product: Products,
            purchaseTransfer: Boolean = false
        ) {
            var message = ""
            var message3 = ""
            var paymentSuccessfulMessage = ""
            if (obj.identifier != null) {
                message = if (obj.fare!! > 0 && obj.fare!! == obj.price) {
                    getString(R.string.amount_charged_message_1, obj.fare.getStringValue())
                } else if (obj.fare!! > 0 && obj.fare!! != obj.price) {
                    getString(
                        R.string.amount_charged_message_2,
                        obj.fare.getStringValue(),
                        obj.fare.getStringValue()
                    )
                } else if (obj.fare!! == 0f && obj.price != 0f) {
                    getString(R.string.amount_charged_message_3, obj.fare.getStringValue())
                } else {
                    ""
                }
                if (purchaseTransfer) {
                    val remainingValInCDollars =
                        (viewModel.currentBalance.value!! - (obj.fare!! + obj.transferTicket!!.price)).getStringValue()
                    message3 = getString(
                        R.string.remaining_after_with_transfer,
                        obj.transferTicket!!.price.getStringValue(), remainingValInCDollars
                    )
                } else {
                    val remainingValInCDollars =
                        (viewModel.currentBalance.value!! - obj.fare!!).getStringValue()
                    message3 =
                        getString(R.string.remaining_after_without_transfer, remainingValInCDollars)
                }

                // The barcode timer, in seconds, is converted to text for the closing lines,
                // followed by the confirmation question. Yes starts activation, and No does
                // nothing.
                val time: String = Utilities.convertSecondsToMinuets(obj.barcodeTimer!!)
                paymentSuccessfulMessage = "\n${
                    resources.getString(
                        R.string.activation_barcode_timer_message,
                        time
                    )
                }" + "\n${
                    getString(R.string.activation_confirmation_message)
                }"

                mContext?.let { context ->
                    dialog = AlertDialog.Builder(context)
                        .setTitle(getString(R.string.activate_ticket_title))
                        .setMessage(message + message3 + paymentSuccessfulMessage)
                        .setPositiveButton(getString(R.string.yes)) { _ ,_ ->
                            startActivationFlow(
                                obj,
                                product,
                                bonusRideActivated,
                                cappedRideActivated, purchaseTransfer
                            )
                        }
                        .setNegativeButton(getString(R.string.no)) { _, _ -> }
                        .show()
                }
            } else {
                notEnoughValueAlert()
            }
        }

        /**
         * Products with BRT enabled ask which route the rider is on; all others go straight to the
         * normal flow.
         */
        private fun startActivationFlow(
            obj: WalletContents,
            product: Products,
            bonusRideActivated: Boolean,
            cappedRideActivated: Boolean, purchaseTransfer: Boolean
        ) {
            if (product.isBRTEnabled) {
                mContext?.let {
                    activationTypeAlert(
                        it,
                        product,
                        obj,
                        bonusRideActivated,
                        cappedRideActivated,
                        purchaseTransfer
                    )
                }
            } else {
                goToNormalFlow(obj, product, bonusRideActivated, cappedRideActivated, purchaseTransfer)
            }
        }


        /*
         * This function checks if bonus or capped ride is possible
         */
        private fun getLoyalty(
            product: Products,
            position: Int,
            holder: ProductsViewHolder
        ) {
            // Reads this product's capped and bonus histories by product id. With both tiers
            // applied and enabled, a capped history at its limit goes to cappedRidePossibility.
            // Otherwise a bonus history at its limit marks the bonus ride free. Otherwise
            // cappedRidePossibility decides. With only capped applied, cappedRidePossibility
            // decides; with only bonus applied, the bonus history alone decides. In any other case
            // the hint is cleared. Exceptions are printed and leave the flags as they were.
            try {
                val cappedDataList = viewModel.cappedRideData[product.productId!!.toInt()]
                val bonusDataList = viewModel.bonusRideData[product.productId!!.toInt()]
                /*
                 * If both bonus and capped rides are applied we are here.
                 * and we are checking if both possibilities
                 */if (viewModel.isCappedApplied() && viewModel.isBonusApplied() && product.isCappedRideEnabled && product.isBonusRideEnabled) {
                    /*
                 * Here we are checking if we are eligible for the capped ride and if we are, don't check for bonus ride
                 */
                    if (cappedDataList != null) {
                        if (cappedDataList.size >= viewModel.cappedMaxLimit && product.isCappedRideEnabled) {
                            cappedRidePossibility(
                                cappedDataList,
                                position,
                                bonusDataList!!,
                                product,
                                holder
                            )
                            return
                        }
                    }
                    /*
                 * This code is to check if we are eligible for the bonus ride
                 */if (bonusDataList != null) {
                        if (bonusDataList.size >= viewModel.bonusMaxLimit && product.isBonusRideEnabled) {
                            bonusRideActivated!![position] = true
                            holder.cappedMessage.text =
                                getString(R.string.free_rides_notification_for_bonus)
                            return
                        }
                    }
                    if (product.isCappedRideEnabled) {
                        cappedRidePossibility(
                            cappedDataList!!,
                            position,
                            bonusDataList!!,
                            product,
                            holder
                        )
                    }
                }
                /*
             * This code is for only capped is applied and checking for capped possibilities
             */else if (viewModel.isCappedApplied() && product.isCappedRideEnabled) {
                    if (cappedDataList != null) cappedRidePossibility(
                        cappedDataList,
                        position,
                        bonusDataList!!,
                        product,
                        holder
                    )
                    /*
                 * This code is for only bonus is applied and checking for bonus possibilities
                 */
                } else if (viewModel.isBonusApplied() && bonusDataList != null && product.isBonusRideEnabled) {
                    // Bonus only. An empty history shows the full number of rides needed, and
                    // reaching bonusMaxLimit makes the ride free. Otherwise, once bonusRideDelay
                    // has passed since the last ride, the hint shows the rides remaining: a limit
                    // of 5 with 3 rides leaves 2, and 1 has its own text.
                    bonusRideActivated!![position] = false
                    if (bonusDataList.isEmpty()) {
                        holder.cappedMessage.text = getString(
                            R.string.remaining_more_rise_for_free,
                            viewModel.bonusMaxLimit.toString()
                        )
                    }
                    /*
                 * This condition will check if we can use the free tier
                 */else if (bonusDataList.size >= viewModel.bonusMaxLimit) {
                        bonusRideActivated!![position] = true
                        holder.cappedMessage.text =
                            getString(R.string.free_rides_notification_for_bonus)
                    } else if (viewModel.bonusRideDelay < System.currentTimeMillis() - bonusDataList[bonusDataList.size - 1].activated_time) {
                        val remaining = viewModel.bonusMaxLimit - bonusDataList.size
                        if (remaining == 1) {
                            holder.cappedMessage.text =
                                getString(R.string.get_free_ride_after_one_activation)
                        } else {
                            holder.cappedMessage.text = getString(
                                R.string.get_free_ride_after_multiple_activation,
                                remaining.toString()
                            )
                        }
                    } else if (bonusDataList[bonusDataList.size - 1].activated_time + viewModel.bonusRideDelay > System.currentTimeMillis()) {
                        // Still inside the delay. Above one minute the wait is shown in whole
                        // minutes, rounded down; otherwise the one-minute text is used. Example: a
                        // delay of 600000 with 120000 elapsed leaves 480000, shown as 8 minutes;
                        // 45000 left shows the one-minute text.
                        val timeDiff =
                            viewModel.bonusRideDelay - (System.currentTimeMillis() - bonusDataList[bonusDataList.size - 1].activated_time)
                        if (timeDiff > 60000) {
                            val minutes = timeDiff / 1000 / 60
                            holder.cappedMessage.text =
                                getString(R.string.minutes_until_free_ride, minutes.toString())
                        } else {
                            holder.cappedMessage.text = getString(R.string.one_minute_until_free_ride)
                        }
                    }
                } else {
                    holder.cappedMessage.text = ""
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }

        /*
         * This function checks for capped ride eligibility
         */
        private fun cappedRidePossibility(
            cappedDataList: List<Loyalty>,
            position: Int,
            bonusDataList: List<Loyalty>,
            product: Products,
            holder: ProductsViewHolder
        ) {
            // Resets both flags for this row and then decides. Below cappedMaxLimit, it shows the
            // rides remaining once cappedDelay has passed since the last ride, and the wait
            // otherwise. At the limit, while the last ride is still within cappedDelay, a reached
            // bonus tier whose delay has passed wins; otherwise the wait is shown. Once
            // cappedDelay has passed, the capped ride is free.
            try {
                cappedRideActivated!![position] = false
                bonusRideActivated!![position] = false
                var remaining: Int
                /*
                 * This code just checks if this user is eligible for capped ride
                 */
                if (cappedDataList.isEmpty()) {
                    holder.cappedMessage.text = getString(
                        R.string.remaining_more_rise_for_free,
                        viewModel.cappedMaxLimit.toString()
                    )
                } else if (cappedDataList.size >= viewModel.cappedMaxLimit) {
                    /*
                 * Now check for the delay time
                 */
                    if (viewModel.cappedDelay > System.currentTimeMillis() - cappedDataList[cappedDataList.size - 1].activated_time) {
                        /*
                         * Now this might be the time when there might be 2 possibilities, i.e, free tiered capped ride or
                         * free tiered bonus ride
                         * Capped ride first priority then its bonus ride
                         */
                        if (viewModel.isBonusApplied() && product.isBonusRideEnabled && bonusDataList.size >= viewModel.bonusMaxLimit) {
                            /*
                         * Now checking if we can activate the bonus ride
                         */
                            if (bonusDataList.isNotEmpty() && viewModel.bonusRideDelay < System.currentTimeMillis() - bonusDataList[bonusDataList.size - 1].activated_time) {
                                bonusRideActivated!![position] = true
                                holder.cappedMessage.text =
                                    getString(R.string.free_rides_notification_for_bonus)
                                return
                            }
                        }

                        /*
                         * Calculate time
                         */

                        val timeDiff =
                            viewModel.cappedDelay - (System.currentTimeMillis() - cappedDataList[cappedDataList.size - 1].activated_time)
                        // In this branch cappedDelay exceeds the elapsed time. Example: 90000 left
                        // is shown as 1 minute by integer division, and 30000 left shows the
                        // one-minute text.
                        if (timeDiff > 60000) {
                            val minutes = timeDiff / 1000 / 60
                            holder.cappedMessage.text =
                                getString(R.string.minutes_until_free_ride, minutes.toString())
                        } else if (timeDiff > 0) {
                            holder.cappedMessage.text = getString(R.string.one_minute_until_free_ride)
                        } else {
                            cappedRideActivated!![position] = true
                            holder.cappedMessage.text = getString(R.string.free_rides_notification)
                        }
                    } else {
                        cappedRideActivated!![position] = true
                        holder.cappedMessage.text = getString(R.string.free_rides_notification)
                    }
                } else if (viewModel.cappedDelay < System.currentTimeMillis() - cappedDataList[cappedDataList.size - 1].activated_time) {
                    remaining = viewModel.cappedMaxLimit - cappedDataList.size
                    holder.cappedMessage.text =
                        getString(R.string.remaining_more_rise_for_free, remaining.toString())
                } else if (cappedDataList[cappedDataList.size - 1].activated_time + viewModel.cappedDelay > System.currentTimeMillis()) {
                    val timeDiff =
                        viewModel.cappedDelay - (System.currentTimeMillis() - cappedDataList[cappedDataList.size - 1].activated_time)
                    if (timeDiff > 60000) {
                        val minutes = timeDiff / 1000 / 60
                        holder.cappedMessage.text =
                            getString(R.string.minutes_until_free_ride, minutes.toString())
                    } else {
                        holder.cappedMessage.text = getString(R.string.one_minute_until_free_ride)
                    }
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }


    }

    /**
     * Holds the row views. The ticket_expires view shows the fare, and the days_left view carries
     * the free-ride hint.
     */
    class ProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ticketStatusHead: TextView
        var date: TextView
        var ticketType: TextView
        var cardView: CardView
        var cappedMessage: TextView
        var image: ImageView
        var itemRow: LinearLayout

        init {
            ticketStatusHead = itemView.findViewById(R.id.ticket_status_head)
            date = itemView.findViewById(R.id.ticket_expires)
            ticketType = itemView.findViewById(R.id.ticket_type)
            cardView = itemView.findViewById(R.id.ticket_card)
            cappedMessage = itemView.findViewById(R.id.days_left)
            image = itemView.findViewById(R.id.tkt_bus_image)
            itemRow = itemView.findViewById(R.id.ticket_list)
        }
    }

    /**
     * Each row's header is the activation type, or the event when the type is null, followed by
     * the amount charged. Below it come the description and the formatted date and time.
     */
    inner class ActivitiesListAdapter(
        private val mContext: Context,
        private val tickets: List<WalletActivity>
    ) : RecyclerView.Adapter<ActivitiesListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_item_view, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val walletActivity = tickets[i]
            if (walletActivity.activationType == null) {
                viewHolder.ticketType.text =
                    walletActivity.event + " : $" + walletActivity.amountCharged.getStringValue()
            } else {
                viewHolder.ticketType.text =
                    walletActivity.activationType + " : $" + walletActivity.amountCharged.getStringValue()
            }
            viewHolder.activityName.text = walletActivity.ticketDescription
            // The date row is shown when the date, as text, is not empty. The time is formatted
            // from the same value.
            if ("" + walletActivity.date != "") {
                viewHolder.date.visibility = View.VISIBLE
                viewHolder.date.text =
                    Utilities.getMillisecondsInDate("" + walletActivity.date)
                viewHolder.activityTime.text =
                    DateUtil.getHistoryTimeWithA(walletActivity.date)
            } else {
                viewHolder.date.visibility = View.GONE
            }
        }

        /**
         * At most five rows. A list of 8 activities shows its first 5, in list order.
         */
        override fun getItemCount(): Int {
            return if (tickets.size <= 5) tickets.size else 5
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val date: TextView
            val ticketType: TextView
            val activityName: TextView
            val activityTime: TextView

            init {
                date = view.findViewById(R.id.activity_date)
                ticketType = view.findViewById(R.id.activity_head)
                activityName = view.findViewById(R.id.activity_name)
                activityTime = view.findViewById(R.id.activity_time)
            }
        }
    }

    companion object {
        val instance = this
        /**
         * Passed to insertLoyalty in goToNormalFlow: FREE for the tier that gave the free ride,
         * NOT_ELIGIBLE for the other.
         */
        const val FREE = 2
        const val NOT_ELIGIBLE = 0
        /**
         * Joins a wallet content's identifier and a tiered ticket id in goToNormalFlow.
         * getActivePasses looks for it to find those entries.
         */
        const val ID_SEPARATOR = "$"

        /**
         * A click on a pass section's header opens that section and closes the other one; a click
         * on the open section closes it. ref holds the container that is open (null when none).
         */
        @JvmStatic
        fun handleCardClick(
            ref: Ref.ObjectRef<*>,
            inactivePassesContainerLayout: LinearLayout,
            accountTicketsMainFragment: AccountTicketsMainFragment,
            inactiveChevronImageView: ImageView,
            passesInactiveTextView: TextView,
            activePassContainerLayout: LinearLayout,
            activeChevronImageView: ImageView,
            activePassesTextView: TextView,
            v: View?
        ) {
            // Clicks are ignored once the fragment is detached.
            if (!accountTicketsMainFragment.isAdded) return
            @Suppress("UNCHECKED_CAST")
            val openSection = ref as Ref.ObjectRef<Any?>
            // A click on the inactive header text or chevron selects the inactive container. Any
            // other view, null included, selects the active one.
            val clicked = if (v === passesInactiveTextView || v === inactiveChevronImageView)
                inactivePassesContainerLayout else activePassContainerLayout
            // Example: with nothing open, a click on the inactive header opens it. A second click
            // on it stores null. A click on the active header then opens the active section.
            openSection.element = if (openSection.element === clicked) null else clicked
            for ((container, chevron) in listOf(
                inactivePassesContainerLayout to inactiveChevronImageView,
                activePassContainerLayout to activeChevronImageView
            )) {
                // Each container is visible only when it is the open one, with its chevron turned
                // 180 degrees. When nothing is open, both are hidden and both chevrons are at 0.
                val open = openSection.element === container
                container.visibility = if (open) View.VISIBLE else View.GONE
                chevron.rotation = if (open) 180f else 0f
            }
            // The selected state of the header texts follows the open section, so at most one
            // header is selected.
            activePassesTextView.isSelected = openSection.element === activePassContainerLayout
            passesInactiveTextView.isSelected = openSection.element === inactivePassesContainerLayout
        }
    }
}

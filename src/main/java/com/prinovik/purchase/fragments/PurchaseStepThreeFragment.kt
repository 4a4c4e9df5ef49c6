/*
 * Runs the payment-choice step of a purchase. It seeds a shared PurchaseViewModel from the
 * fragment arguments, then lets the user split the total between account balance and a card, apply
 * a promo code, pick a saved card after a biometric or password check, or choose Google Pay. Every
 * path ends in loadStepThree, which bundles the chosen option with the promo and balance state and
 * replaces the content container with PurchaseStepTwoFragment. Server results come back through
 * LiveData observers. Several observers reset their value to null after handling it, so a value
 * delivered again on re-observation is skipped. Fields such as isAccountBalanceApplied,
 * isClickDisabled and sudoPosition carry UI state between the click listeners and the saved-cards
 * adapter.
 */
package com.prinovik.purchase.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.Result
import com.prinovik.biometric.shouldDisplayBiometricAuthPrompt
import com.prinovik.purchase.PurchaseStepsActivity
import com.prinovik.purchase.googlepay.PaymentsUtil
import com.prinovik.purchase.models.PaybyAccBal
import com.prinovik.purchase.models.SavedCards
import com.prinovik.purchase.models.UpdateOrderRequest
import com.prinovik.purchase.models.UpdateOrderResponse
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.FontsUtils
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.getDouble
import com.prinovik.utils.getStringValue
import com.prinovik.utils.roundOffDecimal
import com.prinovik.utils.setTextColorDynamically
import com.prinovik.utils.setVisibility
import com.prinovik.utils.showToast
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import org.zalvino.iride.R

/**
 * Lives inside an activity that must be both a BaseActivity and a PurchaseStepsActivity, since the
 * code casts to each. Account-balance handling also casts it to MVVMBaseActivity.
 */
class PurchaseStepThreeFragment : TaggedFragment() {

    /**
     * Scoped to the activity, so the same instance and its order request are shared with the other
     * purchase-step fragments.
     */
    private lateinit var viewModel: PurchaseViewModel
    private var isToggleCard: Boolean = false
    /**
     * Card number of the saved card last tapped, sent as savedCardId after authentication. A
     * delete resets it to Int.MIN_VALUE.
     */
    private var selectedCardNumber: Int = 0
    /**
     * Adapter position drawn as selected. Int.MIN_VALUE matches no position, so no row is
     * highlighted.
     */
    private var sudoPosition: Int = Int.MIN_VALUE
    /**
     * True only after Continue accepts a partial account-balance amount. It is forwarded to the
     * next fragment and cleared by Modify or by the pay-in-full paths.
     */
    private var isAccountBalanceApplied: Boolean = false
    /**
     * Latest promo-code order result. It is passed on as INTENT_DATA only when non-null.
     */
    private var updateOrderData: UpdateOrderResponse.Result? = null
    /**
     * Mirrors the last disableEnableControls call. The saved-card adapter ignores taps while it is
     * true.
     */
    private var isClickDisabled = false
    private var cardList: List<SavedCards>? = null
    /**
     * Stays null until initGooglePAY runs. Until then the safe call in possiblyShowGooglePayButton
     * skips the readiness check.
     */
    private var mPaymentsClient: PaymentsClient? = null
    /**
     * Undiscounted cart total from the arguments. The promo observer compares it with the discount
     * to detect a fully discounted order.
     */
    private var totalCartAmount: Double? = 0.0
    /**
     * Together with discountAmount and isPromoCodeApplied, this is set by refreshCartAmount and
     * forwarded by loadStepThree.
     */
    private var promoCode = ""
    private var discountAmount = 0.0
    private var isPromoCodeApplied = false
    /**
     * Kept so handlePayWithAccountBalance can detach the previous watcher before adding a new one.
     * Without that, each cardListResponse emission would stack another watcher on the same field.
     */
    private var payAsYouGoWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory comes from the host activity, so the host must extend BaseActivity or this
        // cast throws.
        viewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory)[PurchaseViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // One INTENT_DATA double seeds three values. If there are no arguments at all, each
        // becomes null. If the key alone is missing, Bundle.getDouble yields 0.0.
        viewModel.totalPrice.value = arguments?.getDouble("INTENT_DATA")
        viewModel.payableAmount.value = arguments?.getDouble("INTENT_DATA")
        totalCartAmount = arguments?.getDouble("INTENT_DATA")
        // A missing ORDER_ID turns into the text "null", because toString is called on a nullable
        // String.
        viewModel.orderId = arguments?.getString("ORDER_ID").toString()

        return inflater.inflate(R.layout.fragment_purchase_step_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping this button forwards the save-card checkbox state as a saveForFuture query
        // fragment.
        val continueBtn: Button = requireView().findViewById(R.id.cad_layout)
        AdaSupportHelper.expandTouchArea(continueBtn)

        val backEditText = requireView().findViewById<TextView>(R.id.three_back_step_btn)
        AdaSupportHelper.expandTouchArea(backEditText)

        val amountToBePaid = requireView().findViewById<TextView>(R.id.amountToBePaidTv)
        amountToBePaid.text = getString(R.string.dollar_symbol) + getStringValue(viewModel.totalPrice.value)

        continueBtn.setOnClickListener {
            val savingCard = requireView().findViewById<CheckBox>(R.id.save_card_checkbox).isChecked
            // For example, a checked box sends "&saveForFuture=true".
            val option = if (savingCard) "&saveForFuture=true" else "&saveForFuture=false"
            loadStepThree(option)
        }

        // A registered user whose stored email is not "No_Data_Assigned" sees the receipt email in
        // bold. Everyone else loses the save-card checkbox and the email rows.
        if (!Utilities.isGuestUser() && DataPreference.readData(requireActivity(), "email") != "No_Data_Assigned") {
            requireView().findViewById<TextView>(R.id.email_text).text = DataPreference.readData(requireActivity(), "email")
            requireView().findViewById<TextView>(R.id.email_text).typeface = FontsUtils.getRobotoBlack(requireActivity())
        } else {
            requireView().findViewById<CheckBox>(R.id.save_card_checkbox).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.email_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.email_receipt_hint).visibility = View.GONE
        }

        // The button is visible only when a promo discount covers the whole cart; showCardDetails
        // hides it. Tapping it asks the next step to pay in full from account balance.
        requireView().findViewById<TextView>(R.id.three_back_step_btn).contentDescription = getString(R.string.continue_str)
        requireView().findViewById<TextView>(R.id.three_back_step_btn).setOnClickListener {
            isAccountBalanceApplied = false
            loadStepThree("&payInFullByAccBalance=true")
        }
        // Starts the payment-options request. It runs again whenever a promo result leaves an
        // amount still to pay.
        showCardDetails()

        // A null value is ignored. True shows the progress dialog and false dismisses it.
        viewModel.loader.observe(viewLifecycleOwner, Observer {
            it?.also {
                if (it) (activity as BaseActivity).showProgressDialog() else (activity as BaseActivity).dismissProgressDialog()
            }
        })

        // Cleared before observing because LiveData delivers its current value to a new observer.
        // This keeps an error left over from an earlier step from popping up at once.
        viewModel.error.value = null
        // Besides showing the alert, this re-enables the activity's back button so the user can
        // leave after a failure.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            it?.let {
                (activity as BaseActivity).showAlertDialog(getString(R.string.purchase_error), it)
                (activity as PurchaseStepsActivity).isBackButtonDisabled = false
            }
        })

        // The promo section is shown only when this preference flag is set. Otherwise it keeps its
        // layout default.
        if (AppPreferences.readDataBoolean(requireContext(), "isPromocodeEnabled")) {
            setVisibility(requireView().findViewById<LinearLayout>(R.id.promoCodeLayout), true)
        }
        requireView().findViewById<TextView>(R.id.applyTv).setOnClickListener {
            val promocode: String = requireView().findViewById<EditText>(R.id.promoCodeEt).text.toString()
            applyPromoCode(promocode)
        }

        // The promo result updates the totals first. If the discount equals the original total
        // exactly (for example 20.0 and 20.0), the payment options and balance card are hidden and
        // only the pay-in-full button remains. Otherwise the options are restored and fetched
        // again.
        viewModel.promoCodeOrderResponse.observe(viewLifecycleOwner, Observer {
            it?.let {
                refreshCartAmount(it.result)
                updateOrderData = it.result
                if (updateOrderData?.discountAmount == totalCartAmount) {
                    requireView().findViewById<TextView>(R.id.three_back_step_btn).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.paymentOptionsLayout).visibility = View.GONE
                    requireView().findViewById<CardView>(R.id.accountBalanceCardLayout).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.paymentOptionsLayout).visibility = View.VISIBLE
                    if (!Utilities.isGuestUser()) {
                        requireView().findViewById<CardView>(R.id.accountBalanceCardLayout).visibility = View.VISIBLE
                    }
                    showCardDetails()
                }
                // Reset so the same result is not applied again when the observer is re-attached.
                viewModel.promoCodeOrderResponse.value = null
            }
        })
    }

    /**
     * Builds the order from selectedTickets and stores it in viewModel.updateOrderRequest1, which
     * the account-balance code later extends with payments. Both selectedTickets and each
     * totalSelections must be non-null, or the !! throws.
     */
    private fun getUpdatedOrderRequest(promocode: String): UpdateOrderRequest {
        val orderItems: ArrayList<UpdateOrderRequest.OrderItem> = ArrayList()
        val selectedProductsList = viewModel.selectedTickets.value!!
        for (products in selectedProductsList) {
            // Items with a selection count are sent as a quantity.
            if (products.totalSelections!! > 0) {
                orderItems.add(
                        UpdateOrderRequest.OrderItem(
                                offeringId = products.offeringId.toString(),
                                quantity = products.totalSelections!!.toInt()
                        )
                )
            } else {
                // Items with no count are sent as a price value. For example, zero selections at
                // price 15.0 sends value 15.0.
                orderItems.add(
                        UpdateOrderRequest.OrderItem(
                                offeringId = products.offeringId.toString(),
                                value = products.price.toDouble()
                        )
                )
            }
        }
        viewModel.updateOrderRequest1 = UpdateOrderRequest(orderItems = orderItems, promoCode = promocode)
        // A blank promo code is sent as null rather than as an empty string.
        if (viewModel.updateOrderRequest1.promoCode.isNullOrEmpty()) {
            viewModel.updateOrderRequest1.promoCode = null
        }
        return viewModel.updateOrderRequest1
    }

    /**
     * Opens PurchaseStepTwoFragment with value under optionsKey. Callers pass "&saveForFuture=…",
     * "&payInFullByAccBalance=true", "&savedCardId=<number>" or the bare "GooglePay". Because the
     * transaction is added to the back stack, going back returns here, and onResume then
     * re-applies any typed promo code.
     */
    private fun loadStepThree(value: String) {
        val bundle = Bundle()
        bundle.putString("optionsKey", value)
        val purchaseStepTwoFragment = PurchaseStepTwoFragment()
        bundle.putBoolean("PromoCodeData", isPromoCodeApplied)
        bundle.putString("PromoCode", promoCode)
        bundle.putBoolean("isAccountBalanceApplied", isAccountBalanceApplied)
        bundle.putDouble("DiscountAmount", discountAmount)
        // INTENT_DATA is absent unless a promo-code response has arrived.
        if (updateOrderData != null) {
            bundle.putParcelable("INTENT_DATA", updateOrderData)
        }
        purchaseStepTwoFragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.content, purchaseStepTwoFragment)
                .addToBackStack(null)
                .commit()
    }


    /**
     * Resets the step to its card-payment state, then fetches and renders the payment options.
     */
    private fun showCardDetails() {
        requireView().findViewById<TextView>(R.id.three_back_step_btn).visibility = View.GONE

        if (DataPreference.readDataBoolean(requireContext(), "IS_SAVE_CARD_ENABLE") && !Utilities.isGuestUser()) {
            // When offline, the checkbox keeps whatever visibility it already had.
            if ((activity as MVVMBaseActivity).showIsConnected()) {
                requireView().findViewById<CheckBox>(R.id.save_card_checkbox).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<CheckBox>(R.id.save_card_checkbox).visibility = View.GONE
        }

        // The response arrives through cardListResponse, observed below.
        viewModel.getPaymentOptions(viewModel.orderId)

        // This method can run many times (once from onViewCreated and again for each partial promo
        // result). Removing the old observers prevents duplicate handling of each emission.
        viewModel.cardListResponse.removeObservers(viewLifecycleOwner)
        viewModel.cardListResponse.observe(viewLifecycleOwner, Observer { paybyAccBal ->
            (activity as BaseActivity).dismissProgressDialog()
            paybyAccBal?.let {

                // The flag is compared as the string "true". Google Pay is set up only on API 24
                // and above; older devices get a toast instead.
                if (it.googlepayEnabled == "true") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        initGooglePAY()
                    } else {
                        Toast.makeText(
                                requireContext(),
                                getString(R.string.google_pay_minimum_api),
                                Toast.LENGTH_LONG
                        ).show()
                    }
                }

                val paybyAccBalData: PaybyAccBal? = it.paybyAccBal
                // The balance section shows only when enabled is exactly true. A missing or
                // disabled balance hides the card and re-enables the other payment options.
                if (paybyAccBalData != null && paybyAccBalData.enabled == true) {
                    handlePayWithAccountBalance(paybyAccBal = paybyAccBalData)
                } else {
                    requireView().findViewById<CardView>(R.id.accountBalanceCardLayout).visibility = View.GONE
                    disableEnableControls(true, requireView().findViewById(R.id.paymentOptionsLayout))
                }

                // The savedcards list must be non-null. An empty list leaves any earlier adapter
                // in place. The list is cast to MutableList so the adapter can remove deleted
                // cards from it.
                if (it.savedcards!!.isNotEmpty()) {
                    cardList = it.savedcards as MutableList<SavedCards>
                    setCardsAdapter(it.savedcards as MutableList<SavedCards>)
                }
            }

        })

    }

    /**
     * Pre-fills the field with maxUsableBalance and computes the remainder. The other payment
     * options stay locked until the user accepts an amount with Continue or unchecks the balance
     * box.
     */
    private fun handlePayWithAccountBalance(paybyAccBal: PaybyAccBal) {
        setVisibility(requireView().findViewById(R.id.modifyButton), false)
        setVisibility(requireView().findViewById(R.id.accountBalanceCardLayout), true)
        setVisibility(requireView().findViewById(R.id.amountLayout), true)
        setVisibility(requireView().findViewById(R.id.continue_button), true)
        displayAccountBalance()
        displayMaxUsableAccountBalance(paybyAccBal)

        // Captured once. Every later listener measures the remainder against this original total,
        // even after Continue overwrites totalPrice.
        val cartValue = viewModel.totalPrice.value ?: 0.0
        requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).isEnabled = true
        requireView().findViewById<Button>(R.id.continue_button).isEnabled = true
        requireView().findViewById<CheckBox>(R.id.accountBalanceCB).isChecked = true
        requireView().findViewById<CheckBox>(R.id.accountBalanceCB).isEnabled = true
        // The "$" prefix matters: the text watcher below forces any text that lacks it back to
        // "$".
        requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).setText("\$" + getStringValue(paybyAccBal.maxUsableBalance))
        updateTheRemaining(cartValue, paybyAccBal.maxUsableBalance ?: 0.0, paybyAccBal)
        disableEnableControls(false, requireView().findViewById(R.id.paymentOptionsLayout))

        // Unchecking the box restores totalPrice and unlocks the other options. It also clears
        // payments on the shared request and sends updateOrder again, so the order no longer
        // carries a balance payment.
        requireView().findViewById<CheckBox>(R.id.accountBalanceCB).setOnCheckedChangeListener { _, isChecked ->
            setVisibility(requireView().findViewById(R.id.amountLayout), isChecked)
            setVisibility(requireView().findViewById(R.id.continue_button), isChecked)

            if (isChecked) {
                requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).isEnabled = true
                requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).setText("\$" + getStringValue(paybyAccBal.maxUsableBalance))
                requireView().findViewById<Button>(R.id.continue_button).isEnabled = true
                updateTheRemaining(cartValue, paybyAccBal.maxUsableBalance ?: 0.0, paybyAccBal)
                disableEnableControls(false, requireView().findViewById(R.id.paymentOptionsLayout))
            } else {
                // Undoes the overwrite that the Continue branch makes to totalPrice.
                viewModel.totalPrice.value = cartValue
                disableEnableControls(true, requireView().findViewById(R.id.paymentOptionsLayout))
                setVisibility(requireView().findViewById(R.id.payableError), isChecked)
                val updateOrderRequest = viewModel.updateOrderRequest1
                updateOrderRequest.payments = null
                viewModel.updateOrderRequest1 = updateOrderRequest
                viewModel.updateOrder(viewModel.updateOrderRequest1, DataPreference.readData(context, "walletId"))
            }
        }

        // The label set by updateTheRemaining picks the branch. The Continue label means a partial
        // balance payment; any other label means pay in full from balance.
        requireView().findViewById<Button>(R.id.continue_button).setOnClickListener {
            if (requireView().findViewById<Button>(R.id.continue_button).text == getString(R.string.continue_str)) {
                // The card must cover at least minCreditCardDebitAmount. For example, a 50.0 cart
                // with 45.0 entered leaves 5.0; against a minimum of 10.0 this shows the alert and
                // nothing changes.
                if ((viewModel.payableAmount.value ?: 0.0) >= (paybyAccBal.minCreditCardDebitAmount ?: 0.0)) {
                    // From here on totalPrice holds only the remainder, so later card steps see
                    // that smaller amount.
                    viewModel.totalPrice.value = viewModel.payableAmount.value
                    // getUpdateOrderRequest attaches the ACCOUNT_BALANCE payment. The
                    // updateOrderResponse observer then locks the amount field.
                    viewModel.updateOrder(getUpdateOrderRequest(), DataPreference.readData(context, "walletId"))
                    setVisibility(requireView().findViewById(R.id.modifyButton), true)
                    setVisibility(requireView().findViewById(R.id.continue_button), false)
                    requireView().findViewById<CheckBox>(R.id.accountBalanceCB).isEnabled = false
                    disableEnableControls(true, requireView().findViewById(R.id.paymentOptionsLayout))
                    isAccountBalanceApplied = true
                } else {
                    (activity as BaseActivity).showAlertDialog(
                            getString(R.string.alert),
                            getString(R.string.min_payable_via_cc_hint, getStringValue(viewModel.payableAmount.value))
                    )
                }
            } else {
                // Disabled first so a second tap cannot open the next step twice.
                requireView().findViewById<Button>(R.id.continue_button).isEnabled = false
                isAccountBalanceApplied = false
                loadStepThree("&payInFullByAccBalance=true")
            }
        }

        // Re-opens editing after Continue. The box is re-enabled, the other options are locked
        // again, and the applied flag is cleared.
        requireView().findViewById<Button>(R.id.modifyButton).setOnClickListener {
            requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).isEnabled = true
            requireView().findViewById<Button>(R.id.continue_button).isEnabled = true
            requireView().findViewById<CheckBox>(R.id.accountBalanceCB).isChecked = true
            requireView().findViewById<CheckBox>(R.id.accountBalanceCB).isEnabled = true
            setVisibility(requireView().findViewById(R.id.amountLayout), true)
            setVisibility(requireView().findViewById(R.id.continue_button), true)
            setVisibility(requireView().findViewById(R.id.modifyButton), false)
            isAccountBalanceApplied = false
            updateTheRemaining(cartValue, paybyAccBal.maxUsableBalance ?: 0.0, paybyAccBal)
            disableEnableControls(false, requireView().findViewById(R.id.paymentOptionsLayout))
        }

        viewModel.updateOrderResponse.removeObservers(viewLifecycleOwner)
        // A server acknowledgement locks the amount field. The value is then reset to null so a
        // re-attached observer does not lock it again.
        viewModel.updateOrderResponse.observe(viewLifecycleOwner, Observer {
            it?.let {
                requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).isEnabled = false
                viewModel.updateOrderResponse.value = null
            }
        })

        // Detaches the watcher from an earlier call to this method so only one is attached at a
        // time.
        payAsYouGoWatcher?.let { requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Keeps the "$" prefix. The setText call re-enters this watcher with "$", and
                // setSelection moves the cursor to the end.
                if (!s.toString().startsWith("\$")) {
                    requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).setText("\$")
                    Selection.setSelection(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).text, requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).text.length)
                }
                // Strips "$" and splits on the decimal point so the fraction length can be
                // checked.
                val strings = s.toString().replace("\$", "").trim().split(".")
                if (strings.isNotEmpty()) {
                    // Keep at most two decimal places
                    if (strings.size > 1 &&
                            strings[1].length > 2
                    ) {
                        // For example, "$12.345" splits into 12 and 345 and is rewritten as "$
                        // 12.34". That setText runs this watcher again on the trimmed text.
                        val newString = strings[0] + "." + strings[1].subSequence(0, 2)
                        requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).setText("\$ $newString")
                        Selection.setSelection(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).text, requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).text.length)
                    }
                    // An amount above maxUsableBalance shows the red error and disables Continue.
                    // Otherwise the remainder and button state are recomputed.
                    if (getDouble(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text)) > (paybyAccBal.maxUsableBalance ?: 0.0)) {
                        displayMaxPayableViaAccountBalanceError(paybyAccBal)
                    } else {
                        updateTheRemaining(cartValue, getDouble(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text)), paybyAccBal)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        payAsYouGoWatcher = watcher
        requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text).addTextChangedListener(watcher)
    }

    /**
     * Sets payableAmount to cartValue minus enteredValue, then chooses the button label, whether
     * it is enabled, and the hint. For example, with cart 50.0, entered 30.0 and minimum 10.0:
     * remainder 20.0, label Continue, button enabled, black hint. Entering 50.0 instead gives
     * remainder 0.0, label pay in full, button enabled.
     */
    private fun updateTheRemaining(cartValue: Double, enteredValue: Double, paybyAccBalData: PaybyAccBal) {
        viewModel.payableAmount.value = cartValue - enteredValue
        if (cartValue > enteredValue) {
            setVisibility(requireView().findViewById(R.id.payableError), true)
            requireView().findViewById<Button>(R.id.continue_button).text = getString(R.string.continue_str)
        } else {
            setVisibility(requireView().findViewById(R.id.payableError), false)
            requireView().findViewById<Button>(R.id.continue_button).text = getString(R.string.pay_in_full)
        }
        // An exact zero remainder skips the minimum-card check, so paying fully from balance is
        // always allowed. A negative remainder fails the check whenever the minimum is positive.
        if (viewModel.payableAmount.value != 0.0) {
            requireView().findViewById<Button>(R.id.continue_button).isEnabled =
                    (viewModel.payableAmount.value ?: 0.0) >= (paybyAccBalData.minCreditCardDebitAmount ?: 0.0)
        } else {
            requireView().findViewById<Button>(R.id.continue_button).isEnabled = true
        }

        // A zero remainder still gets the red minimum error text when the minimum is positive. The
        // text stays hidden because payableError was made invisible above.
        if ((viewModel.payableAmount.value ?: 0.0) < (paybyAccBalData.minCreditCardDebitAmount ?: 0.0)) {
            displayMinPayableViaccError(paybyAccBalData)
        } else {
            displayMinPayableViaccHint()
        }

        // Applied last, so an empty or zero amount disables the button whatever was decided above.
        if (enteredValue <= 0) {
            requireView().findViewById<Button>(R.id.continue_button).isEnabled = false
        }
    }

    /**
     * Prefers the server help text and replaces its literal "$accountBalance" placeholder with "$"
     * plus the stored balance. If there is no help text, the string resource is used with the same
     * value.
     */
    private fun displayAccountBalance() {
        val helpText = ((activity as BaseActivity).helpTextResponse)?.getHelpTextName("use_account_balance_hint")
        val accountBalance = if (!helpText.isNullOrEmpty()) {
            helpText.replace(
                    "\$accountBalance",
                    "\$${getStringValue(viewModel.balanceFromPref)}"
            )
        } else {
            getString(
                    R.string.use_account_balance_hint,
                    getStringValue(viewModel.balanceFromPref)
            )
        }
        requireView().findViewById<CheckBox>(R.id.accountBalanceCB).text = accountBalance
    }

    /**
     * Same pattern, with two placeholders: the maximum usable balance and the minimum balance to
     * keep.
     */
    private fun displayMaxUsableAccountBalance(paybyAccBalData: PaybyAccBal) {
        val helpText = ((activity as BaseActivity).helpTextResponse)?.getHelpTextName("use_maximum_account_balance_hint")
        val accountBalance = if (!helpText.isNullOrEmpty()) {
            helpText.replace(
                    "\$maxUsableBalance",
                    "\$${getStringValue(paybyAccBalData.maxUsableBalance)}"
            ).replace(
                    "\$minBalanceToMaintain",
                    "\$${getStringValue(paybyAccBalData.minBalanceToMaintain)}"
            )
        } else {
            getString(
                    R.string.use_maximum_account_balance_hint,
                    getStringValue(paybyAccBalData.maxUsableBalance),
                    getStringValue(paybyAccBalData.minBalanceToMaintain))
        }
        requireView().findViewById<TextView>(R.id.maxAccountBalanceHintTextView).text = accountBalance
    }

    /**
     * Shown in red while the entered amount exceeds maxUsableBalance. It also disables the button.
     */
    private fun displayMaxPayableViaAccountBalanceError(paybyAccBalData: PaybyAccBal) {
        setTextColorDynamically(requireView().findViewById(R.id.payableError), R.color.red)
        requireView().findViewById<Button>(R.id.continue_button).isEnabled = false
        setVisibility(requireView().findViewById(R.id.payableError), true)
        val helpText = ((activity as BaseActivity).helpTextResponse)
                ?.getHelpTextName("max_payable_via_account_balance_error")
        val accountBalance = if (!helpText.isNullOrEmpty()) {
            helpText.replace("\$maxUsableBalance", "\$${getStringValue(paybyAccBalData.maxUsableBalance)}")
        } else {
            getString(R.string.max_payable_via_account_balance_error, getStringValue(paybyAccBalData.maxUsableBalance))
        }
        requireView().findViewById<TextView>(R.id.payableError).text = accountBalance
    }

    /**
     * Neutral black hint showing the remainder the card will be charged.
     */
    private fun displayMinPayableViaccHint() {
        setTextColorDynamically(requireView().findViewById(R.id.payableError), R.color.black)
        val helpText = ((activity as BaseActivity).helpTextResponse)?.getHelpTextName("min_payable_via_cc_hint")
        val accountBalance = if (!helpText.isNullOrEmpty()) {
            helpText.replace(
                    "\$currentRemainingAmount",
                    "\$${getStringValue(viewModel.payableAmount.value)}"
            )
        } else {
            getString(R.string.min_payable_via_cc_hint, getStringValue(viewModel.payableAmount.value))
        }
        requireView().findViewById<TextView>(R.id.payableError).text = accountBalance
    }

    /**
     * Red warning used when the remainder is below minCreditCardDebitAmount. It fills in both the
     * minimum and the current remainder.
     */
    private fun displayMinPayableViaccError(paybyAccBalData: PaybyAccBal) {
        setTextColorDynamically(requireView().findViewById(R.id.payableError), R.color.red)
        val helpText = ((activity as BaseActivity).helpTextResponse)?.getHelpTextName("min_payable_via_cc_error")
        val accountBalance = if (!helpText.isNullOrEmpty()) {
            helpText.replace(
                    "\$minCreditCardDebitAmount",
                    "\$${getStringValue(paybyAccBalData.minCreditCardDebitAmount)}"
            ).replace(
                    "\$currentRemainingAmount",
                    "\$${getStringValue(viewModel.payableAmount.value)}"
            )
        } else {
            getString(
                    R.string.min_payable_via_cc_error,
                    getStringValue(paybyAccBalData.minCreditCardDebitAmount),
                    getStringValue(viewModel.payableAmount.value)
            )
        }
        requireView().findViewById<TextView>(R.id.payableError).text = accountBalance
    }

    /**
     * Enables or disables every descendant of vg, recursing into nested groups. It then records
     * the state in isClickDisabled, which the card adapter checks.
     */
    private fun disableEnableControls(enable: Boolean, vg: ViewGroup) {
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            child.isEnabled = enable
            if (child is ViewGroup) {
                disableEnableControls(enable, child)
            }
        }
        isClickDisabled = !enable
    }


    /**
     * Adds a single ACCOUNT_BALANCE payment for the typed amount to the shared request and records
     * that amount on the view model. If the field reads 0 or less, the request's payments are left
     * as they were.
     */
    private fun getUpdateOrderRequest(): UpdateOrderRequest {
        val updateOrderRequest = viewModel.updateOrderRequest1
        if (getDouble(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text)) > 0.0) {
            val paymentList: ArrayList<UpdateOrderRequest.Payment> = ArrayList()
            paymentList.add(
                    UpdateOrderRequest.Payment(
                            amount = getDouble(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text)),
                            type = "ACCOUNT_BALANCE"
                    )
            )
            updateOrderRequest.payments = paymentList
            viewModel.partialPaymentAmount = getDouble(requireView().findViewById<EditText>(R.id.pay_as_you_go_edit_text))
        }
        viewModel.updateOrderRequest1 = updateOrderRequest
        return updateOrderRequest
    }

    /**
     * Reports step 2 to the view model and clears any card highlight. When returning from the back
     * stack with a promo code still typed, the code is re-applied; otherwise only the displayed
     * total is recomputed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.purchaseStep.value = 2
        sudoPosition = Int.MIN_VALUE
        if (requireView().findViewById<EditText>(R.id.promoCodeEt).text.toString() != "") {
            applyPromoCode(requireView().findViewById<EditText>(R.id.promoCodeEt).text.toString())
        } else {
            isPromoCodeApplied = false
            getTotalCartAmount()
        }
    }

    //Password pop up
    private fun openPasswordDialog(dataList: List<SavedCards>) {
        // Fallback check before using a saved card. The typed text must equal the stored
        // "password" value for the flow to continue with that card's id; otherwise a toast appears
        // and the dialog closes. Cancel clears the highlight and redraws the list.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.password_dialog_view, null)
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(resources.getString(R.string.save_credit_card))
        alertDialog.setMessage(
                getString(
                        R.string.enter_password_purchase_step_3,
                        DataPreference.readData(requireActivity(), "email")
                )
        )
        alertDialog.setView(view)
        val passWord = view.findViewById<EditText>(R.id.input_password)
        alertDialog.setCancelable(false).setPositiveButton(
                getString(R.string.verify)
        ) { _, _ ->
            if (passWord.text.toString() == DataPreference.readData(requireActivity(), "password"))
                // Uses the card number recorded when the row was tapped.
                loadStepThree("&savedCardId=$selectedCardNumber")
            else
                Toast.makeText(
                        requireActivity(), getString(R.string.please_provoide_correct_password), Toast.LENGTH_SHORT
                ).show()
        }.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
            // Int.MIN_VALUE matches no row, so the rebuilt adapter shows no selection.
            sudoPosition = Int.MIN_VALUE
            setCardsAdapter(dataList)
        }
        val alert = alertDialog.create()
        alert.show()
    }

    //Step 3 saved cards adapter
    private fun setCardsAdapter(savedCard: List<SavedCards>) {
        // Builds a fresh adapter on each call. This is also how a changed sudoPosition gets drawn.
        // An empty list hides the whole saved-card section.
        if (savedCard.isNotEmpty()) {
            val adapter = SavedCardsAdapter(requireActivity(), savedCard as MutableList<SavedCards>)
            requireView().findViewById<RecyclerView>(R.id.cards_list_rc).layoutManager = LinearLayoutManager(requireActivity())
            requireView().findViewById<RecyclerView>(R.id.cards_list_rc).adapter = adapter

            requireView().findViewById<CardView>(R.id.savedCreditCardLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.savedCreditCardLayout).visibility = View.GONE
        }
    }

    /**
     * An inner class so it can read and update the fragment's selection and click-lock fields.
     * Deleting from dataList also changes the list the fragment passed in.
     */
    private inner class SavedCardsAdapter(private val context: Context, private val dataList: MutableList<SavedCards>) :
            RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.saved_card_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = dataList[position]

            holder.cardNumber.text = data.lastFour
            // Each card must have a paymentTypeId, or the !! throws during binding.
            holder.cardImage.setImageResource(Utilities.getCreditCardImage(data.paymentTypeId!!))
            holder.selectedLayout.contentDescription = "Selected Card" + data.lastFour

            // Only the row at sudoPosition gets the selected stroke and white text.
            if (position == sudoPosition) {
                holder.selectedLayout.background = ContextCompat.getDrawable(context, R.drawable.light_selected_strock)
                holder.cardNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.selectedLayout.background = ContextCompat.getDrawable(context, R.drawable.light_gray_stroke)
                holder.cardNumber.setTextColor(ContextCompat.getColor(context, R.color.primary))
            }

            holder.deleteCard.contentDescription = resources.getString(R.string.delete)
            // Ignored while controls are locked. A delete asks the view model to remove the card,
            // drops it from the list and clears the selected number. notifyDataSetChanged rebinds
            // every row, so the position captured at bind time is refreshed. The last delete hides
            // the section.
            holder.deleteCard.setOnClickListener {
                if (!isClickDisabled) {
                    viewModel.deleteCard(data.cardNumber.toString())
                    dataList.removeAt(position)
                    selectedCardNumber = Int.MIN_VALUE
                    notifyDataSetChanged()
                    if (dataList.isEmpty()) {
                        requireView().findViewById<CardView>(R.id.savedCreditCardLayout).visibility = View.GONE
                    }
                }
            }

            // Records the tapped row and card. On API 23+ it prompts for biometrics when they are
            // allowed, and otherwise falls back to the password dialog. setCardsAdapter then
            // redraws the list so the highlight shows while authentication is still pending.
            holder.selectedLayout.setOnClickListener {
                if (!isClickDisabled) {
                    isToggleCard = true
                    sudoPosition = position
                    selectedCardNumber = data.cardNumber!!
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldDisplayBiometricAuthPrompt(requireContext())) {
                            BiometricPromptUtils.showBiometricPromptForEncryption(
                                    activity = requireActivity(),
                                    authCallback = this@SavedCardsAdapter::handleAuthResult,
                                    title = resources.getString(R.string.save_credit_card),
                                    description = getString(
                                            R.string.enter_password_purchase_step_3,
                                            DataPreference.readData(requireActivity(), "email")
                                    )
                            )
                        } else {
                            openPasswordDialog(dataList)
                        }
                    } else {
                        openPasswordDialog(dataList)
                    }
                    setCardsAdapter(dataList)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * A success continues only when the returned crypto object holds a cipher. A failure shows
         * its message as a toast. An error falls back to the password dialog.
         */
        private fun handleAuthResult(authResult: Result){
            when (authResult) {
                is Result.Success -> {
                    if(authResult.authResult.cryptoObject?.cipher != null){
                        MyLog.d("AUTH", "succeed ")
                        loadStepThree("&savedCardId=$selectedCardNumber")
                    }
                }

                is Result.Failure -> {
                    MyLog.d("AUTH", "Failure ${authResult.message}")
                    showToast(requireActivity(), authResult.message.toString())
                }

                is Result.Error -> {
                    MyLog.d("AUTH", "Error ${authResult.errorCode}-> ${authResult.error}")
                    openPasswordDialog(dataList)
                }
            }
        }
    }

    /**
     * Caches the row views looked up once per inflated item.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardNumber: TextView = itemView.findViewById(R.id.card_number)
        var deleteCard: ImageView = itemView.findViewById(R.id.delete_card)
        var cardImage: ImageView = itemView.findViewById(R.id.card_image)
        var selectedLayout: LinearLayout = itemView.findViewById(R.id.selected_layout)
    }

    //Methods relating to Google Pay

    private fun initGooglePAY() {

        // Creates the payments client first; the readiness check and the button both depend on it.
        mPaymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())

        // Shows or hides the Google Pay button once the
        // availability of Google Pay has been determined.
        possiblyShowGooglePayButton()
        // Set up the view
        requireView().findViewById<View>(R.id.googlepay_button).setOnClickListener { requestPayment() }
    }

    /**
     * Determine the user's ability to pay with a payment method supported by your app, display
     * Google Pay payment button.
     */
    private fun possiblyShowGooglePayButton() {
        // Returns quietly, leaving the button as it is, if there is no context, the readiness
        // request is empty, or it cannot be parsed.
        val isReadyToPayJson = context?.let { PaymentsUtil.isReadyToPayRequest(it) } ?: return
        if (!isReadyToPayJson.isPresent) {
            return
        }
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString()) ?: return

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        val task = mPaymentsClient?.isReadyToPay(request)
        // The check completes asynchronously. A failed task only logs a warning and leaves the
        // button's visibility unchanged.
        task?.addOnCompleteListener { completedTask ->
            if (completedTask.isSuccessful) {
                // The task result is treated as a Boolean availability flag.
                setGooglePayAvailable(completedTask.result as Boolean)
            } else {
                Log.w("isReadyToPay failed", completedTask.exception)
            }
        }
    }

    private fun setGooglePayAvailable(available: Boolean) {
        if (available) {
            requireView().findViewById<View>(R.id.googlepay_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.googlepay_button).visibility = View.GONE
        }
    }

    /**
     * Made unclickable so a second tap cannot start another navigation. The option is passed as
     * the bare "GooglePay" rather than as a query fragment.
     */
    private fun requestPayment() {
        requireView().findViewById<View>(R.id.googlepay_button).isClickable = false
        loadStepThree("GooglePay")
    }

    /**
     * Rebuilds the cart total from selectedTickets. An item with zero selections and a positive
     * price counts once at its price; any other item counts quantity times price. For example,
     * 2×5.0 plus one zero-selection item at 3.0 gives 13.0. A discount of 4.0 then gives a payable
     * 9.0, while amountToBePaidTv keeps showing 13.0. A null response or discount clears the promo
     * state.
     */
    private fun refreshCartAmount(updateOrderResponse: UpdateOrderResponse.Result?) {
        var cartTotal = 0.0
        viewModel.selectedTickets.value!!.let {
            for (products in it) {
                if (products.totalSelections == 0 && products.price > 0.0) {
                    cartTotal += products.price
                } else if (products.totalSelections != 0) {
                    cartTotal += (products.totalSelections!! * products.price)
                }
            }
        }
        setVisibility(requireView().findViewById(R.id.discountLayout), false)
        val discount = updateOrderResponse?.discountAmount
        if (updateOrderResponse != null && discount != null) {
            isPromoCodeApplied = true
            promoCode = updateOrderResponse.promoCode.toString()
            setVisibility(requireView().findViewById(R.id.discountLayout), true)
            val payableAmount = cartTotal.roundOffDecimal(true) - discount.roundOffDecimal(true)
            // Stored both as the order's payable amount and as totalPrice, so the account-balance
            // code works from the discounted figure.
            viewModel.payableAmountForOrder = payableAmount.roundOffDecimal()
            viewModel.totalPrice.value = payableAmount.roundOffDecimal()
            requireView().findViewById<TextView>(R.id.discount_text).text = getString(R.string.discount_total, promoCode)
            requireView().findViewById<TextView>(R.id.discount_textview).text = getString(R.string.dollar_symbol) + getStringValue(discount)
            requireView().findViewById<TextView>(R.id.amountToCharge).text = getString(R.string.dollar_symbol) + getStringValue(viewModel.payableAmountForOrder)
            requireView().findViewById<TextView>(R.id.amountToBePaidTv).text = "\$" + getStringValue(cartTotal)
            discountAmount = discount
        } else {
            isPromoCodeApplied = false
            promoCode = ""
            discountAmount = 0.0
        }
    }

    /**
     * Builds the request with this code and sends it with the stored walletId. The result arrives
     * through the promoCodeOrderResponse observer in onViewCreated.
     */
    private fun applyPromoCode(promocode: String) {
        viewModel.applyPromoCodeOrder(
                getUpdatedOrderRequest(promocode),
                DataPreference.readData(context, "walletId")
        )
    }

    /**
     * Uses the same summing rule as refreshCartAmount but starts from 0f. An empty ticket list
     * returns early and leaves the displayed amount unchanged. selectedTickets must be non-null,
     * or the !! throws.
     */
    private fun getTotalCartAmount() {
        val selectedTickets = viewModel.selectedTickets.value!!
        if (selectedTickets.isEmpty()) {
            return
        }
        var cartTotal = 0f
        selectedTickets.let {
            for (products in it) {
                if (products.totalSelections == 0 && products.price > 0.0) {
                    cartTotal += products.price
                } else if (products.totalSelections != 0) {
                    cartTotal += (products.totalSelections!! * products.price)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.amountToBePaidTv).text = "\$" + getStringValue(cartTotal)
    }
}

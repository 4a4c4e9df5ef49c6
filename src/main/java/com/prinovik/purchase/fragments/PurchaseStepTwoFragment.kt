/*
 * The second purchase step shows the cart picked in step one with its subtotal, promo discount,
 * account-balance part payment, processing fee and total, and lets the user go back or pay.
 * Arguments from the previous step set the payment option, the promo and balance flags, the
 * discount and an optional order result. createCartList and showCartAmountDetails turn these into
 * payableAmountForOrder and totalPrice on the activity-scoped PurchaseViewModel, which the other
 * purchase steps share. Cart edits come back through changeAmount and rerun the same calculation.
 * Order updates return through the updateOrderResponse observer, and payment either opens the done
 * screen directly or goes through a Google Pay sheet whose result arrives in onActivityResult.
 */
package com.prinovik.purchase.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.model.BaseResponse
import com.prinovik.purchase.adapters.CartAdapter
import com.prinovik.purchase.googlepay.PaymentsUtil
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.UpdateOrderRequest
import com.prinovik.purchase.models.UpdateOrderResponse
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.utils.roundOffDecimal
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.zalvino.iride.R
import org.json.JSONException
import java.net.URLEncoder

class PurchaseStepTwoFragment:TaggedFragment(), CartAdapter.AmountListener {

    private var cartAdapter: CartAdapter?=null
    /**
     * Read only after createCartList has run; used by updateOrder and changeContinueBurtonColor to
     * block totals under the minimum.
     */
    private var minPurchaseValue: Float = 0F

    /**
     * Payment option from "optionsKey". "GooglePay" makes Continue start Google Pay,
     * "&payInFullByAccBalance=true" hides the fee rows, and any other value is passed on to
     * PurchaseDoneFragment. It is empty when the argument is missing.
     */
    private var value:String=""
    private var isPromoCodeApplied: Boolean=false
    private var isAccountBalanceApplied: Boolean=false
    /**
     * Set only by the back button before updateOrder, so the next updateOrderResponse sends the
     * user to step one instead of redrawing the cart. The observer resets it when it uses it.
     */
    private var isModifiedCart: Boolean = false
    private var promoCode:String=""
    /**
     * Promo discount from the arguments, subtracted again on every amount recalculation.
     */
    private var discountAmount:Double=0.0
    /**
     * True after the adapter reports an empty cart; Continue then shows the dialog instead of
     * paying.
     */
    private var isZeroProducts = false
    lateinit var viewModel: PurchaseViewModel
    /**
     * Order result from the previous step, used to copy per-item discounts onto the cart when a
     * promo is applied.
     */
    private var updateOrderData: UpdateOrderResponse.Result? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so cart and amount state is shared with
        // the other purchase screens. The cast requires the host to be a BaseActivity.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                (requireActivity() as BaseActivity).viewModelFactory
            ).get(PurchaseViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_step_two, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AdaSupportHelper.expandTouchArea(requireView().findViewById<Button>(R.id.two_next_step_btn))
        AdaSupportHelper.expandTouchArea(requireView().findViewById<Button>(R.id.back_step_btn))

        // A missing key makes the !! throw, and the catch turns that into an empty option string.
        value = try {
            requireArguments().getString("optionsKey")!!
        } catch (e: Exception) {
            ""
        }
        // getBoolean and getDouble return false and 0.0 when a key is absent, so no fallback is
        // needed here.
        isPromoCodeApplied = requireArguments().getBoolean("PromoCodeData")
        isAccountBalanceApplied = requireArguments().getBoolean("isAccountBalanceApplied")
        promoCode = try {
            requireArguments().getString("PromoCode")!!
        } catch (e: Exception) {
            ""
        }
        discountAmount = requireArguments().getDouble("DiscountAmount")
        updateOrderData =
            requireArguments().getParcelable("INTENT_DATA")

        // Builds the cart and writes total_fare, which the content description and button label
        // below read. The response is then cleared because LiveData hands its latest value to a
        // new observer, and a stale shared response would otherwise fire the observer registered
        // below.
        createCartList()
        viewModel.updateOrderResponse.value = null

        requireView().findViewById<Button>(R.id.back_step_btn).setOnClickListener {
            // With account balance applied, the order is updated first and the observer moves to
            // step one once the response arrives; otherwise the user goes back at once.
            if (isAccountBalanceApplied) {
                isModifiedCart = true
                updateOrder()
            } else {
                openStepOne()
            }

        }
        requireView().findViewById<Button>(R.id.back_step_btn).contentDescription =
            getString(R.string.add_more_product)
        requireView().findViewById<Button>(R.id.two_next_step_btn).contentDescription =
            resources.getString(R.string.continue_text)
        requireView().findViewById<LinearLayout>(R.id.chargeLayout).contentDescription = getString(R.string.you_will_be_charged) + requireView().findViewById<TextView>(R.id.total_fare).text
        // The total_fare text, minus its dollar sign, is inserted into the
        // continue_purchase_step_1 string to form the button label.
        val stringAmount = getString(
            R.string.continue_purchase_step_1,
            requireView().findViewById<TextView>(R.id.total_fare).text.toString().replace("$", "")
        )
        requireView().findViewById<Button>(R.id.two_next_step_btn).text =
            stringAmount

        requireView().findViewById<Button>(R.id.two_next_step_btn).setOnClickListener {
            // An empty cart shows the minimum-amount dialog. A positive payable amount goes to
            // Google Pay or the done screen. Exactly 0.0 completes the order stored under
            // "order_id". A negative amount does nothing.
            if (isZeroProducts) {
                selectedMinimumAmountCheckDialog(resources.getString(R.string.you_do_not_have_any_product))

            } else {
                if (viewModel.payableAmountForOrder > 0) {
                    if (value == "GooglePay") {
                        requestPayment()
                    } else {
                        openStepDone()
                    }
                } else if (viewModel.payableAmountForOrder == 0.0) {
                    loadDoneScreen(DataPreference.readData(requireContext(), "order_id"))
                }
            }

        }

        minPurchaseValue = Utilities.getMinPurchaseValue(requireContext())

        // Cleared for the same replay reason as updateOrderResponse, so an old error is not shown
        // again on return.
        viewModel.error.value = null

        viewModel.updateOrderResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                // The observer checks the flag set by the back button: it either leaves for step
                // one or redraws the cart with the per-item discounts from the response.
                if (isModifiedCart) {
                    isModifiedCart = false
                    openStepOne()
                } else {
                    refreshCartList(it.result)
                }
            }
        }
        viewModel.loader.observe(viewLifecycleOwner) { b ->
            (activity as BaseActivity).apply {
                if (b) showProgressDialog() else dismissProgressDialog()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            if (it != null)
                (requireActivity() as BaseActivity).showAlertDialog(getString(R.string.error), it)
        }

        // The payment result from doGooglePayPayment is routed to the BaseResponse overload of
        // loadDoneScreen.
        viewModel.paymentResponse.observe(viewLifecycleOwner, this::loadDoneScreen)
    }

    /**
     * Opens the done screen with the thank-you URL. On failure the server message is URL-encoded
     * and appended as "em", so "Card declined" becomes "&em=Card+declined". A null message turns
     * into the text "null".
     */
    private fun loadDoneScreen(baseResponse: BaseResponse) {
        val fragment = PurchaseDoneFragment()
        val bundle = Bundle()
        var isSuccess = baseResponse.success
        bundle.putString(
            "INTENT_DATA",
            if (isSuccess) getUltSendData() else getUltSendData() + "&em=" + URLEncoder.encode(baseResponse.message.toString(), "UTF-8")
        )
        fragment.arguments = bundle
        // The screen is added to the back stack so Back returns here, and the loader is turned off
        // because the payment flow may have left it showing.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment).addToBackStack(null).commit()
        viewModel.loader.postValue(false)
    }


    /**
     * Used when nothing is left to pay. The done screen gets the completion URL that Utilities
     * builds for the given order id.
     */
    private fun loadDoneScreen(orderId: String) {
        val fragment: Fragment = PurchaseDoneFragment()
        val bundle = Bundle()
        bundle.putString(
            "INTENT_DATA",
            Utilities.getCompleteOrderUrl(requireContext(), orderId = orderId)
        )
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment).addToBackStack(null).commit()
        viewModel.loader.postValue(false)
    }

    private fun getUltSendData(): String {
        val completeUrlArray = "https://" + getString(R.string.api_host)
        val str = completeUrlArray + "/services/data-api/mobile/payment/thankyou?tenant=" +
                getString(R.string.tenant) + "&orderId=" + viewModel.orderId
        return str
    }


    /**
     * Non-Google Pay path: only the payment option string is handed to the done screen.
     */
    private fun openStepDone() {

        val bundle = Bundle().apply {
            putString("optionsKey", value)
        }
        val fragment = PurchaseDoneFragment()
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment).addToBackStack(null).commit()

    }

    /**
     * Copies discountAmount from each order item onto the selected product with the same
     * offeringId, changing those Products objects in place. If several items match, the last one
     * wins, and products with no match keep their old discount. If either list is null, the
     * adapter is given an empty list.
     */
    private fun refreshCartList(result: UpdateOrderResponse.Result?) {

        val payments: List<UpdateOrderResponse.Result.OrderItem?>? = result?.orderItems

        val selectedTickets: List<Products>? = viewModel.selectedTickets.value
        val finalSelectedTickets: ArrayList<Products> = ArrayList()
        if (selectedTickets != null && payments != null) {
            for (selectedProduct in selectedTickets) {
                for (payment in payments) {

                    if ((payment != null && selectedProduct.offeringId == payment.offeringId)) {
                        selectedProduct.discountAmount = payment.discountAmount
                    }
                }
                finalSelectedTickets.add(selectedProduct)
            }
        }


        cartAdapter = CartAdapter(requireContext(), finalSelectedTickets, this, true)
        requireView().findViewById<RecyclerView>(R.id.carts_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.carts_recycler_view).adapter = cartAdapter
    }

    /**
     * A product with a positive count is sent with its quantity and no price. Otherwise it is sent
     * with its price and no quantity, so price 15.0 and count 0 give OrderItem(null, id, null,
     * 15.0). A null count makes the !! throw.
     */
    private fun getUpdatedOrderRequest(promocode: String?): UpdateOrderRequest {
        val orderItems = ArrayList<UpdateOrderRequest.OrderItem>()
        viewModel.selectedTickets.value!!.forEach {
            if (it.totalSelections!! > 0) {
                orderItems.add(
                    UpdateOrderRequest.OrderItem(
                        null, it.offeringId.toString(), it.totalSelections, null
                    )
                )
            } else {
                orderItems.add(
                    UpdateOrderRequest.OrderItem(
                        null,
                        it.offeringId.toString(),
                        null,
                        it.price.toDouble()
                    )
                )
            }
        }
        // The request is kept on the view model so getUpdateOrderRequest can later add the
        // account-balance payment to it. An empty promo code is sent as null.
        viewModel.updateOrderRequest1 = UpdateOrderRequest(null, orderItems, null, promocode)
        if (viewModel.updateOrderRequest1.promoCode?.isEmpty() == true) {
            viewModel.updateOrderRequest1.promoCode = null
        }
        return viewModel.updateOrderRequest1
    }

    private fun updateOrder() {

        // getTotal also writes payableAmountForOrder and totalPrice as a side effect, before the
        // minimum check.
        var total: Double = getTotal(requireView().findViewById<TextView>(R.id.total_fare).text.toString())

        // At or above the minimum, the update is sent only when the device is online, and the
        // result then arrives through the updateOrderResponse observer. Under the minimum, the
        // user goes straight to step one.
        if (total >= minPurchaseValue) {
            viewModel.cardListResponse.value = null
            if ((activity as MVVMBaseActivity).showIsConnected()) {
                viewModel.updateOrder(
                    getUpdatedOrderRequest(promoCode),
                    DataPreference.readData(context, "walletId")
                )
            }
        } else {
            openStepOne()
        }
    }

    /**
     * Removes spaces and "$", so "$ 20.00" parses as 20.0. Only a positive amount recomputes
     * payableAmountForOrder as the processing fee plus the rounded amount. The result is
     * payableAmountForOrder, which stays unchanged for a zero amount and is 0.0 when parsing
     * fails. Missing preference values make the !! throw a NullPointerException, which this catch
     * does not handle.
     */
    private fun getTotal(totalText: String): Double {
        var total = 0.0
        val total1 = totalText.replace(" ", "").replace("$", "")

        try {
            if (total1.toDouble()>0) {
                val fixedAmount = DataPreference.readData(requireContext(), "fixedAmount")!!
                val percentageOfSaleAmount = DataPreference.readData(requireContext(), "percentageOfSaleAmount")!!
                val processingFee = getProcessingFee(
                    total1.toDouble(),
                    fixedAmount,
                    percentageOfSaleAmount
                )
                viewModel.payableAmountForOrder = processingFee + total1.toDouble().roundOffDecimal()
            }
            viewModel.totalPrice.value = viewModel.payableAmount.value
            total = viewModel.payableAmountForOrder
        } catch (e: NumberFormatException) {
            // a non-numeric total leaves the result at 0.0
        }

        return total
    }

    /**
     * For an empty selection it returns before drawing anything, so no adapter or amounts are set.
     */
    private fun createCartList() {
        var selectedTickets = viewModel.selectedTickets.value!!
        if (selectedTickets.isEmpty())
            return

        var totalCartPrice = 0f
        // A product with count 0 adds its price once if that price is positive; any other product
        // adds price times count. For example, 2.5 × 3 plus a 10.0 product with count 0 gives
        // 17.5.
        selectedTickets.forEach {
            if (it.totalSelections == 0){
                if (it.price>0)
                    totalCartPrice += it.price
            }else
                totalCartPrice += it.price * it.totalSelections!!
        }


        showCartAmountDetails(totalCartPrice.toDouble(), discountAmount)

        // With a promo applied, the server order result decides per-item discounts; otherwise the
        // selection is shown as it is.
        if (isPromoCodeApplied) {
            refreshCartList(updateOrderData)
        } else {
            cartAdapter = CartAdapter(requireContext(), selectedTickets as MutableList<Products>, this)
            requireView().findViewById<RecyclerView>(R.id.carts_recycler_view).layoutManager =
                LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.carts_recycler_view).adapter =
                cartAdapter
        }

    }

    /**
     * Each block below overwrites payableAmountForOrder in turn, so the order matters: first
     * subtotal minus discount, then minus the part payment, then possibly the pay-in-full value.
     * For subtotal 20, discount 5 and part payment 3, payable is 12. With fee settings 0.30 and
     * 2.9, the fee is 0.30 + 0.348 = 0.648 and totalPrice becomes 12.648.
     */
    private fun showCartAmountDetails(totalCartPrice: Double, discountFare: Double) {

        requireView().findViewById<TextView>(R.id.cart_amount).text =
            "$" + totalCartPrice.getStringValue()

        if (discountFare > 0) {
            requireView().findViewById<LinearLayout>(R.id.discount_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.remain_amount_view).visibility = View.VISIBLE
            val discountText = getString(R.string.discount_total, promoCode)
            requireView().findViewById<TextView>(R.id.discount_promo).text = discountText
            requireView().findViewById<TextView>(R.id.discount_fare).text =
                "-$" + String.format("%.2f", discountFare)
            requireView().findViewById<TextView>(R.id.remain_amount).text =
                "$" + (totalCartPrice - discountFare).getStringValue()
            viewModel.payableAmountForOrder = totalCartPrice - discountFare

        } else {
            requireView().findViewById<LinearLayout>(R.id.discount_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.remain_amount_view).visibility = View.GONE
            viewModel.payableAmountForOrder = totalCartPrice
        }


        if (isAccountBalanceApplied) {
            requireView().findViewById<LinearLayout>(R.id.partial_amount_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.remain_amount_view).visibility = View.VISIBLE

            val partialAmountPaid = viewModel.partialPaymentAmount
            requireView().findViewById<TextView>(R.id.partial_amount).text =
                "$" + partialAmountPaid.getStringValue()
            requireView().findViewById<TextView>(R.id.remain_amount).text =
                "$" + (totalCartPrice - discountFare - partialAmountPaid).getStringValue()
            viewModel.payableAmountForOrder = (totalCartPrice - discountFare - partialAmountPaid)


        } else {
            requireView().findViewById<LinearLayout>(R.id.partial_amount_view).visibility = View.GONE
        }

        // An exact match between discount and subtotal hides the remaining, part-payment and fee
        // rows. Neither this branch nor the pay-in-full branch assigns totalPrice, so total_fare
        // shows whatever totalPrice already held.
        if (discountFare == totalCartPrice) {
            requireView().findViewById<LinearLayout>(R.id.remain_amount_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.partial_amount_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.processing_amount_view).visibility = View.GONE
        }else {
            if (value == "&payInFullByAccBalance=true") {

                viewModel.payableAmountForOrder = totalCartPrice.roundOffDecimal(true).roundOffDecimal()
                requireView().findViewById<LinearLayout>(R.id.remain_amount_view).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.partial_amount_view).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.processing_amount_view).visibility = View.GONE
            } else {
                val fixedAmount = DataPreference.readData(requireContext(), "fixedAmount")!!
                val percentageOfSaleAmount =  DataPreference.readData(requireContext(), "percentageOfSaleAmount")!!
                val processingFeeTemp = getProcessingFee(
                    viewModel.payableAmountForOrder,
                    fixedAmount,
                    percentageOfSaleAmount
                )
                // A fee of 0, which also happens when either setting is "No_Data_Assigned", hides
                // the fee row and leaves totalPrice equal to the payable amount.
                if (processingFeeTemp > 0) {
                    requireView().findViewById<LinearLayout>(R.id.processing_amount_view).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.processing_amount).text = "$" + processingFeeTemp.getStringValue()
                    viewModel.totalPrice.value = viewModel.payableAmountForOrder + processingFeeTemp
                } else {
                    requireView().findViewById<LinearLayout>(R.id.processing_amount_view).visibility = View.GONE
                    viewModel.totalPrice.value = viewModel.payableAmountForOrder
                }
            }
        }
        requireView().findViewById<TextView>(R.id.total_fare).text =
            "$" + viewModel.totalPrice.value.getStringValue()
    }

    override fun onResume() {
        super.onResume()
        // Marks the current step on the shared view model.
        viewModel.purchaseStep.value = 3

        // The part payment is re-sent on every resume, including a return from the done screen
        // through the back stack.
        if (isAccountBalanceApplied) {
            applyPartialPayment()
        }

    }

    /**
     * Adapter callback. It stores the new selection, recalculates the amounts and re-checks the
     * Continue button state.
     */
    override fun changeAmount(productsesList: List<Products>) {
        // Stored before recalculating, so openStepOne and getUpdatedOrderRequest use the edited
        // selection.
        viewModel.selectedTickets.value = productsesList
        var totalCartPrice = 0.0
        if (productsesList.isNotEmpty()) {
            isZeroProducts = false
            productsesList.forEach {
                if (it.totalSelections == 0) {
                    if (it.price > 0f) totalCartPrice += it.price
                } else
                    totalCartPrice += it.price * it.totalSelections!!
            }
            showCartAmountDetails(totalCartPrice, discountAmount)
            changeContinueBurtonColor(false, totalCartPrice)
        } else {
            // An empty cart forces total_fare to "$0", disables Continue and shows the dialog
            // whose Close button returns to step one.
            isZeroProducts=true
            changeContinueBurtonColor(true, 0.0)
            requireView().findViewById<TextView>(R.id.charge_textview).text = getString(R.string.please_add_products)
            requireView().findViewById<TextView>(R.id.total_fare).text = "$" + 0
            selectedMinimumAmountCheckDialog(getString(R.string.min_limit_cart_purchase_step_1, minPurchaseValue.getStringValue()))
        }
    }

    /**
     * The button is disabled when the cart is empty or under the minimum; with minimum 5, a total
     * of 4.99 disables it and 5.0 enables it.
     */
    private fun changeContinueBurtonColor(isZeroProducts: Boolean, totalCartPrice: Double) {
        if (totalCartPrice < minPurchaseValue || isZeroProducts) {
            requireView().findViewById<Button>(R.id.two_next_step_btn).background = ContextCompat.getDrawable(requireActivity(), R.drawable.purchase_button_bg_inactive)
            requireView().findViewById<Button>(R.id.two_next_step_btn).isEnabled = false
        }
        else{
            requireView().findViewById<Button>(R.id.two_next_step_btn).background = ContextCompat.getDrawable(requireActivity(), R.drawable.purchase_button_bg_curve
            )
            requireView().findViewById<Button>(R.id.two_next_step_btn).isEnabled = true
        }
    }

    /**
     * Only the Close button navigates to step one; dismissing the dialog any other way keeps the
     * user on this screen.
     */
    private fun selectedMinimumAmountCheckDialog(message: String) {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(resources.getString(R.string.minimum_cart_value_not_exceeded))
            .setMessage(message)
            .setNegativeButton(
                R.string.close
            ) { dialog, _ ->
                dialog.dismiss()
                openStepOne()
            }

        alertDialog.show()
    }

    /**
     * A new client is created on every payment request.
     */
    private var mPaymentsClient: PaymentsClient? = null

    /**
     * The amount is sent as Double.toString, so 12.5 becomes "12.5". The method returns silently
     * when PaymentsUtil produces no request.
     */
    private fun requestPayment() {
        val stringValue = viewModel.payableAmountForOrder.toString()

        mPaymentsClient = PaymentsUtil.createPaymentsClient(requireActivity())
        val paymentDataRequestJson = context?.let { PaymentsUtil.getPaymentDataRequest(it, stringValue) }
        if (!paymentDataRequestJson?.isPresent!!) {
            return
        }
        val request =
            PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString())
        MyLog.e("DATA Req", request.toJson())
        // Display Google Pay to collect customer's credit card.
        val futurePaymentData = request?.let { mPaymentsClient?.loadPaymentData(it) }
        if (futurePaymentData != null) {
            // The Google Pay sheet's result comes back through onActivityResult, which checks the
            // same request code 991.
            AutoResolveHelper.resolveTask(
                futurePaymentData, requireActivity(),
                991
            )
        }

    }

    /**
     * Fee is fixed + percent / 100 × price, so "0.30", "2.9" and 100 give 3.20. If either setting
     * is "No_Data_Assigned" the fee is 0. Any other non-numeric text throws NumberFormatException.
     */
    fun getProcessingFee(finalPrice: Double, fixedAmount: String, percentageOfSaleAmount: String): Double {
        var processingFee = 0.0

        if (fixedAmount != "No_Data_Assigned" && percentageOfSaleAmount != "No_Data_Assigned") {
            processingFee = fixedAmount.toDouble() + ((percentageOfSaleAmount.toDouble() / 100) * finalPrice)
        }
        return processingFee
    }

    /**
     * Writes the adapter's selection back to the view model before leaving. When payableAmount is
     * 0.0 and products are selected, only the top back-stack entry is popped; otherwise the top
     * two are. With three entries, that leaves two or one. It needs at least one or two entries,
     * or getBackStackEntryAt throws.
     */
    private fun openStepOne() {
        viewModel.selectedTickets.value = cartAdapter!!.selectedProducts
        val fragmentManager = requireActivity().supportFragmentManager

        if (viewModel.payableAmount.value == 0.0 && viewModel.selectedTickets.value?.size!! > 0) {
            val first = fragmentManager.backStackEntryCount

            fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(first - 1).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE

            )

        } else {
            val first = fragmentManager.backStackEntryCount
            fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(first - 2).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        // value passed in AutoResolveHelper
        if (requestCode == 991) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A successful payment is sent to the server; a cancel leaves the screen as it
                    // is; an error only logs its status code.
                    val paymentData = PaymentData.getFromIntent(data!!)
                    if (paymentData != null) {
                        handlePaymentSuccess(paymentData)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // Nothing to do here.
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    handleError(status!!.statusCode)
                    Log.e("DATA", status.toString())
                }
                else -> {
                }
            }
        }
    }

    private fun handleError(statusCode: Int) {
        val errorMessage = String.format("Error code: %d", statusCode)
        Log.w("loadPaymentData failed", errorMessage)

    }

    /**
     * Converts the payment JSON into a Gson JsonObject and sends it with the current orderId. The
     * server result comes back through the paymentResponse observer.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
            if (paymentData.toJson() == null) {
                return
            }
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(paymentData.toJson(), JsonObject::class.java)
            viewModel.doGooglePayPayment(jsonObject,viewModel.orderId)
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Re-sends the last stored order request with the account-balance payment added; the response
     * comes back through the updateOrderResponse observer.
     */
    private fun applyPartialPayment() {
        viewModel.updateOrder(getUpdateOrderRequest(), DataPreference.readData(context, "walletId"))
    }

    /**
     * Changes the shared request object in place, so the reassignment below stores the same
     * object. When the part-payment amount is 0 or less, the existing payments are left untouched.
     */
    private fun getUpdateOrderRequest(): UpdateOrderRequest {
        val updateOrderRequest = viewModel.updateOrderRequest1

        if (viewModel.partialPaymentAmount > 0.0) {
            val payments = ArrayList<UpdateOrderRequest.Payment>()
            payments.add(
                UpdateOrderRequest.Payment(
                    viewModel.partialPaymentAmount,
                    "ACCOUNT_BALANCE"
                )
            )
            updateOrderRequest.payments = payments
        }
        viewModel.updateOrderRequest1 = updateOrderRequest
        return updateOrderRequest
    }
}

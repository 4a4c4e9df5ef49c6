/*
 * Runs the first purchase step: it loads products through the activity-shared PurchaseViewModel,
 * lists periodic products in a StepOneDataAdapter where the user changes counts, and takes a free
 * amount in the pay-as-you-go field. Every count or text change recomputes the cart total (count ×
 * price for each item, plus the typed amount) through roundSum, then changePurchaseButtonColor
 * checks it against the purchase and stored-value limits to enable the continue button or show an
 * error. Pressing continue checks the limits again, writes the selections into
 * viewModel.selectedTickets and asks the view model to create an order, creating a guest wallet
 * first when one is needed. A successful createOrderResponse stores the order id and replaces this
 * fragment with the next step.
 */
package com.prinovik.purchase.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.helpers.AppUtils
import com.prinovik.helpers.DecimalDigitsInputFilter
import com.prinovik.purchase.adapters.StepOneDataAdapter
import com.prinovik.purchase.adapters.TotalPrice
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.SelectedProduct
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.utils.roundOffDecimal
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.microsoft.appcenter.analytics.Analytics
import org.zalvino.iride.R

/**
 * Passed as both the TotalPrice and the FavoriteListener argument whenever a StepOneDataAdapter is
 * built, so count changes and favourite taps come back to this fragment.
 */
class PurchaseStepOneFragment : TaggedFragment(), TotalPrice,StepOneDataAdapter.FavoriteListener {

    /**
     * Stays null until periodic products first arrive; the productResponse observer uses null to
     * choose between first setup and rebuilding the list from saved selections.
     */
    private var adapter: StepOneDataAdapter? = null
    private lateinit var viewModel: PurchaseViewModel
    private lateinit var viewModelWallet: WalletInstructionViewModel
    /**
     * The amount parsed from the pay-as-you-go field, 0 when the field is empty or unparsable;
     * refreshed in onResume and on every text change, and read by changePurchaseButtonColor to
     * pick its branch.
     */
    private var storeValue = 0.0F
    /**
     * Replaced in onViewCreated from Utilities before any limit check runs.
     */
    private var minPurchaseValue = 0.0F
    /**
     * Only forwards the change to the view model; the shown list is not re-sorted here.
     */
    override fun onFavoriteClicked(product: Products) {
        viewModel.updateProduct(product)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The purchase view model is scoped to the activity so later steps see the same
        // selectedTickets, orderId and productsFromOne, while the wallet view model lives only as
        // long as this fragment. Both lookups cast the host to BaseActivity, so any other host
        // throws ClassCastException.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                (activity as BaseActivity).viewModelFactory
            ).get(
                PurchaseViewModel::class.java
            )
        viewModelWallet =
            ViewModelProvider(this, (activity as BaseActivity).viewModelFactory).get(
                WalletInstructionViewModel::class.java
            )
    }

    /**
     * The 1000 defaults are overwritten: the purchase limit in onViewCreated, the account-balance
     * limits in payAsYouGoVisibility once the pay-as-you-go product arrives.
     */
    private var maxPurchaseValue = 1000F
    private var maxAccountBalanceValue = 1000F
    private var minAccountBalanceValue = 0F
    /**
     * The list with current counts; roundSum uses it by default, and onProductCounterChange
     * replaces it only when a change is accepted.
     */
    private var productList: List<Products> = ArrayList<Products>()
    /**
     * Null until the pay-as-you-go observer runs, then true when a pay-as-you-go product exists
     * and false when none does; setProductsToAdapter shows the no-ticket error only for false.
     */
    private var isActivationOnlyAvailable: Boolean? = null
    /**
     * When the string from roundSum cannot be parsed as a Float, the sum counts as 0.
     */
    private fun getSumOfProducts(): Float {
        return try {
            roundSum().toFloat()
        } catch (e: NumberFormatException) {
            0F
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_purchase_step_one, container, false)

    /**
     * Works on copies of the adapter items, finds the tapped product by productId and adds one or,
     * only while the count is above zero, removes one, so a count never drops below 0. Example:
     * count 2, price 5, field 10; an increment gives 3 × 5 + 10 = 25, which is then checked
     * against maxPurchaseValue.
     */
    override fun onProductCounterChange(product: Products, isIncrement: Boolean) {
        // Each item is copied before its count is changed, and the result is a new list; an
        // adapter without items gives an empty list.
        val list = adapter?.allListItems?.map { it.copy() }?.toMutableList() ?: emptyList<Products>().toMutableList()

        val listOfTotalSum = list.find { it.productId == product.productId }
        // Stays 0 when the product is not in the list, so the adapter is refreshed at the first
        // position.
        var position = 0
        if (listOfTotalSum != null) {
            position = list.indexOf(listOfTotalSum)
            listOfTotalSum.totalSelections = when {
                // A null count stays null because of the safe calls.
                isIncrement -> listOfTotalSum.totalSelections?.plus(1)
                (listOfTotalSum.totalSelections ?: 0) > 0 -> listOfTotalSum.totalSelections?.minus(1)
                else -> listOfTotalSum.totalSelections
            }
        }

        // Uses the updated copies plus the typed amount, not productList, so the check sees the
        // count as it would be after the change.
        val totalValue = try {
            roundSum(list).toFloat()
        } catch (e: NumberFormatException) {
            0F
        }

        // Only increments are blocked: an increment that pushes the total past the maximum shows
        // the dialog and returns before submitList, so the count stays as it was. Decrements
        // always pass, even while still over the limit, so the user can bring the total back down.
        if (totalValue > maxPurchaseValue && isIncrement) {
            selectedAmountCheckDialog()
            return
        }else{
            productList = list
        }
        adapter?.submitList(list, position)
        changePurchaseButtonColor()
    }

    /**
     * Publishes the combined list to productsFromOne for later steps, then rechecks the total,
     * which roundSum takes from productList rather than from the passed list, against the maximum
     * before refreshing the button.
     */
    private fun onProductCounterChange(
        totalValue: Float,
        allProductsWithTotalSelection: List<Products>
    ) {
        viewModel.productsFromOne.value = allProductsWithTotalSelection

        val totalValue = try {
            roundSum().toFloat()
        } catch (e: NumberFormatException) {
            0F
        }
        if (totalValue > maxPurchaseValue) {
            selectedAmountCheckDialog()
        }
        changePurchaseButtonColor()
    }

    /**
     * Wires the views, loads the limits, requests products once per view-model lifetime and
     * registers the observers that drive the rest of the step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.one_next_step_btn_new).let {
            AdaSupportHelper.expandTouchArea(it)
        }

        view.findViewById<LinearLayout>(R.id.clear_layout)?.also { linearLayout ->

            view.findViewById<ImageView>(R.id.clear)?.also { imageView ->

                AdaSupportHelper.expandTapArea(linearLayout, imageView, 200)
            }
        }
        // Clears any old error first; LiveData hands its last value to a new observer, so a stale
        // error would otherwise open the error dialog at once.
        viewModel.error.value = null
        minPurchaseValue = Utilities.getMinPurchaseValue(requireContext())
        maxPurchaseValue = Utilities.getMaxPurchaseValue(requireContext())
        // The button starts inactive; changePurchaseButtonColor sets its final state once the
        // totals are known.
        view.findViewById<Button>(R.id.one_next_step_btn_new).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.purchase_button_bg_inactive)
        view.findViewById<EditText>(R.id.pay_as_you_go_edittext).filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(4, 2))
        view.findViewById<Button>(R.id.one_next_step_btn_new).setOnClickListener {
            loadFragmentStepTwo()
        }
        view.findViewById<ImageView>(R.id.clear).setOnClickListener {
            view.findViewById<EditText>(R.id.pay_as_you_go_edittext).text.clear()
        }
        val walletId = DataPreference.readData(requireContext(), "walletId")
        // Products are fetched only when productsFromOne is still null, so coming back from a
        // later step keeps the earlier list. Offline, nothing is requested and no message is shown
        // here.
        if (viewModel.productsFromOne.value == null) {
            if (Utilities.isConnected(requireContext())) {
                viewModel.getProducts(walletId)
            }
        }
        // A null or empty list shows the no-ticket dialog. On first arrival setProductsToAdapter
        // builds the list; when an adapter already exists, as when the view is created again on
        // the same fragment instance, the list is rebuilt from viewModel.selectedTickets instead.
        viewModel.productResponse.observe(viewLifecycleOwner) { products ->
            if (products != null && products.isNotEmpty()) {
                if (adapter == null)
                    setProductsToAdapter(view)
                else {
                    val selectedProductList = ArrayList<Products>()
                    selectedProductList.addAll(viewModel.selectedTickets.value ?: mutableListOf())
                    if (selectedProductList.isNotEmpty()) {
                        // The field is cleared when isPayAsYouGoAdded returns false for the saved
                        // selections, and also when there are no saved selections.
                        val valid = viewModel.isPayAsYouGoAdded(selectedProductList)
                        if (!valid) {
                            view.findViewById<EditText>(R.id.pay_as_you_go_edittext).setText("")
                        }
                    } else {
                        view.findViewById<EditText>(R.id.pay_as_you_go_edittext).setText("")
                    }
                    // Combines the saved selections with productList; the result goes to
                    // productsFromOne through the private onProductCounterChange overload.
                    val listMap = viewModel.getAllProductsToSum(
                        selectedProductList,
                        productList as MutableList<Products>
                    )
                    // The rebuilt adapter shows only what getPeriodicProductsFromList returns for
                    // the saved selections.
                    adapter = StepOneDataAdapter(
                        requireContext(),
                        viewModel.getPeriodicProductsFromList(
                            selectedProductList
                        ) as MutableList<Products>,
                        this,this
                    )
                    view.findViewById<RecyclerView>(R.id.step_one_recycler).layoutManager =
                        LinearLayoutManager(
                            requireActivity()
                        )
                    view.findViewById<RecyclerView>(R.id.step_one_recycler).adapter = adapter
                    onProductCounterChange(getSumOfProducts(), listMap)
                    payAsYouGoVisibility()
                    roundSum()
                }
            } else {
                val errorMsg = resources.getString(
                    R.string.no_ticket_available
                )
                showError(errorMsg)
            }
            // Runs after every emission, so the field listeners and the limit text are set once
            // products have been handled.
            initView(view)
        }

        // On failure the failure dialog is shown. On success the order id is stored both in
        // preferences and in the view model before openStepTwo, which reads it back from
        // preferences and then resets this LiveData.
        viewModel.createOrderResponse.observe(
            viewLifecycleOwner
        ) { orderResponse ->
            if (orderResponse != null) {
                if (!orderResponse.success) {
                    cardFailedDialog()
                } else {
                    DataPreference.writeData(
                        requireContext(),
                        "order_id",
                        orderResponse.result.toString()
                    )
                    viewModel.orderId = orderResponse.result.toString()
                    openStepTwo()
                }
            }
        }
        // Shows or hides the host activity's progress dialog to follow the view model's loading
        // state.
        viewModel.loader.observe(viewLifecycleOwner) { loader ->
            if (loader) {
                (requireActivity() as BaseActivity).showProgressDialog()
            } else {
                (requireActivity() as BaseActivity).dismissProgressDialog()
            }
        }
        // Any non-null error shows the default product error, whose close button finishes the
        // activity.
        viewModel.error.observe(viewLifecycleOwner) { errorResponse ->
            if (errorResponse != null) {
                showError()
            }
        }
        // Sends an analytics event on every scroll change, not once per gesture.
        view.findViewById<NestedScrollView>(R.id.passes_list_scroll_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            Analytics.trackEvent("PurchasePassListScroll")
        })
    }

    /**
     * Passes the order total and order id to the next fragment and picks it by total: a zero sum
     * with at least one selected product goes to PurchaseStepTwoFragment, any other case to
     * PurchaseStepThreeFragment. Example: one product priced 0 selected and an empty field gives
     * sum 0, so step two.
     */
    private fun openStepTwo() {
        val bundle = Bundle()
            // getTotal parses the roundSum string and also stores the rounded amount as
            // payableAmountForOrder.
            val orderTotal = getTotal(roundSum())
            bundle.putDouble("INTENT_DATA", orderTotal.roundOffDecimal())


        bundle.putString("ORDER_ID", DataPreference.readData(requireContext(), "order_id"))
        val fragment = if (getSumOfProducts() == 0F && selections().size > 0) {
            PurchaseStepTwoFragment()
        } else {
            PurchaseStepThreeFragment()
        }
        fragment.arguments = bundle
        // The replace goes on the back stack, so Back returns to this step with its fragment
        // instance.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content,
                fragment
            )
            .addToBackStack(null)
            .commit()
        // Clearing the response stops this observer from replaying it and navigating again when
        // the view is created anew.
        viewModel.createOrderResponse.value = null

    }

    /**
     * Handles the continue button. With nothing selected and no amount it does nothing; a total
     * over the maximum shows the dialog; an amount below the account-balance minimum shows a
     * dialog and stops. Otherwise a pay-as-you-go item is added to the selections when an amount
     * was entered, and the order is created.
     */
    private fun loadFragmentStepTwo() {
        val pay_as_you_go_edittext = try {
            // With no view the safe-call chain yields null, whose toString is "null"; that parse
            // fails like an empty field and counts as 0.
            view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.text.toString().toFloat()
        } catch (e: NumberFormatException) {
            0F
        }
        val totalValue = try {
            roundSum().toFloat()
        } catch (e: NumberFormatException) {
            0F
        }
        if (selections().size == 0 && pay_as_you_go_edittext == 0F) {
            return
        }
        if (totalValue > maxPurchaseValue) {
            selectedAmountCheckDialog()
        } else {
            if (selections().size > 0 || pay_as_you_go_edittext >= 0F) {
                // Saves the adapter's current list so productsFromOne matches what was on screen
                // when continue was pressed.
                adapter?.allListItems?.let { viewModel.productsFromOne.value = it }
                if (pay_as_you_go_edittext > 0F) {
                    if (pay_as_you_go_edittext < minAccountBalanceValue) {
                        // The dialog title is the item_head text, the pay-as-you-go product
                        // description set in payAsYouGoVisibility; without that view no dialog
                        // appears, but the method still returns.
                        view?.findViewById<TextView>(R.id.item_head)?.text?.toString()?.let {
                            val title = it
                            val msg = getString(
                                R.string.min_limit_purchase_step_1, getStringValue(
                                    minAccountBalanceValue
                                )
                            )
                            storeAmountCheckDialog(title, msg)
                        }
                        return
                    }

                    // A count of 0 makes createRequest send this item with its price instead of a
                    // quantity.
                    val payAsYouGoProduct = Products().apply {
                        this.ticketTypeId = "1"
                        this.productDescription = view?.findViewById<TextView>(R.id.item_head)?.text.toString()
                        totalSelections = 0
                        offeringId =
                            try {
                                // Reads the offering id that payAsYouGoVisibility stored; a
                                // missing or non-numeric value becomes 0.
                                DataPreference.readData(
                                    requireActivity(),
                                    "payAsYouGO_ID_purchase"
                                ).toInt()
                            } catch (e: Exception) {
                                0
                            }
                        price = pay_as_you_go_edittext
                    }
                    val list =  selections()
                    list.add(payAsYouGoProduct)
                    viewModel.selectedTickets.value = list

                }else{
                    viewModel.selectedTickets.value = selections()
                }
                createOrder()
            }

        }
    }

    /**
     * Marks step 1 in the shared view model and reparses the field, since its text may have been
     * restored while storeValue was not, before refreshing the button.
     */
    override fun onResume() {
        super.onResume()
        viewModel.purchaseStep.value = 1
        storeValue = try {
            view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.text.toString().toFloat()
        } catch (e: NumberFormatException) {
            0F
        }
        changePurchaseButtonColor()
    }

    /**
     * Returns the adapter items with a count above zero, or an empty list when there is no
     * adapter; each item's totalSelections must be non-null here.
     */
    private fun selections(): MutableList<Products> {
        val allTickets = adapter?.allListItems

        val selectedTickets = mutableListOf<Products>()
        allTickets?.forEach {
            if (it.totalSelections!! > 0) selectedTickets.add(it)
        }
        return selectedTickets

    }

    /**
     * Hides the keyboard for the given view's window and drops its focus so the cursor leaves the
     * field.
     */
    private fun closeSoftKeyboard(activity: Context, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Attaches the text watcher and the Done action to the pay-as-you-go field and fills in the
     * cart-limit text.
     */
    private fun initView(view: View?) {
        view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)
            ?.addTextChangedListener(lTextWatcher)
        view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeSoftKeyboard(requireContext(), v)
                return@OnEditorActionListener true
            }
            false
        })
        // The limits are shown with Float.toString, so 5 appears as "5.0", unlike the texts built
        // with getStringValue.
        view?.findViewById<TextView>(R.id.purchase_limit)?.text = getString(
            R.string.cart_limit_purchase_step_1,
            minPurchaseValue.toString(),
            maxPurchaseValue.toString()
        )
    }

    /**
     * Changes both the look and the enabled state, so a grey button cannot be clicked.
     */
    private fun disableContinueButton() {
        view?.findViewById<Button>(R.id.one_next_step_btn_new)?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.purchase_button_bg_inactive)
        view?.findViewById<Button>(R.id.one_next_step_btn_new)?.isEnabled = false
    }

    private fun enableContinueButton() {
        view?.findViewById<Button>(R.id.one_next_step_btn_new)?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.purchase_button_bg_curve)
        view?.findViewById<Button>(R.id.one_next_step_btn_new)?.isEnabled = true
    }
    /**
     * The error layout stays visible until changePurchaseButtonColor hides it on its next run.
     */
    private fun enableErrorLayoutAndShowMessage(message:String){
        view?.findViewById<TextView>(R.id.cartError)?.text = message
        view?.findViewById<LinearLayout>(R.id.errorLayout)?.visibility = View.VISIBLE
    }
    /**
     * Hides any earlier error, shows the cart total, then decides the button state from the total,
     * the selections and storeValue. The total already includes the typed amount. Example: limits
     * 5 to 100, field empty and one product at 3 selected gives total 3, so the button is disabled
     * and the cart-minimum message shown.
     */
    private fun changePurchaseButtonColor() {
        view?.findViewById<LinearLayout>(R.id.errorLayout)?.visibility = View.GONE
        val cartTotal = getSumOfProducts()
        val totalCartValue = getString(R.string.total, cartTotal.toString())
        view?.findViewById<TextView>(R.id.cartTotalTV)?.text = totalCartValue
        // An empty cart with no amount keeps the button disabled without any message.
        if (cartTotal==0F && selections().isEmpty()) {
            disableContinueButton()
        } else if (cartTotal==0F && selections().isNotEmpty())
        {
            // A zero total with selections, such as only free products, is allowed whatever the
            // limits.
            enableContinueButton()
        } else if (storeValue == 0F && selections().isNotEmpty()) {
            // Only products selected, no stored value entered
            if (cartTotal <= maxPurchaseValue && minPurchaseValue <= cartTotal)
            { // Cart total within the purchase limits
                enableContinueButton()
            }
            else
            {
                if(cartTotal < minPurchaseValue) { // Cart total below the minimum
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMinLimitNew))
                }else if(cartTotal > maxPurchaseValue){ // Cart total above the maximum
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMaxLimitExceededNew))
                }
            }

        }else if(storeValue != 0F && selections().isNotEmpty())
        {// Products selected and stored value entered
            val cartMaxLimit = maxPurchaseValue
            val cartMinLimit = minPurchaseValue
            val storedValueLimitMin = minAccountBalanceValue
            val storedValueLimitMax = maxAccountBalanceValue
            val storedValue = storeValue
            // Both bounds are inclusive, so an amount equal to either limit counts as in range.
            val isStoredValueInLimit= storedValueLimitMin<=storedValue && storedValue<=storedValueLimitMax
            if (cartTotal <= cartMaxLimit && cartMinLimit <= cartTotal)
            { // Cart total within the purchase limits
                if (isStoredValueInLimit){
                    enableContinueButton()
                }else {// Stored value outside its limits
                    disableContinueButton()
                    if(storeValue < storedValueLimitMin) {
                        enableErrorLayoutAndShowMessage(getString(R.string.storedValueMinLimitNew))
                    }else{
                        enableErrorLayoutAndShowMessage(getString(R.string.storedValueMaxLimitExceededNew))
                    }
                }
            }
            else if(cartTotal<cartMinLimit)// Cart total below the minimum
            {
                if (isStoredValueInLimit){
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMinLimitNew))
                }else {// Stored value also outside its limits
                    disableContinueButton()
                    if(storeValue < storedValueLimitMin) {
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMinAndStoredValueMinNotMet))
                    }else{
                        enableErrorLayoutAndShowMessage(getString(R.string.storedValueMaxAndCartMin))
                    }
                }
            }
            else if(cartTotal>cartMaxLimit){ // Cart total above the maximum
                if (isStoredValueInLimit){
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMaxLimitExceededNew))
                }else {// Stored value also outside its limits
                    disableContinueButton()
                    if(storeValue < storedValueLimitMin) {
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMaxExceededAndStoredValueMinNotMet))
                    }else{
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMaxAndStoredValueMaxExceeded))
                    }
                }
            }
        }else if(storeValue != 0F && selections().isEmpty()){
            // Only stored value entered, no products selected
            val cartMaxLimit = maxPurchaseValue
            val cartMinLimit = minPurchaseValue
            val storedValueLimitMin = minAccountBalanceValue
            val storedValueLimitMax = maxAccountBalanceValue
            val storedValue = storeValue
            // Here the total equals the typed amount. Example: purchase limits 5 to 100, account
            // limits 10 to 50, amount 60 gives a total within the cart range but outside the
            // account range, so the stored-value-maximum message is shown.
            val isStoredValueInLimit= storedValueLimitMin<=storedValue && storedValue<=storedValueLimitMax
            if (cartTotal <= cartMaxLimit && cartMinLimit <= cartTotal)
            { // Cart total within the purchase limits
                if (isStoredValueInLimit){
                    enableContinueButton()
                }else{   // Stored value outside its limits
                    disableContinueButton()
                    if(storeValue < storedValueLimitMin){
                        enableErrorLayoutAndShowMessage(getString(R.string.storedValueMinLimitNew))
                    }else{
                        enableErrorLayoutAndShowMessage(getString(R.string.storedValueMaxLimitExceededNew))
                    }
                }
            }
            else if(cartTotal<cartMinLimit) {// Cart total below the minimum
                if (isStoredValueInLimit){
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMinLimitNew))
                }else{ // Stored value also outside its limits
                    if(storeValue < storedValueLimitMin){
                        disableContinueButton()
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMinAndStoredValueMinNotMet))
                    }
                    else{
                        disableContinueButton()
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMinNotMetAndStoredValueExceeded))
                    }
                }
            }
            else if(cartTotal>cartMaxLimit){ // Cart total above the maximum
                if (isStoredValueInLimit){
                    disableContinueButton()
                    enableErrorLayoutAndShowMessage(getString(R.string.cartMaxLimitExceededNew))
                }else{// Stored value also outside its limits
                    if(storeValue < storedValueLimitMin){
                        disableContinueButton()
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMaxExceededAndStoredValueMinNotMet))
                    }else{
                        disableContinueButton()
                        enableErrorLayoutAndShowMessage(getString(R.string.cartMaxAndStoredValueMaxExceeded))
                    }
                }

            }
        }
    }

    fun onPageSelected() {
    }

    /**
     * Cannot be dismissed by tapping outside; only Close removes it. The limit is formatted with
     * getStringValue.
     */
    private fun selectedAmountCheckDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(resources.getString(R.string.maximum_cart_value_exceeded))
            .setMessage(getString(R.string.max_limit_purchase_step_1, getStringValue(maxPurchaseValue)))
            .setCancelable(false)
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()

            }
            .show()
    }

    /**
     * Unlike the maximum dialog, this one can be dismissed by tapping outside.
     */
    private fun selectedMinimumAmountCheckDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(resources.getString(R.string.minimum_cart_value_not_exceeded))
            .setMessage(getString(R.string.min_limit_cart_purchase_step_1, getStringValue(minPurchaseValue)))
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()

            }
            .show()
    }

    /**
     * Observes the pay-as-you-go products and uses only the first. With custom values enabled, the
     * account-balance limits come from that product, the maximum capped at maxPurchaseValue;
     * otherwise the range is unbounded and the hint is hidden. The product's offering id and
     * designator are written to preferences for loadFragmentStepTwo, and the section is shown only
     * to non-guest users.
     */
    private fun payAsYouGoVisibility() {
        try {
            viewModel.payAsYouGoProducts.observe(viewLifecycleOwner) { products ->
                if (products != null && products.isNotEmpty()) {
                    val payAsYouGoProduct = products[0]
                    if (payAsYouGoProduct?.isCustomValueEanbled == true) {
                        // Example with maxPurchaseValue 100: maxCustomValue 200 gives 100, 50
                        // gives 50, and null gives Int.MAX_VALUE as a Float, because the null
                        // compares as 0 and then falls through to the elvis default.
                        maxAccountBalanceValue =
                            if ((payAsYouGoProduct?.maxCustomValue ?: 0F) > maxPurchaseValue) maxPurchaseValue
                            else payAsYouGoProduct?.maxCustomValue ?: Int.MAX_VALUE.toFloat()
                        minAccountBalanceValue = payAsYouGoProduct?.minCustomValue ?: 0F
                    } else {
                        maxAccountBalanceValue = Int.MAX_VALUE.toFloat()
                        minAccountBalanceValue = 0F
                        view?.findViewById<LinearLayout>(R.id.hint_layout)?.visibility =
                            View.GONE
                    }
                    DataPreference.writeData(
                        requireActivity(), "payAsYouGO_ID_purchase",
                        payAsYouGoProduct!!.offeringId.toString()
                    )
                    DataPreference.writeData(
                        requireActivity(), "Designator",
                        payAsYouGoProduct!!.designator.toString()
                    )
                    view?.findViewById<TextView>(R.id.item_head)?.text =
                        payAsYouGoProduct!!.productDescription

                    view?.findViewById<TextView>(R.id.store_value_limit)?.text = getString(
                        R.string.min_max_range_limit_purchase_step_1,
                        getStringValue(minAccountBalanceValue),
                        getStringValue(maxAccountBalanceValue)
                    )
                    view?.findViewById<TextView>(R.id.store_value_limit)?.isSelected = true
                    // Any later empty periodic list will not raise the no-ticket error, since a
                    // pay-as-you-go purchase is still possible.
                    isActivationOnlyAvailable = true
                    if (!Utilities.isGuestUser())
                    view?.findViewById<LinearLayout>(R.id.top__head)?.visibility = View.VISIBLE

                } else {
                    isActivationOnlyAvailable = false
                    view?.findViewById<LinearLayout>(R.id.top__head)?.visibility = View.GONE

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used on first arrival of products: registers the pay-as-you-go observer, asks the view model
     * for the pay-as-you-go and periodic products, and builds the adapter when periodic products
     * arrive. Both sorts are stable, so display order is kept inside the favourite and
     * non-favourite groups, and false sorting before true puts favourites first.
     */
    private fun setProductsToAdapter(view: View) {
        try {
            payAsYouGoVisibility()
            viewModel.getProductsByPayAsGoValueType(3)
            viewModel.getPeriodicProducts(1)
            viewModel.periodicProducts.observe(viewLifecycleOwner) { products ->
                if (products != null && products.isNotEmpty()) {
                    // Ordered by display order, favourites first
                    productList = ArrayList(products.sortedBy { it.displayOrder }.sortedBy { !it.isAddedInFavourite })
                    try {
                        adapter =
                            StepOneDataAdapter(
                                requireContext(),
                                productList as MutableList<Products>,
                                this,this
                            )
                        view.findViewById<RecyclerView>(R.id.step_one_recycler).layoutManager =
                            LinearLayoutManager(
                                requireActivity()
                            )
                        view.findViewById<RecyclerView>(R.id.step_one_recycler).adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // An empty periodic list shows the error only when the pay-as-you-go observer
                    // has already reported no product; while that flag is null or true nothing is
                    // shown.
                    if (isActivationOnlyAvailable == false){
                        val errorMsg = resources.getString(R.string.no_ticket_available)
                        showError(errorMsg)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds count × price for each item with a non-zero count, then adds the typed amount. Example:
     * 2 × 1.5 and 1 × 4 with "10" typed gives 3 + 4 + 10 = 17, formatted by getStringValue. A null
     * count passes the != 0 check and then throws at the !!.
     */
    private fun roundSum(products: List<Products> = productList): String {
        var sum = 0.0F
        products.forEach {
            if (it.totalSelections != 0)
                sum += (it.totalSelections!! * it.price)
        }

        return try {
            // An empty field, text that is not a number, or a missing view (its text becomes the
            // string "null") makes toFloat throw, and the product sum is returned on its own.
            sum += this.view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.text.toString()
                .toFloat()
            getStringValue(sum)
        } catch (e: NumberFormatException) {
            getStringValue(sum)
        }
    }

    /**
     * Cannot be dismissed by tapping outside, and Close finishes the whole activity, so this
     * dialog ends the purchase flow.
     */
    private fun showError(errorMsg: String = getString(R.string.unable_to_retrieve_product)) {
        AlertDialog.Builder(requireActivity())
            .setTitle(resources.getString(R.string.purchase_product_error))
            .setMessage(errorMsg)
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Close clears the field, which runs the text watcher again and resets storeValue to 0.
     */
    private fun storeAmountCheckDialog(title: String, message: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
                view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.setText(null)
            }
            .show()
    }

    private fun createOrder() {
        // The order goes ahead when the total reaches the minimum, or when the total is zero but
        // products are selected; a smaller total gets the minimum cart dialog. When offline, nothing
        // is sent and no message is shown.
        if (getSumOfProducts() >= minPurchaseValue ||
            (getSumOfProducts() == 0F && selections().size > 0)
        ) {
            // Resets the card list response before a new order so a value left from an earlier
            // order is not replayed.
            viewModel.cardListResponse.value = null
            val products = viewModel.selectedTickets.value
            val context = requireContext()
            if (Utilities.isConnected(context)) {
                if(Utilities.isGuestUser()) {
                   // A guest whose wallet id is still the sentinel "No_Data_Assigned" gets a
                   // wallet created first; otherwise the stored guest wallet id is used, and
                   // registered users use the regular walletId.
                   if(DataPreference.readGuestWalletId(requireContext(), "walletId_guest")=="No_Data_Assigned") {
                       createGuestWallet(products)

                   } else {
                       viewModel.createOrder(
                           createRequest(products),
                           DataPreference.readGuestWalletId(requireContext(), "walletId_guest")
                       )
                   }
                }else {
                    val walletId = DataPreference.readData(requireContext(), "walletId")
                    viewModel.createOrder(createRequest(products), walletId)
                }
            }
        } else {
            selectedMinimumAmountCheckDialog()
        }
    }

    /**
     * Requests a guest wallet for this device id; on a successful response the wallet id is stored
     * for later orders and the order is created with it. A failed response leaves no order and
     * shows nothing.
     */
    private fun createGuestWallet(products: List<Products>?) {
            val deviceId = AppUtils.getDeviceId(requireContext())
            viewModelWallet.createWalletForGuest(CreateWalletRequestForGuest(deviceId))
            viewModelWallet.createWalletResponse.observe(viewLifecycleOwner) {
                if (it.success) {
                    DataPreference.writeGuestWalletId(
                        requireActivity(),
                        "walletId_guest",
                        "" + it.result.walletId
                    )
                    viewModel.createOrder(createRequest(products), it.result.walletId.toString())

                }
            }

    }

    /**
     * Strips the continue label string, spaces, "$", parentheses and ">" from the text, then
     * parses a Double; for example "$ (17.50)" gives 17.5. On success the rounded amount also
     * becomes payableAmountForOrder; on failure 0.0 is returned and that field keeps its old
     * value.
     */
    private fun getTotal(topUpAmount: String): Double {
        var total = 0.0
        try {
            total = topUpAmount.replace(getString(R.string.continue_text), "").replace(" ", "")
                .replace("$", "").replace("(", "").replace(")", "").replace(">", "").toDouble()
            viewModel.payableAmountForOrder = total.roundOffDecimal()
        } catch (e: NumberFormatException) {

        }
        return total
    }

    /**
     * Items with a count become an offering id with a quantity; items with a count of 0, like the
     * added pay-as-you-go item, become an offering id with a null quantity and their price.
     * Example: a pay-as-you-go item priced 25.0 becomes (its id, null, "25.0"). The products list
     * and every count must be non-null.
     */
    private fun createRequest(products: List<Products>?): ArrayList<SelectedProduct> {
        val productList = ArrayList<SelectedProduct>()
        products!!.forEach { item ->
            if (item.totalSelections!! > 0)
                productList.add(
                    SelectedProduct(
                        item.offeringId.toString(),
                        item.totalSelections.toString()
                    )
                )
            else productList.add(SelectedProduct(item.offeringId.toString(), null, item.price.toString()))
        }
        return productList
    }

    /**
     * Hides the progress dialog first, since the loader may still be showing, and Close finishes
     * the activity.
     */
    private fun cardFailedDialog() {
        (requireActivity() as BaseActivity).dismissProgressDialog()
        AlertDialog.Builder(requireActivity())
            .setTitle(resources.getString(R.string.purchase_products))
            .setMessage(resources.getString(R.string.failed_to_connect_server))
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }
            .show()
    }

    /**
     * On each change, reparses the field into storeValue, marks the field red when a non-zero
     * amount is outside the account-balance range, shows the maximum dialog when the amount alone
     * exceeds maxPurchaseValue, and refreshes the button. Example: account limits 10 to 50; typing
     * "5" shows the error border, "20" the normal one.
     */
    private val lTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            storeValue = try {
                view?.findViewById<EditText>(R.id.pay_as_you_go_edittext)?.text.toString()
                    .toFloat()
            } catch (e: NumberFormatException) {
                0F
            }
            if (storeValue == 0.0f) {
                view?.findViewById<LinearLayout>(R.id.clear_layout)
                    ?.setBackgroundResource(R.drawable.round_corner_background);

            } else {
                if (storeValue < minAccountBalanceValue || storeValue > maxAccountBalanceValue) {

                    view?.findViewById<LinearLayout>(R.id.clear_layout)
                        ?.setBackgroundResource(R.drawable.round_corner_error_background);

                } else {
                    view?.findViewById<LinearLayout>(R.id.clear_layout)
                        ?.setBackgroundResource(R.drawable.round_corner_background);

                }

                // Only the typed amount is compared here, not the full cart; the limit in the
                // message uses Float.toString rather than getStringValue.
                if (storeValue > maxPurchaseValue) {
                    val title = resources.getString(R.string.maximum_cart_value_exceeded)
                    val msg = getString(
                        R.string.max_limit_purchase_step_1,
                        maxPurchaseValue.toString()
                    )
                    storeAmountCheckDialog(title, msg )
                }
            }
            changePurchaseButtonColor()

        }

        override fun afterTextChanged(s: Editable) {
        }
    }
}

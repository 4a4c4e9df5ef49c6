/*
 * Shows and edits the automatic repurchase ("autobuy") setup for one wallet item or catalog
 * product, and sends create, edit and stop requests through AutoBuySettingViewModel. Each onResume
 * asks the view model for the last used card. The card observer, or the card error observer, then
 * asks for the subscription list, and that list's observer picks the matching Result and calls
 * displayData to fill the rows. The save button builds a CreateSubscriptionRequest with one of the
 * createSubscription or editSubscriptions overloads. Which one it uses depends on whether `result`
 * is set and whether `walletContents` has an identifier. Response observers show the outcome in a
 * dialog and close the screen.
 */
package com.prinovik.autobuy

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.CreateSubscriptionRequest
import com.prinovik.autobuy.model.Result
import com.prinovik.autobuy.model.SubscriptionResponse
import com.prinovik.autobuy.viewmodel.AutoBuySettingViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.DataPreference
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import org.zalvino.iride.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A non-null `result` switches the screen into edit mode: save sends an edit, the stop button
 * works on that subscription, and displayData fills the rows from it.
 */
class GFAutoBuySettingActivity : BaseActivity() {

    /**
     * Set from userCard only inside the createSubscription overloads, just before they check it
     * for null.
     */
    private var selectedCard: Card? = null
    /**
     * The subscription that getMatchingSubscription picks from the latest list. It stays null when
     * the list is empty or nothing matches, and save then creates a new subscription.
     */
    private var result: Result? = null
    /**
     * Parsed from the "account_balance" preference in displayData. It stays 0.0 while that
     * preference holds "No_Data_Assigned".
     */
    private var currentBalance: Float = 0.0f
    /**
     * Expiry date as a yyyy-MM-dd string. The date picker sets it, or displayData copies it from
     * the matched subscription. The create builders reject null, and the edit builders rely on
     * displayData having set it.
     */
    private var selectedDate: String? = null
    /**
     * Used only in the success text built by showResponseToUser.
     */
    private var selectedProductName: String? = null
    private lateinit var viewModel: AutoBuySettingViewModel
    private var product: Products? = null
    /**
     * Read from the "INTENT_DATA" extra. When its identifier is non-null, it takes precedence over
     * `product` in naming, matching and request building.
     */
    var walletContents: WalletContents? = null
    /**
     * Last used card from the view model. It stays null until usedCardsResponse delivers a
     * non-null value.
     */
    private var userCard: Card? = null
    /**
     * Upper bound for the entered autobuy amount. onCreate replaces this default with the
     * "account_balance_limit" preference when that value parses.
     */
    private var maxPurchaseValue : Float = 500.0f

    override fun logActivityName() = javaClass.simpleName
    override fun onCreatePane(): TaggedFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gfauto_buy_setting)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(AutoBuySettingViewModel::class.java)
        // Both extras are optional. Without either, the save branches build no request and the
        // list observer falls into the `product!!` path.
        if (intent.hasExtra("INTENT_DATA")) {
            walletContents = intent.getParcelableExtra("INTENT_DATA")
        }
        // Reset on every create, so a previous visit's choice is not carried over. The edit
        // builders read it with `!!`, so it must be non-null before save.
        viewModel.addOrChangePaymentSelected.value = false
        if (intent.hasExtra("PRODUCTS_DATA")) {
            product = intent.getParcelableExtra("PRODUCTS_DATA")
        }

        // The name comes from the wallet item's description when it has an identifier, and
        // otherwise from the product's ticketTypeDescription when productId is set. In every other
        // case it keeps its current value, which is null on creation.
        selectedProductName = if (walletContents?.identifier != null) {
            walletContents?.description
        }else{
            if(product?.productId != null) product?.ticketTypeDescription else selectedProductName
        }


        // Any exception from reading or parsing the preference, such as a non-numeric stored
        // string, falls back to 500.
        try {
            maxPurchaseValue = DataPreference.readData(this, "account_balance_limit").toFloat()
        }catch (e : Exception){
            maxPurchaseValue = 500.0f
        }

        findViewById<TextView>(R.id.tittle_page).text = getString(R.string.autobuy_setting)
        findViewById<TextView>(R.id.cancel_button).setOnClickListener { finish() }
        // Asks for confirmation, then checks the network and calls getOrDeleteSubscription with
        // the current subscription id, the tenant string and 0. The outcome arrives through
        // deleteSubscriptionResponse.
        findViewById<Button>(R.id.stop_autobuy_button).setOnClickListener {
            AlertDialog.Builder(this).setTitle(getString(R.string.stop_auto_buy))
                .setMessage(getString(R.string.stop_auto_buy_confirmation))
                .setPositiveButton(getString(R.string.yes), { dialog, id ->
                    dialog.dismiss()
                    if(  NetworkUtils(this).isConnectedToInternet()){
                        viewModel.getOrDeleteSubscription( result?.subscriptionId.toString(), resources.getString(R.string.tenant), 0)
                    }else{
                        displayAlertDialog(getString(R.string.network_error))
                    }


                })
                .setNegativeButton(getString(R.string.no), { dialog, id ->
                    dialog.dismiss()
                })
                .create().show()
        }


        // Checks run in a fixed order: network first, then the card row, then the builder's own
        // checks. Any failure shows an alert and leaves the screen as it is.
        findViewById<TextView>(R.id.save_button).setOnClickListener {
            if( !NetworkUtils(this).isConnectedToInternet()){
                displayAlertDialog( getString(R.string.network_error))
                return@setOnClickListener
            }
            // Edit mode, because a matching subscription was found.
            if(result != null) {
                var edCardDetail = findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)
                // The card row holds text set by displayData. Masked text ending in the last four
                // digits passes, and text with no digit at all is rejected.
                if (!hasNumbers(edCardDetail?.text.toString())) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.add_card_details)
                    builder.setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.create().show()
                    return@setOnClickListener
                }

                //update
                var request :CreateSubscriptionRequest? = null
                // A null request means the builder has already shown its own alert, so nothing is
                // sent.
                if (walletContents?.identifier != null) {
                    request = editSubscriptions(walletContents!! )
                } else if(product?.ticketId != null) {
                    request = editSubscriptions(product!!)
                }
                if (request != null) {
                    // The subscription id as the third argument makes the view model treat this as
                    // an edit of that subscription.
                    viewModel.editOrCreateSubscription(
                        request!!,
                        resources.getString(R.string.tenant),
                        result?.subscriptionId.toString()
                    )
                }
            }else{
                //addCreate
                var edCardDetail = findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)
                if (!hasNumbers(edCardDetail?.text.toString())) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.add_card_details)
                    builder.setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.create().show()
                    return@setOnClickListener
                }

                // Create mode: no matching subscription exists, so a new one is built from the
                // wallet item or the product.
                var request :CreateSubscriptionRequest? = null
                if (walletContents?.identifier != null) {
                    request = createSubscription(walletContents!!)
                } else if(product?.ticketId != null) {
                    request = createSubscription(product!!)
                }
                if (request != null) {
                    // Disabled only once a request is actually sent. The subscriptionResponse and
                    // error observers re-enable it, so a second tap cannot send a duplicate create
                    // while the first is pending.
                    findViewById<TextView>(R.id.save_button).setEnabled(false)
                    viewModel.editOrCreateSubscription(
                        request!!,
                        resources.getString(R.string.tenant)
                    )
                }
            }
        }

        // The payment screen returns through onActivityResult, which sets
        // addOrChangePaymentSelected. onResume then refetches the last used card, and that chain
        // redraws the card row.
        findViewById<TextView>(R.id.add_or_change_payment)?.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    AddORChangePaymentActivity::class.java
                ), ADD_PAYMENT_REQUEST_CODE
            )
        }



        // A null emission is ignored. An empty list draws the "not set up" state. Otherwise the
        // wallet-item matcher is used when the item has an identifier, and the product matcher in
        // all other cases.
        viewModel.subscriptionList.observe(this) {

            if( it != null){
                if(it.isEmpty()){
                    displayData(walletContents, null)
                }else{
                    result = if (walletContents?.identifier != null) {
                        getMatchingSubscription(it, walletContents!!)
                    } else {
                        getMatchingSubscription(it, product!!)
                    }
                    displayData(walletContents, result)
                }
            }
        }

        // The card is stored before the subscription list is requested, so displayData can already
        // see userCard when the list arrives. A null card still triggers the list request.
        viewModel.usedCardsResponse.observe(this) {
            if(it != null) {
                userCard = it
            }
            viewModel.getSubscriptionList(resources.getString(R.string.tenant))
        }

        // Shows the progress bar while the view model reports loading and hides it otherwise.
        viewModel.loader.observe(this) {
            val progressDialog = findViewById<ProgressBar>(R.id.progressBar)!!
            progressDialog.visibility = if(it!!) View.VISIBLE else View.GONE
        }
        // Re-enables save disabled by a create, then reports with apiType 1 (activate).
        viewModel.subscriptionResponse.observe(this) {
            if( it != null){
                findViewById<TextView>(R.id.save_button).setEnabled(true)
                showResponseToUser( it, 1) }
        }
        // apiType 2 makes the dialog's OK button close the screen directly.
        viewModel.deleteSubscriptionResponse.observe(this) {
            if( it != null){ showResponseToUser( it, 2) }
        }

        // Re-enables save so the user can retry after a failed request.
        viewModel.error.observe(this) { it->
            it?.let {
                findViewById<TextView>(R.id.save_button).setEnabled(true)
                displayAlertDialog(it)
            } }

        // A failed card lookup still loads the subscriptions, so the screen is drawn with the card
        // row in its "not available" state.
        viewModel.lastUsedCardError.observe(this) { it->
            viewModel.getSubscriptionList(resources.getString(R.string.tenant))
        }

        // The amount field always starts with "$", with the cursor placed after it.
        findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).setText("$")
        Selection.setSelection(findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text, findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text.length)
        findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Puts back a removed "$" and cuts the decimals to two. For example, "$ 12.345"
            // becomes "12.345", splits into "12" and "345", and is rewritten as "$ 12.34". setText
            // fires this watcher again, and that pass ends because only two decimals remain.
            override fun afterTextChanged(editable: Editable) {
                if (!editable.toString().startsWith("$")) {
                    findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).setText("$")
                    Selection.setSelection(findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text, findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text.length)
                }
                // Keep at most two decimal places
                val values = editable.toString().replace("$", "").trim().split(".")
                // A size above 1 already implies the list is not empty. This branch runs only when
                // a "." is present.
                if (values.isNotEmpty() && values.size > 1) {
                    val values2 = values[1]
                    if (values2.length > 2) {
                        val s = values[0] + "." + values[1].subSequence(0, 2)
                        findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).setText("$ " + s)
                        Selection.setSelection(findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text, findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et).text.length)
                    }
                }
            }
        })
    }

    /**
     * Runs on first show and after the payment screen returns, so the card and subscription data
     * are refreshed each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        if(  NetworkUtils(this).isConnectedToInternet()){
            viewModel.getLastUserCard( resources.getString(R.string.tenant) )
        }else{
            displayAlertDialog( getString(R.string.network_error))
        }
    }

    /**
     * Builds a new subscription for a catalog product. An empty or unparsable amount stays 0.0.
     * The amount must lie within replenishValueMin and maxPurchaseValue, inclusive. For example,
     * with a minimum of 10, "$ 5" is rejected and "$ 10" passes.
     */
    private fun createSubscription(selectedProduct: Products) : CreateSubscriptionRequest? {
        val replenishThreshold = selectedProduct.replenishThreshold
        val dateReplenishExpires = this.selectedDate
        selectedCard = userCard
        var autoReplenishThresholdAmountValue = 0.0
        try {
            val strAutoBuyValue =
                findViewById<View>(R.id.auto_buy_amount)!!.findViewById<EditText>(R.id.value_et).text.toString().replace("$", "").trim()
            if (strAutoBuyValue.isNotEmpty()) autoReplenishThresholdAmountValue = strAutoBuyValue.toDouble()
        } catch (e: NumberFormatException) {
        }
        // Both bounds are inclusive. The lower bound comes from the `product` property, and the
        // upper bound from the preference limit.
        if (autoReplenishThresholdAmountValue < product!!.replenishValueMin.toString().toDouble() || autoReplenishThresholdAmountValue > maxPurchaseValue) {
            displayAlertDialog("Invalid value. Please enter a value between $ "+ getStringValue(product?.replenishValueMin?.toFloat() )+" and $ "+ getStringValue(maxPurchaseValue))
            return null
        }
        // The expiry date must come from the date picker in create mode, because no subscription
        // exists to supply it.
        if (dateReplenishExpires == null) {
            displayAlertDialog(getString(R.string.select_expiry_alert_text))
            return null
        }
        if (selectedCard == null) {
            displayAlertDialog(getString(R.string.add_credi_or_debit_card))
            return null
        }
        val autoReplenishThresholdAmount = autoReplenishThresholdAmountValue
        // Only the card number is copied into the request card.
        val card = Card(selectedCard!!.cardNumber)
        val isAccountBased = Utilities.isAccountBased(this)
        val replenishThresholdValue = replenishThreshold.toString().toDouble()
        // No wallet item exists yet for a catalog product, so productId is sent as null and the
        // product goes by its ticketId, as in an edit. The replenish amount equals the entered amount.
        val productId = null
        val replenishAmount = autoReplenishThresholdAmountValue
        // Positional order is: card, expiry date, account flag, threshold amount, threshold,
        // replenish amount, product id, ticket id.
        return CreateSubscriptionRequest(card, dateReplenishExpires, isAccountBased, autoReplenishThresholdAmount, replenishThresholdValue, replenishAmount, productId, selectedProduct.ticketId )
    }

    /**
     * On success, the server message is replaced with a fixed text per apiType (1 activate, 2
     * deactivate). On failure, the server message is shown. OK always closes the screen. For
     * apiType 1 it first asks for the list again.
     */
    private fun showResponseToUser(it: SubscriptionResponse, apiType: Int) {
        var message = it.message
        if( it.success ){
            message = when(apiType){
                1 -> "Success! Autobuy has been activated for $selectedProductName."
                2 -> "Autobuy has been deactivated for $selectedProductName."
                else -> it.message
            }
        }
        AlertDialog.Builder(this).setTitle(getString(R.string.status))
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if( apiType == 2 ){
                    finish()
                }else{
                    viewModel.getSubscriptionList(resources.getString(R.string.tenant))
                    this.finish()
                }
            }
            .show()
    }

    /**
     * Edits an existing product subscription. The card is the newly chosen userCard if the payment
     * screen returned OK, and otherwise the card already on `result`. The account flag and
     * threshold are kept from `result`. Only the amount and date can change.
     */
    private fun editSubscriptions( products : Products ) : CreateSubscriptionRequest? {
        val auto_buy_amount = this.selectedDate

        // The `!!` holds because onCreate sets this flag to false and onActivityResult only sets
        // it to true.
        val card = if (viewModel.addOrChangePaymentSelected.value!!)  userCard else result!!.card
        var autoReplenishThresholdAmountValue = 0.0
        try {
            val strAutoBuyValue =
                findViewById<View>(R.id.auto_buy_amount)!!.findViewById<EditText>(R.id.value_et).text.toString().replace("$", "").trim()
            if (strAutoBuyValue.isNotEmpty()) autoReplenishThresholdAmountValue = strAutoBuyValue.toDouble()
        } catch (e: NumberFormatException) {

        }


        // The range check applies only to a product whose description is "Stored Value", compared
        // without case. Other product types pass the entered amount unchecked.
        if(product?.ticketId != null ){
            if( "Stored Value".equals(  products.ticketTypeDescription, true)){
                if (autoReplenishThresholdAmountValue < products.replenishValueMin.toString().toDouble() || autoReplenishThresholdAmountValue > maxPurchaseValue) {
                    displayAlertDialog( getString(R.string.autobuy_value_limit_error, getStringValue(products.replenishValueMin?.toFloat()), getStringValue(maxPurchaseValue)))
                    return null
                }
            }
        }

        val replenishAmount = autoReplenishThresholdAmountValue
        return CreateSubscriptionRequest(
            card!!,
            auto_buy_amount!!,
            result!!.isAccountBased ,
            autoReplenishThresholdAmountValue,
            result!!.replenishThreshold.toString().toDouble(),
            replenishAmount,
            null,
            products.ticketId
        )
    }

    /**
     * Edits a wallet item's subscription. For "stored_value", the entered amount is validated and
     * sent as both the threshold amount and the amount. For any other type, the fare becomes the
     * threshold amount and the amount stays 1.0. For example, a stored ride with fare 2.5 sends
     * 2.5 and 1.0.
     */
    private fun editSubscriptions( walletContents : WalletContents ) : CreateSubscriptionRequest? {
        val auto_buy_amount = this.selectedDate

        val card = if (viewModel.addOrChangePaymentSelected.value!!)  userCard else result!!.card
        var autoReplenishThresholdAmountValue = 0.0
        // The default of 1.0 is kept for non-stored-value types.
        var amount = 1.0
        if( "stored_value".equals(walletContents.type, true)){
            try {
                val strAutoBuyValue =
                    findViewById<View>(R.id.auto_buy_amount)!!.findViewById<EditText>(R.id.value_et).text.toString().replace("$", "").trim()
                if (strAutoBuyValue.isNotEmpty()) autoReplenishThresholdAmountValue = strAutoBuyValue.toDouble()
            } catch (e: NumberFormatException) {

            }
            if (autoReplenishThresholdAmountValue < walletContents.replenishValueMin.toString().toDouble() || autoReplenishThresholdAmountValue > maxPurchaseValue) {
                displayAlertDialog("Invalid value. Please enter a value between $ " + getStringValue(walletContents.replenishValueMin?.toFloat()) + " and $ " + getStringValue(maxPurchaseValue))
                return null
            }
            amount = autoReplenishThresholdAmountValue
        }else{
            autoReplenishThresholdAmountValue = walletContents.fare!!.toDouble()
        }

        return CreateSubscriptionRequest(
            card!!,
            auto_buy_amount!!,
            result!!.isAccountBased ,
            autoReplenishThresholdAmountValue,
            result!!.replenishThreshold.toString().toDouble(),
            amount,
            walletContents.identifier!!.toInt()
        )
    }

    /**
     * Builds a new subscription for a wallet item. It mirrors the wallet edit rules, with stored
     * value using the entered amount and other types using the fare with an amount of 1.0. The
     * card and account flag are taken fresh instead of from `result`, and no ticket id is sent.
     */
    private fun createSubscription( walletContents : WalletContents) : CreateSubscriptionRequest? {
        val replenishThreshold = walletContents.replenishThreshold
        val dateReplenishExpires = this.selectedDate
        val replenishThresholdValue = replenishThreshold.toString().toDouble()
        var autoReplenishThresholdAmount = 0.0;
        var autoReplenishThresholdAmountValue = 0.0;
        // Null when the item has no identifier. Callers in onCreate only reach here when it is
        // set.
        val productId = if (walletContents.identifier != null) {
            walletContents.identifier!!.toInt()
        } else {
            null
        }
        if( "stored_value".equals(walletContents.type, true)){
            try {
                val strAutoBuyValue =
                    findViewById<View>(R.id.auto_buy_amount)!!.findViewById<EditText>(R.id.value_et).text.toString().replace("$", "").trim()
                if (strAutoBuyValue.isNotEmpty()) autoReplenishThresholdAmountValue = strAutoBuyValue.toDouble()
            } catch (e: NumberFormatException) {

            }

            autoReplenishThresholdAmount = autoReplenishThresholdAmountValue
        }else{
            autoReplenishThresholdAmountValue = walletContents.fare!!.toDouble()
            autoReplenishThresholdAmount = 1.0

        }

        selectedCard = userCard
        if( "stored_value".equals(walletContents.type, true)){
            // Only stored value is range-checked. The other types use the fare, which the user
            // cannot edit on this screen.
            if (autoReplenishThresholdAmount < walletContents.replenishValueMin.toString().toDouble() || autoReplenishThresholdAmount > maxPurchaseValue) {
                displayAlertDialog( getString(R.string.autobuy_value_limit_error, getStringValue(walletContents.replenishValueMin?.toFloat()), getStringValue(maxPurchaseValue)))
                return null
            }
        }
        if (dateReplenishExpires == null) {
            displayAlertDialog(getString(R.string.select_expiry_alert_text))
            return null
        }
        if (selectedCard == null) {
            displayAlertDialog(getString(R.string.add_credi_or_debit_card))
            return null
        }
        val replenishAmount = autoReplenishThresholdAmount
        val card = Card(selectedCard!!.cardNumber)
        val isAccountBased = Utilities.isAccountBased(this)
        return CreateSubscriptionRequest(card, dateReplenishExpires,  isAccountBased, autoReplenishThresholdAmountValue, replenishThresholdValue, replenishAmount, productId, null  )
    }

    /**
     * Shared alert for all validation, network and server errors. It has a single OK button placed
     * in the negative slot.
     */
    private fun displayAlertDialog(s: String) {
        AlertDialog.Builder(this).setTitle(getString(R.string.error))
            .setMessage(s)
            .setNegativeButton(getString(R.string.ok), { dialog, id ->
                dialog.dismiss()
            })
            .create().show()
    }

    /**
     * Returns the first active, account-based subscription that has no wallet item id, but only
     * while the app is account-based and the `product` property's description is "Stored Value".
     * In any other case it returns null, and save creates a new subscription.
     */
    private fun getMatchingSubscription(results: List<Result>, products: Products): Result? {
        for (result in results) {
            if (Utilities.isAccountBased(this) && result.status == "Active" && result.isAccountBased &&  result.walletContentsId == null  && "Stored Value".equals(product?.ticketTypeDescription, true)) {
                return result
            }
        }

        return null
    }

    /**
     * Returns true on the first digit found. "" and text with no digits give false, while "****
     * **** ****1234" gives true.
     */
    private fun hasNumbers(input: String): Boolean {
        for (i in input.indices) {
            if (input[i].isDigit()) {
                return true
            }
        }
        return false
    }

    /**
     * Checks each entry in list order. The first entry that is either an active subscription for
     * this item's id, or an active account-level stored-value subscription with no item id, wins.
     * The identifier is read with `!!`, which holds because the caller only passes items that have
     * one.
     */
    private fun getMatchingSubscription(results: List<Result>, walletContents: WalletContents?): Result? {
        for (result in results) {
            // walletContentsId is converted to a string so it can be compared with the string
            // identifier.
            if( walletContents?.identifier!!.equals( result.walletContentsId.toString() ) && result.status == "Active") {
                return result
            }

            if (Utilities.isAccountBased(this) && result.status == "Active" && result.isAccountBased &&  result.walletContentsId == null  && "stored_value".equals(walletContents?.type, true)) {
                return result
            }
        }

        return null
    }

    /**
     * Fills the labels first and then the values by item type. The matched subscription, when
     * present, then overwrites the status, card, date, amount and threshold rows. Each later block
     * can override what an earlier block wrote to the same row.
     */
    private fun displayData(walletContents: WalletContents?, result: Result?) {
        //add_or_change_payment
        findViewById<TextView>(R.id.add_or_change_payment)?.visibility = View.VISIBLE
        var ticketValue : Float? = null
        findViewById<View>(R.id.account_holder_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.account_holder)
        findViewById<View>(R.id.balance_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.balance_text)
        findViewById<View>(R.id.status_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.status_autobuy_text)
        findViewById<View>(R.id.fare_type)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.fare_type)
        findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.autobuy_at)
        findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.autobuy_amount)
        findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.expiry_by)
        findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.key)?.text = getString(R.string.payment_card)
        findViewById<TextView>(R.id.instructions).text = getString(R.string.autobuy_instruction_1)
        findViewById<TextView>(R.id.instructions2).text = getString(R.string.autobuy_instruction_2)

        findViewById<View>(R.id.account_holder_view)?.findViewById<TextView>(R.id.value)?.text = DataPreference.readData(this, "email")
        // The balance preference is parsed only when it is not the "No_Data_Assigned" marker.
        if(!"No_Data_Assigned".equals( DataPreference.readData(this, "account_balance"), true)){
            currentBalance = DataPreference.readData(this, "account_balance").toFloat()
        }

        // Stored value shows the editable amount field. Every other type shows a read-only fare.
        if( "stored_value".equals(walletContents?.type, true) || "Stored Value".equals(product?.ticketTypeDescription, true) ){
            findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et)?.visibility = View.VISIBLE
            findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)?.visibility = View.GONE

            // With no productId, the values come from the wallet item. Otherwise they come from
            // the product and the account balance.
            if ( product?.productId == null) {
                ticketValue = walletContents?.replenishThreshold?.toFloat()
                findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text = "$"+ getStringValue( ticketValue )
                ticketValue = walletContents?.valueRemaining?.toFloat()
                findViewById<View>(R.id.balance_view)?.findViewById<TextView>(R.id.value)?.text = "$ "+ getStringValue( ticketValue)
                findViewById<View>(R.id.fare_type)?.findViewById<TextView>(R.id.value)?.text = walletContents?.description
            }else {
                ticketValue = product?.replenishThreshold?.toFloat()
                findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)
                    ?.text = "$" + getStringValue(ticketValue) + " remaining"
                findViewById<View>(R.id.balance_view)?.findViewById<TextView>(R.id.value)
                    ?.text = "$" + getStringValue(currentBalance)
                findViewById<View>(R.id.fare_type)?.findViewById<TextView>(R.id.value)?.text =
                    product?.productDescription
            }
        } else{
            findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et)?.visibility = View.GONE
            findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)?.visibility = View.VISIBLE
            findViewById<View>(R.id.fare_type)?.findViewById<TextView>(R.id.value)?.text = walletContents?.description
            ticketValue = walletContents?.fare
            findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)?.text = "$ "+ getStringValue( ticketValue)
        }
        var date :String? = null

        if( "period_pass".equals(walletContents?.type, true)){
            findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text = walletContents?.replenishThreshold?.toDouble( ).toString() + " Days remaining"
            // expirationDate is read as epoch milliseconds, and the remaining time is divided by
            // 86,400,000 ms per day. Integer division drops the remainder, so 3 days and 5 hours
            // shows "3 Days". A past expiry leaves the balance row unchanged.
            val remainingDays = (walletContents?.expirationDate).toString().toLong() - Calendar.getInstance().timeInMillis
            if (remainingDays > 0) {
                date = "" + remainingDays / (1000 * 60 * 60 * 24)
                findViewById<View>(R.id.balance_view)?.findViewById<TextView>(R.id.value)?.text = "$date Days"
            }
        }else if( "stored_ride".equals(walletContents?.type, true)){
            // Ride counts are truncated to whole numbers, so 4.0 shows "4 Rides".
            findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text = walletContents?.replenishThreshold?.toDouble()?.toInt().toString() + " Rides remaining"
            findViewById<View>(R.id.balance_view)?.findViewById<TextView>(R.id.value)?.text = walletContents?.balance?.toDouble()?.toInt().toString() + " Rides"
        }
        findViewById<View>(R.id.status_view)?.findViewById<TextView>(R.id.value)?.text = getString(R.string.not_setup_auto_buy_text)




        // Attached on every call, replacing the previous listener on the same view.
        findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.setOnClickListener {
            showDatePicker()
        }

        // Edit mode: show the subscription's own values.
        if (result != null) {

            findViewById<View>(R.id.status_view)?.findViewById<TextView>(R.id.value)?.text = result!!.status

            findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.text = "**** **** ****"+ result!!.card.lastFour
            findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.setTextColor(ContextCompat.getColor(this, R.color.text_black))

            findViewById<Button>(R.id.stop_autobuy_button).visibility = View.VISIBLE
            // A canceled subscription cannot be stopped again, so the stop button is hidden.
            if( result!!.status == "Canceled"){ findViewById<Button>(R.id.stop_autobuy_button).visibility = View.GONE }
            // Copying the date here lets an edit be saved without reopening the picker. The
            // server's yyyy-MM-dd value is shown as MM/dd/yyyy.
            selectedDate = result!!.dateReplenishExpires
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = inputFormat.parse(result!!.dateReplenishExpires)
            findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.text = SimpleDateFormat("MM/dd/yyyy").format(date)
            findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.setTextColor(ContextCompat.getColor(this, R.color.blue))

            // A stored-value wallet item gets an editable amount, prefilled with the current
            // replenish price.
            if( walletContents?.identifier != null  && "stored_value".equals(walletContents?.type, true)){
                findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)!!.visibility = View.GONE
                findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et )?.setText("$ " + getStringValue( result!!.replenishPrice))

                var autoBuYValue = result!!.replenishThreshold
                findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text ="$ " + getStringValue( autoBuYValue )+ " remaining"
            }else{
                // Only a catalog product described as "Stored Value" keeps the editable field. Any
                // other subscription shows the price read-only.
                if(!( product?.productId != null && "Stored Value".equals(product?.ticketTypeDescription, true))) {
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et)!!.visibility = View.GONE
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)?.text = "$ " + getStringValue( result!!.replenishPrice)
                }else {
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<TextView>(R.id.value)!!.visibility = View.GONE
                    findViewById<View>(R.id.auto_buy_amount)?.findViewById<EditText>(R.id.value_et )?.setText("$ " + getStringValue( result!!.replenishPrice))

                    var autoBuYValue = result!!.replenishThreshold
                    findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text ="$ " + getStringValue( autoBuYValue )+ " remaining"
                }
            }

            // && binds tighter than ||, so this reads as (Period Pass product) OR (period_pass
            // wallet item). The same applies to the Stored Ride branch.
            if( product?.productId != null && "Period Pass".equals(product?.ticketTypeDescription, true) ||  "period_pass".equals(walletContents?.type, true)){
                findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text = result!!.replenishThreshold.toString() + " Days remaining"
            }else if( product?.productId != null && "Stored Ride".equals(product?.ticketTypeDescription, true) ||  "stored_ride".equals(walletContents?.type, true)){
                findViewById<View>(R.id.auto_buy_at_view)?.findViewById<TextView>(R.id.value)?.text = result!!.replenishThreshold!!.toInt().toString() + " Rides remaining"
            }

            // A card picked on the payment screen replaces the subscription's card on display,
            // matching what the edit builders will send.
            if( viewModel.addOrChangePaymentSelected.value!! && userCard != null){
                val card = userCard
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.text = "**** **** ****"+ card?.lastFour
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.setTextColor(ContextCompat.getColor(this, R.color.text_black))
            }
        } else {
            findViewById<View>(R.id.status_view)?.findViewById<TextView>(R.id.value)?.text = getString(R.string.not_setup_auto_buy_text)
            // The card row shows the masked last four digits when known. Otherwise it shows a red
            // notice, which the save check rejects because it contains no digit.
            if( userCard != null && !userCard?.lastFour.isNullOrBlank()) {
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.text =
                    "**** **** **** " + userCard?.lastFour
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_black
                    )
                )
            }else{
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.text = getString(R.string.card_details_not_available)
                findViewById<View>(R.id.credit_card_view)?.findViewById<TextView>(R.id.value)?.setTextColor(
                    ContextCompat.getColor(this, R.color.red)
                )
            }
            // The stored string is shown as it is, without reformatting.
            if (selectedDate != null) {
                findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.text = selectedDate.toString()
            } else {
                findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.text = getString(R.string.auto_buy_date_format)
            }
            findViewById<View>(R.id.expire_by_view)?.findViewById<TextView>(R.id.value)?.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * The picker opens on tomorrow and does not allow earlier dates. Calendar months are
     * zero-based, so 1 is added before formatting. For example, selectedMonth 2 and selectedDay 5
     * store "-03-05" and display "03/05/" around the year.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH) + 1

        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
            val selectedDate = (selectedYear.toString() + "-" + String.format("%02d", selectedMonth + 1) + "-" + String.format("%02d", selectedDay))
            this.selectedDate = selectedDate
            val date = (String.format("%02d", selectedMonth + 1) + "/" + String.format("%02d", selectedDay) + "/" + selectedYear)
            findViewById<View>(R.id.expire_by_view).findViewById<TextView>(R.id.value).text = date
        }, year, month, day)
        // Earliest selectable date is tomorrow
        calendar.add(Calendar.DATE, 1)
        // minDate uses the calendar moved forward one day, so only dates after today can be
        // picked.
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the payment screen marks the card as changed. A cancel
        // leaves the existing choice.
        if (requestCode == ADD_PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.addOrChangePaymentSelected.value = true
        }
    }

    companion object {
        /**
         * Request code that links the payment screen launch to its result in onActivityResult.
         */
        val ADD_PAYMENT_REQUEST_CODE = 411
    }
}

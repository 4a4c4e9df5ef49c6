/*
 * Shows a transit card's account details and lets the user transfer (release) the wallet to
 * another device, sign out of it locally, and view bonus and capped ride progress. onCreateView
 * binds four text fields, and onViewCreated wires everything else: button states from stored
 * wallet status and preferences, observers on the activity-scoped CardDetailsViewModel, click
 * handlers and accessibility descriptions. A transfer runs from the transfer button through a
 * biometric prompt or a password dialog into releaseWallet. The view model then reports back
 * through releaseWalletResponse, which wipes stored data and restarts navigation, or through
 * error, which shows an alert. Loyalty counters are built by initLoyalty each time
 * payAsYouGoProducts delivers a non-empty list.
 */
package com.prinovik.carddetails

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.prinovik.authentication.login.GBiometricLoginActivity
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.Result
import com.prinovik.biometric.shouldDisplayBiometricAuthPrompt
import com.prinovik.fare_cap.FarecapDetailsFragment
import com.prinovik.fare_cap.RoomDbHelper
import com.prinovik.purchase.models.Products
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.BiometricLoginPreference
import com.prinovik.utils.ColorUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.showToast
import com.prinovik.utils.Utilities
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

/**
 * Fragment that reads wallet state from DataPreference and ColorUtils and drives its view model;
 * the host activity must be a BaseActivity, because several casts assume it.
 */
class CardDetailsFragment : TaggedFragment() {

    /**
     * Obtained with requireActivity() as the owner, so every fragment in the same activity that
     * asks for CardDetailsViewModel shares this one instance and its LiveData.
     */
    lateinit var viewModel: CardDetailsViewModel

    /**
     * Bound in onCreateView and read again when content descriptions are rebuilt, so onCreateView
     * must run before onViewCreated touches them.
     */
    private lateinit var cardNumber: TextView
    private lateinit var account: TextView
    private lateinit var nickname: TextView
    private lateinit var type: TextView

    /**
     * Only inflates the layout and binds the four detail text views; all listeners and observers
     * are attached later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_card_details, container, false)

        account = root.findViewById(R.id.account)
        cardNumber = root.findViewById(R.id.card_number)

        nickname = root.findViewById(R.id.nickname)
        type = root.findViewById(R.id.type)
        return root
    }
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)


        AdaSupportHelper.increaseTouchArea(
            requireView().findViewById<Button>(R.id.transfer_card),
            0, 100,
            0, 100
        )

        // The cast throws ClassCastException if the host is not a BaseActivity, since its
        // viewModelFactory is needed to build the view model.
        viewModel = ViewModelProvider(requireActivity(),
                (activity as BaseActivity).viewModelFactory).get(CardDetailsViewModel::class.java)

        // The status string is compared case-insensitively; only the values "2" and "7" leave the
        // transfer button untouched here, and any other value disables it with the inactive
        // background.
        val walletStatus= ColorUtils.getWalletStatus(requireContext())
        if (walletStatus.equals("2",true)||walletStatus.equals("7",true)){
        }else{
            requireView().findViewById<Button>(R.id.transfer_card).isEnabled = false
            requireView().findViewById<Button>(R.id.transfer_card).background = requireActivity().resources.getDrawable(R.drawable.radius_inactive)
        }

        // Overrides the block above. When the flag is true and the status is "2" or "7", the
        // button is re-enabled with the secondary background. When the flag is false, the button
        // is disabled whatever the status, and the hint shows the transfer error text. So the
        // button ends up enabled only when both conditions hold.
        val canRetrieveOtherDeviceWallets = DataPreference.readDataBoolean(requireActivity(),"canRetrieveOtherDeviceWallets")
        if (canRetrieveOtherDeviceWallets){
            if (walletStatus.equals("2",true)||walletStatus.equals("7",true)){
                requireView().findViewById<Button>(R.id.transfer_card).isEnabled = true
                requireView().findViewById<Button>(R.id.transfer_card).background = ResourcesCompat.getDrawable(resources, R.drawable.secondary_background_button, null)
            }
        }else{
            requireView().findViewById<Button>(R.id.transfer_card).isEnabled = false
            requireView().findViewById<Button>(R.id.transfer_card).background = ResourcesCompat.getDrawable(resources, R.drawable.radius_inactive, null)
            requireView().findViewById<TextView>(R.id.hint_message_transfer).text = requireActivity().resources.getString(R.string.transfer_wallet_error_message)
        }


        viewModel.email.observe(viewLifecycleOwner) {
            account.text = it
            requireView().findViewById<LinearLayout>(R.id.accountLayout).contentDescription =
                resources.getString(R.string.account_email) + " " + account.text.toString()
        }
        viewModel.walletId.observe(viewLifecycleOwner) {
            cardNumber.text = it
            requireView().findViewById<LinearLayout>(R.id.cardIdLayout).contentDescription =
                resources.getString(R.string.mobile_card_id) + " " + cardNumber.text.toString()
        }
        viewModel.cardName.observe(viewLifecycleOwner) {
            nickname.text = it
            requireView().findViewById<LinearLayout>(R.id.cardNameLayout).contentDescription =
                resources.getString(R.string.card_nickname) + " " + nickname.text.toString()
        }
        viewModel.cardType.observe(viewLifecycleOwner) {
            type.text = it
            requireView().findViewById<LinearLayout>(R.id.cardTypeLayout).contentDescription =
                resources.getString(R.string.card_type) + " " + type.text.toString()
        }
        // Rider classification and organisation are shown as plain text with no matching content
        // description.
        viewModel.riderClassification.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.riderClassification).text = it
        }
        viewModel.orgName.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.organisation).text = it
        }
        // Runs after a successful release. On API 23 and above, when the biometric prompt is
        // allowed and a biometric password is stored, the email and full name are copied into
        // BiometricLoginPreference. That copy has to happen before DataPreference is wiped, or the
        // values would already be gone. Afterwards the user is sent either to biometric login or
        // to the home screen.
        viewModel.releaseWalletResponse.observe(viewLifecycleOwner) {
            val canSupportFingerprint = context?.shouldDisplayBiometricAuthPrompt()
            // Despite its name, this is true on API 23 (M) and later; both checks below rely on it
            // being true.
            val isAndroidBelowM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            val password = BiometricLoginPreference.readStringData(
                    requireContext(),
                    "password"
            )

            if (isAndroidBelowM) {
                if (canSupportFingerprint == true) {
                    if (!password.isNullOrBlank()){
                        val email = DataPreference.readData(requireContext(),"email")
                        val firstName = DataPreference.readData(requireContext(),"First_Name")
                        val lastName = DataPreference.readData(requireContext(),"Last_Name")
                        BiometricLoginPreference.writeData(requireContext(),"email_address",email)
                        BiometricLoginPreference.writeData(requireContext(),"should_login_using_biometric",true)
                        // Stored as first name, a space, then last name, for example "Ann Lee"; a
                        // missing name part still leaves the space.
                        BiometricLoginPreference.writeData(requireContext(),"full_name","$firstName $lastName")
                    }
                }
            }
            // Clears DataPreference, including the values read just above, so this call must stay
            // after those reads.
            DataPreference.removePreferenceData(requireContext())
            if (isAndroidBelowM) {
                if (canSupportFingerprint == true) {
                        if (!password.isNullOrBlank()){
                            //navigate to biometric
                            val intent = Intent(requireContext(), GBiometricLoginActivity::class.java)
                            // CLEAR_TOP together with NEW_TASK starts biometric login as a fresh
                            // task entry; System.exit then ends the process, and return@observe
                            // only leaves this lambda.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            System.exit(1)
                            return@observe
                        }
                }
            }
            // The fallback path when no biometric login is set up: it opens the home screen and
            // closes the current activity.
            startActivity(Intent(context, GFHomeActivity::class.java))
            requireActivity().finish()
        }

        // Dismisses the progress dialog that releaseWallet opened, then shows the failure in an
        // alert.
        viewModel.error.observe(viewLifecycleOwner) {
            (activity as BaseActivity).dismissProgressDialog()
            var errorMessage = (activity as BaseActivity).helpTextResponse?.getHelpTextName(
                "error_wallet_release"
            )
            // If the help text for "error_wallet_release" is null or empty, the observed error
            // string is used instead. For example, a null help text and the error "Timeout" give
            // "Timeout"; a non-empty help text is shown as it is.
            errorMessage = errorMessage?.ifEmpty {
                it
            } ?: it
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.wallet_release))
                .setMessage(errorMessage)
                .setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // The status is read again at click time. "2" starts authentication, "7" shows the expiry
        // dialog, and any other status does nothing.
        requireView().findViewById<Button>(R.id.transfer_card).setOnClickListener {
            val status = ColorUtils.getWalletStatus(requireContext())
            if (status == "2") {
                val userEmail = DataPreference.readData(requireContext(), "email")
                // Biometric confirmation is used only on API 23 and above when the prompt is
                // allowed; otherwise the user confirms by typing the password.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requireContext()
                        .shouldDisplayBiometricAuthPrompt()
                ) {
                    // handleAuthResult receives the prompt outcome and decides whether to release,
                    // show a toast, or fall back to the password dialog.
                    BiometricPromptUtils.showBiometricPromptForEncryption(
                        requireActivity(),
                        ::handleAuthResult,
                        false,
                        getString(R.string.view_card_management),
                        getString(R.string.transfer_card_pop_up_info, userEmail)
                    )
                } else {
                    showPasswordAlertDialog()
                }
            } else if (status == "7") {
                showExpiryDialog()
            }
        }

        // Shows the unassign layout in a dialog whose window background is transparent, so only
        // the inflated layout's own drawing is visible.
        requireView().findViewById<Button>(R.id.add_to_account).setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setView(layoutInflater.inflate(R.layout.unassign_alert_view, null))
            val alertDialog = builder.create()
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog.show()
        }

        // Loading is started before the observer is attached; because LiveData hands its latest
        // value to an observer once it becomes active, a result that is already loaded is still
        // received.
        viewModel.loadPayAsYouGoProducts()
        viewModel.payAsYouGoProducts.observe(viewLifecycleOwner) { categories ->
            if (categories != null && categories.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.bonus_layout)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.capped_layout)?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.capped_divider)?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.bonus_divider)?.visibility = View.VISIBLE

                viewModel.getAllCappedRide(categories)
                viewModel.getAllBonusRide(categories)
                initLoyalty(categories)
            }else{
                requireView().findViewById<LinearLayout>(R.id.bonus_layout)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.capped_layout)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.capped_divider)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.bonus_divider)?.visibility = View.GONE
            }
        }



        // Elvis binds tighter than the comparison, so this reads as (thresholdCount ?: 0) > 0. A
        // null context or a count of 0 leaves the advanced cap views unchanged. For every other
        // account type they are hidden.
        if (DataPreference.readData(requireActivity(), "account_Type") == "Account-Based") {
            val thresholdCount = context?.let { RoomDbHelper(it).thresholdCount }
           if (thresholdCount?:0 > 0) {
               requireView().findViewById<LinearLayout>(R.id.advanced_fare_cap_layout).visibility = View.VISIBLE
               requireView().findViewById<View>(R.id.cappedView).visibility = View.VISIBLE
           }

        }else{
            requireView().findViewById<LinearLayout>(R.id.advanced_fare_cap_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.cappedView).visibility = View.GONE
        }

        // Logs the analytics event, then shows the fare cap details sheet on the parent fragment
        // manager under a fixed tag.
        requireView().findViewById<LinearLayout>(R.id.advanced_fare_cap_layout).setOnClickListener {

            Analytics.trackEvent("PassesAdvancedCap");

            val thresholdBottomSheet = FarecapDetailsFragment()
            thresholdBottomSheet.show(
                parentFragmentManager,
                "FarecapDetailsFragment"
            )
        }

        // Initial descriptions built from whatever text the fields hold now; the detail observers
        // overwrite the four field rows whenever new values arrive.
        requireView().findViewById<TextView>(R.id.hint_message_transfer).contentDescription =
            resources.getString(R.string.you_can_transfer_this_card_to_another_device)
        requireView().findViewById<TextView>(R.id.hint_message_account).contentDescription =
            resources.getString(R.string.account_information)
        requireView().findViewById<LinearLayout>(R.id.accountLayout).contentDescription =
            resources.getString(R.string.account_email) + " " + account.text.toString()
        requireView().findViewById<LinearLayout>(R.id.cardNameLayout).contentDescription =
            resources.getString(R.string.card_nickname) + " " + nickname.text.toString()
        requireView().findViewById<LinearLayout>(R.id.cardTypeLayout).contentDescription =
            resources.getString(R.string.card_type) + " " + type.text.toString()
        requireView().findViewById<LinearLayout>(R.id.cardIdLayout).contentDescription =
            resources.getString(R.string.mobile_card_id) + " " + requireView().findViewById<TextView>(
                R.id.card_number
            ).text.toString()
        // Announces the advanced cap label followed by the text of the viewDetails view.
        requireView().findViewById<LinearLayout>(R.id.advanced_fare_cap_layout).contentDescription =
            resources.getString(R.string.advanced_cap) + " " + requireView().findViewById<TextView>(
                R.id.viewDetails
            ).text.toString()

        // Closes the whole host activity, not just this fragment.
        requireView().findViewById<Button>(R.id.close_button).setOnClickListener { activity?.finish() }
    }

    /**
     * A Success releases the wallet only when it carries a cryptoObject with a non-null cipher; a
     * Success without one does nothing. A Failure shows its message in a toast. An Error logs its
     * code and falls back to password entry.
     */
    private fun handleAuthResult(result: Result) {
        if (result is Result.Success){
            val cryptoObject = result.authResult.cryptoObject
            if (cryptoObject?.cipher != null){
                MyLog.d("AUTH", "succeed ")
                releaseWallet()
            }
        } else if (result is Result.Failure) {
            MyLog.d("AUTH", "Failure ${result.message}")
            showToast(requireActivity(), result.message.toString())
        }else if (result is Result.Error) {
            val errorCode = result.errorCode
            val error = result.error
            MyLog.d("AUTH", "Error $errorCode-> $error")
            showPasswordAlertDialog()
        }
    }

    /**
     * Opens the progress dialog that the error observer later dismisses, then asks the view model
     * to release the wallet id stored in DataPreference.
     */
    private fun releaseWallet() {
        Analytics.trackEvent("PassesWalletRelease");
        (activity as BaseActivity).showProgressDialog()
        viewModel.releaseWallet(DataPreference.readData(context, "walletId"))

    }

    /**
     * A walletId equal to "No_Data_Assigned" shows the account assignment error instead of the
     * dialog. Otherwise the dialog shows the transfer info with the user's email and a password
     * field.
     */
    private fun showPasswordAlertDialog() {
        if (DataPreference.readData(requireContext(), "walletId") != "No_Data_Assigned") {
            val builder = AlertDialog.Builder(requireActivity())
            val inflater = requireActivity().layoutInflater
            val layout = inflater.inflate(R.layout.dialog_accounts, null)
            builder.setView(layout)
            val optionalInfo = layout.findViewById<TextView>(R.id.optional_info)
            val userEmail = DataPreference.readData(requireContext(), "email")
            optionalInfo.text = getString(R.string.transfer_card_pop_up_info, userEmail)
            optionalInfo.visibility = View.VISIBLE
            val passwordEditText = layout.findViewById<EditText>(R.id.password_edit)
            builder.setTitle(getString(R.string.view_card_management))
            // An empty entry asks for the password. An entry matching the stored password releases
            // the wallet if the device is connected, or else shows a connectivity alert. Any other
            // entry shows an invalid password alert.
            builder.setPositiveButton(getString(R.string.verify)) { dialog, which ->
                val inputEmailTokenString = passwordEditText.text.toString()
                if (!TextUtils.isEmpty(inputEmailTokenString)) {
                    // Compares against the password in DataPreference, not the
                    // BiometricLoginPreference value checked in the release observer.
                    if (inputEmailTokenString == DataPreference.readData(requireActivity(), "password")) {

                        if ((activity as BaseActivity).isConnected()) {
                            releaseWallet()
                        } else {
                            AlertDialog.Builder(requireActivity())
                                    .setTitle(resources.getString(R.string.generic_error_title))
                                    .setMessage(resources.getString(R.string.connectivity_disabled_msg))
                                    .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                                    .show()
                        }
                    } else {
                        AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.password)
                                .setMessage(getString(R.string.invalid_password))
                                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                                .show()
                    }
                    // The verify dialog is closed on every path, so each follow-up alert appears
                    // on its own.
                    dialog.dismiss()
                } else {
                    AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.password)
                            .setMessage(getString(R.string.please_enter_password))
                            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                            .show()
                }
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        } else {
            AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.account_assignment)
                    .setMessage(getString(R.string.card_transfer_no_assign_error))
                    .setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

    }

    /**
     * The status "7" dialog; its Close listener is empty, but AlertDialog closes itself when a
     * button is pressed.
     */
    private fun showExpiryDialog() {
        AlertDialog.Builder(requireActivity())
                .setTitle("Alert")
                .setMessage(getString(R.string.non_active_wallet_message_transfer))
                .setNegativeButton("Close") { dialog, id ->
                }
                .show()
    }

    /**
     * First hides any loyalty section the view model reports as not configured, then fills the
     * bonus and capped counters from the product list.
     */
    private fun initLoyalty(data: List<Products>) {
        var cappeddata = ""
        var balance = ""
        if (!viewModel.isCappedConfigured()) {
            requireView().findViewById<LinearLayout>(R.id.capped_layout)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.capped_divider)?.visibility = View.GONE
        }

        if (!viewModel.isBonusConfigured()) {
            requireView().findViewById<LinearLayout>(R.id.bonus_layout)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.bonus_divider)?.visibility = View.GONE
        }
        try {
            // Both counters start as "N/A". They stay that way if neither loyalty JSON is stored,
            // or if neither bonus nor capped is applied. Those early returns also skip the content
            // descriptions at the end.
            if (requireView().findViewById<TextView>(R.id.bonus_counter)!=null) {
                requireView().findViewById<TextView>(R.id.bonus_counter).text = "N/A"
                requireView().findViewById<TextView>(R.id.capped_counter).text = "N/A"
                val capped = Utilities.getLoyaltyJson(requireActivity(), "capped_ride_json")
                val bonus = Utilities.getLoyaltyJson(requireActivity(), "bonus_ride_json")
                if (capped == null && bonus == null) {
                    return
                } else if (viewModel.isBonusApplied(viewModel.bonusObject) || viewModel.isCappedApplied(viewModel.cappedObject)) {
                    // A product gets counts only if its price is non-zero and at least one loyalty
                    // flag is set; otherwise it adds its description and "N/A" to both texts. Each
                    // entry is two lines: the description, then the count.
                    data.forEach { e ->
                        if (e.price != 0f && (e.isBonusRideEnabled || e.isCappedRideEnabled)) {
                            if (e.isBonusRideEnabled) {
                                val name = e.productDescription
                                val total = viewModel.bonusRideData[e.ticketId]?.size

                                // The ride count is capped at the limit. For example, with
                                // bonusMaxLimit 5, seven rides show "5/5" and three rides show
                                // "3/5".
                                balance += name + "\n" + (if (total!! > viewModel.bonusMaxLimit)
                                    "${viewModel.bonusMaxLimit}" + "/" + "${viewModel.bonusMaxLimit}"
                                else "${viewModel.bonusRideData[e.ticketId]?.size}" + "/" + "${viewModel.bonusMaxLimit}") + "\n"
                            } else balance += e.productDescription + "\n" + "N/A" + "\n"

                            if (e.isCappedRideEnabled) {
                                val name = e.productDescription
                                val total = viewModel.cappedRideData[e.ticketId]?.size

                                // Same cap rule for capped rides: with cappedMaxLimit 10, twelve
                                // rides show "10/10" and four show "4/10".
                                cappeddata += name + "\n" + (if (total!! > viewModel.cappedMaxLimit)
                                    "${viewModel.cappedMaxLimit}" + "/" + "${viewModel.cappedMaxLimit}"
                                else "${viewModel.cappedRideData[e.ticketId]?.size}" + "/" + "${viewModel.cappedMaxLimit}") + "\n"
                            } else cappeddata += e.productDescription + "\n" + "N/A" + "\n"
                        } else {
                            balance += e.productDescription + "\n" + "N/A" + "\n"
                            cappeddata += e.productDescription + "\n" + "N/A" + "\n"
                        }
                    }
                    // The built text is shown only when that loyalty type is applied; otherwise
                    // the counter keeps "N/A" even though entries were collected.
                    val cappedCounterText =
                        if (viewModel.isCappedApplied(viewModel.cappedObject)) {
                            cappeddata
                        } else {
                            "N/A"
                        }
                    requireView().findViewById<TextView>(R.id.capped_counter).text =
                        cappedCounterText

                    val bonusCounterText = if (viewModel.isBonusApplied(viewModel.bonusObject)) {
                        balance
                    } else {
                        "N/A"
                    }
                    requireView().findViewById<TextView>(R.id.bonus_counter).text = bonusCounterText
                } else {
                    return
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Each section is announced as its label followed by the counter text, for example the
        // bonus_accruals string and then "N/A".
        requireView().findViewById<LinearLayout>(R.id.bonus_layout)?.contentDescription =
            resources.getString(R.string.bonus_accruals) + " " + requireView().findViewById<TextView>(
                R.id.bonus_counter
            ).text.toString()
        requireView().findViewById<LinearLayout>(R.id.capped_layout)?.contentDescription =
            resources.getString(R.string.capped_accruals) + " " + requireView().findViewById<TextView>(
                R.id.capped_counter
            ).text.toString()
    }
}

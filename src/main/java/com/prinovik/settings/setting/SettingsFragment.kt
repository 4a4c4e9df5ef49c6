/*
 * Runs the settings screen: it shows the stored home, work and school addresses from the local
 * database and lets the user edit or remove them, turns biometric login on or off, opens the
 * email, password and ID card screens, and deletes the account after a password check. The view
 * model is created in onCreate, and its observers are attached in onViewCreated to
 * viewLifecycleOwner, so they end when the view is destroyed. The three address fields are
 * reloaded by updateAddress on each onResume. After that, updateAddressView writes the names and
 * handleRemoveImage shows or hides the matching remove controls. Biometric enabling goes out to a
 * prompt and comes back through handleAuthResult, which stores the saved password encrypted with
 * the authenticated cipher.
 */
package com.prinovik.settings.setting

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.helpers.AppUtils
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.Result
import com.prinovik.biometric.canAuthBiometric
import com.prinovik.biometric.enableBiometricAuth
import com.prinovik.biometric.isBiometricAuthEnabled
import com.prinovik.settings.email.ChangeEmailFragment
import com.prinovik.settings.idcard.UserIdCardActivity
import com.prinovik.settings.password.ChangePasswordFragment
import com.prinovik.tripplanning.models.StoredAddressObject
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.tripplanning.ui.PlacesActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.setVisibility
import com.prinovik.utils.showToast
import com.google.android.material.button.MaterialButton
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

class SettingsFragment : TaggedFragment() {
    /**
     * The stored entries behind the three address rows, or null when none exists; updateAddress
     * resets them and then fills them by stopId, and the remove controls hand them to
     * removeAddress, which does nothing on null.
     */
    private var textAddressHomeObj: StoredAddressObject? = null
    private var textAddressWorkObj: StoredAddressObject? = null
    private var textAddressSchoolObj: StoredAddressObject? = null

    /**
     * Scoped to this fragment, so it outlives view recreation; it is set in onCreate, and any use
     * before that throws because it is lateinit.
     */
    private lateinit var viewModel: SettingViewModel

    // The deletion result already shown, so a new view does not show it again.
    private var shownDeleteUserResponse: Pair<Boolean, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a BaseActivity, because the factory comes from it; any other
        // host fails this cast.
        viewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[SettingViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as HideShowIconInterface?)?.showHamburgerIcon()

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // When the flag is false only the heading and the layout are hidden; updateAddress still
        // fills the rows inside them.
        var enableTripPlanning = AppPreferences.readDataBoolean(requireActivity(), "enableTripPlanning")
        val textViewAddress = view.findViewById<TextView>(R.id.settings_stored_address)
        val addressLayout = view.findViewById<LinearLayout>(R.id.address_layout)
        if (!enableTripPlanning) {
            textViewAddress.visibility = View.GONE
            addressLayout.visibility = View.GONE
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeView()

        // A true value shows the activity's progress dialog and a false value dismisses it, so the
        // view model decides how long it stays up.
        viewModel.loader.observe(viewLifecycleOwner) {
            val activity = activity as BaseActivity
            if (it) {
                activity.showProgressDialog()
            } else {
                activity.dismissProgressDialog()
            }
        }

        viewModel.deleteUserResponse.observe(viewLifecycleOwner) { data: Pair<Boolean, String> ->
            if (data === shownDeleteUserResponse) return@observe
            // Recorded before the dialog is built, and compared by identity, so a new Pair with
            // the same content is still shown while the same instance redelivered to a new view is
            // not.
            shownDeleteUserResponse = data
            val accountDeleted = data.first
            val message = data.second
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(if (accountDeleted) R.string.success else R.string.error)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (accountDeleted) {
                    // Logout happens only after a successful deletion and only once the user taps
                    // OK.
                    viewModel.doSafeLogout()
                }
            }
            builder.show()
        }
    }

    /**
     * Receives the outcome of the encryption prompt opened from the switch listener in onResume.
     * On success with a cipher it keeps the switch on, saves the flag, and on API 23 and later
     * encrypts the saved password with that cipher under the key password in the
     * biometric_login_pref preferences. A success without a cipher changes nothing.
     */
    private fun handleAuthResult(result: Result) {
        when (result) {
            is Result.Success -> {
                // Returns when the fragment is detached, since requireContext and requireView
                // would throw.
                if (context == null) return
                // Inside apply, this is the authenticated Cipher, which is what encryptData
                // receives.
                result.authResult.cryptoObject?.cipher?.apply {
                    requireView().findViewById<Switch>(R.id.switchButton)!!
                        .isChecked = true
                    MyLog.d(
                        "AUTH",
                        "succeed ${requireView().findViewById<Switch>(R.id.switchButton)!!.isChecked}"
                    )
                    enableBiometricAuth(
                        requireContext(),
                        requireView().findViewById<Switch>(R.id.switchButton)!!.isChecked
                    )
                    // Only devices on API 23 and later store the encrypted password, the same
                    // level the switch listener checks before opening the prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val encryptedServerTokenWrapper = CryptographyManager().encryptData(
                            DataPreference.readData(requireContext(), "password"),
                            this
                        )
                        CryptographyManager().persistCipherTextWrapperToSharedPrefs(
                            encryptedServerTokenWrapper,
                            requireContext(),
                            "biometric_login_pref",
                            Context.MODE_PRIVATE,
                            "password"
                        )
                    }
                }
            }
            is Result.Failure -> {
                MyLog.d("AUTH", "Failure ${result.message}")
                // A finger that is not recognized leaves the prompt open, so the switch stays as it is.
                requireActivity().showToast(result.message.toString())
            }
            is Result.Error -> {
                MyLog.d("AUTH", "Error ${result.errorCode}-> ${result.error}")
                // The switch was just turned on to open the prompt, so flipping it turns it off;
                // because the listener is attached, that change also calls enableBiometricAuth
                // with false on API 23 and later.
                requireView().findViewById<Switch>(R.id.switchButton)!!.isChecked =
                    !requireView().findViewById<Switch>(R.id.switchButton)!!.isChecked

                requireActivity().showToast(result.error.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes an address edited in PlacesActivity appear once the user returns.
        updateAddress()
        // The biometric row is shown only when the device can authenticate; otherwise it keeps its
        // layout visibility and no listener is attached.
        if (canAuthBiometric(requireContext())) {

            val authLayout = requireView().findViewById<LinearLayout>(R.id.biometric_layout)
            authLayout.setVisibility(true)

            // On the first resume no listener is attached yet, so setting the stored state here
            // does not open the prompt.
            requireView().findViewById<Switch>(R.id.switchButton)!!.isChecked =
                isBiometricAuthEnabled(
                    requireContext()
                )

            // Turning the switch on opens the prompt and waits for handleAuthResult, while turning
            // it off clears the flag at once; below API 23 the switch moves but nothing is saved.
            requireView().findViewById<Switch>(R.id.switchButton)!!
                .setOnCheckedChangeListener { _, isChecked ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isChecked) {
                            BiometricPromptUtils.showBiometricPromptForEncryption(
                                requireActivity(),
                                ::handleAuthResult,
                                isLogin = false,
                            )
                        } else {
                            enableBiometricAuth(requireContext(), false)
                        }
                    }

                }
        }
    }

    /**
     * Needs the created view, because both steps call requireView; it is called from
     * onViewCreated.
     */
    private fun initializeView() {
        addSettingOptionsClickListeners()
        handleRemoveImage()
    }


    /**
     * Nothing happens for a null entry. OK deletes the row through the DAO inside the click
     * handler and then calls updateAddress, so the fields and the rows are reloaded from the
     * database.
     */
    private fun removeAddress(addressObj: StoredAddressObject?) {
        addressObj?.apply {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(resources.getString(R.string.remove_address))
            builder.setMessage(resources.getString(R.string.are_you_sure_remove_address))

            builder.setPositiveButton("OK") { dialog, _ ->
                val database = AppDatabase.getDatabase(requireActivity())!!
                val storedAddressDao = database.storedAddressDao()
                storedAddressDao.delete(addressObj)

                dialog.dismiss()
                updateAddress()
            }

            builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }

            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

    }

    /**
     * Each remove control is set to INVISIBLE, which keeps its space, when its address text equals
     * the empty string that updateAddressView writes; otherwise it is shown with a spoken
     * description.
     */
    private fun handleRemoveImage() {
        if (requireView().findViewById<TextView>(R.id.text_address_home)?.text == "") {
            requireView().findViewById<TextView>(R.id.remove_textview_home)?.visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.remove_textview_home)
                ?.contentDescription = resources.getString(R.string.remove)
            requireView().findViewById<TextView>(R.id.remove_textview_home)?.visibility =
                View.VISIBLE
        }
        if (requireView().findViewById<TextView>(R.id.text_address_work)?.text == "") {
            requireView().findViewById<TextView>(R.id.remove_textview_work)?.visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.remove_textview_work)
                ?.contentDescription = resources.getString(R.string.remove)
            requireView().findViewById<TextView>(R.id.remove_textview_work)?.visibility =
                View.VISIBLE
        }
        if (requireView().findViewById<TextView>(R.id.text_address_school)?.text == "") {
            requireView().findViewById<TextView>(R.id.remove_textview_school)?.visibility =
                View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.remove_textview_school)
                ?.contentDescription = resources.getString(R.string.remove)
            requireView().findViewById<TextView>(R.id.remove_textview_school)?.visibility =
                View.VISIBLE
        }
    }

    private fun addSettingOptionsClickListeners() {
        requireView().findViewById<TextView>(R.id.settings_change_email).setOnClickListener {
            // Replacing content_frame and adding to the back stack lets Back return to this
            // screen.
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame, ChangeEmailFragment())
                .addToBackStack(null).commit()
        }
        requireView().findViewById<TextView>(R.id.settings_change_password).setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame, ChangePasswordFragment())
                .addToBackStack(null).commit()
        }

        requireView().findViewById<TextView>(R.id.settings_profile).setOnClickListener {
            // The card opens directly only when both stored values differ from No_Data_Assigned;
            // otherwise prepareUSerIdData fetches the data first.
            if (DataPreference.readData(requireActivity(), "BackGroundData") != "No_Data_Assigned"
                && DataPreference.readData(requireActivity(), "userTemplateData") != "No_Data_Assigned"
            )
                startActivity(Intent(activity, UserIdCardActivity::class.java))
            else
                prepareUSerIdData()
        }
        requireView().findViewById<TextView>(R.id.text_address_home)?.setOnClickListener {
            Analytics.trackEvent("SettingsHomeAddress")
            // Each address row logs its own App Center event and passes its address constant to
            // the editor.
            openEditActivity(AppUtils.HOME_ADDRESS)
        }
        requireView().findViewById<TextView>(R.id.text_address_work)?.setOnClickListener {
            Analytics.trackEvent("SettingsWorkAddress")
            openEditActivity(AppUtils.WORK_ADDRESS)
        }
        requireView().findViewById<TextView>(R.id.text_address_school)?.setOnClickListener {
            Analytics.trackEvent("SettingsSchoolAddress")
            openEditActivity(AppUtils.SCHOOL_ADDRESS)
        }
        // Uses the field as it is at tap time, so a row with no stored entry does nothing even if
        // its control is tapped.
        requireView().findViewById<TextView>(R.id.remove_textview_home)!!.setOnClickListener {
            removeAddress(textAddressHomeObj)
        }
        requireView().findViewById<TextView>(R.id.remove_textview_work)!!.setOnClickListener {
            removeAddress(textAddressWorkObj)
        }
        requireView().findViewById<TextView>(R.id.remove_textview_school)!!.setOnClickListener {
            removeAddress(textAddressSchoolObj)
        }
        requireView().findViewById<MaterialButton>(R.id.deleteAccountButton).setOnClickListener {
            // Deletion starts only after the password dialog confirms the saved password.
            showPasswordAlertDialog()
        }
    }

    private fun openEditActivity(addressID: Int) {
        // The editor opens only when online and receives the address kind in the ADDRESS_ID extra;
        // offline, only a dialog with a close button is shown.
        if (Utilities.isOnline(requireActivity())) {
            val intent = Intent(requireActivity(), PlacesActivity::class.java)
            intent.putExtra("ADDRESS_ID", addressID)
            startActivity(intent)
        } else {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(resources.getString(R.string.base_service_error_title))
            builder.setMessage(resources.getString(R.string.internet_connection_message))
            builder.setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    fun updateAddress() {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (activity != null) {
            val dataBase = AppDatabase.getDatabase(requireActivity())!!
            val dao = dataBase.storedAddressDao()
            val storedAddress = dao.storedAddress
            // The fields are cleared first, so an entry deleted from the database leaves its row
            // blank instead of showing the old name.
            textAddressHomeObj = null
            textAddressWorkObj = null
            textAddressSchoolObj = null
            if (storedAddress.isNotEmpty()) {

                // Only stopId values 1, 2 and 3 are used, and a later entry overwrites an earlier
                // one with the same stopId. For example, entries with stopId 2 and 4 fill only
                // work, so home and school show blank.
                for ((index, value) in storedAddress.withIndex()) {
                    when (value.stopId) {
                        "1" -> textAddressHomeObj = storedAddress[index]
                        "2" -> textAddressWorkObj = storedAddress[index]
                        "3" -> textAddressSchoolObj = storedAddress[index]
                    }
                }
                updateAddressView()
            } else {
                updateAddressView()
            }
        }
    }

    private fun prepareUSerIdData() {
        // Starts the chain first_auth, then template, then customer id, each step called from the
        // observer below. Any error also opens the card.
        viewModel.doGetFirstAuth()
        // Observers of an earlier tap that never got a value go first, and a value that a LiveData
        // already holds from that tap is skipped, so the card opens once, on this tap's answers.
        listOf(viewModel.firstAuthResponse, viewModel.templateResponse, viewModel.customerIdResponse, viewModel.error)
            .forEach { it.removeObservers(viewLifecycleOwner) }
        observeOnce(viewModel.firstAuthResponse, viewLifecycleOwner) {
            (requireActivity() as MVVMBaseActivity).showIsConnected()
            viewModel.getTemplate()
        }
        observeOnce(viewModel.templateResponse, viewLifecycleOwner) {
            (requireActivity() as MVVMBaseActivity).showIsConnected()
            viewModel.getCustomerId()
        }
        observeOnce(viewModel.customerIdResponse, viewLifecycleOwner) {
            startActivity(Intent(activity, UserIdCardActivity::class.java))
        }
        observeOnce(viewModel.error, viewLifecycleOwner) {
            startActivity(Intent(activity, UserIdCardActivity::class.java))
        }
    }

    /**
     * Writes each name or an empty string and then calls handleRemoveImage, which reads that text,
     * so this order keeps the remove controls in step with the rows.
     */
    private fun updateAddressView() {
        if (textAddressHomeObj != null) {
            requireView().findViewById<TextView>(R.id.text_address_home)?.text =
                textAddressHomeObj!!.name
        } else {
            requireView().findViewById<TextView>(R.id.text_address_home)?.text = ""
        }

        if (textAddressWorkObj != null) {
            requireView().findViewById<TextView>(R.id.text_address_work)?.text =
                textAddressWorkObj!!.name
        } else {
            requireView().findViewById<TextView>(R.id.text_address_work)?.text = ""
        }

        if (textAddressSchoolObj != null) {
            requireView().findViewById<TextView>(R.id.text_address_school)?.text =
                textAddressSchoolObj!!.name
        } else {
            requireView().findViewById<TextView>(R.id.text_address_school)?.text = ""
        }

        handleRemoveImage()
    }

    /**
     * Deletion asks the view model only when the typed text exactly matches the saved password,
     * case included. An empty entry or a mismatch opens a second dialog with a close button
     * instead.
     */
    private fun showPasswordAlertDialog() {
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_accounts, null)
        builder.setView(dialogLayout)

        val optionalInfo: TextView = dialogLayout.findViewById(R.id.optional_info)
        optionalInfo.text = getString(R.string.account_deletion_confirmation_description)
        optionalInfo.visibility = View.VISIBLE

        val passWordEdit: EditText = dialogLayout.findViewById(R.id.password_edit)
        builder.setTitle(getString(R.string.confirm_delete_account))
        builder.setPositiveButton(getString(R.string.delete_text)) { _, _ ->
            val passwordText = passWordEdit.text.toString()
            // The saved password is read at tap time, so the check uses the current stored value.
            val password = DataPreference.readData(context, "password")

            if (passwordText.isEmpty()) {
                var builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.password)
                builder.setMessage(getString(R.string.please_enter_password))
                builder.setPositiveButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
            } else if (passwordText == password) {
                // The result comes back through deleteUserResponse, observed in onViewCreated.
                viewModel.deleteUser()
            } else {
                var builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.password)
                builder.setMessage(getString(R.string.invalid_password))
                builder.setPositiveButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    // Delivers the first value set after it is registered to the observer, then detaches itself
    private fun <T> observeOnce(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<T>
    ) {
        // LiveData hands its current value to a new observer at once. When a value is already
        // held, that first delivery is skipped. For example, if templateResponse still holds the
        // previous tap's answer, the first call is ignored and the next value set runs
        // getCustomerId.
        var held = liveData.value != null
        liveData.observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(value: T) {
                if (held) {
                    held = false
                    return
                }
                // The observer is removed right after the first real value, so later values do not
                // run the step again.
                observer.onChanged(value)
                liveData.removeObserver(this)
            }
        })
    }
}

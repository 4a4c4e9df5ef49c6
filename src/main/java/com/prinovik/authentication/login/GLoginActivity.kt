/*
 * Runs the sign-in screen for both credential and guest login, then sends the user onward once
 * authentication and wallet data arrive. Button taps only call view-model methods. The sequence
 * itself is carried by LiveData observers registered in onCreate. The first-auth response leads
 * either to storing a guest token or to the credential login. A SUCCESS login for an Active or
 * Pending account leads to second auth, then to an optional biometric enrolment, then to
 * handleLoginFlow. That method requests wallets, and the wallet-list observer picks home, wallet
 * retrieval, wallet creation or an error alert, using guest and settings-menu flags kept in
 * Utilities statics.
 */
package com.prinovik.authentication.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.morpc.SmsAuthActivity
import com.prinovik.authentication.register.GRegisterActivity
import com.prinovik.authentication.register.OtpVerificationActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.Result
import com.prinovik.biometric.canAuthBiometric
import com.prinovik.biometric.enableBiometricAuth
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.EMOJI_FILTER
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.isInputDataValid
import com.prinovik.utils.isLoginDetailsEmpty
import com.prinovik.utils.showToast
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.viewmodel.WalletsViewModel
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import org.zalvino.iride.R
import org.zalvino.iride.databinding.ActivityGfLoginBinding

class GLoginActivity : MVVMBaseActivity() {

    private lateinit var binding: ActivityGfLoginBinding
    /**
     * All four view models come from the same viewModelFactory and are scoped to this activity, so
     * they and the LiveData values they hold survive recreation of the activity.
     */
    private lateinit var viewModel: LoginViewModel
    private lateinit var walletInstructionViewModel: WalletInstructionViewModel
    private lateinit var walletsViewModel: WalletsViewModel
    private lateinit var passesViewModel: PassesViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        binding = ActivityGfLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        walletInstructionViewModel =
            ViewModelProvider(this, viewModelFactory)[WalletInstructionViewModel::class.java]
        walletsViewModel =
            ViewModelProvider(this, viewModelFactory)[WalletsViewModel::class.java]
        passesViewModel =
            ViewModelProvider(this, viewModelFactory)[PassesViewModel::class.java]

        binding.emailEditText.filters = arrayOf(EMOJI_FILTER)
        binding.passwordEditText.filters = arrayOf(EMOJI_FILTER)

        // The guest button and its "or" label appear only when the anonymous-users preference is
        // true. A missing or false preference hides both.
        if (AppPreferences.readDataBoolean(this, "IS_ENABLE_ANONYMOUS_USERS")) {
            binding.orText.visibility = View.VISIBLE
            binding.continueAsGuestBtn.visibility = View.VISIBLE
        } else {
            binding.orText.visibility = View.GONE
            binding.continueAsGuestBtn.visibility = View.GONE
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // The menu this screen was opened from.
        var selectMenu = intent.getStringExtra("SELECT_MENU")
        if (selectMenu != null) {
            // Values other than the three listed are ignored, and only the settings case changes
            // state. It sets the static flag that handleWalletListResponse later reads to send the
            // user straight home.
            when (selectMenu) {
                "MENU_SETTING" -> {
                    Utilities.isSettingMenuSelect = true
                    Analytics.trackEvent("SettingsLogin")
                }
                "MENU_LOGIN" -> {
                    Analytics.trackEvent("MenuLogin")
                }
                "MENU_PASSES" -> {
                    Analytics.trackEvent("PassesLogin")
                }
            }
        }

        binding.signUpButton.setOnClickListener {
            Utilities.setGuestUser(false)
            // The lambda captures this var, so a screen opened with no SELECT_MENU extra passes
            // "SettingsRegistration" to registration. This replacement happens only when the
            // button is tapped.
            if (selectMenu == null) selectMenu = "SettingsRegistration"
            val intent = Intent(this@GLoginActivity, GRegisterActivity::class.java)
            intent.putExtra("SELECT_MENU", selectMenu)
            startActivity(intent)

        }

        binding.forgotPassword.setOnClickListener {
            Utilities.setGuestUser(false)
            val intent = Intent(this@GLoginActivity, GForgotPasswordActivity::class.java)
            startActivity(intent)

        }

        // The guest flag is cleared here so that goToHomeActivity treats this as a normal user.
        binding.loginBtn.setOnClickListener {
            Utilities.setGuestUser(false)
            // Check for valid input data for login
            viewModel.login()
        }

        binding.continueAsGuestBtn.setOnClickListener {
            val title = resources.getString(R.string.warning)
            val message = resources.getString(R.string.warning_message)
            showWarningDialog(title, message)
        }

        // Null or false values are ignored. Two separate connectivity checks must both pass before
        // the first-auth request is made, and either failure shows the same connectivity dialog.
        viewModel.loginClicked.observe(this, Observer {
            it?.let {
                if (it) {
                    if (Utilities.isOnline(this)) {
                        if (NetworkUtils(application).isConnectedToInternet()) {
                            viewModel.doGetFirstAuth()
                        } else {
                            val title = resources.getString(R.string.generic_error_title)
                            val message = resources.getString(R.string.connectivity_disabled_msg)
                            showAlertDialog(title, message)
                        }
                    } else {
                        val title = resources.getString(R.string.generic_error_title)
                        val message = resources.getString(R.string.connectivity_disabled_msg)
                        showAlertDialog(title, message)
                    }

                }
            }
        })

        viewModel.continueAsGuestClicked.observe(this, Observer {
            it?.let {
                if (it) {// True when clicks on continue as a guest Button.
                    // Marks the session as guest before first auth. goToHomeActivity reads this
                    // flag to skip the wallet-history and product fetch.
                    Utilities.setGuestUser(it)
                    if (Utilities.isOnline(this)) {
                        if (NetworkUtils(application).isConnectedToInternet()) {
                            viewModel.doGetFirstAuth()
                        } else {
                            val title = resources.getString(R.string.generic_error_title)
                            val message = resources.getString(R.string.connectivity_disabled_msg)
                            showAlertDialog(title, message)
                        }
                    } else {
                        val title = resources.getString(R.string.generic_error_title)
                        val message = resources.getString(R.string.connectivity_disabled_msg)
                        showAlertDialog(title, message)
                    }

                }
            }
        })

        // A response already held when this activity is recreated was handled before, so it is skipped.
        val heldFirstAuthResponse = viewModel.mutableLiveDataFirstAuthResponse.value
        viewModel.mutableLiveDataFirstAuthResponse.observe(this, Observer { response ->
            if (heldFirstAuthResponse != null && response === heldFirstAuthResponse) return@Observer
            // The guest path is taken only when continueAsGuestClicked holds exactly true. Null or
            // false sends the flow to the credential checks in loginUser.
            if (viewModel.continueAsGuestClicked.value == true) {
                guestUser(response)
            } else {
                loginUser(viewModel)
            }
        })

        viewModel.mutableLiveDataSecondAuthResponse.observe(this, Observer { response ->
            // Biometric setup is skipped when it was already configured for the same user.
            val isBioAuthSetForSameUser =
                DataPreference.getPreference(this).contains("ENABLE_DISABLE_BIO_AUTH")
                        && DataPreference.readData(this, "previous_user_id") ==
                        DataPreference.readData(this, "user_id")
            val canAuth = canAuthBiometric(this)
            // The biometric prompt is shown only if the device can authenticate, the setup is not
            // already recorded for the same user, and the API level is at least 23. Every other
            // case goes directly to handleLoginFlow. handleAuthResult also ends in
            // handleLoginFlow, so the flow continues whichever way the prompt ends.
            if (canAuth && !isBioAuthSetForSameUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BiometricPromptUtils.showBiometricPromptForEncryption(
                        this,
                        ::handleAuthResult, false
                    )
                } else {
                    handleLoginFlow()
                }

            } else {
                handleLoginFlow()
            }
        })

        viewModel.mutableLiveData.observe(this, Observer { response ->
            if (response!!.status == "SUCCESS") {
                val json = Gson().toJson(response)
                MyLog.d("GLoginActivity", json)
                // Active and Pending accounts both continue to second auth. Any other account
                // status shows an error and removes the stored DataPreference data, so the next
                // attempt starts without them.
                if ("Active" == response.result.status || "Pending" == response.result.status) {
                    callSecondAuth(viewModel)
                    authViewModel.getAppConfig()
                } else {
                    val title = resources.getString(R.string.generic_error_title)
                    val message = getString(R.string.user_status_error_message)
                    showAlertDialog(title, message)
                    DataPreference.removePreferenceData(this@GLoginActivity)
                }
            }
        })

        // Any emission counts as done. The progress dialog is closed and navigation to home begins
        // without looking at the response.
        walletInstructionViewModel.assignWalletResponse.observe(this, Observer {
            dismissProgressDialog()
            goToHomeActivity()
        })

        // The wallet-list response content is not read here. handleWalletListResponse decides the
        // next screen from MVVMUtilities and stored state instead.
        walletInstructionViewModel.walletResponse.observe(this, Observer {
            handleWalletListResponse()
        })

        // Error and Loader observations
        viewModel.loader.observe(this, Observer {
            it?.let {
                if (it) showProgressDialog() else dismissProgressDialog()
            }
        })

        viewModel.error.observe(this, Observer {
            it?.let {
                showAlertDialog(getString(R.string.login_error_title), it)
            }
        })
    }


    /**
     * Checks run in a fixed order: empty fields first, then input format, then connectivity.
     * doLogin is called only when all three pass, and each failure shows its own dialog.
     */
    private fun loginUser(viewModel: LoginViewModel) {
        if (isLoginDetailsEmpty(
                binding.emailEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        ) {
            val title = resources.getString(R.string.alert_error)
            val message = resources.getString(R.string.all_fields_required)
            showAlertDialog(title, message)
        } else if (!isInputDataValid(
                binding.emailEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        ) {
            val title = resources.getString(R.string.alert_error)
            val message = resources.getString(R.string.email_not_valid)
            showAlertDialog(title, message)
        } else {
            val isOnline: Boolean = NetworkUtils(application).isConnectedToInternet()
            val deviceId = Utilities.getDeviceId(application)
            if (isOnline) {
                // The device id is sent along with the trimmed-free text of both fields, exactly
                // as typed apart from the emoji filter applied in onCreate.
                val loginObject = LoginObject(
                    binding.emailEditText.text.toString(),
                    binding.passwordEditText.text.toString(), deviceId
                )
                viewModel.doLogin(loginObject)
            } else {
                val title = resources.getString(R.string.generic_error_title)
                val message = resources.getString(R.string.connectivity_disabled_msg)
                showAlertDialog(title, message)
            }
        }
    }


    private fun guestUser(authResponse: FirstAuthResponse) {
        DataPreference.writeData(
            this@GLoginActivity,
            "access_token",
            authResponse.access_token
        )
        // The expiry is stored as an absolute time in milliseconds, as a string. For example,
        // expires_in of 3600 stored at time T becomes T + 3,600,000.
        DataPreference.writeData(
            this@GLoginActivity, "session_auth_time",
            "" + (System.currentTimeMillis() + authResponse.expires_in * 1000)
        )
        // No credential login or wallet lookup happens for guests. The guest flag set earlier
        // makes goToHomeActivity open home directly.
        goToHomeActivity()
    }

    private fun callSecondAuth(viewModel: LoginViewModel) {
        val isOnline: Boolean = NetworkUtils(application).isConnectedToInternet()
        if (isOnline) {
            // Second auth uses the email, password and user id already saved in DataPreference,
            // not the current text of the input fields.
            viewModel.doGetSecondAuth(
                DataPreference.readData(this, "email"),
                DataPreference.readData(this, "password"),
                DataPreference.readData(this, "user_id")
            )
        } else {
            val title = resources.getString(R.string.generic_error_title)
            val message = resources.getString(R.string.connectivity_disabled_msg)
            showAlertDialog(title, message)
        }
    }

    private fun handleAuthResult(result: Result) {

        try {
            // A Success result without a cipher changes nothing. Failure only shows a toast and
            // leaves the biometric setting as it was. Error shows a toast and turns biometric
            // login off.
            when (result) {
                is Result.Success -> {
                    val cipher = result.authResult.cryptoObject?.cipher
                    if (cipher != null) {
                        MyLog.d("AUTH", "succeed ")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val password = DataPreference.readData(this, "password")
                            // The saved password is encrypted with the cipher unlocked by the
                            // biometric prompt. The ciphertext wrapper is kept in the private
                            // "biometric_login_pref" file under "password", and only after that is
                            // biometric login turned on.
                            val encryptedData = CryptographyManager().encryptData(password, cipher)
                            CryptographyManager().persistCipherTextWrapperToSharedPrefs(
                                encryptedData,
                                this, "biometric_login_pref", Context.MODE_PRIVATE, "password"
                            )
                        }
                        enableBiometricAuth(this, true)
                    }
                }
                is Result.Failure -> {
                    MyLog.d("AUTH", "Failure " + result.message)
                    showToast(this, result.message.toString())
                }
                is Result.Error -> {
                    MyLog.d("AUTH", "Error " + result.errorCode + "-> " + result.error)
                    showToast(this, result.error.toString())
                    enableBiometricAuth(this, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(this, e.message.toString())
        } finally {
            // Runs after every outcome, including an exception thrown above, so enrolment never
            // blocks login.
            handleLoginFlow()
        }
    }

    private fun handleLoginFlow() {

        val userAccount = Utilities.getUserAccount(this)
        // An additional-auth requirement takes priority over everything else. The SMS auth screen
        // opens and this activity finishes.
        if (DataPreference.readDataBoolean(
                this,
                "NEED_ADDITIONAL_AUTH"
            )
        ) {
            startActivity(Intent(this, SmsAuthActivity::class.java))
            finish()
        } else if (!userAccount?.needSmsVerification!! && !userAccount.needEMailVerification
        ) {
            // retrieve and get all wallet
            walletInstructionViewModel.retrieveWallet(
                DataPreference.readData(
                    this,
                    "email"
                )
            )
            walletsViewModel.getAllWallets(DataPreference.readData(this, "email"))
        } else {
            val nextIntent = Intent(this, OtpVerificationActivity::class.java)
            nextIntent.putExtra("create_type", "1")
            startActivity(nextIntent)
        }
    }


    private fun handleWalletListResponse() {

        // If isSettingMenuSelect is true then it is called from setting screen.
        if (Utilities.isSettingMenuSelect) {
            goToHomeActivity()
        } else {
            // Wallet is already assigned and matched wallet is available.
            if (MVVMUtilities.isMatchedWalletAvailable(this)) {
                goToHomeActivity()
            } else if (MVVMUtilities.getRetrievableWalletList().isNotEmpty()) { // Retrievable wallets available
                startActivity(Intent(this, RetrieveWalletListActivity::class.java))
            } else if (MVVMUtilities.canCreateWallets(this)) {
                navigateToCreateWalletScreen()

            } else { // If wallets can't be created then an error alert is shown.
                showWalletCreationErrorAlert()
            }
        }
    }

    private fun showWalletCreationErrorAlert() {
        // Fetch the error message from help text response
        val helpTextResponse = helpTextResponse
        // The help-text entry is preferred. When it is missing or empty, the fixed string resource
        // is shown instead. The dialog cannot be cancelled, so the user must press close.
        val errorMessage = helpTextResponse?.getHelpTextName("error_retrieve_wallet")

        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(
                if (errorMessage.isNullOrEmpty()) getString(R.string.assigned_to_other_device_message) else errorMessage
            )
            .setPositiveButton(resources.getString(R.string.close)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun goToHomeActivity() {
        val intent = Intent(this@GLoginActivity, GFHomeActivity::class.java)
        // CLEAR_TOP means an existing home instance in the task is reused, and the activities
        // above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Wallet history and products are loaded before home only for a non-guest user with an
        // assigned wallet. The walletId check ignores case. Guests and users without a wallet go
        // home at once.
        if (!DataPreference.readData(this, "walletId").equals("No_Data_Assigned", true)
            && !Utilities.isGuestUser()
        ) {
            MVVMUtilities.afterNumber = 0
            // LiveData delivers its current value to a new observer straight away. The values held
            // before the requests are saved here so that stale values are ignored and only fresh
            // responses count.
            val previousHistory = passesViewModel.historyResponse.value
            var productsRequested = false
            var previousProducts: Any? = null
            // Observers left from an earlier call are removed first, so repeated calls do not
            // stack duplicate handlers on the same LiveData.
            passesViewModel.historyResponse.removeObservers(this)
            walletInstructionViewModel.productResponse.removeObservers(this)
            passesViewModel.getWalletActivities()
            passesViewModel.historyResponse.observe(this, Observer {
                it?.let {
                    // The history observer removes itself after the first fresh value, then
                    // requests products for the stored wallet. It also sets productsRequested,
                    // which lets the product observer act.
                    if (it !== previousHistory) {
                        passesViewModel.historyResponse.removeObservers(this)
                        previousProducts = walletInstructionViewModel.productResponse.value
                        productsRequested = true
                        walletInstructionViewModel.getProducts(DataPreference.readData(this, "walletId"))
                    }
                }
            })
            walletInstructionViewModel.productResponse.observe(this, Observer {
                // Both conditions are needed. A product value arriving before the history step, or
                // the stale value held earlier, does not start the home screen.
                if (productsRequested && it !== previousProducts) {
                    walletInstructionViewModel.productResponse.removeObservers(this)
                    startActivity(intent)
                    finish()
                }
            })

        } else {
            startActivity(intent)
            finish()
        }
    }

    private fun navigateToCreateWalletScreen() {
        val intent = Intent(this@GLoginActivity, WalletInstructionsActivity::class.java)
        // Uses the same create_type "1" as the OTP path. This activity finishes, so back does not
        // return to login.
        intent.putExtra("create_type", "1")
        startActivity(intent)
        finish()
    }

    private fun showWarningDialog(title: String, message: String) {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.continue_text)) { dialog, _ ->
                dialog.dismiss()
                // Only the continue button starts the guest flow, and cancel just closes the
                // dialog.
                viewModel.continueAsGuest()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        alertDialog.show()
    }
}

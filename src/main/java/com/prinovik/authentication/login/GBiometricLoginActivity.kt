/*
 * Runs biometric sign-in for the account whose email and name were saved on the device, and also
 * offers guest and sign-up entry points. A tap on the login button leads to connectivity checks
 * and a first-auth request. Its response opens a biometric prompt whose unlocked cipher decrypts
 * the stored password, and that password is sent to doLogin. A successful login with an allowed
 * account status triggers second auth. The second-auth response enables biometrics and routes to
 * SMS, OTP or wallet retrieval, and the wallet checks then pick the home, wallet-list,
 * create-wallet or error path. The guest flag in Utilities, the settings-menu flag and the
 * failed-attempt counter held by the ViewModel decide which of these branches run.
 */
package com.prinovik.authentication.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.morpc.SmsAuthActivity
import com.prinovik.authentication.register.GRegisterActivity
import com.prinovik.authentication.register.OtpVerificationActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.CipherTextWrapper
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.Result
import com.prinovik.biometric.enableBiometricAuth
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.BiometricLoginPreference
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.isInputDataValid
import com.prinovik.utils.isLoginDetailsEmpty
import com.prinovik.utils.showToast
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics
import javax.crypto.Cipher
import org.zalvino.iride.R
import org.zalvino.iride.databinding.ActivityGfLogin2Binding

class GBiometricLoginActivity : MVVMBaseActivity() {

    private lateinit var binding: ActivityGfLogin2Binding
    private lateinit var viewModel: LoginViewModel
    private lateinit var walletInstructionViewModel: WalletInstructionViewModel
    private lateinit var passesViewModel: PassesViewModel

    /**
     * Reads the encrypted password wrapper saved under "password" in the private
     * "biometric_login_pref" file; callers treat null as no stored credential. Each call builds a
     * new CryptographyManager and reads again, so promptBiometricAuth and loginUser each fetch it
     * on their own.
     */
    private fun getEncryptedPassword(): CipherTextWrapper? {
        val cryptographyManager = CryptographyManager()
        return cryptographyManager.getCiphertextWrapperFromSharedPrefs(
            this,
            "biometric_login_pref",
            Context.MODE_PRIVATE,
            "password"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState)

        overridePendingTransition(
            R.anim.enter_from_right,
            R.anim.exit_to_left
        );

        binding = ActivityGfLogin2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        val context : Context = this

        viewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        walletInstructionViewModel =
            ViewModelProvider(this, viewModelFactory)[WalletInstructionViewModel::class.java]
        passesViewModel = ViewModelProvider(this, viewModelFactory)[PassesViewModel::class.java]

        // The guest option and its "or" label are shown only when IS_ENABLE_ANONYMOUS_USERS is
        // true.
        val anonymousEnabled =
            AppPreferences.readDataBoolean(context, "IS_ENABLE_ANONYMOUS_USERS")

        if (anonymousEnabled) {
            binding.orText.visibility = View.VISIBLE
            binding.continueAsGuestBtn.visibility = View.VISIBLE
        } else {
            binding.orText.visibility = View.GONE
            binding.continueAsGuestBtn.visibility = View.GONE
        }

        // The same stored email is later read again in loginUser and used as the login identity,
        // so what is shown here is the account being signed into.
        val emailAddress = BiometricLoginPreference.readStringData(
            context,
            "email_address"
        )

        val customerName = BiometricLoginPreference.readStringData(
            context,
            "full_name"
        )

        binding.customerEmailAddress.setText(emailAddress)
        binding.customerFullName.setText(customerName)

        binding.backButton.setOnClickListener { this.onBackPressed() }

        // With no extra the source defaults to "LoginIntoAnotherAccount", which matches no
        // analytics branch below and is forwarded unchanged to the other screens.
        var selectMenu = intent?.getStringExtra("SELECT_MENU")
        if (selectMenu == null) {
            selectMenu = "LoginIntoAnotherAccount"
        }

        // Only MENU_SETTING sets the global settings flag, which handleWalletListResponse later
        // uses to go straight home instead of checking wallets.
        when (selectMenu) {
            "MENU_SETTING" -> {
                Utilities.isSettingMenuSelect = true
                Analytics.trackEvent("SettingsLogin")
            }
            "MENU_LOGIN" -> Analytics.trackEvent("MenuLogin")
            "MENU_PASSES" -> Analytics.trackEvent("PassesLogin")
        }

        binding.signUpButton.setOnClickListener {
            Utilities.setGuestUser(false)
            if (selectMenu == null) {
                selectMenu = "SettingsRegistration"
            }
            val intent = Intent(this, GRegisterActivity::class.java)
            intent.putExtra("SELECT_MENU", selectMenu)
            startActivity(intent)
        }

        // The connectivity checks and the first-auth request run in the loginClicked observer, not
        // here.
        binding.authAndLogin.setOnClickListener {
            Utilities.setGuestUser(false)
            viewModel.login()
        }

        binding.loginIntoAnotherAccountBtn.setOnClickListener {
            val intent = Intent(this, GLoginActivity::class.java)
            intent.putExtra("SELECT_MENU", selectMenu)
            startActivity(intent)
        }

        // Guest mode starts only after the user confirms this warning; the dialog's positive
        // button calls continueAsGuest.
        binding.continueAsGuestBtn.setOnClickListener {
            val title = resources.getString(R.string.warning)
            val message = resources.getString(R.string.warning_message)
            showWarningDialog(title, message)
        }

        // Both checks must pass; failing either shows the same connectivity alert and sends no
        // request. The first-auth result arrives through mutableLiveDataFirstAuthResponse.
        viewModel.loginClicked.observe(this) { isLoginClicked ->
            if (isLoginClicked == true) {
                // User clicked the login button
                if (Utilities.isOnline(this)) {
                    if (NetworkUtils(application).isConnectedToInternet()) {
                        viewModel.doGetFirstAuth()
                    } else {
                        showAlertDialog(
                            resources.getString(R.string.generic_error_title),
                            resources.getString(R.string.connectivity_disabled_msg)
                        )
                    }
                } else {
                    showAlertDialog(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.connectivity_disabled_msg)
                    )
                }
            }
        }

        viewModel.continueAsGuestClicked.observe(this) { isContinueAsGuest ->
            if (isContinueAsGuest == true) {
                // The guest flag is set before the request, so goToHomeActivity later skips the
                // wallet history and product fetch for this user.
                Utilities.setGuestUser(isContinueAsGuest)
                // User clicked the continue button
                if (Utilities.isOnline(this)) {
                    if (NetworkUtils(application).isConnectedToInternet()) {
                        viewModel.doGetFirstAuth()
                    } else {
                        showAlertDialog(
                            resources.getString(R.string.generic_error_title),
                            resources.getString(R.string.connectivity_disabled_msg)
                        )
                    }
                } else {
                    showAlertDialog(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.connectivity_disabled_msg)
                    )
                }
            }
        }

        // Observe ViewModel state changes
        // A response already held when this activity is recreated was handled before, so it is skipped.
        val heldFirstAuthResponse = viewModel.mutableLiveDataFirstAuthResponse.value
        viewModel.mutableLiveDataFirstAuthResponse.observe(this) { authResponse ->
            if (heldFirstAuthResponse != null && authResponse === heldFirstAuthResponse) return@observe
            // The branch depends on continueAsGuestClicked at the time the response arrives: true
            // stores the guest token and goes home, anything else opens the biometric prompt.
            if (viewModel.continueAsGuestClicked.value == true){
                guestUser(authResponse)
            } else
                promptBiometricAuth()
        }



        // Biometric login is marked enabled only once second auth has responded, then the
        // post-login routing starts.
        viewModel.mutableLiveDataSecondAuthResponse.observe(this) {
            enableBiometricAuth(this, true)
            handleLoginFlow()
        }

        // Only responses with status "SUCCESS" are acted on here; other statuses get no handling
        // in this observer.
        viewModel.mutableLiveData.observe(this) { response: LoginResponse ->
            if (response.status == "SUCCESS") {
                val jsonInString = Gson().toJson(response)
                MyLog.d("GLoginActivity2", jsonInString)

                // An account status other than "Active" or "Pending", for example "Suspended",
                // shows an error and wipes the stored preference data instead of continuing to
                // second auth.
                if(!(response.result.status.equals("Active")
                || response.result.status.equals("Pending")))
                {
                    showAlertDialog(
                        getResources().getString(R.string.generic_error_title),
                        getString(R.string.user_status_error_message)
                    )
                    DataPreference.removePreferenceData(this)
                } else {
                    callSecondAuth(viewModel)
                    authViewModel.getAppConfig()
                }
            }
        }

        // The assign-wallet response body is not inspected; any emission closes the progress
        // dialog and goes home.
        walletInstructionViewModel.assignWalletResponse.observe(this) { response: AssignWalletResponse ->
            dismissProgressDialog()
            goToHomeActivity()
        }
        // The wallet response itself is not read; handleWalletListResponse decides from state
        // exposed by MVVMUtilities.
        walletInstructionViewModel.walletResponse.observe(this) { response: RetrieveWalletIdResponse ->
            handleWalletListResponse()
        }
        //Common Methods -------------------------------------------------------
        viewModel.loader.observe(this) {
            when (it) {
                true -> showProgressDialog()
                false -> dismissProgressDialog()
            }
        }

        // A null error emission is skipped, so only real messages open the alert.
        viewModel.error.observe(this) {
            if (it != null) {
                showAlertDialog(getString(R.string.login_error_title), it)
            }
        }
    }

    /**
     * The checks run in a fixed order: the additional-auth flag wins and finishes this screen,
     * then pending SMS or email verification opens OTP while this screen stays, and only otherwise
     * is the wallet fetched by stored email. The second check needs a non-null account with a
     * non-null needSmsVerification, since the !! throws otherwise.
     */
    private fun handleLoginFlow() {

        val appContext : Context = this
        val userAccount = Utilities.getUserAccount(this)
        if (DataPreference.readDataBoolean(appContext, "NEED_ADDITIONAL_AUTH")) {
            val intent = Intent(appContext, SmsAuthActivity::class.java)
            startActivity(intent)
            this.finish()
        } else if (userAccount?.needSmsVerification!! || userAccount.needEMailVerification) {
            val intent = Intent(appContext, OtpVerificationActivity::class.java)
            intent.putExtra("create_type", "1")
            startActivity(intent)
        } else {

            walletInstructionViewModel.retrieveWallet(
                DataPreference.readData(appContext, "email")
            )

        }
    }

    private fun promptBiometricAuth() {
        // Without a stored ciphertext there is nothing to decrypt, so a generic error is shown and
        // no prompt opens.
        if (getEncryptedPassword() == null ) {
            showAlertDialog("Error", "Something went wrong")
            return
        }

        // Show the biometric prompt for decryption
        BiometricPromptUtils.showBiometricPromptForDecryption(
            this,
            getEncryptedPassword()!!,
            getString(R.string.authenticate_to_login_automatically),
            ""
        ) { result ->
            when (result) {
                is Result.Success -> {
                    // The prompt returns the cipher it unlocked; if the crypto object or cipher is
                    // null, nothing further happens.
                    val cipher = result.authResult.cryptoObject?.cipher
                    cipher?.let { loginUser(viewModel, it) }
                }
                is Result.Failure -> {
                    result.message?.let { showToast(this, it) }
                    // The counter lives in the ViewModel, so it survives activity recreation. The
                    // first failure takes it to 1 and only shows a toast. The second takes it to
                    // 2, which cancels the prompt, clears all biometric preferences, closes this
                    // screen and opens the password login.
                    viewModel.biometricFailedAttemptCount++
                    if (viewModel.biometricFailedAttemptCount >= 2) {
                        BiometricPromptUtils.cancelBiometricPrompt()
                        BiometricLoginPreference.clearAll(this)
                        showToast(this, this.getString(R.string.too_many_failed_attempts_biometric))
                        finish()
                        val intent = Intent(this, GLoginActivity::class.java).apply {
                            putExtra("SELECT_MENU", "LoginIntoAnotherAccount")
                        }
                        startActivity(intent)
                    }
                }
                is Result.Error -> {
                    // Prompt errors are ignored here
                }
            }
        }
    }

    /**
     * Validation runs in order: empty fields, then email format, then connectivity. Each failure
     * shows its own alert and stops before any request, and a valid login reaches mutableLiveData.
     */
    private fun loginUser(viewModel: LoginViewModel, cipher: Cipher) {
        // Only the encrypted password is stored on the device; it is decrypted
        // with the cipher unlocked by the biometric prompt.
        val cryptographyManager = CryptographyManager()
        val clearText =
            cryptographyManager.decryptData(getEncryptedPassword()!!.ciphertext, cipher)
        // The saved email must exist here; the !! throws if it was cleared.
        val clearEmailText =
            BiometricLoginPreference.readStringData(
                this,
                "email_address"
            )!!
        if (isLoginDetailsEmpty(clearEmailText, clearText)) {
            this.showAlertDialog(
                resources.getString(R.string.alert_error),
                resources.getString(R.string.all_fields_required)
            )
            return
        }
        if (!isInputDataValid(clearEmailText, clearText)) {
            this.showAlertDialog(
                resources.getString(R.string.alert_error),
                resources.getString(R.string.email_not_valid)
            )
            return
        }

        if (NetworkUtils(application).isConnectedToInternet()) {
            // The device id goes with the credentials in the login request.
            viewModel.doLogin(LoginObject(clearEmailText, clearText, Utilities.getDeviceId(application)))
        } else {
            this.showAlertDialog(
                resources.getString(R.string.generic_error_title),
                resources.getString(R.string.connectivity_disabled_msg)
            )
            return
        }
    }

    /**
     * Guest mode stores the first-auth token and its expiry as epoch milliseconds, treating
     * expires_in as seconds. For example, expires_in 3600 at time T gives T + 3,600,000.
     */
    private fun guestUser(authResponse: FirstAuthResponse) {

        DataPreference.writeData(this, "access_token", authResponse.access_token)
        DataPreference.writeData(
            this, "session_auth_time",
            "" + (System.currentTimeMillis() + authResponse.expires_in * 1000)
        )
        goToHomeActivity()
    }

    /**
     * Second auth uses the email, password and user_id held in DataPreference, not the values
     * decrypted in loginUser. Offline, no request is sent and routing stops at the alert.
     */
    private fun callSecondAuth(viewModel: LoginViewModel) {
        if (NetworkUtils(application).isConnectedToInternet()) {
            viewModel.doGetSecondAuth(
                DataPreference.readData(this, "email"),
                DataPreference.readData(this, "password"),
                DataPreference.readData(this, "user_id")
            )

        } else {
            showAlertDialog(
                resources.getString(R.string.generic_error_title),
                resources.getString(R.string.connectivity_disabled_msg)
            )
        }
    }

    /**
     * The order sets priority: a settings-menu entry or a matched wallet goes home. A non-empty
     * retrievable list opens the wallet list without finishing this screen. Otherwise wallet
     * creation is offered if allowed, and the error alert is shown last.
     */
    private fun handleWalletListResponse() {
        if (Utilities.isSettingMenuSelect) {
            goToHomeActivity()
        } else if (MVVMUtilities.isMatchedWalletAvailable(this)) {
            goToHomeActivity()
        } else if (MVVMUtilities.getRetrievableWalletList().isNotEmpty()) {
            startActivity(Intent(this, RetrieveWalletListActivity::class.java))
        } else if (MVVMUtilities.canCreateWallets(this)) {
            navigateToCreateWalletScreen()
        } else {
            showWalletCreationErrorAlert()
        }
    }

    private fun showWalletCreationErrorAlert() {
        // Server help text for "error_retrieve_wallet" is preferred; a null or empty value falls
        // back to the local string.
        var errorMessage = helpTextResponse?.getHelpTextName("error_retrieve_wallet")
        if (errorMessage.isNullOrEmpty()) {
            errorMessage =
                getString(R.string.assigned_to_other_device_message)
        }
        // The alert cannot be cancelled, and Close only dismisses it, so the user stays on this
        // screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(errorMessage)
            .setPositiveButton(getResources().getString(R.string.close)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun goToHomeActivity() {
        val appContext: Context = this
        val intent = Intent(this, GFHomeActivity::class.java)
        // CLEAR_TOP reuses an existing home activity in the back stack and removes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Read the walletId from DataPreference just once
        val isWalletAssigned = !DataPreference.readData(this, "walletId")
            .equals("No_Data_Assigned", ignoreCase = true)

        // Check whether the user is a guest
        val isGuestUser = Utilities.isGuestUser()

        // If wallet is assigned and is not a guest user, proceed with the history response check
        if (isWalletAssigned && !isGuestUser) {

            MVVMUtilities.afterNumber = 0
            // Snapshots taken before the requests let the observers ignore values already held, so
            // only fresh responses count; identity, not content, is compared.
            val previousHistory = passesViewModel.historyResponse.value
            var productsRequested = false
            var previousProducts: Any? = null
            // Old observers are removed first so repeated calls do not stack several listeners
            // that would each start home.
            passesViewModel.historyResponse.removeObservers(this)
            walletInstructionViewModel.productResponse.removeObservers(this)
            passesViewModel.getWalletActivities()

            // Observe history response LiveData
            passesViewModel.historyResponse.observe(this) { historyResponse ->
                if (historyResponse != null && historyResponse !== previousHistory) {
                    // The history observer detaches after its first fresh value and only then
                    // requests products, so the two fetches run one after the other.
                    passesViewModel.historyResponse.removeObservers(this)
                    previousProducts = walletInstructionViewModel.productResponse.value
                    productsRequested = true
                    // Proceed to fetch product details
                    walletInstructionViewModel.getProducts(DataPreference.readData(appContext, "walletId"))
                }
            }

            // Observe product response LiveData
            walletInstructionViewModel.productResponse.observe(this) {
                // This fires on the product response to this request, whatever its content.
                if (productsRequested && it !== previousProducts) {
                    // productsRequested keeps a product value that arrives before the history step
                    // from starting home early.
                    walletInstructionViewModel.productResponse.removeObservers(this)
                    startActivity(intent)
                    finish()
                }
            }

        } else {
            // No wallet assigned or guest user, start home activity directly
            startActivity(intent)
            finish()
        }
    }

    /**
     * Opens wallet creation with create_type "1", the same value the OTP path sends, and closes
     * this screen.
     */
    private fun navigateToCreateWalletScreen() {
        val intent = Intent(this, WalletInstructionsActivity::class.java)
        intent.putExtra("create_type", "1")
        startActivity(intent)
        finish()
    }

    private fun showWarningDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getResources().getString(R.string.continue_text)) { dialog, _ ->
                dialog.dismiss()
                // This is the only place guest mode is started from this screen, which in turn
                // drives the continueAsGuestClicked observer.
                viewModel.continueAsGuest()
            }
            .setNegativeButton(getResources().getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }
}

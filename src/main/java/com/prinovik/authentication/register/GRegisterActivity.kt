/*
 * Runs a registration screen that checks the typed name, email, password and mobile number, then
 * chains view-model calls whose results come back through the LiveData observers registered in
 * onCreate. A valid form starts a first auth call. Its response stores the email and password in
 * DataPreference and sends the register request. A successful registration goes on to OTP
 * verification, to a login followed by a user update, or to a second auth call whose response may
 * show a biometric prompt that encrypts the stored password. The final screen (SMS auth, OTP, home
 * or wallet) is picked by handleRegistrationFlow or moveToCreateWallet from the verification
 * settings and stored flags.
 */
package com.prinovik.authentication.register

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.model.RegisterObject
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.authentication.morpc.SmsAuthActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.biometric.BiometricPromptUtils
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.Result
import com.prinovik.biometric.canAuthBiometric
import com.prinovik.biometric.enableBiometricAuth
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DataPreference
import com.prinovik.utils.EMOJI_FILTER
import com.prinovik.utils.MyLog
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.Utilities
import com.prinovik.utils.isAllFieldsAreEmpty
import com.prinovik.utils.isInputDataValid
import com.prinovik.utils.isValidMobile
import com.prinovik.utils.showToast
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.google.android.material.textfield.TextInputLayout
import com.microsoft.appcenter.analytics.Analytics
import org.zalvino.iride.R
import java.util.Locale

/**
 * Holds no copy of the form besides mobileNumber. Each handler reads the EditText views again, so
 * every request carries whatever the fields contain at the moment that response or click is
 * handled.
 */
class GRegisterActivity : MVVMBaseActivity() {

    /**
     * Digits rejected by numberInputFilter, which is applied to the first and last name fields.
     */
    private val blockCharacterSet = "1234567890"
    private lateinit var viewModel: LoginViewModel
    /**
     * Set only inside registerUser and passed into the RegisterObject there. It is null when SMS
     * verification is off, unless phone-number-primary mode supplies a typed number.
     */
    private var mobileNumber: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView. Otherwise Android throws when it is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gf_register)
        // The view model comes from the inherited viewModelFactory and is scoped to this activity.
        // It survives recreation, which is why held LiveData values can be delivered again to new
        // observers.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(LoginViewModel::class.java)

        // The extra only changes the analytics event name. MENU_SETTING also raises the shared
        // Utilities.isSettingMenuSelect flag, which handleRegistrationFlow later reads to decide
        // whether to go straight to the home screen.
        val menuSelect = intent.getStringExtra("SELECT_MENU")
        menuSelect?.let {
            when (it) {
                "MENU_SETTING" -> {
                    Utilities.isSettingMenuSelect = true
                    Analytics.trackEvent("SettingsRegistration")
                }
                "MENU_LOGIN" -> {
                    Analytics.trackEvent("SettingsRegistration")
                }
                "MENU_PASSES" -> {
                    Analytics.trackEvent("PassesRegistration")
                }
            }

        }

        if (Utilities.isSMSVerificationEnabled(this)) {
            findViewById<TextInputLayout>(R.id.mobile_input_layout).visibility = View.VISIBLE
        } else {
            findViewById<TextInputLayout>(R.id.mobile_input_layout).visibility = View.GONE
        }

        // check phone number primary
        if (Utilities.isPhoneNumberPrimary(this)) {
            findViewById<TextInputLayout>(R.id.mobile_input_layout).visibility = View.VISIBLE
            if (Utilities.isSMSVerificationEnabled(this)) {
                findViewById<TextInputLayout>(R.id.mobile_input_layout).hint =
                    resources.getString(R.string.phone)
            } else {
                findViewById<TextInputLayout>(R.id.mobile_input_layout).hint =
                    resources.getString(R.string.phone) + "(Optional)"
            }
        }
        findViewById<EditText>(R.id.r_email_edittext).filters = arrayOf(
            EMOJI_FILTER
        )
        findViewById<EditText>(R.id.r_password_edittext).filters = arrayOf(
            EMOJI_FILTER
        )
        findViewById<EditText>(R.id.r_cpassword_edittext).filters = arrayOf(
            EMOJI_FILTER
        )
        // Name fields get both filters: emojis are stripped, and any inserted text containing a
        // digit is dropped.
        findViewById<EditText>(R.id.first_edittext).filters = arrayOf(
            EMOJI_FILTER,
            numberInputFilter
        )
        findViewById<EditText>(R.id.last_edittext).filters = arrayOf(
            EMOJI_FILTER,
            numberInputFilter
        )
        findViewById<EditText>(R.id.mobile_edittext).filters = arrayOf(
            EMOJI_FILTER
        )
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }

        val rEmail = findViewById<EditText>(R.id.r_email_edittext)
        AdaSupportHelper.expandTouchArea(rEmail)
        val pass = findViewById<EditText>(R.id.r_password_edittext)
        AdaSupportHelper.expandTouchArea(pass)
        val cPass = findViewById<EditText>(R.id.r_cpassword_edittext)
        AdaSupportHelper.expandTouchArea(cPass)
        val firstEt = findViewById<EditText>(R.id.first_edittext)
        AdaSupportHelper.expandTouchArea(firstEt)
        val lastEt = findViewById<EditText>(R.id.last_edittext)
        AdaSupportHelper.expandTouchArea(lastEt)
        val loginLayout = findViewById<LinearLayout>(R.id.loginLayout)
        AdaSupportHelper.expandTouchArea(loginLayout)
        val mobileEt = findViewById<EditText>(R.id.mobile_edittext)
        AdaSupportHelper.expandTouchArea(mobileEt)
        findViewById<Button>(R.id.register_btn).setOnClickListener {
            viewModel.register()
        }

        findViewById<LinearLayout>(R.id.loginLayout).setOnClickListener {
            gotoLogin()
        }

        // it==true also covers a null value, so only an explicit true runs the validation chain.
        // The checks run in order (connectivity, all fields empty, email/password validity, both
        // passwords present and equal, mobile rules), and only the first failure is reported in an
        // alert.
        viewModel.registerClicked.observe(this, {
            if (it==true) {
                if (Utilities.isOnline(this)) {
                    if (!isAllFieldsAreEmpty(
                            findViewById<EditText>(R.id.r_email_edittext).text.toString(),
                            findViewById<EditText>(R.id.r_password_edittext).text.toString(),
                            findViewById<EditText>(R.id.r_cpassword_edittext).text.toString(),
                            findViewById<EditText>(R.id.first_edittext).text.toString(),
                            findViewById<EditText>(R.id.last_edittext).text.toString()
                        )
                    ) {
                        if (isInputDataValid(
                                findViewById<EditText>(R.id.r_email_edittext).text.toString(),
                                findViewById<EditText>(R.id.r_password_edittext).text.toString()
                            )
                        ) {
                            // An empty password or confirmation is reported as a mismatch rather
                            // than as a missing field.
                            if (findViewById<EditText>(R.id.r_password_edittext).text.toString().length > 0
                                && findViewById<EditText>(R.id.r_cpassword_edittext).text.toString().length > 0
                            ) {
                                if (findViewById<EditText>(R.id.r_password_edittext).text.toString()
                                        .equals(
                                            findViewById<EditText>(R.id.r_cpassword_edittext).text.toString()
                                        )
                                ) {
                                    // SMS verification enabled
                                    if (Utilities.isSMSVerificationEnabled(this)) {
                                        if (isValidMobile(
                                                findViewById<EditText>(R.id.mobile_edittext).text.toString()
                                            )
                                        ) {
                                            viewModel.doGetFirstAuth()
                                        } else {
                                            showAlertDialog(
                                                resources.getString(R.string.alert_error),
                                                resources.getString(R.string.mobile_not_valid)
                                            )
                                        }
                                    } else {
                                        // Reached only when SMS verification is off. In
                                        // phone-primary mode an empty mobile field still allows
                                        // registration. A typed number must pass isValidMobile in
                                        // doRegistrationWithPhoneNumber before the first auth
                                        // call.
                                        if (Utilities.isPhoneNumberPrimary(this)) {
                                            if (Utilities.isSMSVerificationEnabled(this)) {
                                                if (isValidMobile(
                                                        findViewById<EditText>(R.id.mobile_edittext).text.toString()
                                                    )
                                                ) {
                                                    viewModel.doGetFirstAuth()
                                                } else {
                                                    showAlertDialog(
                                                        resources.getString(R.string.alert_error),
                                                        resources.getString(R.string.mobile_not_valid)
                                                    )
                                                }
                                            }
                                            else {
                                                if (findViewById<EditText>(R.id.mobile_edittext).text.toString().length == 0) {
                                                    viewModel.doGetFirstAuth()
                                                } else {
                                                    doRegistrationWithPhoneNumber(
                                                        findViewById<EditText>(R.id.mobile_edittext).text.toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            // Outside phone-primary mode with SMS off, the mobile
                                            // field is not checked at all.
                                            viewModel.doGetFirstAuth()
                                        }
                                    }
                                } else {
                                    showAlertDialog(
                                        resources.getString(R.string.alert_error),
                                        getString(R.string.passwords_mismatch)
                                    )
                                }
                            } else {
                                showAlertDialog(
                                    resources.getString(R.string.alert_error),
                                    getString(R.string.passwords_mismatch)
                                )
                            }
                        } else {
                            showAlertDialog(
                                resources.getString(R.string.alert_error),
                                resources.getString(R.string.email_not_valid)
                            )
                        }
                    } else {
                        showAlertDialog(
                            resources.getString(R.string.alert_error),
                            resources.getString(R.string.all_fileds_required)
                        )
                    }
                } else {
                    showAlertDialog(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.connectivity_disabled_msg)
                    )
                }
            }
        })

        // A response already held when this activity is recreated was handled before, so it is skipped.
        val heldFirstAuthResponse = viewModel.mutableLiveDataFirstAuthResponse.value
        // Stores the typed email and password before registering. callSecondAuth, the login after
        // registration and the biometric encryption all read these credentials back from
        // DataPreference instead of from the fields.
        viewModel.mutableLiveDataFirstAuthResponse.observe(this, { response ->
            if (heldFirstAuthResponse != null && response === heldFirstAuthResponse) return@observe
            DataPreference.writeData(
                this,
                "email",
                findViewById<EditText>(R.id.r_email_edittext).text.toString()
            )
            DataPreference.writeData(
                this,
                "password",
                findViewById<EditText>(R.id.r_password_edittext).text.toString()
            )
            registerUser()
        })

        // Offers the biometric prompt unless a biometric preference already exists for this same
        // user, which is judged by previous_user_id equal to user_id. Below API 23 (M) the prompt
        // is skipped and registration continues directly.
        viewModel.mutableLiveDataSecondAuthResponse.observe(this, {
            val isEligibleToPromptForAuth = !(DataPreference.getPreference(this).contains("ENABLE_DISABLE_BIO_AUTH") && DataPreference.readData(
                this,
                "previous_user_id"
            ) == DataPreference.readData(
                this,
                "user_id"
            ))
            if (canAuthBiometric(this) && isEligibleToPromptForAuth) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // handleAuthResult receives the prompt outcome and always continues with
                    // handleRegistrationFlow, so a cancelled or failed prompt does not stop
                    // registration.
                    BiometricPromptUtils.showBiometricPromptForEncryption(
                        this,
                        ::handleAuthResult,
                        false
                    )
                } else {
                    handleRegistrationFlow()
                }
            } else {
                handleRegistrationFlow()
            }
        })

        // On success in phone-primary mode with a mobile number in the result, either verification
        // flag sends the user to OTP. Otherwise the user is logged in with the returned email, the
        // stored password and the device id, and the login response is handled further down. All
        // other successes go to second auth.
        viewModel.registerResponse.observe(this, { response ->
            if (response.success) {
                if (Utilities.isPhoneNumberPrimary(this)) {
                    if (!response.result.mobilenumber.isNullOrEmpty()) {
                        if (response.result.needEMailVerification) {
                            moveToOTPVerify(response)
                        } else if (response.result.needSmsVerification) {
                            moveToOTPVerify(response)
                        } else {
                            val securityUuid = Utilities.getDeviceId(application)
                            viewModel.doLogin(
                                LoginObject(
                                    response.result.emailaddress!!,
                                    DataPreference.readData(this, "password"),
                                    securityUuid
                                )
                            )
                        }
                    } else {
                        callSecondAuth()
                    }
                } else {
                    callSecondAuth()
                }
            } else {
                // A failure shows the mobile field again when SMS verification is on. It then
                // discards the preference data, where the first-auth handler stored the typed
                // credentials, before showing the server message.
                if (Utilities.isSMSVerificationEnabled(this)) {
                    findViewById<TextInputLayout>(R.id.mobile_input_layout).visibility =
                        View.VISIBLE
                }
                DataPreference.removePreferenceData(this)
                showErrorAlertDialog(getString(R.string.error), response.message)
            }
        })
        // A null loader value is ignored. true shows the progress dialog and false dismisses it.
        viewModel.loader.observe(this, {
            it?.let {
                if (it)
                    showProgressDialog()
                else
                    dismissProgressDialog()
            }
        })
        viewModel.error.observe(this, {
            it?.let {
                showAlertDialog(getString(R.string.error), it)
            }
        })

        // Only a SUCCESS status is handled; any other status is silently dropped. OTP is chosen
        // only when both SMS and email verification are needed. If just one is needed, or neither,
        // the user update is sent instead, built from the current field values.
        viewModel.mutableLiveData.observe(this, { responseData ->
            if (responseData.status == "SUCCESS") {
                val firstName = findViewById<EditText>(R.id.first_edittext).text.toString()
                val lastName = findViewById<EditText>(R.id.last_edittext).text.toString()
                val email = findViewById<EditText>(R.id.r_email_edittext).text.toString()
                val updateData = UpdateUserObject(
                    email,
                    firstName,
                    lastName,
                    findViewById<EditText>(R.id.r_password_edittext).text.toString()
                )
                if (responseData.result.needSmsVerification && responseData.result.needEMailVerification) {

                    moveToOTPVerify(responseData)
                } else {
                    updateUserRequest(
                        updateData,
                        responseData.result.emailaddress
                    )
                }

            }
        })
        // A successful update leads to the wallet flow, while a failure only shows the server
        // message and keeps the user here.
        viewModel.updateUserResponse.observe(this, { updateResponse ->
            if (updateResponse.success) {
                moveToCreateWallet()
            } else {
                showAlertDialog(getString(R.string.error), updateResponse.message)
            }
        })
    }

    // Rejects input containing digits
    private val numberInputFilter =
        InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->
            for (i in start until end) {
                if (blockCharacterSet.contains(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }

    /**
     * Handles the outcome of the encryption prompt. Only a success that carries a cipher turns on
     * biometric login and saves the encrypted password. Failures, errors and thrown exceptions
     * each show a toast. The finally block moves registration on in every case.
     */
    private fun handleAuthResult(result: Result) {
        try {
            when (result) {
                is Result.Success -> {
                    if (result.authResult.cryptoObject?.cipher != null) {
                        MyLog.d("AUTH","succeed ")
                        enableBiometricAuth(this, true)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Encrypts the password stored after first auth with the prompt's
                            // cipher. The result is saved under the key password in the private
                            // biometric_login_pref preferences, separate from the plain
                            // DataPreference copy.
                            val plaintext = DataPreference.readData(this, "password")
                            val encryptedData = CryptographyManager().encryptData(
                                plaintext,
                                result.authResult.cryptoObject!!.cipher!!
                            )
                            CryptographyManager().persistCipherTextWrapperToSharedPrefs(
                                encryptedData,
                                this,
                                "biometric_login_pref",
                                Context.MODE_PRIVATE,
                                "password"
                            )
                        }
                    }
                }
                is Result.Failure -> {
                    MyLog.d("AUTH","Failure "+result.message)
                    showToast(this, result.message.toString())
                }
                is Result.Error -> {
                    MyLog.d("AUTH","Error "+result.errorCode+"-> "+result.error)
                    showToast(this, result.error.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(this, e.message.toString())
        } finally {
            handleRegistrationFlow()
        }
    }

    /**
     * Chooses the screen after second auth. A stored NEED_ADDITIONAL_AUTH flag sends the user to
     * SMS auth and closes this screen. With neither SMS nor email verification enabled, a
     * settings-menu entry with a stored email other than No_Data_Assigned goes home, and anything
     * else goes to the wallet flow.
     */
    private fun handleRegistrationFlow() {
        if (DataPreference.readDataBoolean(this, "NEED_ADDITIONAL_AUTH")) {
            val intent = Intent(this, SmsAuthActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            if (!Utilities.isSMSVerificationEnabled(this) && !Utilities.isEmailVerificationEnabled(
                    this
                )
            ) {
                if (Utilities.isSettingMenuSelect && DataPreference.readData(
                        this,
                        "email"
                    ) != "No_Data_Assigned"
                ) {
                    val intent =
                        Intent(this, com.prinovik.tripplanning.ui.GFHomeActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    moveToCreateWallet()
                }
            } else {
                // With any verification enabled, OTP is opened without finish, so this screen
                // stays in the back stack.
                val intent = Intent(this, OtpVerificationActivity::class.java)
                intent.putExtra("create_type", "1")
                startActivity(intent)
            }
        }
    }

    /**
     * Builds and sends the register request and repeats the connectivity check, since it runs
     * later, from the first auth response. The org code is sent only when its resource is
     * non-empty, and null otherwise.
     */
    private fun registerUser() {
        if (Utilities.isOnline(this)) {
            var orgCode: String? = null
            val emialadress: String

            if (getString(R.string.org_code).isNotEmpty())
                orgCode = getString(R.string.org_code)

            if (Utilities.isSMSVerificationEnabled(this)) {
                mobileNumber = findViewById<EditText>(R.id.mobile_edittext).text.toString()
            } else {
                mobileNumber = null
            }

            // In phone-primary mode with a typed number, the number is always sent. Without email
            // verification the account email is built from the number, "@", the tenant string in
            // lower case, and ".com", so the email field is ignored.
            if (Utilities.isPhoneNumberPrimary(this) && findViewById<EditText>(
                    R.id.mobile_edittext
                ).text.toString().length > 0
            ) {
                mobileNumber = findViewById<EditText>(R.id.mobile_edittext).text.toString()
                if (Utilities.isEmailVerificationEnabled(this)) {
                    emialadress = findViewById<EditText>(R.id.r_email_edittext).text.toString()
                } else {
                    emialadress =
                        mobileNumber.orEmpty() + "@" + getString(R.string.tenant)
                            .lowercase(Locale.ROOT) + ".com"
                }
            } else {
                emialadress = findViewById<EditText>(R.id.r_email_edittext).text.toString()

            }
            // The password comes from the confirmation field, which the click handler already
            // required to equal the password field.
            viewModel.doRegister(
                RegisterObject(
                    emialadress,
                    findViewById<EditText>(R.id.first_edittext).text.toString(),
                    findViewById<EditText>(R.id.last_edittext).text.toString(),
                    findViewById<EditText>(R.id.r_cpassword_edittext).text.toString(),
                    orgCode,
                    mobileNumber
                )
            )
        } else {
            showAlertDialog(
                resources.getString(R.string.generic_error_title),
                resources.getString(R.string.connectivity_disabled_msg)
            )
        }
    }

    /**
     * Sends the email, password and user_id read from DataPreference, not from the form, so it
     * depends on the first-auth handler having stored them.
     */
    private fun callSecondAuth() {
        val networkUtils =
            NetworkUtils(application)
        if (networkUtils.isConnectedToInternet()) {
            val email = DataPreference.readData(this, "email")
            val password = DataPreference.readData(this, "password")
            val userId = DataPreference.readData(this, "user_id")
            viewModel.doGetSecondAuth(email, password, userId)
        } else {
            showAlertDialog(
                resources.getString(R.string.generic_error_title),
                resources.getString(R.string.connectivity_disabled_msg)
            )
        }
    }

    /**
     * Only closes this screen, so the previous activity in the back stack shows again.
     */
    private fun gotoLogin() {
        finish()
    }

    /**
     * Called only in phone-primary mode with SMS verification off and a non-empty field. The
     * empty-number branch reports mobile_number_required.
     */
    private fun doRegistrationWithPhoneNumber(mobileNumber: String) {
        if (mobileNumber.isNotEmpty()) {
            if (isValidMobile(mobileNumber)) {
                viewModel.doGetFirstAuth()
            } else {
                showAlertDialog(
                    resources.getString(R.string.alert_error),
                    resources.getString(R.string.mobile_not_valid)
                )
            }
        } else {
            showAlertDialog(
                resources.getString(R.string.alert_error),
                resources.getString(R.string.mobile_number_required)
            )
        }
    }

    /**
     * A null email address skips the update silently, with no alert and no navigation.
     */
    private fun updateUserRequest(updateData: UpdateUserObject, mEmailAdress: String?) {
        mEmailAdress?.let {
            val userId = DataPreference.readData(this@GRegisterActivity, "user_id")
            viewModel.doUpdateUser(updateData, it, userId)
        }
    }

    private fun moveToCreateWallet() {
        // The key is read exactly as written, including its trailing space. A false value shows a
        // non-cancelable dialog whose Close button opens home as a new task, clearing the back
        // stack.
        if (!DataPreference.readDataBoolean(this, "canCreateMoreWallets ")) {
            val alert = AlertDialog.Builder(this)
            alert.setTitle(getString(R.string.can_not_create_wallet_tittle))
                .setMessage(R.string.can_not_create_wallet_message)
                .setPositiveButton(
                    getString(R.string.close)
                ) { _: DialogInterface?, _: Int ->
                    startActivity(
                        Intent(
                            this@GRegisterActivity,
                            com.prinovik.tripplanning.ui.GFHomeActivity::class.java
                        ).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                    finish()
                }.setCancelable(false).create().show()
        } else {
            // Starts the wallet instructions in a cleared task, so back navigation cannot return
            // to the registration screens.
            val intent = Intent(this, WalletInstructionsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("create_type", "1")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Passes the typed email and password with the names returned by the server to the OTP screen
     * as UpdateData, along with create_type "1". This screen is not finished, so the user can come
     * back to it.
     */
    private fun moveToOTPVerify(responseData: LoginResponse) {
        val email = findViewById<EditText>(R.id.r_email_edittext).text.toString()
        val updateData = UpdateUserObject(
            email,
            responseData.result.firstname,
            responseData.result.lastname,
            findViewById<EditText>(R.id.r_password_edittext).text.toString()
        )

        val intent = Intent(this@GRegisterActivity, OtpVerificationActivity::class.java)
        intent.putExtra("UpdateData", updateData as Parcelable)
        intent.putExtra("create_type", "1")
        startActivity(intent)
    }

}

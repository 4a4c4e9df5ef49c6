/*
 * Runs the one-time-code verification screen, where the user enters an SMS code, an email code or
 * both, depending on flags on the stored user account. onCreate sets up the views, registers
 * observers on OtpViewModel and LoginViewModel, and starts a 60-second timer that keeps resend
 * disabled. When verification succeeds, Utilities.isPhoneNumberPrimary is true and update data
 * came with the intent, the screen logs in again, then sends a user update, and navigates only
 * after that update succeeds. In every other success case it navigates directly, to the home
 * screen or to the wallet instructions.
 */
package com.prinovik.authentication.register

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.authentication.login.viewmodel.OtpViewModel
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DataPreference
import com.prinovik.utils.showToast
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity

import org.zalvino.iride.R

class OtpVerificationActivity : MVVMBaseActivity() {


    private lateinit var viewModelLogin: LoginViewModel

    private lateinit var viewModel: OtpViewModel
    /**
     * Assigned only inside the user-account block of onCreate, so it stays uninitialized when
     * Utilities.getUserAccount returns null. onDestroy checks for that case before cancelling.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Filled from the "UpdateData" intent extra only when the phone number is primary, and null
     * otherwise. A non-null value makes a successful verification take the re-login and update
     * path instead of navigating at once.
     */
    private var updateUserData: UpdateUserObject? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)


        findViewById<TextView>(R.id.tittle_text).text =
            getString(R.string.verification)


        // Resend starts disabled because the timer is started at the end of onCreate. The timer's
        // onFinish enables it again.
        findViewById<TextView>(R.id.resend_otp).isEnabled = false
        // Both code fields share the id otp_edit_box inside two separate container views, so every
        // lookup must be scoped to mobileOtpView or emailOtpView. A plain findViewById would
        // return the same field for both.
        findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box)
            .let { AdaSupportHelper.expandTouchArea(it) }
        findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box)
            .let { AdaSupportHelper.expandTouchArea(it) }
        findViewById<TextView>(R.id.resend_otp)
            .let { AdaSupportHelper.expandTouchArea(it) }
        findViewById<Button>(R.id.otp_done)
            .let { AdaSupportHelper.expandTouchArea(it) }
        findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).contentDescription =
            getString(R.string.description_mobile_otp)
        findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).contentDescription =
            getString(R.string.description_email_otp)
        findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).hint =
            getString(R.string.email_verification_hint)
        findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).hint  =
            getString(R.string.sms_verification_hint)
        // Resources.getColor with a Theme argument exists only from API 23 (M). Older devices use
        // the deprecated single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.gray, theme))
        } else {

            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.gray))
        }

        if(Utilities.isPhoneNumberPrimary(this)) {
            updateUserData = intent.getParcelableExtra("UpdateData")
        }

        findViewById<TextView>(R.id.back_text).setOnClickListener { onBackPressed() }
        viewModel = ViewModelProvider(this, viewModelFactory).get(OtpViewModel::class.java)
        viewModelLogin = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)

        // When no stored account is found, none of this block runs: no code field is shown, resend
        // and done get no listeners, the timer never starts and otpResponse is not observed.
        Utilities.getUserAccount(this)?.let { userAccount ->
            if (userAccount.needSmsVerification) {
                findViewById<View>(R.id.mobileOtpView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.otp_message).text =
                    resources.getString(R.string.otp_mobile_message, getString(R.string.phone_str))
                findViewById<View>(R.id.mobileOtpView).findViewById<TextView>(R.id.mobileNumberTv)
                    .text = userAccount.mobilenumber
            }
            if (userAccount.needEMailVerification) {
                findViewById<View>(R.id.emailOtpView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.otp_message).text =
                    resources.getString(R.string.otp_mobile_message, getString(R.string.email))
                // Normally the email row shows the account's address. When the phone number is
                // primary, it shows the address from the update data instead, which is null if no
                // extra was passed.
                if(!Utilities.isPhoneNumberPrimary(this)) {
                    findViewById<View>(R.id.emailOtpView).findViewById<TextView>(R.id.mobileNumberTv)
                        .text = userAccount.emailaddress
                } else {
                    findViewById<View>(R.id.emailOtpView).findViewById<TextView>(R.id.mobileNumberTv)
                        .text = updateUserData?.emailaddress
                }
            }
            // This overrides the single-channel text set above. With both flags true, the message
            // names phone and email together.
            if (userAccount.needSmsVerification && userAccount.needEMailVerification) {
                findViewById<TextView>(R.id.otp_message).text =
                    resources.getString(
                        R.string.otp_mobile_message,
                        getString(R.string.phone_and_email)
                    )
            }
            // Resend works only when showIsConnected reports a connection. It requests a new code,
            // then disables itself and restarts the 60-second countdown, so a second request is
            // blocked until onFinish.
            findViewById<TextView>(R.id.resend_otp).setOnClickListener {
                if (showIsConnected()) {
                    viewModel.getOtp()
                    findViewById<TextView>(R.id.resend_otp).isEnabled = false
                    countDownTimer.start()
                    findViewById<TextView>(R.id.timer).visibility = View.VISIBLE
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        findViewById<TextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.gray, theme))
                    } else {
                        @Suppress("DEPRECATION")
                        findViewById<TextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.gray))
                    }
                }
            }
            viewModel.resendResponse.observe(this) {
                showToast(this,it.message)
            }



            viewModel.otpResponse.observe(this) {


                // A failed result shows the server message and leaves the user on this screen to
                // try again.
                if (it.success) {



                    if (Utilities.isPhoneNumberPrimary(this)) {
                        if (updateUserData != null) {
                            // Logs in again with the account email, the password kept under
                            // "password" in DataPreference and the device id. The result arrives
                            // in the mutableLiveData observer below, which continues with
                            // updateUserRequest.
                            viewModelLogin.doLogin(
                                LoginObject(
                                    userAccount.emailaddress!!,
                                    DataPreference.readData(this, "password"),
                                    Utilities.getDeviceId(application)
                                )
                            )
                        } else {
                            handleNavigationFlow()
                        }
                    } else {
                        handleNavigationFlow()
                    }


                } else {
                    showAlertDialog(getString(R.string.error), it.message)
                }
            }
            viewModel.error.observe(this) {
                showErrorAlertDialog(getString(R.string.error), it)
            }

            // Which fields are required depends on the account flags. A field is treated as empty
            // when its text is blank, and the submitted codes are trimmed. Example:
            // needSmsVerification true and needEMailVerification false calls verifyOtp with the
            // mobile code only.
            findViewById<Button>(R.id.otp_done).setOnClickListener {
                if (showIsConnected()) {

                    if (userAccount.needSmsVerification && userAccount.needEMailVerification) {
                        if (!findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).text.toString().isBlank() &&
                            !findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).text.toString().isBlank()
                        ) viewModel.verifyOtp(
                            findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).text.trim().toString(),
                            findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).text.trim().toString()
                        )
                        else showAlertDialog(getString(R.string.alert), getString(R.string.mobile_email_required))
                    } else if (userAccount.needSmsVerification) {
                        if (!findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).text.toString().isBlank()) {
                            viewModel.verifyOtp(findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).text.trim().toString())
                        } else showAlertDialog(getString(R.string.alert), getString(R.string.otp_validation))
                    } else {
                        if (!findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).text.toString().isBlank()) {
                            viewModel.verifyOtp(emailOtp = findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).text.trim().toString())
                        } else showAlertDialog(getString(R.string.alert), getString(R.string.otp_validation))
                    }
                }
            }

            // Counts down 60000 ms in 1000 ms ticks.
            countDownTimer = object : CountDownTimer(60000, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds left are passed to the formatter; for example, 45300 ms
                    // remaining gives 45.
                    findViewById<TextView>(R.id.timer).text =
                        Utilities.convertSecToMin((millisUntilFinished / 1000).toInt())
                }

                override fun onFinish() {
                    // Once time runs out, resend becomes usable again, the countdown text is
                    // hidden and the link switches from gray to login_btn_color.
                    findViewById<TextView>(R.id.resend_otp).isEnabled = true
                    findViewById<TextView>(R.id.timer).visibility = View.GONE
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        findViewById<TextView>(R.id.resend_otp).setTextColor(
                            resources.getColor(
                                R.color.login_btn_color,
                                theme
                            )
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        findViewById<TextView>(R.id.resend_otp).setTextColor(
                            resources.getColor(
                                R.color.login_btn_color
                            )
                        )
                    }

                }
            }
            // Started at once, so the first resend is possible only 60 seconds after the screen
            // opens.
            countDownTimer.start()
        }
        // handling login api task
        viewModelLogin.mutableLiveData.observe(this) {
            // This throws if a null value is posted. Other results show their message.
            if (it!!.status == "SUCCESS") {
                // Passes the email from the login result on to the update request, which does
                // nothing if that email is null.
                updateUserRequest(it.result.emailaddress)
            } else {
                showAlertDialog(getString(R.string.error), it.message)
            }
        }
        viewModelLogin.error.observe(this) {
            showErrorAlertDialog(getString(R.string.error), it)
        }

        // Navigation after a re-login happens only here, once the user update reports success.
        viewModelLogin.updateUserResponse.observe(this) {
            if (it.success) {

                handleNavigationFlow()
            } else {
                showAlertDialog(getString(R.string.error), it.message)
            }
        }

        /* Progress loading */
        viewModel.loader.observe(this) {
            // A null loader value is ignored. Only OtpViewModel's loader drives the progress
            // dialog here.
            if (it != null) {
                if (it) {
                    showProgressDialog()
                } else {
                    dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Goes to the home screen only when Utilities.isSettingMenuSelect is true and the stored
     * "email" is not "No_Data_Assigned". Otherwise it opens the wallet instructions with
     * create_type "1" and flags that clear the task, so this screen cannot be returned to. Both
     * paths finish this activity.
     */
    private fun handleNavigationFlow() {
        if(Utilities.isSettingMenuSelect && DataPreference.readData(this, "email") != "No_Data_Assigned")
        {
            startActivity(Intent(this, GFHomeActivity::class.java))
            finish()
        } else {
            val intent = Intent(this, WalletInstructionsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("create_type", "1");
            startActivity(intent)
            finish()
        }
    }

    /**
     * Does nothing unless the login returned an email and update data is present. It reads user_id
     * from preferences and sends both values with the update data to LoginViewModel, whose answer
     * arrives through updateUserResponse.
     */
    private fun updateUserRequest(emailAddress: String?) {
        if (emailAddress!=null){
            val userId = DataPreference.readData(this,"user_id")
            val data = updateUserData
            if(data != null ) {
                viewModelLogin.doUpdateUser(data, emailAddress, userId)
            }
        }
    }

    /* Destroying timer */
    override fun onDestroy() {
        // The guard covers the case where no account was found and the timer was never created.
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroy()

    }
}

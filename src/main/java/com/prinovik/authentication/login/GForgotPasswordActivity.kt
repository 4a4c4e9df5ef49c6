/*
 * This screen asks for an email address and requests a password-reset email in two network steps.
 * The send_email click calls forgetPassword. The forgetPassClicked observer then resets the flag,
 * checks connectivity and the address, and calls doGetFirstAuth. A first-auth response triggers
 * sendEmail, which calls doForgotPassword. A forgotPasswordResponse then shows the success dialog.
 * The loader and error LiveData drive the progress dialog and error alerts throughout.
 */
package com.prinovik.authentication.login

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.EMOJI_FILTER
import com.prinovik.utils.Utilities
import com.prinovik.utils.isValidEmail

import org.zalvino.iride.R

class GForgotPasswordActivity : MVVMBaseActivity() {

    lateinit var viewModel: LoginViewModel

    val TAG = "GForgotPasswordActivity"

    // The views of fragment_forgot_password, looked up by id.
    private val email_edit get() = findViewById<EditText>(R.id.email_edit)
    /**
     * Each view is a getter, so every use repeats the lookup. None may be read before
     * setContentView.
     */
    private val login_layout get() = findViewById<View>(R.id.login_layout)
    private val send_email get() = findViewById<View>(R.id.send_email)
    private val back_button get() = findViewById<View>(R.id.back_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, or the framework throws, so
        // this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_forgot_password)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)

        // This replaces all of the field's input filters with EMOJI_FILTER alone.
        email_edit.filters = arrayOf(EMOJI_FILTER)

        AdaSupportHelper.expandTouchArea(email_edit)
        AdaSupportHelper.expandTouchArea(login_layout)

        send_email.setOnClickListener {
            viewModel.forgetPassword()
        }

        login_layout.setOnClickListener {
            gotoLogin()
        }

        back_button.setOnClickListener {
            onBackPressed()
        }

        viewModel.forgetPassClicked.observe(this, Observer {
            if (it == true) {
                // The flag is cleared before acting, so a value re-delivered to a new observer
                // after recreation does not repeat the checks.
                viewModel.forgetPassClicked.value = false
                if (Utilities.isOnline(this)) {
                    if (!isValidEmail(email_edit.text.toString())) {
                        showAlertDialog(
                            resources.getString(R.string.error),
                            resources.getString(R.string.email_not_valid)
                        )
                    } else {
                        viewModel.doGetFirstAuth()
                    }
                } else {
                    showAlertDialog(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.connectivity_disabled_msg)
                    )
                }
            }
        })

        // Any emitted value sends the email, whatever it holds. LiveData hands its latest value to
        // each new observer, so a value already held when this activity is recreated is skipped.
        val heldFirstAuthResponse = viewModel.mutableLiveDataFirstAuthResponse.value
        viewModel.mutableLiveDataFirstAuthResponse.observe(this, Observer {
            // The comparison is by identity, so a new response object equal to the held one still
            // sends the email.
            if (heldFirstAuthResponse != null && it === heldFirstAuthResponse) return@Observer
            sendEmail()
        })

        // Any value shows the success dialog; its content is not read.
        viewModel.forgotPasswordResponse.observe(this, Observer {
            showAlertDialog(
                getString(R.string.success),
                getString(R.string.email_sent_alert_message),
                true
            )
        })

        viewModel.loader.observe(this, Observer {
            // Null loader values are ignored, leaving the dialog as it is.
            it?.let {
                if (it == true)
                    showProgressDialog()
                else
                    dismissProgressDialog()
            }
        })

        viewModel.error.observe(this, Observer {
            it?.let {
                showAlertDialog(getString(R.string.error), it)
            }
        })

    }

    /**
     * Finishing returns to whichever activity lies beneath; no login screen is started here.
     */
    private fun gotoLogin() {
        finish()
    }

    private fun sendEmail() {
        // Connectivity is checked again because the network can drop between the first-auth
        // request and its response.
        if (Utilities.isOnline(this)) {
            viewModel.doForgotPassword(email_edit.text.toString())
        } else {
            showAlertDialog(
                resources.getString(R.string.generic_error_title),
                resources.getString(R.string.connectivity_disabled_msg)
            )
        }
    }


    override fun onDestroy() {
        // The view model outlives a rotation, so its work is disposed only when the activity is
        // really going away.
        if (!isChangingConfigurations) viewModel.disposeElements()
        super.onDestroy()
    }

}

/*
 * Runs an SMS verification screen. The user taps send to open a messaging app with a prefilled
 * message, and on returning the screen polls the server for the verification status. The activity
 * renders state and owns the polling timer, while SmsAuthViewModel makes the calls and posts
 * results through LiveData. The checkSMSButton flag, set by sendSmsIntent, is what makes onResume
 * switch layouts and start polling. Success opens WalletInstructionsActivity, while timeout or
 * repeated failure clears stored preferences and leads home.
 */
package com.prinovik.authentication.morpc

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.walletinstructions.WalletInstructionsActivity
import org.zalvino.iride.R

class SmsAuthActivity : MVVMBaseActivity() {

    /**
     * Resolved lazily through ViewModelProvider, so a configuration change gets back the same view
     * model instance.
     */
    private val viewModel: SmsAuthViewModel by lazy {
        ViewModelProvider(
            this, viewModelFactory
        ).get(SmsAuthViewModel::class.java)
    }
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts non-success status replies that arrive after the SMS was sent.
     */
    private var retryCount = 0
    override fun logActivityName(): String {
        return SmsAuthActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sending_sms)
        findViewById<TextView>(R.id.back_text).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tittle_text).text =
            getString(R.string.sms_verification)
        viewModel.getAppConfig()
        viewModel.appConfigResponse.observe(this, {

        })


        viewModel.smsAuthStatusResponse.observe(this, {
            // Success stops polling before moving on, so no later tick fires a status call from a
            // finished screen.
            if (it?.status.equals("SUCCESS", true)) {
                countDownTimer?.cancel()
                startActivity(
                    Intent(
                        this@SmsAuthActivity,
                        WalletInstructionsActivity::class.java
                    )

                )
                finish()
            }else if(viewModel.checkSMSButton){
                // Values 0 to 3 are incremented, so four failed replies are tolerated. The fifth
                // cancels the timer and calls onFinish directly, ending the flow early with the
                // error dialog.
                if(retryCount<=3){
                    retryCount++
                }else{
                    countDownTimer?.cancel()
                    countDownTimer?.onFinish()
                }
            }
            }
        )
        // One check runs at once, before any SMS was sent. With checkSMSButton still false, a
        // failed reply changes nothing.
        viewModel.getSmsAuthStatus()
        findViewById<Button>(R.id.send_button).setOnClickListener {
            viewModel.sendSmsIntent()
        }
        viewModel.loader.observe(this, {
            if (it != null) {
                if (it)
                    showProgressDialog()
                else
                    dismissProgressDialog()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // True only after sendSmsIntent ran, that is, when the user comes back from the messaging
        // app. Each such resume restarts the timer from zero.
        if (viewModel.checkSMSButton) {
            findViewById<LinearLayout>(R.id.send_button_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.scrooling_layout).visibility = View.VISIBLE
startTimer()


    }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    private fun startTimer() {
        // Cancelling first keeps repeated resumes from leaving two timers polling at once.
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer(50000L, 5000L) {
                override fun onTick(millisUntilFinished: Long) {
                    viewModel.getSmsAuthStatus()
                }

                override fun onFinish() {
                    // Stored preference data is removed on timeout, as on back press, before the
                    // user is told to retry later.
                    DataPreference.removePreferenceData(this@SmsAuthActivity)
                    showAlertDialog()

                }
            }.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        DataPreference.removePreferenceData(this)
    }

    fun showAlertDialog() {
        AlertDialog.Builder(this@SmsAuthActivity)
            .setTitle(resources.getString(R.string.error))
            .setMessage(resources.getString(R.string.try_after_sometime))
            .setNegativeButton(R.string.close) { dialog, which ->
                dialog.dismiss()
                // The timer is cancelled again because onFinish may have been called directly
                // while it was still running.
                countDownTimer?.cancel()
                startActivity(
                    Intent(
                        this@SmsAuthActivity,
                        GFHomeActivity::class.java
                    )
                )
                finish()
            }
            .show()
    }
}

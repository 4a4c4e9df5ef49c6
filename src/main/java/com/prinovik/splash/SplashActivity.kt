/*
 * Runs the launch screen by checking the extras of the incoming intent. If they carry a url, the
 * activity forwards them to NotificationActivity; otherwise it starts the splash flow. The flow
 * registers SplashViewModel observers once. A true network status loads products and config, and
 * any other status shows the offline dialog. A config response is gated on the stored EULA
 * versions. Errors retry the config load before falling back to auth calls. Most paths end in
 * finishActivity, which posts mRunnable to open GFHomeActivity after splashDelay. Preferences hold
 * the walletId, email and EULA versions read across these steps.
 */
package com.prinovik.splash

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.repo.HelpTextHelper
import com.prinovik.notification.NotificationActivity
import com.prinovik.splash.viewmodel.SplashViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import org.zalvino.iride.R

class SplashActivity : MVVMBaseActivity() {
    lateinit var viewModel: SplashViewModel
    private var mDelayHandler: Handler? = null
    private var reTryCount = 0
    private lateinit var walletViewModel: WalletInstructionViewModel
    /**
     * Time in milliseconds that finishActivity waits before mRunnable opens the home screen.
     */
    private val splashDelay: Long = 3000 //3 seconds
    private val mRunnable: Runnable = Runnable {
        // When the activity is already finishing, for example after offline mode or the
        // notification route, the delayed runnable does nothing.
        if (!isFinishing) {

            val intent = Intent(this@SplashActivity, GFHomeActivity::class.java)
            intent.putExtra("splash_screen", "First_Name")
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        walletViewModel =  ViewModelProvider(this, viewModelFactory).get(WalletInstructionViewModel::class.java)
        var intent = intent
        handleIntentData(intent)
        startAppCenterSession()
    }
    private fun handleSplashFlow(){
        // onNewIntent can call this again; once viewModel is assigned, the observers already
        // exist, so returning early keeps them from being registered twice.
        if (::viewModel.isInitialized) return
        // "No_Data_Assigned" is the value for missing data. With no wallet id but a stored email,
        // the wallet is fetched by email; with neither, email and password are written as the
        // placeholder.
        if (DataPreference.readData(this, "walletId").equals("No_Data_Assigned", ignoreCase = true)) {
            if (DataPreference.readData(this, "email").equals("No_Data_Assigned", ignoreCase = true)) {
                DataPreference.writeData(this, "email", "No_Data_Assigned")
                DataPreference.writeData(this, "password", "No_Data_Assigned")
            } else {
                walletViewModel.retrieveWallet(
                    DataPreference.readData(
                        this,
                        "email"
                    )
                )
            }
        }
        viewModel = ViewModelProvider(this, viewModelFactory).get(SplashViewModel::class.java)
        viewModel.isNetworkStatus.observe(this, Observer {
            // A null or false status both lead to the offline dialog.
            if (it == true) {
                if (!DataPreference.readData(this, "walletId")
                        .equals(
                            "No_Data_Assigned",
                            ignoreCase = true
                        ))
                    // Only getProducts depends on the wallet check, because the if has no braces;
                    // getAppConfig runs on every true status.
                    viewModel.getProducts()
                viewModel.getAppConfig()
            } else {
                displayAlert()
            }
        })
        viewModel.appConfigResponse.observe(this, Observer {

            // The response content is not read here; only the stored EULA versions decide between
            // continuing and showing the policy.
            if (privacyPolicyAccepted()) {

                finishActivity()
            } else {
                displayPrivacyPolicy()
            }
            HelpTextHelper.loadHelpTextResources(this@SplashActivity)
        })
        viewModel.error.observe(this, Observer { it ->
            if (reTryCount < 3) {
                Handler().postDelayed(Runnable {
                    viewModel.getAppConfig()
                }, 1000)
            } else {
                // With a stored email both auth calls are made; otherwise only the first one is.
                if (DataPreference.readData(this, "email") != "No_Data_Assigned") {
                    authViewModel.doGetFirstAuth()
                    authViewModel.doGetSecondAuth()
                } else {
                    authViewModel.doGetFirstAuth()
                }
                HelpTextHelper.loadHelpTextResources(this@SplashActivity)
                finishActivity()
            }
            reTryCount++
        })

    }
    private fun handleIntentData(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = extras.get(key)
                MyLog.d("APPTAG", "Extras received at onCreate:  Key: $key Value: $value")
            }
            val type = extras.getString("type")
            val id = extras.getString("id")
            val url = extras.getString("url")
            //A notification carrying a url opens the notification screen.
            if (url != null && url.length>0) {
                val intent = Intent(this, NotificationActivity::class.java)
                intent.putExtra("IS_FROM_NOTIFICATION", true)
                intent.putExtra("type", type)
                intent.putExtra("id", id)
                intent.putExtra("url", url)
                startActivity(intent)
                // Finishing here skips handleSplashFlow, so no splash observers or delayed home
                // launch are set up.
                finish()
            }
            else{
               handleSplashFlow()
            }

        }
        else{
         handleSplashFlow()
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MyLog.d("APPTAG", "onNewIntent - starting")
        // Because handleSplashFlow returns once viewModel is set, a new intent only has a visible
        // effect when it carries a url.
        handleIntentData(intent)
    }
    private fun startAppCenterSession() {
        // Starts AppCenter with Analytics and Crashes, using the app id from the string resource.
        AppCenter.start(
            application,
            getString(R.string.app_center_id),
            Analytics::class.java,
            Crashes::class.java
        )
    }

    private fun finishActivity() {
        // The handler is kept in mDelayHandler, and the home launch waits splashDelay, three
        // seconds.
        mDelayHandler = Handler()
        mDelayHandler!!.postDelayed(mRunnable, splashDelay)
    }

    //Alertbox for offline mode.
    private fun displayAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.base_service_error_title)
            .setCancelable(false)
            .setMessage(resources.getString(R.string.connectivity_disabled_msg))
            .setPositiveButton(R.string.retry) { dialogInterface, i ->
                dialogInterface.dismiss()
                // Retry runs checkForInternet again. Offline mode skips the delay and opens
                // GFHomeActivity at once, with the same extra that mRunnable sets.
                viewModel.checkForInternet()
            }
            .setNegativeButton(R.string.offline_mode) { dialog, id ->
                dialog.cancel()
                val intent = Intent(this@SplashActivity, GFHomeActivity::class.java)
                intent.putExtra("splash_screen", "First_Name")
                startActivity(intent)
                finish()
            }
        builder.show()
    }

    //Display the privacy policy and terms and conditions.
    private fun displayPrivacyPolicy() {
        val layoutInflater = getLayoutInflater()
        val view = layoutInflater.inflate(R.layout.privacy_policy_alert_view, null)
        val webHtml = view.findViewById<WebView>(R.id.html_content)
        // The WebView loads whatever url is stored under "eula".
        webHtml.loadUrl(DataPreference.readData(this, "eula"))
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .show()
        val btnContinueLocalEula = view.findViewById<Button>(R.id.continue_button)
        btnContinueLocalEula.setOnClickListener {
            dialog.dismiss()
            // Copying the current version into "loval_eula_version" makes privacyPolicyAccepted
            // return true on later launches until the current version changes.
            val currentEULAVersion: String = AppPreferences.readData(this, "current_eula_version")
            AppPreferences.writeData(
                applicationContext,
                "loval_eula_version",
                currentEULAVersion
            )
            finishActivity()
        }
    }

    //Check the privacy policy and terms and conditions changes from server.
    private fun privacyPolicyAccepted(): Boolean {
        // Both versions default to 0 and parse failures are swallowed. With current "3" and an
        // unparseable local value, the result is 3 vs 0, so the dialog shows. If current fails to
        // parse, local is never read and the result is 0 vs 0, which counts as accepted.
        var currentEulaVersion = 0
        var localEulaVersion = 0
        try {
            currentEulaVersion =
                AppPreferences.readData(this, "current_eula_version")
                    .toInt()
            localEulaVersion =
                AppPreferences.readData(this, "loval_eula_version")
                    .toInt()
        } catch (e: Exception) {
        }
        return localEulaVersion == currentEulaVersion
    }
}

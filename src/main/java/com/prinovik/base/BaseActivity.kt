/*
 * Base for the app's screens: on create it tracks back-stack depth, checks session tokens and ties
 * the auth view model's loader, error and re-auth signals to dialogs, adds the subclass's first
 * fragment pane, loads help text and starts a location fetch. On each resume it refreshes
 * biometric, analytics, help text and app-update state, and after resume it wires the help slider
 * to the coocoo_bar view. Pending offline data is synced through WorkManager: transfer events
 * first, then charge events, with each finished batch calling syncEventData again until the tables
 * are empty. The app-wide IS_SYNC_PROGRESS flag stops a new charge sync from starting while one is
 * running. The progress dialog is a single fragment tagged "progressDialog", and it is suppressed
 * once the update dialog has been shown.
 */
package com.prinovik.base

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.prinovik.barcode.services.EventSyncService
import com.prinovik.barcode.services.TransferSyncService
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.model.HelpTextResponse
import com.prinovik.base.repo.HelpTextHelper
import com.prinovik.base.viewmodel.AuthViewModel
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.enableBiometricAuth
import com.prinovik.biometric.isBiometricAuthEnabled
import com.prinovik.customviews.HelpSlider
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppCenterAnalytics
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.ConnectionLiveData
import com.prinovik.utils.DataPreference
import com.prinovik.utils.ZentalioViewModelFactory
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.setupForAccessibility
import com.google.gson.Gson
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

/**
 * Subclasses supply the first pane and the logged name. Their layouts need a fragment_content
 * container, which is used both for adding the first pane and by the back-stack listener.
 */
abstract class BaseActivity : AppCompatActivity() {
    var resumePreviousState = false
    /**
     * Last back-stack depth seen by the listener. onBackPressed pops a fragment only while this is
     * above 1, so with one entry or none the default back handling runs.
     */
    var lastBackStackCount: Int = 0
    /**
     * Lazy, so the application and the tenant string resource are read only after the activity is
     * attached, not while the field is being initialised.
     */
    val viewModelFactory by lazy { ZentalioViewModelFactory(application, getString(R.string.tenant)) }
    private val locationHelper = LocationHelper()
    /**
     * Reloaded from preferences on every resume, so it reflects the latest stored help-text
     * response.
     */
    var helpTextResponse: HelpTextResponse? = null
    private var tittle: TextView? = null
    var helpSlider: HelpSlider? = null
    /**
     * Text the help slider shows. Each resume sets it from this screen's entry or the default
     * contact text, and fragments may override it through setFragmentHelperResource.
     */
    var helpText: String = ""
    /**
     * Set when the update dialog appears and never cleared in this class. After that,
     * showProgressDialog returns at once, so no spinner covers the non-cancelable update dialog.
     */
    private var isUnderUpdate = false
    
    /**
     * Scoped to this activity, and created on first access, which happens in checkSessionAuth
     * during onCreate.
     */
    val authViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AuthViewModel::class.java)
    }


    /**
     * When the stack shrinks, as on a pop from 3 entries to 2, this calls onResume on the fragment
     * now in fragment_content by hand, so the fragment that comes back into view refreshes. Growth
     * from 2 to 3 triggers nothing.
     */
    private fun getStackListener(): FragmentManager.OnBackStackChangedListener {
        return FragmentManager.OnBackStackChangedListener {
            supportFragmentManager.run {
                val countAfter = backStackEntryCount
                if (countAfter < lastBackStackCount) {
                    val parent = findFragmentById(R.id.fragment_content)
                    parent?.onResume()
                }
                lastBackStackCount = if (countAfter == 0) 0 else countAfter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("ActivityName :A:", logActivityName())
        // Registered before the first pane is added, so depth is tracked from the start. The first
        // pane is never added to the back stack, so it leaves the depth at 0.
        supportFragmentManager.addOnBackStackChangedListener(getStackListener())
        supportFragmentManager.setupForAccessibility()
        // Runs before the pane is added, so the loader and error observers exist before any
        // fragment's work begins.
        checkSessionAuth()
        handleFragmentPane(savedInstanceState)
        HelpTextHelper.loadHelpTextResources(this)
        // Location callbacks started here are cleared in onDestroy.
        locationHelper.fetchLocation(this)

    }


    override fun onResume() {
        super.onResume()
        // The screen showing asks before the safe logout that a 420 (wallet moved off this phone) starts.
        setWalletReleasedAlert()
        // On API 23 and above, if biometric login is enabled but the keystore key named by
        // secret_key_name is reported invalid, the biometric setting is turned off so the flag
        // stays consistent with the key.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val keyValid = CryptographyManager().isKeyValid(getString(R.string.secret_key_name))
            if (isBiometricAuthEnabled(this) && !keyValid) {
                enableBiometricAuth(this, false)
            }
        }
        // The event name is built from this class's simple name and the ANALYTICS_KEY extra that
        // startActivity(intent, key) attaches. The key is null when the screen was started without
        // one.
        AppCenterAnalytics.getAnalyticsEvent(
            this::class.java.simpleName,
            intent.getStringExtra("ANALYTICS_KEY")
        ).also { Analytics.trackEvent(it) }
        helpTextResponse = AppPreferences.getHelpTextResponse(this)
        // Falls back to the default contact help text when there is no cached response or when it
        // has no entry for this class's simple name.
        helpText =
            helpTextResponse?.getHelpTextName(this::class.java.simpleName) ?: AppPreferences.getDefaultContactResponseHelpText(
                        this
                )
        // Only the update check needs the network. openUpdaterDialog reads the stored app_update
        // flag on every resume, so an update already recorded still shows while offline.
        if (isConnected()) {
            authViewModel.isAppUpdateAvailable()
        }
        openUpdaterDialog()

    }

    /**
     * Makes this screen the one that asks, with an OK-only dialog, before the safe logout that a
     * released wallet starts.
     */
    fun setWalletReleasedAlert() {
        // The dialog cannot be cancelled, so logout runs only through OK, after the dialog is
        // dismissed.
        authViewModel.setWalletReleasedAlertRequestListener { logout ->
            AlertDialog.Builder(this).setTitle(R.string.log_out).setMessage(R.string.logout_wallet_released_message)
                .setCancelable(false).setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss(); logout() }.show()
        }
    }


    /**
     * Puts the key under ANALYTICS_KEY, which the target screen's onResume reads when it builds
     * its analytics event. With no key, the intent goes through unchanged.
     */
    fun startActivity(intent: Intent?, key: String? = null) {
        if (key != null) {
            intent?.putExtra("ANALYTICS_KEY", key)
        }
        super.startActivity(intent)
    }

    /**
     * Observes network connectivity changes and
     * syncs the pending events when connected
     * */
    fun initConnectivity() {
        // Each call creates its own live data and observer tied to this lifecycle. Only a true
        // value starts a sync; false and null are ignored.
        val connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this) { isNetworkAvailable ->
            if (isNetworkAvailable == true) {
                syncEventData()
            }

        }
    }

    companion object {
        /**
         * Builds fragment arguments from the intent's data URI and extras
         */
        fun intentToFragmentArguments(intent: Intent?): Bundle {
            // A null intent gives an empty bundle. The data URI is stored under "_uri", and all
            // extras are copied under their own keys.
            val arguments = Bundle()
            if (intent == null) {
                return arguments
            }
            val data = intent.data
            if (data != null) {
                arguments.putParcelable("_uri", data)
            }
            val extras = intent.extras
            if (extras != null) {
                arguments.putAll(intent.extras)
            }
            return arguments
        }
    }

    /**
     * Override to set the first top container [Fragment]
     */
    protected abstract fun onCreatePane(): TaggedFragment?

    private fun handleFragmentPane(savedInstanceState: Bundle?) {
        // Runs only on a fresh create. After recreation the fragment manager restores the pane
        // itself, and adding it again would stack a second copy in fragment_content.
        if (savedInstanceState == null) {
            onCreatePane()?.also {
                it.arguments = intentToFragmentArguments(intent)
                // A non-empty tag lets findFragmentByTag locate the pane later, as
                // syncEventDataCompleted does for AccountTicketsMainFragment.
                if (!Utilities.isNullOrEmpty(it.fragmentTag)) {
                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment_content,
                        it, it.fragmentTag
                    ).commit()
                } else {
                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment_content,
                        it
                    ).commit()
                }
            }
        }
    }

    private fun checkSessionAuth() {
        // Each token is requested only when it has expired and the device is online. Offline, the
        // expired token stays as it is until a later create.
        if (Utilities.isFirstAuthExpired(this) && isConnected()) {
            authViewModel.doGetFirstAuth()
        }

        if (Utilities.isSecondAuthExpired(this) && isConnected()) {
            authViewModel.doGetSecondAuth()

        }
        // true shows the progress dialog, false removes it, and null is ignored.
        authViewModel.loader.observe(this) { loading ->
            loading?.apply {
                if (this) {
                    showProgressDialog()
                } else {
                    dismissProgressDialog()
                }
            }

        }
        authViewModel.error.observe(this) {
            it?.apply {
                showAlertDialog(getString(R.string.error), this@apply)
            }
        }


        // When a second auth is requested, any stored email other than the "No_Data_Assigned"
        // placeholder leads to the second auth; otherwise the flow restarts from the first auth.
        authViewModel.callSecondAuth.observe(this) {
            if (it) {
                if (DataPreference.readData(this, "email") != "No_Data_Assigned") {
                    authViewModel.doGetSecondAuth()
                } else {
                    authViewModel.doGetFirstAuth()
                }
            }

        }
    }


    /**
     * Override to provide the name logged when the activity is created
     */
    protected abstract fun logActivityName(): String


    override fun onPostResume() {
        super.onPostResume()
        // Screens without a coocoo_bar view get a null mainLayout, and the resulting exception is
        // swallowed here, so those screens simply have no help slider.
        try {

            // A new slider is built on every resume and replaces the one onBackPressed checks.
            helpSlider = HelpSlider(this)
            val mainLayout = findViewById<LinearLayout>(R.id.coocoo_bar)
            // With a spoken-feedback service on, a single click also opens the slider, in addition
            // to the double tap below.
            if (isScreenReaderOn(this)) {
                mainLayout.setOnClickListener {

                    helpSlider!!.createHelpSlider(this.helpText)
                    helpSlider!!.show(true)
                }
            }
            val mDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    helpSlider!!.createHelpSlider(this@BaseActivity.helpText)
                    helpSlider!!.show(true)
                    return true
                }

                // Returning true from onDown lets the detector receive the rest of the gesture,
                // which it needs to recognise a double tap.
                override fun onDown(e: MotionEvent) = true


            })

            // Returning true consumes every touch on the bar, so touches on the bar are used only
            // for the gesture detector.
            mainLayout.setOnTouchListener { v, event ->
                mDetector.onTouchEvent(event)
                true
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * The value lasts until the next onResume, which resets helpText from the help-text response.
     */
    open fun setFragmentHelperResource(resource: String) {
        helpText = resource
    }

    /**
     * Counts only enabled services that give spoken feedback. A missing manager or disabled
     * accessibility returns false.
     */
    private fun isScreenReaderOn(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (manager != null && manager.isEnabled) {
            val serviceInfo = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            if (serviceInfo.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Order matters: an open help slider closes first and consumes the press. Otherwise a fragment
     * is popped when the tracked depth is above 1. Any exception finishes the activity.
     */
    override fun onBackPressed() {
        try {
            if (helpSlider != null) {
                if (helpSlider!!.isShowing()) {
                    helpSlider?.hide()
                    return
                }
            }
            if (lastBackStackCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }

    }


    open fun showProgressDialog() {
        // Suppressed after the update dialog appears, so later loader signals cannot show a
        // spinner.
        if (isUnderUpdate) {
            return
        }
        try {

            // Removes an earlier progress dialog with the same tag so two never stack: the removal
            // and the new dialog go in one transaction, which show commits. It stays off the back
            // stack, since dismissProgressDialog removes the dialog without popping.
            val fragmentCandidate: Fragment? = supportFragmentManager.findFragmentByTag("progressDialog")
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (fragmentCandidate != null) {
                ft.remove(fragmentCandidate)
            }
            val progressDialogFragment: ProgressDialogFragment =
                ProgressDialogFragment.newInstance()
            // Cancelable, so the user can dismiss the spinner even while work continues.
            progressDialogFragment.isCancelable = true
            progressDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialog)
            progressDialogFragment.show(ft, "progressDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    open fun dismissProgressDialog() {
        try {

            // Does nothing when no tagged dialog exists, so calling it repeatedly or without a
            // prior show has no effect.
            val fragmentCandidate: Fragment? = supportFragmentManager.findFragmentByTag("progressDialog")
            if (fragmentCandidate != null) {
                val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
                ft.remove(fragmentCandidate)
                ft.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun openUpdaterDialog() {
        // The dialog cannot be cancelled, and OK only opens the store page. While the flag stays
        // true, the dialog returns on every resume. The message shows the installed version next
        // to the stored app_update_version.
        if (DataPreference.readDataBoolean(this, "app_update")) {
            isUnderUpdate = true
            dismissProgressDialog()
            val version: String? = DataPreference.readData(this, "app_update_version")
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_update))
                .setCancelable(false)
                .setMessage(getString(R.string.app_update_message, Utilities.getAppVersion(this), version))
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    val basePackageName = Utilities.getBasePackageName(packageName)
                    // A device with no handler for the store URL throws ActivityNotFoundException,
                    // which is caught so the screen stays open.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$basePackageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }.show()
        }
    }


    /**
     * With finishActivity set, the Close button also ends this screen after dismissing the dialog.
     */
    fun showAlertDialog(title: String, message: String, finishActivity: Boolean = false) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.close) { dialog, which ->
                dialog.dismiss()
                if (finishActivity) finish()
            }.create().show()
    }

    /**
     * Open so subclasses can replace the check. No active network counts as offline.
     */
    open fun isConnected(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

  fun migration() {
      val MIGRATION_1_To_2 = object : Migration(1, 2) {
          override fun migrate(database: SupportSQLiteDatabase) {
              DataPreference.clearRoomDb(this@BaseActivity)
          }
      }

      Room.databaseBuilder(applicationContext, AppDatabase::class.java,"RECENT_TRIPS").addMigrations(
              MIGRATION_1_To_2
      ).build()
  }

   open fun goOnline() {

    }
    open fun goOffline() {

    }

    /**
     * Syncs the pending transfer events first, then the pending
     * charge events through the event sync api
     * */
    fun syncEventData(doLogout: Boolean = false, showProgress: Boolean = false) {
        val db = AppDatabase.getDatabase(this)!!
        val transferList = db.transferSyncRequestDAO().transferItemRequestList
        if (transferList.isNotEmpty()) {
            syncTransferEvents(transferList, showProgress, doLogout)
        } else {
            if (!ZentalioApp.IS_SYNC_PROGRESS) {
                syncChargeEvents(db, showProgress, doLogout)
            }

        }


    }

    /**
     * The whole transfer list is sent as JSON under "request". Offline, nothing is sent and no
     * dialog is shown.
     */
    private fun syncTransferEvents(
            transferList: List<TransferSyncRequestItem>,
            showProgress: Boolean,
            doLogout: Boolean
    ) {
        MyLog.e("UnSync Transfer Count", "" + transferList.size)
        if (Utilities.isConnected(this)) {
            if (showProgress) {
                showProgressDialog()

            }
            val workManager = WorkManager.getInstance(this)
            val eventSyncTransferRequestWork = OneTimeWorkRequest.Builder(TransferSyncService::class.java)
                    .setInputData(Data.Builder().putString("request", Gson().toJson(transferList)).build())
                    .build()
            workManager.enqueue(eventSyncTransferRequestWork)
            workManager.getWorkInfoByIdLiveData(eventSyncTransferRequestWork.id)
                    .observe(this, Observer {
                        // On success, the next pass re-reads the transfer table and sends whatever
                        // remains. On failure, the dialog is dismissed and the flow moves on to
                        // charge events. A missing isSuccess output counts as failure.
                        if (it.state?.isFinished == true && it.outputData.getBoolean("isSuccess", false)) {
                            syncEventData(doLogout, showProgress)
                        } else if (it.state.isFinished && !it.outputData.getBoolean("isSuccess", false)) {
                            dismissProgressDialog()
                            val db = AppDatabase.getDatabase(this)
                            syncChargeEvents(db, showProgress, doLogout)
                        }
                    })
        }
    }

    /**
     * Only the first group from convertListToMap is sent per run. For example, 10 events split
     * into groups of 6 and 4 give one request with 6, while the log still shows 10. The success
     * observer then runs another pass for the rest.
     */
    private fun syncChargeEvents(
            db: AppDatabase?,
            showProgress: Boolean,
            doLogout: Boolean
    ) {
        val eventList = db!!.eventsDAO().getEventsListData()
        if (eventList.isNotEmpty()) {
            val formattedRequestList: ArrayList<Events> = ArrayList()
            val filterMap: Map<String, List<Events>> =
                    MVVMUtilities.convertListToMap(eventList, applicationContext)
            if (filterMap.values.isNotEmpty()) {
                formattedRequestList.addAll(filterMap.values.first())
                if (formattedRequestList.isNotEmpty()) {
                    val size = eventList.size
                    MyLog.e("UnSync Count", "" + size)
                    if (Utilities.isConnected(this)) {
                        // Set before enqueueing, and cleared by the observers below.
                        ZentalioApp.IS_SYNC_PROGRESS = true
                        if (showProgress) {
                            showProgressDialog()
                        }
                        val workManager = WorkManager.getInstance(this)
                        val eventSyncRequestWork = OneTimeWorkRequest.Builder(EventSyncService::class.java)
                                .setInputData(Data.Builder().putString("request", Gson().toJson(formattedRequestList)).build())
                                .build()
                        workManager.enqueue(eventSyncRequestWork)
                        // Clears the flag when the work finishes, even if this activity is gone by then.
                        val flagLiveData = workManager.getWorkInfoByIdLiveData(eventSyncRequestWork.id)
                        flagLiveData.observeForever(object : Observer<WorkInfo?> {
                            override fun onChanged(value: WorkInfo?) {
                                // Removes itself once the work finishes, so this forever observer
                                // stops receiving updates after that.
                                if (value != null && value.state.isFinished) {
                                    ZentalioApp.IS_SYNC_PROGRESS = false
                                    flagLiveData.removeObserver(this)
                                }
                            }
                        })
                        workManager.getWorkInfoByIdLiveData(eventSyncRequestWork.id)
                                .observe(this, Observer {
                                    // Success clears the flag. If rows remain and the device is
                                    // online, another pass starts. When the table is empty,
                                    // doLogout runs the home screen's safe logout, which requires
                                    // this activity to be a GFHomeActivity; otherwise the tickets
                                    // fragment is refreshed.
                                    if (it.state?.isFinished == true && it.outputData.getBoolean("isSuccess", false)) {
                                        ZentalioApp.IS_SYNC_PROGRESS = false
                                        val db = AppDatabase.getDatabase(this)!!
                                        if (db.eventsDAO().getEventsListData().isNotEmpty()) {
                                            if (isConnected()) {
                                                syncEventData(doLogout, showProgress)
                                            }
                                        } else {
                                            if (doLogout) {
                                                (this as GFHomeActivity).doSafeLogout()
                                                dismissProgressDialog()
                                            } else {
                                                syncEventDataCompleted()
                                                // Dismisses only when this run showed the dialog,
                                                // leaving a dialog shown by other callers in place.
                                                if (showProgress) {
                                                    dismissProgressDialog()
                                                }
                                            }
                                        }
                                    } else if (it.state.isFinished && !it.outputData.getBoolean("isSuccess", false)) {
                                        // Failure and cancellation both end here, since both count
                                        // as finished without isSuccess.
                                        ZentalioApp.IS_SYNC_PROGRESS = false
                                        dismissProgressDialog()
                                    }
                                    when {
                                        it.state == WorkInfo.State.SUCCEEDED -> {
                                            ZentalioApp.IS_SYNC_PROGRESS = false
                                        }
                                        it.state == WorkInfo.State.FAILED -> {
                                            ZentalioApp.IS_SYNC_PROGRESS = false
                                        }
                                    }
                                })
                    }
                }
            }
        }
    }


    private fun syncEventDataCompleted() {
        // Looks the fragment up by its tag and calls onResume on it directly, so it reloads its
        // data without a lifecycle change.
        supportFragmentManager.findFragmentByTag("AccountTicketsMainFragment")?.also {
            if (it is AccountTicketsMainFragment) {
                it.onResume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the location fetch started in onCreate, so its callbacks do not outlive the
        // activity.
        locationHelper.clearLocationCallbacks()

    }


}

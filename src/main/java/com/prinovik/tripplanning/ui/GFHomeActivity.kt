package com.prinovik.tripplanning.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.prinovik.alerts.fragments.AlertsFragment
import com.prinovik.alerts.viewmodel.AlertsViewModel
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.carddetails.AccountInformationActivity
import com.prinovik.contactus.HelpFragment
import com.prinovik.helpers.AppUtils
import com.prinovik.helpers.WebViewActivity
import com.prinovik.routes.fragment.RoutesFragment
import com.prinovik.rta.RtaStopsFragment
import com.prinovik.settings.setting.SettingsFragment
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.dataadapters.MenuListAdapter
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.wallets.fragment.WalletsFragment

import org.zalvino.iride.R

/**
 * The home screen: a toolbar, the side menu built by AppUtils.createMenuList and content_frame,
 * into which every in-app screen is replaced. It starts on the trip planning map and logs the
 * user out when a worker sends the logout broadcast.
 */
class GFHomeActivity : MVVMBaseActivity(), HideShowIconInterface {

    /**
     * Set once the location permission asked for by LocationHelper has been answered;
     * GFHomeFragment then offers the settings page while fine location is still missing.
     */
    var isLocationFragmentClicked = false

    private var alertsCount = 0
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbarIcon: ImageView
    private lateinit var arrowDrawable: DrawerArrowDrawable

    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            doSafeLogout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gfhome)
        drawerLayout = findViewById(R.id.drawer_layout)
        toolbarIcon = findViewById(R.id.toolbar_icon)
        arrowDrawable = DrawerArrowDrawable(this).apply { color = Color.WHITE }
        toolbarIcon.setImageDrawable(arrowDrawable)
        showHamburgerIcon()

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(logoutReceiver, IntentFilter(LOGOUT_ACTION))
        // Pending ride events are synced whenever the network is there.
        initConnectivity()

        // The alerts entry shows how many alerts there are, so they are loaded with the menu.
        if (AppPreferences.readDataBoolean(this, "enableRealTimeAlerts")) {
            val alertsViewModel = ViewModelProvider(this, viewModelFactory).get(AlertsViewModel::class.java)
            alertsViewModel.mutableLiveData.observe(this) { alerts ->
                alertsCount = if (alerts == null) 0 else alertsViewModel.getAlertsCount(alerts)
                refreshMenu()
            }
            alertsViewModel.loadAlerts()
        }

        refreshMenu()
        showEmailAndName()
        if (savedInstanceState == null) {
            replaceFragment(GFHomeFragment().apply { arguments = intentToFragmentArguments(intent) }, false)
        }
    }

    /**
     * The home fragment goes into content_frame, where the menu replaces it, so no pane is added
     * to fragment_content.
     */
    override fun onCreatePane(): TaggedFragment? = null

    override fun logActivityName(): String {
        return "GFHomeActivity"
    }

    private fun refreshMenu() {
        findViewById<ListView>(R.id.menu_list).adapter =
            MenuListAdapter(AppUtils.createMenuList(this), this, alertsCount)
    }

    /**
     * Opens the screen of the side menu entry whose icon is drawableId. An entry that is enabled
     * only through its URL opens that page.
     */
    fun onMenuSelected(drawableId: Int) {
        drawerLayout.closeDrawer(Gravity.START)
        when (drawableId) {
            R.drawable.ic_trip_planning ->
                if (AppPreferences.readDataBoolean(this, "enableTripPlanning")) replaceFragment(GFHomeFragment())
                else openUrl("androidTripPlanningUrL")
            R.drawable.pass_solid_white ->
                replaceFragment(AccountTicketsMainFragment().apply { fragmentTag = "AccountTicketsMainFragment" })
            R.drawable.ic_wallet -> replaceFragment(WalletsFragment())
            R.drawable.alert_white_solid ->
                if (AppPreferences.readDataBoolean(this, "enableRealTimeAlerts")) replaceFragment(AlertsFragment())
                else openUrl("androidRealTimeAlertsUrl")
            R.drawable.routes_menu_solid_white ->
                if (AppPreferences.readDataBoolean(this, "enableRoutes")) replaceFragment(RoutesFragment())
                else openUrl("androidRoutesUrl")
            R.drawable.ic_rta ->
                if (Utilities.isRTAEnabled(this)) replaceFragment(RtaStopsFragment())
                else openUrl("androidRealTimeArrivalsUrl")
            R.drawable.settings_solid_white -> replaceFragment(SettingsFragment())
            R.drawable.phone_solid_white_menu -> replaceFragment(HelpFragment())
            R.drawable.login_menu_solid_white ->
                startActivity(Intent(this, GLoginActivity::class.java).putExtra("SELECT_MENU", "MENU_LOGIN"))
            R.drawable.logout_white_solid -> clearDataOfUser()
        }
    }

    private fun openUrl(urlKey: String) {
        startActivity(
            Intent(this, WebViewActivity::class.java)
                .putExtra("webviewUrl", AppPreferences.readData(this, urlKey))
        )
    }

    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val tag = (fragment as? TaggedFragment)?.fragmentTag
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * Logs out through the view model: at once when every ride event is synced, after the
     * safe-logout worker has synced them otherwise (its broadcast ends in doSafeLogout).
     */
    fun clearDataOfUser() {
        setWalletReleasedAlert()
        authViewModel.clearDataOfUser()
    }

    fun doSafeLogout() {
        authViewModel.doSafeLogout()
    }

    /**
     * Shows the stored name and email at the top of the side menu; hidden while nobody is logged
     * in.
     */
    fun showEmailAndName() {
        val email = DataPreference.readData(this, "email")
        val nameView = findViewById<TextView>(R.id.user_name)
        val emailView = findViewById<TextView>(R.id.user_email)
        if (email == "No_Data_Assigned") {
            nameView.visibility = View.GONE
            emailView.visibility = View.GONE
        } else {
            nameView.text = DataPreference.readData(this, "First_Name") + " " + DataPreference.readData(this, "Last_Name")
            emailView.text = email
            nameView.visibility = View.VISIBLE
            emailView.visibility = View.VISIBLE
            // The header opens the card details of the logged-in user's wallet.
            findViewById<View>(R.id.user_layout).setOnClickListener {
                startActivity(Intent(this, AccountInformationActivity::class.java))
            }
        }
    }

    fun showNetworkError() {
        showErrorAlertDialog(getString(R.string.base_service_error_title), getString(R.string.no_internet_connection))
    }

    override fun showHamburgerIcon() {
        arrowDrawable.progress = 0f
        toolbarIcon.contentDescription = getString(R.string.menu_open_description)
        toolbarIcon.setOnClickListener { drawerLayout.openDrawer(Gravity.START) }
    }

    override fun showBackIcon() {
        arrowDrawable.progress = 1f
        toolbarIcon.contentDescription = getString(R.string.back_description)
        toolbarIcon.setOnClickListener { onBackPressed() }
    }

    override fun setToolBarTitle(title: String, drawable: Drawable) {
        findViewById<TextView>(R.id.toolbar_title).text = title
        findViewById<View>(R.id.coocoo_bar).background = drawable
    }

    /**
     * The title bar of the top screens (map, passes), which open the side menu.
     */
    fun setToolBarTitleHome(title: String, drawable: Drawable?) {
        showHamburgerIcon()
        findViewById<TextView>(R.id.toolbar_title).text = title
        findViewById<View>(R.id.coocoo_bar).background = drawable
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            isLocationFragmentClicked = true
            val denied = grantResults.isEmpty() || grantResults.all { it != PackageManager.PERMISSION_GRANTED }
            AppPreferences.writeData(this, "denied", if (denied) "1" else "0")
        }
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        super.onDestroy()
    }

    companion object {
        /** Sent by SessionAuthTokenService and EventSyncServiceForSafeLogout. */
        const val LOGOUT_ACTION = "com.genfarelib.services.logout"
    }
}

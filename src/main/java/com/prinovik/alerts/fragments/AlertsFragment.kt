/*
 * Shows a list of service alerts from a shared view model and lets the user turn push-notification
 * topics on or off for agency/system alerts and for favorite-route alerts. onViewCreated connects
 * the view model's LiveData to setAlerts, which rebuilds the list adapter, and builds the two
 * switch rows from the configuration returned by PushNotificationHandler.getTopics. On Android 13
 * and later, turning a switch on without the POST_NOTIFICATIONS permission shows an opt-in dialog.
 * The dialog records which switch asked in askingPermissionFor and launches permissionLauncher,
 * whose callback either completes the toggle or resets the switch. Every toggle subscribes or
 * unsubscribes the topics and stores the negation of the new state in AppPreferences, and onResume
 * turns everything off if the permission is missing.
 */
package com.prinovik.alerts.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.prinovik.alerts.model.Alert
import com.prinovik.alerts.viewmodel.AlertsViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.customviews.DynamicRouteBadge
import com.prinovik.notification.PushNotificationHandler
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.ColorUtils
import com.prinovik.utils.setVisibility
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

class AlertsFragment() : TaggedFragment() {
    /**
     * Set to AGENCY or FAV_ROUTES when the opt-in dialog's Yes button is pressed, and read when
     * the permission result arrives; while it is empty, neither branch of the result callback
     * runs.
     */
    private var askingPermissionFor = ""

    lateinit var viewModel: AlertsViewModel
    /**
     * Replaced with each non-null list the view model emits. List item clicks index into it by
     * position, so it must hold the same list the current adapter shows.
     */
    private var alerts: List<Alert> = ArrayList()

    /**
     * Markers stored in askingPermissionFor so the single permission callback can tell which
     * switch started the request.
     */
    companion object{
        private const val AGENCY:String="agency"
        private const val FAV_ROUTES:String="fav_routes"
    }


    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires. On a grant it finishes turning on whichever
     * switch asked; the agency branch only acts if getTopics returns a configuration.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            if(askingPermissionFor==AGENCY){
                val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
                notificationPreferences?.let { toggleAgencyAlerts(it,true) }
            } else if(askingPermissionFor==FAV_ROUTES){
                toggleFavoriteRouteAlerts(true)
            }
        } else {
            // On a denial, the switch that asked is unchecked and its topics are unsubscribed, so
            // the switch and the stored flags agree that alerts are off.
            if(askingPermissionFor==AGENCY){
                requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked=false
                val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
                notificationPreferences?.let { toggleAgencyAlerts(it,false) }
            } else if(askingPermissionFor==FAV_ROUTES){
                requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).isChecked=false
                toggleFavoriteRouteAlerts(false)
            }

            // After a denial the user is offered the app's system settings page, opened through
            // goToSettings, where the permission can still be granted by hand.
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.permission_required)
            builder.setMessage(R.string.notification_permission_settings_msg)
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                goToSettings()
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alerts, container, false)
    }

    /**
     * Runs every time the fragment returns to the foreground, for example after the user comes
     * back from the settings page, so a revoked permission switches the topics off.
     */
    override fun onResume() {
        super.onResume()
        checkPermissionAndSetAlertsState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to BaseActivity throws if the host is some other activity, and the !! throws if
        // no activity is attached. Scoping the view model to requireActivity() shares one instance
        // with other fragments of the same activity and keeps it alive when this fragment is
        // replaced.
        val factory: ViewModelProvider.Factory = (activity as BaseActivity?)!!.viewModelFactory
        viewModel = ViewModelProvider(requireActivity(), factory).get(AlertsViewModel::class.java)
        
        (activity as HideShowIconInterface?)?.showHamburgerIcon()
        val alertsListView = requireView().findViewById<ListView>(R.id.alerts_list)
        val noAlertsTextView = requireView().findViewById<TextView>(R.id.no_alerts)

        noAlertsTextView.visibility = View.GONE

        // Looks up the tapped alert by position in the fragment's current list; the adapter also
        // sets its own click listeners on each row.
        alertsListView.setOnItemClickListener { _, _, position, _ ->
            openAlertsInfoFragment(alerts[position])
        }

        // Initially load alerts
        viewModel.loadAlerts()

        // Observe alerts data from viewModel
        viewModel.mutableLiveData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // Null emissions are ignored, so the previously shown list stays in place.
                alerts = data
                setAlerts()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // On an error the list is redrawn from the last alerts kept. If nothing has loaded
            // yet, the empty-list text appears.
            setAlerts()
        }
        // Observe loader LiveData from viewModel and show/hide progress bar accordingly
        viewModel.loader.observe(viewLifecycleOwner) { isLoading ->
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
            // The !! throws if the loader ever emits null.
            progressBar.visibility = if (isLoading!!) View.VISIBLE else View.GONE
        }


        // Called before notificationTopicSetup, while no change listeners are attached to the
        // switches, so unchecking them here does not trigger the switch logic.
        // notificationTopicSetup then sets the switches from the stored state. On the first
        // display onResume runs this check a second time.
        checkPermissionAndSetAlertsState()

        notificationTopicSetup()

        alertsListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Index of the first visible row from the previous callback; it starts at 0, so the
            // first callback never counts as an upward scroll.
            private var lastFirstVisibleItem = 0

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // No action needed on scroll state change
            }

            // Invoked on layout as well as during scrolling. Moving the first visible row from 5
            // to 3 logs one event, and staying at 3 logs none. A long upward fling can log several
            // events because each callback where the index decreases counts.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // If the first visible item index is less than the last first visible item index,
                // it means the user has scrolled up.
                if (lastFirstVisibleItem > firstVisibleItem) {
                    // Log an event when the user scrolls up
                    Analytics.trackEvent("AlertsListScroll")
                }
                lastFirstVisibleItem = firstVisibleItem
            }
        })

    }

    // Turns off all alert topics when the notification permission has not been granted
    private fun checkPermissionAndSetAlertsState(){
        // Below Android 13 there is no runtime notification permission, so as on a grant the
        // method returns and leaves the topics alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
        notificationPreferences?.let { toggleAgencyAlerts(it,false) }
        toggleFavoriteRouteAlerts(false)
        requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked=false
        requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).isChecked=false
    }
    /**
     * With update true both the agency and system topics are subscribed, and with false both are
     * unsubscribed. Each preference flag is written as the opposite of update, so it reads true
     * while alerts are off.
     */
    private fun toggleAgencyAlerts(notificationPreferences : AppConfigResponse.Pushnotifications, update : Boolean){
        val alertTopic= notificationPreferences.agencyAlertsTopic
        PushNotificationHandler.enableDisableSubsTopic(update, alertTopic)
        val systemTopic = notificationPreferences.systemAlertsTopic
        PushNotificationHandler.enableDisableSubsTopic(update, systemTopic)
        AppPreferences.writeData(requireContext(),"agencyAlertsTopic",!update)
        AppPreferences.writeData(requireContext(),"systemAlertsTopic",!update)
    }
    private fun toggleFavoriteRouteAlerts(update : Boolean){
        // distinct passes each favorite route once even if it is stored twice; a null result from
        // getFavoriteRoutes is passed through as null.
        val favRoutes= viewModel.getFavoriteRoutes()?.distinct()
        PushNotificationHandler.enableDisableSubsRoutesTopic(update, favRoutes)
        // Stored as the opposite of update, matching the agency flags: true means route alerts are
        // off.
        AppPreferences.writeData(requireContext(),"routesNotification",!update)
    }
    /**
     * Everything here depends on getTopics returning a configuration. If it returns null, the top
     * card keeps the visibility set in the layout and neither switch gets a listener.
     */
    private fun notificationTopicSetup(){
        val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
        notificationPreferences?.let {
            val topLayout = requireView().findViewById<CardView>(R.id.topLayout)
            topLayout.setVisibility(true)
            if(it.enableAgencyAlerts) {
                requireView().findViewById<View>(R.id.agencyLayout).setVisibility(true)
                requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked = !PushNotificationHandler.isUserDisabledAgencyAlerts(requireContext())
                requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked = !PushNotificationHandler.isUserDisabledSystemAlerts(requireContext())
                requireView().findViewById<View>(R.id.agencyLayout).findViewById<TextView>(R.id.titleName).text= getString(R.string.agency_alerts)
                // The listener is attached only after the initial checked state is set, so
                // restoring the saved state does not subscribe or unsubscribe anything.
                requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener {switchButton, isChecked->
                    //agency and system alerts both topics should work depending on switch component
                    if(isChecked){
                        // Below Android 13 the topics are subscribed at once; on 13 and later they
                        // are subscribed only if the permission is already granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                                builder.setTitle(R.string.permission_required)
                                builder.setMessage(R.string.notification_permission_opt_in_msg)
                                // askingPermissionFor is set before launching so the result
                                // callback turns on this switch rather than the routes switch.
                                builder.setPositiveButton(R.string.yes) { dialog, _ ->
                                    askingPermissionFor=AGENCY
                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                    dialog.dismiss()
                                }
                                // Declining reverts the switch and unsubscribes, so a switch is
                                // never left on without the permission.
                                builder.setNegativeButton(R.string.no) { dialog, _ ->
                                    requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked = false
                                    val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
                                    notificationPreferences?.let { toggleAgencyAlerts(it,false) }
                                    dialog.dismiss()
                                }
                                // Covers dismissal by the back button or a tap outside the dialog,
                                // which would otherwise leave the switch checked with no
                                // subscription.
                                builder.setOnCancelListener { //Triggered when the dialog is cancelled
                                    requireView().findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton).isChecked = false
                                    val notificationPreferences = PushNotificationHandler.getTopics(requireContext())
                                    notificationPreferences?.let { toggleAgencyAlerts(it,false) }
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }else{
                                toggleAgencyAlerts(it,true)
                            }
                        }else{
                            toggleAgencyAlerts(it,true)
                        }
                    }else{
                        toggleAgencyAlerts(it,false)
                    }
                }
            }
            // Mirrors the agency row for favorite routes, using FAV_ROUTES as the marker and
            // toggleFavoriteRouteAlerts for the subscription.
            if(it.enableFavouriteRouteAlerts) {
                requireView().findViewById<View>(R.id.routesLayout).setVisibility(true)
                requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).isChecked = !PushNotificationHandler.isUserDisabledRoutesAlerts(requireContext())
                requireView().findViewById<View>(R.id.routesLayout).findViewById<TextView>(R.id.titleName).text=getString(R.string.routes_alerts)
                requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener {switchButton, isChecked->
                    if(isChecked){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                                builder.setTitle(R.string.permission_required)
                                builder.setMessage(R.string.notification_permission_opt_in_msg)
                                builder.setPositiveButton(R.string.yes) { dialog, _ ->
                                    askingPermissionFor=FAV_ROUTES
                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                    dialog.dismiss()
                                }
                                builder.setNegativeButton(R.string.no) { dialog, _ ->
                                    requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).isChecked = false
                                    toggleFavoriteRouteAlerts(false)
                                    dialog.dismiss()
                                }
                                builder.setOnCancelListener { //Triggered when the dialog is cancelled
                                    requireView().findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton).isChecked = false
                                    toggleFavoriteRouteAlerts(false)
                                }
                                val dialog = builder.create()
                                dialog.show()
                            }else{
                                toggleFavoriteRouteAlerts(true)
                            }
                        }else{
                            toggleFavoriteRouteAlerts(true)
                        }
                    }else{
                        toggleFavoriteRouteAlerts(false)
                    }
                }
            }

            // The card is hidden when the configuration enables neither kind of alert, which would
            // otherwise leave an empty card.
            if(!it.enableFavouriteRouteAlerts && !it.enableAgencyAlerts){
                requireView().findViewById<CardView>(R.id.topLayout).setVisibility(false)
            }
        }
    }

    /**
     * Builds a new adapter over the current list on every call instead of updating the old one.
     * When the list is empty the no-alerts text is shown in its place.
     */
    private fun setAlerts() {
        val adapter: ArrayAdapter<Alert> =
            AlertsArrayAdapter(requireActivity(), R.layout.row_alert, alerts)
        val alertsListView = requireView().findViewById<ListView>(R.id.alerts_list)
        alertsListView.adapter = adapter
        val noAlertsTextView: TextView = requireView().findViewById<TextView>(R.id.no_alerts)
        noAlertsTextView.visibility = if (alerts.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    private fun goToSettings() {
        // The "package:" URI plus the application-details action opens this app's page in the
        // system settings; NEW_TASK starts it as a separate task.
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().packageName))
        i.addCategory(Intent.CATEGORY_DEFAULT)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
    }

    /**
     * Only the header and description reach the detail screen, as strings under the keys
     * alertHeader and alertMessage. The transaction is added to the back stack so Back returns to
     * this list.
     */
    private fun openAlertsInfoFragment(alert: Alert) {
        // Creating a new bundle to pass data to the next fragment
        val bundle = Bundle().apply {
            putString("alertHeader", alert.header)
            putString("alertMessage", alert.description)
        }

        // Creating a transaction to manage fragments
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()

        // Creating a new instance of AlertInfoFragment and setting the bundle
        val newFragment = AlertInfoFragment().apply {
            arguments = bundle
        }

        // Replacing the current fragment with AlertInfoFragment in the container
        fragmentTransaction.replace(R.id.content_frame, newFragment)

        // Adding the transaction to the back stack for navigation
        fragmentTransaction.addToBackStack(null)

        // Committing the transaction
        fragmentTransaction.commit()
    }

    /**
     * An inner class so its rows can call the fragment's openAlertsInfoFragment. It keeps its own
     * reference to the list it was built with, which is why setAlerts creates a new adapter for
     * each new list.
     */
    private inner class AlertsArrayAdapter(
        val context: Activity,
        private val resource: Int,
        private val alerts: List<Alert>
    ) : ArrayAdapter<Alert>(context, resource, alerts) {

        /**
         * Uses the view-holder pattern: a new row is inflated and its three child views are cached
         * in the tag, and a recycled row takes them back from the tag. Inflating with a null
         * parent means the root layout parameters of row_alert are not applied.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val alert: Alert = alerts[position]
            val view: View
            val holder: AlertHolder

            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(resource, null)
                holder = AlertHolder().apply {
                    affects = view.findViewById(R.id.affects)
                    badges = view.findViewById(R.id.route_badges)
                    header = view.findViewById(R.id.header)
                }
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as AlertHolder
            }

            // Bound on every call so recycled rows open the alert they currently show
            view.setOnClickListener {
                openAlertsInfoFragment(alert)
            }
            holder.badges.setOnClickListener {
                openAlertsInfoFragment(alert)
            }

            // A recycled row may still hold the previous alert's badges and text, so both are
            // cleared before the new content is bound.
            holder.badges.removeAllViews()
            holder.affects.text = ""
            if (alert.routes.isNotEmpty()) {
                // One params object, square at route_badge size with a padding_small right margin,
                // is shared by every badge in the row.
                val layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.route_badge),
                    resources.getDimensionPixelSize(R.dimen.route_badge)
                )
                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.padding_small)
                for (route in alert.routes) {
                    val badge = DynamicRouteBadge(context)

                    // Setting the color of the background drawable to the route color
                    val background = ContextCompat.getDrawable(context, R.drawable.round_background)!!
                        .apply {
                            // The color filter paints the round background in the route's color,
                            // parsed from its string form by ColorUtils.
                            colorFilter = PorterDuffColorFilter(
                                ColorUtils.getColorFromString(route.color),
                                PorterDuff.Mode.SRC
                            )
                        }

                    // Setting the route shortname as badge text, background, and text color
                    badge.setBadgeText(route.shortName.toString())
                    badge.badge.background = background
                    badge.badge.setTextColor(ColorUtils.getColorFromString(route.textColor))

                    holder.badges.addView(badge, layoutParams)
                }
            } else {
                // An alert with no routes shows its routeType text instead of badges, so each row
                // shows either badges or that text.
                holder.affects.text = alert.routeType
            }

            holder.header.text = alert.header

            return view
        }

        /**
         * Holds the three child views found once per inflated row, so recycled rows skip the
         * findViewById lookups.
         */
        private inner class AlertHolder {
            lateinit var affects: TextView
            lateinit var badges: LinearLayout
            lateinit var header: TextView
        }
    }
}

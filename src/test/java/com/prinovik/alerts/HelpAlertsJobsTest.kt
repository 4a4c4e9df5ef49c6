/*
 * Drives the contact-us, service-alert and push-notification screens through Robolectric, using
 * app, server and idle inherited from BackendTest. Most tests enter through home(), which runs the
 * splash screen, accepts its dialog and builds the home activity from the intent the splash
 * started. From there, menuRow opens a screen through the menu row that carries a given drawable
 * id. push hands a RemoteMessage straight to the messaging service and returns the notification it
 * posted; the tests replay that notification's content intent to open the detail screen as a tap
 * would. Every read of nextStartedActivity consumes one entry from the shadow application's queue
 * of started activities.
 */
package com.prinovik.alerts

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.prinovik.alerts.fragments.AlertInfoFragment
import com.prinovik.contactus.TermsOfUseFragment
import com.prinovik.notification.MyFirebaseMessagingService
import com.prinovik.notification.NotificationActivity
import com.prinovik.notification.PushNotificationHandler
import com.prinovik.splash.SplashActivity
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.models.MenuObj
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R

/** Jobs H1-H3: contact us, service alerts, push notifications. */
class HelpAlertsJobsTest : BackendTest() {

    /** Starts the app at its launcher, accepts the EULA and opens the home screen it moves on to. */
    private fun home(beforeHome: () -> Unit = {}): GFHomeActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3)
        // The safe calls skip the click when no dialog, or no continue button, is showing, rather
        // than failing here.
        ShadowAlertDialog.getLatestDialog()?.findViewById<Button>(R.id.continue_button)?.performClick()
        idle(4)
        // The hook runs after the EULA is accepted and the splash work has had time to store its
        // data, but before the home activity exists. Preference edits made in it are therefore
        // what the home screens read.
        beforeHome()
        // Building home from the intent the splash started keeps any extras the splash put on it,
        // and reading nextStartedActivity also takes that intent off the queue.
        return Robolectric.buildActivity(GFHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun menuRow(home: GFHomeActivity, icon: Int): View {
        val list = home.findViewById<ListView>(R.id.menu_list)
        // first throws NoSuchElementException when no menu entry has that drawable id, so a
        // missing menu item fails the test here.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuObj).id == icon }
        // getView with a null convertView builds a fresh row outside the ListView. Clicks on it
        // reach only listeners the adapter set on the row itself, not the list's item-click
        // listener.
        return list.adapter.getView(pos, null, list)
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views, invisible or gone, are dropped together with their whole subtree, so a
        // badge that is not shown contributes nothing.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank and null texts are dropped. Buttons and switches are TextViews too, so their
        // labels are collected.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Children are visited depth first in index order; an alert row holding a title and a
        // count gives two strings, as the h2 assertions expect.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * findViewById gives null for an id outside the activity's hierarchy, and reading text then
     * throws, so a missing view fails here.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun h1_contactUsShowsStoredHelpText() {
        val home = home {
            // The tenant left one social link without its icon: it is not listed.
            val stored = JSONObject(AppPreferences.readData(app, "HELP_TEXT_RESPONSE"))
            // put appends to the array inside the parsed object, which is then written back whole
            // under the same key.
            stored.getJSONArray("tenant_socials").put(JSONObject().put("social_url", "https://x.example").put("social_title", "X"))
            AppPreferences.writeData(app, "HELP_TEXT_RESPONSE", stored.toString())
        }
        menuRow(home, R.drawable.phone_solid_white_menu).performClick()
        idle(1)
        assertEquals("+1 555 010 4400", text(home, R.id.tenant_phone))
        assertEquals("help@riverton.example", text(home, R.id.tenant_email))
        assertEquals("1 Market Square, Riverton", text(home, R.id.tenant_address))
        assertEquals("v1.0", text(home, R.id.version))
        val socials = home.findViewById<RecyclerView>(R.id.social_recyclerview)
        // Exactly one row is expected: the entry added above has no icon and must not be counted.
        assertEquals(1, socials.adapter!!.itemCount)

        // Tapping the number starts a dial intent, not a call, with the number put into the tel:
        // URI as shown, spaces included.
        home.findViewById<View>(R.id.tenant_phone).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+1 555 010 4400", dial.data.toString())

        home.findViewById<View>(R.id.terms_of_use).performClick()
        idle(1)
        val terms = home.supportFragmentManager.findFragmentById(R.id.content_frame)
        assertTrue(terms is TermsOfUseFragment)
        assertTrue(text(home, R.id.text_view).contains("/static/terms.html"))
    }

    @Test
    fun h2_alertsListBadgeInfoAndSubscriptions() {
        val home = home()
        // The wait lets the alert count arrive and set the menu badge before it is read.
        idle(2)
        val alertsRow = menuRow(home, R.drawable.alert_white_solid)
        val badge = alertsRow.findViewById<TextView>(R.id.badge_notification_2)
        // Text and visibility are compared as one list, so a failure shows both values.
        assertEquals(listOf("2", View.VISIBLE), listOf(badge.text.toString(), badge.visibility))
        alertsRow.performClick()
        idle(2)
        val list = home.findViewById<ListView>(R.id.alerts_list)
        assertEquals(2, list.adapter.count)
        assertEquals(listOf("Line 2 detour at East Gate", "2"), texts(list.adapter.getView(0, null, list)))
        assertEquals(listOf("New timetable", "1"), texts(list.adapter.getView(1, null, list)))

        list.adapter.getView(1, null, list).performClick()
        idle(1)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.content_frame) is AlertInfoFragment)
        assertEquals("From Monday Line 1 runs every 10 minutes all day.", text(home, R.id.alert_message))
        // Going back pops the detail fragment, so the switch lookups below run against the alerts
        // screen.
        home.onBackPressed()
        idle(1)

        // Without the notification permission, turning route alerts on asks first; "No" leaves them off.
        val routes = home.findViewById<View>(R.id.routesLayout).findViewById<Switch>(R.id.switchButton)
        assertFalse(routes.isChecked)
        // Setting isChecked fires the switch's change listener, which shows the permission
        // question right away.
        routes.isChecked = true
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(1)
        assertFalse(routes.isChecked)
        assertTrue(PushNotificationHandler.isUserDisabledRoutesAlerts(app))

        // Once notifications are allowed, agency alerts turn on without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val agency = home.findViewById<View>(R.id.agencyLayout).findViewById<Switch>(R.id.switchButton)
        agency.isChecked = true
        idle(1)
        assertTrue(agency.isChecked)
        assertFalse(AppPreferences.readDataBoolean(app, "agencyAlertsTopic"))
    }

    private fun push(data: Map<String, String>): android.app.Notification {
        val bundle = Bundle()
        bundle.putString("gcm.n.e", "1")
        // Title and body go under the notification keys RemoteMessage reads for its notification
        // part.
        bundle.putString("gcm.n.title", data["title"])
        bundle.putString("gcm.n.body", data["body"])
        (data - "title" - "body").forEach { (k, v) -> bundle.putString(k, v) }
        // The service is created through Robolectric and its handler is called directly, with no
        // messaging connection.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
        // last() returns the newest posted notification and throws when none was posted.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    @Test
    fun h3_pushNotificationOpensDetailThenHome() {
        val payload = server.pushPayload("service-1")
        val posted = push(payload)
        assertEquals("Line 2 detour", shadowOf(posted).contentTitle)
        // The pending intent's saved intent is what a tap would send, so the screen starts with
        // the extras the service set.
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        idle(2)
        assertEquals("Line 2 detour", text(screen, R.id.alert_header))
        assertEquals("Line 2 skips Via Sarto this weekend because of road works.", text(screen, R.id.alert_message))
        screen.findViewById<View>(R.id.back_text).performClick()
        assertEquals(GFHomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pushWhoseDetailIsGoneShowsNoAlerts() {
        // The suffix makes the url point at an alert the backend cannot find.
        val payload = server.pushPayload("service-1").toMutableMap().apply { put("url", get("url") + "-withdrawn") }
        val posted = push(payload)
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        idle(2)
        assertEquals(app.getString(R.string.no_alerts), text(screen, R.id.alert_header))
    }

    @Test
    fun launchFromPlatformNotificationGoesToDetailOnlyWithUrl() {
        val payload = server.pushPayload("service-1")
        val tap = Intent(app, SplashActivity::class.java).apply { payload.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, next.component!!.className)
        assertEquals(payload["url"], next.getStringExtra("url"))

        // The second launch carries only the id, with no url.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("id", "service-1")).setup()
        idle(1)
        // generateSequence stops at the first null, so this drains every started activity and
        // keeps their class names.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertFalse(NotificationActivity::class.java.name in started)
    }
}

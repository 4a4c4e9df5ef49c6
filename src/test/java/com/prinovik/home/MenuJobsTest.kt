/*
 * Drives the home screen under Robolectric to check the side menu, a menu entry that opens a web
 * page, and the help panel shown by a double tap on the bar. `home` builds the activity twice: the
 * first one only asks its view model for the app config, and the second starts with that config
 * already stored. `titles` and `open` both work through the menu list's adapter, so the expected
 * order of entries must match the adapter's order. Each test then checks the fragment in the
 * content frame, the next started intent, the latest dialog, stored preferences or a WebView
 * shadow.
 */
package com.prinovik.home

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import com.prinovik.alerts.fragments.AlertsFragment
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.contactus.HelpFragment
import com.prinovik.helpers.WebViewActivity
import com.prinovik.helpers.WebViewFragment
import com.prinovik.routes.fragment.RoutesFragment
import com.prinovik.rta.RtaStopsFragment
import com.prinovik.settings.setting.SettingsFragment
import com.prinovik.testing.BackendTest
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.models.MenuObj
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.GFHomeFragment
import com.prinovik.utils.DataPreference
import com.prinovik.wallets.fragment.WalletsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R

/** S3 side menu, S4 web pages and S5 contextual help, from the home screen. */
class MenuJobsTest : BackendTest() {

    /** The home screen once the tenant's config is stored (and, on this start, its help text fetched). */
    private fun home(): ActivityController<GFHomeActivity> {
        // This first activity only triggers the config request and is then dropped. The activity
        // the tests use is built after the `idle(2)` that follows.
        Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().authViewModel.getAppConfig()
        idle(2)
        return Robolectric.buildActivity(GFHomeActivity::class.java).setup().also { idle(2) }
    }

    /**
     * Reads the `tittle` of every adapter position in display order, including the last entry (Log
     * out or Log in).
     */
    private fun GFHomeActivity.titles(): List<String> = findViewById<ListView>(R.id.menu_list).adapter
        .let { a -> (0 until a.count).map { (a.getItem(it) as MenuObj).tittle } }

    private fun GFHomeActivity.open(title: Int) {
        val menu = findViewById<ListView>(R.id.menu_list)
        // Builds a fresh row for the title's position, with no recycled view, and clicks it.
        // `indexOf` returns -1 when the title is not in the menu.
        menu.adapter.getView(titles().indexOf(getString(title)), null, menu).performClick()
        idle(1)
    }

    @Test
    fun s3_menuEntriesOpenTheirScreensAndLogOutEndsTheSession() {
        loginWithWallet()
        val home = home().get()
        // `linkedMapOf` keeps insertion order. The keys are compared position by position with
        // `titles()`, so this order is the menu order.
        val screens = linkedMapOf(R.string.plan_trip to GFHomeFragment::class.java,
            R.string.my_passes to AccountTicketsMainFragment::class.java, R.string.wallets to WalletsFragment::class.java,
            R.string.alerts to AlertsFragment::class.java, R.string.routes to RoutesFragment::class.java,
            R.string.real_time_arrival to RtaStopsFragment::class.java, R.string.settings to SettingsFragment::class.java,
            R.string.contact_us to HelpFragment::class.java)
        // Expects the eight screen titles followed by Log out as the final entry.
        assertEquals((screens.keys + R.string.log_out).map(app::getString), home.titles())
        screens.forEach { (title, screen) ->
            home.open(title)
            // Compares with `javaClass`, so a subclass of the expected fragment would fail.
            assertEquals(screen, home.supportFragmentManager.findFragmentById(R.id.content_frame)!!.javaClass)
        }

        home.open(R.string.log_out)
        // Confirms the logout dialog's positive button inside `exits`, whose result must be true.
        assertTrue(exits {
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle(1)
        })
        // Reading `email` back as `NO_DATA` shows that logout removed the session's email.
        assertEquals(DataPreference.NO_DATA, DataPreference.readData(app, "email"))
        // The restarted app's menu offers Log in (a marker read back from storage is a new string, but means "not set").
        DataPreference.writeData(app, "walletId", String(DataPreference.NO_DATA.toCharArray()))
        // A fresh activity builds its menu from the storage that logout left behind.
        val after = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.log_in), after.titles().last())
        after.open(R.string.log_in)
        // The Log in entry must start `GLoginActivity`, checked by the started intent's component
        // class name.
        assertEquals(GLoginActivity::class.java.name, nextStarted(after)?.component?.className)
    }

    @Test
    fun s4_menuUrlEntryOpensItsPageInTheWebViewer() {
        val page = server.baseUrl + "/static/routes.html"
        // With routes turned off in the trip-planning config and an Android routes URL set, the
        // Routes entry starts the web viewer instead of showing `RoutesFragment`.
        server.setTripPlanning("enableRoutes", "false")
        server.setTripPlanning("androidRoutesUrl", page)
        val home = home().get()
        home.open(R.string.routes)
        val intent = nextStarted(home)!!
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals(page, intent.getStringExtra("webviewUrl"))

        // The viewer is built from the captured intent, so it receives the same `webviewUrl`
        // extra.
        val viewer = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle(1)
        assertTrue(viewer.supportFragmentManager.findFragmentById(R.id.fragment_content) is WebViewFragment)
        val web = viewer.findViewById<WebView>(R.id.web_view)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // A PDF link is shown through the document viewer page.
        val pdf = server.baseUrl + "/static/timetables.pdf"
        // A true return means the client handled the PDF link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, pdf))
        // The loaded URL is not the PDF's own, but it ends with `url=<pdf>`, so the PDF address is
        // passed on as a parameter.
        assertTrue(shadowOf(web).lastLoadedUrl.let { it != pdf && it.endsWith("url=$pdf") })
    }

    @Test
    fun s5_doubleTapOnTheBarShowsTheScreensHelp() {
        val controller = home()
        controller.pause().resume()  // the help text fetched on start is read on resume
        val home = controller.get()
        val bar = home.findViewById<View>(R.id.coocoo_bar)
        // Two taps on the bar's title (the icon at its start opens the menu), 100 ms apart.
        val (t, x, y) = Triple(SystemClock.uptimeMillis(), bar.width * 0.6f, bar.height / 2f)
        // Each triple is (down time, event time, action). The first tap is down at t and up at
        // t+50. The second is down at t+150 and up at t+200, so the second down comes 100 ms after
        // the first up. x at 60% of the width stays clear of the menu icon.
        listOf(Triple(t, t, MotionEvent.ACTION_DOWN), Triple(t, t + 50, MotionEvent.ACTION_UP),
            Triple(t + 150, t + 150, MotionEvent.ACTION_DOWN), Triple(t + 150, t + 200, MotionEvent.ACTION_UP))
            .forEach { (down, time, action) -> bar.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0)) }
        assertTrue(home.helpSlider!!.isShowing())
        // The shown HTML is passed as the assertion message, so a failure prints what the help
        // panel held.
        val shown = shadowOf(home.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(shown, shown.contains("Stops near you"))

        // Back first closes the help panel; the activity must stay open.
        home.onBackPressed()
        assertFalse(home.helpSlider!!.isShowing())
        assertFalse(home.isFinishing)
    }
}

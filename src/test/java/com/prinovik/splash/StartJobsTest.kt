package com.prinovik.splash

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.zalvino.iride.R

/** S1 start and S2 forced update, through the launcher and the home screen (S3-S5: home/MenuJobsTest). */
class StartJobsTest : BackendTest() {

    private fun latestDialog() = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** Idles until the app starts an activity by name (the location permission request is passed over). */
    private fun nextActivity(seconds: Int = 20, onDialog: (AlertDialog) -> Unit = {}): Intent? {
        repeat(seconds) {
            idle(1)
            latestDialog()?.let(onDialog)
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
        }
        return null
    }

    @Test
    fun s1_startShowsHomeAfterSplash() {
        // Offline first: the offline dialog offers Retry; the network is back when it is pressed.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(1)
        val offline = latestDialog()!!
        assertEquals(app.getString(R.string.connectivity_disabled_msg), shadowOf(offline).message.toString())
        connectivity.setActiveNetworkInfo(network)
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var eulaShown = false
        val next = nextActivity { dialog ->
            dialog.findViewById<Button>(R.id.continue_button)?.let { eulaShown = true; it.performClick() }
        }
        assertTrue(eulaShown)
        assertEquals(GFHomeActivity::class.java.name, next?.component?.className)
        // The config is stored, the EULA version accepted, and the help text fetched.
        assertEquals("45", DataPreference.readData(app, "transit_id"))
        assertEquals("1", AppPreferences.readData(app, "loval_eula_version"))
        assertTrue(AppPreferences.readData(app, "HELP_TEXT_RESPONSE").contains("GFHomeFragment"))
    }

    @Test
    fun s1_offlineModeOpensHomeAndStoredEmailFetchesWallets() {
        DataPreference.writeData(app, "email", "demo@riverton.example")
        DataPreference.writeData(app, "password", "Demo@1234")
        AppPreferences.writeData(app, "loval_eula_version", "1")  // accepted on an earlier start
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3)
        // With an email but no wallet, the user's wallets are looked up (demo has none on this device).
        assertEquals("NO_CARD", DataPreference.readData(app, "confirm_device_id"))
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)
        latestDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val home = generateSequence { shadowOf(splash).nextStartedActivity }.first { it.component != null }
        assertEquals(GFHomeActivity::class.java.name, home.component?.className)
    }

    @Test
    fun s2_forcedUpdateShowsBlockingStoreDialog() {
        val controller = Robolectric.buildActivity(GFHomeActivity::class.java).setup()
        idle(2)
        controller.pause().resume()
        assertTrue(latestDialog() == null || !shadowOf(latestDialog()).title.contains(app.getString(R.string.app_update)))
        server.setMinAppVersion("2.0.0")
        controller.pause().resume()
        idle(2)
        controller.pause().resume()
        val dialog = latestDialog()!!
        assertEquals(app.getString(R.string.app_update), shadowOf(dialog).title)
        assertTrue(!shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        val store = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertNotEquals(null, store.data?.getQueryParameter("id"))
    }

    @Test
    fun s1_configErrorsAreRetriedThreeTimesThenStartGoesOn() {
        // Three failures: the fourth try brings the config, and the start goes on as usual.
        server.failConfig(3)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextActivity(30) { it.findViewById<Button>(R.id.continue_button)?.performClick() }
        assertEquals(GFHomeActivity::class.java.name, next?.component?.className)
        assertEquals("45", DataPreference.readData(app, "transit_id"))
        // Four failures: the splash stops asking and opens home without a config.
        DataPreference.writeData(app, "transit_id", DataPreference.NO_DATA)
        server.failConfig(4)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(GFHomeActivity::class.java.name, nextActivity(30)?.component?.className)
        assertEquals(DataPreference.NO_DATA, DataPreference.readData(app, "transit_id"))
    }
}

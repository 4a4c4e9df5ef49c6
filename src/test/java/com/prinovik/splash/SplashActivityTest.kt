package com.prinovik.splash

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.GFHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.zalvino.iride.R
import java.time.Duration

/**
 * S1: the launcher activity loads the config, answers the EULA dialog when one is shown, and opens
 * the home screen once its delay has passed.
 */
class SplashActivityTest : BackendTest() {

    @Test
    fun launcherOpensHomeAfterSplash() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        // The config request runs on its own thread; the main looper is idled while it answers.
        for (i in 0 until 40) {
            Thread.sleep(250)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.findViewById<Button>(R.id.continue_button)?.performClick()
            // Other starts (the location permission request) are passed over.
            next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == GFHomeActivity::class.java.name) break
        }
        assertEquals(GFHomeActivity::class.java.name, next?.component?.className)

        // The home screen it opens starts on the trip planning map.
        val home = Robolectric.buildActivity(GFHomeActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.content_frame) is GFHomeFragment)
    }
}

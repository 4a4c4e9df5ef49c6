/*
 * Launches the app once under Robolectric and reports what it shows. start brings up the backend
 * server and stops it whether launch returns or throws. launch finds the launcher activity, builds
 * it, then idles the main looper and follows each activity the app starts. It prints the final
 * activity, its fragments, the visible texts of its window and of any showing dialog, then draws
 * the window into a PNG.
 */
package com.prinovik.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prinovik.stubs.AndroidKeyStoreProvider
import com.prinovik.stubs.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the backend replacement, then the launcher activity from the manifest's
 * MAIN/LAUNCHER entry under Robolectric, lets the splash delay pass, prints what is showing and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AndroidKeyStoreProvider.install()
        // Same port that BackendTest starts its server on.
        val server = BackendServer().apply { start(18443) }
        try {
            launch()
        } finally {
            server.stop()
        }
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // first() throws if no activity in the package answers MAIN/LAUNCHER.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo.name
        val launcherClass = try {
            Class.forName(launcher).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("Launcher $launcher is not in the build yet (see README: files still out).")
            return
        }
        var activity: Activity = Robolectric.buildActivity(launcherClass).setup().get()
        // Ten one-second steps give the app ten seconds of looper time. Each started activity is
        // built with its own intent, so its extras arrive, and replaces the current one.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Intents without a component, such as implicit ACTION_VIEW ones, are skipped.
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                    .asSubclass(Activity::class.java), next).setup().get()
            }
        }
        println("Activity: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach {
            println("Fragment: ${it.javaClass.name}")
        }
        val root = activity.window.decorView
        texts(root).forEach { println("Text: $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog:")
            texts(dialog.window!!.decorView).forEach { println("Text: $it") }
        }
        // Bitmap.createBitmap rejects zero sizes, so an unlaid-out 0x0 root still yields a 1x1
        // image.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val file = File("target/start-screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Visits views depth-first in child order. An invisible or gone view drops its whole subtree,
     * and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

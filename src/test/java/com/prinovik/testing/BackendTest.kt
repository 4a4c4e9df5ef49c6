package com.prinovik.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.base.ZentalioApp
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.stubs.AndroidKeyStoreProvider
import com.prinovik.stubs.BackendServer
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.BiometricLoginPreference
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.zalvino.iride.R
import java.time.Duration

/** Job tests: the backend replacement on the port `R.string.api_host` names, and the host's keystore stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    protected lateinit var server: BackendServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** The app keeps its stores, session flags and database in singletons, which outlive one test's application. */
    @Before
    fun startBackend() {
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        DataPreference.getPreference(app).edit().clear().commit()
        AppPreferences.getPreference(app).edit().clear().commit()
        BiometricLoginPreference.clearAll(app)
        DataPreference.isForceLoggingOut = false
        Utilities.setGuestUser(false)
        Utilities.isSettingMenuSelect = false
        ZentalioApp.IS_SYNC_PROGRESS = false
        AppDatabase.getDatabase(app)!!.clearAllTables()
        AndroidKeyStoreProvider.install()
        server = BackendServer().apply { start(18443) }
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /** Lets the main looper run for [seconds] while the app's network calls come back. */
    protected fun idle(seconds: Long = 2) {
        repeat(seconds.toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs [block] with System.exit trapped; true when the app asked to end the process. */
    protected fun exits(block: () -> Unit): Boolean {
        val old = System.getSecurityManager()
        var exited = false
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) { exited = true; throw SecurityException("exit $status") }
        })
        try { block() } catch (e: SecurityException) { } finally { System.setSecurityManager(old) }
        // The process would end here; the next start has its session flags fresh.
        DataPreference.isForceLoggingOut = false
        return exited
    }

    /** Logs the demo account in and creates its wallet through the app's screens. */
    protected fun loginWithWallet() {
        Utilities.setGuestUser(false)
        val login = Robolectric.buildActivity(GLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_edit_text).setText("demo@riverton.example")
        login.findViewById<EditText>(R.id.password_edit_text).setText("Demo@1234")
        login.findViewById<Button>(R.id.login_btn).performClick()
        idle(6)
        val screen = Robolectric.buildActivity(WalletInstructionsActivity::class.java, nextStarted(login)).setup().get()
        screen.findViewById<EditText>(R.id.wallet_nickname).setText("Commute")
        screen.findViewById<Button>(R.id.create_wallet).performClick()
        idle(4)
    }

    /** Opens "My passes" from the home menu and lets its data come in. */
    protected fun GFHomeActivity.showMyPasses(): GFHomeActivity {
        onMenuSelected(R.drawable.pass_solid_white)
        idle(5)
        return this
    }

    /** The last activity [activity]'s app was asked to start. */
    protected fun nextStarted(activity: Activity): Intent? {
        var next: Intent? = null
        while (true) next = shadowOf(activity.application).nextStartedActivity?.takeIf { it.component != null } ?: return next
    }
}

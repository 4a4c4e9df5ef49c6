package com.prinovik.testing

import android.app.Application
import android.os.Looper
import com.prinovik.stubs.AndroidKeyStoreProvider
import com.prinovik.stubs.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job tests: the backend replacement on the port `R.string.api_host` names, and the host's keystore stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    protected lateinit var server: BackendServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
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
}

package com.prinovik.ticketing

import android.app.Activity
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.testing.BackendTest
import com.prinovik.ticketing.models.Events
import com.prinovik.tripplanning.ui.GFHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.zalvino.iride.R

/** Jobs P1-P10: my passes and the background sync of rides, through the app's screens. */
class PassJobsTest : BackendTest() {

    /** Logs the demo account in, creates its wallet and opens "My passes" from the home menu. */
    private fun myPasses(): GFHomeActivity {
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        loginWithWallet()
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        home.onMenuSelected(R.drawable.pass_solid_white)
        idle(5)
        return home
    }

    private fun balance(home: Activity) = home.findViewById<TextView>(R.id.current_balance).text.toString()

    @Test
    fun p1_myPassesShowsBalance() {
        assertEquals("$10.00", balance(myPasses()))
    }

    @Test
    fun p10_backgroundSyncChargesQueuedRideOnce() {
        val home = myPasses()
        val events = AppDatabase.getDatabase(app)!!.eventsDAO()
        events.addEvent(Events().apply {
            identifier = "payg"; ticketId = "101"; type = "payAsYouGo"; fare = 2.5f; amountRemaining = 7.5f
            clickedTime = System.currentTimeMillis(); activityType = "Charge"; activationType = "NORMAL"
        })
        home.syncEventData(false, false)
        idle(6)
        assertTrue(events.getEventsListData().isEmpty())
        // A second sync has nothing left to send: the ride is charged once
        home.syncEventData(false, false)
        idle(4)
        home.onMenuSelected(R.drawable.pass_solid_white)
        idle(5)
        assertEquals("$7.50", balance(home))
    }
}

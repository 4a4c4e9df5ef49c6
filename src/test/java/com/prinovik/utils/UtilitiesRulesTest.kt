package com.prinovik.utils

import android.app.Application
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.WalletContents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/**
 * The wallet rules the ride jobs rest on: pass expiry, the events a ride is synced as, and the
 * offline activation limit.
 */
@RunWith(RobolectricTestRunner::class)
class UtilitiesRulesTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    private fun time(day: Int, hour: Int, minute: Int = 0): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0)
        return calendar.timeInMillis
    }

    @Test
    fun passExpiryFollowsTheExpirationTypeAndTheTransitDay() {
        // The transit day ends at 03:00 (config minutes stored as seconds)
        DataPreference.writeData(context, DataPreference.END_OF_TRANSIT_DAY, "${3 * 60 * 60}")
        val pass = WalletContents()
        fun expiry(value: Int, type: Int, activation: Long) = Utilities.calculateExpiryDate(
            context, value, activation, Utilities.ExperationType.getValueOfType(type), pass
        ).toLong()

        assertEquals(time(10, 11, 30), expiry(90, 1, time(10, 10)))
        assertEquals(time(10, 12), expiry(2, 2, time(10, 10)))
        // A 1-day pass bought at 10:00 runs to the end of that transit day, 03:00 next morning
        assertEquals(time(11, 3), expiry(1, 3, time(10, 10)))
        // At 01:00 the previous transit day is still running
        assertEquals(time(10, 3), expiry(1, 3, time(10, 1)))
        assertEquals(time(17, 3), expiry(7, 3, time(10, 10)))
        assertEquals(time(11, 3), expiry(0, 4, time(10, 22)))
        assertEquals(0L, expiry(5, 0, time(10, 10)))
    }

    @Test
    fun walletRowsAreSyncedAsTheTicketTheyCharge() {
        // An offline bonus ride is synced as the bonus ticket, with its fare and balance
        val ride = WalletContents()
        ride.type = "payAsYouGo"
        ride.identifier = "4711\$101\$205"
        ride.ticketIdentifier = "101"
        ride.fare = 0f
        ride.valueRemaining = 7.5f
        val rideEvent = Utilities.convertWalletContentToEvents(ride, false, 1234L)
        assertEquals("205", rideEvent.ticketId)
        assertEquals("4711\$101\$205", rideEvent.identifier)
        assertEquals(1234L, rideEvent.clickedTime)
        assertEquals(7.5f, rideEvent.amountRemaining)

        // A pass is synced by its own ticket and charges no money
        val pass = WalletContents()
        pass.type = "period_pass"
        pass.identifier = "900"
        pass.ticketIdentifier = "110"
        pass.fare = 6f
        val passEvent = Utilities.convertWalletContentToEvents(pass, true, 99L)
        assertEquals("110", passEvent.ticketId)
        assertEquals(0f, passEvent.fare)
        assertEquals("Charge", passEvent.activityType)
    }

    @Test
    fun offlineActivationsStopAtTheConfiguredLimit() {
        DataPreference.writeData(context, DataPreference.MAX_ALLOWED_OFFLINE_ACTIVATIONS, "2")
        val events = AppDatabase.getDatabase(context)!!.eventsDAO()
        events.deleteEvents()
        events.addEvent(Events().apply { identifier = "900"; clickedTime = 1L })
        assertFalse(Utilities.isMaxOfflineActivation(context))
        events.addEvent(Events().apply { identifier = "901"; clickedTime = 2L })
        assertTrue(Utilities.isMaxOfflineActivation(context))
    }
}

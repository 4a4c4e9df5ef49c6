package com.prinovik.ticketing

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.barcode.TicketPagerActivity
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.testing.BackendTest
import com.prinovik.ticketing.adapters.TicketsAdapter
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.Loyalty
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R
import java.time.Duration

/** Jobs P1-P10: my passes and the background sync of rides, through the app's screens. */
class PassJobsTest : BackendTest() {

    /** Logs the demo account in, creates its wallet (the office hands it [grant]) and opens "My passes" from the home menu. */
    private fun myPasses(vararg grant: String): GFHomeActivity {
        loginWithWallet()
        grant.forEach { server.grant("demo@riverton.example", it) }
        return Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().showMyPasses()
    }

    private fun balance(home: Activity) = home.findViewById<TextView>(R.id.current_balance).text.toString()

    /** Presses [which] on the dialog showing last. */
    private fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        when (val d: Dialog = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> d.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
        }
        idle(1)
    }

    /** The pay-as-you-go row of [name] on "My passes". */
    private fun paygRow(home: Activity, name: String): View {
        val list = home.findViewById<RecyclerView>(R.id.PYG_tickets_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ticket_type).text.toString() == name }
    }

    /** Taps the row and answers the dialogs of a normal ride: no transfer, confirm, not BRT, continue. */
    private fun ride(home: Activity, row: View, confirm: (String) -> Unit = {}): Intent {
        row.findViewById<View>(R.id.ticket_list).performClick()
        idle(1)
        press(DialogInterface.BUTTON_NEGATIVE)
        confirm(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        press()
        press(DialogInterface.BUTTON_NEGATIVE)
        press()
        return nextStarted(home)!!
    }

    private fun pager(intent: Intent): TicketPagerActivity {
        ShadowChoreographer.setPaused(true) // the ticket's slide animation restarts itself forever
        return Robolectric.buildActivity(TicketPagerActivity::class.java, intent).setup().get().also { idle(3) }
    }

    @Test
    fun p1_myPassesShowsBalanceAndEachPassOnce() {
        val home = myPasses("1005", "1007")
        assertEquals("$10.00", balance(home))
        // A Day Pass and a 10-Ride Card not yet activated: one row each
        val list = home.findViewById<RecyclerView>(R.id.pass_tickets_list)
        assertEquals(listOf("10-Ride Card", "Day Pass"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.ticket_type).text.toString() }.sorted())
        assertEquals("2", home.findViewById<TextView>(R.id.passes_count).text.toString())
    }

    @Test
    fun p2_paygRideChargesFareFromBalanceThenDeactivates() {
        val home = myPasses()
        val next = ride(home, paygRow(home, "Single Ride")) {
            assertEquals("You will be charged $2.00.\nBalance after this ride: $8.00.\nYour barcode will be valid for 2 minutes.\n" +
                app.getString(R.string.activation_confirmation_message), it)
        }
        assertEquals("$8.00", balance(home))
        assertEquals(2f, next.getParcelableExtra<WalletContents>("INTENT_DATA")!!.fare)
        // The barcode screen charges the ride at once; the BRT-enabled ride may be deactivated
        val screen = pager(next)
        assertTrue(AppDatabase.getDatabase(app)!!.eventsDAO().getEventsListData().isEmpty())
        screen.findViewById<View>(R.id.deactivate_button).performClick()
        press()
        idle(2)
        assertTrue(screen.isFinishing)
        home.showMyPasses()
        val history = home.findViewById<RecyclerView>(R.id.history_list)
        assertEquals(listOf("Deactivate : $0.00", "Charge : $2.00"),
            (0 until history.childCount).map { history.getChildAt(it).findViewById<TextView>(R.id.activity_head).text.toString() })
        assertEquals("$8.00", balance(home))
    }

    @Test
    fun p3_cappedRidesFromHistoryMakeTheNextRideFree() {
        val home = myPasses()
        val events = AppDatabase.getDatabase(app)!!.eventsDAO()
        val now = System.currentTimeMillis()
        for (ago in listOf(300, 200, 100)) events.addEvent(Events().apply {
            identifier = "payg"; ticketId = "102"; type = "payAsYouGo"; fare = 2f; amountRemaining = 0f
            clickedTime = now - ago * 1000L; activityType = "Charge"; activationType = "NORMAL"
        })
        home.syncEventData(false, false)
        idle(6)
        home.showMyPasses()
        // Only rides a rider may take are listed: the free ride is the loyalty program's, on the Single Ride row
        val pyg = home.findViewById<RecyclerView>(R.id.PYG_tickets_list)
        assertEquals(listOf("Single Ride"), (0 until pyg.childCount).map { pyg.getChildAt(it).findViewById<TextView>(R.id.ticket_type).text.toString() })
        val row = paygRow(home, "Single Ride")
        assertEquals(home.getString(R.string.free_rides_notification), row.findViewById<TextView>(R.id.days_left).text.toString())
        val ticket = ride(home, row).getParcelableExtra<WalletContents>("INTENT_DATA")!!
        assertEquals(0f, ticket.fare)
        assertTrue(ticket.identifier!!.endsWith("\$104"))
        assertEquals("$4.00", balance(home))
    }

    /** Puts a Day Pass into the demo wallet and taps its row on "My passes": the barcode screen opens. */
    private fun activateDayPass(): Pair<GFHomeActivity, Intent> {
        val home = myPasses("1005")
        val list = home.findViewById<RecyclerView>(R.id.pass_tickets_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ticket_type).text.toString() == "Day Pass" }
        assertEquals(home.getString(R.string.ticket_activate_now), row.findViewById<TextView>(R.id.ticket_status).text.toString())
        row.findViewById<View>(R.id.ticket_list).performClick()
        idle(1)
        press() // the first activation starts the pass's days
        return home to nextStarted(home)!!
    }

    @Test
    fun p4_activatePassRowOpensItsBarcode() {
        val intent = activateDayPass().second
        assertEquals(TicketPagerActivity::class.java.name, intent.component!!.className)
        assertEquals("Day Pass", intent.getParcelableExtra<WalletContents>("INTENT_DATA")!!.description)
    }

    @Test
    fun p5_barcodeActivatesCountsDownAndCloses() {
        val (home, intent) = activateDayPass()
        val screen = pager(intent)
        screen.findViewById<View>(R.id.click_to_active).performClick()
        idle(1)
        // The barcode's time is announced in whole minutes
        assertEquals("Your barcode is valid for 2 minutes.", (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .findViewById<TextView>(android.R.id.message)!!.text.toString())
        press()
        idle(2)
        assertNotNull(screen.findViewById<ImageView>(R.id.image_barcode).drawable)
        // 2 minutes from activation, counting down on the wall clock while the test idles
        val left = screen.findViewById<TextView>(R.id.timer_text).text.toString()
        assertTrue(left, left.matches(Regex("01:5[0-9]")))
        // The activation was sent: the pass is an active ride on "My passes"
        assertTrue(AppDatabase.getDatabase(app)!!.eventsDAO().getEventsListData().isEmpty())
        home.showMyPasses()
        val list = home.findViewById<RecyclerView>(R.id.active_rides_list)
        assertEquals("Active Ride", list.getChildAt(0).findViewById<TextView>(R.id.ticket_status).text.toString())
        // The screen closes when the countdown ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        assertTrue(screen.isFinishing)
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
        home.showMyPasses()
        assertEquals("$7.50", balance(home))
    }

    @Test
    fun logoutSyncSendsAQueuedPassDeactivationAsADeactivation() {
        val (home, intent) = activateDayPass()
        val pass = intent.getParcelableExtra<WalletContents>("INTENT_DATA")!!.apply { activityType = "Deactivate"; activationType = "Deactivate" }
        AppDatabase.getDatabase(app)!!.eventsDAO().addEvent(Utilities.convertWalletContentToEvents(pass, true, System.currentTimeMillis()))
        // A queued ride is sent before the logout ends the session
        assertTrue(exits {
            home.clearDataOfUser()
            idle(6)
        })
        val login = Robolectric.buildActivity(GLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_edit_text).setText("demo@riverton.example")
        login.findViewById<EditText>(R.id.password_edit_text).setText("Demo@1234")
        login.findViewById<View>(R.id.login_btn).performClick()
        idle(6)
        val history = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().showMyPasses().findViewById<RecyclerView>(R.id.history_list)
        assertEquals("Deactivate : $0.00", history.getChildAt(0).findViewById<TextView>(R.id.activity_head).text.toString())
    }

    @Test
    fun passRowRules_activeRideWindowsAndDaysLeft() {
        val now = System.currentTimeMillis()
        fun row(type: String, activatedAgo: Long, how: String = "NORMAL", expiresIn: Long? = null) = WalletContents().apply {
            this.type = type; status = "Active"; identifier = "7"; barcodeTimer = 30; brtTimer = 90; balance = "1"
            lastActivationTime = now - activatedAgo * 1000; lastActivationType = how
            expirationDate = expiresIn?.let { (now + it * 3_600_000).toString() }
        }
        val rows = listOf(row("period_pass", 10), row("period_pass", 40), row("period_pass", 60, "BRT Scan"),
            row("period_pass", 100, "BRT Scan"), row("stored_ride", 10, "BRT Scan"),
            row("period_pass", 3600, expiresIn = 36), row("period_pass", 3600, expiresIn = 80))
        val adapter = TicketsAdapter(app, rows, null)
        val bound = rows.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, i) }
        }
        // Normal rides stay active for the barcode timer, BRT scans for the BRT timer; stored rides use the barcode timer
        assertEquals(listOf("Active Ride", "Active", "Active Ride", "Active", "Active Ride", "Active", "Active"),
            bound.map { it.status.text.toString() })
        // Whole days left on a pass, counted down from its expiry
        assertEquals(listOf("1 ride", "1 day", "3 days"), bound.drop(4).map { it.days.text.toString() })
    }

    @Test
    fun paygRowRules_loyaltyProgressAndBalanceCheck() {
        val home = myPasses()
        val loyalty = AppDatabase.getDatabase(app)!!.loyaltyDao()
        val now = System.currentTimeMillis()
        fun rides(vararg agoSeconds: Int, bonus: Int = 0) = loyalty.addCBRides(agoSeconds.map { ago ->
            Loyalty().apply { ticketiId = "102"; product_id = "102"; capped = 1 - bonus; this.bonus = bonus; activated_time = now - ago * 1000L }
        })
        fun message(reopen: Boolean = true): String {
            if (reopen) home.showMyPasses()
            return paygRow(home, "Single Ride").findViewById<TextView>(R.id.days_left).text.toString()
        }
        assertEquals("3 more rides until a free ride.", message(reopen = false))
        // The balance must cover the fare
        ViewModelProvider(home, home.viewModelFactory)[PassesViewModel::class.java].currentBalance.value = 1.5f
        paygRow(home, "Single Ride").findViewById<View>(R.id.ticket_list).performClick()
        assertEquals("Not enough value", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        rides(200)
        assertEquals("2 more rides until a free ride.", message())
        // The capped ride comes after the threshold once the delay since the last ride has passed
        rides(150, 30)
        assertEquals("1 minute until your free ride.", message())
        loyalty.deleteLoyalty()
        rides(*IntArray(10) { 1000 + 100 * it }, bonus = 1)
        assertEquals("You have earned a bonus ride.", message())
        // A free ride needs no balance: the transfer offer comes next
        ViewModelProvider(home, home.viewModelFactory)[PassesViewModel::class.java].currentBalance.value = 1.5f
        paygRow(home, "Single Ride").findViewById<View>(R.id.ticket_list).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
    }
}

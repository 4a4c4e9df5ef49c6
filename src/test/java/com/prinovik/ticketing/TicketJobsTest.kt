/*
 * Drives ticket flows through the real activities under Robolectric, starting from My passes on
 * the home activity. Each job logs in with a wallet, taps the Single Ride row and answers the
 * dialogs that follow, then builds whichever activity the app asked to start from the captured
 * intent. The helpers depend on an order of calls: myPasses pauses the choreographer before any
 * screen exists, ride lays the list out before picking a row, and answer reads a dialog's texts
 * before clicking it. The last two tests call the transfer rules, the pass adapter and the network
 * client directly.
 */
package com.prinovik.ticketing

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import com.prinovik.barcode.TicketPagerActivity
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.brt.CustomScannerActivity
import com.prinovik.brt.ScanActivity
import com.prinovik.brt.TicketBRTPassActivity
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.TransferTicket
import com.prinovik.testing.BackendTest
import com.prinovik.ticketing.adapters.TicketsAdapter
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.ui.GfTicketHistoryFragment
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.zalvino.iride.R

/** Jobs P6-P9: ticket pages, transfer add-on, BRT scan and ticket history, from the rides in My passes. */
class TicketJobsTest : BackendTest() {

    /**
     * The choreographer is paused before login and activity setup, so no screen built later gets
     * frame callbacks that move the clock.
     */
    private fun myPasses(): GFHomeActivity {
        // The ticket screens restart their slide animation each time it ends: frames must not move the clock
        ShadowChoreographer.setPaused(true)
        loginWithWallet()
        return Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().showMyPasses()
    }

    /**
     * Collects the text of every TextView in the tree depth-first, in child order, so checks can
     * find a string anywhere in a dialog or row; views that are neither text nor groups add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Answers the showing dialog; returns its texts. */
    private fun answer(which: Int = DialogInterface.BUTTON_POSITIVE): List<String> {
        // Only the most recently shown dialog is read, so each call answers the dialog raised by
        // the step before it.
        val d = ShadowDialog.getLatestDialog()
        // Texts are gathered before the click because clicking an alert button dismisses the
        // dialog.
        val shown = texts(d.window!!.decorView)
        ((d as? android.app.AlertDialog)?.getButton(which) ?: (d as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        idle(1)
        return shown
    }

    /**
     * Gives the list a fixed width of 1080 and up to 4000 pixels of height so the RecyclerView
     * creates its child rows; unmeasured, it has no children to search.
     */
    private fun laidOut(rv: RecyclerView) = rv.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /** Takes the "Single Ride" row of My passes (with or without its transfer, on the BRT line or not); the screen it starts. */
    private fun ride(home: GFHomeActivity, transfer: Boolean, brt: Boolean): Intent {
        // Only laid-out children are searched, so the Single Ride row must fall within the
        // measured height.
        val rv = laidOut(home.findViewById(R.id.PYG_tickets_list))
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.ticket_type).text == "Single Ride" }
            .findViewById<View>(R.id.ticket_list).performClick()
        idle(1)
        // The first dialog must be the transfer offer; the positive button adds the transfer and
        // the negative one declines it.
        val offer = answer(if (transfer) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        assertTrue(offer.toString(), offer.contains("A transfer costs $0.50. Do you want to add a transfer?"))
        // The dialog after the offer is accepted as shown.
        answer()
        // The third dialog decides whether the ride is on the BRT line.
        answer(if (brt) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        // The fourth dialog is accepted, then the started intent is taken; the !! fails the test
        // if nothing was started.
        answer()
        return nextStarted(home)!!
    }

    /** The first of the activities the app was asked to start that is a [cls]. */
    private fun started(cls: Class<*>) = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == cls.name }

    /** The host steps view animations without drawing them: the barcode page's endless slide stops restarting before it is left. */
    private fun stopSlide(pager: Activity) = pager.findViewById<View>(R.id.relative).animation?.setAnimationListener(null)

    @Test
    fun p6_ticketInformationAndIdCardPagesBesideTheBarcode() {
        val pager = Robolectric.buildActivity(TicketPagerActivity::class.java, ride(myPasses(), transfer = false, brt = false)).setup().get()
        idle(2)
        stopSlide(pager)
        pager.findViewById<View>(R.id.ticket_info_button).performClick()
        idle(1)
        assertEquals("Single Ride", text(pager, R.id.name))
        assertEquals("Active", text(pager, R.id.status))
        pager.findViewById<View>(R.id.close_button).performClick()
        idle(1)
        // Closing the info page brings the barcode page back, so its slide is stopped again before
        // the ID card page is opened.
        stopSlide(pager)
        pager.findViewById<View>(R.id.id_card_button).performClick()
        idle(4)
        // The ID card page counts as shown once its image view holds a drawable.
        assertNotNull(pager.findViewById<ImageView>(R.id.imageView).drawable)
    }

    @Test
    fun p7_transferBoughtWithTheRideIsListedThenRidden() {
        val home = myPasses()
        Robolectric.buildActivity(TicketPagerActivity::class.java, ride(home, transfer = true, brt = false)).setup()
        idle(3)
        home.showMyPasses()
        // $7.50 is the $8.00 left after a plain ride in p9, less the $0.50 transfer from the
        // offer.
        assertEquals("$7.50", text(home, R.id.current_balance))
        assertEquals("1", text(home, R.id.transfer_count))

        // Later the transfer is ridden from Transfers like a pass
        val transfers = laidOut(home.findViewById(R.id.active_transfer_list))
        // The transfer list was laid out first, so its first row exists to be tapped.
        transfers.getChildAt(0).findViewById<View>(R.id.ticket_list).performClick()
        idle(1)
        // The intent started by that tap opens a second pager, this time for the transfer.
        val pager = Robolectric.buildActivity(TicketPagerActivity::class.java, nextStarted(home)).setup().get()
        idle(1)
        pager.findViewById<View>(R.id.click_to_active).performClick()
        idle(1)
        // Activating the transfer asks for confirmation, which is accepted.
        answer()
        idle(3)
        home.showMyPasses()
        // Two active rides are expected once the transfer is ridden as well.
        assertEquals("2", text(home, R.id.active_ride_count))
    }

    @Test
    fun p8_brtScanShowsTheBrtPassCountingDown() {
        val home = myPasses()
        // The same intent is reused for both scans, so each ScanActivity starts from the same
        // ticket.
        val toScan = ride(home, transfer = false, brt = true)
        // Camera permission is granted before any ScanActivity is built, because each scan expects
        // the scanner to be requested at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Builds a fresh ScanActivity, checks that it asked CustomScannerActivity for a result,
        // then feeds code back as the scan result; the activity must finish on that result.
        fun scan(code: String): Activity {
            val scan = Robolectric.buildActivity(ScanActivity::class.java, toScan).setup().get()
            val request = shadowOf(scan).nextStartedActivityForResult
            assertEquals(CustomScannerActivity::class.java.name, request.intent.component!!.className)
            // The request also sits in the started-activity queue and is taken off here, so
            // started later finds only what the result caused.
            nextStarted(scan)
            shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
            assertTrue(scan.isFinishing)
            return scan
        }
        // The #-separated fields become station ID, route ID, direction, station name and
        // location, as the result text checked below shows.
        scan("ZENTALIO#S12#R7#North#Main St#Riverton Center#V1")
        // started skips the intents left ahead of the BRT pass screen.
        val brt = Robolectric.buildActivity(TicketBRTPassActivity::class.java, started(TicketBRTPassActivity::class.java)).setup().get()
        idle(1)
        assertTrue(text(brt, R.id.result).contains("Station ID: S12\nGfRoute ID: R7\nDirection: North\nStation Name: Main St\nLocation: Riverton Center"))
        val first = text(brt, R.id.timer)
        // The window counts on the wall clock, the ticks on the looper's
        Thread.sleep(1_500)
        idle(2)
        // The timer readings are compared as strings: the later one must sort lower.
        assertTrue(first + " > " + text(brt, R.id.timer), text(brt, R.id.timer) < first)

        // A code that is no station code sends the rider home
        scan("https://example.org/menu")
        assertEquals("Please scan the valid BRT QR Code", ShadowToast.getTextOfLatestToast())
        assertNotNull(started(GFHomeActivity::class.java))
    }

    @Test
    fun p9_viewAllShowsTheTicketHistory() {
        val home = myPasses()
        // A plain ride without a transfer, so the history holds a single $2.00 charge.
        Robolectric.buildActivity(TicketPagerActivity::class.java, ride(home, transfer = false, brt = false)).setup()
        idle(3)
        home.showMyPasses()
        home.findViewById<View>(R.id.view_all).performClick()
        idle(1)
        // single fails if the history fragment is missing or present more than once.
        val list = home.supportFragmentManager.fragments.filterIsInstance<GfTicketHistoryFragment>().single()
            .requireView().findViewById<ListView>(R.id.history_list)
        assertEquals(1, list.adapter.count)
        assertTrue(texts(list.adapter.getView(0, null, list)).contains("Charge : $2.00"))
        // Closed, the history page leaves My passes to refresh on its own
        home.findViewById<View>(R.id.close_button).performClick()
        idle(1)
        home.showMyPasses()
        assertEquals("$8.00", text(home, R.id.current_balance))
    }

    @Test
    fun transferIsOfferedWithRidesWhoseProductSellsOneAndLastsItsExpiryTime() {
        // Pay-as-you-go content with 10 remaining; the products below decide whether a transfer
        // comes with it.
        val pyg = WalletContents().apply { identifier = "5001"; valueRemaining = 10f }
        val single = Products().apply {
            ticketId = 102; price = 2f; barcodeTimer = 30
            transferTicket = TransferTicket(30, 30, "One transfer within 90 minutes", 90, "1", false, 0.5f, "Transfer", 105, 1.0)
        }
        // Product 103 carries no transfer ticket, so no transfer content is made.
        assertNull(Utilities.getTransferWalletContent(null, Utilities.getPayAsYouGoObject(pyg, Products().apply { ticketId = 103 })))
        // Read before the call, so the 2-second tolerance below covers the call's own time.
        val now = System.currentTimeMillis()
        val transfer = Utilities.getTransferWalletContent(null, Utilities.getPayAsYouGoObject(pyg, single))!!
        assertEquals("transfer", transfer.type)
        assertEquals(0.5f, transfer.fare!!, 0f)
        assertEquals(1f, transfer.valueRemaining, 0f)
        // The expiry is now plus 90 minutes: 90 × 60,000 = 5,400,000 ms.
        assertEquals((now + 90 * 60_000).toDouble(), transfer.expirationDate!!.toDouble(), 2_000.0)

        // A pass offers it again on each ride, but not when re-entered while its last ride's window is open
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // Binds a fresh adapter over one stored-ride pass last activated at lastRide, taps its row
        // and returns the first text of any dialog; the reset clears earlier dialogs, so null
        // means none was raised.
        fun tap(lastRide: Long): String? {
            val pass = WalletContents().apply {
                identifier = "7"; type = "stored_ride"; description = "10 Rides"; status = "Active"; balance = "5"; valueRemaining = 5f
                barcodeTimer = 30; lastActivationType = "NORMAL"; lastActivationTime = lastRide; transferTicket = single.transferTicket
            }
            val adapter = TicketsAdapter(screen, listOf(pass), null)
            val holder = adapter.onCreateViewHolder(screen.window.decorView as ViewGroup, 0)
            adapter.onBindViewHolder(holder, 0)
            ShadowDialog.reset()
            holder.linearLayout.performClick()
            return ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).first() }
        }
        // A last ride at time 0 is long past, so the transfer is offered.
        assertEquals("Activate transfer", tap(0))
        // Ten seconds ago lies within the last ride's window, so no dialog appears and the row
        // opens the ticket pager directly, as the next check shows.
        assertNull(tap(System.currentTimeMillis() - 10_000))
        assertEquals(TicketPagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun callRefusedWithoutALoginComesBackRefusedInsteadOfRetryingForever() {
        // The OkHttp client is taken from the service Retrofit instance, so a raw call goes
        // through the same client setup as the app's API calls.
        val client = RetrofitClient(app).apply { initServiceRetrofit() }.apiRetrofit.callFactory() as OkHttpClient
        val call = client.newCall(Request.Builder().url("https://localhost:18443/services/data-api/mobile/subscriptions").build())
        // execute must return the 401 to the caller; a client that kept retrying would block the
        // test here.
        assertEquals(401, call.execute().code)
    }
}

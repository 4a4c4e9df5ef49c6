/*
 * Drives the app's screens under Robolectric through the BackendTest base to check fare-cap
 * figures for an account-based wallet. Each test logs in with a wallet and posts a pay-as-you-go
 * charge straight to the API, so the cap accrual exists before any screen asks for it. It then
 * opens My passes and reads what the screens show. t14 reads each cap row in the fare-cap details
 * dialog of card details, and t15 takes a single ride and reads the charge message. The steps
 * share the wallet id stored in DataPreference and the accruals kept by the backend.
 */
package com.prinovik.wallets

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.carddetails.AccountInformationActivity
import com.prinovik.fare_cap.FarecapDetailsFragment
import com.prinovik.testing.BackendTest
import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R

/** Jobs T14-T15: the fare-cap progress of an account-based wallet, from card details, and the capped fare of a ride. */
class FareCapJobsTest : BackendTest() {

    @Test
    fun t14_cardDetailsShowsEachCapWithAccruedAndNeededAmounts() {
        loginWithWallet()
        // One 2.00 pay-as-you-go ride counts towards both caps of the local bus fare set
        val api = RetrofitClient(app).apply { initServiceRetrofit() }.apiRetrofit.create(GFAPIInterface::class.java)
        // The charge skips the UI. It uses the stored walletId, the "payg" segment and the tenant
        // string, and blockingFirst waits for the answer, so the ride is counted before My passes
        // loads the caps.
        api.doEventCharge(arrayListOf(EventSyncRequest(chargeDate = System.currentTimeMillis(), activityType = "Charge",
            amountCharged = 2.0)), DataPreference.readData(app, "walletId"), "payg", app.getString(R.string.tenant)).blockingFirst()
        // My passes fetches the wallet's fare caps
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().showMyPasses()
        home.findViewById<View>(R.id.user_layout).performClick()
        // nextStarted(home) gives the intent the header tap started, so card details is built with
        // the extras the app passed to it.
        val info = Robolectric.buildActivity(AccountInformationActivity::class.java, nextStarted(home)).setup().get()
        // Lets the screen's requests for the wallet's fare caps come back before the fare-cap
        // row's visibility is checked.
        idle(2)
        info.findViewById<View>(R.id.advanced_fare_cap_layout).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        idle(1)
        // The dialog is found by the tag it was shown with, so a changed tag makes this cast fail.
        val dialog = info.supportFragmentManager.findFragmentByTag("FarecapDetailsFragment") as FarecapDetailsFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows exist only after a layout pass, so the list is measured and laid out at a phone
        // size of 1080x1920. Without this, childCount can be 0 and the rows list would be empty.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Each row becomes "title | accrued | key+value": the accrued value comes from the
        // amount_accrued_view block, and the key and value from the dynamicLayout block.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            fun text(block: Int, id: Int) = row.findViewById<View>(block).findViewById<TextView>(id).text.toString()
            listOf(row.findViewById<TextView>(R.id.titleTv).text, text(R.id.amount_accrued_view, R.id.value),
                text(R.id.dynamicLayout, R.id.key) + text(R.id.dynamicLayout, R.id.value)).joinToString(" | ")
        }
        // Both caps show the same 2.00 accrued, because the one ride counts toward each cap. The
        // 6.00 and 25.00 are the amounts each cap needs.
        assertEquals(listOf("Daily cap | $2.00 | Local bus: $6.00", "Weekly cap | $2.00 | Local bus: $25.00"), rows)
    }

    @Test
    fun t15_cappedFareUnderOneDollarIsAnnouncedAsCharged() {
        loginWithWallet()
        // 5.50 of rides leaves 0.50 to the daily cap of 6.00
        val api = RetrofitClient(app).apply { initServiceRetrofit() }.apiRetrofit.create(GFAPIInterface::class.java)
        // Charging 5.50 leaves 6.00 - 5.50 = 0.50 to the daily cap, so the next ride can cost at
        // most 0.50.
        api.doEventCharge(arrayListOf(EventSyncRequest(chargeDate = System.currentTimeMillis(), activityType = "Charge",
            amountCharged = 5.5)), DataPreference.readData(app, "walletId"), "payg", app.getString(R.string.tenant)).blockingFirst()
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get().showMyPasses()
        val list = home.findViewById<RecyclerView>(R.id.PYG_tickets_list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ticket_type).text.toString() == "Single Ride" }
            .findViewById<View>(R.id.ticket_list).performClick()
        idle(1)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // no transfer
        idle(1)
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // A full fare is not charged here, because only 0.50 is left to the daily cap, so 0.50 is
        // charged and the same 0.50 counts toward the cap. startsWith allows more text after it,
        // and passing the message to assertTrue shows it when the test fails.
        assertTrue(message, message.startsWith("You will be charged $0.50; $0.50 counts toward your fare cap."))
    }
}

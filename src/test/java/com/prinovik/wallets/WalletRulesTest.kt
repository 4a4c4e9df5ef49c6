/*
 * Checks wallet rules under Robolectric with no server running. The retrieve screen's own requests
 * find nothing, and one test swaps the API for a Proxy of GFAPIInterface. RetrieveList pushes
 * wallets and a next fare code straight into the screen's view models' LiveData, and reads rows
 * and the banner back. wallet() builds a response row whose status text follows statusId. Each
 * test builds the screen, calls show, and then reads rows, which exist only after the layout pass
 * in row().
 */
package com.prinovik.wallets

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.helpers.AppUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.prinovik.walletinstructions.repo.WalletRepository
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.viewmodel.WalletsViewModel
import androidx.work.Configuration
import androidx.work.WorkManager
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Calendar

/** The wallet rules W1-W4 rest on: this device's wallet, which wallets can be taken, and the reduced-fare notes. */
@RunWith(RobolectricTestRunner::class)
class WalletRulesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val day = 86_400_000L

    /**
     * The status text follows statusId (2 gives "Active", anything else "Suspended"), so a test
     * changes only statusId. device is passed for both device arguments.
     */
    private fun wallet(id: Int, device: String?, statusId: Int = 2, cardType: String = "reduced", farecode: Int = 2, expiry: String? = null) =
        RetrieveWalletIdResponse.Result(null, null, "Account-Based", cardType, device, device, farecode, expiry, id,
            "wallet $id", 1, "", if (statusId == 2) "Active" else "Suspended", statusId, id, "")

    /**
     * Each second runs ten 100 ms steps of the main looper's clock, each followed by a real 20 ms
     * sleep so other threads can post their answers. For example, idle(2) is 20 steps: 2 s of
     * looper time and about 400 ms of real time.
     */
    private fun idle(seconds: Int = 1) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
    }

    private fun pref(key: String) = DataPreference.readData(app, key)

    /** The retrieve list, with its wallets and next fare code given here instead of by the network. */
    private class RetrieveList(val screen: RetrieveWalletListActivity) {
        val wallets = ViewModelProvider(screen, screen.viewModelFactory)[WalletsViewModel::class.java]
        val fareCodes = ViewModelProvider(screen, screen.viewModelFactory)[WalletInstructionViewModel::class.java]
        val list: RecyclerView = screen.findViewById(R.id.walletsRecyclerView)

        fun show(vararg shown: RetrieveWalletIdResponse.Result, nextFareCode: Int = 2) {
            // Setting the LiveData values directly puts these wallets and this fare code where the
            // network answers would go.
            wallets.allWallets.value = shown.toList()
            fareCodes.nextFareCode.value = NextFareCodeResponse.Result(nextFareCode, "Reduced Fare")
        }

        // The list is laid out on each call, so rows show whatever the last show set.
        fun row(i: Int): View = list.run { measure(1080, 1920); layout(0, 0, 1080, 1920); getChildAt(i) }
        // Gives null for a view that is not VISIBLE, so assertNull covers both a hidden line and a
        // gone one.
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
        val banner get() = if (screen.findViewById<View>(R.id.infoCard).visibility == View.VISIBLE)
            screen.findViewById<TextView>(R.id.warning).text.toString() else null
    }

    private fun retrieveList(): RetrieveList {
        val screen = Robolectric.buildActivity(RetrieveWalletListActivity::class.java).setup().get()
        idle(2) // its own requests find no server
        // Clears the dialogs those failed requests left, so that tap() sees only dialogs the tap
        // itself causes.
        ShadowDialog.reset()
        return RetrieveList(screen)
    }

    @Test
    fun deviceIdStaysTheSameAndPicksThisDevicesWallet() {
        // WorkManager throws when it is initialised a second time in the same JVM, so the failure
        // is swallowed.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) } // once per test JVM
        // With no ANDROID_ID the app has to make an id of its own. The next three asserts show
        // that id is kept rather than made again.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, null)
        val made = AppUtils.getDeviceId(app)
        assertEquals(made, AppUtils.getDeviceId(app))
        assertEquals(made, Utilities.getDeviceId(app))
        DataPreference.removePreferenceData(app) // logging out keeps the device's id
        assertEquals(made, Utilities.getDeviceId(app))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // A real ANDROID_ID replaces the made id.
        assertEquals("a1b2c3", AppUtils.getDeviceId(app))

        // Wallet 8's device is this phone's id with blanks around it, and it still becomes
        // walletId, so the match ignores surrounding blanks. Wallet 9 has no device.
        var answer = listOf(wallet(7, "other-phone"), wallet(8, " a1b2c3 "), wallet(9, null))
        // Every API method answers with the current value of answer, which is read at each call,
        // so reassigning answer changes the next response.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GFAPIInterface::class.java)) { _, _, _ ->
            Observable.just(RetrieveWalletIdResponse("", answer, "", true))
        } as GFAPIInterface
        val viewModel = WalletsViewModel(WalletRepository(api, "iride"), app)
        viewModel.getAllWallets("")
        idle()
        assertEquals("8", pref("walletId"))
        assertTrue(MVVMUtilities.isMatchedWalletAvailable(app))

        answer = listOf(wallet(7, "other-phone"), wallet(9, null))
        viewModel.getAllWallets("")
        idle()
        // Once no wallet names this phone, the confirmed device id becomes NO_CARD and no matched
        // wallet is found.
        assertEquals("NO_CARD", pref(DataPreference.CONFIRM_DEVICE_ID))
        assertFalse(MVVMUtilities.isMatchedWalletAvailable(app))
    }

    @Test
    fun onlyAFreeActiveWalletCanBeRetrieved() {
        val screen = retrieveList()
        val mine = Utilities.getDeviceId(app)
        // Row 0 is this phone's active wallet, row 1 is free, row 2 is free but has statusId 4,
        // and row 3 is held by another phone.
        screen.show(wallet(1, mine), wallet(2, null), wallet(3, null, statusId = 4), wallet(4, "other-phone"))
        // This phone's active wallet gets the highlighted row; another phone's is marked as in use
        assertEquals(R.id.card, screen.row(0).id)
        assertEquals("reduced · Active (in use by another device)", screen.text(3, R.id.subTitle))

        // Dialogs are reset before each tap, so null means the tap showed no dialog.
        fun tap(i: Int): String? {
            ShadowDialog.reset()
            screen.row(i).findViewById<View>(R.id.card2).performClick()
            idle()
            return (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { shadowOf(it).message.toString() }
        }
        assertEquals(app.getString(R.string.retrieve_wallet_popup_text), tap(1))
        // A free wallet that is not active (statusId 4) is ignored on tap.
        assertNull(tap(2))
        assertEquals(app.getString(R.string.cant_retrieve_other_device_wallets), tap(3))
    }

    @Test
    fun reducedFareExpiryLinesInTheWalletList() {
        val screen = retrieveList()
        // The millis string for local midnight at the start of the given day.
        fun at(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis.toString()
        // The rows are a future expiry, a past expiry, no expiry, fare code 1 with a future
        // expiry, and the stored "0".
        screen.show(wallet(1, null, expiry = at(2099, Calendar.MARCH, 10)), wallet(2, null, expiry = at(2020, Calendar.JANUARY, 1)),
            wallet(3, null), wallet(4, null, farecode = 1, expiry = at(2099, Calendar.MARCH, 10)), wallet(5, null, expiry = "0"))
        // An expiry at midnight is the end of the day before
        assertEquals("Expires on 09 Mar 2099", screen.text(0, R.id.expiry))
        // A past expiry gives "Expired on", and midnight again counts as the day before.
        assertEquals("Expired on 31 Dec 2019", screen.text(1, R.id.expiry))
        assertNull(screen.text(2, R.id.expiry))
        // A fare code 1 wallet shows no line even with an expiry date, so the line follows the
        // fare code, not only the expiry.
        assertNull(screen.text(3, R.id.expiry))
        // "0" is how a saved wallet without an expiry is kept
        assertNull(screen.text(4, R.id.expiry))
    }

    @Test
    fun reducedFareBannerInTheRetrieveList() {
        val screen = retrieveList()
        // The banner depends on these stored flags as well as on the wallets shown.
        DataPreference.writeData(app, DataPreference.CAN_CREATE_MORE_WALLETS, true)
        DataPreference.writeData(app, "customer_fare_code", "reduced")
        val now = System.currentTimeMillis()

        // The account's fare code is the wallet's: a note only when its expiry is near
        DataPreference.writeData(app, "card_Type", "reduced")
        screen.show(wallet(1, null))
        assertNull(screen.banner)
        // An expiry 40 days off is far enough away that no note is shown.
        screen.show(wallet(1, null, expiry = "${now + 40 * day}"))
        assertNull(screen.banner)
        // The extra hour keeps the time left above three whole days however long the run takes, so
        // the note reads 3 days and not 2.
        screen.show(wallet(1, null, expiry = "${now + 3 * day + 3_600_000}"))
        assertEquals("Your wallet 1 card (reduced) expires in 3 days.", screen.banner)
        // A day in the past switches the banner to the expired text, without the fare name.
        screen.show(wallet(1, null, expiry = "${now - day}"))
        assertEquals("Your wallet 1 card has expired.", screen.banner)

        // A reduced fare granted while this phone holds a full-fare wallet: create one, or select the free one
        DataPreference.writeData(app, "card_Type", "full")
        screen.show(wallet(1, "other-phone", cardType = "full", farecode = 1))
        assertEquals("You qualify for the Reduced fare. Create a card to use it.", screen.banner)
        // With next fare code 1 the note disappears, so it depends on the fare code a new wallet
        // would get.
        screen.show(wallet(1, "other-phone", cardType = "full", farecode = 1), nextFareCode = 1)
        assertNull(screen.banner)
        // Adding a free wallet with the default reduced fare code 2 turns the note into the one
        // about selecting it.
        screen.show(wallet(1, "other-phone", cardType = "full", farecode = 1), wallet(2, null))
        assertEquals(app.getString(R.string.info_banner_text_has_reduced_wallet_select), screen.banner)
        // The auto-buy text stays hidden on this screen while the banner shows.
        assertEquals(View.GONE, screen.screen.findViewById<View>(R.id.autoBuy_text).visibility)
    }
}

/*
 * Runs wallet jobs end to end on the app's screens under Robolectric through the BackendTest base.
 * login() drives the login screen and returns the intent it started. wallet() seeds wallets
 * straight through the API, on another device id or released, so a test can shape the lists before
 * a screen opens. tapWallet, names and dialog drive and read those lists and dialogs. The order
 * matters: log in first so pref("user_id") and the token exist, seed wallets next, then build the
 * activity and idle so its requests are answered. Steps share state through DataPreference
 * (walletId, card_name, email) and Robolectric's record of started activities.
 */
package com.prinovik.wallets

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity
import android.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.carddetails.AccountInformationActivity
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.prinovik.walletinstructions.model.CreateWalletRequest
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import android.hardware.biometrics.BiometricPrompt
import org.zalvino.iride.R

/** Jobs W1-W4: retrieve, create and manage wallets; card details and card transfer. */
class WalletJobsTest : BackendTest() {

    /** Logs the demo account in through the login screen (biometric offer declined); returns the screen it opens. */
    private fun login(): Intent {
        Utilities.setGuestUser(false)
        val login = Robolectric.buildActivity(GLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_edit_text).setText("demo@riverton.example")
        login.findViewById<EditText>(R.id.password_edit_text).setText("Demo@1234")
        login.findViewById<Button>(R.id.login_btn).performClick()
        idle(5)
        // A biometric offer may follow the login. When one is shown, it is ended with a
        // user-cancel error so the flow goes on without biometrics, and idle(4) lets the next
        // screen be started.
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.authenticateCurrentSessionWithError(
            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        idle(4)
        return nextStarted()!!
    }

    private fun nextStarted(): Intent? {
        var last: Intent? = null
        // Takes every started-activity intent Robolectric has recorded and keeps the last one that
        // names a component, skipping implicit intents; it returns null when there is none. Each
        // call empties the queue, so a later call sees only activities started after it. For
        // example, with [instructions intent, intent without a component] queued, it returns the
        // instructions intent.
        while (true) last = (shadowOf(app).nextStartedActivity ?: return last).takeIf { it.component != null } ?: last
    }

    /**
     * Built on first use and shared by every call in one test.
     */
    private val api by lazy { RetrofitClient(app).apply { initServiceRetrofit() }.apiRetrofit.create(GFAPIInterface::class.java) }
    private val tenant get() = app.getString(R.string.tenant)

    /** A wallet of the demo account made on [device]; released again when [free]. */
    private fun wallet(name: String, device: String, free: Boolean = false): Int {
        // The wallet belongs to the logged-in account through pref("user_id"), so login() must run
        // first. device is the device id the wallet is made on, and it decides whether this phone
        // holds the wallet.
        val id = api.createWallet(CreateWalletRequest(device, name, pref("user_id")), tenant).blockingFirst().result.id
        // A released wallet is held by no phone, which is what makes it retrievable in the lists
        // below.
        if (free) api.releaseWallet("$id", tenant).blockingFirst()
        return id
    }

    private fun pref(key: String) = DataPreference.readData(app, key)
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogText() = shadowOf(dialog()).message.toString()

    /** Taps the row of the wallet named [name]. */
    private fun tapWallet(list: RecyclerView, name: String) {
        // The list is laid out first so its rows exist. first throws if no row shows the name,
        // which fails the test at the tap.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.walletName).text == name }
        (row.findViewById<View>(R.id.card2) ?: row).performClick()
        idle(1)
    }

    private fun names(list: RecyclerView): List<String> {
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.walletName).text.toString() }
    }

    /** Creates a wallet on the create screen the first login opens. */
    private fun createOnScreen(next: Intent, name: String): WalletInstructionsActivity {
        // The screen is built with the intent login returned, so it gets the extras the app passed
        // to it.
        val screen = Robolectric.buildActivity(WalletInstructionsActivity::class.java, next).setup().get()
        screen.findViewById<EditText>(R.id.wallet_nickname).setText(name)
        screen.findViewById<Button>(R.id.create_wallet).performClick()
        // Lets the create request finish and the next screen be started before the test reads it.
        idle(6)
        return screen
    }

    @Test
    fun w1_retrieveAFreeWalletToThisPhone() {
        login()
        // Work stays held by another device id, so it is listed but cannot be taken.
        wallet("Work", "other-phone")
        val weekend = wallet("Weekend", "old-phone", free = true)
        wallet("Spare", "old-phone", free = true)
        val screen = Robolectric.buildActivity(RetrieveWalletListActivity::class.java).setup().get()
        idle(3)
        val list = screen.findViewById<RecyclerView>(R.id.walletsRecyclerView)
        // The list keeps creation order, whether a wallet is held by another phone or free.
        assertEquals(listOf("Work", "Weekend", "Spare"), names(list))

        tapWallet(list, "Work")
        assertEquals(app.getString(R.string.cant_retrieve_other_device_wallets), dialogText())
        // The positive button only closes the refusal; walletId is not checked until Weekend is
        // taken.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        tapWallet(list, "Weekend")
        assertEquals(app.getString(R.string.retrieve_wallet_popup_text), dialogText())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5)
        // After retrieval, the stored walletId and card_name are Weekend's, and home is the last
        // screen started.
        assertEquals("$weekend", pref("walletId"))
        assertEquals("Weekend", pref("card_name"))
        assertEquals(GFHomeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun w2_createWalletFromInstructions() {
        val next = login()
        // A first login with no wallet opens the instructions screen rather than home.
        assertEquals(WalletInstructionsActivity::class.java.name, next.component!!.className)
        createOnScreen(next, "Commute")
        assertEquals(GFHomeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("Commute", pref("card_name"))
        // Only checks that a wallet id was stored; its value comes from the backend.
        assertNotEquals(DataPreference.NO_DATA, pref("walletId"))
    }

    @Test
    fun w3_walletsMenuShowsThisPhoneFirstAndReassigns() {
        login()
        wallet("Work", "other-phone")
        val weekend = wallet("Weekend", "old-phone", free = true)
        // Mine is made on this phone's own device id, which puts it at the top of the menu list
        // below.
        wallet("Mine", Utilities.getDeviceId(app))
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        home.onMenuSelected(R.drawable.ic_wallet)
        idle(3)
        val list = home.findViewById<RecyclerView>(R.id.walletsRecyclerView)
        // This phone's wallet comes first, then the others in creation order.
        assertEquals(listOf("Mine", "Work", "Weekend"), names(list))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.create_wallet).visibility)

        tapWallet(list, "Work")
        assertEquals(app.getString(R.string.cant_retrieve_other_device_wallets), dialogText())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        tapWallet(list, "Weekend")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5)
        assertEquals("$weekend", pref("walletId"))
        assertEquals(GFHomeActivity::class.java.name, nextStarted()!!.component!!.className)

        // A second card made here: the phone holds it, and Weekend is no longer on this phone
        home.findViewById<View>(R.id.create_wallet).performClick()
        // The create button started the instructions screen, and its intent is what nextStarted
        // returns here.
        createOnScreen(nextStarted()!!, "Second")
        val second = pref("walletId")
        val again = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        again.onMenuSelected(R.drawable.ic_wallet)
        idle(3)
        val cards = again.findViewById<RecyclerView>(R.id.walletsRecyclerView)
        assertEquals("Second", names(cards).first())
        // The row type is read by position, so this relies on names() listing rows in adapter
        // order.
        assertEquals(2, cards.adapter!!.getItemViewType(names(cards).indexOf("Weekend")))
        // The wallet made last is the one the phone keeps as walletId.
        assertEquals(second, pref("walletId"))
    }

    @Test
    fun w4_cardDetailsFromTheMenuHeaderAndTransferTheCard() {
        createOnScreen(login(), "Commute")
        // Drains the home start left by creating the wallet, so that the header tap's intent is
        // the next one seen.
        nextStarted()
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.user_layout).performClick()
        val next = nextStarted()!!
        assertEquals(AccountInformationActivity::class.java.name, next.component!!.className)
        val info = Robolectric.buildActivity(AccountInformationActivity::class.java, next).setup().get()
        idle(2)
        // The nickname line joins the wallet's name and its status.
        assertEquals("Commute - Active", info.findViewById<TextView>(R.id.nickname).text.toString())
        assertEquals("demo@riverton.example", info.findViewById<TextView>(R.id.account).text.toString())

        info.findViewById<Button>(R.id.transfer_card).performClick()
        dialog().findViewById<EditText>(R.id.password_edit).setText("Wrong@1234")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        // A wrong password keeps the user signed in and shows the invalid_password message in a
        // dialog.
        assertEquals(app.getString(R.string.invalid_password), dialogText())

        info.findViewById<Button>(R.id.transfer_card).performClick()
        dialog().findViewById<EditText>(R.id.password_edit).setText("Demo@1234")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(4)
        // With the right password the stored email becomes NO_DATA and home opens again, so
        // transferring the card signs the account out of this phone.
        assertEquals(DataPreference.NO_DATA, pref("email"))
        assertEquals(GFHomeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun walletMovedToAnotherPhoneAsksBeforeLoggingOut() {
        createOnScreen(login(), "Commute")
        val mine = pref("walletId")
        // Moves the wallet this phone holds to another device id behind the app's back. The second
        // wallet made on this phone keeps the account with a wallet here.
        api.reassignWallet(mine, "other-phone", tenant).blockingFirst()
        wallet("Second", Utilities.getDeviceId(app))
        val home = Robolectric.buildActivity(GFHomeActivity::class.java).setup().get()
        // Asking for the moved wallet's products is what brings up the logout question; the view
        // model comes from the screen's own factory, so it shares the screen's dialogs.
        ViewModelProvider(home, home.viewModelFactory)[WalletInstructionViewModel::class.java].getProducts(mine)
        idle(3)
        assertEquals(app.getString(R.string.logout_wallet_released_message), dialogText())
    }
}

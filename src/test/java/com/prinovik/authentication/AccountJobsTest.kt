/*
 * Runs the account jobs through Robolectric against the backend server from BackendTest:
 * registration, code checks, the SMS device check, login, guest and biometric login, password,
 * email and account changes, the ID card and logout. The Finger shadow replaces the system
 * biometric prompt. Its authenticate parks an answer in Finger.pending, and prompt() later fires
 * it with success or cancellation, so a test chooses when and how the prompt ends. The login,
 * register and settings helpers chain start, type and click. Most tests then read the app's
 * preferences, the latest dialog's text and the queue of started activities. nextActivity empties
 * that queue each time, so a later read sees only activities started after it.
 */
package com.prinovik.authentication

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.prinovik.authentication.login.GForgotPasswordActivity
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.authentication.morpc.SmsAuthActivity
import com.prinovik.authentication.register.GRegisterActivity
import com.prinovik.authentication.register.OtpVerificationActivity
import android.content.Context
import android.widget.Switch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prinovik.authentication.login.GBiometricLoginActivity
import com.prinovik.biometric.CryptographyManager
import com.prinovik.biometric.isBiometricAuthEnabled
import com.prinovik.settings.idcard.UserIdCardActivity
import com.prinovik.settings.setting.SettingsFragment
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.BiometricLoginPreference
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.RetrieveWalletListActivity
import com.prinovik.walletinstructions.WalletInstructionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R

/**
 * The system biometric prompt: Robolectric's own answers without the crypto object the app asked for, so this one hands
 * the app's cipher back as a sensor would.
 */
@Implements(BiometricPrompt::class, minSdk = 30)
class Finger {
    /**
     * Kept static so the shadow and the test code share one slot. It holds at most one answer, and
     * a new prompt replaces one that was never answered.
     */
    companion object {
        var pending: ((Boolean) -> Unit)? = null
    }

    /**
     * Only this four-argument authenticate is shadowed. It never answers by itself, so the app's
     * callback waits until the test calls the stored answer.
     */
    @Implementation
    protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor,
                               callback: BiometricPrompt.AuthenticationCallback) {
        pending = { ok ->
            executor.execute {
                // The answer runs on the executor the app supplied. On success the result is built
                // through ReflectionHelpers around the very CryptoObject the app passed, so the
                // app gets its own cipher back; a refusal reports a user cancel.
                if (ok) callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                    ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 2)))
                else callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            }
        }
    }
}

/** Jobs A1-A13: register, verify, SMS device check, log in, guest, biometric, passwords, email, ID card, delete, log out. */
@Config(shadows = [Finger::class])
class AccountJobsTest : BackendTest() {

    /**
     * setup() takes the activity through create, start and resume and makes it visible; a null
     * intent leaves Robolectric to supply a default one.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * After the click it idles for the given seconds, three unless stated, so work started by the
     * click can finish before the test reads anything.
     */
    private fun Activity.click(id: Int, seconds: Long = 3) {
        findViewById<View>(id).performClick()
        idle(seconds)
    }

    /** The activity started last (Robolectric lists the newest first); the older starts are dropped. */
    private fun nextActivity(): String? = shadowOf(app).nextStartedActivity?.component?.className
        .also { while (shadowOf(app).nextStartedActivity != null) continue }

    /**
     * Hidden views are included here, and children are joined with single spaces, so a match can
     * span several views.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * Gives an empty string when there is no dialog or the latest one is dismissed; assertDialog
     * then fails and shows what it saw.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: ""
    private fun assertDialog(text: String) = dialogText().let { assertTrue("dialog: $it", it.contains(text)) }
    private fun pref(key: String) = DataPreference.readData(app, key)

    @org.junit.Before
    fun noFingerYet() {
        // Clearing the slot before each test keeps an unanswered prompt from an earlier test from
        // being answered here.
        Finger.pending = null
    }

    /** Loads the tenant's config into the app's preferences, as the splash screen does. */
    private fun loadConfig() {
        // A login screen is started only to reach its view model, and idle lets the config request
        // finish.
        start<GLoginActivity>().authViewModel.getAppConfig()
        idle()
    }

    /** Answers the system biometric prompt when one is showing: the finger is accepted or the prompt is cancelled. */
    private fun prompt(accept: Boolean) {
        // Returns at once when no prompt is waiting, so flows that never show one may still call
        // this.
        val answer = Finger.pending ?: return
        // The slot is cleared before answering, so a prompt raised by the answer's own work is
        // kept for the next call rather than lost.
        Finger.pending = null
        answer(accept)
        idle(4)
    }

    /**
     * Each call starts a fresh login screen. A biometric prompt shown after the login is accepted
     * only when biometric is true, and cancelled otherwise.
     */
    private fun login(email: String, password: String, biometric: Boolean = false): GLoginActivity = start<GLoginActivity>().apply {
        type(R.id.email_edit_text, email)
        type(R.id.password_edit_text, password)
        click(R.id.login_btn, 5)
        prompt(biometric)
    }

    /**
     * The confirm password defaults to the password, so only a1 sends a mismatch. The mobile
     * number typed here is the one a3's text message must come from.
     */
    private fun register(email: String, password: String, confirm: String = password) = start<GRegisterActivity>().apply {
        type(R.id.first_edittext, "Rita")
        type(R.id.last_edittext, "Rider")
        type(R.id.r_email_edittext, email)
        type(R.id.mobile_edittext, "5550107788")
        type(R.id.r_password_edittext, password)
        type(R.id.r_cpassword_edittext, confirm)
        click(R.id.register_btn, 5)
        prompt(false)
    }

    @Test
    fun a1_registerCreatesPendingAccountAndOpensVerification() {
        loadConfig()
        register("rita@riverton.example", "Secret@123", "Secret@124")
        assertDialog(app.getString(R.string.passwords_mismatch))
        // The mismatch is caught before any request: no email code exists for the address
        // afterwards.
        assertEquals(null, server.lastCode("rita@riverton.example", "email"))

        register("rita@riverton.example", "Secret@123")
        assertEquals(OtpVerificationActivity::class.java.name, nextActivity())
        assertNotNull(server.lastCode("rita@riverton.example", "email"))
        assertNotNull(server.lastCode("rita@riverton.example", "sms"))
        assertEquals("rita@riverton.example", pref("email"))
        val account = Utilities.getUserAccount(app)!!
        assertEquals("Pending", account.status)
        assertTrue(account.needEMailVerification && account.needSmsVerification)
    }

    @Test
    fun a2_otpVerifiesBothCodesAndResendRestartsTheTimer() {
        loadConfig()
        register("otto@riverton.example", "Secret@123")
        // Drains the starts left by register; the OTP screen is then built without its intent.
        nextActivity()
        val otp = start<OtpVerificationActivity>()
        // Both code fields share otp_edit_box, so each is looked up inside its own block.
        val sms = otp.findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box)
        val email = otp.findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box)
        sms.setText(server.lastCode("otto@riverton.example", "sms"))
        otp.click(R.id.otp_done)
        // With only the SMS code typed, the check stops at the missing email code.
        assertDialog(app.getString(R.string.mobile_email_required))

        // The wrong code is 000000 unless that is the real one, in which case 111111 is used, so
        // the typed code always differs. For example, a real code of 000000 gets 111111.
        email.setText("000000".takeIf { it != server.lastCode("otto@riverton.example", "email") } ?: "111111")
        otp.click(R.id.otp_done)
        assertDialog("The email code is not correct.")

        val resend = otp.findViewById<TextView>(R.id.resend_otp)
        assertFalse(resend.isEnabled)
        // Advancing the main looper by 61 seconds runs the resend countdown to its end without
        // real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        val sent = server.outbox().size
        otp.click(R.id.resend_otp)
        assertFalse(resend.isEnabled)
        // One resend adds two outbox messages, matching the two codes, and disables the link
        // again.
        assertEquals(sent + 2, server.outbox().size)

        sms.setText(server.lastCode("otto@riverton.example", "sms"))
        email.setText(server.lastCode("otto@riverton.example", "email"))
        otp.click(R.id.otp_done)
        assertEquals(WalletInstructionsActivity::class.java.name, nextActivity())
    }

    @Test
    fun aFailedLoginAfterTheCodesShowsItsMessage() {
        loadConfig()
        // Where the phone number is primary, the checked codes are followed by a login with the saved password
        AppPreferences.writeData(app, "isPhoneNumberPrimary", true)
        register("pia@riverton.example", "Secret@123")
        // Unlike a2, the OTP screen is built from the intent register started, so it receives that
        // intent's extras.
        val otp = start<OtpVerificationActivity>(shadowOf(app).nextStartedActivity)
        idle(2) // the account's token comes in while the codes are on their way
        // Replacing the saved password after the token arrives makes the login that follows the
        // codes fail. That failure must surface the backend's message.
        DataPreference.writeData(app, "password", "Secret@000")
        otp.findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).setText(server.lastCode("pia@riverton.example", "sms"))
        otp.findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).setText(server.lastCode("pia@riverton.example", "email"))
        otp.click(R.id.otp_done, 5)
        assertDialog("The email address or password is incorrect.")
    }

    @Test
    fun a3_newPhoneWaitsForItsTextMessage() {
        loadConfig()
        // A new rider registers on the first phone, sets up a card there and opens My passes
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-first")
        register("rosa@riverton.example", "Secret@123")
        nextActivity()
        val otp = start<OtpVerificationActivity>()
        otp.findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box).setText(server.lastCode("rosa@riverton.example", "sms"))
        otp.findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box).setText(server.lastCode("rosa@riverton.example", "email"))
        otp.click(R.id.otp_done)
        nextActivity()
        start<WalletInstructionsActivity>().apply { type(R.id.wallet_nickname, "Commute") }.click(R.id.create_wallet, 6)
        nextActivity()
        start<GFHomeActivity>().onMenuSelected(R.drawable.pass_solid_white)
        idle(5)
        login("rosa@riverton.example", "Secret@123")
        // On the same device the login goes straight on to home.
        assertEquals(GFHomeActivity::class.java.name, nextActivity())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-second")
        login("rosa@riverton.example", "Secret@123")
        // A different ANDROID_ID for the same account sends the login to the SMS check instead.
        assertEquals(SmsAuthActivity::class.java.name, nextActivity())

        val controller = Robolectric.buildActivity(SmsAuthActivity::class.java).setup()
        // The send button opens a prepared text whose body is the new device id, addressed to a
        // fixed number.
        controller.get().click(R.id.send_button)
        val compose = shadowOf(app).nextStartedActivity
        assertEquals("smsto", compose.data?.scheme)
        assertEquals("vnd.android-dir/mms-sms", compose.type)
        assertEquals("phone-second", compose.getStringExtra("sms_body"))
        assertEquals("+15550104477", compose.getStringExtra("address"))

        // The backend accepts the text only from the mobile number typed at registration and
        // refuses any other sender.
        assertFalse(server.receiveSms("5550109999", compose.getStringExtra("sms_body")))
        assertTrue(server.receiveSms("5550107788", compose.getStringExtra("sms_body")))
        // Pausing and resuming the SMS screen is the step after which the accepted text must move
        // it on to wallet instructions.
        controller.pause().resume()
        idle(6)
        assertEquals(WalletInstructionsActivity::class.java.name, nextActivity())
    }

    @Test
    fun a4_loginStoresTheUserAndGoesOn() {
        loadConfig()
        login("demo@riverton.example", "Wrong@1234")
        assertDialog("The email address or password is incorrect.")
        // A failed login stores no user, so user_id still reads NO_DATA.
        assertEquals(DataPreference.NO_DATA, pref("user_id"))
        // An empty password is refused with the all-fields message.
        login("demo@riverton.example", "")
        assertDialog(app.getString(R.string.all_fields_required))

        login("demo@riverton.example", "Demo@1234")
        idle(3)
        assertEquals("demo@riverton.example", pref("email"))
        assertEquals("Dana", pref("First_Name"))
        assertEquals("Active", Utilities.getUserAccount(app)!!.status)
        assertTrue(pref("access_token") != DataPreference.NO_DATA)
        // Either wallet screen is accepted as the next one.
        assertTrue(nextActivity() in listOf(RetrieveWalletListActivity::class.java.name, WalletInstructionsActivity::class.java.name))
    }

    @Test
    fun a5_guestContinuesToHomeWithAGuestToken() {
        loadConfig()
        val login = start<GLoginActivity>()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.continue_as_guest_btn).visibility)
        login.click(R.id.continue_as_guest_btn)
        // The guest choice asks for confirmation in a framework AlertDialog, and the positive
        // button accepts it.
        ShadowDialog.getLatestDialog().let { it as android.app.AlertDialog }
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(3)
        assertTrue(Utilities.isGuestUser())
        assertTrue(pref("access_token") != DataPreference.NO_DATA)
        assertEquals(GFHomeActivity::class.java.name, nextActivity())
    }

    @Test
    fun a8_forgotPasswordSendsTheResetMail() {
        val forgot = start<GForgotPasswordActivity>()
        // An address with no dot in its domain gets the email_not_valid message.
        forgot.type(R.id.email_edit, "demo@riverton")
        forgot.click(R.id.send_email)
        assertDialog(app.getString(R.string.email_not_valid))

        forgot.type(R.id.email_edit, "demo@riverton.example")
        forgot.click(R.id.send_email)
        assertDialog(app.getString(R.string.email_sent_alert_message))
        // The newest outbox message must carry the reset text.
        assertTrue(server.outbox().last().get("text").asString.startsWith("Reset your password"))
    }

    private fun okDialog(button: Int = android.content.DialogInterface.BUTTON_POSITIVE) {
        // The framework and AppCompat AlertDialog classes are unrelated, so each needs its own
        // branch. Any other dialog, or none, is left alone, but the idle still runs.
        when (val d = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> d.getButton(button).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(button).performClick()
        }
        idle(3)
    }

    /** The Settings screen of a logged-in user, opened in the home activity as the menu does. */
    private fun settings(): GFHomeActivity {
        // Logs in with the demo account and drains the started activities before building home.
        login("demo@riverton.example", "Demo@1234")
        nextActivity()
        return start<GFHomeActivity>().apply {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, SettingsFragment()).addToBackStack(null).commit()
            idle(2)
        }
    }

    @Test
    fun a6_biometricLoginDecryptsTheSavedPassword() {
        loadConfig()
        // The first switchButton in the settings layout is the biometric switch, which is off
        // after a plain login.
        val home = settings().also { assertFalse(it.findViewById<Switch>(R.id.switchButton).isChecked) }
        home.findViewById<Switch>(R.id.switchButton).performClick()
        idle(2)
        // Accepting the prompt lets the app encrypt the password with the cipher the shadow hands
        // back.
        prompt(true)
        assertTrue(isBiometricAuthEnabled(app))
        assertTrue(exits { home.clearDataOfUser(); okDialog() })
        // The flag saying the next login uses biometrics must survive the logout in its own
        // preference file.
        assertTrue(app.getSharedPreferences(BiometricLoginPreference.PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean("should_login_using_biometric", false))

        val bio = start<GBiometricLoginActivity>()
        assertEquals("demo@riverton.example", bio.findViewById<TextView>(R.id.customer_email_address).text.toString())
        bio.click(R.id.auth_and_login, 4)
        // The accepted prompt returns the cipher for decryption, and the decrypted password is
        // stored again under password.
        prompt(true)
        idle(3)
        assertEquals("demo@riverton.example", pref("email"))
        assertEquals("Demo@1234", pref("password"))
        assertTrue(nextActivity() in listOf(RetrieveWalletListActivity::class.java.name, WalletInstructionsActivity::class.java.name))
    }

    @Test
    fun a7_biometricTurnsOnAfterLoginAndOffInSettings() {
        loadConfig()
        // Accepting the prompt at login must leave an encrypted password under the password key in
        // biometric_login_pref.
        login("demo@riverton.example", "Demo@1234", biometric = true)
        assertTrue(isBiometricAuthEnabled(app))
        assertNotNull(CryptographyManager().getCiphertextWrapperFromSharedPrefs(app, "biometric_login_pref", Context.MODE_PRIVATE, "password"))
        nextActivity()
        val home = start<GFHomeActivity>()
        // Here the fragment replaces the content without being added to the back stack.
        home.supportFragmentManager.beginTransaction().replace(R.id.content_frame, SettingsFragment()).commit()
        idle(2)
        val switch = home.findViewById<Switch>(R.id.switchButton)
        assertTrue(switch.isChecked)
        // A single click turns biometric login off.
        switch.performClick()
        idle()
        assertFalse(isBiometricAuthEnabled(app))
    }

    @Test
    fun a9_changeEmailMovesTheAccountAndLogsOut() {
        loadConfig()
        val home = settings()
        home.click(R.id.settings_change_email, 1)
        home.type(R.id.new_email_edit, "dana@riverton.example")
        home.type(R.id.password_edit, "Demo@9999")
        home.click(R.id.change_email)
        // A wrong password stops the change with password_no_match.
        assertDialog(app.getString(R.string.password_no_match))

        home.type(R.id.password_edit, "Demo@1234")
        home.click(R.id.change_email)
        assertDialog(app.getString(R.string.account_email_updated))
        // The new address is stored at once; acknowledging the two dialogs then logs the user out
        // and clears it.
        assertEquals("dana@riverton.example", pref("email"))
        assertTrue(exits { okDialog(); okDialog() })
        assertEquals(DataPreference.NO_DATA, pref("email"))
        // Logging in with the new address and the unchanged password shows the backend moved the
        // account.
        login("dana@riverton.example", "Demo@1234")
        assertEquals("dana@riverton.example", pref("email"))
    }

    @Test
    fun a10_changePasswordChecksTheOldOneAndRenewsTheToken() {
        loadConfig()
        val home = settings()
        home.click(R.id.settings_change_password, 1)
        // An empty old password is refused before it is checked against the account.
        home.type(R.id.old_password_edit, "")
        home.type(R.id.new_password_edit, "Newer@5678")
        home.type(R.id.new_password_confirm_edit, "Newer@5678")
        home.click(R.id.change_password_btn)
        assertDialog(app.getString(R.string.all_fields_required))
        okDialog()
        home.type(R.id.old_password_edit, "Demo@0000")
        home.click(R.id.change_password_btn)
        assertDialog(app.getString(R.string.password_not_match))
        okDialog()

        home.type(R.id.old_password_edit, "Demo@1234")
        val token = pref("access_token")
        home.click(R.id.change_password_btn, 4)
        assertDialog(app.getString(R.string.account_password_updated))
        assertEquals("Newer@5678", pref("password"))
        // The change renews the access token, so the stored token differs from the one read
        // before.
        assertTrue(token != pref("access_token"))
        okDialog()
        // The old password no longer logs in.
        login("demo@riverton.example", "Demo@1234")
        assertDialog("The email address or password is incorrect.")
    }

    @Test
    fun a11_idCardShowsTheComposedCard() {
        loadConfig()
        login("demo@riverton.example", "Demo@1234")
        // The stored value itself is the failure message; the bound of 100 characters only shows
        // that something substantial was stored.
        assertTrue(pref("BackGroundData"), pref("BackGroundData").length > 100)
        val card = start<UserIdCardActivity>()
        idle(3)
        // With card data present, the background is a BitmapDrawable.
        assertTrue(card.findViewById<View>(R.id.profileBackground).background is android.graphics.drawable.BitmapDrawable)

        DataPreference.writeData(app, "BackGroundData", "No_Data_Assigned")
        val none = start<UserIdCardActivity>()
        // With BackGroundData set to No_Data_Assigned, the card shows the id_not_available text
        // instead.
        assertTrue(texts(none.findViewById(R.id.profileBackground)).contains(app.getString(R.string.id_not_available)))
    }

    @Test
    fun aSecondProfileTapWaitsForFreshCardData() {
        loadConfig()
        val home = settings()
        nextActivity()
        DataPreference.writeData(app, "BackGroundData", "No_Data_Assigned")
        // With no card data, the profile tap fetches before it opens the card.
        home.click(R.id.settings_profile, 4)
        assertEquals(UserIdCardActivity::class.java.name, nextActivity())
        // A card without its background is fetched again on the next tap: the answers of the first one are not reused
        DataPreference.writeData(app, "BackGroundData", "No_Data_Assigned")
        home.findViewById<View>(R.id.settings_profile).performClick()
        // Nothing starts before the second fetch returns, so the first tap's answers are not
        // reused.
        assertNull(shadowOf(app).nextStartedActivity)
        idle(4)
        assertEquals(UserIdCardActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Exactly one card screen is started for the second tap.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun a12_deleteAccountAsksForThePasswordAndLogsOut() {
        loadConfig()
        val home = settings()
        home.click(R.id.deleteAccountButton, 1)
        // The delete dialog holds its own password field, found through the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.password_edit).setText("Demo@0000")
        okDialog()
        // A wrong password gets invalid_password and leaves the account in place.
        assertDialog(app.getString(R.string.invalid_password))
        okDialog()

        home.click(R.id.deleteAccountButton, 1)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.password_edit).setText("Demo@1234")
        okDialog()
        assertDialog("Your account has been deleted.")
        assertTrue(exits { okDialog() })
        assertEquals(DataPreference.NO_DATA, pref("email"))
        login("demo@riverton.example", "Demo@1234")
        // After deletion the same credentials no longer log in.
        assertDialog("The email address or password is incorrect.")
    }

    @Test
    fun a13_logoutBroadcastEndsTheSession() {
        loadConfig()
        val home = settings()
        assertTrue(exits {
            // The logout action is sent on the home activity's LocalBroadcastManager, and the
            // session must end with email and token cleared.
            LocalBroadcastManager.getInstance(home).sendBroadcast(Intent(GFHomeActivity.LOGOUT_ACTION))
            idle(1)
        })
        assertEquals(DataPreference.NO_DATA, pref("email"))
        assertEquals(DataPreference.NO_DATA, pref("access_token"))
    }

    @Test
    fun expiredTokenIsRenewedForTheAccountChange() {
        loadConfig()
        val home = settings()
        // After the backend expires every token, the password change must still end with the
        // updated message.
        server.expireTokens()
        home.click(R.id.settings_change_password, 1)
        home.type(R.id.old_password_edit, "Demo@1234")
        home.type(R.id.new_password_edit, "Newer@5678")
        home.type(R.id.new_password_confirm_edit, "Newer@5678")
        home.click(R.id.change_password_btn, 5)
        assertDialog(app.getString(R.string.account_password_updated))
    }
}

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
import com.prinovik.base.BaseActivity
import com.prinovik.testing.BackendTest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.zalvino.iride.R

/** Jobs A1-A5 and A8: register, verify, SMS device check, log in, guest, reset password. */
class AccountJobsTest : BackendTest() {

    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int, seconds: Long = 3) {
        findViewById<View>(id).performClick()
        idle(seconds)
    }

    private fun nextActivity(): String? {
        var last: String? = null
        while (true) last = (shadowOf(app).nextStartedActivity ?: return last).component?.className ?: last
    }

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: ""
    private fun pref(key: String) = DataPreference.readData(app, key)

    /** Loads the tenant's config into the app's preferences, as the splash screen does. */
    private fun loadConfig() {
        start<GLoginActivity>().authViewModel.getAppConfig()
        idle()
    }

    private fun login(email: String, password: String): GLoginActivity = start<GLoginActivity>().apply {
        type(R.id.email_edit_text, email)
        type(R.id.password_edit_text, password)
        click(R.id.login_btn, 5)
    }

    private fun register(email: String, password: String, confirm: String = password) = start<GRegisterActivity>().apply {
        type(R.id.first_edittext, "Rita")
        type(R.id.last_edittext, "Rider")
        type(R.id.r_email_edittext, email)
        type(R.id.mobile_edittext, "5550107788")
        type(R.id.r_password_edittext, password)
        type(R.id.r_cpassword_edittext, confirm)
        click(R.id.register_btn, 5)
    }

    @Test
    fun a1_registerCreatesPendingAccountAndOpensVerification() {
        loadConfig()
        register("rita@riverton.example", "Secret@123", "Secret@124")
        assertTrue(dialogText().contains(app.getString(R.string.passwords_mismatch)))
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
        nextActivity()
        val otp = start<OtpVerificationActivity>()
        val sms = otp.findViewById<View>(R.id.mobileOtpView).findViewById<EditText>(R.id.otp_edit_box)
        val email = otp.findViewById<View>(R.id.emailOtpView).findViewById<EditText>(R.id.otp_edit_box)
        sms.setText(server.lastCode("otto@riverton.example", "sms"))
        otp.click(R.id.otp_done)
        assertTrue(dialogText().contains(app.getString(R.string.mobile_email_required)))

        email.setText("000000".takeIf { it != server.lastCode("otto@riverton.example", "email") } ?: "111111")
        otp.click(R.id.otp_done)
        assertTrue(dialogText().contains("The email code is not correct."))

        val resend = otp.findViewById<TextView>(R.id.resend_otp)
        assertFalse(resend.isEnabled)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        val sent = server.outbox().size
        otp.click(R.id.resend_otp)
        assertFalse(resend.isEnabled)
        assertEquals(sent + 2, server.outbox().size)

        sms.setText(server.lastCode("otto@riverton.example", "sms"))
        email.setText(server.lastCode("otto@riverton.example", "email"))
        otp.click(R.id.otp_done)
        assertEquals(WalletInstructionsActivity::class.java.name, nextActivity())
    }

    @Test
    fun a3_newPhoneWaitsForItsTextMessage() {
        loadConfig()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-first")
        login("demo@riverton.example", "Demo@1234")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-second")
        login("demo@riverton.example", "Demo@1234")
        assertEquals(SmsAuthActivity::class.java.name, nextActivity())

        val controller = Robolectric.buildActivity(SmsAuthActivity::class.java).setup()
        controller.get().click(R.id.send_button)
        val compose = shadowOf(app).nextStartedActivity
        assertEquals("smsto", compose.data?.scheme)
        assertEquals("vnd.android-dir/mms-sms", compose.type)
        assertEquals("phone-second", compose.getStringExtra("sms_body"))
        assertEquals("+15550104477", compose.getStringExtra("address"))

        assertTrue(server.receiveSms("5550100123", compose.getStringExtra("sms_body")))
        controller.pause().resume()
        idle(6)
        assertEquals(WalletInstructionsActivity::class.java.name, nextActivity())
    }

    @Test
    fun a4_loginStoresTheUserAndGoesOn() {
        loadConfig()
        login("demo@riverton.example", "Wrong@1234")
        assertTrue(dialogText().contains("The email address or password is incorrect."))
        assertEquals(DataPreference.NO_DATA, pref("user_id"))
        login("demo@riverton.example", "")
        assertTrue(dialogText().contains(app.getString(R.string.all_fields_required)))

        login("demo@riverton.example", "Demo@1234")
        idle(3)
        assertEquals("demo@riverton.example", pref("email"))
        assertEquals("Dana", pref("First_Name"))
        assertEquals("Active", Utilities.getUserAccount(app)!!.status)
        assertTrue(pref("access_token") != DataPreference.NO_DATA)
        assertEquals(WalletInstructionsActivity::class.java.name, nextActivity())
    }

    @Test
    fun a5_guestContinuesToHomeWithAGuestToken() {
        loadConfig()
        val login = start<GLoginActivity>()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.continue_as_guest_btn).visibility)
        login.click(R.id.continue_as_guest_btn)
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
        forgot.type(R.id.email_edit, "demo@riverton")
        forgot.click(R.id.send_email)
        assertTrue(dialogText().contains(app.getString(R.string.email_not_valid)))

        forgot.type(R.id.email_edit, "demo@riverton.example")
        forgot.click(R.id.send_email)
        assertTrue(dialogText().contains(app.getString(R.string.email_sent_alert_message)))
        assertTrue(server.outbox().last().get("text").asString.startsWith("Reset your password"))
    }
}

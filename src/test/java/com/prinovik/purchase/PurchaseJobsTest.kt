/*
 * Walks the purchase flow under Robolectric: choosing products, paying by balance, promo code or
 * card, Google Pay visibility, setting up and stopping auto-buy, and the retailer QR code.
 * `toStepThree` logs in, fills step one and moves to step three, and most tests start from there.
 * Card payment pages are never loaded by a real browser. `followPaymentPage` repeats the WebView's
 * request with redirects turned off and hands the `Location` header to the fragment's
 * `WebViewClient`. That redirect's result depends on whether the server has card payments marked
 * paid. `current` always reads the fragment in `R.id.content`, so each step is checked by the
 * fragment class shown there.
 */
package com.prinovik.purchase

import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prinovik.replenish.ReplenishmentBarcodeActivity
import com.prinovik.utils.CryptoUtils
import com.prinovik.utils.DataPreference
import java.util.zip.CRC32
import com.prinovik.autobuy.AddORChangePaymentActivity
import com.prinovik.autobuy.GFAutoBuySettingActivity
import com.prinovik.purchase.models.Products
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.purchase.fragments.PurchaseDoneFragment
import com.prinovik.purchase.fragments.PurchaseStepThreeFragment
import com.prinovik.purchase.fragments.PurchaseStepTwoFragment
import com.prinovik.testing.BackendTest
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.zalvino.iride.R
import java.net.HttpURLConnection
import java.net.URL

/** Jobs B1-B4: buy passes and add value, Google Pay, auto-buy, pay at a retailer. */
class PurchaseJobsTest : BackendTest() {

    /** Presses "+" on the step-one row named [name]. */
    private fun plus(activity: Activity, name: String) {
        // Only rows attached as children of the RecyclerView are searched. `first` throws if no
        // row carries that name.
        val list = activity.findViewById<RecyclerView>(R.id.step_one_recycler)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_name_head).text.toString() == name }
        row.findViewById<View>(R.id.plus_btn).performClick()
        idle(1)
    }

    /**
     * The fragment shown in the purchase steps' content container, or null if none is there.
     */
    private fun current(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.content)

    /** Fetches the payment page as the WebView would and hands its redirect to the fragment's WebViewClient. */
    private fun followPaymentPage(activity: FragmentActivity) {
        val web = current(activity)!!.requireView().findViewById<WebView>(R.id.web_view)
        val shadow = shadowOf(web)
        // Uses the WebView's last URL and headers. The redirect target is then given to
        // `shouldOverrideUrlLoading`, as a browser navigation would be.
        shadow.webViewClient.shouldOverrideUrlLoading(web, fetch(shadow.lastLoadedUrl, shadow.lastAdditionalHttpHeaders).getHeaderField("Location"))
        idle(1)
    }

    private fun fetch(url: String, headers: Map<String, String>) = (URL(url).openConnection() as HttpURLConnection).apply {
        // Turning redirects off keeps the 3xx response, so its `Location` header can be read
        // instead of being followed.
        instanceFollowRedirects = false
        // Sends the same extra headers the WebView loaded the page with.
        headers.forEach { (k, v) -> setRequestProperty(k, v) }
    }

    /** Opens the purchase steps and fills step one with two products; returns at step three. */
    private fun toStepThree(): PurchaseStepsActivity {
        loginWithWallet()
        val activity = Robolectric.buildActivity(PurchaseStepsActivity::class.java).setup().get()
        idle(3)
        // Periodic passes and ride cards only, in display order; stored value has its own field
        val list = activity.findViewById<RecyclerView>(R.id.step_one_recycler)
        // Step one lists these three products, in this order.
        assertEquals(listOf("Day Pass", "7-Day Pass", "10-Ride Card"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name_head).text.toString() })
        assertEquals("Add Value", activity.findViewById<TextView>(R.id.item_head).text.toString())
        // Two Day Passes and one 10-Ride Card; with the stored value set below, the cart at step
        // three comes to $35.00.
        plus(activity, "Day Pass")
        plus(activity, "Day Pass")
        plus(activity, "10-Ride Card")
        val value = activity.findViewById<EditText>(R.id.pay_as_you_go_edittext)
        // 3 is under the minimum of 5, while 5 itself is accepted, so the minimum is inclusive.
        value.setText("3")
        // Under the stored value minimum of 5: the message shows and continue stays off
        assertEquals(activity.getString(R.string.storedValueMinLimitNew), activity.findViewById<TextView>(R.id.cartError).text.toString())
        assertFalse(activity.findViewById<Button>(R.id.one_next_step_btn_new).isEnabled)
        value.setText("5")
        // Continue only takes effect once the stored value is valid; the idle then lets step three
        // load.
        activity.findViewById<Button>(R.id.one_next_step_btn_new).performClick()
        idle(3)
        assertTrue(current(activity) is PurchaseStepThreeFragment)
        return activity
    }

    @Test
    fun b1_buyPassesAndValue_cardPageUnpaidThenPaid() {
        val activity = toStepThree()
        assertEquals("$35.00", activity.findViewById<TextView>(R.id.amountToBePaidTv).text.toString())
        // No saved card yet: with the balance left out, the new-card button shows and takes the tap
        activity.findViewById<CheckBox>(R.id.accountBalanceCB).isChecked = false
        idle(2)
        // `cad_layout` is the button that pays with a new card.
        val card = activity.findViewById<Button>(R.id.cad_layout)
        assertTrue(card.isShown && card.isEnabled)
        card.performClick()
        idle(3)
        assertTrue(current(activity) is PurchaseStepTwoFragment)
        // 35.00 in the cart and the processing fee
        assertEquals("$36.18", activity.findViewById<TextView>(R.id.total_fare).text.toString())
        // Continue from step two leads to the done fragment, which loads the payment page.
        activity.findViewById<Button>(R.id.two_next_step_btn).performClick()
        idle(3)
        assertTrue(current(activity) is PurchaseDoneFragment)
        followPaymentPage(activity)
        // While the server does not mark card payments as paid, the redirect ends in this alert.
        val alert = shadowOf(ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog)
        assertEquals("Payment not completed", alert.title.toString())
        server.setCardPaymentsPaid(true)
        // With payments marked paid, the same redirect finishes the purchase activity.
        followPaymentPage(activity)
        assertTrue(activity.isFinishing)
        val web = shadowOf(current(activity)!!.requireView().findViewById<WebView>(R.id.web_view))
        // Builds the wallet contents URL from the payment page's base (everything before
        // `/payment/`) and the stored `walletId`, and reuses the WebView's headers. This confirms
        // the purchased products reached the wallet.
        val contents = fetch(web.lastLoadedUrl.substringBefore("/payment/") + "/wallets/" +
            DataPreference.readData(app, "walletId") + "/contents", web.lastAdditionalHttpHeaders)
            .inputStream.reader().readText()
        assertTrue(contents.contains("Day Pass") && contents.contains("10-Ride Card"))
    }

    @Test
    fun removingACartRowOnStepTwoRecountsTheTotal() {
        val activity = toStepThree()
        activity.findViewById<CheckBox>(R.id.accountBalanceCB).isChecked = false
        idle(2)
        activity.findViewById<Button>(R.id.cad_layout).performClick()
        idle(3)
        val rows = activity.findViewById<RecyclerView>(R.id.carts_recycler_view)
        val adapter = rows.adapter!!
        // Creates a holder with view type 0, binds it to position 0 (the Day Pass row) and presses
        // its delete button.
        adapter.createViewHolder(rows, 0).also { adapter.bindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.delete_btn).performClick()
        idle(1)
        // The two Day Passes ($12.00) gone: $23.00 and the processing fee
        assertEquals("$23.88", activity.findViewById<TextView>(R.id.total_fare).text.toString())
    }

    @Test
    fun b2_googlePayNotReadyHidesItsButton() {
        val activity = toStepThree()
        // `GONE` is required here; `INVISIBLE` would fail.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.googlepay_button).visibility)
    }

    /**
     * Shadow of the most recent alert dialog. Each call reads whichever alert came last.
     */
    private fun lastAlert() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())

    @Test
    fun b3_autoBuyCreateThenStop() {
        loginWithWallet()
        // Opens the card page and follows its redirect, as `followPaymentPage` does, but on this
        // activity's own `web_view`. It returns the activity.
        fun cardPage() = Robolectric.buildActivity(AddORChangePaymentActivity::class.java).setup().get().also { pay ->
            idle(2)
            val web = pay.findViewById<WebView>(R.id.web_view)
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web,
                fetch(shadowOf(web).lastLoadedUrl, shadowOf(web).lastAdditionalHttpHeaders).getHeaderField("Location"))
        }
        // Unpaid, the page's own alert shows and its OK closes the page
        val unpaid = cardPage()
        assertEquals("Card not saved", lastAlert().title.toString())
        assertEquals("The card could not be verified. Please try again.", lastAlert().message.toString())
        // `DatePickerDialog.BUTTON_POSITIVE` is the inherited `DialogInterface` constant, so this
        // presses the alert's OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle(1)
        assertTrue(unpaid.isFinishing)
        server.setCardPaymentsPaid(true)
        // With payments marked paid, the card page finishes without the failure alert.
        assertTrue(cardPage().isFinishing)
        // A stored-value product with a replenish threshold of 10 and a minimum value of 5, passed
        // as the `PRODUCTS_DATA` extra.
        val product = Products().apply {
            productId = "1001"; ticketId = 101; offeringId = 1001; productDescription = "Add Value"
            ticketTypeDescription = "Stored Value"; replenishThreshold = "10"; replenishValueMin = "5"
        }
        val intent = Intent(app, GFAutoBuySettingActivity::class.java).putExtra("PRODUCTS_DATA", product)
        var screen = Robolectric.buildActivity(GFAutoBuySettingActivity::class.java, intent).setup().get()
        idle(3)
        // The card saved through the card page shows masked, with only its last four digits.
        assertEquals("**** **** **** 1111", screen.findViewById<View>(R.id.credit_card_view).findViewById<TextView>(R.id.value).text.toString())
        val amount = screen.findViewById<View>(R.id.auto_buy_amount).findViewById<EditText>(R.id.value_et)
        // The text is entered with its "$ " prefix. 2 is under the product's minimum of 5, so
        // saving gives "Invalid value". 20 passes that check and stops at the missing expiry.
        amount.setText("$ 2")
        screen.findViewById<View>(R.id.save_button).performClick()
        assertTrue(lastAlert().message.toString().startsWith("Invalid value"))
        amount.setText("$ 20")
        screen.findViewById<View>(R.id.save_button).performClick()
        assertEquals(screen.getString(R.string.select_expiry_alert_text), lastAlert().message.toString())
        screen.findViewById<View>(R.id.expire_by_view).findViewById<View>(R.id.value).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Two months ahead, on day 1. `Calendar.MONTH` is zero-based, and `updateDate` takes the
        // same zero-based month.
        val next = Calendar.getInstance().apply { add(Calendar.MONTH, 2) }
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle(1)
        screen.findViewById<View>(R.id.save_button).performClick()
        idle(2)
        assertEquals("Success! Autobuy has been activated for Stored Value.", lastAlert().message.toString())
        // Rebuilding with the same intent shows the auto-buy just activated, with its stop button.
        screen = Robolectric.buildActivity(GFAutoBuySettingActivity::class.java, intent).setup().get()
        idle(3)
        screen.findViewById<Button>(R.id.stop_autobuy_button).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle(2)
        assertEquals("Autobuy has been deactivated for Stored Value.", lastAlert().message.toString())
    }

    @Test
    fun b4_retailerQrCarriesWalletDesignatorAndCrc() {
        loginWithWallet()
        // Step one stores the stored value product's designator, as a visit to "add value" does
        Robolectric.buildActivity(PurchaseStepsActivity::class.java).setup().get().finish()
        idle(3)
        val screen = Robolectric.buildActivity(ReplenishmentBarcodeActivity::class.java).setup().get()
        idle(3)
        // The barcode screen stays open, so it found what it needs to build the code.
        assertFalse(screen.isFinishing)
        val bitmap = (screen.findViewById<ImageView>(R.id.replanishment_barcode).drawable as BitmapDrawable).bitmap
        // Copies the bitmap into ARGB ints, row by row with a stride of the bitmap width, for
        // ZXing's luminance source.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertTrue(qr.startsWith("GEN0007"))
        // The key stored under `key12` is read, passed through `getAESKey` and `unlockKey`, and
        // used to decrypt the QR text into bytes.
        val data = CryptoUtils.decryptReplenishmentString(
            CryptoUtils.unlockKey(CryptoUtils.getAESKey(DataPreference.readData(app, "key12"))), qr)
        val printedId = DataPreference.readData(app, "printed_Id")
        // Byte 0 is 1 and the printed id's characters follow from byte 1. Byte 53 must equal 101.
        assertEquals(1.toByte(), data[0])
        assertEquals(printedId, String(data, 1, printedId.length))
        assertEquals(101.toByte(), data[53])
        val crc = CRC32().apply { update(data, 0, 60) }.value
        // CRC32 of bytes 0..59 must equal bytes 60..63 read little-endian: byte 60 is the lowest 8
        // bits and byte 63 the highest. The 0xFF mask stops negative bytes from sign-extending.
        assertEquals(crc, (0..3).sumOf { (data[60 + it].toLong() and 0xFF) shl (8 * it) })
    }

    @Test
    fun b1_accountBalancePartThenPromoDiscount() {
        val activity = toStepThree()
        // The demo balance allows 10.00: 25.00 remains for the card
        assertEquals("$10.00", activity.findViewById<EditText>(R.id.pay_as_you_go_edit_text).text.toString())
        // Continue is enabled with the balance part filled in.
        assertTrue(activity.findViewById<Button>(R.id.continue_button).isEnabled)
        activity.findViewById<Button>(R.id.continue_button).performClick()
        idle(2)
        activity.findViewById<EditText>(R.id.promoCodeEt).setText("WELCOME10")
        // Applies the promo code typed into `promoCodeEt`.
        activity.findViewById<TextView>(R.id.applyTv).performClick()
        idle(2)
        // WELCOME10 takes 10 % off the cart of 35.00
        assertEquals("$3.50", activity.findViewById<TextView>(R.id.discount_textview).text.toString())
        // $35.00 less the $3.50 discount.
        assertEquals("$31.50", activity.findViewById<TextView>(R.id.amountToCharge).text.toString())
        // The new-card button leads to step two with the part the balance does not cover.
        activity.findViewById<Button>(R.id.cad_layout).performClick()
        idle(3)
        // Step two: 35.00 less 3.50 discount less 10.00 from the balance, plus the fee on the rest
        assertEquals("$10.00", activity.findViewById<TextView>(R.id.partial_amount).text.toString())
        assertEquals("$21.50", activity.findViewById<TextView>(R.id.remain_amount).text.toString())
        // $22.34 less $21.50 is a fee of $0.84 on the remaining amount.
        assertEquals("$22.34", activity.findViewById<TextView>(R.id.total_fare).text.toString())
        // An agency whose config sets no fee charges none
        assertEquals(0.0, PurchaseStepTwoFragment().getProcessingFee(35.0, "No_Data_Assigned", "2.5"), 0.0)
    }
}

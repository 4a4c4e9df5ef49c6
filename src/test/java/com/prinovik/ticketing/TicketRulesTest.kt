/*
 * Checks, without screens, the rules the pass jobs depend on: the fixed-width barcode string built
 * from a wallet entry, its padding and AES encryption, the order each comparator gives a pass
 * list, and a WalletContents parcel round trip. The barcode test writes preferences before
 * creating the view model because the transit and user IDs it expects come from them.
 */
package com.prinovik.ticketing

import android.os.Parcel
import android.util.Base64
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.ui.ActivationDateDescendingComparator
import com.prinovik.ticketing.ui.IdentifierComparator
import com.prinovik.ticketing.ui.LastActivationTimeDescendingComparator
import com.prinovik.ticketing.ui.NewPassesComparator
import com.prinovik.ticketing.ui.PurchasedDateComparator
import com.prinovik.utils.DataPreference
import com.prinovik.utils.EncryptionSet
import com.prinovik.utils.ZentalioViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Rules the pass jobs (P1-P10) rest on: barcode content and encryption, list order, parcels. */
@RunWith(RobolectricTestRunner::class)
class TicketRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a wallet entry with only the fields the comparators read; the other fields keep their
     * defaults.
     */
    private fun content(id: String, type: String = "period_pass", purchased: Long = 0, activated: Long = 0, date: String? = null) =
        WalletContents().apply {
            identifier = id; this.type = type; purchasedDate = purchased; lastActivationTime = activated; activationDate = date
        }

    @Test
    fun barcodeStringHasFixedWidthFieldsPaddedTo128AndEncryptsWithOrgAndKey() {
        // Transit ID 12 and user ID 77 reappear in the barcode; an offset of 0 leaves the
        // timestamps unshifted.
        DataPreference.writeData(app, DataPreference.TRANSIT_ID, "12")
        DataPreference.writeData(app, "user_id", "77")
        DataPreference.writeData(app, DataPreference.BARCODE_OFFSET_TIME, "0")
        val vm = ZentalioViewModelFactory(app, "riverton").create(TicketViewModel::class.java)
        val ticket = WalletContents().apply {
            ticketGroup = "G1"; member = "A"; ticketFarecode = "ab"; fare = 2.5f
            purchasedDate = 1_700_000_000_000; lastActivationTime = 1_700_000_100_000
        }
        // Each field is padded with $ to a fixed width: transit ID 12 fills 6 characters, group G1
        // fills 10 and member A fills 2, giving the first 18.
        val plain = vm.getBarcodeSting(ticket, 0)
        assertEquals(103, plain.length)
        assertEquals("12\$\$\$\$G1\$\$\$\$\$\$\$\$A\$", plain.substring(0, 18))
        // The fare code is upper-cased, and the fare is written with two decimals.
        assertEquals("AB\$\$\$2.50\$\$\$\$", plain.substring(26, 39))
        // Timestamps are written in seconds: 1,700,000,000,000 ms becomes 1700000000.
        assertEquals("1700000000", plain.substring(57, 67))
        assertEquals("1700000100", plain.substring(67, 77))
        assertEquals("77\$\$\$\$", plain.substring(87, 93))
        // Padding fills to 128 characters with #: 103 + 25 = 128.
        val padded = vm.passCodeString(plain)
        assertEquals(plain + "#".repeat(25), padded)

        // The fixed key and IV are Base64-encoded as EncryptionSet holds them, so the output can
        // be decrypted here.
        val key = ByteArray(16) { it.toByte() }; val iv = ByteArray(16) { (it * 3).toByte() }
        val set = EncryptionSet().apply {
            secretKey = Base64.encodeToString(key, Base64.DEFAULT); initializationVector = Base64.encodeToString(iv, Base64.DEFAULT)
        }
        val enc = vm.getEncryptionData("ORG1", "K2", set, padded)
        // The org and key arguments follow a fixed prefix, and the Base64 ciphertext comes after
        // them.
        assertTrue(enc.startsWith("CC356ORG1K2"))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
        // Decrypting with AES/CBC/PKCS5Padding and the same key and IV gives back the padded
        // string.
        assertEquals(padded, String(cipher.doFinal(Base64.decode(enc.removePrefix("CC356ORG1K2"), Base64.DEFAULT))))
    }

    @Test
    fun comparatorsOrderPassLists() {
        val a = content("2", "period_pass", purchased = 30, activated = 100, date = "2026-01-02")
        val b = content("1", "stored_ride", purchased = 10, activated = 300, date = "2026-01-03")
        val c = content("3", "period_pass", purchased = 20, activated = 200, date = "2026-01-01")
        val list = listOf(a, b, c)
        // Identifiers ascending: 1, 2, 3 gives b, a, c.
        assertEquals(listOf(b, a, c), list.sortedWith(IdentifierComparator()))
        // Purchase dates ascending: 10, 20, 30 gives b, c, a.
        assertEquals(listOf(b, c, a), list.sortedWith(PurchasedDateComparator()))
        // Last activation descending: 300, 200, 100 gives b, c, a.
        assertEquals(listOf(b, c, a), list.sortedWith(LastActivationTimeDescendingComparator()))
        // Activation dates descending: 01-03, 01-02, 01-01 gives b, a, c.
        assertEquals(listOf(b, a, c), list.sortedWith(ActivationDateDescendingComparator()))
        // The stored ride sorts ahead of both period passes.
        assertEquals("stored_ride", list.sortedWith(NewPassesComparator()).first().type)
    }

    @Test
    fun walletContentsParcelKeepsFieldsWhenFareAndActivationCountAreNull() {
        // A null fare and a null activation count exercise the nullable branches of the parcel
        // code.
        val w = content("9", "stored_ride", activated = 1234).apply { fare = null; activationCount = null; stationName = "Main St"; isHistory = false }
        val p = Parcel.obtain()
        // The position is reset to 0 so reading starts where writing began.
        p.writeParcelable(w, 0); p.setDataPosition(0)
        val back = p.readParcelable<WalletContents>(WalletContents::class.java.classLoader)!!
        assertEquals(1234L, back.lastActivationTime)
        assertEquals("Main St", back.stationName)
        assertEquals("9", back.identifier)
    }
}

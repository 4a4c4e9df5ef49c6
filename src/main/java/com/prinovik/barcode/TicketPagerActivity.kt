/*
 * Shows a ticket's barcode screen: the wallet item comes from the launching intent, or from saved
 * state after recreation. It is stored in the activity-scoped TicketViewModel and in Utilities,
 * then handed to a TicketBarcodeFragment if the mandatory-data check passes; otherwise an error
 * dialog is shown. The window is held at full brightness and its orientation ignores the sensor.
 * NFC objects are built once in onCreate, foreground dispatch and reader mode are switched on in
 * onResume and off in onPause, and tag intents reaching onNewIntent are only logged.
 */
package com.prinovik.barcode

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcF
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.prinovik.barcode.fragment.TicketBarcodeFragment
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.PlayStoreReview
import com.prinovik.utils.Utilities

import org.zalvino.iride.R

class TicketPagerActivity : MVVMBaseActivity() {

    /**
     * These four are filled in onCreate and passed to enableForegroundDispatch in onResume;
     * nfcAdapter stays null on devices without NFC, so every NFC call below is skipped there.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    private var intentFiltersArray: Array<IntentFilter>? = null
    private var techListsArray: Array<Array<String>>? = null
    /**
     * Created on first access; fragments that ask for TicketViewModel with this activity as the
     * store owner get this same instance.
     */
    val viewModel: TicketViewModel by lazy {
        ViewModelProviders.of(
            this,
            viewModelFactory as ViewModelProvider.Factory
        )[TicketViewModel::class.java]
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_pager)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        val context = this

        PlayStoreReview.requestReviewInfo(context)

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            // The first press while the barcode flag is set clears the flag and offers a review
            // instead of closing; a later press, with the flag now false, finishes. A null flag
            // also counts as not set.
            if (Utilities.barcodeActivated == true) {
                Utilities.barcodeActivated = false
                PlayStoreReview.checkAndPromptForAppReview(this)
            } else {
                finish()
            }
        }

        // Declared var because a saved-state bundle below replaces it.
        var data: WalletContents? = intent.getParcelableExtra("INTENT_DATA")
        viewModel.doNeedToPurchaseTransfer = intent.getBooleanExtra("PURCHASE_TRANSFER", false)

        // setting up the brightness to max for this screen only
        val layoutParams = window.attributes
        layoutParams.screenBrightness =
            1F // 0 to 1, dim to brightest, -1 will fall back to system brightness
        window.attributes = layoutParams

        // After recreation the copy saved in onSaveInstanceState wins over the intent extra.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable("INTENT_DATA")
        }
        // Both holders get the same item, so code reading either one sees this ticket.
        viewModel.currentWalletContent = data
        Utilities.setCurrentWalletContents(data)


        if (Utilities.isAllMandatoryDataAvailable(context, data)) {
            // all mandatory data available, call fragment
            val fragment = TicketBarcodeFragment()
            // The fragment receives the intent extras as its arguments.
            fragment.arguments = BaseActivity.intentToFragmentArguments(intent)
            fragment.arguments = BaseActivity.intentToFragmentArguments(intent)
            // The fragment is added under its tag when it has one, so it can be found by that tag
            // later.
            if (!Utilities.isNullOrEmpty(fragment.fragmentTag)) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_content, fragment, fragment.fragmentTag).commit();
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_content, fragment).commit();
            }

        } else {
            showAlertDialog(
                getString(R.string.barcode_error),
                getString(R.string.generic_error_msg),
                true
            )
        }

        /*START NFC Support addition*/

        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        enableReaderMode()

        // Create a PendingIntent object so the Android system can
        // populate it with the details of the tag when it is scanned.
        val intent = Intent(context, javaClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // From Android 12 a PendingIntent must declare its mutability; it is mutable so the system
        // can add the tag extras to it.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            PendingIntent.getActivity(context, 0, intent, 0)
        }

        // Declare intent filters to handle the intents that the developer wants to intercept.
        // Foreground dispatch gives your foreground activity priority for handling the specified
        // intents over other apps installed on the device.
        val tagDetected = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
            // addDataType throws a checked exception for a malformed MIME type; rethrowing it
            // unchecked makes onCreate fail at once.
            try {
                addDataType("application/com.prinovik.barcode")
            } catch (e: IntentFilter.MalformedMimeTypeException) {
                throw RuntimeException("fail", e)
            }
        }
        intentFiltersArray = arrayOf(tagDetected)
        // The tech list only matters for ACTION_TECH_DISCOVERED matches and selects NfcF tags.
        techListsArray = arrayOf(arrayOf(NfcF::class.java.name))

        /*END NFC Support addition*/
    }


    /*START NFC Support addition*/
    private fun enableReaderMode() {
        // Reader mode polls only NFC-A and skips the NDEF check; discovered tags go to the
        // callback passed here.
        nfcAdapter?.let { adapter ->
            nfcAdapter?.enableReaderMode(
                this,
                { tag ->
                    // TODO: handle tag being discovered
                },
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                null
            )
        }
    }

    private fun disableReaderMode() {
        nfcAdapter?.let { adapter ->
            nfcAdapter?.disableReaderMode(this)
        }
    }
    /*END NFC Support addition*/

    override fun logActivityName(): String {
        return "TicketPagerActivity"
    }

    /**
     * No pane fragment is supplied; onCreate adds the barcode fragment itself.
     */
    override fun onCreatePane(): TaggedFragment? {
        return null
    }

    /**
     * Keeps the current item so onCreate can restore it after a configuration change or process
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("INTENT_DATA", viewModel.currentWalletContent)
    }

    /**
     * A visible help slider is closed first; only when none is showing does back go further.
     */
    override fun onBackPressed() {
        if (helpSlider != null && helpSlider!!.isShowing()) {
            helpSlider!!.hide()
        } else {
            super.onBackPressed()
        }
    }

    /*START NFC Support addition*/
    override fun onPause() {
        super.onPause()

        // The adapter is fetched again if it is missing.
        if (nfcAdapter == null) nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        nfcAdapter?.disableForegroundDispatch(this)
        disableReaderMode()

    }

    override fun onResume() {
        super.onResume()

        if (nfcAdapter == null) nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // With SINGLE_TOP on the pending intent, matching NFC intents come to onNewIntent on this
        // instance while it is in the foreground.
        nfcAdapter?.enableForegroundDispatch(
            this, pendingIntent, intentFiltersArray,
            techListsArray
        )
        enableReaderMode()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent);
        val nfcTag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        if (nfcTag != null) {
            Log.d("Tag Detected", ":" + nfcTag.techList);
        }

        // All three discovery actions are checked; the NDEF message extra is present only when the
        // tag carries NDEF data, and each element is cast to NdefMessage before logging.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action || NfcAdapter.ACTION_TECH_DISCOVERED == intent.action || NfcAdapter.ACTION_TAG_DISCOVERED == intent.action) {
            val messages = intent.getParcelableArrayExtra( NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (messages != null) {
                val paramVarArgs:List<NdefMessage> = messages.map { it as NdefMessage }
                Log.d("NDEF", "messages:$paramVarArgs");
            }
        }

    }
    /*END NFC Support addition*/

}

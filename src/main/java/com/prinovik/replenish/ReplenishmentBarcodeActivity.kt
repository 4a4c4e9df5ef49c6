/*
 * Shows a replenishment QR code that the view model builds, and closes itself when the view model
 * says to. onCreate observes the view model's LiveData for finishing, progress and the bitmap, and
 * starts generation on the way. It also wires up the back text and the dismiss button.
 */
package com.prinovik.replenish

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import org.zalvino.iride.R

class ReplenishmentBarcodeActivity : BaseActivity() {

    /**
     * The provider scopes the view model to this activity, so it is created here on the main
     * thread and its init block runs on first access.
     */
    private val replenishedViewModel: ReplenishmentBarcodeViewModel by lazy {
        ViewModelProvider(this).get(ReplenishmentBarcodeViewModel::class.java)
    }

    override fun logActivityName() = "ReplenishmentBarcodeActivity"
    override fun onCreatePane(): TaggedFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_replanishment_barcode)

        // shouldFinish may already be true from the view model's init, and LiveData hands the
        // current value to a new observer, so the activity then finishes at once.
        replenishedViewModel.shouldFinish.observe(this, Observer {
            if (it)
                finish()
        })
        replenishedViewModel.isShowProgressbar.observe(this, Observer
        {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })
        // A new task starts on every onCreate call, including when the activity is re-created.
        replenishedViewModel.GenerateQrCode().execute()
        replenishedViewModel.barcodeRpl.observe(this, Observer {
            findViewById<ImageView>(R.id.replanishment_barcode)?.setImageBitmap(it)
        })

        val backBtn: TextView = findViewById(R.id.back_text)

        backBtn.setOnClickListener()
        {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tittle_text).text =
            getString(R.string.replenishment_barcode)
        findViewById<Button>(R.id.dismiss_button)?.setOnClickListener()
        {
            finish()
        }
    }
}

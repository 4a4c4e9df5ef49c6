/*
 * Shows an activated BRT pass and lets the user deactivate it. The pass arrives as a
 * WalletContents extra, and its '#'-separated brtData feeds both the on-screen summary and the
 * deactivation fields. Background and logo images are loaded with Glide from URLs and change keys
 * stored in DataPreference. A CountDownTimer runs until lastActivationTime plus brtTimer seconds,
 * recolouring the timer text as time runs out and closing the screen when it ends. Confirming the
 * cancel dialog marks the pass deactivated, saves it, then either charges an event online through
 * TicketViewModel or queues an event offline, and finishes.
 */
package com.prinovik.brt

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.prinovik.utils.setTextColorDynamically
import org.zalvino.iride.R

class TicketBRTPassActivity : BaseActivity() {
    private lateinit var viewModel: TicketViewModel
    private var animation: Animation? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left in the BRT window when the screen opens. If the window has already passed
     * this is zero or negative, and CountDownTimer then calls onFinish at once, so the screen
     * closes straight away.
     */
    private var totalTimerVisibility: Long = 0
    private var walletContents: WalletContents? = null
    private lateinit var passesViewModel : PassesViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_brtpass)

        // Later code dereferences this with !!, so the caller must put a WalletContents with
        // brtData under "INTENT_DATA", or the screen crashes.
        walletContents = intent.getParcelableExtra<WalletContents>("INTENT_DATA")

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TicketViewModel::class.java)
       passesViewModel = ViewModelProviders.of(this, viewModelFactory).get(PassesViewModel::class.java)

        // The pass is handed to the ticket view model before any request is built from it.
        viewModel.currentWalletContent = walletContents
        val backText: TextView = findViewById(R.id.back_text)
        backText.setOnClickListener { onBackPressed() }
        val titleText: TextView = findViewById(R.id.tittle_text)
        titleText.text = getString(R.string.my_pass)

        val mapImage = DataPreference.readData(this, "barcode_image_response")
        val logoImage = DataPreference.readData(this, "barcode_logo_response")
        val mapImageCheck = DataPreference.readData(this, "barcode_image_modified")
        val logoImageCheck = DataPreference.readData(this, "barcode_logo_modified")
        // The ObjectKey built from the stored change value is part of Glide's cache key. When that
        // value changes, the image is fetched again instead of being served from cache.
        Glide.with(this).load(mapImage).signature(ObjectKey(mapImageCheck)).into(findViewById<ImageView>(R.id.brt_background))
        Glide.with(this).load(logoImage).placeholder(R.drawable.default_timer_logo).signature(ObjectKey(logoImageCheck)).into(findViewById<ImageView>(R.id.anim_image))



        // Trailing empty fields are dropped. The summary reads indices 0 to 5, so brtData needs at
        // least six non-trailing fields. For "V#12#7#N#Main St#Depot", arr[1]="12" is the station
        // and arr[5]="Depot" is the location.
        val arr = walletContents!!.brtData!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val cancelButton: Button = findViewById(R.id.cancel_button)
        AdaSupportHelper.expandTouchArea(cancelButton)

        findViewById<Button>(R.id.cancel_button).setOnClickListener(View.OnClickListener {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.deactivate_alert_head))
                .setMessage(getString(R.string.deactivation_alert_message))
                .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    showProgressDialog()

                    // These fields turn the pass into a deactivation record. The activation time
                    // and fare are reset to zero, and the station, route and direction are copied
                    // from brtData.
                    walletContents!!.activityType = "Deactivate"
                    walletContents!!.activationType = "BRT Deactivate"
                    walletContents!!.lastActivationType = "BRT Scan"
                    walletContents!!.lastActivationTime = 0
                    walletContents!!.fare = 0.00F
                    walletContents!!.stationId =  arr[1]
                    walletContents!!.route = arr[2]
                    walletContents!!.direction = arr[3]
                    // Carriage returns and newlines become spaces, so the station name is stored
                    // on a single line.
                    walletContents!!.stationAddress = arr[4].replace("\r", " ").replace("\n", " ")
                    walletContents!!.stationName = arr[4].replace("\r", " ").replace("\n", " ")
                    // The pass is made current and saved locally before any charge is attempted,
                    // so the deactivated state is kept whether or not the charge is sent.
                    Utilities.setCurrentWalletContents(walletContents!!)
                    passesViewModel.addWalletContent(walletContents!!)

                    // Stored value and pay-as-you-go passes are charged with the split identifier
                    if (walletContents!!.type != "stored_value" && walletContents!!.type != "payAsYouGo" ){
                        if (isConnected()) {
                            // For a stored_ride, only the part before the first '$' is kept, in
                            // both the identifier and the ticket identifier. For example, "W1$5"
                            // becomes "W1".
                            if(walletContents!!.type == "stored_ride"){
                                if( walletContents!!.identifier.toString().contains("$")){
                                    val walletId = walletContents!!.identifier.toString().split("$")
                                    val ticketId = walletContents!!.ticketIdentifier.toString().split("$")
                                    walletContents!!.identifier = walletId[0]
                                    walletContents!!.ticketIdentifier = ticketId[0]
                                }
                            }
                            val request = viewModel.createRequest(walletContents!!,  false)
                            viewModel.doEventCharge(request, walletContents?.identifier!!)
                        } else {
                            // With no connection, the pass is turned into events stamped with the
                            // current time and queued through the view model instead of being
                            // charged.
                            val events = Utilities.convertWalletContentToEvents(walletContents!!, true, System.currentTimeMillis())
                            viewModel.addEvent(events)
                        }

                    }else{
                        if (isConnected()) {
                            val request = viewModel.createRequest(walletContents!!,  true)
                            val identifier = Utilities.splitIdentifier(walletContents?.identifier!!)
                            viewModel.doEventCharge(request, identifier)
                        } else {
                            val events = Utilities.convertWalletContentToEvents(walletContents!!, false, System.currentTimeMillis())
                            viewModel.addEvent(events)
                        }
                    }
                    val anim = findViewById<RelativeLayout>(R.id.anim_layout)
                    anim.visibility = View.GONE

                    // The screen closes right after the charge or queued event is handed off,
                    // without waiting for a reply.
                    finish()
                }
                .create().show()
            // This observer is attached on every tap of cancel, as soon as the dialog is shown,
            // whether or not the user confirms. Any value posted to syncServiceResponse closes the
            // screen.
            viewModel.syncServiceResponse.observe(this, Observer {
                finish()
            })
        })

        val resultText: TextView = findViewById(R.id.result)

        val ticketId = walletContents!!.ticketGroup + " - " + walletContents!!.member
        val ticketType = walletContents!!.description
        val ticketFare = "$" + getStringValue(walletContents!!.fare)
        val validatedBy = arr[0]
        val stationId = arr[1]
        val gfRouteId = arr[2]
        val direction = arr[3]
        val stationName = arr[4].replace("\r", " ").replace("\n", " ")
        val location = arr[5].replace("\r", " ").replace("\n", " ")

        // The summary is one block of text, one labelled field per line, built from the pass and
        // the brtData fields.
        val myText = "Ticket Id: $ticketId\nTicket Type: $ticketType\nTicket Fare: $ticketFare\nValidated by: $validatedBy\nStation ID: $stationId\nGfRoute ID: $gfRouteId\nDirection: $direction\nStation Name: $stationName\nLocation: $location"
        resultText.text = myText

        val colorSetting = AppPreferences.getColorFromHelpText(this, "brt_ticket_text_color")
        // The text colour is changed only when a colour is configured under
        // "brt_ticket_text_color". Otherwise the layout's colour stays.
        if(null != colorSetting) {
            setTextColorDynamically(findViewById(R.id.result), colorSetting)
        }

        // brtTimer is in seconds and is turned into milliseconds. For example, with brtTimer 120
        // and an activation 30 s ago, the window ends 120000 ms after lastActivationTime, so
        // totalTimerVisibility is about 90000.
        val brcodeTimer = walletContents!!.brtTimer * 1000
        val timerTimeStamp = walletContents!!.lastActivationTime + brcodeTimer
        totalTimerVisibility = timerTimeStamp - System.currentTimeMillis()
        MyLog.d("totalTimerVisibility",""+totalTimerVisibility)
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)

        val anim = findViewById<RelativeLayout>(R.id.anim_layout)
        anim.startAnimation(animation)
        countDownTimer = object : CountDownTimer(totalTimerVisibility, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The seconds left in the BRT window, counting down.
                val seconds = ((walletContents!!.lastActivationTime - System.currentTimeMillis() + brcodeTimer) / 1000).toInt()
                findViewById<TextView>(R.id.timer).text = DateUtil.convertSecToMin(seconds)

                // Whole seconds left against fractions of the window in seconds. The first branch that matches chooses the timer colour.
                val seconds1 = (millisUntilFinished / 1000).toInt()
                // With a 100 s window the thresholds are 80, 60 and 20 seconds. Then 85 s or 70 s
                // left gives ticket_timer_1, 30 s gives ticket_timer_2, and 20 s or less gives
                // ticket_timer_3.
                if(seconds1 > 0.80 * brcodeTimer / 1000)
                    findViewById<TextView>(R.id.timer).setTextColor(ContextCompat.getColor(this@TicketBRTPassActivity, R.color.ticket_timer_1))
                else if(seconds1 > 0.60 * brcodeTimer / 1000)
                    findViewById<TextView>(R.id.timer).setTextColor(ContextCompat.getColor(this@TicketBRTPassActivity, R.color.ticket_timer_1))
                else if(seconds1 > 0.20 * brcodeTimer / 1000)
                    findViewById<TextView>(R.id.timer).setTextColor(ContextCompat.getColor(this@TicketBRTPassActivity, R.color.ticket_timer_2))
                else
                    findViewById<TextView>(R.id.timer).setTextColor(ContextCompat.getColor(this@TicketBRTPassActivity, R.color.ticket_timer_3))
            }

            override fun onFinish() {
                // When the BRT window runs out, the pass screen closes.
                finish()
            }
        }
        (countDownTimer as CountDownTimer).start()

    }

    override fun logActivityName(): String {
        return "TicketBRTPassActivity"
    }

    override fun onCreatePane(): TaggedFragment? {
        return null
    }

    override fun onDestroy() {
        // The timer is cancelled so onTick and onFinish no longer run against a destroyed
        // activity. Clearing the field drops the timer's hold on this activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}

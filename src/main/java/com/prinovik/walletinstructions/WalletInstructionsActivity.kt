/*
 * Hosts the create card flow: it shows a fixed title, supplies WalletInstructionsFragment as its
 * content pane and closes itself in three cases. These are returning while no email is stored,
 * receiving an OK result for request code 1, and a back press when no help slider is open. A back
 * press while the help slider is showing only hides the slider.
 */
package com.prinovik.walletinstructions

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.utils.DataPreference
import com.prinovik.walletinstructions.fragment.WalletInstructionsFragment
import org.zalvino.iride.R

class WalletInstructionsActivity : MVVMBaseActivity() {

    private var activityType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_instruction)
        // The create_type extra is kept here but not otherwise used in this class.
        activityType = intent.getStringExtra("create_type")
        //UI Elements
        findViewById<TextView>(R.id.back_text).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tittle_text).text = getString(R.string.create_new_card)
    }

    /**
     * The base activity places this fragment as the screen's content.
     */
    override fun onCreatePane(): TaggedFragment? {
        return WalletInstructionsFragment()

    }

    override fun logActivityName(): String {
        return "WalletInstructionsActivity"
    }

    override fun onResume() {
        super.onResume()
        // A stored email containing No_Data_Assigned means no signed-in user, so the screen closes
        // as soon as it comes back into view.
        if (DataPreference.readData(applicationContext, "email").contains("No_Data_Assigned")) {
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 finishing with RESULT_OK closes this screen; other results leave it
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Back first closes an open help slider and stays on the screen; only when no slider is
     * showing does it finish.
     */
    override fun onBackPressed() {
        if (helpSlider != null) {
            helpSlider!!.let {
                if(it.isShowing()) {
                    helpSlider!!.hide()
                    return
                }
            }
        }
        finish()
    }

}

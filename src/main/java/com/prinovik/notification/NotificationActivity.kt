/*
 * Hosts NotificationFragment as the screen opened by tapping a push notification. onCreate sets
 * the layout and the title, and makes the back label run onBackPressed. onCreatePane builds the
 * fragment from the launching intent's extras.
 */
package com.prinovik.notification

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.tripplanning.ui.GFHomeActivity

import org.zalvino.iride.R

class NotificationActivity : MVVMBaseActivity() {
    private var activityType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       setContentView(R.layout.activity_notification)
        activityType = getIntent().getStringExtra("create_type")
        val back = findViewById<TextView>(R.id.back_text)
        back.setOnClickListener{onBackPressed()}
        val titeTxt=findViewById<TextView>(R.id.tittle_text)
        titeTxt.text=getString(R.string.alert_info)
   }
    override fun logActivityName(): String {
        return "NotificationActivity"
    }
    /**
     * Passes id and url from the launching intent to the fragment, and the fragment loads url.
     * Either value is null when the push lacked it.
     */
    override fun onCreatePane(): TaggedFragment? {
        val bundle = Bundle()
        bundle.putString("id",intent.getStringExtra("id"))
        bundle.putString("url",intent.getStringExtra("url"))
        bundle.putBoolean("IS_FROM_NOTIFICATION", true)
        val fragment = NotificationFragment()

        fragment.setArguments(bundle)
        return fragment
    }
    /**
     * Back first closes helpSlider if it is showing. Otherwise it starts GFHomeActivity and
     * finishes this activity, so leaving the alert opens the home screen instead of returning to
     * the screen below.
     */
    override fun onBackPressed() {
        if(helpSlider!=null && helpSlider!!.isShowing())  helpSlider!!.hide()
        else
        {
            val intent = Intent(this, GFHomeActivity::class.java)
            startActivity(intent)
            finish()
        }

    }
}

/*
 * Shows the payment page by handing BaseActivity a PaymentFragment as its pane, then sets the
 * toolbar title and back label and makes the back label close the screen.
 */
package com.prinovik.autobuy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import org.zalvino.iride.R

class AddORChangePaymentActivity: BaseActivity() {
    override fun onCreatePane(): TaggedFragment {
        return PaymentFragment()
    }

    override fun logActivityName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payamentpage)

        // The toolbar texts are set only when the layout has back_toolbar, and the !! casts then
        // assume that tittle_text and back_text both exist in it.
        if (findViewById<View>(R.id.back_toolbar) != null) {
            (findViewById(R.id.tittle_text) as TextView?)!!.text = getString(R.string.payment_page)
            (findViewById(R.id.back_text) as TextView?)!!.text = getString(R.string.back)
        }
        // The ?. call skips the listener when the layout has no back_text view.
        findViewById<TextView>(R.id.back_text)?.setOnClickListener { finish() }
    }
}

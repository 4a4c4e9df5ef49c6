/*
 * Hosts the ID-card screen. It sets the title text, adds UserIdCardFragment to the container and
 * makes the back label call onBackPressed.
 */
package com.prinovik.settings.idcard

import android.os.Bundle
import android.widget.TextView
import com.prinovik.base.MVVMBaseActivity
import org.zalvino.iride.R

class UserIdCardActivity : MVVMBaseActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_id_card)
        findViewById<TextView>(R.id.tittle_text).text =  resources.getString(R.string.user_id_card)
        supportFragmentManager.beginTransaction().add(R.id.container, UserIdCardFragment()).commit()
        findViewById<TextView>(R.id.back_text).setOnClickListener { onBackPressed() }
    }
}

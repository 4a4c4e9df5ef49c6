/*
 * Shows the account information screen by placing a CardDetailsFragment in the fragment_content
 * container. The launching intent is converted into the fragment's arguments before the fragment
 * is attached.
 */
package com.prinovik.carddetails

import android.os.Bundle
import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.utils.Utilities
import org.zalvino.iride.R

class AccountInformationActivity : MVVMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)
        val fragment = CardDetailsFragment()
        fragment.arguments = BaseActivity.intentToFragmentArguments(intent)
        fragment.arguments = BaseActivity.intentToFragmentArguments(intent)
        // When the fragment has a non-empty tag, it is added under that tag so it can be looked up
        // later; otherwise it is added untagged.
        if (!Utilities.isNullOrEmpty(fragment.fragmentTag)) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment, fragment.fragmentTag).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
        }
    }

}

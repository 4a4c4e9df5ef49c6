/*
 * Runs the multi-step purchase flow. It puts the first step fragment in the content container,
 * then follows the view model's purchaseStep LiveData to track the current step and set the title.
 * On back, an open help slider closes first, step 1 ends the activity, and other steps pop the
 * back stack unless isBackButtonDisabled is set.
 */
package com.prinovik.purchase

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.purchase.fragments.PurchaseStepOneFragment
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import org.zalvino.iride.R

class PurchaseStepsActivity : MVVMBaseActivity() {
  /**
   * Read from the "Type" extra; stays 0 when there are no extras or the key is absent, since
   * getInt defaults to 0.
   */
  var type = 0
  private var currentStep = 0
  val viewModel: PurchaseViewModel by lazy {
    ViewModelProvider(this,viewModelFactory).get(PurchaseViewModel::class.java)
  }
  var isBackButtonDisabled: Boolean=false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_purchase_products)
    val bundle = intent.extras
    if (bundle != null) {
      type = bundle.getInt("Type")
    }
    val back = findViewById<TextView>(R.id.back_text)
    back.setOnClickListener { onBackPressed() }
    val fragment = PurchaseStepOneFragment()
    fragment.onPageSelected()
    // The first step goes on the back stack as well, so popping it would leave the container
    // empty; back on step 1 finishes the activity instead.
    supportFragmentManager.beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit()
    viewModel.purchaseStep.observe(this) { purchaseStep(it)}
  }

  override fun onBackPressed() {

    if (helpSlider != null && helpSlider!!.isShowing()) {
      helpSlider!!.hide()
    } else {
      if (currentStep == 1) {
        finish()
      } else if (!isBackButtonDisabled) {
        // On step 4 the previous entry is dropped as well, so back skips one step
        if (viewModel.purchaseStep.value == 4) {
          supportFragmentManager.popBackStack(
            supportFragmentManager.getBackStackEntryAt(
              supportFragmentManager.backStackEntryCount - 2
            ).id, FragmentManager.POP_BACK_STACK_INCLUSIVE
          );
        }
        supportFragmentManager.popBackStack()
      }
    }
  }

  override fun logActivityName(): String {
    return localClassName
  }

  override fun onCreatePane(): TaggedFragment? {
    return null
  }


  private fun purchaseStep(step: Int) {
    currentStep = step
    // Steps 1 to 3 each get their own title; any other value, such as 4, reuses the
    // purchase_tickets title of step 2.
    when (step) {
      1 -> findViewById<TextView>(R.id.tittle_text).text = getString(R.string.select_products)
      2 -> findViewById<TextView>(R.id.tittle_text).text = getString(R.string.purchase_tickets)
      3 -> findViewById<TextView>(R.id.tittle_text).text = getString(R.string.review_cart)
      else -> findViewById<TextView>(R.id.tittle_text).text = getString(R.string.purchase_tickets)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val fragment =supportFragmentManager.findFragmentById(R.id.content)
    // Only the fragment now in the content container gets the result; with no fragment there it is
    // dropped.
    fragment?.onActivityResult(requestCode, resultCode, data)
  }
}

package com.prinovik.utils

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import com.prinovik.base.BaseActivity

/**
 * Closes the help slider of the activity on a double tap inside the help page. Other gestures are
 * left to the web view, so the page still scrolls.
 */
class MyGestureDetector(private val activity: Activity) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val helpSlider = (activity as? BaseActivity)?.helpSlider ?: return false
        if (helpSlider.isShowing()) {
            helpSlider.hide()
        }
        return true
    }
}

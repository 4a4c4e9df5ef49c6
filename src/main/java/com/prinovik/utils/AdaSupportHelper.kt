package com.prinovik.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import kotlin.math.roundToInt

/**
 * Accessibility helpers: larger touch targets through the parent's TouchDelegate, spoken
 * descriptions, and minutes for spoken durations.
 */
object AdaSupportHelper {
    private const val DEFAULT_EXTRA_PX = 100

    /**
     * Grows the touch area of [view] by [extraPx] on every side.
     */
    fun expandTouchArea(view: View?, extraPx: Int = DEFAULT_EXTRA_PX) {
        increaseTouchArea(view, extraPx, extraPx, extraPx, extraPx)
    }

    /**
     * Same as [expandTouchArea]; the name some views use.
     */
    fun expendTouchArea(view: View?, extraPx: Int) = expandTouchArea(view, extraPx)

    /**
     * Grows the touch area of [view] by the given amounts, once it is laid out.
     */
    fun increaseTouchArea(view: View?, top: Int, bottom: Int, left: Int = 0, right: Int = 0) {
        val parent = view?.parent as? View ?: return
        delegateTouches(parent, view, top, bottom, left, right)
    }

    /**
     * Lets taps on [parent] within [extraPx] around [child] reach the child.
     */
    fun expandTapArea(parent: View, child: View, extraPx: Int) =
        delegateTouches(parent, child, extraPx, extraPx, extraPx, extraPx)

    /**
     * Once [parent] is laid out, taps on it within the given amounts around [child] reach the child.
     */
    private fun delegateTouches(parent: View, child: View, top: Int, bottom: Int, left: Int, right: Int) {
        parent.post {
            val rect = Rect()
            child.getHitRect(rect)
            rect.top -= top
            rect.bottom += bottom
            rect.left -= left
            rect.right += right
            parent.touchDelegate = TouchDelegate(rect, child)
        }
    }

    /**
     * A delegate that makes accessibility services read [description] for the view.
     */
    fun setCustomContentDescription(description: String): View.AccessibilityDelegate {
        return object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.contentDescription = description
            }
        }
    }

    /**
     * A duration in seconds as whole minutes, rounded.
     */
    fun getMinutes(seconds: Double): Int = (seconds / 60).roundToInt()
}

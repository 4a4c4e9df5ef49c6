/*
 * Names font files under the fonts/ asset folder and applies a Typeface to views. getTypeface
 * loads the asset anew on each call with no caching, and markAsIconContainer then applies the
 * result across a view tree.
 */
package com.prinovik.helpers

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object FontManager {

    private const val ROOT = "fonts/"

    const val FONT_AWESOME = ROOT + "fontawesome-webfont.ttf"
    const val WALLET_TEXT = ROOT + "OpenSans-Regular_0.ttf"
    const val DASHBOARD_TITLE = ROOT + "Montserrat-Regular_0.ttf"

    fun getTypeface(context: Context, font: String): Typeface {
        return Typeface.createFromAsset(context.assets, font)
    }

    /**
     * Walks the tree depth-first, setting the typeface on every TextView leaf, including its
     * subclasses. It does not change ViewGroups themselves or other leaf views.
     */
    fun markAsIconContainer(v: View, typeface: Typeface) {
        if (v is ViewGroup) {
            for (i in 0 until v.getChildCount()) {
                val child = v.getChildAt(i)
                markAsIconContainer(child, typeface)
            }
        } else if (v is TextView) {
            v.typeface = typeface
        }
    }
}

/*
 * Extension helpers that color TextViews and tint ImageViews from either a color string, resolved
 * through Utilities, or a color resource id, resolved against the view's own context, and that
 * switch a view between shown and gone. The plain functions at the end wrap the same helpers for
 * callers that pass the view as an argument.
 */
package com.prinovik.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

fun TextView.setTextColorDynamically(color: String) {
    setTextColor(Utilities.getColor(color))
}

fun ImageView.setColor(color: String) {
    val tintList = Utilities.getColorList(color)
    ImageViewCompat.setImageTintList(this, tintList)
}

fun View.setVisibility(visible: Boolean) {
   // Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
   this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The Int is looked up as a color resource id through ContextCompat, so passing an already
 * resolved ARGB value here will not work.
 */
fun ImageView.setColor(color: Int) {
    val tintList: ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(this.context, color))
    ImageViewCompat.setImageTintList(this, tintList)
}

fun TextView.setTextColorDynamically(color: Int) {
    setTextColor(ContextCompat.getColor(this.context, color))
}

/**
 * Plain forms of the view helpers above, for callers that pass the view as an argument.
 */
@JvmName("setVisibilityOf")
fun setVisibility(view: View, visible: Boolean) = view.setVisibility(visible)

/**
 * Both text color wrappers share the JVM name setTextColorOf and stay distinct only because their
 * second parameter types differ.
 */
@JvmName("setTextColorOf")
fun setTextColorDynamically(view: TextView, color: String) = view.setTextColorDynamically(color)

@JvmName("setTextColorOf")
fun setTextColorDynamically(view: TextView, color: Int) = view.setTextColorDynamically(color)

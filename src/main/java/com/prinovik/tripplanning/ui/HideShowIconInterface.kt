package com.prinovik.tripplanning.ui

import android.graphics.drawable.Drawable

/**
 * The host activity implements this. Fragments cast their activity to it to switch the toolbar
 * between the hamburger and back icons.
 */
interface HideShowIconInterface {
    fun showHamburgerIcon()
    fun showBackIcon()

    /**
     * Set the Title on the Toolbar
     */
    fun setToolBarTitle(title: String, drawable: Drawable)
}

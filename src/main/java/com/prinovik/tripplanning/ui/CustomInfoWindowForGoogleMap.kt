/*
 * Fills Google Map marker info windows from one layout inflated once in init and reused for every
 * marker. Both adapter methods write the marker text into its stop_title view and return it, so
 * getInfoWindow, never null, supplies the whole window. The context must be an Activity for init's
 * cast to succeed.
 */
package com.prinovik.tripplanning.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.model.Marker
import org.zalvino.iride.R

class CustomInfoWindowForGoogleMap(context: Context) : InfoWindowAdapter {
    private val mContext: Context
    private val mWindow: View
    private fun setInfoWindowText(marker: Marker, view: View) {
        val tvTitle = view
            .findViewById<View>(R.id.stop_title) as TextView
        tvTitle.text = marker.title
        // A snippet "12" with title "Main St" shows "12 - Main St"; a null or empty snippet shows
        // only the title.
        if (marker.snippet.isNullOrEmpty())
            tvTitle.text = marker.title else tvTitle.text = marker.snippet + " - " + marker.title
    }

    override fun getInfoWindow(marker: Marker): View? {
        setInfoWindowText(marker, mWindow)
        return mWindow
    }

    override fun getInfoContents(marker: Marker): View? {
        setInfoWindowText(marker, mWindow)
        return mWindow
    }

    init {
        mContext = context
        mWindow = (mContext as Activity).layoutInflater.inflate(R.layout.custom_info_window, null)
    }
}

/*
 * Caches one list row's six views, looked up by id once when the holder is built, so binding
 * reuses them.
 */
package com.prinovik.tripplanning.dataadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.zalvino.iride.R

/**
 * Each lookup runs in the constructor, so inflating a layout that lacks any of these ids throws
 * here.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var busNum: TextView = view.findViewById(R.id.bus_number)
    var timeDepart: TextView = view.findViewById(R.id.time_in_min)
    var totalDuration: TextView = view.findViewById(R.id.total_duration)
    var mints: TextView = view.findViewById(R.id.mints)
    var dynamicUi: LinearLayout = view.findViewById(R.id.dynamic_ui)
    var routeLayout: LinearLayout = view.findViewById(R.id.route_layout)
}

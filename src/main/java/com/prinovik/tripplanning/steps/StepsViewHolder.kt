/*
 * Looks up the child views of one route-step row once and keeps them for binding. Every field is
 * assigned in init from the inflated row, and StepsRecyclerAdapter then writes text, visibility,
 * colors and icons into them. The fields are declared non-null, so an id missing from the layout
 * makes construction throw instead of leaving a null field.
 */
package com.prinovik.tripplanning.steps

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.zalvino.iride.R

class StepsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var timeTextView: TextView
    var legTittle: TextView
    var legTransitType: TextView
    /**
     * Holds the destination details, which the adapter makes visible only on the last row.
     */
    var desLayout: LinearLayout
    var dstTittle: TextView
    var dstDesc: TextView
    var legDesc: TextView
    var legTransitDesc: TextView
    /**
     * Despite its name this is a TextView, which gets a background color and, for walking legs,
     * the dotted connector text.
     */
    var imageview: TextView
    var busNumberTextView: TextView
    var dstTimeTextView: TextView
    var stepTransitImage: ImageView
    var endCircle: ImageView

    init {
        timeTextView = view.findViewById(R.id.time_textView)
        legTittle = view.findViewById(R.id.leg_tittle)
        legTransitType = view.findViewById(R.id.leg_transit_type)
        desLayout = view.findViewById(R.id.dest_layout)
        dstTittle = view.findViewById(R.id.dst_leg_tittle)
        dstDesc = view.findViewById(R.id.dst_leg_desc)
        legDesc = view.findViewById(R.id.leg_desc)
        legTransitDesc = view.findViewById(R.id.transit_desc)
        imageview = view.findViewById(R.id.transit_mode_imageView)
        busNumberTextView = view.findViewById(R.id.leg_transit_bus_num)
        dstTimeTextView = view.findViewById(R.id.dst_time_textView)
        stepTransitImage = view.findViewById(R.id.step_transit_img)
        endCircle = view.findViewById(R.id.end_circle)
    }
}

/*
 * Binds trip itineraries into RecyclerView rows. Each row shows the total travel time, the route
 * and departure countdown of the first bus leg, and a horizontal strip with one icon per leg. Each
 * bind first resets the views a recycled holder may carry over, then fills them from the
 * itinerary. Tapping a row that has legs stores the itinerary and its legs in
 * AppUtils.itinerariesItem and AppUtils.routemap, then swaps GFMapRouteFragment into
 * content_frame, so those shared fields already hold the chosen trip when the transaction commits.
 */
package com.prinovik.tripplanning.dataadapters

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.customviews.ImageWithBadge
import com.prinovik.helpers.AppUtils
import com.prinovik.tripplanning.map.GFMapRouteFragment
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DateUtil
import org.zalvino.iride.R

class TripPlannerRecyclerAdapter(private val items: ArrayList<TripPlane.Plan.Itinerary>, val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Refers to the same list as items, which getItemCount reads, so binding and count agree.
     */
    private var localData: ArrayList<TripPlane.Plan.Itinerary>
    private val localContext: Context = context

    init {
        this.localData = items

    }

    companion object {

        var TAG = TripPlannerRecyclerAdapter::class.java.name
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.trip_list_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itinerary = localData.get(position)



        // timeConversionToMinutes gives a pair: a display number and a TimePrefix whose value is
        // the unit label.
        val pairValues = DateUtil.timeConversionToMinutes(itinerary.duration)

        holder.totalDuration.text = context.getString(R.string.travel_time) + " " + pairValues.first + " " + pairValues.second.value

        val legs = itinerary.legs
        // A recycled row starts clean: no leg icons, unit shown, default (total duration's) colours.
        holder.dynamicUi.removeAllViews()
        holder.routeLayout.setOnClickListener(null)
        holder.busNum.text = ""
        holder.busNum.setAccessibilityDelegate(null)
        holder.timeDepart.text = ""
        holder.mints.text = ""
        holder.mints.visibility = View.VISIBLE
        // Copying totalDuration's colours undoes the red that an earlier bind may have set for a
        // near departure.
        holder.mints.setTextColor(holder.totalDuration.textColors)
        holder.timeDepart.setTextColor(holder.totalDuration.textColors)
        if (legs.isNotEmpty()) {
            // The first bus leg drives the departure countdown shown on the row
            for (data in legs) {
                if (data.mode == "BUS") {
                    holder.busNum.setAccessibilityDelegate(
                        AdaSupportHelper.setCustomContentDescription(
                            context.getString(
                                R.string.bus
                            ) + data.route
                        )
                    )
                    holder.busNum.text = context.getString(R.string.bus) + data.route

                    val mintsDiffrence = AppUtils.getTimeOffsetDifference(data.startTime)

                    Log.d(TAG + "TIME_DIFF", mintsDiffrence.toString())
                    Log.d(TAG + "WALK_DISTANCE", itinerary.walkDistance.toString())

                    Log.d(TAG + "TRANSFERS", itinerary.transfers.toString())

                    val pairValues = DateUtil.timeConversionToMinutes(mintsDiffrence)
                    holder.timeDepart.text = pairValues.first
                    // When the unit is HOUR, the unit label is hidden and only the number shows.
                    if (pairValues.second.value != DateUtil.TimePrefix.HOUR.value) {
                        holder.mints.text = pairValues.second.value
                    } else {
                        holder.mints.visibility = View.GONE
                    }

                    // An offset below 600 colours both the countdown and its unit amaranth_red.
                    if (mintsDiffrence < 600) {
                        holder.mints.setTextColor(ContextCompat.getColor(localContext, R.color.amaranth_red))
                        holder.timeDepart.setTextColor(ContextCompat.getColor(localContext, R.color.amaranth_red))
                    }


                    // Only the first bus leg is shown, even when the trip has several.
                    break
                }
            }

            // One icon per leg, separated by ">" markers
            for (i in 0 until legs.size) {
                val leg = legs[i]

                var layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                layoutParams.setMargins(20, 0, 20, 0)
                // With fewer than 4 legs, each icon gets weight 1.0 and 30-pixel margins, which
                // spreads the strip across the row. Otherwise icons wrap their content with
                // 20-pixel margins.
                if (legs.size < 4) {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                    )

                    layoutParams.setMargins(30, 0, 30, 0)
                }


                layoutParams.gravity = Gravity.CENTER

                if (leg.mode == "BUS") {
                    val layout = LinearLayout(localContext)

                    layout.layoutParams = layoutParams


                    val image = ImageWithBadge(localContext)
                    image.setImage(R.drawable.bus_solid_blue)
                    // The badge shows leg.route, while the spoken description uses routeShortName
                    // and the leg duration.
                    image.setBadgeText(leg.route)
                    image.contentDescription = context.getString(
                        R.string.bus_number_and_travel_time, leg.routeShortName,
                        leg.duration.toString()
                    )

                    image.layoutParams = layoutParams
                    holder.dynamicUi.addView(image)
                } else {

                    val image = ImageView(localContext)
                    image.setImageResource(R.drawable.walk_solid_blue)
                    // Walk icons are tinted login_bg_color.
                    ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.login_bg_color
                        )
                    )
                    )

                    image.contentDescription = context.getString(
                        R.string.walk_for,
                        (AdaSupportHelper.getMinutes(leg.duration))
                            .toString()
                    )

                    image.layoutParams = layoutParams
                    holder.dynamicUi.addView(image)

                }

                val textView = TextView(localContext)
                // Every leg except the last is followed by ">", which is read aloud as the then
                // string. For example, 3 legs add 3 icons and 3 text views, the last one empty,
                // for 6 children in all.
                if (i < legs.size - 1) {
                    textView.text = ">"
                    textView.contentDescription = ""
                    textView.setAccessibilityDelegate(AdaSupportHelper.setCustomContentDescription(context.getString(R.string.then)))


                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(20, 0, 20, 0)
                    layoutParams.gravity = Gravity.CENTER
                    textView.layoutParams = layoutParams
                }
                holder.dynamicUi.addView(textView)
            }
            // Set only when there are legs; the reset above already cleared any listener a
            // recycled row carried.
            holder.routeLayout.setOnClickListener {

                AppUtils.itinerariesItem = itinerary
                // legs must be an ArrayList at runtime, or this cast throws on tap.
                AppUtils.routemap = legs as ArrayList<TripPlane.Plan.Itinerary.Leg>

                (localContext as GFHomeActivity).supportFragmentManager.beginTransaction().replace(
                    R.id.content_frame,
                    GFMapRouteFragment()
                ).addToBackStack(null).commit()


            }
        }


    }

    override fun getItemCount(): Int {

        return items.size
    }
}

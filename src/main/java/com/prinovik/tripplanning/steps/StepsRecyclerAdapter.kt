/*
 * Shows each leg of a trip itinerary as one row in a route-steps list. onCreateViewHolder inflates
 * the row layout into a StepsViewHolder, and onBindViewHolder fills that holder from the leg at
 * the same position. The first row takes its title from the shared AppUtils source stop, and the
 * last row takes its destination block from AppUtils.destinationStop. Both are force-unwrapped on
 * every bind, so they must be set before the list is shown. Each row is then styled by leg mode:
 * BUS rows show route number, headsign and stop count, and WALK rows show distance in miles and a
 * dotted connector.
 */
package com.prinovik.tripplanning.steps

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.helpers.AppUtils
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.models.Stops
import com.prinovik.utils.DateUtil
import com.prinovik.utils.getStringValue
import org.zalvino.iride.R
import java.util.Locale

class StepsRecyclerAdapter(private val items : ArrayList<TripPlane.Plan.Itinerary.Leg>, val context: Context) : RecyclerView.Adapter<StepsViewHolder>()  {
    /**
     * Holds the same list reference as items, assigned in init, so binding and the item count read
     * one list.
     */
    private lateinit var localData : ArrayList<TripPlane.Plan.Itinerary.Leg>
    private lateinit var localContext: Context

    /**
     * Reassigned on every bind, so each row reads the current shared stops.
     */
    private lateinit var sourceSTop : Stops
    private lateinit var desTop : Stops

    init {
        this.localContext = context
        this.localData = items
    }

    /**
     * The second parameter is the view type, not a position, and every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): StepsViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.route_steps_custome_view, parent, false)
        return StepsViewHolder(v)
    }

    override fun onBindViewHolder(holder: StepsViewHolder, position: Int) {
        val line = localData[position]
        holder.timeTextView.text = DateUtil.getHistoryTimeWithA(line.startTime).uppercase(Locale.getDefault())
        // A null shared stop throws NullPointerException here and fails the bind.
        sourceSTop = AppUtils.sourceStops!!
        desTop = AppUtils.destinationStop!!

        holder.legTransitType.text = line.mode

        // The first row shows the trip origin's name in place of the leg's own from name.
        if (position == 0) {
            holder.legTittle.text = sourceSTop.name
        } else {
            holder.legTittle.text = line.from.name
        }

        holder.legDesc.text = line.from.name

        // Only the last row shows the destination block. Other rows hide it explicitly, because a
        // recycled holder may still have it visible from an earlier last-row bind.
        if (position == localData.size - 1) {
            holder.desLayout.visibility = View.VISIBLE
            holder.endCircle.visibility = View.VISIBLE
            holder.dstTimeTextView.visibility = View.VISIBLE
            holder.dstTittle.text = desTop.name
            holder.dstDesc.text = line.to.name
            holder.dstTimeTextView.text = DateUtil.getHistoryTimeWithA(line.endTime).uppercase(Locale.getDefault())
        } else {
            holder.desLayout.visibility = View.GONE
            holder.endCircle.visibility = View.GONE
            holder.dstTimeTextView.visibility = View.GONE
        }

        // This duration text is the default description, which the BUS and WALK branches may
        // replace.
        holder.legTransitDesc.text = DateUtil.getTimeFromSeconds(line.duration)

        // Legs with any other mode keep only the common text set above.
        if (line.mode == "BUS") {
            holder.timeTextView.setTextColor(ContextCompat.getColor(localContext, R.color.login_bg_color))

            if (line.intermediateStops != null) {
                holder.busNumberTextView.visibility = View.VISIBLE
                holder.busNumberTextView.text = line.route

                val stops = line.intermediateStops as ArrayList<TripPlane.Plan.Itinerary.Leg.IntermediateStop>
                // A leg with 3 intermediate stops gets the description "<duration> - Stops(3)". An
                // empty list restores the mode as the transit type.
                if (stops.size != 0) {
                    holder.legTransitType.text = line.headsign

                    holder.legTransitDesc.text = DateUtil.getTimeFromSeconds(line.duration) + " - Stops(" + stops.size + ")"
                } else {
                    holder.legTransitType.text = line.mode
                }
            } else {
                holder.busNumberTextView.visibility = View.GONE
            }

            holder.stepTransitImage.setImageDrawable(ContextCompat.getDrawable(localContext, R.drawable.bus_solid_blue))
            holder.imageview.setBackgroundColor(ContextCompat.getColor(localContext, R.color.login_bg_color))
            // Clears dots text that a WALK bind may have left on a reused holder.
            holder.imageview.text = ""
            ImageViewCompat.setImageTintList(holder.stepTransitImage, ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.login_bg_color)))

        } else if (line.mode == "WALK") {
            holder.busNumberTextView.visibility = View.GONE
            holder.legTransitType.text = line.mode
            // meters to miles
            val distance = line.distance * 0.000621371
            // For example, a 1609 m walk becomes about 1.0 mile before getStringValue formats it.
            val dist = getStringValue(distance)
            holder.legTransitDesc.text = context.getString(R.string.about_distance, DateUtil.getTimeFromSeconds(line.duration), dist)
            holder.stepTransitImage.setImageDrawable(ContextCompat.getDrawable(localContext, R.drawable.walk_solid_blue))
            holder.imageview.setBackgroundColor(ContextCompat.getColor(localContext, R.color.white))

            ImageViewCompat.setImageTintList(holder.stepTransitImage, ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.login_bg_color)))

            // The two-argument Html.fromHtml exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.imageview.text = Html.fromHtml(localContext.getResources().getString(R.string.dots), Html.FROM_HTML_MODE_LEGACY)
            } else {
                holder.imageview.text = Html.fromHtml(localContext.getResources().getString(R.string.dots))
            }
        }

        // Every row, whatever its mode, gets an accessibility label naming the leg mode.
        holder.stepTransitImage.contentDescription =
                context.getString(R.string.selected_transit_mode, line.mode)
    }

    /**
     * The row count follows the list passed in, so adding to it needs a notify call before the
     * change shows.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}

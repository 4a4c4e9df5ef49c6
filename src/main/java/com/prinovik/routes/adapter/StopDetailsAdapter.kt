/*
 * Shows each route pattern that serves a stop, together with its upcoming departures, in
 * stop_details_item rows. The pattern description is rendered as HTML in the title. When the route
 * has a colour, it is applied to the title and the icon. The second line is built from a string
 * resource followed by comma-separated times that DateUtil formats. Tapping a row passes the whole
 * StopDetails item to the listener.
 */
package com.prinovik.routes.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.routes.model.StopDetails
import com.prinovik.utils.DateUtil
import com.prinovik.utils.setColor
import com.prinovik.utils.setTextColorDynamically

import org.zalvino.iride.R

class StopDetailsAdapter(private val arrayList: List<StopDetails>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<StopDetailsAdapter.MyViewHolder>() {
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val routeName: TextView = view.findViewById(R.id.route_name)
        /**
         * Captured once when the holder is created, before any bind recolours the title, so the
         * branch without a colour can restore the layout's original text colours when the holder
         * is reused.
         */
        val defaultRouteNameColors = routeName.textColors
        val routDesc: TextView = view.findViewById(R.id.route_desc)
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val layout: LinearLayout = view.findViewById(R.id.layout_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stop_details_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = arrayList[position]
        // API 24 and later use the Html.fromHtml overload with a mode flag, and older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.routeName.text = Html.fromHtml(item.pattern.desc, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.routeName.text = Html.fromHtml(item.pattern.desc)
        }
        // Set visible on every bind; nothing in this adapter hides it.
        holder.routDesc.visibility = View.VISIBLE
        holder.imageView.setImageDrawable(
            holder.imageView.context.getDrawable(
                R.drawable.ic_route
            )
        )
        // The route colour is applied only when present. The else branch resets the icon tint and
        // the text colour.
        if (item.route.color != null) {
            holder.routeName.setTextColorDynamically(item.route.color!!)
            holder.imageView.setColor(item.route.color!!)
        } else {
            holder.routeName.setTextColor(holder.defaultRouteNameColors)
            holder.imageView.setColor(R.color.login_bg_color)
        }

        // Starts from the localized label and grows by string concatenation, with a comma after
        // each time appended.
        var times = holder.imageView.context.getString(R.string.next_buses_with_colon)
        for(i in item.times.indices){
            // Every entry uses realtimeArrival, whatever its realtime flag. The sum is scaled by
            // 1000 before it goes to DateUtil, so 1000 + 300 becomes 1300000.
            var time:Long = item.times[i].serviceDay + item.times[i].realtimeArrival
                times += DateUtil.getHistoryTime(time * 1000) + ","
        }
        // Drops the trailing comma, e.g. "label08:00,08:15," becomes "label08:00,08:15". With no
        // times, the label is left as it is.
        if (item.times.isNotEmpty()) {
            times = times.substring(0,times.length - 1)
        }
        holder.routDesc.text = times
        // Attached again on each bind, so the lambda captures the current StopDetails.
        holder.layout.setOnClickListener {
            listener.onItemClick(item)
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

}

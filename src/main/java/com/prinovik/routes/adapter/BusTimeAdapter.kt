/*
 * Lists arrival times for a stop, one row per StopDetails.Time, each inflated from time_pop_up.
 * onBindViewHolder picks the realtime or scheduled arrival for each item, adds it to serviceDay,
 * and shows both the clock time and the remaining time through DateUtil. The clock icon appears
 * only for realtime entries.
 */
package com.prinovik.routes.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.routes.model.StopDetails
import com.prinovik.utils.DateUtil

import org.zalvino.iride.R

class BusTimeAdapter(private val arrayList: List<StopDetails.Time>, private val listener: ItemClickListener)
    : RecyclerView.Adapter<BusTimeAdapter.MyViewHolder>() {


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val busTiming: TextView = view.findViewById(R.id.busTimingsTv)
        val imageView: ImageView = view.findViewById(R.id.clock_image)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.time_pop_up, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {


        val item = arrayList[position]
        // Both branches set the icon visibility because RecyclerView reuses holders. Without that,
        // a row bound as realtime would keep its icon when rebound to a scheduled time.
        if (item.realtime) {
            holder.imageView.visibility = View.VISIBLE
            // The sum is scaled by 1000 before it reaches DateUtil. For example, serviceDay 1000
            // plus arrival 300 gives 1300, which is passed as 1300000; the else branch does the
            // same with scheduledArrival.
            var time: Long = item.serviceDay + item.realtimeArrival
            holder.busTiming.text =
                DateUtil.getHistoryTime(time * 1000) + " " + "(" + "In" + " " + DateUtil.getTimeDifferences(time * 1000) + ")"

        } else {
            holder.imageView.visibility = View.GONE
            var time: Long = item.serviceDay + item.scheduledArrival
            holder.busTiming.text =
                DateUtil.getHistoryTime(time * 1000) + " " + "(" + "In" +
                        " " + DateUtil.getTimeDifferences(time * 1000) + ")"
        }
    }
    override fun getItemCount(): Int {
        return arrayList.size
    }
}

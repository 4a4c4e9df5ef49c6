/*
 * Lists recent trips and parses each stored RecentTripObject when its row is bound. The start and
 * end addresses are JSON for Stops, and the legs are a JSON array of Leg objects. The row title is
 * the destination name, and the subtitle lists the bus routes followed by the start name. A click
 * hands both parsed Stops and the position to the ItemSelectedListener, which must be set before
 * rows are bound.
 */
package com.prinovik.tripplanning.dataadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prinovik.listeners.ItemSelectedListener
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.models.RecentTripObject
import com.prinovik.tripplanning.models.Stops
import com.google.gson.GsonBuilder
import org.zalvino.iride.R
import org.json.JSONArray

class RecentListsAdapter(data: ArrayList<RecentTripObject>?, private val context: Context) : BaseAdapter() {


    private var localData: ArrayList<RecentTripObject>? = null
    private val mInflater: LayoutInflater
    private var itemSelectedListener: ItemSelectedListener? = null


    init {
        localData = data
        mInflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        // data must not be null by the time the list asks for its size, or the !! throws.
        return localData!!.size
    }

    override fun getItem(position: Int): Any {
        return localData!![position]
    }

    fun setOnItemClickListener(itemSelectedListener: ItemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val finalView: View? = convertView ?: mInflater.inflate(R.layout.recent_item_view, parent, false)
        var sum = ""
        val obj: RecentTripObject = localData!![position]

        val textView: TextView = finalView!!.findViewById(R.id.recent_head)
        val subtext: TextView = finalView.findViewById(R.id.recent_details)

        val gson = GsonBuilder().setPrettyPrinting().create()

        val stops: Stops = gson.fromJson(obj.startAddress, Stops::class.java)
        val stops2: Stops = gson.fromJson(obj.endingAddres, Stops::class.java)

        // Both stops are flagged updateNeeded before they reach the click listener.
        stops.updateNeeded = true
        stops2.updateNeeded = true

        // Legs are stored as a JSON array of serialized Leg objects
        val list: ArrayList<TripPlane.Plan.Itinerary.Leg> = ArrayList<TripPlane.Plan.Itinerary.Leg>()
        val list1 = JSONArray(obj.legslist)


        for (i in 0 until list1.length()) {

            if (list1.get(i) != null) {
                list.add(gson.fromJson(list1.get(i).toString(), TripPlane.Plan.Itinerary.Leg::class.java))
            }

        }

        textView.text = stops2.name



        for (legs: TripPlane.Plan.Itinerary.Leg in list) {

            // Only legs whose mode is exactly "BUS" add to the subtitle.
            if (legs.mode.equals("BUS")) {

                // For example, bus legs on routes 12 and 7 give " <bus>12 <bus>7", where <bus> is
                // the R.string.bus text.
                sum+=(" ${context.getString(R.string.bus)}" + legs.route)


            }

        }

        // Rows bound before setOnItemClickListener is called get no listener from this pass.
        if (itemSelectedListener != null) {
            finalView.setOnClickListener {

                itemSelectedListener!!.onClick(stops, stops2, position)
            }
        }

        // With no bus legs, the subtitle is just the _from text and the start name.
        subtext.text = sum + context.getString(R.string._from) + stops.name

        return finalView

    }
}

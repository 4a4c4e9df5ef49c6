/*
 * Lists stops in route_list_item rows, labelled with the stop code and name when a code exists.
 * Each row gets the trip planner accent drawable as its icon background, and a tap sends the Stop
 * to the listener.
 */
package com.prinovik.routes.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.routes.model.Stop

import org.zalvino.iride.R

class StopsAdapter(private val arrayList: List<Stop>, private val listener: ItemClickListener)
    : RecyclerView.Adapter<StopsAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val routeName: TextView = view.findViewById(R.id.route_name)
        val linearLayout: LinearLayout = view.findViewById(R.id.layout_item)
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.route_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        var item = arrayList[position]
        // With a null or empty code, the name is shown alone and unchanged. Otherwise a null name
        // becomes an empty string: code "12" with name "Main St" gives "12 - Main St", and with a
        // null name it gives "12 - ".
        if(item.code.isNullOrEmpty()){
            holder.routeName.text = item.name
        }else{
        holder.routeName.text = item.code + " - " + (item.name ?: "")}
        //set background for left side icon
            holder.imageView.background =
                holder.imageView.context.getDrawable(R.drawable.trip_planner_accent_background)
        // Set on each bind, so a recycled row reports its current Stop.
        holder.linearLayout.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


}

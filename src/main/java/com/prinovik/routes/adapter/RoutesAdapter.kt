/*
 * Lists routes by full name in route_list_item rows, each with the route icon. A route that
 * carries its own color has it applied to both the text and the icon through the utils extensions;
 * otherwise fixed app colours are used. The context passed in serves only to resolve the fallback
 * text colour, and a tap passes the Route to the listener.
 */
package com.prinovik.routes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.routes.model.Route
import com.prinovik.utils.setColor
import com.prinovik.utils.setTextColorDynamically

import org.zalvino.iride.R

class RoutesAdapter(private val context: Context, private val arrayList: List<Route>, private val listener: ItemClickListener)
    : RecyclerView.Adapter<RoutesAdapter.MyViewHolder>() {
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val routeName: TextView = view.findViewById(R.id.route_name)
        val layout: LinearLayout = view.findViewById(R.id.layout_item)
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.route_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = arrayList[position]
        holder.routeName.text = item.fullName
        holder.imageView.setImageDrawable(
            holder.imageView.context.getDrawable(
                R.drawable.ic_route
            )
        )
        // Each branch sets both the text colour and the icon colour, so a recycled holder never
        // keeps the previous route's colouring. color is not smart-cast here, which is why !!
        // follows the null check.
        if (item.color != null) {
            holder.routeName.setTextColorDynamically(item.color!!)
            holder.imageView.setColor(item.color!!)
        } else {
            holder.imageView.setColor(R.color.login_bg_color)
            // Resources.getColor resolves cod_gray to a colour int for the text. The icon instead
            // receives the resource id through setColor.
            holder.routeName.setTextColor(context.resources.getColor(R.color.cod_gray))
        }
        // Attached again on every bind, so the click reports this row's current Route.
        holder.layout.setOnClickListener {
            listener.onItemClick(item)
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

}

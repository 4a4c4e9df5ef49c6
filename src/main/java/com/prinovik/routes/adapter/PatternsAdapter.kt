/*
 * Shows route patterns as tappable rows from route_list_item, rendering each pattern's name as
 * HTML. Every row gets the same route icon with the login_bg_color tint. Tapping a row's layout
 * hands that RoutePatterns item to the ItemClickListener the owner supplied.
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

import com.prinovik.routes.model.RoutePatterns
import com.prinovik.utils.setColor

import org.zalvino.iride.R

class PatternsAdapter(private val arrayList: List<RoutePatterns>, private val listener: ItemClickListener) :
    RecyclerView.Adapter<PatternsAdapter.PatternViewHolder>() {

    inner class PatternViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val routeName: TextView = view.findViewById(R.id.route_name)
        val linearLayout: LinearLayout = view.findViewById(R.id.layout_item)
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.route_list_item, parent, false)
        return PatternViewHolder(view)
    }

    override fun onBindViewHolder(holder: PatternViewHolder, position: Int) {
        var item = arrayList[position]
        // The Html.fromHtml overload with a mode flag exists from API 24 (N), and older devices
        // use the single-argument form, so markup in item.name renders as styled text on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.routeName.text = Html.fromHtml(item.name, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.routeName.text = Html.fromHtml(item.name)
        }
        // The drawable and the tint below are set on every bind rather than once in the holder, so
        // each row's icon is set on every bind.
        holder.imageView.setImageDrawable(
            holder.imageView.context.getDrawable(
                R.drawable.ic_route
            )
        )
        holder.imageView.setColor(R.color.login_bg_color)
        // The listener is attached again on each bind, so the lambda captures the item at the
        // current position and not one from a recycled holder's earlier binding.
        holder.linearLayout.setOnClickListener {
            listener.onItemClick(item)
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}

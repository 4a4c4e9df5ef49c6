/*
 * A route badge that inflates its own layout into itself and lets callers set the route text. The
 * placeholder views made in the property initializers are replaced in init, which runs after them.
 */
package com.prinovik.customviews

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.zalvino.iride.R

class DynamicRouteBadge(context: Context) : LinearLayout(context) {
    var view: View = View(context)
    var badge: TextView = TextView(context)

    fun setBadgeText(route: String) {
        badge.text = route
    }

    init {
        // With this view as root, inflate attaches the layout and returns this view.
        view = inflate(context, R.layout.dynamic_route_badge, this)
        badge = view.findViewById<View>(R.id.badge_notification_2) as TextView
    }
}

/*
 * A RelativeLayout that inflates R.layout.image_badge into itself when constructed and keeps its
 * badge TextView and ImageView, so callers can change the badge text and the picture afterwards.
 */
package com.prinovik.customviews

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.zalvino.iride.R

class ImageWithBadge : RelativeLayout
{
    var view: View
    var badge: TextView
    var image: ImageView

    constructor(context: Context) : super(context) {
        view = View(context)
        badge = TextView(context)
        image = ImageView(context)

        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below find the inflated children and replace the placeholder views.
        view = View.inflate(context, R.layout.image_badge, this)

        badge = view.findViewById(R.id.badge_notification_2)
        image = view.findViewById(R.id.bus_image)
    }

    fun setBadgeText(route: String) {
        badge.text = route
    }

    fun setImage(res: Int) {
        // res must be a drawable resource id, resolved against this view's context.
        image.setImageDrawable(ContextCompat.getDrawable(context, res))
    }
}

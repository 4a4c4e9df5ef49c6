/*
 * Builds menu rows from MenuObj entries and reuses recycled views when the list offers them. Each
 * row shows the entry's icon and title. The entry whose id is the alert drawable also shows a
 * badge with the alert count given at construction. A tap hands the entry's id to the hosting
 * GFHomeActivity, so that id serves as both the icon resource and the menu key.
 */
package com.prinovik.tripplanning.dataadapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinovik.tripplanning.models.MenuObj
import com.prinovik.tripplanning.ui.GFHomeActivity
import org.zalvino.iride.R

open class MenuListAdapter(data: ArrayList<MenuObj>, context: Context, alertsCount: Int) : BaseAdapter() {
    private var local_data: ArrayList<MenuObj>
    private var localContext: Context
    private var mInflater: LayoutInflater
    /**
     * Fixed for the adapter's lifetime; a different count needs a new adapter.
     */
    private val alertCount: Int = alertsCount


    init {

        this.localContext = context
        this.local_data = data
        this.mInflater = LayoutInflater.from(localContext)
    }


    override fun getCount(): Int {
        return local_data.size
    }

    override fun getItem(position: Int): Any {
        return local_data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var finalView: View?

        if (convertView == null) {
            // Inflated against parent without attaching, so the list view adds the row itself.
            finalView = mInflater.inflate(R.layout.menu_item_view, parent, false)
        } else {
            finalView = convertView
        }
        val obj: MenuObj = local_data[position]
        val textView: TextView = finalView!!.findViewById(R.id.menu_text)
        val imageView: ImageView = finalView.findViewById(R.id.menu_image)
        val notificationView = finalView.findViewById<TextView>(R.id.badge_notification_2)
        // obj.id is used directly as a drawable resource id.
        imageView.setImageResource(obj.id)
        textView.text = obj.tittle

        // Only the alerts entry shows a badge with the unread alert count
        if (obj.id == R.drawable.alert_white_solid && alertCount > 0) {

            // SRC mode paints the round background wholly in gray_white_alert, so alertCount 3
            // shows a red "3" on that disc.
            val badge = ContextCompat.getDrawable(localContext, R.drawable.round_background);
            badge!!.setColorFilter(PorterDuffColorFilter( ContextCompat.getColor(localContext,R.color.gray_white_alert), PorterDuff.Mode.SRC));
            notificationView.setText(alertCount.toString())
            notificationView.background = badge
            notificationView.setTextColor(ContextCompat.getColor(localContext,R.color.red))
            notificationView.setVisibility(View.VISIBLE)
        }
        else
        {
            // A reused view may come from the alerts row, so the badge must be hidden explicitly
            // here.
            notificationView.setVisibility(View.GONE)
        }

        // Set on every bind, replacing the listener a recycled view carried; the context must be a
        // GFHomeActivity or the cast throws on tap.
        finalView.setOnClickListener {

            (localContext as GFHomeActivity).onMenuSelected(obj.id)

        }

        return finalView

    }
}

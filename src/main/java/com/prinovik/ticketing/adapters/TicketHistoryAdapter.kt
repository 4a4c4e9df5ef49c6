/*
 * Binds WalletActivity entries into rows of activity_item_view for a list, reusing a recycled row
 * when one is given. Each row shows a title, the ticket description and, when a date is present,
 * its date and time.
 */
package com.prinovik.ticketing.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.utils.DateUtil
import com.prinovik.utils.getStringValue
import com.prinovik.utils.Utilities

import org.zalvino.iride.R

class TicketHistoryAdapter(context: Context, resource : Int, private val tickets: List<WalletActivity>) : ArrayAdapter<WalletActivity>(context, resource, tickets) {


    override fun getView(position:Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.activity_item_view, null)
        val activity = tickets[position]

        val date = view.findViewById<TextView>(R.id.activity_date)
        val title = view.findViewById<TextView>(R.id.activity_head)
        val header = view.findViewById<TextView>(R.id.activity_name)
        val time = view.findViewById<TextView>(R.id.activity_time)

        // activationType wins over event as the title label; either is followed by " : $" and the
        // amount text from getStringValue.
        if (activity.activationType == null) {
            title.text = activity.event + " : $" + getStringValue(activity.amountCharged)
        } else {
            title.text = activity.activationType + " : $" + getStringValue(activity.amountCharged)
        }
        header.text = activity.ticketDescription
        // The date view is shown, with the date from Utilities and the time from DateUtil, only
        // when the date's string form is non-empty; otherwise just the date view is hidden.
        if (activity.date.toString() + "" != "") {
            date.visibility = View.VISIBLE
            date.text = Utilities.getMillisecondsInDate(activity.date.toString() + "")
            time.text = DateUtil.getHistoryTimeWithA(activity.date)
        } else {
            date.visibility = View.GONE
        }
        return view
    }
}

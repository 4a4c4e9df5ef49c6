/*
 * Lists recent trips read from the local database, last stored first, or shows a no-trips message
 * when the list is empty. The adapter reports row taps through the two-object onClick. That method
 * stores the picked source and destination stops in shared AppUtils fields, and only then replaces
 * content_frame with GFNavigateTimingsFragments.
 */
package com.prinovik.tripplanning.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.AppUtils
import com.prinovik.listeners.ItemSelectedListener
import com.prinovik.tripplanning.dataadapters.RecentListsAdapter
import com.prinovik.tripplanning.models.RecentTripObject
import com.prinovik.tripplanning.models.Stops
import org.zalvino.iride.R

class GFRecentListFragment : TaggedFragment(), ItemSelectedListener {

    companion object {
        val TAG: String = GFRecentListFragment::class.java.name
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (activity as HideShowIconInterface?)?.showBackIcon()

        val view = inflater.inflate(R.layout.fragment_recent_list, container, false)

        activity?.let {
            val appDb = AppDatabase.getDatabase(requireActivity())!!
            val recentList: ArrayList<RecentTripObject> = appDb.recentDAD().recentTrips as ArrayList<RecentTripObject>

            if (!recentList.isEmpty()) {

                // The message view may be absent from the inflated layout, hence the null checks
                // before changing its visibility.
                if (view.findViewById<TextView>(R.id.no_recent_trips_textview) != null) {

                    view.findViewById<TextView>(R.id.no_recent_trips_textview)?.visibility = View.GONE
                }

                // Reverses the DAO order in place, so trips returned as A, B, C appear as C, B, A.
                recentList.reverse()
                val listAdapter =
                    RecentListsAdapter(java.util.ArrayList(recentList), requireActivity())
                listAdapter.setOnItemClickListener(this)

                val listView = view.findViewById<ListView>(R.id.recent_list)
                listView.adapter = listAdapter
            }
            else {

                if (view.findViewById<TextView>(R.id.no_recent_trips_textview) != null) {

                    view.findViewById<TextView>(R.id.no_recent_trips_textview)?.visibility = View.VISIBLE
                }
            }

        }

        return view
    }

    override fun onClick(source: Any, destination: Any, position: Int) {
        // Both casts throw unless the adapter passes Stops objects. The fields are set before the
        // transaction so they already hold the chosen stops when the new fragment runs.
        AppUtils.sourceStops = source as Stops
        AppUtils.destinationStop = destination as Stops

        activity?.let {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, GFNavigateTimingsFragments()).commit()
        }

    }

    /**
     * Single-object taps are ignored here.
     */
    override fun onClick(data: Any, position: Int) {

    }

}

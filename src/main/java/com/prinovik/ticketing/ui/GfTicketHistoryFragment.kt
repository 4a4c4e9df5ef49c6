/*
 * Shows the wallet activity history in a ListView, fed by the same activity-scoped PassesViewModel
 * that the passes page uses. Loading starts only when onPageSelected is called: it stores the
 * highest known activity id in MVVMUtilities.afterNumber and then requests activities. Each
 * non-null list published to historyResponse rebuilds the adapter and toggles the empty message.
 */
package com.prinovik.ticketing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.ticketing.adapters.TicketHistoryAdapter
import com.prinovik.ticketing.models.WalletActivity
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.utils.MVVMUtilities
import org.zalvino.iride.R

class GfTicketHistoryFragment : TaggedFragment() {

    private lateinit var passesViewModel: PassesViewModel
    private lateinit var lisView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewPager = true
        passesViewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory).get(PassesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ticket_history, container, false)
        // Kept in a lateinit field for displayList, which the observer only reaches after this has
        // run.
        lisView = view.findViewById(R.id.history_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.close_button).setOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
        // Bound to the view's lifecycle: a closed history page no longer reads its view when My
        // passes refreshes the shared history.
        passesViewModel.historyResponse.observe(viewLifecycleOwner) { lst ->
            if (lst != null) {
                // An empty list shows the message but is still bound, which clears any earlier
                // rows.
                if (lst.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.no_tickets)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.no_tickets)?.visibility = View.GONE
                }
                displayList(lst)
            }
        }
    }

    private fun getTicketHistory() {
        // The highest stored id goes into the shared afterNumber before the request is made.
        MVVMUtilities.afterNumber = passesViewModel.getMaxInActivityId()
        passesViewModel.getWalletActivities()
    }

    fun onPageSelected() {
        // A call while detached is dropped rather than queued, so nothing loads until the next
        // selection.
        if (activity != null) {
            getTicketHistory()
        }
    }

    private fun displayList(lst: List<WalletActivity>) {
        // Returns quietly when detached, because requireActivity would throw.
        if (activity == null) return
        val ticketHistoryAdapter = TicketHistoryAdapter(requireActivity(), R.layout.activity_item_view, lst)
        lisView.adapter = ticketHistoryAdapter
    }
}

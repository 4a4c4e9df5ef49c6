/*
 * Shows the user's current passes and tickets in a RecyclerView, hiding entries that are used up
 * or whose activation window has lapsed. Wallet contents are requested from the activity-scoped
 * PassesViewModel when the view is created and again on each resume. A non-empty result goes
 * through checkData, which sorts each entry by type into kept items and identifiers to delete, and
 * renews expired period passes that have instances left. The kept list then passes through the
 * view model's convertData to displayList, which orders and binds it. An empty result shows the
 * no-tickets message instead.
 */
package com.prinovik.ticketing.ui

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.helpers.FontManager
import com.prinovik.listeners.TicketExpiryListener
import com.prinovik.ticketing.adapters.TicketsAdapter
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import java.util.LinkedList
import org.zalvino.iride.R

class GFPassesFragment : TaggedFragment(), TicketExpiryListener {

    lateinit var viewModel: PassesViewModel

    // region Base Class Override Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("STATE", "Ticket Fragment CREATE State 1")
        isViewPager = true
        // The view model is scoped to the activity, so the history page gets the same instance;
        // the cast requires the host activity to be a BaseActivity.
        viewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory).get(PassesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("STATE", "Ticket Fragment ON_CREATE_VIEW State 2")
        return inflater.inflate(R.layout.fragment_account_tickets, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("STATE", "Ticket Fragment ON_VIEW_CREATED  State 3")
        // The request is made before the observer is attached, and onResume, which follows,
        // requests again, so the first show issues two loads.
        viewModel.getWalletContents()
        viewModel.walletContentsResponse.observe(viewLifecycleOwner) { walletContents ->
            walletContents?.let {
                if (it.isNotEmpty()) {
                    checkData(it)
                } else {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.tickets_list)
                    recyclerView.visibility = View.GONE
                    val no_tickets = requireView().findViewById<TextView>(R.id.no_tickets)
                    no_tickets.visibility = View.VISIBLE

                }
            }
            val font_awesome: Typeface = FontManager.getTypeface(requireActivity(), "fonts/OpenSans-Regular_0.ttf")
            FontManager.markAsIconContainer(requireView().findViewById(R.id.no_tickets), font_awesome)
        }
        // Set once when the view is made, not on each emission: R.string.no_tickets when Utilities
        // reports no pay-as-you-go entries, otherwise R.string.no_tickets_add_fund.
        requireView().findViewById<TextView>(R.id.no_tickets).text = getString(if (Utilities.getPayAsYouGoListSize() == 0) R.string.no_tickets else R.string.no_tickets_add_fund)
    }

    override fun onResume() {
        super.onResume()
        Log.d("STATE", "Ticket Fragment ON_RESUME  State 4 ")
        refreshData()

        viewModel.getWalletContents()
    }

    // endregion

    // region Interface Override Functions

    override fun refreshData() {
        Log.d("STATE", "Ticket Fragment refreshData  State 6 ")

        // Only the stored balance is reloaded here; wallet contents are requested separately by
        // onResume.
        viewModel.getBalanceFromPref()


    }

    // endregion
    // region Private Class  Functions

    private fun displayList(currentWalletContents: List<WalletContents>) {
        
            if (currentWalletContents.isNotEmpty()) {
                // Touches on the window are blocked while the adapter is built and attached, and
                // released at the end of this branch; the else branch never sets the flag.
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // Each sort is stable, so the last one is the main key: newest lastActivationTime
                // first, ties by activationDate descending (null values after set ones), then
                // purchasedDate ascending, then identifier. Two entries both activated at time
                // 500, one with activationDate "20" and one with null, appear in that order.
                val activeWalletContents =
                    currentWalletContents.sortedBy { it.identifier }
                        .sortedBy { it.purchasedDate }
                        .sortedWith(nullsLast(compareByDescending { it.activationDate }))
                        .sortedByDescending { it.lastActivationTime }

                val subscriptionList = viewModel.subscriptions
                val ticketListAdapter = TicketsAdapter(
                    requireActivity(),
                    activeWalletContents,
                    subscriptionList
                )
                val ticketList = requireView().findViewById<RecyclerView>(R.id.tickets_list)
                ticketList.layoutManager = LinearLayoutManager(requireActivity())
                requireView().findViewById<RecyclerView>(R.id.tickets_list)
                    .apply {
                        adapter = ticketListAdapter
                    }

                requireView().findViewById<RecyclerView>(R.id.tickets_list)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.no_tickets).visibility = View.GONE
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            } else {
                requireView().findViewById<TextView>(R.id.no_tickets)
                    .visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.tickets_list)
                    .visibility = View.GONE
            }


    }

    /**
     * Each entry is kept, dropped silently or queued for deletion. A timer check passes only while
     * the time since lastActivationTime is above zero and below barcodeTimer seconds for NORMAL,
     * or brtTimer seconds for BRT Scan, either matched without case. With barcodeTimer 30, a
     * ticket activated 10 s ago passes (10000 < 30000 ms), and one activated 40 s ago fails.
     */
    private fun checkData(currentWalletContents: List<WalletContents>) {
        val deleteList = LinkedList<String>()
        val filterList = ArrayList<WalletContents>()
        for (walletContent in currentWalletContents) {
            // identifier and type are read with !!, so a null in either throws out of the loop. An
            // identifier containing "$" takes this branch only for these two types; other types
            // fall through to the checks below.
            if (walletContent.identifier!!.contains("$") && (walletContent.type == "payAsYouGo" || walletContent.type == "stored_value")) {
                    // Handling PPV transactions here
                    if (walletContent.lastActivationType.equals(
                            "NORMAL",
                            ignoreCase = true
                        ) && (System.currentTimeMillis() - walletContent.lastActivationTime < walletContent.barcodeTimer!! * 1000)
                        && System.currentTimeMillis() - walletContent.lastActivationTime > 0
                    ) {
                        filterList.add(walletContent)
                    } else if (walletContent.lastActivationType.equals(
                            "BRT Scan",
                            ignoreCase = true
                        ) && ((System.currentTimeMillis() - walletContent.lastActivationTime) < (walletContent.brtTimer * 1000)
                                && System.currentTimeMillis() - walletContent.lastActivationTime > 0)
                    ){

                        filterList.add(walletContent)
                    } else {
                        // Lapsed pay-as-you-go and stored-value entries are deleted, not just
                        // hidden.
                        deleteList.add(walletContent.identifier!!)
                    }
            } else if (walletContent.type!!.contentEquals("stored_ride")) {
                // A stored ride with value left is kept; one with none stays only inside its
                // activation window and is otherwise dropped without being queued for deletion.
                if (walletContent.valueRemaining > 0) {
                    filterList.add(walletContent)
                } else {
                    // check the barcode
                    if (walletContent.lastActivationType.equals(
                            "NORMAL",
                            ignoreCase = true
                        ) && (System.currentTimeMillis() - walletContent.lastActivationTime < walletContent.barcodeTimer!! * 1000)
                        && System.currentTimeMillis() - walletContent.lastActivationTime > 0
                    ) {
                        filterList.add(walletContent)
                    } else if (walletContent.lastActivationType.equals(
                            "BRT Scan",
                            ignoreCase = true
                        ) && ((System.currentTimeMillis() - walletContent.lastActivationTime) < (walletContent.brtTimer * 1000)
                                && System.currentTimeMillis() - walletContent.lastActivationTime > 0)
                    ){

                        filterList.add(walletContent)
                    }
                }
            } else  if (walletContent.type!!.contentEquals("period_pass")) {

                // Pending passes are kept untouched; the others may be renewed and are kept while
                // instanceCount is zero or more.
                if("pending_activation"==walletContent.status){
                    filterList.add(walletContent)
                }else{
                    val walletContentNew = manageInstanceCountExits(walletContent)
                    if(walletContentNew.instanceCount >= 0) filterList.add(walletContentNew)
                }


            } else if (walletContent.type!!.contentEquals("transfer")) {

                try {
                    // expirationDate is read as epoch milliseconds; a transfer is kept outright
                    // while that time is in the future and it has value left.
                    val exp = java.lang.Long.valueOf(walletContent.expirationDate!!)
                    if (exp > System.currentTimeMillis() && walletContent.valueRemaining > 0) {
                        filterList.add(walletContent)
                    } else {
                        // check the barcode
                        if (walletContent.lastActivationType.equals(
                                "NORMAL",
                                ignoreCase = true
                            ) && (System.currentTimeMillis() - walletContent.lastActivationTime < walletContent.barcodeTimer!! * 1000)
                            && System.currentTimeMillis() - walletContent.lastActivationTime > 0
                        ) {
                            filterList.add(walletContent)
                        } else if (walletContent.lastActivationType.equals(
                                "BRT Scan",
                                ignoreCase = true
                            ) && ((System.currentTimeMillis() - walletContent.lastActivationTime) < (walletContent.brtTimer * 1000)
                                    && System.currentTimeMillis() - walletContent.lastActivationTime > 0)
                        ){

                            filterList.add(walletContent)
                        } else {
                            deleteList.add(walletContent.identifier!!)
                        }
                    }

                } catch (e: Exception) {
                    // A null or unparseable expirationDate, or a null barcodeTimer on a NORMAL
                    // activation, ends here, leaving the entry neither shown nor deleted.
                    e.printStackTrace()
                }



            }
        }
        // Deletions are sent before display; entries of any other type reach neither list.
        viewModel.deleteListOfIdentifiers(deleteList)
        val fileterItemList: List<WalletContents> = viewModel.convertData(filterList)
        displayList(fileterItemList)

    }

    /**
     * Renews an expired pass by spending one instance: with instanceCount 2 and an expiration in
     * the past, the count becomes 1, the dates and activation time reset to 0, the status becomes
     * pending_activation, and the change is saved through addWalletContent. The same object is
     * returned in every case.
     */
    private fun manageInstanceCountExits(walletContent: WalletContents) :WalletContents {
        // Stays -1, meaning not expired, when expirationDate is 0, null or not a number.
        var expirationInMillis: Long =-1;
        try {
            if (walletContent.expirationDate!!.toLong() != 0L) {
                expirationInMillis = System.currentTimeMillis() - walletContent.expirationDate!!.toLong()
                MyLog.d("ExpirationDate", "" + walletContent.expirationDate!!.toLong())
            }
        } catch (e :Exception){

            // A missing or unparseable expiration date leaves the ticket as it is

        }
        // With no instances left the pass comes back unchanged, and the caller still keeps it when
        // the count is exactly 0.
        if (walletContent.instanceCount > 0) {
            if (expirationInMillis > 0) {
                walletContent.instanceCount = walletContent.instanceCount - 1
                walletContent.expirationDate = "0"
                walletContent.activationDate = "0"
                walletContent.lastActivationTime = 0
                walletContent.status ="pending_activation"
                viewModel.addWalletContent(walletContent)

            } else {
                return walletContent
            }
        } else {
            return walletContent
        }

        return walletContent
    }

    // endregion

    fun onPageSelected() { }
}

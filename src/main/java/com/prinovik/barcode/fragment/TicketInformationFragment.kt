/*
 * Shows the details of one ticket, read from the TicketViewModel shared with the host activity:
 * name, group and member, a fare summary, the status, and the sold, valid-from and expiry dates.
 * The view is filled once in onViewCreated from currentWalletContent. Any exception there is
 * caught and printed, leaving the layout as inflated. While resumed it is filled again each time
 * walletLiveData emits a non-null item. The close button pops the activity's fragment back stack.
 */
package com.prinovik.barcode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue

import java.util.Locale

import org.zalvino.iride.R

class TicketInformationFragment : TaggedFragment() {

    /**
     * Set in onCreate with the activity as owner, so it is the same instance the activity and its
     * other fragments use.
     */
    lateinit var viewModel: TicketViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewPager = true
        viewModel = ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            (activity as BaseActivity).viewModelFactory
        ).get(
            TicketViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_ticket_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! casts throw when the item or its type is null; the catch below takes those and
        // any failure inside showTicketInformation.
        try {
            if (viewModel.currentWalletContent!!.type!!.equals(
                    "cappedRide",
                    ignoreCase = true
                )
            ) {
                if (!viewModel.currentWalletContent!!.type!!.equals(
                        "bonusRide",
                        ignoreCase = true
                    )
                ) {
                    updateDetails()
                }
            } else {
                updateDetails()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        with(view) {
            // Pops the activity's back stack rather than the fragment's child stack.
            findViewById<Button>(R.id.close_button).setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    private fun updateDetails() {
        showTicketInformation(viewModel.currentWalletContent!!)
    }


    private fun showTicketInformation(walletContents: WalletContents) {
        val mCardNumberArray =
            Utilities.splitIdentifierArray(walletContents.identifier!!)
        var cardSubType: String? = ""
        // Two identifier parts give the first part, three give the third, and any other count
        // falls back to ticketIdentifier.
        if (mCardNumberArray.size == 2) {
            cardSubType = mCardNumberArray[0]
        } else if (mCardNumberArray.size == 3) {
            cardSubType = mCardNumberArray[2]
        } else {
            cardSubType = walletContents.ticketIdentifier
        }
        // TIcket Type
        if (walletContents.type!!.equals("payAsYouGo", ignoreCase = true)) {
            // Stored Value Ticket
            cardSubType = "Stored Value"
        } else if (walletContents.type!!.equals("period_pass", ignoreCase = true)) {
            cardSubType = "Period Pass"
        } else if (walletContents.type!!.equals("stored_ride", ignoreCase = true)) {
            cardSubType = "Stored Ride"
        } else if (walletContents.type!!.equals("transfer", ignoreCase = true)) {
            cardSubType = "Transfer"
        } else {
            cardSubType = walletContents.type
        }

        (requireView().findViewById(R.id.name) as TextView).text = walletContents.description
        (requireView().findViewById(R.id.ticket_id) as TextView).text =
            walletContents.ticketGroup + " - " + walletContents.member

        // The chain above assigns cardSubType in every branch. For example, type "period_pass"
        // gives "Period Pass", and an unlisted type is shown as it is. The second argument repeats
        // the "group - member" text used for ticket_id.
        val totalFareInfo = getString(
            R.string.total_fare_info,
            cardSubType,
            walletContents.ticketGroup + " - " + walletContents.member,
            getStringValue(walletContents.fare)
        )
        (requireView().findViewById(R.id.details) as TextView).text = totalFareInfo


        // Two known status values, matched without regard to case, get readable labels; any other
        // status is shown as it is. The status view is looked up as nullable, so a layout without
        // it is skipped.
        if (walletContents.status!!.equals("Active", ignoreCase = true)) {
            (requireView().findViewById(R.id.status) as TextView?)?.text = "Active"
        } else if (walletContents.status.equals("pending_activation", ignoreCase = true)) {
            (requireView().findViewById(R.id.status) as TextView?)?.text = "Pending Activation"
        } else {
            (requireView().findViewById(R.id.status) as TextView?)?.text = walletContents.status
        }
        (requireView().findViewById(R.id.sold_on) as TextView).setText(
            Utilities.getDateAndTime(
                walletContents.purchasedDate.toString().uppercase(
                    Locale.getDefault()
                )
            )
        )
        // This comparison is case-sensitive, unlike the ones above, so only a lowercase "transfer"
        // shows its start date as valid-from.
        if (walletContents.type == "transfer") {
            //for transfer pass the start date is shown as valid from
            (requireView().findViewById(R.id.valid) as TextView).setText(
                Utilities.getDateAndTime(
                    walletContents.startDate.toString().uppercase(Locale.getDefault())
                )
            )
        } else {
            // A zero activation time shows "N/A". Below, expiry does the same for a null or zero
            // value; other values are passed as strings to Utilities.getDateAndTime.
            if (walletContents.lastActivationTime == 0L) {
                (requireView().findViewById(R.id.valid) as TextView).setText("N/A")
            } else {
                (requireView().findViewById(R.id.valid) as TextView).setText(
                    Utilities.getDateAndTime(
                        walletContents.lastActivationTime.toString()
                            .uppercase(Locale.getDefault())
                    )
                )
            }
        }

        //For getting Expires date
        if (walletContents.expirationDate == null || walletContents.expirationDate!!
                .toLong() == 0L
        ) {
            (requireView().findViewById(R.id.expires_on) as TextView).setText("N/A")
        } else {
            (requireView().findViewById(R.id.expires_on) as TextView).setText(
                Utilities.getDateAndTime(
                    walletContents.expirationDate
                        .toString().uppercase(Locale.getDefault())
                )
            )
        }
    }


    /**
     * Existing observers are removed first, so repeated resumes do not stack callbacks. The
     * fragment itself is the lifecycle owner, and null emissions are ignored.
     */
    override fun onResume() {
        super.onResume()

        viewModel.walletLiveData.removeObservers(this)
        viewModel.walletLiveData.observe(this , { walletContents ->
            if (walletContents != null) {
                showTicketInformation(walletContents)
            }
        })
    }

    /**
     * Sets the activity's help text from the entry keyed by this class's simple name, or an empty
     * string when there is none.
     */
    fun onPageSelected() {
        if (activity != null) {
            (activity as BaseActivity).helpText =
                (activity as BaseActivity).helpTextResponse?.getHelpTextName(javaClass.simpleName)
                    ?: ""
        }
    }
}

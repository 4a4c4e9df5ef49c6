package com.prinovik.tripplanning.steps

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinovik.authentication.login.GLoginActivity
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.helpers.AppUtils
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.walletinstructions.RetrieveWalletListActivity

import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentStepsBinding

/**
 * The step-by-step itinerary of the trip chosen on the map: one row per leg of AppUtils.routemap.
 * The map button returns to the map, the purchase button works as the map's.
 */
class StepsFragment : TaggedFragment() {

    private var _binding: FragmentStepsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStepsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdaSupportHelper.expandTouchArea(binding.mapButtonSteps)
        AdaSupportHelper.expandTouchArea(binding.purchasePassButtonMap)

        // The legs were stored with the itinerary when its row was tapped in the trip list.
        val legs = AppUtils.routemap ?: ArrayList<TripPlane.Plan.Itinerary.Leg>()
        binding.stepsLitview.layoutManager = LinearLayoutManager(requireContext())
        binding.stepsLitview.adapter = StepsRecyclerAdapter(legs, requireContext())

        // The map fragment is the back stack entry below this one.
        binding.mapButtonSteps.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.purchasePassButtonMap.setOnClickListener {
            purchasePass()
        }
    }

    override fun onDestroyView() {
        binding.stepsLitview.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Saves the trip to recents, then opens the passes (wallet known), wallet retrieval or
     * creation (email but no wallet) or the login (no email).
     */
    private fun purchasePass() {
        val itinerariesItem = AppUtils.itinerariesItem ?: return
        val recentTrip = AppUtils.getRecentObjectFromRoute(
            itinerariesItem, AppUtils.sourceStops, AppUtils.destinationStop
        )
        AppDatabase.getDatabase(requireActivity())!!.recentDAD().addRoute(recentTrip)
        if (DataPreference.readData(activity, "email") == "No_Data_Assigned") {
            val loginIntent = Intent(activity, GLoginActivity::class.java)
            loginIntent.putExtra(AppUtils.LOGIN_ARGS, AppUtils.LOGIN_FROM_TRIP)
            startActivity(loginIntent)
        } else if (DataPreference.readData(activity, "walletId") != "No_Data_Assigned") {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, AccountTicketsMainFragment())
                .addToBackStack(null).commit()
        } else if (!MVVMUtilities.getRetrievableWalletList().isNullOrEmpty()) {
            startActivity(Intent(activity, RetrieveWalletListActivity::class.java))
        } else if (MVVMUtilities.canCreateWallets(requireActivity())) {
            MVVMUtilities.navigateToCreateWalletScreen(requireActivity())
        } else {
            val helpText = (activity as BaseActivity).helpTextResponse?.getHelpTextName("error_retrieve_wallet")
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.error)
                .setMessage(if (helpText.isNullOrEmpty()) getString(R.string.assigned_to_other_device_message) else helpText)
                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .create().show()
        }
    }
}

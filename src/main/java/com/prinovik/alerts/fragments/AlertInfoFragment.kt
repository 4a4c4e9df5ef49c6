/*
 * Shows the header and message of one alert. onCreateView inflates the layout, and onViewCreated
 * binds to that same view. It then asks the host activity to show its back icon when that activity
 * implements HideShowIconInterface, and copies the two argument strings into the text views.
 */
package com.prinovik.alerts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prinovik.base.TaggedFragment
import com.prinovik.tripplanning.ui.HideShowIconInterface

import org.zalvino.iride.databinding.FragmentAlertInfoBinding

/**
 * The full text of one alert, opened from AlertsFragment with "alertHeader" and "alertMessage".
 */
class AlertInfoFragment : TaggedFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentAlertInfoBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HideShowIconInterface)?.showBackIcon()
        val binding = FragmentAlertInfoBinding.bind(view)
        // With no arguments bundle or no such key the value is null, and the view shows nothing.
        binding.alertHeader.text = arguments?.getString("alertHeader")
        binding.alertMessage.text = arguments?.getString("alertMessage")
    }
}

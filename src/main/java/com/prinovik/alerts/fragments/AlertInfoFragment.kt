package com.prinovik.alerts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.prinovik.base.TaggedFragment
import com.prinovik.tripplanning.ui.HideShowIconInterface

import org.zalvino.iride.R

/**
 * The full text of one alert, opened from AlertsFragment with "alertHeader" and "alertMessage".
 */
class AlertInfoFragment : TaggedFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_alert_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HideShowIconInterface)?.showBackIcon()
        view.findViewById<TextView>(R.id.alert_header).text = arguments?.getString("alertHeader")
        view.findViewById<TextView>(R.id.alert_message).text = arguments?.getString("alertMessage")
    }
}

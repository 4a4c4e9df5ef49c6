/*
 * Shows one alert's title and body, which NotificationViewModel fetches from the url in the
 * fragment's arguments. The view model comes from the activity's store through the activity's
 * factory, so the fragment and its activity share one instance. onViewCreated starts the fetch and
 * binds three LiveData streams to the views.
 */
package com.prinovik.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment

import org.zalvino.iride.R

class NotificationFragment : TaggedFragment() {
    private lateinit var viewModel: NotificationViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity; any other activity makes this cast throw at creation.
        viewModel = ViewModelProvider(requireActivity(),
            (activity as BaseActivity).viewModelFactory as ViewModelProvider.Factory
        ).get(NotificationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle=arguments
        if(bundle!=null) viewModel.getNotificationData(bundle.getString("url"))

        // These observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and don't pile up when the view is recreated.
        viewModel.mutableLiveData.observe(viewLifecycleOwner) { response ->
            requireView().findViewById<TextView>(R.id.alert_header).text=response?.title
            requireView().findViewById<TextView>(R.id.alert_message).text=response?.body
        }

        // On error only the header changes, to the no-alerts text; the error message itself is not
        // shown.
        viewModel.error.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.alert_header).text=getString(R.string.no_alerts)
        }
        viewModel.loader.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean!!) (activity as BaseActivity).showProgressDialog()
            else
                (activity as BaseActivity).dismissProgressDialog()
        }
    }
}

/*
 * Shows the fare cap entries held by FareSetViewModel as a list in a dialog, with an OK button
 * that dismisses it. onCreate gets the view model through the hosting BaseActivity's factory, and
 * it runs before onViewCreated reads the data, so the lateinit field is set by then. The adapter
 * is attached only when that data is non-empty.
 */
package com.prinovik.fare_cap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinovik.base.BaseActivity
import com.prinovik.fare_cap.viewModel.FareSetViewModel

import org.zalvino.iride.R

class FarecapDetailsFragment : DialogFragment() {
    private lateinit var viewModel: FareSetViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fare_cap_details, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the dialog is hosted by an activity that is not a BaseActivity.
        viewModel = ViewModelProviders.of(
            this, (activity as BaseActivity).viewModelFactory
        )[FareSetViewModel::class.java]

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button: Button = requireView().findViewById(R.id.okButton)
        button.setOnClickListener {
            dismiss()

        }

        //data
        val data = viewModel.getFareCapData()
        // With no entries, the recycler view gets no adapter and shows nothing.
        if (data.isNotEmpty()) {

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = FareCapAdapter(recyclerView.context, data)
            }
        }



    }

}

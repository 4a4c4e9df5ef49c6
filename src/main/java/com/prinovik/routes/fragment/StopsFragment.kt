/*
 * Shows the stops of one route pattern. The pattern comes in the arguments and its name fills the
 * header. The view model loads the stops by pattern id, and its LiveData drives the list, the
 * spinner and the error dialog. The star is hidden on this screen. Tapping a stop replaces this
 * screen with StopDetailsFragment, and Back returns to this list.
 */
package com.prinovik.routes.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.routes.adapter.StopsAdapter
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.model.Stop
import com.prinovik.routes.viewmodel.StopsViewModel
import com.prinovik.tripplanning.ui.HideShowIconInterface

import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentRtaStopDetailsBinding

/**
 * The stops of the route pattern passed as "INTENT_DATA", in their order; a stop opens its
 * arrivals.
 */
class StopsFragment : TaggedFragment(), ItemClickListener {

    private var _binding: FragmentRtaStopDetailsBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: StopsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRtaStopDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HideShowIconInterface)?.showBackIcon()
        // The host activity must be a BaseActivity, which supplies the factory.
        viewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[StopsViewModel::class.java]
        // The arguments must hold a RoutePatterns under INTENT_DATA, or this throws.
        val pattern: RoutePatterns = requireArguments().getParcelable("INTENT_DATA")!!

        // Pattern names may carry HTML, as in the patterns list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The flags form of Html.fromHtml exists from API 24; a null name shows as empty text.
            binding.routeName.text = Html.fromHtml(pattern.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.routeName.text = Html.fromHtml(pattern.name.orEmpty())
        }
        binding.imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_route))
        // A pattern is not a favourite of its own.
        binding.favoriteIv.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        viewModel.loader.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(viewLifecycleOwner) {
            (context as BaseActivity).showAlertDialog(getString(R.string.error), getString(R.string.fetch_stops_error))
        }
        viewModel.mutableLiveData.observe(viewLifecycleOwner) {
            // Each emitted list gets a new adapter with this fragment as its click listener.
            binding.recyclerView.adapter = StopsAdapter(it, this)
        }
        // A pattern without an id is loaded with an empty string.
        viewModel.loadStop(pattern.id.orEmpty())
    }

    override fun onDestroyView() {
        viewModel.disposeElements()
        // Detaching the adapter drops its reference to this fragment along with the old view.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onItemClick(any: Any) {
        val bundle = Bundle()
        // The item must be a Stop; StopDetailsFragment reads it back from INTENT_DATA.
        bundle.putParcelable("INTENT_DATA", any as Stop)
        val stopDetailsFragment = StopDetailsFragment()
        stopDetailsFragment.arguments = bundle
        // The back stack entry lets Back return to this stops list.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, stopDetailsFragment).addToBackStack("Stop").commit()
    }
}

/*
 * Shows a searchable, paged list of stops for real-time arrivals and opens a stop's details when
 * one is tapped. onCreateView inflates the binding. onViewCreated then sets up the toolbar, gets
 * the view model, sends search text to it, and feeds its paged content into StopsPagingAdapter.
 * The progress bar is driven both by the view model's loader and by the adapter's refresh state.
 * onDestroyView restores the toolbar, disposes view-model elements and clears the binding, so the
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.prinovik.rta

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.routes.fragment.StopDetailsFragment
import com.prinovik.routes.model.Stop
import com.prinovik.rta.adapter.StopsPagingAdapter
import com.prinovik.rta.viewmodel.RtaStopsViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.NetworkUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentRtaStopesBinding

class RtaStopsFragment : TaggedFragment(), ItemClickListener {

    private var _binding: FragmentRtaStopesBinding? = null
    /**
     * Throws if read after onDestroyView has set _binding to null, for example from a late
     * observer or callback.
     */
    private val binding get() = _binding!!
    lateinit var viewModel: RtaStopsViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRtaStopesBinding.inflate(inflater, container, false)
        return binding.root
    }

    internal lateinit var stopsPagingAdapter: StopsPagingAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HideShowIconInterface)?.showHamburgerIcon()

        val color1 = ContextCompat.getColor(requireContext(), R.color.nav_bar_bg)
        val colorDrawable = ColorDrawable(color1)

        (activity as GFHomeActivity).setToolBarTitle(
            getString(R.string.real_time_arrival), colorDrawable
        )
        // Scoped to this fragment and built with the host activity's factory, so the host must be
        // a BaseActivity; the toolbar calls also require a GFHomeActivity, and the casts throw
        // otherwise.
        viewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[RtaStopsViewModel::class.java]

        binding.recyclerView.setHasFixedSize(true)
        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                hideSoftKeyboard()
                // Returning false leaves SearchView's default submit handling in place; the query
                // has already reached the view model through onQueryTextChange.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Each text change starts a search, and a null query is sent as an empty string.
                viewModel.search(query.orEmpty())
                return true
            }
        })

        stopsPagingAdapter = StopsPagingAdapter(this@RtaStopsFragment::onItemClick)
        binding.recyclerView.adapter = stopsPagingAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        viewModel.loader.observe(viewLifecycleOwner) {
            if (it) binding.progressBar.visibility = View.VISIBLE
            else binding.progressBar.visibility = View.GONE
        }

        // Any emission shows the same dialog, whatever its value.
        viewModel.error.observe(viewLifecycleOwner) {
            (context as BaseActivity).showAlertDialog(
                getString(R.string.error),
                getString(R.string.fetch_stops_error)
            )
        }

        viewModel.content.observe(viewLifecycleOwner) {
            // Passing the view lifecycle ties the paging data to the fragment's view rather than
            // to the fragment.
            stopsPagingAdapter.submitData(viewLifecycleOwner.lifecycle, it)

        }

        // Collection restarts each time the view reaches STARTED and stops when it drops below it.
        // collectLatest drops stale states, and whichever source writes the progress bar last,
        // this or the loader, wins.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stopsPagingAdapter.loadStateFlow.collectLatest { loadStates ->
                    binding.progressBar.isVisible = loadStates.refresh is LoadState.Loading
                }
            }
        }
    }
    override fun onDestroyView() {
        (activity as GFHomeActivity).setToolBarTitle("", ContextCompat.getDrawable(requireContext(), R.drawable.gftoolbar_bg)!!)
        // Skips disposal when onViewCreated never got as far as assigning the view model.
        if (::viewModel.isInitialized) {
            viewModel.disposeElements()
        }
        // Done before _binding is cleared, because binding cannot be read after that.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()

    }

    /**
     * Navigates only when a connection is available, and casts the item to Stop, throwing for any
     * other type. The stop goes into the details fragment's arguments under "INTENT_DATA", and the
     * "Stop" back-stack entry lets Back return to this list.
     */
    override fun onItemClick(any: Any) {

        val context = requireContext()
        val networkUtils = NetworkUtils(context)
        if(networkUtils.isConnectedToInternet()){
            val stopsDetailsFragment = StopDetailsFragment()
            val stopData = any as Stop
            val bundle = Bundle()
            bundle.putParcelable("INTENT_DATA", stopData)
            Log.d("DAta",stopData.toString())
            stopsDetailsFragment.arguments = bundle
            requireActivity().supportFragmentManager.beginTransaction()?.replace(R.id.content_frame, stopsDetailsFragment)
                ?.addToBackStack("Stop")?.commit()
        }else{
            (activity as GFHomeActivity).showNetworkError()
        }
    }
    /**
     * Hides the keyboard using the search view's window token with no flags.
     */
    private fun hideSoftKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
        imm?.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
    }
}

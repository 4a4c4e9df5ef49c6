/*
 * Shows one stop's name, a favourite star and today's arrivals grouped by pattern. The stop comes
 * in the arguments. The view model loads its details by stop id and the day's date, and its
 * LiveData drives the list, the spinner and the error dialog. Turning the star on updates the
 * stored stop, and turning it off deletes it. Tapping a row opens a dialog over this screen
 * instead of a new fragment.
 */
package com.prinovik.routes.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.routes.adapter.BusTimeAdapter
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.routes.adapter.StopDetailsAdapter
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.rta.viewmodel.RtaStopsDetailsViewModel
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.DateUtil

import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentRtaStopDetailsBinding
import org.zalvino.iride.databinding.FragmentStopDetailsDialogBinding

/**
 * Today's next arrivals at the stop passed as "INTENT_DATA", one row per pattern. The star adds the
 * stop to or removes it from the favourite stops; a row opens all its times.
 */
class StopDetailsFragment : TaggedFragment(), ItemClickListener {

    private var _binding: FragmentRtaStopDetailsBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: RtaStopsDetailsViewModel
    private lateinit var stop: Stop

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRtaStopDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HideShowIconInterface)?.showBackIcon()
        viewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[RtaStopsDetailsViewModel::class.java]
        // The arguments must hold a Stop under INTENT_DATA, or this throws.
        stop = requireArguments().getParcelable("INTENT_DATA")!!

        binding.routeName.text = stop.fullName
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // isAddedInFavorite returns a Stop, never null here, and its flag sets the star.
        showFavorite(viewModel.isAddedInFavorite(stop).isAddedInFavorite)
        binding.favoriteIv.setOnClickListener {
            // The stored row, when there is one, keeps its key, so the update or delete hits it.
            val storedStop = viewModel.isAddedInFavorite(stop)
            storedStop.isAddedInFavorite = !storedStop.isAddedInFavorite
            // Unlike routes, a stop switched off is deleted instead of being stored with the flag
            // cleared.
            if (storedStop.isAddedInFavorite) viewModel.updateStop(storedStop) else viewModel.deleteStop(storedStop)
            showFavorite(storedStop.isAddedInFavorite)
        }

        viewModel.loader.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(viewLifecycleOwner) {
            (context as BaseActivity).showAlertDialog(getString(R.string.error), getString(R.string.fetch_stops_error))
        }
        viewModel.mutableLiveData.observe(viewLifecycleOwner) {
            // Each emitted list gets a new adapter with this fragment as its click listener.
            binding.recyclerView.adapter = StopDetailsAdapter(it, this)
        }
        // The trip planner takes the service day as yyyyMMdd.
        viewModel.loadStopDetails(stop.id.orEmpty(), DateUtil.getDate())
    }

    override fun onDestroyView() {
        viewModel.disposeElements()
        // Detaching the adapter drops its reference to this fragment along with the old view.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun showFavorite(isFavorite: Boolean) {
        binding.favoriteIv.contentDescription =
            getString(if (isFavorite) R.string.remove_favorite else R.string.add_favorite)
        binding.favoriteIv.setImageDrawable(ContextCompat.getDrawable(requireContext(),
            if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border))
    }

    /**
     * A pattern row opens a dialog with every arrival time of that pattern.
     */
    override fun onItemClick(any: Any) {
        // The item must be a StopDetails; its pattern gives the dialog's heading and its times
        // fill the list.
        val stopDetails = any as StopDetails
        val dialogBinding = FragmentStopDetailsDialogBinding.inflate(layoutInflater)
        // Html.fromHtml takes a flags argument from API 24 on; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogBinding.routeDesc.text = Html.fromHtml(stopDetails.pattern.desc, Html.FROM_HTML_MODE_LEGACY)
        } else {
            dialogBinding.routeDesc.text = Html.fromHtml(stopDetails.pattern.desc)
        }
        dialogBinding.timeRecycler.layoutManager = LinearLayoutManager(context)
        dialogBinding.timeRecycler.adapter = BusTimeAdapter(stopDetails.times, this)
        // The dialog inflates its own binding each time, so nothing of it is kept after it is
        // dismissed.
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }
}

/*
 * Shows one route's header and its patterns, and lets the user star the route. The route comes in
 * the arguments. The view model loads the patterns by route id, and its LiveData drives the list,
 * the spinner and the error dialog. Tapping a pattern replaces this screen with StopsFragment, and
 * its back stack entry returns here. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.prinovik.routes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.routes.adapter.PatternsAdapter
import com.prinovik.routes.model.Route
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.viewmodel.RoutePatternsViewModel
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.setColor

import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentRtaStopDetailsBinding

/**
 * The patterns of the route passed as "INTENT_DATA". The star adds the route to or removes it from
 * the favourite routes; a pattern opens its stops.
 */
class RoutePatternsFragment : TaggedFragment(), ItemClickListener {

    private var _binding: FragmentRtaStopDetailsBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: RoutePatternsViewModel
    private lateinit var route: Route

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRtaStopDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HideShowIconInterface)?.showBackIcon()
        // The host activity must be a BaseActivity, which supplies the factory.
        viewModel = ViewModelProvider(this, (activity as BaseActivity).viewModelFactory)[RoutePatternsViewModel::class.java]
        // The arguments must hold a Route under INTENT_DATA, or this throws.
        route = requireArguments().getParcelable("INTENT_DATA")!!

        // The header is drawn as a row of the routes list: name and icon in the route's colour.
        binding.routeName.text = route.fullName
        binding.imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_route))
        if (route.color != null) {
            binding.imageView.setColor(route.color!!)
        } else {
            binding.imageView.setColor(R.color.login_bg_color)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // When there is no stored row, the route is not a favourite.
        showFavorite(viewModel.isAddedInFavorite(route)?.isAddedInFavorite == true)
        binding.favoriteIv.setOnClickListener {
            // The stored row keeps its key; a removed favourite stays stored with the flag off.
            val storedRoute = viewModel.isAddedInFavorite(route) ?: route
            storedRoute.isAddedInFavorite = !storedRoute.isAddedInFavorite
            viewModel.updateRoute(storedRoute)
            showFavorite(storedRoute.isAddedInFavorite)
        }

        viewModel.loader.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(viewLifecycleOwner) {
            (context as BaseActivity).showAlertDialog(getString(R.string.error), getString(R.string.get_rouetes_error))
        }
        viewModel.mutableLiveData.observe(viewLifecycleOwner) {
            // Each emitted list gets a new adapter with this fragment as its click listener.
            binding.recyclerView.adapter = PatternsAdapter(it, this)
        }
        // Starts the load once the observers are in place.
        viewModel.loadPatterns(route.id)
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

    override fun onItemClick(any: Any) {
        val bundle = Bundle()
        // The item must be a RoutePatterns; the stops screen reads it back from INTENT_DATA.
        bundle.putParcelable("INTENT_DATA", any as RoutePatterns)
        val stopsFragment = StopsFragment()
        stopsFragment.arguments = bundle
        // Replacing content_frame with a back stack entry lets Back return to this pattern list.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, stopsFragment).addToBackStack("Pattern").commit()
    }
}

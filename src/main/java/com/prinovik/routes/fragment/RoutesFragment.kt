/*
 * Shows a searchable list of all routes plus a separate favorites list, both filled from
 * RoutesViewModel LiveData, and opens RoutePatternsFragment when a row is tapped. onViewCreated
 * sets up the toolbar, gets the view model through the host activity's factory, starts loadRoute
 * only when the network check passes, sends search text to searchRoutes, and observes the routes,
 * favorites, loader and error streams for the life of the view. Both lists use RoutesAdapter with
 * this fragment as listener, so taps from either list reach onItemClick. onDestroyView restores
 * the toolbar and calls disposeElements. The host activity is cast to GFHomeActivity, BaseActivity
 * and HideShowIconInterface, so it must be all three.
 */
package com.prinovik.routes.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.routes.adapter.RoutesAdapter
import com.prinovik.routes.model.Route
import com.prinovik.routes.viewmodel.RoutesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.NetworkUtils
import com.prinovik.utils.setVisibility
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

class RoutesFragment : TaggedFragment(), ItemClickListener {

    /**
     * Assigned in onViewCreated; onDestroyView reads it, which works because a view is always
     * created first.
     */
    lateinit var viewModel: RoutesViewModel

    /**
     * The clicked item is cast to Route, so an adapter passing anything else throws
     * ClassCastException. The replace is added to the back stack as "Route", so Back rebuilds this
     * view and onViewCreated runs again, loading the routes again.
     */
    override fun onItemClick(any: Any) {
        val bundle = Bundle()
        bundle.putParcelable("INTENT_DATA", any as Route)
        val routePattern: Fragment = RoutePatternsFragment()
        routePattern.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, routePattern).addToBackStack("Route").commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_routes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as HideShowIconInterface?)?.showHamburgerIcon()
        val colorcode = ContextCompat.getColor(requireContext(), R.color.nav_bar_bg)
        val color = ColorDrawable(colorcode)
        (activity as GFHomeActivity).setToolBarTitle(getString(R.string.routes), color)
        // Scoped to this fragment, so the view model outlives view recreation while the fragment
        // sits on the back stack.
        viewModel = ViewModelProvider(
            this,
            (activity as BaseActivity).viewModelFactory
        ).get(RoutesViewModel::class.java)

        val networkUtils = NetworkUtils(requireContext())
        // When offline, loadRoute is skipped and only the network error is shown, so the lists
        // stay empty until the view is created again.
        if (networkUtils.isConnectedToInternet()){
            viewModel.loadRoute()
        }else{
            (activity as GFHomeActivity).showNetworkError()
        }

        // Both sections use the same inner ids, so each lookup must go through its own container
        // rather than the root view.
        requireView().findViewById<View>(R.id.favoriteStopsLayout).findViewById<TextView>(R.id.titleTextView).text = getString(R.string.favorite_routes)
        requireView().findViewById<View>(R.id.favoriteStopsLayout).findViewById<TextView>(R.id.descriptionTextView).text = getString(R.string.no_favorite_routes)

        requireView().findViewById<View>(R.id.allStopsLayout).findViewById<TextView>(R.id.titleTextView).text = getString(R.string.all_routes)
        requireView().findViewById<View>(R.id.allStopsLayout).findViewById<TextView>(R.id.descriptionTextView).text = getString(R.string.no_routes)


        requireView().findViewById<View>(R.id.allStopsLayout).findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true) // to improve performance we can set the fixed size of recyclerview

        requireView().findViewById<View>(R.id.favoriteStopsLayout).findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled =   true

        // The favorites section starts hidden and is shown only by the favoriteRoutesList observer
        // when it gets a non-empty list.
        requireView().findViewById<View>(R.id.favoriteStopsLayout).setVisibility(false)
        requireView().findViewById<View>(R.id.favoriteStopsLayout).findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager =
        LinearLayoutManager(context) // your layout manager can be linear, grid,etc
        requireView().findViewById<View>(R.id.allStopsLayout).findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(
            context
        ) // your layout manager can be linear, grid,etc

        requireView().findViewById<SearchView>(R.id.search_view).queryHint = getString(R.string.search_routes) // Optional: Set a hint text
        // Both callbacks call searchRoutes, so filtering runs on every keystroke as well as on
        // submit; null text becomes "".
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.searchRoutes(query?:"")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.searchRoutes(newText?:"")
                return true
            }

        })
        // Hides the "no routes" description until the first emission decides whether it is needed.
        hideAllRoutesView(true);

        // Each emission builds a new adapter instead of updating the old one. For example, an
        // empty list gives isNotEmpty() false, so hideAllRoutesView(false) shows the description.
        viewModel.routesLiveData.observe(viewLifecycleOwner) {
            Log.d("DATA", it.toString())
            requireView().findViewById<View>(R.id.allStopsLayout).setVisibility(true)
            it?.let {
                requireView().findViewById<View>(R.id.allStopsLayout).findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    RoutesAdapter(
                        requireContext(),
                        it,
                        this
                    )
                hideAllRoutesView(it.isNotEmpty())
            }
        }
        viewModel.favoriteRoutesList.observe(viewLifecycleOwner) {
            Log.d("DATA", it.toString())
            it?.let {
                if(it.isNotEmpty()) {
                    requireView().findViewById<View>(R.id.favoriteStopsLayout).setVisibility(true)
                    requireView().findViewById<View>(R.id.favoriteStopsLayout).findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        RoutesAdapter(requireContext(), it, this)
                }else{
                    requireView().findViewById<View>(R.id.favoriteStopsLayout).setVisibility(false)
                }
            }
        }

        // The loader Boolean maps true to VISIBLE and false to GONE.
        viewModel.loader.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if(it) View.VISIBLE else View.GONE
        }

        // The emitted value is ignored; every emission shows the same dialog, and the context is
        // cast to BaseActivity.
        viewModel.error.observe(viewLifecycleOwner) {
            (context as BaseActivity).showAlertDialog(getString(R.string.error), getString(R.string.get_rouetes_error))
        }

        // Fires on every scroll change, so one fling can send many events.
        requireView().findViewById<NestedScrollView>(R.id.routes_scroll_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            Analytics.trackEvent("RoutesListScroll")
        })
    }

    /**
     * Runs before super, also when this fragment moves to the back stack, so disposeElements is
     * called on every view teardown.
     */
    override fun onDestroyView() {
        (activity as GFHomeActivity).setToolBarTitle("", ContextCompat.getDrawable(requireContext(), R.drawable.gftoolbar_bg)!!)
        viewModel.disposeElements()
        super.onDestroyView()
    }

    /**
     * true sets the description to GONE; false sets it to VISIBLE.
     */
    private fun hideAllRoutesView(isHidden: Boolean) {
        if(isHidden){
            requireView().findViewById<View>(R.id.allStopsLayout).findViewById<TextView>(R.id.descriptionTextView).setVisibility(View.GONE)
        }else{
            requireView().findViewById<View>(R.id.allStopsLayout).findViewById<TextView>(R.id.descriptionTextView).setVisibility(View.VISIBLE)
        }
    }


}

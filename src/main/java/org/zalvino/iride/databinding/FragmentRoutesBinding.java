/*
 * Binds the fragment_routes layout: a RelativeLayout root with a ProgressBar, a RecyclerView, a
 * NestedScrollView, an AppCompat SearchView, and two StopKeyValueLayoutBinding objects built from
 * the views with ids allStopsLayout and favoriteStopsLayout. inflate builds the tree and calls
 * bind. bind checks the six children under the root in order, wraps the two
 * StopKeyValueLayoutBinding views in their own bindings, and throws an exception naming the first
 * id that is missing.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentRoutesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding built from the allStopsLayout view, not the view itself; favoriteStopsLayout
   * is held the same way, so both are used through StopKeyValueLayoutBinding's members.
   */
  @NonNull
  public final StopKeyValueLayoutBinding allStopsLayout;

  @NonNull
  public final StopKeyValueLayoutBinding favoriteStopsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView routesScrollView;

  @NonNull
  public final SearchView searchView;

  private FragmentRoutesBinding(@NonNull RelativeLayout rootView,
      @NonNull StopKeyValueLayoutBinding allStopsLayout,
      @NonNull StopKeyValueLayoutBinding favoriteStopsLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView routesScrollView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.allStopsLayout = allStopsLayout;
    this.favoriteStopsLayout = favoriteStopsLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.routesScrollView = routesScrollView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.allStopsLayout;
      // Found as a plain View and null-checked before StopKeyValueLayoutBinding.bind sees it; an
      // exception from that inner bind propagates from here and stops the remaining lookups.
      View allStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allStopsLayout == null) {
        break missingId;
      }
      StopKeyValueLayoutBinding binding_allStopsLayout = StopKeyValueLayoutBinding.bind(allStopsLayout);

      id = R.id.favoriteStopsLayout;
      View favoriteStopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopsLayout == null) {
        break missingId;
      }
      StopKeyValueLayoutBinding binding_favoriteStopsLayout = StopKeyValueLayoutBinding.bind(favoriteStopsLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.routes_scroll_view;
      NestedScrollView routesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (routesScrollView == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The lookup is typed as androidx.appcompat.widget.SearchView, so a framework
      // android.widget.SearchView with this id would throw ClassCastException rather than bind.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Once all six lookups succeed, the RelativeLayout cast is the last check before the
      // instance is built.
      return new FragmentRoutesBinding((RelativeLayout) rootView, binding_allStopsLayout,
          binding_favoriteStopsLayout, progressBar, recyclerView, routesScrollView, searchView);
    }
    // Reached only through a break, so id names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

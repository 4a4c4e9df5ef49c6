/*
 * Wraps the fragment_recent_list layout with typed access to its RelativeLayout root, a ListView
 * (recent_list) and a TextView (no_recent_trips_textview). inflate builds the tree and passes its
 * root to bind, which checks both children and throws an exception naming the first one that is
 * missing.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentRecentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noRecentTripsTextview;

  @NonNull
  public final ListView recentList;

  private FragmentRecentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noRecentTripsTextview, @NonNull ListView recentList) {
    this.rootView = rootView;
    this.noRecentTripsTextview = noRecentTripsTextview;
    this.recentList = recentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays this layout's root; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_recent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // no_recent_trips_textview is checked first, so if both children are absent the message names
    // it and recent_list is never looked up.
    missingId: {
      id = R.id.no_recent_trips_textview;
      TextView noRecentTripsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noRecentTripsTextview == null) {
        break missingId;
      }

      id = R.id.recent_list;
      ListView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is the root of some other kind of layout.
      return new FragmentRecentListBinding((RelativeLayout) rootView, noRecentTripsTextview,
          recentList);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

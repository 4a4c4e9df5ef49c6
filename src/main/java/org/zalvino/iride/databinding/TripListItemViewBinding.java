/*
 * Binds the trip_list_item_view layout, rooted at a FrameLayout, to seven child views: the bus
 * number, minute and duration text views and the route, time and dynamic_ui containers. inflate
 * builds the row detached, adds it to the parent only when asked, and passes it to bind. bind
 * resolves every child before it constructs the binding, so any instance it returns has all fields
 * set.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class TripListItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView busNumber;

  @NonNull
  public final LinearLayout dynamicUi;

  @NonNull
  public final TextView mints;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final TextView timeInMin;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView totalDuration;

  private TripListItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView busNumber,
      @NonNull LinearLayout dynamicUi, @NonNull TextView mints, @NonNull LinearLayout routeLayout,
      @NonNull TextView timeInMin, @NonNull RelativeLayout timeLayout,
      @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.busNumber = busNumber;
    this.dynamicUi = dynamicUi;
    this.mints = mints;
    this.routeLayout = routeLayout;
    this.timeInMin = timeInMin;
    this.timeLayout = timeLayout;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout_ attributes of the root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_list_item_view, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, rather than inflating with attach set to true, keeps root
      // pointing at the row itself instead of at the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripListItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The seven lookups run in order, and a failed one breaks out so later views are never
    // searched. For example, if mints is missing, id equals R.id.mints and the route, time and
    // duration lookups do not run.
    missingId: {
      id = R.id.bus_number;
      TextView busNumber = ViewBindings.findChildViewById(rootView, id);
      if (busNumber == null) {
        break missingId;
      }

      id = R.id.dynamic_ui;
      LinearLayout dynamicUi = ViewBindings.findChildViewById(rootView, id);
      if (dynamicUi == null) {
        break missingId;
      }

      id = R.id.mints;
      TextView mints = ViewBindings.findChildViewById(rootView, id);
      if (mints == null) {
        break missingId;
      }

      id = R.id.route_layout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.time_in_min;
      TextView timeInMin = ViewBindings.findChildViewById(rootView, id);
      if (timeInMin == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view error.
      return new TripListItemViewBinding((FrameLayout) rootView, busNumber, dynamicUi, mints,
          routeLayout, timeInMin, timeLayout, totalDuration);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

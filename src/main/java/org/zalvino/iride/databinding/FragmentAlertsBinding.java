/*
 * Holds typed references for the fragment_alerts layout: a RelativeLayout root, a list, a progress
 * bar, two TextViews, a CardView, and two included sections. Each included section is wrapped in
 * its own TopicsListItemBinding. bind walks seven ids in a fixed order. For each included section
 * it finds the container view and passes it straight to TopicsListItemBinding.bind, so that
 * section's contents are held in a nested binding rather than here. Any lookup that returns null
 * ends the walk and throws, naming that id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding object rather than a view, built from the container found under the
   * agencyLayout id.
   */
  @NonNull
  public final TopicsListItemBinding agencyLayout;

  @NonNull
  public final ListView alertsList;

  @NonNull
  public final TextView noAlerts;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second instance of the same nested binding type, built from a different container
   * (routesLayout).
   */
  @NonNull
  public final TopicsListItemBinding routesLayout;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final CardView topLayout;

  private FragmentAlertsBinding(@NonNull RelativeLayout rootView,
      @NonNull TopicsListItemBinding agencyLayout, @NonNull ListView alertsList,
      @NonNull TextView noAlerts, @NonNull ProgressBar progressBar,
      @NonNull TopicsListItemBinding routesLayout, @NonNull TextView titleName,
      @NonNull CardView topLayout) {
    this.rootView = rootView;
    this.agencyLayout = agencyLayout;
    this.alertsList = alertsList;
    this.noAlerts = noAlerts;
    this.progressBar = progressBar;
    this.routesLayout = routesLayout;
    this.titleName = titleName;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so the returned view is always the layout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with routesLayout and topLayout both absent, the agency binding is built and then
    // dropped when the walk breaks at routesLayout, which the message names.
    missingId: {
      id = R.id.agencyLayout;
      // Fetched as a plain View because only the nested binding needs its concrete structure.
      View agencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (agencyLayout == null) {
        break missingId;
      }
      // Built as soon as its container is found, before the remaining ids are checked. The nested
      // bind therefore runs even when a later lookup fails.
      TopicsListItemBinding binding_agencyLayout = TopicsListItemBinding.bind(agencyLayout);

      id = R.id.alerts_list;
      ListView alertsList = ViewBindings.findChildViewById(rootView, id);
      if (alertsList == null) {
        break missingId;
      }

      id = R.id.no_alerts;
      TextView noAlerts = ViewBindings.findChildViewById(rootView, id);
      if (noAlerts == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.routesLayout;
      View routesLayout = ViewBindings.findChildViewById(rootView, id);
      if (routesLayout == null) {
        break missingId;
      }
      TopicsListItemBinding binding_routesLayout = TopicsListItemBinding.bind(routesLayout);

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.topLayout;
      CardView topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's positional order. The two TopicsListItemBinding
      // values share a type, so swapping them would still compile but would attach each to the
      // wrong section.
      return new FragmentAlertsBinding((RelativeLayout) rootView, binding_agencyLayout, alertsList,
          noAlerts, progressBar, binding_routesLayout, titleName, topLayout);
    }
    // The id still holds the value from the failing lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

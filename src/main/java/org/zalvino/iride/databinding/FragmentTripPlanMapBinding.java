/*
 * Binds the fragment_trip_plan_map layout: inflate creates the tree and bind finds the map
 * container, the two LinearLayout buttons and an included item view, then builds the binding. The
 * included view is wrapped in its own TripListItemViewBinding, so its children are reached through
 * selectedRoute rather than through fields here. A missing id makes bind throw a
 * NullPointerException naming it.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentTripPlanMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView maps;

  @NonNull
  public final LinearLayout purchasePassButton;

  /**
   * A nested binding, not a view; bind creates it with TripListItemViewBinding.bind on the view
   * found under selected_route.
   */
  @NonNull
  public final TripListItemViewBinding selectedRoute;

  @NonNull
  public final LinearLayout stepsButton;

  private FragmentTripPlanMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView maps, @NonNull LinearLayout purchasePassButton,
      @NonNull TripListItemViewBinding selectedRoute, @NonNull LinearLayout stepsButton) {
    this.rootView = rootView;
    this.maps = maps;
    this.purchasePassButton = purchasePassButton;
    this.selectedRoute = selectedRoute;
    this.stepsButton = stepsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripPlanMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripPlanMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind receives the layout root, then adds it to parent
    // only when asked; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_trip_plan_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripPlanMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.maps;
      FragmentContainerView maps = ViewBindings.findChildViewById(rootView, id);
      if (maps == null) {
        break missingId;
      }

      id = R.id.purchase_pass_button;
      LinearLayout purchasePassButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasePassButton == null) {
        break missingId;
      }

      id = R.id.selected_route;
      // Found as a plain View because only the nested binding needs the types of its children.
      View selectedRoute = ViewBindings.findChildViewById(rootView, id);
      if (selectedRoute == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the included view and may throw for children
      // missing there, before steps_button is checked. If steps_button is then missing, this
      // nested binding is discarded along with the rest.
      TripListItemViewBinding binding_selectedRoute = TripListItemViewBinding.bind(selectedRoute);

      id = R.id.steps_button;
      LinearLayout stepsButton = ViewBindings.findChildViewById(rootView, id);
      if (stepsButton == null) {
        break missingId;
      }

      return new FragmentTripPlanMapBinding((RelativeLayout) rootView, maps, purchasePassButton,
          binding_selectedRoute, stepsButton);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_trip_planner_list layout, whose root is a LinearLayout, to 18 typed view
 * fields. The two inflate overloads build the tree and pass its root to bind. bind looks up each
 * id in turn and, once all are found, passes them to the private constructor. If any lookup
 * returns null, bind stops there and throws a NullPointerException with that id's resource name,
 * so no binding exists with an unset field.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentTripPlannerListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; a layout whose root has
   * another type throws ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public final field holds the view found under the matching id and is never null once the
   * constructor has run.
   */
  @NonNull
  public final Button cheapestOption;

  @NonNull
  public final TextView costRoute;

  @NonNull
  public final ImageView destCircle;

  @NonNull
  public final RelativeLayout dstLayout;

  @NonNull
  public final TextView estTime;

  @NonNull
  public final TextView estimateArrivalText;

  @NonNull
  public final TextView estimatedCostText;

  @NonNull
  public final Button fastOption;

  @NonNull
  public final Button minwalkOption;

  @NonNull
  public final ImageView sourceCircle;

  /**
   * Bound from the id src_layoout; the field keeps that spelling, and code using it must too.
   */
  @NonNull
  public final RelativeLayout srcLayoout;

  @NonNull
  public final ImageView switchAddress;

  @NonNull
  public final Button transfersOption;

  @NonNull
  public final TextView transitMode;

  @NonNull
  public final TextView tripDestinationAddres;

  @NonNull
  public final FrameLayout tripPlannerContainer;

  @NonNull
  public final RecyclerView tripPlannerListview;

  @NonNull
  public final TextView tripSourceAddress;

  /**
   * Only bind calls this constructor, passing the views in lookup order. It stores them without
   * checks because bind has already rejected nulls.
   */
  private FragmentTripPlannerListBinding(@NonNull LinearLayout rootView,
      @NonNull Button cheapestOption, @NonNull TextView costRoute, @NonNull ImageView destCircle,
      @NonNull RelativeLayout dstLayout, @NonNull TextView estTime,
      @NonNull TextView estimateArrivalText, @NonNull TextView estimatedCostText,
      @NonNull Button fastOption, @NonNull Button minwalkOption, @NonNull ImageView sourceCircle,
      @NonNull RelativeLayout srcLayoout, @NonNull ImageView switchAddress,
      @NonNull Button transfersOption, @NonNull TextView transitMode,
      @NonNull TextView tripDestinationAddres, @NonNull FrameLayout tripPlannerContainer,
      @NonNull RecyclerView tripPlannerListview, @NonNull TextView tripSourceAddress) {
    this.rootView = rootView;
    this.cheapestOption = cheapestOption;
    this.costRoute = costRoute;
    this.destCircle = destCircle;
    this.dstLayout = dstLayout;
    this.estTime = estTime;
    this.estimateArrivalText = estimateArrivalText;
    this.estimatedCostText = estimatedCostText;
    this.fastOption = fastOption;
    this.minwalkOption = minwalkOption;
    this.sourceCircle = sourceCircle;
    this.srcLayoout = srcLayoout;
    this.switchAddress = switchAddress;
    this.transfersOption = transfersOption;
    this.transitMode = transitMode;
    this.tripDestinationAddres = tripDestinationAddres;
    this.tripPlannerContainer = tripPlannerContainer;
    this.tripPlannerListview = tripPlannerListview;
    this.tripSourceAddress = tripSourceAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind; every view held in the fields lies somewhere below it.
    return rootView;
  }

  @NonNull
  public static FragmentTripPlannerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripPlannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when true was requested, and the add happens below.
    // This way bind always runs on the layout root, not on the parent that the inflater would
    // otherwise return.
    View root = inflater.inflate(R.layout.fragment_trip_planner_list, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripPlannerListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves this block with id set to the failed lookup; passing every check reaches
    // the return inside the block instead.
    missingId: {
      // Ids are checked in this order, so with cost_route and transit_mode both missing, id is
      // R.id.cost_route at the break and that name is reported.
      id = R.id.cheapest_option;
      Button cheapestOption = ViewBindings.findChildViewById(rootView, id);
      if (cheapestOption == null) {
        break missingId;
      }

      id = R.id.cost_route;
      TextView costRoute = ViewBindings.findChildViewById(rootView, id);
      if (costRoute == null) {
        break missingId;
      }

      id = R.id.dest_circle;
      ImageView destCircle = ViewBindings.findChildViewById(rootView, id);
      if (destCircle == null) {
        break missingId;
      }

      id = R.id.dst_layout;
      RelativeLayout dstLayout = ViewBindings.findChildViewById(rootView, id);
      if (dstLayout == null) {
        break missingId;
      }

      id = R.id.est_time;
      TextView estTime = ViewBindings.findChildViewById(rootView, id);
      if (estTime == null) {
        break missingId;
      }

      id = R.id.estimateArrivalText;
      TextView estimateArrivalText = ViewBindings.findChildViewById(rootView, id);
      if (estimateArrivalText == null) {
        break missingId;
      }

      id = R.id.estimatedCostText;
      TextView estimatedCostText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedCostText == null) {
        break missingId;
      }

      id = R.id.fast_option;
      Button fastOption = ViewBindings.findChildViewById(rootView, id);
      if (fastOption == null) {
        break missingId;
      }

      id = R.id.minwalk_option;
      Button minwalkOption = ViewBindings.findChildViewById(rootView, id);
      if (minwalkOption == null) {
        break missingId;
      }

      id = R.id.source_circle;
      ImageView sourceCircle = ViewBindings.findChildViewById(rootView, id);
      if (sourceCircle == null) {
        break missingId;
      }

      id = R.id.src_layoout;
      RelativeLayout srcLayoout = ViewBindings.findChildViewById(rootView, id);
      if (srcLayoout == null) {
        break missingId;
      }

      id = R.id.switch_address;
      ImageView switchAddress = ViewBindings.findChildViewById(rootView, id);
      if (switchAddress == null) {
        break missingId;
      }

      id = R.id.transfers_option;
      Button transfersOption = ViewBindings.findChildViewById(rootView, id);
      if (transfersOption == null) {
        break missingId;
      }

      id = R.id.transit_mode;
      TextView transitMode = ViewBindings.findChildViewById(rootView, id);
      if (transitMode == null) {
        break missingId;
      }

      id = R.id.trip_destination_addres;
      TextView tripDestinationAddres = ViewBindings.findChildViewById(rootView, id);
      if (tripDestinationAddres == null) {
        break missingId;
      }

      id = R.id.trip_planner_container;
      FrameLayout tripPlannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripPlannerContainer == null) {
        break missingId;
      }

      id = R.id.trip_planner_listview;
      RecyclerView tripPlannerListview = ViewBindings.findChildViewById(rootView, id);
      if (tripPlannerListview == null) {
        break missingId;
      }

      id = R.id.trip_source_address;
      TextView tripSourceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tripSourceAddress == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a wrongly typed root shows up as a
      // ClassCastException rather than as a missing view.
      return new FragmentTripPlannerListBinding((LinearLayout) rootView, cheapestOption, costRoute,
          destCircle, dstLayout, estTime, estimateArrivalText, estimatedCostText, fastOption,
          minwalkOption, sourceCircle, srcLayoout, switchAddress, transfersOption, transitMode,
          tripDestinationAddres, tripPlannerContainer, tripPlannerListview, tripSourceAddress);
    }
    // getResourceName gives the id's full name, for example one ending in id/trip_source_address
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
